/*
 * Runs the program's two entry points end to end: the main program is started on a background task
 * so this thread can answer the error dialog it opens, and the compiler entry point is run against
 * a source file written into a "test" folder. After each test, Gui.closeAll disposes any windows
 * left open.
 */
package dalritra;

import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

public class StartTest {

    @After
    public void close() throws Exception {
        Gui.closeAll();
    }

    @Test
    public void mainShowsTheDisabledBuilderMessage() throws Exception {
        // DalriTraMain.main blocks on the modal dialog, so it runs through Gui.later; main.get
        // then fails the test if main has not returned within 10 seconds of pressing OK.
        FutureTask<Object> main = Gui.later(() -> DalriTraMain.main(new String[0]));
        Dialog dialog = Gui.dialog("Erro!");
        assertTrue(Gui.text(dialog).contains("O construtor de telas está desativado"));
        Gui.click(dialog, "OK");
        main.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void compilerCompilesTestMyClass() throws Exception {
        File dir = new File("test");
        dir.mkdirs();
        File source = new File(dir, "MyClass.java");
        File compiled = new File(dir, "MyClass.class");
        // A class file left by an earlier run is removed first, so the isFile assertion proves
        // this run produced it.
        compiled.delete();
        try (FileWriter w = new FileWriter(source)) {
            w.write("public class MyClass { int x() { return 1; } }");
        }
        try {
            DaapCompiler.main(new String[0]);
            assertTrue(compiled.isFile());
        } finally {
            source.delete();
            compiled.delete();
            dir.delete();
        }
    }
}
