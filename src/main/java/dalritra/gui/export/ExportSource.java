/*
 * Turns a screen description (an ITela and its IComponente list) into Java source, reads that
 * source back into objects, and saves or loads the description as a serialized object.
 * objectToString reflects over a bean's setters and writes one "prefix.setX(value);" line per
 * readable getter. The three sourceCode* templates wrap those lines in a getTela() method inside a
 * class of the screen's kind, while sourceGetTela builds that method alone. getTelaByJavaFile
 * replays the body of such a getTela() through reflection and understands only the line shapes
 * those generators write. saveTelaOnJavaFile swaps a new getTela() into an existing file, and
 * importObjectFromFile restricts which classes the stream may build through resolveClass and
 * isPermitida.
 */
package dalritra.gui.export;

import java.awt.Window;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.JFileChooser;

import dalritra.beans.IComponente;
import dalritra.beans.ITela;
import dalritra.exceptions.GuiException;
import dalritra.gui.constructor.TelaController;
import dalritra.gui.messages.MessagesDialog;

@SuppressWarnings("unchecked")
public class ExportSource {

	/**
	 * Setter prefixes used by sourceGetTela; the parser in getTelaByJavaFile matches the literal
	 * text "tela.set" and "comp.set", so any other value here writes source it cannot read back.
	 */
	public static String VAR_TELA = "tela";
	public static String VAR_COMP = "comp";

	/**
	 * Skips lines until the getTela() header and then acts on each line by what it contains: the
	 * tela factory call creates the screen, the component factory call starts a new component, the
	 * add call appends it, and "tela.set"/"comp.set" lines are replayed as setter calls. Reading
	 * stops at the first line containing "}" after the header, so the method body must not hold a
	 * closing brace before its end.
	 */
	public static ITela getTelaByJavaFile(File file) throws GuiException {
		try {
			InputStream is = new FileInputStream(file);
			DataInputStream dis = new DataInputStream(is);
			BufferedReader buf = new BufferedReader(new InputStreamReader(dis));

			String line = null;
			boolean getTela = false;
			ITela tela = null;
			IComponente comp = null;
			while ((line = buf.readLine()) != null) {

				// Spaces are removed before matching, so "ITela getTela ()" also counts; only the
				// first header is taken, and the header line itself is consumed by continue.
				if (line.replace(" ", "").contains("ITelagetTela()") && !getTela) {
					getTela = true;
					continue;
				} else if (!getTela) {
					continue;
				}

				if (line.contains("TelaController.getInstance().getManager().newInstanceOfTela()")) {
					tela = TelaController.getInstance().getManager().newInstanceOfTela();
					// The list is created here because the add lines that follow need one; the
					// generated "tela.setComponents(new ArrayList());" line also reaches the
					// "tela.set" branch, but its text value fits neither an Integer nor a String
					// parameter, so nothing is invoked for it.
					tela.setComponents(new ArrayList());
				} else if (line.contains("TelaController.getInstance().getManager().newInstanceOfComponente()")) {
					comp = TelaController.getInstance().getManager().newInstanceOfComponente();
				} else if (line.contains("tela.getComponents().add(comp)")) {
					// An add line seen before both factory lines is ignored rather than failing.
					if (tela != null && comp != null) {
						tela.getComponents().add(comp);
					}
				} else if (line.contains("tela.set")) { // gerar tela
					// The method name lies between the first dot and the first "(", and the value
					// between that "(" and the last ")": for tela.setX("abc"); this gives setX and
					// "abc", and after the quote stripping below, abc. An empty argument list
					// makes charAt(0) throw, which ends up wrapped in a GuiException.
					String strMethod = line.substring(line.indexOf(".") + 1, line.indexOf("("));
					String value = line.substring(line.indexOf("(") + 1, line.lastIndexOf(")"));
					// One quote is removed from each end and nothing is unescaped, so the text
					// between the quotes is passed as is.
					if (value.charAt(0) == '"') {
						value = value.substring(1, value.length());
					}
					if (value.charAt(value.length() - 1) == '"') {
						value = value.substring(0, value.length() - 1);
					}

					// A "tela.set" line that appears before the tela factory line leaves tela null
					// here and fails with an exception that is wrapped below.
					Method[] methods = tela.getClass().getMethods();
					for (int i = 0; i < methods.length; i++) {
						Method method = methods[i];
						if (method.getName().equals(strMethod)) {
							Class type = method.getParameterTypes()[0];

							// Object or Number parameters also pass this test, so the Integer
							// branch is tried first and a non-numeric value then fails in
							// parseInt; primitive int parameters match neither branch and are
							// skipped. The text null becomes a null argument in both branches.
							if (type.isAssignableFrom(Integer.class)) {
								Integer valor = null;
								if (!value.equals("null")) {
									valor = Integer.parseInt(value);
								}
								method.invoke(tela, valor);
							} else if (type.isAssignableFrom(String.class)) {
								String valor = null;
								if (!value.equals("null")) {
									valor = value;
								}
								method.invoke(tela, valor);
							}

							// Only the first public method with that name is tried, even if it
							// takes no matching type.
							break;
						}
					}
				} else if (line.contains("comp.set")) { // gerar componente
					// Same parsing as the tela branch, applied to the component created by the
					// most recent factory line; a "comp.set" line that comes before any such line
					// fails here on the null comp.
					String strMethod = line.substring(line.indexOf(".") + 1, line.indexOf("("));
					String value = line.substring(line.indexOf("(") + 1, line.lastIndexOf(")"));
					if (value.charAt(0) == '"') {
						value = value.substring(1, value.length());
					}
					if (value.charAt(value.length() - 1) == '"') {
						value = value.substring(0, value.length() - 1);
					}

					Method[] methods = comp.getClass().getMethods();
					for (int i = 0; i < methods.length; i++) {
						Method method = methods[i];
						if (method.getName().equals(strMethod)) {
							Class type = method.getParameterTypes()[0];

							if (type.isAssignableFrom(Integer.class)) {
								Integer valor = null;
								if (!value.equals("null")) {
									valor = Integer.parseInt(value);
								}
								method.invoke(comp, valor);
							} else if (type.isAssignableFrom(String.class)) {
								String valor = null;
								if (!value.equals("null")) {
									valor = value;
								}
								method.invoke(comp, valor);
							}

							break;
						}
					}
				}

				// This test runs after the line has been handled, so a setter line whose String
				// value holds a "}" is applied and then ends parsing.
				if (line.contains("}") && getTela) {
					break;
				}
			}
			buf.close();

			// A file without the header or without the tela factory line inside the method yields
			// no screen.
			if (tela == null) {
				throw new GuiException("Não foi possível obter a tela do arquivo (.java)");
			}

			return tela;

		} catch (GuiException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new GuiException(e);
		}
	}

