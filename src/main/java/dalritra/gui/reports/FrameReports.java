/*
 * Provides a base dialog for entering report parameters. The constructor builds the OK and Cancel
 * buttons, a header with a message label and an image, a "Sobre" menu and a bottom bar with a
 * start timestamp, then lets the subclass add menus through constructMenu. OK or Ctrl+Enter run
 * emitirRelatorio, which checks validaCampos, hands getParametros to the subclass's
 * gerarRelatorio, and disposes the dialog only when that succeeds. Cancel, Escape and the window
 * close button all go through actionVoltar. A map of named actions, filled by putAction,
 * putActionFromMethod or createAction, answers the IFrameBuffer lookups.
 */
package dalritra.gui.reports;

import java.awt.BorderLayout;
import java.awt.Color;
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
import java.net.URL;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

import dalritra.beans.ITelaManager;
import dalritra.exceptions.GuiException;
import dalritra.gui.IFrameBuffer;
import dalritra.gui.PanelComponents;
import dalritra.gui.actions.AbstractDaapAction;
import dalritra.gui.components.data.DateUtil;
import dalritra.gui.components.data.TimestampField;
import dalritra.gui.constructor.TelaController;
import dalritra.gui.images.Imagens;
import dalritra.gui.messages.MessagesDialog;
import dalritra.gui.panel.GradientPanel;

public abstract class FrameReports extends JDialog implements IFrameBuffer
{
	private static final long serialVersionUID = -4576613668885377810L;

	/**
	 * Type codes that setOutputMessage compares with equals to choose the header icon.
	 */
	public static String ERROR = "ER";

	public static String INFORMATION = "IF";

	public static String WARNING = "WR";

	protected TimestampField dataIniciar;

	protected JButton btOk;

	protected JButton btCancel;

	protected JPanel panelNorth;

	protected JPanel panelCenter;

	protected JPanel panelSouth;

	protected JLabel lMessage;

	protected JPanel panelMessage;

	protected JPanel panelImage;

	protected JMenuBar jMenuBar1;

	protected JMenu mnSobre;

	protected JMenuItem mniEstaTela;

	protected JMenuItem mniJasperName;

	protected JMenuItem mniEsteRegistro;

	/**
	 * Static, so every instance shares it, and it holds the icon from the latest setImagem call on
	 * any dialog.
	 */
	protected static ImageIcon imgTela;

	/**
	 * Text shown when setOutputMessage receives an empty message; it starts empty and nothing in
	 * this class changes it.
	 */
	protected String message = "";

	protected Window window;

	/**
	 * Checked by actionKeyEnter; when false, Ctrl+Enter does nothing, but the OK button still
	 * emits the report.
	 */
	protected boolean executaActionKeyEnter = true;

	/**
	 * Kept for subclasses through the getter and setter; no method here calls it.
	 */
	protected IGerarRelatorio iGerarRelatorio;

	/**
	 * Actions keyed by the name AbstractDaapAction.getActionName derives from a method string;
	 * putting the same name again replaces the earlier entry.
	 */
	protected Map<String, AbstractDaapAction> daapActions = new HashMap<>();

	/**
	 * Set by initTelaInfo to the runtime subclass name, not FrameReports.
	 */
	protected String className;

	/**
	 * Order matters: initButtons must run before initLayout, because the bottom panel adds btOk
	 * and btCancel. Both run inside this constructor, so subclass overrides of verificarPermissoes
	 * and constructMenu execute before the subclass's own field initializers have run.
	 */
	public FrameReports(java.awt.Window owner, boolean modal)
	{
		super(owner);

		setModal(modal);

		window = owner;

		initButtons();

		initLayout();
	}

