/*
 * Tests the screen builder: the editor for a screen description (Tela), the picker that lists
 * action methods found by ScannerClass, and the screen lookup fed by a manager. It also tests
 * ExportSource, which writes a screen to Java source or to a serialized file and reads it back.
 * TelaController and ScannerClass are shared instances reached through getInstance. Each test
 * installs what it needs, and the @After hook resets the manager, the scanner and its static fc
 * field before closing every window. AcoesSubclasse gives the scanner two methods to find.
 */
package dalritra.gui.constructor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import dalritra.Gui;
import dalritra.TestManager;
import dalritra.beans.Componente;
import dalritra.beans.ITela;
import dalritra.beans.Tela;
import dalritra.exceptions.GuiException;
import dalritra.gui.FrameConfig;
import dalritra.gui.components.table.TableBase;
import dalritra.gui.consulta.FrameConsulta;
import dalritra.gui.export.ExportSource;
import dalritra.gui.util.ScannerClass;

/** Actions of a screen, found by the scanner. */
class AcoesSubclasse {
    /**
     * Each method returns its argument. The scanner reports them only by class name plus method
     * name.
     */
    public Object salvar(Object o) {
        return o;
    }

    public Object excluir(Object o) {
        return o;
    }
}

public class ScreenBuilderTest {

    /**
     * Undoes the shared state the tests change, then closes the windows, so one test's manager or
     * scan results cannot leak into the next.
     */
    @After
    public void close() throws Exception {
        TelaController.getInstance().setManager(null);
        ScannerClass.getInstance().clear();
        ScannerClass.fc = null;
        Gui.closeAll();
    }

    /**
     * Builds a record-type screen of 400 by 300 whose identification is the lowercased title.
     * Tests change the type or size where they need to.
     */
    static Tela tela(String title) {
        Tela tela = new Tela();
        tela.setTitle(title);
        tela.setIdentificacao(title.toLowerCase());
        tela.setTipo(ITela.TIPO_CADASTRO);
        tela.setWidth(400);
        tela.setHeight(300);
        return tela;
    }

    /**
     * Finds the first JTextField anywhere under c whose text is exactly the given value. get
     * throws NoSuchElementException when none matches, which fails the test at that point.
     */
    static JTextField field(java.awt.Container c, String text) {
        return (JTextField) Gui.all(c).stream().filter(x -> x instanceof JTextField && text.equals(((JTextField) x).getText())).findFirst().get();
    }

    /**
     * A save rejected for an empty title keeps the rest of the form. An accepted save writes the
     * form back into the same Tela and closes the editor.
     */
    @Test
    public void screenEditorSavesTheDescriptionAndKeepsARejectedForm() throws Exception {
        TelaController.getInstance().setManager(new TestManager());
        Tela tela = tela("Clientes");
        Tela pedidos = tela("Pedidos");
        pedidos.setTipo(ITela.TIPO_CONSULTA);
        FrameNovaTela editor = Gui.get(() -> new FrameNovaTela(null, false, pedidos, null));
        Gui.show(editor);
        // loaded again with a record form, the type follows the new screen
        Gui.run(() -> {
            editor.setTela(tela);
            editor.refreshCampos();
        });
        // Fields are found by their current text, so they are looked up only after refreshCampos
        // has filled them from the new screen.
        JTextField title = field(editor, "Clientes");
        JTextField width = field(editor, "400");
        Gui.run(() -> {
            // The title is emptied while the width is changed, so the test can check that the
            // rejected save keeps the other edit.
            title.setText("");
            width.setText("640");
        });
        Gui.click(editor, "Salvar");
        Dialog error = Gui.dialog("Erro!");
        assertTrue(Gui.text(error).contains("Informe o Título."));
        Gui.run(error::dispose);
        // After the error the edited width is still in the form, and the editor is still in insert
        // state.
        assertEquals("640", width.getText());
        assertEquals(FrameNovaTela.ESTADO_INSERT, editor.getEstado());

        Gui.run(() -> title.setText("Clientes VIP"));
        Gui.click(editor, "Salvar");
        Gui.run(() -> {
        });
        // The accepted save sets the title and the width, parsed to the Integer 640, and the
        // record type on the original object, then disposes the editor.
        assertEquals("Clientes VIP", tela.getTitle());
        assertEquals(Integer.valueOf(640), tela.getWidth());
        assertEquals("CADASTRO", tela.getTipo());
        assertTrue(!editor.isDisplayable());
    }