	/**
	 * Reads the whole file first and keeps every line except the old getTela() method, from its
	 * header to the first line containing "}" after it, both of which are dropped. It then reopens
	 * the same file for writing. Opening the output stream truncates the file, so the read must
	 * finish before that step.
	 */
	public static void saveTelaOnJavaFile(File file, ITela tela) throws GuiException {
		try {
			if (tela == null) {
				throw new GuiException("Nenhuma tela encontrada para ser salva");
			}

			InputStream is = new FileInputStream(file);
			DataInputStream dis = new DataInputStream(is);
			BufferedReader buf = new BufferedReader(new InputStreamReader(dis));

			String line = null;
			String classe = "";
			boolean getTela = false;
			while ((line = buf.readLine()) != null) {
				if (line.replace(" ", "").contains("ITelagetTela()") && !getTela) {
					getTela = true;
					continue;
				} else if (line.contains("}") && getTela) {
					getTela = false;
					continue;
				}

				if (!getTela) {
					// Each kept line is prefixed with a newline, so the rewritten file starts with
					// an empty line.
					classe += "\n" + line;
				}
			}

			// exportar os dados da tela
			String strGetTela = sourceGetTela(tela);
			if (file != null) {
				FileOutputStream fos = new FileOutputStream(file);
				// Cuts at the last "}" (the class's closing brace) and appends the new method
				// before a new closing brace: for "...\n}" the result is "..." + method + "\n\n}".
				// Text with no "}" makes substring throw, and the error comes back wrapped.
				classe = classe.substring(0, classe.lastIndexOf("}"));
				classe += strGetTela + "\n\n}";

				fos.write(classe.getBytes());
				fos.close();
			}

			buf.close();
		} catch (GuiException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new GuiException(e);
		}
	}