	private void initLayout()
	{
		// The content pane is replaced first, so every later getContentPane().add goes into this
		// BorderLayout gradient panel.
		setContentPane(new GradientPanel(new BorderLayout(), Color.LIGHT_GRAY));

		jMenuBar1 = new JMenuBar();
		mnSobre = new JMenu();
		mniEstaTela = new JMenuItem();
		mniJasperName = new JMenuItem();
		mniEsteRegistro = new JMenuItem();

		mnSobre.setMnemonic('o');
		mnSobre.setText("Sobre");
		// F2, F3 and F4 open the three "Sobre" entries without going through the menu.
		mniEstaTela.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));
		mniEstaTela.setMnemonic('T');
		mniEstaTela.setText("Tela");
		mniEstaTela.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				mniEstaTelaActionPerformed(evt);
			}
		});
		mnSobre.add(mniEstaTela);

		mniEsteRegistro.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0));
		mniEsteRegistro.setMnemonic('R');
		mniEsteRegistro.setText("Registro");
		mniEsteRegistro.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				mniEsteRegistroActionPerformed(evt);
			}
		});
		mnSobre.add(mniEsteRegistro);

		mniJasperName.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0));
		mniJasperName.setMnemonic('J');
		mniJasperName.setText("Jasper Name");
		mniJasperName.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				showJasperName();
			}
		});
		mnSobre.add(mniJasperName);

		jMenuBar1.add(mnSobre);

		setJMenuBar(jMenuBar1);

		addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent we)
			{
				actionVoltar(null);
			}
		});
		// actionVoltar closes the dialog itself, so an override can keep it open
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		// Escape is bound at window level, so it closes through actionVoltar whichever field has
		// focus.
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ESCAPE"), "fechar");
		getRootPane().getActionMap().put("fechar", new AbstractAction("fechar")
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				actionVoltar(null);
			}
		});

		// Ctrl+Enter is used instead of plain Enter, which stays free for text fields and for a
		// button set with setDefaultButton.
		KeyStroke key = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.CTRL_MASK);

		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(key, "acao");
		getRootPane().getActionMap().put("acao", new AbstractAction("acao")
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				actionKeyEnter();
			}
		});

		initPanelNorth();

		panelCenter = new JPanel();

		panelSouth = new GradientPanel(Color.LIGHT_GRAY);
		panelSouth.setBorder(BorderFactory.createEtchedBorder());

		panelSouth.add(new JLabel("Iniciar:"));

		dataIniciar = new TimestampField();

		try
		{
			// The start field defaults to the time from DateUtil.getSQLDate. If that throws, the
			// error is printed, the field keeps its initial value and construction continues.
			dataIniciar.setValue(new Timestamp(DateUtil.getSQLDate().getTime()));
		} catch (Exception e)
		{
			System.err.println("Erro não foi possível descobrir a hora do servidor!" + e);
			e.printStackTrace();
		}
		panelSouth.add(dataIniciar);

		panelSouth.add(btOk, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		panelSouth.add(btCancel, new GridBagConstraints(4, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		getContentPane().add(panelCenter, BorderLayout.CENTER);
		getContentPane().add(panelSouth, BorderLayout.SOUTH);

		// Called last, so the subclass can add its menus after "Sobre" is already on the bar.
		constructMenu(jMenuBar1, this);
	}

	/* linha superior */
	private void initPanelNorth()
	{
		panelNorth = new GradientPanel(Color.WHITE, Color.LIGHT_GRAY);
		panelNorth.setLayout(new GridBagLayout());
		panelNorth.setBorder(BorderFactory.createEtchedBorder());
		// Height is held at 50 px while the width can stretch with the dialog.
		panelNorth.setMaximumSize(new Dimension(Short.MAX_VALUE, 50));
		panelNorth.setPreferredSize(new Dimension(100, 50));

		panelMessage = new JPanel();
		lMessage = new JLabel();

		panelImage = new GradientPanel(Color.WHITE, Color.LIGHT_GRAY);

		// A null layout places lMessage by absolute bounds: 30 px in, 20 px down, 380 px wide. A
		// wider dialog does not give the message more room.
		panelMessage.setLayout(null);

		panelMessage.setBackground(Color.WHITE);

		lMessage.setText(" ");

		panelMessage.add(lMessage);
		lMessage.setBounds(30, 20, 380, 20);

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		// The 0.8 and 0.2 weights split extra header width 4:1 between the message area and the
		// image area.
		gridBagConstraints.weightx = 0.8;
		gridBagConstraints.weighty = 1.0;
		panelNorth.add(panelMessage, gridBagConstraints);

		panelImage.setLayout(new BorderLayout());

		panelImage.setBackground(Color.WHITE);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.weightx = 0.2;
		gridBagConstraints.weighty = 1.0;
		panelNorth.add(panelImage, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTH;
		gridBagConstraints.weightx = 1.0;

		getContentPane().add(panelNorth, BorderLayout.NORTH);

		// Puts an empty label in the image area until initTelaInfo supplies an icon.
		setImagem(null);
	}

	protected void initTelaInfo(String title, String mensagem, String imagem)
	{
		// A null or empty title leaves the current title in place.
		if (title != null && !title.equals(""))
		{
			setTitle(title);
		}

		if (mensagem != null)
		{
			// A null message becomes "", so setOutputMessage falls back to the message field.
			setOutputMessage(mensagem, null, INFORMATION);
		} else
		{
			setOutputMessage("", null, INFORMATION);
		}

		if (imagem != null && !imagem.equals(""))
		{
			setImagem(Imagens.getInstance().createIcon(imagem));
		}

		setClassName(this.getClass().getName());
	}

	/**
	 * Null tipo or mensagem throws NullPointerException at the equals calls. An unknown tipo
	 * leaves the previous icon in place. Two leading spaces separate the text from the icon. A
	 * null colour resets the text to black, so an earlier error colour does not carry over.
	 */
	protected void setOutputMessage(String mensagem, Color cor, String tipo)
	{
		String img = "";

		if (tipo.equals(FrameReports.ERROR))
		{
			img = "error.png";
		} else if (tipo.equals(FrameReports.WARNING))
		{
			img = "warning.png";
		} else if (tipo.equals(FrameReports.INFORMATION))
		{
			img = "inform.png";
		}

		if (!img.equals(""))
		{
			lMessage.setIcon(Imagens.getInstance().createIcon(img));
		}

		if (mensagem.equals(""))
		{
			lMessage.setText("  " + message);
		} else
		{
			lMessage.setText("  " + mensagem);
		}

		if (cor != null)
		{
			lMessage.setForeground(cor);
		} else
		{
			lMessage.setForeground(Color.BLACK);
		}
	}

	public void setImagem(ImageIcon imgTela)
	{
		FrameReports.imgTela = imgTela;

		JLabel label = new JLabel(FrameReports.imgTela);

		// Adds a new label holding the icon to the header's image area.
		panelImage.add(label, BorderLayout.CENTER);
	}

	/**
	 * Método que atualiza o estado dos componentes do formulário de acordo com as permissoes.
	 */
	public void changeState(boolean state)
	{
		// The state argument is ignored. This only reapplies verificarPermissoes, which does
		// nothing unless a subclass overrides it.
		verificarPermissoes();
	}

	private void mniEsteRegistroActionPerformed(ActionEvent evt)
	{
		sobreEsteRegistro();
	}

	private void mniEstaTelaActionPerformed(ActionEvent evt)
	{
		sobreEstaTela();
	}

	protected static ImageIcon createImageIcon(String path, String description)
	{
		// Resolved through Class.getResource: a relative path starts from this class's package,
		// and a leading slash starts from the classpath root. Returns null when nothing is found.
		URL imgURL = FrameReports.class.getResource(path);

		if (imgURL != null)
		{
			return new ImageIcon(Toolkit.getDefaultToolkit().createImage(imgURL));
		}

		return null;
	}

	protected void actionKeyEnter()
	{
		if (!executaActionKeyEnter)
			return;

		// Passes a null event, so gerarRelatorio and getParametros must not depend on one.
		emitirRelatorio(null);
	}

	private void initButtons()
	{
		// The manager may supply its own buttons. With no manager, or when it returns null, plain
		// "OK" and "Cancelar" buttons are created instead.
		if (TelaController.getInstance().getManager() != null)
		{
			btOk = TelaController.getInstance().getManager().getButtonEmitirRelatorio(this);
			btCancel = TelaController.getInstance().getManager().getButtonCancelar(this);
		}

		if (btOk == null)
		{
			btOk = new JButton("OK");
		}

		btOk.setVerticalTextPosition(JButton.CENTER);
		btOk.setMnemonic(KeyEvent.VK_O);

		if (btCancel == null)
		{
			btCancel = new JButton("Cancelar");
		}
		btCancel.setMnemonic('C');

		changeState(true);

		btOk.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				emitirRelatorio(ae);
			}
		});

		btCancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				actionVoltar(ae);
			}
		});
	}

	/**
	 * Metodo que puxa os parametros da tela e faz a emissao do relatorio
	 */
	public boolean emitirRelatorio(ActionEvent ae)
	{
		// Returns true only when validation passes and gerarRelatorio returns true. For example,
		// if validaCampos returns false, getParametros is never called and the result is false.
		if (validaCampos())
		{
			// A report that fails keeps the dialog, and its parameters, open.
			if (gerarRelatorio(getParametros()))
			{
				dispose();
				return true;
			}
		}

		return false;
	}

	/**
	 * Return true to let emitirRelatorio dispose the dialog; false keeps it open.
	 */
	public abstract boolean gerarRelatorio(Map<String, Object> parametros);

	/**
	 * Obtem os parametros da Tela Filha. <br />
	 * 
	 * @return Map com os parametros.
	 */
	protected abstract Map<String, Object> getParametros();

	/**
	 * Seta os parametros para a tela Filha. <br />
	 * 
	 * @param parametros
	 *            Map com os parametros.
	 */
	public abstract void setParametros(Map<String, Object> parametros);

	/**
	 * Metodo que valida os campos do formulario
	 */
	protected boolean validaCampos()
	{
		// The default accepts any input; override it to block emission.
		return true;
	}

	/**
	 * Obtem o objeto da tela pai
	 */
	protected Object getObjeto()
	{
		return null;
	}

	/**
	 * Atualiza os campos do formulario
	 */
	public abstract void refreshCampos();

	/**
	 * Construtor do Menu
	 */
	public abstract void constructMenu(JMenuBar menuBar, final FrameReports frame);

	/**
	 * disparado no clique do botao voltar que simplesmente volta para a tela anterior
	 */
	public boolean actionVoltar(ActionEvent ae)
	{
		// The default just disposes and returns true.
		dispose();

		return true;
	}

	/**
	 * metodo que exibe uma janela com informacoes sobre a classe da tela atual
	 */
	public void sobreEstaTela()
	{
		// getClass reports the runtime subclass, so the dialog names the concrete screen.
		String text = this.getClass().getName();
		JTextArea textArea = new JTextArea(text);
		textArea.setColumns(30);
		textArea.setLineWrap(false);
		textArea.setWrapStyleWord(true);
		textArea.setEditable(false);
		// Line wrap is off, so the text stays on one line sized to its preferred width.
		textArea.setSize(textArea.getPreferredSize().width, 1);

		JOptionPane.showMessageDialog(this, textArea, "Sobre esta tela!", JOptionPane.INFORMATION_MESSAGE);

	}

	/**
	 * Metodo que exibe uma janela com informacoes sobre o nome do Jasper Report configurado na tela atual.
	 */
	public void showJasperName()
	{
		// Only subclasses that implement IFrameReports have a report name; any other gets an
		// informational message instead.
		if (!(this instanceof IFrameReports))
		{
			MessagesDialog.informMessage(this, "Não foi possível obter o Jasper Name");
			return;
		}

		IFrameReports fr = (IFrameReports) this;

		/* pega o texto */
		String text = fr.getJasperReportName();

		// A null or empty name is replaced by a notice that no Jasper is configured.
		if (text == null || text.isEmpty())
		{
			text = "Não há nenhum Jasper configurado para esta tela neste momento.";
		}

		JTextArea textArea = new JTextArea(text);
		textArea.setColumns(30);
		textArea.setLineWrap(false);
		textArea.setWrapStyleWord(true);
		textArea.setEditable(false);
		textArea.setSize(textArea.getPreferredSize().width, 1);

		JOptionPane.showMessageDialog(this, textArea, "Jasper Name", JOptionPane.INFORMATION_MESSAGE);

	}

	public static void showSobreEsteRegistro(Object obj)
	{
		// A null object does nothing. Otherwise TelaController must have a manager, because the
		// result of getManager is used without a check.
		if (obj != null)
		{
			ITelaManager manager = TelaController.getInstance().getManager();

			manager.sobreEsteRegistro(null, obj);
		}
	}

	protected abstract void sobreEsteRegistro();

	/**
	 * define o acesso dos componentes de acordo com as permissoes. <br />
	 * 
	 */
	protected void verificarPermissoes()
	{
		// desenvolvido para ser implementado quando necessario.
	}

	public JButton getBtCancel()
	{
		return btCancel;
	}

	public void setBtCancel(JButton btCancel)
	{
		this.btCancel = btCancel;
	}

	/**
	 * Seta o botao default da tela
	 */
	public void setDefaultButton(JButton bt)
	{
		// Makes plain Enter press bt through the root pane's default-button handling.
		getRootPane().setDefaultButton(bt);
	}

	public JPanel getPanelCenter()
	{
		return panelCenter;
	}

	public void setPanelCenter(JPanel panelCenter)
	{
		this.panelCenter = panelCenter;
	}

	@Override
	public boolean containsAction(String action)
	{
		if (daapActions.containsKey(action))
			return true;

		return false;
	}

	@Override
	public AbstractDaapAction getAction(String action)
	{
		return daapActions.get(action);
	}

	@Override
	public AbstractDaapAction getActionFromMethod(String actionMethod)
	{
		// Converts the method string to its action name first, so a method string and its name
		// find the same entry.
		String action = AbstractDaapAction.getActionName(actionMethod);

		return daapActions.get(action);
	}

	@Override
	public void putAction(String actionName, AbstractDaapAction actionValue)
	{
		// A null name or value is ignored, so this path never stores nulls.
		if (actionName == null || actionValue == null)
			return;

		daapActions.put(actionName, actionValue);
	}

	@Override
	public void putActionFromMethod(Window window, PanelComponents panel, String method)
	{
		if (method != null)
		{
			String actionName = AbstractDaapAction.getActionName(method);

			try
			{
				// A GuiException is printed and swallowed; no action is registered, and any
				// earlier entry under the name stays.
				AbstractDaapAction actionValue = AbstractDaapAction.createAbstractActionFromMethod(window, panel, method);

				putAction(actionName, actionValue);

			} catch (GuiException e)
			{
				e.printStackTrace();
			}
		}
	}

	public void refreshDaapActions()
	{
		// Calls carregaComponents on every registered action, in HashMap order, which is
		// unspecified.
		Collection<AbstractDaapAction> actions = daapActions.values();

		for (AbstractDaapAction a : actions)
		{
			a.carregaComponents();
		}
	}

	@Override
	public AbstractDaapAction createAction(Window window, PanelComponents panel, String method) throws GuiException
	{
		// An action already registered under the derived name is returned as is, so repeated calls
		// give the same instance. A null method, or a null from the factory, returns null. Unlike
		// putActionFromMethod, a GuiException reaches the caller.
		if (method != null)
		{
			String actionName = AbstractDaapAction.getActionName(method);

			/* verifica se a action ja existe */
			if (containsAction(actionName))
				return getAction(actionName);

			/* cria uma action com base no metodo */
			AbstractDaapAction action = AbstractDaapAction.createAbstractActionFromMethod(window, panel, method);

			if (action != null)
			{
				putAction(AbstractDaapAction.getActionName(method), action);

				return action;
			}
		}

		return null;
	}

	public IGerarRelatorio getiGerarRelatorio()
	{
		return iGerarRelatorio;
	}

	public void setiGerarRelatorio(IGerarRelatorio iGerarRelatorio)
	{
		this.iGerarRelatorio = iGerarRelatorio;
	}

	public TimestampField getDataIniciar()
	{
		return dataIniciar;
	}

	public void setDataIniciar(TimestampField dataIniciar)
	{
		this.dataIniciar = dataIniciar;
	}

	public String getClassName()
	{
		return className;
	}

	public void setClassName(String className)
	{
		this.className = className;
	}

	@Override
	public JMenuBar getJMenuBar()
	{
		// Returns the bar built in initLayout, the same one setJMenuBar installed.
		return jMenuBar1;
	}
}