    @Test
    public void actionPickerListsTheScannedMethods() throws Exception {
        ScannerClass scanner = ScannerClass.getInstance();
        // The filter limits the scan to AcoesSubclasse, found under this test's compiled classes.
        scanner.filters.add("AcoesSubclasse");
        // The root given to the scanner is the code-source location of this test class, the
        // directory or jar it was loaded from.
        File classes = new File(ScreenBuilderTest.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        scanner.scan(new URLClassLoader(new URL[] {classes.toURI().toURL()}), Collections.emptySet(), Collections.emptySet());
        String nome = AcoesSubclasse.class.getName();
        // findMethod returns the fully qualified method names, excluir first.
        assertEquals(Arrays.asList(nome + ".excluir", nome + ".salvar"), scanner.findMethod("Acoes"));

        TelaController.getInstance().setManager(new TestManager());
        Tela tela = tela("Pedidos");
        FrameNovaTela editor = Gui.get(() -> new FrameNovaTela(null, false, tela, null));
        Gui.show(editor);
        // The button labelled ... opens the action picker, which stays up until a choice is made,
        // so the click is queued.
        JButton dots = (JButton) Gui.all(editor).stream().filter(c -> c instanceof JButton && "...".equals(((JButton) c).getText())).findFirst().get();
        Gui.later(dots::doClick);
        FrameConsulta picker = (FrameConsulta) Gui.window(w -> w instanceof FrameConsulta);
        Gui.click(picker, "Pesquisar");
        TableBase table = Gui.find(picker, TableBase.class);
        Gui.run(() -> {
        });
        // Both scanned methods are listed. Row 1 is salvar, and selecting it writes that name into
        // a text field of the editor.
        assertEquals(2, table.getRowCount());
        Gui.run(() -> table.setRowSelectionInterval(1, 1));
        Gui.click(picker, "Selecionar");
        Gui.run(() -> {
        });
        assertTrue(Gui.all(editor).stream().anyMatch(c -> c instanceof JTextField && (nome + ".salvar").equals(((JTextField) c).getText())));

        // actions packaged in a jar that only the caller's loader sees
        File dir = java.nio.file.Files.createTempDirectory("acoes").toFile();
        // getSystemJavaCompiler returns null on a runtime without the compiler, so this part needs
        // a JDK.
        File source = new File(dir, "AcoesNoJar.java");
        java.nio.file.Files.write(source.toPath(), "package acoes; public class AcoesNoJar { void imprimir() {} }".getBytes("UTF-8"));
        javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", dir.getPath(), source.getPath());
        File jar = new File(dir, "acoes.jar");
        try (java.util.jar.JarOutputStream out = new java.util.jar.JarOutputStream(new java.io.FileOutputStream(jar))) {
            // The entry path mirrors the package, acoes/AcoesNoJar.class, so the jar's loader can
            // find the class.
            out.putNextEntry(new java.util.jar.JarEntry("acoes/AcoesNoJar.class"));
            out.write(java.nio.file.Files.readAllBytes(new File(dir, "acoes/AcoesNoJar.class").toPath()));
        }
        scanner.filters.add("AcoesNoJar");
        // The last argument names the acoes/ folder inside the jar. The method found, imprimir, is
        // package-private, so the scan is not limited to public methods.
        scanner.scan(new URLClassLoader(new URL[] {jar.toURI().toURL()}), Collections.emptySet(), Collections.singleton("acoes/"));
        assertEquals(Arrays.asList("acoes.AcoesNoJar.imprimir"), scanner.findMethod("NoJar"));

        // the application loader of current Java is no URLClassLoader: its class path is scanned
        scanner.clear();
        // The scanner is cleared before the no-argument scan, and the filter is added again.
        ScannerClass app = ScannerClass.getInstance();
        app.filters.add("AcoesSubclasse");
        String classPath = System.getProperty("java.class.path");
        // The no-argument scan reads java.class.path, so the property is pointed at the test
        // classes alone. The finally block restores it even if the scan throws, so later code sees
        // the real class path.
        System.setProperty("java.class.path", classes.getPath());
        try {
            app.scan();
        } finally {
            System.setProperty("java.class.path", classPath);
        }
        assertEquals(Arrays.asList(nome + ".excluir", nome + ".salvar"), app.findMethod("Acoes"));
    }

    /**
     * The lookup lists what the manager's finder returns. It searches with the typed text plus a
     * trailing wildcard, and it hands the chosen Tela to the callback.
     */
    @Test
    public void screenLookupListsWhatTheManagerFindsAndReturnsTheChoice() throws Exception {
        TestManager manager = new TestManager();
        List<Tela> telas = Arrays.asList(tela("Clientes"), tela("Pedidos"));
        telas.get(0).setIdTela(1);
        telas.get(1).setIdTela(2);
        List<Object> titulos = new ArrayList<>();
        // The fake finder records the title of the filter object it is given and always returns
        // both screens, so the test can see what was searched for.
        manager.finder = o -> {
            titulos.add(((ITela) o).getTitle());
            return new ArrayList<>(telas);
        };
        TelaController.getInstance().setManager(manager);
        List<Object> escolhida = new ArrayList<>();
        FrameConsultaTelas consulta = Gui.get(() -> new FrameConsultaTelas(escolhida::add, null, manager));
        // Showing the lookup through FrameConfig is queued, and the test then picks the lookup
        // window out with Gui.window.
        Gui.later(() -> new FrameConfig(consulta));
        Gui.window(w -> w == consulta);
        TableBase table = Gui.find(consulta, TableBase.class);
        // Row 1, column 1 holds the second screen's title.
        assertEquals("Pedidos", table.getValueAt(1, 1));
        // skip(1) relies on the description being the second showing JTextField in the lookup.
        JTextField descricao = (JTextField) Gui.all(consulta).stream().filter(c -> c instanceof JTextField && c.isShowing()).skip(1).findFirst().get();
        Gui.run(() -> {
            descricao.setText("Ped");
            descricao.postActionEvent();
        });
        // Firing the description's action searches with % appended, so the text Ped becomes the
        // pattern Ped%.
        assertEquals("Ped%", titulos.get(titulos.size() - 1));
        Gui.run(() -> table.setRowSelectionInterval(1, 1));
        Gui.click(consulta, "Selecionar");
        Gui.run(() -> {
        });
        // Selecting row 1 hands exactly that Tela object to the callback.
        assertEquals(Arrays.asList(telas.get(1)), escolhida);
    }

    /**
     * ExportSource must reject a missing screen with fixed messages. It writes a screen as a Java
     * class and reads it back, and it round-trips the screen through a serialized file. An import
     * must refuse any other stored object and return null when cancelled.
     */
    @Test
    public void sourceExportWritesTheScreenAndReadsItBack() throws Exception {
        TelaController.getInstance().setManager(new TestManager());
        Tela tela = tela("Clientes");
        Componente nome = new Componente();
        nome.setLabel("Nome");
        nome.setLinha(1);
        tela.setComponents(new ArrayList<>(Arrays.asList(nome)));
        File file = new File(Files.createTempDirectory("fonte").toFile(), "FrameClientes.java");
        // A null screen fails with a GuiException that carries a fixed message, both here and in
        // export below.
        try {
            ExportSource.createFileFromTela(null, null, file, "FrameClientes");
            fail();
        } catch (GuiException e) {
            assertEquals("Não foi possível criar a tela.", e.getMessage());
        }
        try {
            ExportSource.export(null, null);
            fail();
        } catch (GuiException e) {
            assertEquals("Não foi possível exportar o código fonte da tela selecionada.", e.getMessage());
        }
        ExportSource.createFileFromTela(null, tela, file, "FrameClientes");
        String source = new String(Files.readAllBytes(file.toPath()));
        assertTrue(source.contains("public class FrameClientes"));

        // the package of a file under a folder named javafx keeps its name
        assertEquals("a.javafx", new JavaFile(new File("/src"), new File("/src/a/javafx/C.java")).getDiretorio());
        // the class takes the name the user gives the file
        FutureTask<Object> exportada = Gui.later(() -> {
            try {
                ExportSource.export(null, tela);
            } catch (GuiException e) {
                throw new IllegalStateException(e);
            }
        });
        // The name Outro is given without an extension. The file written is Outro.java and the
        // class inside it is named Outro.
        choose(new File(file.getParentFile(), "Outro"));
        exportada.get(10, TimeUnit.SECONDS);
        assertTrue(new String(Files.readAllBytes(new File(file.getParentFile(), "Outro.java").toPath())).contains("public class Outro extends"));

        // Reading the file back rebuilds the screen: its title, its width and its single component
        // labelled Nome.
        ITela lida = ExportSource.getTelaByJavaFile(file);
        assertEquals("Clientes", lida.getTitle());
        assertEquals(Integer.valueOf(400), lida.getWidth());
        assertEquals(1, lida.getComponents().size());
        assertEquals("Nome", ((Componente) lida.getComponents().get(0)).getLabel());

        tela.setTitle("Clientes Novos");
        // saveTelaOnJavaFile rewrites the same file, and reading it again gives the new title.
        ExportSource.saveTelaOnJavaFile(file, tela);
        assertEquals("Clientes Novos", ExportSource.getTelaByJavaFile(file).getTitle());

        File saved = new File(file.getParentFile(), "tela.bin");
        // exportObjectToFile waits on a save chooser, so it runs through Gui.later while choose
        // answers the chooser. Its checked exceptions are wrapped because the task cannot throw
        // them.
        FutureTask<Object> export = Gui.later(() -> {
            try {
                ExportSource.exportObjectToFile(null, tela);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        choose(saved);
        export.get(10, TimeUnit.SECONDS);
        // laterGet returns a future whose value is the object the import read, here the saved
        // screen.
        FutureTask<Object> load = Gui.laterGet(() -> ExportSource.importObjectFromFile(null));
        choose(saved);
        assertEquals("Clientes Novos", ((ITela) load.get(10, TimeUnit.SECONDS)).getTitle());
        // a file holding anything but a screen description is refused
        File outro = new File(file.getParentFile(), "outro.bin");
        // A serialized File is a valid object stream but not a screen, so the import fails. The
        // GuiException arrives as the cause of the ExecutionException.
        try (java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(new java.io.FileOutputStream(outro))) {
            out.writeObject(new File("nota.txt"));
        }
        FutureTask<Object> recusado = Gui.laterGet(() -> ExportSource.importObjectFromFile(null));
        choose(outro);
        try {
            recusado.get(10, TimeUnit.SECONDS);
            fail();
        } catch (java.util.concurrent.ExecutionException e) {
            assertTrue(e.getCause() instanceof GuiException);
        }

        FutureTask<Object> cancel = Gui.laterGet(() -> ExportSource.importObjectFromFile(null));
        JFileChooser chooser = Gui.chooser();
        Gui.run(chooser::cancelSelection);
        // When the chooser is cancelled, the import returns null instead of throwing.
        assertNull(cancel.get(10, TimeUnit.SECONDS));
    }

    /**
     * Answers the next file chooser with the given file. It then polls every 20 ms for up to 100
     * rounds, about two seconds, until the chooser's window closes, so the caller's next step does
     * not find the same chooser again.
     */
    static void choose(File file) throws Exception {
        JFileChooser chooser = Gui.chooser();
        Window dialog = SwingUtilities.getWindowAncestor(chooser);
        Gui.run(() -> {
            chooser.setCurrentDirectory(file.getParentFile());
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        for (int i = 0; i < 100 && dialog.isShowing(); i++) {
            Thread.sleep(20);
        }
    }
}