	/**
	 * Proposes a file name of "Frame" followed by each dot-separated part of the screen's
	 * identification with its first letter in upper case, so "cad.cliente" becomes
	 * FrameCadCliente. The chosen name then serves as both class name and file name, with ".java"
	 * appended.
	 */
	public static void export(Window window, ITela tela) throws GuiException {
		try {
			File arquivo = null;
			String fileName = "Frame";
			if (tela != null) {
				try {
					String id = tela.getIdentificacao();
					String[] parts = id.split("\\.");
					for (int i = 0; i < parts.length; i++) {
						String part = parts[i];
						// An empty part, as in "a..b", or a null identification throws here; the
						// catch below shows an error dialog and nothing is written.
						fileName += part.substring(0, 1).toUpperCase() + part.substring(1, part.length());
					}

					JFileChooser c = new JFileChooser();
					c.setSelectedFile(new File(c.getCurrentDirectory().toString() + "//" + fileName));

					// A result other than approve or cancel leaves arquivo null, so the method
					// ends without writing.
					int rVal = c.showSaveDialog(window);
					if (rVal == JFileChooser.APPROVE_OPTION) {
						// the class takes the name the user chose, as the file does
						fileName = c.getSelectedFile().getName();
						arquivo = new File(c.getCurrentDirectory().toString() + "//"
								+ fileName + ".java");
					}
					if (rVal == JFileChooser.CANCEL_OPTION) {
						return;
					}

				} catch (Exception e) {
					e.printStackTrace();
					MessagesDialog.errorMessage("Erro ao exportar codigo fonte da tela.");
				}

				if (arquivo != null) {
					// The output file is created before the type is checked, so a screen of
					// another type leaves an empty file behind.
					FileOutputStream fos = new FileOutputStream(arquivo);
					String classe = null;
					if (ITela.TIPO_CADASTRO.equals(tela.getTipo())) {
						classe = sourceCodeCadastro(fileName, tela);
					} else if (ITela.TIPO_CONSULTA.equals(tela.getTipo())) {
						classe = sourceCodeConsulta(fileName, tela);
					} else if (ITela.TIPO_RELATORIO.equals(tela.getTipo())) {
						classe = sourceCodeRelatorio(fileName, tela);
					} else {
						fos.close();
						return;
					}

					fos.write(classe.getBytes());
					fos.close();
				}
			} else {
				throw new GuiException("Não foi possível exportar o código fonte da tela selecionada.");
			}
		} catch (GuiException ee) {
			throw ee;
		} catch (Exception ee) {
			ee.printStackTrace();
			throw new GuiException(ee);
		}
	}

	/**
	 * Writes the same source as export, but to a given file with a given class name and no dialog.
	 */
	public static void createFileFromTela(Window window, ITela tela, File file, String className)
			throws GuiException {
		try {
			if (tela == null || file == null) {
				throw new GuiException("Não foi possível criar a tela.");
			}

			FileOutputStream fos = new FileOutputStream(file);
			String classe = null;
			if (ITela.TIPO_CADASTRO.equals(tela.getTipo())) {
				classe = sourceCodeCadastro(className, tela);
			} else if (ITela.TIPO_CONSULTA.equals(tela.getTipo())) {
				classe = sourceCodeConsulta(className, tela);
			} else if (ITela.TIPO_RELATORIO.equals(tela.getTipo())) {
				classe = sourceCodeRelatorio(className, tela);
			} else {
				fos.close();
				return;
			}

			fos.write(classe.getBytes());
			fos.close();
		} catch (GuiException ee) {
			throw ee;
		} catch (Exception ee) {
			ee.printStackTrace();
			throw new GuiException(ee);
		}
	}

