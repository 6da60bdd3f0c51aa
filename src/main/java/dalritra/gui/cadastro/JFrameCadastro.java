/*
 * Base window for record-maintenance screens. It has a message-and-icon banner on top, a center
 * panel that subclasses fill, a bottom row of Apagar/Inserir/Editar/Salvar/Cancelar/Voltar buttons
 * and a "Sobre" menu with export and window items. The constructor creates the buttons first and
 * then the layout that places them, and it ends by calling the subclass's constructMenu. The int
 * estado (normal, insert, update) is shared by the buttons, the ESC and Ctrl+Enter bindings and
 * actionSalvar: insertState and editarCadastro enter edit mode, while salvarCadastro and
 * cancelState return to normal, each transition calling refreshCampos and changeState so the
 * subclass redraws fields and buttons. Subclasses do the data work through insertData, updateData,
 * deleteData and getObjeto, tables are found for CSV or Excel export by walking the component
 * tree, and the frame also keeps a name-keyed action cache and a permission list.
 */
package dalritra.gui.cadastro;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import dalritra.exceptions.GuiException;
import dalritra.gui.FrameConfig;
import dalritra.gui.IFrameBuffer;
import dalritra.gui.PanelComponents;
import dalritra.gui.actions.AbstractDaapAction;
import dalritra.gui.components.layout.Grid;
import dalritra.gui.components.loader.Loader;
import dalritra.gui.components.table.TableBase;
import dalritra.gui.constructor.TelaController;
import dalritra.gui.desktop.IDesktopItem;
import dalritra.gui.images.Imagens;
import dalritra.gui.menu.IMenuPersonalizado;
import dalritra.gui.messages.MessagesDialog;
import dalritra.gui.panel.GradientPanel;
import dalritra.gui.security.IFrameSecurity;
import dalritra.gui.security.IItemSecurity;
import dalritra.gui.util.ExcelExport;
import dalritra.gui.util.FileAction;
import dalritra.gui.util.GuiUtil;

@SuppressWarnings({ "unchecked", "rawtypes" })
public abstract class JFrameCadastro extends JFrame implements IDesktopItem, IFrameBuffer, IFrameSecurity {
	// Values of estado: 0 is browsing, 1 is entering a new record and 2 is editing the current
	// one; actionSalvar picks insertData or updateData from the last two.
	public static final int ESTADO_NORMAL = 0;
	public static final int ESTADO_INSERT = 1;
	public static final int ESTADO_UPDATE = 2;
	// Type codes for setOutputMessage, compared with equals to choose the icon shown beside the
	// banner text.
	public static String ERROR = "ER";
	public static String INFORMATION = "IF";
	public static String WARNING = "WR";
	// Current edit mode, read and written by the button listeners, the key bindings and
	// actionSalvar; a new frame starts in ESTADO_NORMAL.
	protected int estado = ESTADO_NORMAL;
	// Filled by initButtons before initLayout places them; every button except btVoltar may come
	// from the screen manager and otherwise is a plain JButton.
	protected JButton btInsert;
	protected JButton btCancel;
	protected JButton btSalvar;
	protected JButton btVoltar;
	protected JButton btApagar;
	protected JButton btEditar;
	protected JPanel panelNorth;
	protected JPanel panelCenter;
	protected JPanel panelSouth;
	protected JLabel lMessage;
	protected JPanel panelMessage;
	protected JPanel panelImage;
	protected JMenuBar jMenuBar1;
	protected JMenu mnSobre;
	protected JMenuItem mniEstaTela;
	protected JMenuItem mniEsteRegistro;
	protected JMenuItem mniMinimize;
	protected JMenuItem mniMaximize;
	protected JMenuItem mniExcel;
	protected JMenuItem mniCsv;
	protected JMenuItem mniImprimirTable;
	protected JMenuItem mniAnexarDesktop;
	protected ImageIcon imgTela;
	// Fallback text that setOutputMessage shows when it is given an empty message.
	protected String message = "";
	protected Window window;
	// When false, actionKeyEnter returns at once, so Ctrl+Enter does nothing.
	protected boolean executaActionKeyEnter = true;
	// Action cache keyed by the name AbstractDaapAction.getActionName derives from a method name;
	// filled by putAction, putActionFromMethod and createAction.
	protected Map<String, AbstractDaapAction> daapActions = new HashMap<>();
	// Permission items added through addPermission, which skips any item already present by
	// equals.
	protected ArrayList<IItemSecurity> itensPermissions = new ArrayList<>();

	// initButtons must run first because initLayout adds the button fields to the south panel.
	public JFrameCadastro(Window window, boolean modal) {
		this.window = window;
		initButtons();
		initLayout();
	}

