/*
 * Finds classes on the classpath, records the methods of those it can load, and lets a user pick
 * one of them through a modal lookup dialog. Calls run in order: names are added to filters, scan
 * walks each classpath URL into directories and jars, addClasse keeps only classes whose dotted
 * name contains a filter and loads each to list its methods, and findMethod or consultaMethod then
 * search that list. The scanner is a lazily created singleton, and the dialog and the picked
 * method live in static fields shared by every caller.
 */
package dalritra.gui.util;

import java.awt.BorderLayout;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import dalritra.exceptions.GuiException;
import dalritra.gui.FrameConfig;
import dalritra.gui.components.table.TableBase;
import dalritra.gui.components.table.TableModelBase;
import dalritra.gui.consulta.FrameConsulta;
import dalritra.gui.consulta.IResultConsulta;

/**
 * Collects class names from classpath directories and jars whose name contains one of filters. It
 * also holds the method names that findMethod searches.
 */
public class ScannerClass {

    /**
     * Both lists are null until scan and are replaced by fresh ones on every scan; findMethod
     * reads methods, so it needs a scan first.
     */
    private ArrayList<String> classes = null;
    private ArrayList<String> methods = null;
    // the loader handed to scan, which sees the scanned classes
    private ClassLoader classLoader;
    private static ScannerClass sc = null;
    /**
     * Substrings tested against the dotted class name in addClasse. An empty list admits no class
     * at all, unlike the empty sets given to scan, which let everything through.
     */
    public ArrayList<String> filters = new ArrayList<>();

    /**
     * Lookup dialog built on the first consultaMethod call and reused afterwards.
     */
    public static FrameConsulta fc = null;

    private ScannerClass() {
    }

    public static ScannerClass getInstance() {
        if (sc == null) {
            sc = new ScannerClass();
        }
        return sc;
    }

    /**
     * Drops the shared instance, so the next getInstance starts with empty filters and no scan
     * results; references already held keep the old object.
     */
    public void clear() {
        sc = null;
    }

    public void scan() {
        // Empty location and package sets match everything, so this scans the whole classpath seen
        // by the context loader.
        this.scan(Thread.currentThread().getContextClassLoader(), Collections.EMPTY_SET, Collections.EMPTY_SET);
    }

    public void scan(ClassLoader classLoader, Set<String> locations, Set<String> packages) {
        classes = new ArrayList<>();
        methods = new ArrayList<>();
        this.classLoader = classLoader;
        // A URLClassLoader exposes its URLs. The application loader of Java 9 and later does not,
        // so its entries are those of java.class.path.
        URL[] urls = classLoader instanceof URLClassLoader ? ((URLClassLoader) classLoader).getURLs() : classPath();
        for (URL url : urls) {
            String path = url.getFile();
            File location = null;
            URI uri = null;
            try {
                uri = url.toURI();
                // new File(uri) accepts only file: URIs; any other scheme throws, and the entry is
                // skipped after printing.
                location = new File(uri);
            } catch (URISyntaxException ex1) {
                ex1.printStackTrace();
                continue;
            } catch (Exception ex) {
                ex.printStackTrace();
                if (uri != null) {
                    System.out.println(uri);
                }
                continue;
            }
            // Locations are substring tests on the URL's file part; an entry outside every
            // location is skipped whole.
            if (matchesAny(path, locations)) {
                if (location.isDirectory()) {
                    // A null parent makes class paths relative to the classpath root. For example,
                    // "dalritra/gui/Foo.class" becomes "dalritra.gui.Foo".
                    getClassesInDirectory(null, location, packages);
                } else {
                    getClassesInJar(location, packages);
                }
            }
        }
    }

    /**
     * Turns each java.class.path entry, such as a jar path or a classes directory, into a file
     * URL.
     */
    private static URL[] classPath() {
        String[] entries = System.getProperty("java.class.path").split(File.pathSeparator);
        URL[] urls = new URL[entries.length];
        for (int i = 0; i < entries.length; i++) {
            try {
                urls[i] = new File(entries[i]).toURI().toURL();
            } catch (MalformedURLException ex) {
                ex.printStackTrace();
            }
        }
        return urls;
    }

    /**
     * Recursively walks a directory for compiled Java classes
     *
     * @param parent
     * @param location
     * @param packagePatterns
     */
    public void getClassesInDirectory(String parent, File location, Set<String> packagePatterns) {
        File[] files = location.listFiles();
        StringBuilder builder = null;
        for (File file : files) {
            builder = new StringBuilder(100);
            builder.append(parent).append("/").append(file.getName());
            // Names keep their slashes here, so parent dalritra/gui/actions and file Salvar.class
            // give dalritra/gui/actions/Salvar.class; package patterns must therefore be written
            // with slashes, as jar entry names are too. The builder's result is used only when
            // parent is not null.
            String packageOrClass = parent == null ? file.getName() : builder.toString();
            if (file.isDirectory()) {
                getClassesInDirectory(packageOrClass, file, packagePatterns);
            } else if (file.getName().endsWith(".class") && matchesAny(packageOrClass, packagePatterns)) {
                addClasse(packageOrClass);
            }
        }
    }

