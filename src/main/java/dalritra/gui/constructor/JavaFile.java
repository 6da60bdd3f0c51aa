/*
 * Wraps a source file and derives from its path, relative to a project directory, a dotted package
 * name stored in diretorio.
 */
package dalritra.gui.constructor;

import java.io.File;

public class JavaFile {

    private File file;
    private String diretorio;
    private String name;
    private File pathProject;

    public JavaFile() {
    }

    /**
     * Worked example: project "/p/src" with file "/p/src/a/b/C.java" gives "/a/b/C.java", then
     * ".a.b.C.java", then "a.b.C.java", then "a.b.C", and finally "a.b".
     */
    public JavaFile(File project, File file) {
        super();
        if (file != null) {
            this.file = file;
            this.pathProject = project;
            this.diretorio = file.getPath();
            this.name = file.getName();
            if (project != null) {
                this.diretorio = file.getPath().replace(project.getPath(), "");
            }
            this.diretorio = this.diretorio.replace("\\", ".");
            this.diretorio = this.diretorio.replace("/", ".");
            this.diretorio = this.diretorio.replace("//", ".");
            if (this.diretorio.charAt(0) == '.') {
                this.diretorio = this.diretorio.substring(1, this.diretorio.length());
            }
            // only the extension at the end, so a package such as "javafx" stays whole
            this.diretorio = this.diretorio.replaceAll("\\.java$", "");
            if (this.diretorio.lastIndexOf(".") != -1) {
                this.diretorio = this.diretorio.substring(0, this.diretorio.lastIndexOf("."));
            }
            // A file sitting directly in the project root reduces to its bare class name, "C.java"
            // becoming "C", and is reported as "default".
            if (this.diretorio.equals(this.name.replace(".java", ""))) {
                this.diretorio = "default";
            }
        }
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getDiretorio() {
        return diretorio;
    }

    public void setDiretorio(String dir) {
        this.diretorio = dir;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public File getPathProject() {
        return pathProject;
    }

    public void setPathProject(File pathProject) {
        this.pathProject = pathProject;
    }

}
