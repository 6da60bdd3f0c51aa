/*
 * Compiles the one source file test/MyClass.java, resolved against the working directory, using
 * the platform's built-in Java compiler.
 */
package dalritra;

import java.io.File;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

public class DaapCompiler {

  public DaapCompiler() {
  }


  public static void main(String [] args) {
     String fileToCompile = "test" + File.separator + "MyClass.java";
     JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
     javac.run(null, null, null, fileToCompile);
  }
}