	/**
	 * Writes a class that extends FrameCadastroDinamico, with no package or imports. Its getTela()
	 * rebuilds the screen from setter lines, then writes one block per component: create it, apply
	 * its setters, link it back with setTela(tela), and add it to the list.
	 */
	private static String sourceCodeCadastro(String className, ITela tela) {
		String strTela = "\n\n" + objectToString("tela", tela);

		String strComponente = "";
		Iterator it = tela.getComponents().iterator();
		while (it.hasNext()) {
			IComponente comp = (IComponente) it.next();

			// Components are written in iteration order, so the rebuilt list keeps the same order.
			strComponente += "\n\ncomp = TelaController.getInstance().getManager().newInstanceOfComponente(); ";
			strComponente += "\n" + objectToString("comp", comp);
			strComponente += "\ncomp.setTela(tela);";
			strComponente += "\ntela.getComponents().add(comp);";
		}

		String classe = "/*\n" + "Tela exportada pelo DALRITRA versao 1\n" + "*/\n"
				+ "\npublic class " + className
				+ " extends FrameCadastroDinamico{\n"
				+ "\n\tpublic "
				+ className
				+ "(JDialog f, boolean modal, IForm form) { \n\t\t\tsuper(f, modal, null); \n\t\t} \n\n"
				+ "\tpublic "
				+ className
				+ "(JFrame f, boolean modal, IForm form) { \n\t\t\tsuper(f, modal, null); \n\t\t} \n\n"
				+ "\tpublic void init(PanelComponents panel, ITela tela) { \n\t\t\tthis.panel = panel; \n\t\t\tthis.tela = getTela(); \n\t\t\tonInit(); \n\t\t} \n\n"
				+ "\tpublic void init(PanelComponents panel, ITela tela, Object objeto) { \n\t\t\tthis.objeto = objeto; \n\t\t\tthis.panel = panel; \n\t\t\tthis.tela = getTela(); \n\t\t\tonInit(); \n\t\t} \n\n"
				+ "\tpublic ITela getTela(){ \n\t\t\tITela tela =  TelaController.getInstance().getManager().newInstanceOfTela(); \n\t\t\tIComponente comp = TelaController.getInstance().getManager().newInstanceOfComponente(); "
				+ strTela
				+ "\n\t\t\ttela.setComponents(new ArrayList()); "
				+ strComponente
				+ "\n\t\t\treturn tela; \n\t\t} \n"
				+ "} ";

		return classe;
	}

	/**
	 * Builds the same getTela() body as the templates but uses VAR_TELA and VAR_COMP as the setter
	 * prefixes; it returns null for a null screen, which saveTelaOnJavaFile rejects before
	 * calling.
	 */
	private static String sourceGetTela(ITela tela) {
		if (tela != null) {
			String strTela = "\n\n" + objectToString(VAR_TELA, tela);

			String strComponente = "";
			Iterator it = tela.getComponents().iterator();
			while (it.hasNext()) {
				IComponente comp = (IComponente) it.next();

				strComponente += "\n\ncomp = TelaController.getInstance().getManager().newInstanceOfComponente(); ";
				strComponente += "\n" + objectToString(VAR_COMP, comp);
				strComponente += "\ncomp.setTela(tela);";
				strComponente += "\ntela.getComponents().add(comp);";
			}

			String strGetTela = "\n\n\tpublic ITela getTela(){ \n"
					+ "\t\t\tITela tela =  TelaController.getInstance().getManager().newInstanceOfTela(); \n"
					+ "\t\t\tIComponente comp = TelaController.getInstance().getManager().newInstanceOfComponente(); "
					+ strTela
					+ "\n\t\t\ttela.setComponents(new ArrayList()); "
					+ strComponente + "\n\t\t\treturn tela; \n\t\t} ";

			return strGetTela;
		} else {
			return null;
		}
	}

	/**
	 * The consultation template extends FrameConsultaDinamico; its init() assigns the rebuilt
	 * screen first and then runs the layout steps in a fixed order.
	 */
	private static String sourceCodeConsulta(String className, ITela tela) {
		String strTela = "\n\n" + objectToString("tela", tela);

		String strComponente = "";
		Iterator it = tela.getComponents().iterator();
		while (it.hasNext()) {
			IComponente comp = (IComponente) it.next();

			strComponente += "\n\ncomp = TelaController.getInstance().getManager().newInstanceOfComponente(); ";
			strComponente += "\n" + objectToString("comp", comp);
			strComponente += "\ncomp.setTela(tela);";
			strComponente += "\ntela.getComponents().add(comp);";
		}

		String classe = "/**\n" + "\nTela exportada pelo DALRITRA versao 1\n" + "\n**/\n"
				+ "\npublic class " + className
				+ " extends FrameConsultaDinamico{\n"
				+ "\n\tpublic "
				+ className
				+ "(JDialog dialog, IResultConsulta result) {\n\t\t\tthis(dialog, null, result);\n\t\t} \n\n"
				+ "\tpublic "
				+ className
				+ "(JDialog dialog, boolean modal, IResultConsulta result) {\n\t\t\tthis(dialog, null, result);\n\t\t\tthis.setModal(modal); \n\t\t} \n\n"
				+ "\tpublic "
				+ className
				+ "(JDialog dialog, ITela tela, IResultConsulta result) {\n\t\t\tsuper(dialog, tela, result);\n\t\t} \n\n"
				+ "   public "
				+ className
				+ "(JDialog dialog, String titulo, boolean modal, boolean cadastrar, IResultConsulta result) {"
				+ "\n   \t\tsuper(dialog, titulo, modal, cadastrar, result);" + "\n\t\t"
				+ "}\n" + "\n\tprotected void init(){"
				+ "\n\t\t\tthis.tela = getTela();\n\t\t\tthis.initLay(); \n"
				+ "\t\t\tthis.initPanelNorth(); \n"
				+ "\t\t\tthis.initBotaoCadastrar(); \n"
				+ "\t\t\tthis.initPanelSouth(); \n" + "\t\t} \n"
				+ "\n\tpublic ITela getTela(){" + "\n\t\t\tITela tela = "
				+ "TelaController.getInstance().getManager().newInstanceOfTela(); \n"
				+ "\t\t\tIComponente comp = "
				+ "TelaController.getInstance().getManager().newInstanceOfComponente(); "
				+ strTela
				+ "\n\t\t\ttela.setComponents(new ArrayList()); " + strComponente
				+ "\n\t\t\treturn tela;\n\t\t}\n}";

		return classe;
	}