	// Builds the content pane, the menu, the close and key bindings, the north banner and the
	// south button row, then hands the filled menu bar to constructMenu.
	private void initLayout() {
		setContentPane(new GradientPanel(new BorderLayout(), Color.LIGHT_GRAY));
		this.jMenuBar1 = new JMenuBar();
		this.mnSobre = new JMenu();
		this.mniEstaTela = new JMenuItem();
		this.mniEsteRegistro = new JMenuItem();
		this.mniMinimize = new JMenuItem();
		this.mniMaximize = new JMenuItem();
		this.mniExcel = new JMenuItem();
		this.mniCsv = new JMenuItem();
		this.mniImprimirTable = new JMenuItem();
		this.mniAnexarDesktop = new JMenuItem();

		this.mnSobre.setMnemonic('o');
		this.mnSobre.setText("Sobre");

		// F2, F3, F4, F6, F7 and F8 are accelerators for the Sobre items; the CSV and print items
		// only have mnemonics.
		this.mniEstaTela.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));
		this.mniEstaTela.setMnemonic('T');
		this.mniEstaTela.setText("Tela");
		this.mniEstaTela.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				mniEstaTelaActionPerformed(evt);
			}
		});
		this.mnSobre.add(this.mniEstaTela);

		this.mniEsteRegistro.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0));
		this.mniEsteRegistro.setMnemonic('R');
		this.mniEsteRegistro.setText("Registro");
		this.mniEsteRegistro.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				mniEsteRegistroActionPerformed(evt);
			}
		});
		this.mnSobre.add(this.mniEsteRegistro);

		this.mniMinimize.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0));
		this.mniMinimize.setMnemonic('M');
		this.mniMinimize.setText("Minimize");
		this.mniMinimize.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				mniMinimizeActionPerformed(evt);
			}
		});
		this.mnSobre.add(this.mniMinimize);

		this.mniMaximize.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0));
		this.mniMaximize.setMnemonic('x');
		this.mniMaximize.setText("Maximize");
		this.mniMaximize.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				mniMaximizeActionPerformed(evt);
			}
		});
		this.mnSobre.add(this.mniMaximize);

		this.mniExcel.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0));
		this.mniExcel.setMnemonic('E');
		this.mniExcel.setText("Exportar para Excel");
		this.mniExcel.setIcon(Imagens.getInstance().createIcon("page-excel.png"));
		this.mniExcel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				mniExportExcelActionPerformed(evt);
			}
		});
		this.mnSobre.add(this.mniExcel);

		this.mniCsv.setMnemonic('C');
		this.mniCsv.setText("Exportar para CSV");
		this.mniCsv.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				mniExportCSVActionPerformed(evt);
			}
		});
		this.mnSobre.add(this.mniCsv);

		this.mniImprimirTable.setMnemonic('E');
		this.mniImprimirTable.setText("Imprimir Listagem");
		this.mniImprimirTable.setIcon(Imagens.getInstance().createIcon("page-pdf.png"));
		this.mniImprimirTable.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				mniImprimirTableActionPerformed(evt);
			}
		});
		this.mnSobre.add(this.mniImprimirTable);

		this.mniAnexarDesktop.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0));
		this.mniAnexarDesktop.setMnemonic('D');
		this.mniAnexarDesktop.setText("Anexar ao Desktop");
		this.mniAnexarDesktop.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Attaching needs the screen manager; without one this item does nothing.
				if (TelaController.getInstance().getManager() != null) {
					TelaController.getInstance().getManager().addItemDesktop(JFrameCadastro.this);
				}
			}
		});
		this.mnSobre.add(this.mniAnexarDesktop);
		this.jMenuBar1.add(this.mnSobre);

		setJMenuBar(this.jMenuBar1);

		// Closing the window goes through actionVoltar, whose default disposes the frame.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent we) {
				actionVoltar(null);
			}
		});
		// actionVoltar closes the frame itself, so an override can keep it open
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		// ESC in browse mode, or while Cancel is disabled, resets estado and closes through
		// actionVoltar; during an insert or edit with Cancel enabled it cancels instead, so a
		// first ESC drops the edit and a second one closes.
		KeyStroke strokeESC = KeyStroke.getKeyStroke("ESCAPE");
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(strokeESC, "fechar");
		getRootPane().getActionMap().put("fechar", new AbstractAction("fechar") {
			public void actionPerformed(ActionEvent e) {
				if (estado == ESTADO_NORMAL || !btCancel.isEnabled()) {
					estado = ESTADO_NORMAL;
					actionVoltar(null);
				} else {
					cancelState(null);
				}
			}
		});

		// Ctrl+Enter inserts, edits or saves depending on the current state
		KeyStroke key = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.CTRL_MASK);
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(key, "acao");
		getRootPane().getActionMap().put("acao", new AbstractAction("acao") {
			public void actionPerformed(ActionEvent e) {
				actionKeyEnter();
			}
		});

		initPanelNorth();

		// Panel Center
		this.panelCenter = new JPanel();

		// Panel South
		this.panelSouth = new GradientPanel(new GridBagLayout(), Color.LIGHT_GRAY);
		this.panelSouth.setBorder(BorderFactory.createEtchedBorder());
		// Columns run Apagar 0, Inserir 1, Editar 2, Salvar 3, Cancelar 4, Voltar 5, whatever the
		// order of the add calls.
		this.panelSouth.add(this.btInsert, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.panelSouth.add(this.btEditar, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.panelSouth.add(this.btSalvar, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.panelSouth.add(this.btCancel, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.panelSouth.add(this.btApagar, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.panelSouth.add(this.btVoltar, new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		// Add no Content Pane
		getContentPane().add(this.panelCenter, BorderLayout.CENTER);
		getContentPane().add(this.panelSouth, BorderLayout.SOUTH);

		// This runs inside the constructor, so a subclass's constructMenu executes before that
		// subclass's own field initializers.
		constructMenu(this.jMenuBar1, this);

	}

	// Checks in turn for a table, rows, columns, a non-empty separator (default ",") and an output
	// file, showing a message and returning at the first one missing; it then writes one line per
	// row and opens the file.
	public static void serializeTableAsCSVFile(final Window owner, TableBase table) {
		if (table == null) {
			MessagesDialog.informMessage(owner, "Nenhuma tabela selecionada para exportar para CSV.");
			return;
		}
		ArrayList dados = table.getDados();
		if (dados == null || dados.isEmpty()) {
			MessagesDialog.informMessage(owner, "A tabela selecionada não possui dados.");
			return;
		}
		if (table.getColumnCount() <= 0) {
			MessagesDialog.informMessage(owner, "A tabela selecionada não possui colunas.");
			return;
		}
		String separator = MessagesDialog.inputMessage(owner, "Delimitador", "Informe o caracter de separação do arquivo CSV.", ",");
		if (separator == null || separator.isEmpty()) {
			MessagesDialog.informMessage(owner, "Nenhum delimitador informado");
			return;
		}
		File file = MessagesDialog.openFileChosser(owner, "table-content.csv");
		if (file == null) {
			MessagesDialog.informMessage(owner, "Nenhum arquivo de saída informado");
			return;
		}
		try {
			// Text is encoded as ISO-8859-1, not the platform default.
			BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "ISO-8859-1"));
			// Rows and columns come from getRowCount and getColumnCount rather than getDados, so
			// the file follows what the table model reports; null cells become empty fields.
			for (int row = 0; row < table.getRowCount(); row++) {
				StringBuffer lineOne = new StringBuffer();
				for (int coluna = 0; coluna < table.getColumnCount(); coluna++) {
					Object obj = table.getValueAt(row, coluna);
					if (obj != null) {
						lineOne.append(String.valueOf(obj));
					}
					lineOne.append(separator);
				}
				// Each cell is followed by the separator, so its last occurrence is the trailing
				// one; cells "A", null, "C" with "," give "A,,C," and then "A,,C".
				StringBuilder sb = new StringBuilder(lineOne.toString());
				int lastIndexOf = sb.lastIndexOf(separator);
				sb = sb.replace(lastIndexOf, lastIndexOf + 1, "");
				bw.write(sb.toString());
				bw.newLine();
			}
			bw.flush();
			bw.close();
			// Runs only after a full write; any exception while writing or opening is printed and
			// shown in a dialog.
			dalritra.gui.util.FileAction.openFile(file);
		} catch (Exception e) {
			e.printStackTrace();
			MessagesDialog.showException(owner, e);
		}
	}

	protected void mniExportCSVActionPerformed(ActionEvent evt) {
		serializeTableAsCSVFile(this, getTableExport());
	}

	public JMenuBar getjMenuBar1() {
		return jMenuBar1;
	}

	public void setjMenuBar1(JMenuBar jMenuBar1) {
		this.jMenuBar1 = jMenuBar1;
	}

	private void initPanelNorth() {

		// The banner gets a preferred height of 50 and a max height of 50 while stretching across;
		// both gradient panels use getRightGradientNorthPanelColor, which subclasses can override.
		this.panelNorth = new GradientPanel(Color.WHITE, getRightGradientNorthPanelColor());
		this.panelNorth.setLayout(new GridBagLayout());
		this.panelNorth.setBorder(BorderFactory.createEtchedBorder());
		this.panelNorth.setMaximumSize(new Dimension(Short.MAX_VALUE, 50));
		this.panelNorth.setPreferredSize(new Dimension(100, 50));

		// Panel Message
		this.panelMessage = new JPanel();
		this.lMessage = new JLabel();
		this.panelImage = new GradientPanel(Color.WHITE, getRightGradientNorthPanelColor());

		// With a null layout, setBounds is the only thing placing the label: 30,20 in size 380 by
		// 20, so longer text is clipped.
		this.panelMessage.setLayout(null);
		this.panelMessage.setBackground(Color.WHITE);
		this.lMessage.setText(" ");
		this.panelMessage.add(this.lMessage);
		this.lMessage.setBounds(30, 20, 380, 20);

		// Add Message
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		// Of any extra width, the message side takes 0.8 and the image side 0.2.
		gridBagConstraints.weightx = 0.8;
		gridBagConstraints.weighty = 1.0;
		this.panelNorth.add(this.panelMessage, gridBagConstraints);

		// Add Icon
		this.panelImage.setLayout(new BorderLayout());
		this.panelImage.setBackground(Color.WHITE);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.weightx = 0.2;
		gridBagConstraints.weighty = 1.0;
		this.panelNorth.add(this.panelImage, gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTH;
		gridBagConstraints.weightx = 1.0;

		// Add Panel North
		getContentPane().add(this.panelNorth, BorderLayout.NORTH);

		// Puts an icon-less label in the image panel so it has content until initTelaInfo loads
		// the real image.
		setImagem(null);
	}

	protected Color getRightGradientNorthPanelColor() {
		return Color.LIGHT_GRAY;
	}

	// The title is set only when non-empty; a null message becomes "", which makes
	// setOutputMessage show the message field; an image name is loaded through Imagens; the class
	// name is always recorded.
	protected void initTelaInfo(String title, String mensagem, String imagem) {
		if (title != null && !title.equals("")) {
			setTitle(title);
		}
		if (mensagem != null) {
			setOutputMessage(mensagem, null, INFORMATION);
		} else {
			setOutputMessage("", null, INFORMATION);
		}
		if (imagem != null && !imagem.equals("")) {
			setImagem(Imagens.getInstance().createIcon(imagem));
		}
		setClassName();
	}

	// tipo must be non-null because equals is called on it, and an unknown code keeps the previous
	// icon; an empty mensagem shows the message field; two leading spaces separate the text from
	// the icon, and a null color means black.
	protected void setOutputMessage(String mensagem, Color cor, String tipo) {
		String img = "";
		if (tipo.equals(ERROR)) {
			img = "error.png";
		} else if (tipo.equals(WARNING)) {
			img = "warning.png";
		} else if (tipo.equals(INFORMATION)) {
			img = "inform.png";
		}
		if (!img.equals("")) {
			this.lMessage.setIcon(Imagens.getInstance().createIcon(img));
		}
		if (mensagem.equals("")) {
			this.lMessage.setText("  " + this.message);
		} else {
			this.lMessage.setText("  " + mensagem);
		}
		if (cor != null) {
			this.lMessage.setForeground(cor);
		} else {
			this.lMessage.setForeground(Color.BLACK);
		}
	}

	// Each call adds another label at CENTER; BorderLayout lays out only the latest component
	// added there, so the newest image is the one shown.
	public void setImagem(ImageIcon icon) {
		this.imgTela = icon;
		JLabel label = new JLabel(this.imgTela);
		this.panelImage.add(label, BorderLayout.CENTER);
	}

	// true is browse mode (Insert, Delete and Edit on, Save and Cancel off) and false reverses it;
	// verificarPermissoes runs afterwards, so any change it makes to the buttons wins.
	public void changeState(boolean state) {
		this.btCancel.setEnabled(!state);
		this.btSalvar.setEnabled(!state);
		this.btInsert.setEnabled(state);
		this.btApagar.setEnabled(state);
		this.btEditar.setEnabled(state);
		verificarPermissoes();
	}

	private void mniEsteRegistroActionPerformed(ActionEvent evt) {
		sobreEsteRegistro();
	}

	private void mniMinimizeActionPerformed(ActionEvent evt) {
		setExtendedState(ICONIFIED);
	}

	// Only acts when FrameConfig has a default frame; on a 1920x1080 screen the window moves to
	// 10,10 and becomes 1870 by 1030.
	private void mniMaximizeActionPerformed(ActionEvent evt) {
		JFrame frame = FrameConfig.getFramePadrao();
		if (frame != null) {
			setLocation(10, 10);
			Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
			if (d != null) {
				int width = d.width - 50;
				int height = d.height - 50;
				setSize(width, height);
			}
		}
	}

	private void mniEstaTelaActionPerformed(ActionEvent evt) {
		sobreEstaTela();
	}

	private void mniExportExcelActionPerformed(ActionEvent evt) {
		exportExcel();
	}

	private void mniImprimirTableActionPerformed(ActionEvent evt) {
		imprimirTable();
	}

	// Class.getResource resolves the path against this class's package unless it starts with "/",
	// and the method returns null when nothing is found.
	protected static ImageIcon createImageIcon(String path, String description) {
		URL imgURL = JFrameCadastro.class.getResource(path);
		if (imgURL != null) {
			return new ImageIcon(Toolkit.getDefaultToolkit().createImage(imgURL));
		}
		return null;
	}

	// In browse mode with no current object it starts an insert, with an object it starts an edit;
	// in insert or update mode it saves.
	protected void actionKeyEnter() {
		if(!executaActionKeyEnter) {
			return;
		}
		if (estado == ESTADO_NORMAL) {
			if (getObjeto() == null) {
				insertState(null);
			} else {
				editarCadastro(null);
			}
		} else {
			salvarCadastro(null);
		}
	}

	// Buttons from the screen manager get the same mnemonics as the defaults; changeState(true)
	// then sets browse mode, so a subclass's verificarPermissoes already runs during construction.
	private void initButtons() {

		if (TelaController.getInstance().getManager() != null) {
			this.btInsert = TelaController.getInstance().getManager().getButtonInserir(this);
			this.btCancel = TelaController.getInstance().getManager().getButtonCancelar(this);
			this.btSalvar = TelaController.getInstance().getManager().getButtonSalvar(this);
			this.btApagar = TelaController.getInstance().getManager().getButtonApagar(this);
			this.btEditar = TelaController.getInstance().getManager().getButtonEditar(this);
		}

		if (this.btInsert == null) {
			this.btInsert = new JButton("Inserir");
		}
		this.btInsert.setVerticalTextPosition(SwingConstants.CENTER);
		this.btInsert.setMnemonic('I');

		if (this.btCancel == null) {
			this.btCancel = new JButton("Cancelar");
		}
		this.btCancel.setMnemonic('R');

		if (this.btSalvar == null) {
			this.btSalvar = new JButton("Salvar");
		}
		this.btSalvar.setMnemonic('S');

		this.btVoltar = new JButton("Voltar");
		this.btVoltar.setMnemonic('V');

		if (this.btApagar == null) {
			this.btApagar = new JButton("Apagar");
		}
		this.btApagar.setMnemonic('A');

		if (this.btEditar == null) {
			this.btEditar = new JButton("Editar");
		}
		this.btEditar.setMnemonic('E');

		changeState(true);

		this.btInsert.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				insertState(ae);
			}
		});
		
		this.btEditar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				editarCadastro(ae);
			}
		});

		this.btCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				cancelState(ae);
			}
		});

		this.btSalvar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				salvarCadastro(ae);
			}
		});

		this.btVoltar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// The default actionVoltar has already disposed the frame when it returns true.
				if (actionVoltar(ae)) {
					estado = ESTADO_NORMAL;
				}
			}
		});

		this.btApagar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// actionApagar has already reset estado; this only redraws the fields, and the
				// button states stay as they were.
				if (actionApagar(ae)) {
					estado = ESTADO_NORMAL;
					refreshCampos();
				}
			}
		});
	}

	// Nothing changes unless actionCancel agrees, so an override returning false keeps the edit
	// open.
	public void cancelState(ActionEvent ae) {
		if (actionCancel(ae)) {
			this.estado = ESTADO_NORMAL;
			refreshCampos();
			changeState(true);
		}
	}

	// Enters insert mode whatever actionInsert returns; estado is set both before and inside the
	// default actionInsert.
	public void insertState(ActionEvent ae) {
		this.estado = ESTADO_INSERT;
		actionInsert(ae);
		refreshCampos();
		changeState(false);
	}

	// Unlike editarCadastro, refreshCampos and changeState run before estado is set here, so they
	// see the value actionEditar left behind.
	public boolean editState(ActionEvent ae) {
		if (actionEditar(ae)) {
			refreshCampos();
			changeState(false);
			this.estado = ESTADO_UPDATE;
			return true;
		}
		return false;
	}

	// Path used by the Edit button and Ctrl+Enter: estado is set to update before fields and
	// buttons are refreshed.
	public boolean editarCadastro(ActionEvent ae) {
		if (actionEditar(ae)) {
			this.estado = ESTADO_UPDATE;
			refreshCampos();
			changeState(false);
			return true;
		}
		return false;
	}

	// validaCampos runs first, and the short-circuit keeps invalid fields from reaching
	// actionSalvar; only a successful save returns to browse mode.
	public boolean salvarCadastro(ActionEvent ae) {
		if (validaCampos() && actionSalvar(ae)) {
			this.estado = ESTADO_NORMAL;
			refreshCampos();
			changeState(true);
			return true;
		}
		return false;
	}

	// Hook that accepts everything by default; returning false stops salvarCadastro before any
	// data call.
	protected boolean validaCampos() {

		return true;
	}

	public int getEstado() {
		return this.estado;
	}

	// Persistence hooks called by actionSalvar and actionApagar; any exception they throw is shown
	// to the user and makes that action return false.
	protected void insertData() throws Exception {
	}

	protected void updateData() throws Exception {
	}

	protected void deleteData() throws Exception {
	}

	// A null result makes Ctrl+Enter in browse mode start an insert instead of an edit.
	protected Object getObjeto() {
		return null;
	}

	public abstract void refreshCampos();

	public abstract void constructMenu(JMenuBar menuBar, Window owner);

	// Index 0 is "Sim". Declining or closing the dialog still resets the state and returns true, so the Apagar
	// button refreshes the fields. Only a failing deleteData returns false.
	public boolean actionApagar(ActionEvent ae) {
		if (JOptionPane.showOptionDialog(this, "Deseja excluir este Registro?", "Excluir", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null,
				new String[] { "Sim", "Não" }, "Sim") == 0) {
			try {
				deleteData();
			} catch (Exception e) {
				MessagesDialog.showException(this, e);
				return false;
			}
		}
		this.estado = ESTADO_NORMAL;
		return true;
	}

	// Default hooks just set estado and agree; an override returning false stops the transition in
	// editarCadastro, editState or cancelState.
	public boolean actionEditar(ActionEvent ae) {
		this.estado = ESTADO_UPDATE;
		return true;
	}

	public boolean actionCancel(ActionEvent ae) {
		this.estado = ESTADO_NORMAL;
		return true;
	}

	// Window close, ESC and the Voltar button all end here; an override that skips dispose keeps
	// the window open.
	public boolean actionVoltar(ActionEvent ae) {
		this.estado = ESTADO_NORMAL;
		dispose();
		return true;
	}

	public boolean actionInsert(ActionEvent ae) {
		this.estado = ESTADO_INSERT;
		return true;
	}

	// Outside insert or update mode it warns and returns false; an exception from insertData or
	// updateData is printed, shown and also gives false.
	public boolean actionSalvar(ActionEvent ae) {
		try {
			switch (this.estado) {
			case ESTADO_INSERT:
				insertData();
				return true;
			case ESTADO_UPDATE:
				updateData();
				return true;
			default:
				JOptionPane.showMessageDialog(this, "Você não está em modo de inserção ou atualização!", "Erro", JOptionPane.WARNING_MESSAGE);
			}
			return false;
		} catch (GuiException ge) {
			ge.printStackTrace();
			MessagesDialog.showException(this, ge);
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			MessagesDialog.showException(this, e);
		}
		return false;
	}

	// Shows the fully qualified name of the runtime subclass in a read-only text area.
	public void sobreEstaTela() {
		String text = getClass().getName();
		JTextArea textArea = new JTextArea(text);
		textArea.setColumns(30);
		textArea.setLineWrap(false);
		textArea.setWrapStyleWord(true);
		textArea.setEditable(false);
		textArea.setSize(textArea.getPreferredSize().width, 1);
		JOptionPane.showMessageDialog(this, textArea, "Sobre esta tela!", JOptionPane.INFORMATION_MESSAGE);
	}

	// Delegates to the screen manager with a null owner window.
	public static void showSobreEsteRegistro(Object obj) {
		TelaController.getInstance().getManager().sobreEsteRegistro(null, obj);
	}

	// Returns the first TableBase in GuiUtil.getAllComponents order, or null; used by the CSV
	// export and as the Excel fallback.
	protected TableBase getTableExport() {
		Collection<Component> components = GuiUtil.getAllComponents(this);
		for (Component component : components) {
			if (component instanceof TableBase) {
				return (TableBase) component;
			}
		}
		return null;
	}

	// Adds panelCenter's components when it is not found among the frame's own; if there is a
	// tabbed pane, only the selected tab of the first one found is searched for tables.
	protected ArrayList<TableBase> getTablesToExport() {
		Collection<Component> components = GuiUtil.getAllComponents(this);
		if (getPanelCenter() != null && components.stream().noneMatch(c -> c.equals(getPanelCenter()))) {
			components.addAll(GuiUtil.getAllComponents(getPanelCenter()));
		}

		JTabbedPane tab = null;
		for (Component component : components) {
			if (component instanceof JTabbedPane) {
				tab = (JTabbedPane) component;
				break;
			}
		}

		if (tab != null) {
			components = GuiUtil.getAllComponents((Container) tab.getSelectedComponent());
		}

		ArrayList<TableBase> tables = new ArrayList<>(0);
		for (Component component : components) {
			if (component instanceof TableBase) {
				tables.add((TableBase) component);
			}
		}
		return tables;
	}
	
	// Hook run inside the loader after a successful Excel write; it does nothing by default.
	protected void registrarLogExportacaoExcel(TableBase selectedTable) {
		return;
	}

	// With no tables it falls back to getTableExport, with one it uses it, and with several it
	// asks the user; it then asks for a file and writes in a Loader, opening the folder
	// afterwards.
	public void exportExcel() {
		ArrayList<TableBase> tables = getTablesToExport();
		TableBase table = null;
		if (tables == null || tables.isEmpty()) {
			table = getTableExport();
		} else if (tables.size() == 1) {
			table = tables.get(0);
		} else {
			// Options are ";"-separated value,label pairs; the counter advances for empty tables
			// too, so value n still means tables.get(n-1) even though empty tables are left out of
			// the list.
			String opcao = ",Selecione uma tabela para exportar;";
			int i = 0;
			for (TableBase t : tables) {
				i++;
				int size = t.getDados() != null ? t.getDados().size() : 0;
				if (size == 0) {
					continue;
				}
				opcao += i + ",Tabela - " + i + " (contém " + t.getDados().size() + " registros);";
			}
			String option = MessagesDialog.optionMessage(this, "Selecione uma tabela:", opcao);
			if (option == null || option.isEmpty()) {
				MessagesDialog.informMessage(this, "Você precisa selecionar uma tabela para exportação.");
				return;
			}
			// With three tables where the user picks "2", index 1, the second table, is exported.
			table = tables.get(Integer.parseInt(option) - 1);
		}

		if (table == null) {
			MessagesDialog.informMessage(this, "Nenhuma tabela selecionada para exportar para o Excel.");
			return;
		}

		ArrayList dados = table.getDados();
		if (dados == null || dados.isEmpty()) {
			MessagesDialog.informMessage(this, "A tabela selecionada não possui dados.");
			return;
		}

		File file = MessagesDialog.openFileChosser(this, false, "table.xls");
		if (file == null) {
			System.out.println("file is null..");
			return;
		} else {
			System.out.println("file: " + file.getName());
		}

		// The anonymous Loader needs a final reference, which the reassigned table variable can't
		// be.
		final TableBase tb = table;
		Loader loader = new Loader(this) {
			// Set by executaAtividade when the export fails and read by finish, so the folder only
			// opens after a successful write.
			private boolean hasError = false;

			public void executaAtividade(Object obj) throws GuiException {
				try {
					ExcelExport.exportXLS(tb, file);
					registrarLogExportacaoExcel(tb);
				} catch (Exception e) {
					e.printStackTrace();
					MessagesDialog.showException(JFrameCadastro.this.getOwner(), e);
					hasError = true;
				}
			}

			@Override
			public String getStringItem(Object obj, int index) {
				return "Exportando para o excel..";
			}

			public void finish() {
				if (!hasError) {
					try {
						FileAction.openFile(file.getParentFile());
					} catch (GuiException e) {
						e.printStackTrace();
					}
				}
			}
		};
		// The export cannot be cancelled once started.
		loader.permiteCancelar(false);
		loader.execute();

	}

	protected void imprimirTable() {
	}

	public IMenuPersonalizado getConstrutorMenu() {
		return null;
	}

	public void setEstado(int estado) {
		this.estado = estado;
	}

	protected abstract void sobreEsteRegistro();

	protected void verificarPermissoes() {
	}

	public JButton getBtApagar() {
		return this.btApagar;
	}

	public JButton getBtCancel() {
		return this.btCancel;
	}

	public void setBtCancel(JButton btCancel) {
		this.btCancel = btCancel;
	}

	public JButton getBtEditar() {
		return this.btEditar;
	}

	public JButton getBtInsert() {
		return this.btInsert;
	}

	public JButton getBtSalvar() {
		return this.btSalvar;
	}

	public void setBtSalvar(JButton btSalvar) {
		this.btSalvar = btSalvar;
	}

	public JButton getBtVoltar() {
		return this.btVoltar;
	}

	public void setBtVoltar(JButton btVoltar) {
		this.btVoltar = btVoltar;
	}

	public void setDefaultButton(JButton bt) {
		this.getRootPane().setDefaultButton(bt);
	}

	public JPanel getPanelCenter() {
		return this.panelCenter;
	}

	public void setPanelCenter(JPanel panelCenter) {
		this.panelCenter = panelCenter;
	}

	public JPanel getPanelNorth() {
		return this.panelNorth;
	}

	public void setPanelNorth(JPanel panelNorth) {
		this.panelNorth = panelNorth;
	}

	public JPanel getPanelSouth() {
		return this.panelSouth;
	}

	public void setPanelSouth(JPanel panelSouth) {
		this.panelSouth = panelSouth;
	}

	public JPanel getPanelMessage() {
		return this.panelMessage;
	}

	public void setPanelMessage(JPanel panelMessage) {
		this.panelMessage = panelMessage;
	}

	public JPanel getPanelImage() {
		return this.panelImage;
	}

	public void setPanelImage(JPanel panelImage) {
		this.panelImage = panelImage;
	}

	@Override
	public boolean containsAction(String action) {
		if (daapActions.containsKey(action)) {
			return true;
		}
		return false;
	}

	@Override
	public AbstractDaapAction getAction(String action) {
		return daapActions.get(action);
	}

	@Override
	public AbstractDaapAction getActionFromMethod(String actionMethod) {
		// The method name is reduced to its action name, the same key that putActionFromMethod and
		// createAction store under.
		String action = AbstractDaapAction.getActionName(actionMethod);
		return daapActions.get(action);
	}

	@Override
	public void putAction(String actionName, AbstractDaapAction actionValue) {
		// Null names or actions are ignored, so the cache never holds null values.
		if (actionName == null || actionValue == null) {
			return;
		}
		daapActions.put(actionName, actionValue);
	}

	@Override
	public void putActionFromMethod(Window window, PanelComponents panel, String method) {
		// A GuiException while creating the action is only printed, and nothing is stored.
		if (method != null) {
			String actionName = AbstractDaapAction.getActionName(method);
			try {
				AbstractDaapAction actionValue = AbstractDaapAction.createAbstractActionFromMethod(window, panel, method);
				putAction(actionName, actionValue);
			} catch (GuiException e) {
				e.printStackTrace();
			}
		}
	}

	// Calls carregaComponents on each cached action.
	public void refreshDaapActions() {
		Collection<AbstractDaapAction> actions = daapActions.values();
		for (AbstractDaapAction action : actions) {
			action.carregaComponents();
		}
	}

	@Override
	public AbstractDaapAction createAction(Window window, PanelComponents panel, String method) throws GuiException {
		if (method != null) {
			String actionName = AbstractDaapAction.getActionName(method);
			if (containsAction(actionName)) {
				return getAction(actionName);
			} else {
				AbstractDaapAction action = AbstractDaapAction.createAbstractActionFromMethod(window, panel, method);
				if (action != null) {
					putAction(AbstractDaapAction.getActionName(method), action);
					return action;
				}
			}
		}
		return null;
	}

	@Override
	public void addPermission(IItemSecurity item) {
		// Membership uses equals, so an equal item added twice is kept once.
		if (!itensPermissions.contains(item)) {
			itensPermissions.add(item);
		}
	}

	@Override
	public ArrayList<IItemSecurity> getPermissions() {
		return itensPermissions;
	}

	public static Grid grid() {
		return new Grid();
	}

	public static Grid label() {
		return new Grid().east();
	}

	@Deprecated
	public static GridBagConstraints grid(int linha, int coluna, int gridWidth, int gridHeight, int fill, int preenchimento, int anchor) {
		return FrameCadastro.grid2(linha, coluna, gridWidth, gridHeight, fill, preenchimento, anchor);
	}

	// Returns the Sim/Não answer of a confirmation dialog for removing selected records.
	public static boolean questionDelete(Window owner) {
		return MessagesDialog.confirmMessageSimNao(owner, "Remover", "Deseja remover o(s) registro(s) selecionado(s)?");
	}

	// Null until setClassName runs, which initTelaInfo always calls.
	private String className;

	public String getClassName() {
		return className;
	}

	// Records the runtime subclass name, not JFrameCadastro.
	public void setClassName() {
		this.className = this.getClass().getName();
	}
}