    /**
     * Walks the jar's entries as getClassesInDirectory walks a folder.
     */
    public void getClassesInJar(File location, Set<String> packagePatterns) {
        try (JarFile jar = new JarFile(location)) {
            Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                // Jar entry names already hold the full slash path, so no prefix is built as in
                // the directory walk.
                if (name.endsWith(".class") && matchesAny(name, packagePatterns)) {
                    addClasse(name);
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Turns a slash path into a dotted class name, drops the .class suffix and keeps it only if it
     * contains some entry of filters. A kept name goes into classes before loading, so a class
     * that fails to load stays listed but adds no methods.
     */
    public void addClasse(String className) {
        if (classes != null) {
            className = className.replaceAll("/", ".");
            if (className.contains("$")) {
                className = className.substring(className.indexOf('$'), className.length());
            }
            className = className.replaceAll("\\.class$", "");
            boolean add = false;
            for (String filtro : filters) {
                if (className.contains(filtro)) {
                    add = true;
                    break;
                }
            }
            if (add) {
                classes.add(className);

                try {
                    Class classe = classLoader.loadClass(className);
                    this.addMethods(classe);
                } catch (ClassNotFoundException ex) {
                    return;
                }
            }
        }
    }

    /**
     * Adds each method of the class as "pkg.Classe.metodo", the form the screens' action fields
     * hold, then sorts the list.
     */
    public void addMethods(Class classe) {
        if (classe != null) {
            for (java.lang.reflect.Method m : classe.getDeclaredMethods()) {
                String method = classe.getName() + "." + m.getName();
                // Overloads share one entry, as only the class and method names form the key.
                if (!methods.contains(method)) {
                    methods.add(method);
                }
            }
            Sorter.sortStrings(methods);
        }
    }

    /**
     * Splits the search text on % into up to three fragments; a method is kept when its name
     * contains each of them, ignoring case, and fragments past the third are ignored. For example,
     * cliente%SALVAR matches dalritra.gui.actions.Cliente.salvar but not
     * dalritra.gui.actions.Cliente.excluir.
     */
    public ArrayList<String> findMethod(String name) {
        String[] filters = name.split("%");
        String filter1 = null, filter2 = null, filter3 = null;
        if (filters.length > 0) {
            filter1 = filters[0];
        }
        if (filters.length > 1) {
            filter2 = filters[1];
        }
        if (filters.length > 2) {
            filter3 = filters[2];
        }
        ArrayList<String> al = new ArrayList<>();
        for (int i = 0; i < this.methods.size(); i++) {
            String metodo = this.methods.get(i);
            if ((filter1 == null || metodo.toLowerCase().contains(filter1.toLowerCase()))
                    && (filter2 == null || metodo.toLowerCase().contains(filter2.toLowerCase()))
                    && (filter3 == null || metodo.toLowerCase().contains(filter3.toLowerCase()))) {
                al.add(metodo);
            }
        }
        return al;
    }

    /**
     * True when filters is null or empty, or when text contains any filter as a substring; for
     * example, the filter gui matches dalritra/gui/Foo.class.
     */
    public static boolean matchesAny(String text, Set<String> filters) {
        if (filters == null || filters.size() == 0) {
            return true;
        }
        for (String filter : filters) {
            if (text.indexOf(filter) != -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Result slot for consultaMethod, set by the dialog's callback; it is static because the
     * anonymous callback writes it and the method then returns it.
     */
    public static String method = null;

    /**
     * Shows the method lookup dialog and returns the method string the user picked, or null when
     * the callback never ran. A callback is created on each call but only the first reaches the
     * dialog, which is built once; this still works because every callback writes the same static
     * field. The value returned is whatever the field holds once new FrameConfig(fc) returns.
     */
    public static String consultaMethod(Window parent) {
        // Reset so that a previous call's choice is not returned again.
        method = null;
        IResultConsulta rc = new IResultConsulta() {
            @Override
            public void resultConsulta(Object obj) {
                ScannerClass.method = (String) obj;
            }
        };
        if (fc == null) {
            fc = new FrameConsulta(parent, true, rc) {
                @Override
                public void createFilterForm(JPanel panel) {
                    super.createFilterForm(panel);
                    lbCodigo.setVisible(false);
                    jtCodigo.setVisible(false);
                    // A one-column table whose rows are the method strings themselves; getValueAt
                    // returns the whole row element whatever the column.
                    table = new TableBase(new TableModelBase(new String[]{"Descrição"}, new String[]{""}) {
                        @Override
                        public Object getValueAt(int row, int column) {
                            return getDados().get(row);
                        }

                        @Override
                        public Class getColumnClass(int c) {
                            return String.class;
                        }
                    }, new Integer[]{}, new Integer[]{}, false);
                    panelTable.add(new JScrollPane(table), BorderLayout.CENTER);
                    this.panelNorth.setVisible(false);
                    adicionarEventos();
                }

                @Override
                public void constructMenu(JMenuBar menu, FrameConsulta frame) {
                }

                @Override
                protected void pesquisar() {
                    // Each search fills the table from findMethod with the description field's
                    // text, using the singleton's current scan results.
                    table.setDados(ScannerClass.getInstance().findMethod(jtDescricao.getText()));
                }

                // The overrides from here on leave the matching FrameConsulta actions empty, and
                // verificarReferencias returns false.
                @Override
                public void refreshTable() {
                }

                @Override
                public void resultConsulta(Object obj) {
                }

                @Override
                protected void excluir() throws GuiException {
                }

                @Override
                protected void cadastrar() {
                }

                @Override
                protected void refreshDados() {
                }

                @Override
                protected boolean verificarReferencias() {
                    return false;
                }

            };
            fc.setMultipleSelection(false);
            fc.setModal(true);
            fc.setSize(500, 300);
        }
        fc.requestFocusDescricao();
        new FrameConfig(fc);
        return method;
    }

    /**
     * Demo run: keeps classes whose names contain dalritra.gui.actions, scans the whole classpath,
     * then prints the picked method.
     */
    public static void main(String[] args) {
        ScannerClass.getInstance().filters.add("dalritra.gui.actions");

        ScannerClass.getInstance().scan(Thread.currentThread().getContextClassLoader(), Collections.EMPTY_SET, Collections.EMPTY_SET);
        String method = consultaMethod(null);
        System.out.println("SELECIONADO >>>> " + method);
    }

}