	/**
	 * The report template extends FrameReportsDinamico; the constructors that take an IForm
	 * delegate with a null screen, and init() assigns the screen returned by getTela().
	 */
	private static String sourceCodeRelatorio(String className, ITela tela)
	{
		String strTela = "\n\n" + objectToString("tela", tela);

		String strComponente = "";
		Iterator it = tela.getComponents().iterator();
		while (it.hasNext()) {
			IComponente comp = (IComponente) it.next();

			strComponente += "\n\ncomp = TelaController.getInstance().getManager().newInstanceOfComponente(); ";
			strComponente += "\n" + objectToString("comp", comp);
			strComponente += "\ncomp.setTela(tela);";
			strComponente += "\ntela.getComponents().add(comp);";
		}

		String classe =
			"/**\n" +
			"\nTela exportada pelo DALRITRA versao 1\n" +
			"\n**/\n"+
			"\npublic class " + className + " extends FrameReportsDinamico{\n" +
			"\npublic " + className + "(JDialog f,boolean modal, IForm form)\n{\n" +
			"\tthis(f, modal, (ITela)null);\n}\n" +
			"\npublic " + className + "(JFrame f,boolean modal, IForm form)\n{\n" +
			"\tthis(f, modal, (ITela)null);\n}\n" +
			"\npublic " + className + "(JDialog f,boolean modal, ITela tela)\n{" +
			"\n\tsuper(f, modal, null, tela);\n}\n" +
			"\npublic " + className + "(JFrame f,boolean modal, ITela tela)\n{\t" +
			"\nsuper(f, modal, null, tela);\n}\n" +
			"\npublic void init(PanelComponents panel, ITela tela){\n" +
			"    this.panel = panel;\n" +
			"    this.tela = getTela();\n" +
			"    onInit();\t\n}\n" +
			"\n\tpublic ITela getTela(){" +
			"\n\t\t\tITela tela = TelaController.getInstance().getManager().newInstanceOfTela(); \n" +
			"\t\t\tIComponente comp = TelaController.getInstance().getManager().newInstanceOfComponente(); "
			+ strTela +
			"\n\t\t\ttela.setComponents(new ArrayList()); " + strComponente +
			"\n\t\t\treturn tela;\n\t\t}\n}";

		return classe;
	}

	/**
	 * Emits a setter line only for methods whose name contains "set" and which ITela or
	 * IComponente declares with the same parameters. The getter name comes from replacing every
	 * "set" with "get", and any failure to find or call that getter skips the setter silently.
	 * Lines follow the order of getMethods(), which is unspecified.
	 */
	public static String objectToString(String prefix, Object obj) {
		String lines = "";

		Method[] methods = obj.getClass().getMethods();
		for (int i = 0; i < methods.length; i++) {
			Method method = methods[i];

			if (method.getName().contains("set")) {
				Method m = null;
				try {
					m = ITela.class.getMethod(method.getName(), method.getParameterTypes());
				} catch (Exception e1) {
					m = null;
				}

				if (m == null) {
					try {
						m = IComponente.class.getMethod(method.getName(),
								method.getParameterTypes());
					} catch (Exception e1) {
						continue;
					}
				}

				String get = method.getName().replace("set", "get");

				try {
					Method methodGET = obj.getClass().getMethod(get);

					methodGET.setAccessible(true);
					Object value = methodGET.invoke(obj);
					String valor = "null";
					// Strings are quoted without escaping and Integers written as digits; any
					// other value, null included, is written as null, which the parser turns into
					// a null argument.
					if (value != null) {
						if (value instanceof String) {
							valor = "\"" + value + "\"";
						} else if (value instanceof Integer) {
							valor = value.toString();
						}
					}
					lines += "\n" + prefix + "." + method.getName() + "(" + valor + ");";
				} catch (Exception e) {
				}
			}
		}
		return lines;
	}

	/**
	 * A null object is ignored; an object that is not serializable fails in writeObject and is
	 * reported as a GuiException. The chosen name is used as is, with no extension added.
	 */
	public static void exportObjectToFile(Window window, Object obj) throws GuiException {
		if (obj != null) {
			try {
				String arquivo = null;
				JFileChooser c = new JFileChooser();
				int rVal = c.showSaveDialog(window);
				if (rVal == JFileChooser.APPROVE_OPTION) {
					arquivo = c.getCurrentDirectory().toString() + "//" + c.getSelectedFile().getName();
					FileOutputStream out = new FileOutputStream(arquivo);
					ObjectOutputStream oos = new ObjectOutputStream(out);
					oos.writeObject(obj);
					oos.flush();
					oos.close();
				}
				if (rVal == JFileChooser.CANCEL_OPTION) {
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw new GuiException("Não foi possível exportar o objeto informado.",
						e.getStackTrace());
			}
		}
	}

	public static Object importObjectFromFile(Window window) throws GuiException {
		try {
			String arquivo = null;
			JFileChooser c = new JFileChooser();
			int rVal = c.showOpenDialog(window);
			if (rVal == JFileChooser.APPROVE_OPTION) {
                // A dialog result other than approve or cancel leaves arquivo null, and the stream
                // constructor below then throws, which is wrapped.
                arquivo = c.getCurrentDirectory().toString() + "//" + c.getSelectedFile().getName();
			}
			if (rVal == JFileChooser.CANCEL_OPTION) {
				return null;
			}

			FileInputStream in = new FileInputStream(arquivo);
			ObjectInputStream ois = new ObjectInputStream(in) {
				// classes of the screen beans seen so far, with their superclasses
				private final Set<Class<?>> permitidas = new HashSet<Class<?>>();

				// Only screen descriptions and the plain values they hold are read back; any other
				// class in the file is refused before an object of it is built.
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					// The class is loaded before it is checked. It passes if isPermitida accepts
					// it or if it is a superclass of a class accepted earlier, because the stream
					// resolves a class before it reads its superclass descriptors.
					Class<?> classe = super.resolveClass(desc);
					if (!isPermitida(classe) && !permitidas.contains(classe)) {
						throw new InvalidClassException(desc.getName(), "classe não permitida");
					}
					for (Class<?> c = classe; c != null; c = c.getSuperclass()) {
						permitidas.add(c);
					}
					return classe;
				}
			};
			// The set lives only as long as this stream, so acceptance never carries over from one
			// import to the next.
			Object objeto = ois.readObject();
			ois.close();

			return objeto;
		} catch (Exception e) {
			e.printStackTrace();
			throw new GuiException("Erro ao importar objeto from file.", e.getStackTrace());
		}
	}

	/**
	 * The screen beans, enums, and the strings, numbers, dates, collections and maps of java.
	 */
	private static boolean isPermitida(Class<?> classe) {
		// Arrays are judged by their innermost element type, so int[][] counts as int and ITela[]
		// as ITela.
		while (classe.isArray()) {
			classe = classe.getComponentType();
		}
		// Because && binds tighter than ||, the "java." prefix check applies only to the grouped
		// library types, while primitives, bean implementations and any enum pass without it.
		return classe.isPrimitive() || ITela.class.isAssignableFrom(classe) || IComponente.class.isAssignableFrom(classe)
				|| Enum.class.isAssignableFrom(classe)
				|| classe.getName().startsWith("java.") && (classe == String.class || classe == Boolean.class
						|| classe == Character.class || Number.class.isAssignableFrom(classe)
						|| java.util.Date.class.isAssignableFrom(classe) || Collection.class.isAssignableFrom(classe)
						|| Map.class.isAssignableFrom(classe));
	}

}
