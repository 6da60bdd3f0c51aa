/*
 * Provides an abstract search dialog: a banner at the top for a message and an image, a filter
 * form and a table panel in the middle, and a row of buttons at the bottom. Each constructor works
 * out the IResultConsulta that will receive the choice, builds the layout and then the menu bar.
 * Subclasses supply the search, delete, register and reference-check steps. refreshTable copies
 * the shared dados list into the table model. Double-click, Enter or the Selecionar button leads
 * to selecionar, which passes the chosen row or rows to the receiver and closes the dialog. A
 * name-keyed map of AbstractDaapAction objects lets callers create actions once and reuse them.
 */
package dalritra.gui.consulta;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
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
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import dalritra.beans.ITelaManager;
import dalritra.exceptions.GuiException;
import dalritra.gui.IFrameBuffer;
import dalritra.gui.PanelComponents;
import dalritra.gui.actions.AbstractDaapAction;
import dalritra.gui.cadastro.JFrameCadastro;
import dalritra.gui.components.table.TableBase;
import dalritra.gui.components.table.TableModelBase;
import dalritra.gui.constructor.TelaController;
import dalritra.gui.images.Imagens;
import dalritra.gui.menu.IMenuPersonalizado;
import dalritra.gui.messages.MessagesDialog;
import dalritra.gui.panel.GradientPanel;
import dalritra.gui.security.IFrameSecurity;
import dalritra.gui.security.IItemSecurity;
import dalritra.gui.util.ExcelExport;
import dalritra.gui.util.FileAction;

public abstract class FrameConsulta extends JDialog implements IResultConsulta,IFrameBuffer,IFrameSecurity
{
	/**
	 * These three values are the accepted tipo arguments of setOutputMessage, and each one picks a
	 * different icon for the message label.
	 */
	public static String ERROR = "ERROR";
	public static String INFORMATION = "INFORMATION";
	public static String WARNING = "WARNING";
	protected boolean cadastrar;
	/**
	 * Set by selecionar to the single selected item, or to the whole selection list when
	 * multipleSelection is on and a receiver exists.
	 */
	protected Object selectedObject;
	/**
	 * selecionar always sets this to the list of selected items, whatever the selection mode.
	 */
	protected Object selectedArray;
	/**
	 * refreshTable copies this list into the model, so the table only shows what a subclass has
	 * put here.
	 */
	protected ArrayList dados = new ArrayList();
	/**
	 * Receives the selection in selecionar; when null, the selection is only stored in the fields
	 * and the dialog still closes.
	 */
	protected IResultConsulta result;
	/**
	 * Shown in the message label when setOutputMessage is given an empty string.
	 */
	protected String message;
	protected ImageIcon imagem;
	protected JButton btSelecionar = new JButton();
	protected JButton btExcluir = new JButton();
	protected JButton btVoltar = new JButton();
	protected JButton btCadastrar = new JButton();
	protected JButton btPesquisar = new JButton();
	protected JPanel panelNorth = new JPanel();
	protected JPanel panelCenter = new JPanel();
	protected JPanel panelSouth = new JPanel();
	protected JLabel lMessage;
	protected JLabel lImage;
	protected JPanel panelMessage;
	protected JPanel panelImage;
	protected JPanel panelFilter = new JPanel();
	protected JPanel panelTable = new JPanel();
	protected JLabel lbCodigo = new JLabel("C\u00f3digo:");
	protected JLabel lbDescricao = new JLabel("Descri\u00e7\u00e3o:");
	protected JTextField jtCodigo = new JTextField();
	protected JTextField jtDescricao = new JTextField();
	protected TableBase table = new TableBase();
	protected TableModelBase model;
	protected JScrollPane jScrollPane = new JScrollPane(table);
	protected JMenuBar jMenuBar1;
	protected JMenu mnSobre;
	protected JMenuItem mniEstaTela;
	protected JMenuItem mniEsteRegistro;
	protected JMenuItem mniMinimize;
	protected JMenuItem mniExcel;
	protected JMenuItem mniCsv;
	/**
	 * When true, selecionar hands the receiver the full list of selected items instead of one
	 * item.
	 */
	protected boolean multipleSelection = false;
	protected ArrayList<IItemSecurity> itensPermissions = new ArrayList<IItemSecurity>();
	/**
	 * Keys are the names that AbstractDaapAction.getActionName derives from method names, so the
	 * lookups by name and by method name reach the same entry.
	 */
	protected Map<String,AbstractDaapAction> daapActions = new HashMap<String,AbstractDaapAction>();
	private String className;
	/**
	 * The owner becomes the result receiver only if it implements IResultConsulta. cadastrar stays
	 * false here, so the Cadastrar button is hidden.
	 */
	public FrameConsulta(Window owner, boolean modal)
	{
		super(owner);
		this.setLocationRelativeTo(owner);
		if (owner instanceof IResultConsulta)
			this.result = (IResultConsulta)owner;
		this.setModal(modal);
		this.initLayout();
		this.createMenuBar();
	}
	/**
	 * An explicit receiver takes priority; a null one falls back to the owner when the owner
	 * implements IResultConsulta.
	 */
	public FrameConsulta(Window owner, boolean modal, IResultConsulta result)
	{
		super(owner);
		this.setLocationRelativeTo(owner);
		this.result = result;
		if (this.result == null)
		{
			if (owner instanceof IResultConsulta)
				this.result = (IResultConsulta)owner;
		}
		this.setModal(modal);
		this.initLayout();
		this.createMenuBar();
	}
	/**
	 * The delegated constructor has already run setCadastrar while the flag was still false, so it
	 * is called again to show or hide the button with the real value.
	 */
	public FrameConsulta(Window owner, boolean modal, boolean cadastrar, IResultConsulta result)
	{
		this(owner, modal, result);
		this.cadastrar = cadastrar;
		this.setCadastrar();
	}
	
	/**
	 * The south panel is built before the center panel. Its initActions attaches the search
	 * listener to btPesquisar, and createFilterForm then places that same button in the filter
	 * form.
	 */
	private void initLayout()
	{
		this.setLayout(new BorderLayout());
		// Closing from the title bar only disposes the dialog. No result is sent to the receiver.
		this.addWindowListener(new WindowAdapter()
		   {
			   public void windowClosing(WindowEvent we)
			   {
				   dispose();
			   }
		   });
		this.initPanelNorth();
		this.initPanelSouth();
		this.initPanelCenter();
        //ESCAPE
        getRootPane().getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW ).put(KeyStroke.getKeyStroke( "ESCAPE" ), "fechar" );
        getRootPane().getActionMap().put( "fechar", new AbstractAction( "fechar" )
		{
			public void actionPerformed( ActionEvent e ) {
					dispose();
				}
			} ); 
        this.addActionsTable();
		this.setCadastrar();
	}
	/**
	 * Because this runs from the constructors, the subclass's constructMenu is called before the
	 * subclass's own field initializers have run.
	 */
	protected void createMenuBar()
	{
        jMenuBar1 = new JMenuBar();
        mnSobre = new JMenu();
        mniEstaTela = new JMenuItem();
        mniEsteRegistro = new JMenuItem();
        mniMinimize = new JMenuItem();
        mniExcel = new JMenuItem();
        mniCsv = new JMenuItem();

        mnSobre.setMnemonic('o');
        mnSobre.setText("Sobre");

        // The F2, F3, F4 and F7 accelerators work without opening the menu. The CSV item further
        // down has only a mnemonic.
        mniEstaTela.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F2, 0));
        mniEstaTela.setMnemonic('T');
        mniEstaTela.setText("Tela");
        mniEstaTela.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                mniEstaTelaActionPerformed(evt);
            }
        });
        mnSobre.add(mniEstaTela);

        mniEsteRegistro.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F3, 0));
        mniEsteRegistro.setMnemonic('R');
        mniEsteRegistro.setText("Registro");
        mniEsteRegistro.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                mniEsteRegistroActionPerformed(evt);
            }
        });
        mnSobre.add(mniEsteRegistro);

        mniMinimize.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F4, 0));
        mniMinimize.setMnemonic('M');
        mniMinimize.setText("Minimize");
        mniMinimize.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                mniMinimizeActionPerformed(evt);
            }
        });
        mnSobre.add(mniMinimize);

        mniExcel.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F7, 0));
        mniExcel.setMnemonic('E');
        mniExcel.setText("Exportar para Excel");
        mniExcel.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                mniExportExcelActionPerformed(evt);
            }
        });
        mnSobre.add(mniExcel);

        mniCsv.setMnemonic('V');
        mniCsv.setText("Exportar para CSV");
        mniCsv.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                mniExportCSVActionPerformed(evt);
            }
        });
        mnSobre.add(mniCsv);

        jMenuBar1.add(mnSobre);

        // Subclass menus are added after the Sobre menu, so they appear to its right.
        constructMenu(jMenuBar1, this);

        setJMenuBar(jMenuBar1);
	}
    /**
     * Exports the current table through the same static helper that JFrameCadastro uses.
     */
    protected void mniExportCSVActionPerformed(java.awt.event.ActionEvent evt) {
		JFrameCadastro.serializeTableAsCSVFile(this,table);
    }
    private void mniEsteRegistroActionPerformed(java.awt.event.ActionEvent evt)
    {
    	sobreEsteRegistro();
    }
    /**
     * Minimizing is handled by the shared screen manager, not by this dialog.
     */
    private void mniMinimizeActionPerformed(java.awt.event.ActionEvent evt)
	{
		TelaController.getInstance().getManager().minimizeDialog(this);
	}
    private void mniExportExcelActionPerformed(java.awt.event.ActionEvent evt)
    {
    	exportExcel();
    }
    /**
     * A null file from the chooser means the user cancelled, and nothing is written. After a
     * successful export the containing folder is opened. Any exception is printed and shown to the
     * user, and the dialog stays open.
     */
    protected void exportExcel() {
		if (table!=null)
		{
			File file = MessagesDialog.openFileChosser(this, true, "table.xls");
			if (file!=null)
			{
				try {
					ExcelExport.exportXLS(table, file);
					MessagesDialog.informMessage(this, "Arquivo exportado com sucesso!");
					FileAction.openFile(file.getParentFile());
				}
				catch(Exception e)
				{
					e.printStackTrace();
					MessagesDialog.showException(this,e);
				}
			}
		}
	}
	private void mniEstaTelaActionPerformed(java.awt.event.ActionEvent evt)
	{
		sobreEstaTela();
    }
    public void sobreEstaTela()
    {
    	// getClass gives the runtime class, so this shows the concrete subclass name, not
    	// FrameConsulta.
    	String text = this.getClass().getName();
		// A read-only text area is used instead of plain text so the class name can be selected
		// and copied from the message box.
		JTextArea textArea = new JTextArea(text);
		textArea.setColumns(30);
		textArea.setLineWrap(false);
		textArea.setWrapStyleWord(true);
		textArea.setEditable(false);
		textArea.setSize(textArea.getPreferredSize().width, 1);
		JOptionPane.showMessageDialog(this,
		    textArea,
		    "Sobre esta tela!",
		    JOptionPane.INFORMATION_MESSAGE);
	}
    
	/**
	 * Exibe as informações sobre o registro selecionado na tabela.
	 */
	protected void sobreEsteRegistro()
	{
		// Does nothing unless the table reports exactly one selected item. Details are shown by
		// the screen manager.
		if (this.table!=null && this.table.getOnlySelectedItem()!=null)
		{
			ITelaManager manager = TelaController.getInstance().getManager();
	    	manager.sobreEsteRegistro(this,this.table.getOnlySelectedItem());
		}
    }

	/**
	 * Null arguments leave the matching part unchanged, and so does an empty image name. A message
	 * is always shown with the information icon in black. The screen's class name is recorded only
	 * here.
	 */
	protected void initTelaInfo(String title, String mensagem, String imagem)
	{
		if (title != null)
			setTitle(title);
		if (mensagem != null)
			setOutputMessage(mensagem,null,FrameConsulta.INFORMATION);
		if (imagem != null && !imagem.equals(""))
			setImagem(Imagens.getInstance().createIcon(imagem));
		this.setClassName();
	}
	protected void addActionsTable()
	{
		// A double-click goes through selecionarAction, which does nothing if no rows are
		// selected.
		this.table.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				if (e.getClickCount()>1)
				{
					selecionarAction(null);
				}
						
			}
		});
		this.table.addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent e)
			{
				super.keyPressed(e);
				// Enter and Delete first check that the selected row index lies within the table's
				// data. No selection gives -1, so the handler returns early. Enter then calls
				// selecionar directly.
				if (e.getKeyCode()==KeyEvent.VK_ENTER)
				{
					if (table.getSelectedRow()<0 || table.getSelectedRow()>=table.getDados().size()) return;
					selecionar();
				}
				if (e.getKeyCode()==KeyEvent.VK_DELETE)
				{
					if (table.getSelectedRow()<0 || table.getSelectedRow()>=table.getDados().size()) return;
					excluirAction(null);
				}
			}
		});
	}
	/**
	 * The banner is split 80/20 in width between the message panel and the gradient image panel.
	 */
	private void initPanelNorth()
	{
		this.panelNorth.setLayout(new GridBagLayout());
		this.panelNorth.setBackground(Color.WHITE);
		this.panelNorth.setBorder(BorderFactory.createEtchedBorder());
		this.panelNorth.setMaximumSize(new Dimension(Short.MAX_VALUE, 50));
		this.panelNorth.setPreferredSize(new Dimension(100, 50));
		this.panelMessage = new JPanel();
		this.lMessage = new JLabel();
		this.panelImage = new GradientPanel(Color.WHITE,Color.LIGHT_GRAY);
		this.panelImage.setLayout(new BorderLayout());

		// With a null layout the message label keeps its fixed bounds of 380 by 20 at offset
		// 30,20, so long messages are clipped rather than wrapped.
		this.panelMessage.setLayout(null);
		this.panelMessage.setBackground(Color.WHITE);
		this.lMessage.setText(" ");
		this.panelMessage.add(this.lMessage);
		this.lMessage.setBounds(30, 20, 380, 20);
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 0.8;
		gridBagConstraints.weighty = 1.0;
		this.panelNorth.add(this.panelMessage, gridBagConstraints);
		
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
		this.getContentPane().add(this.panelNorth, BorderLayout.NORTH);
	}
	private void initPanelSouth()
	{
		// Buttons are added left to right in this order: Selecionar, Excluir, Cadastrar, Voltar.
		// Only Cadastrar has no horizontal fill.
		this.panelSouth.setLayout(new GridBagLayout());
		this.panelSouth.setBorder(BorderFactory.createEtchedBorder());
		this.panelSouth.setPreferredSize(new Dimension(100, 50));
		this.btSelecionar.setMnemonic('S');
		this.btSelecionar.setText("Selecionar");
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(0, 1, 0, 1);
		this.panelSouth.add(this.btSelecionar, gridBagConstraints);
		this.btExcluir.setMnemonic('E');
		this.btExcluir.setText("Excluir");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(0, 1, 0, 1);
		this.panelSouth.add(this.btExcluir, gridBagConstraints);
		this.btCadastrar.setMnemonic('C');
		this.btCadastrar.setText("Cadastrar");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(0, 1, 0, 1);
		this.panelSouth.add(this.btCadastrar, gridBagConstraints);
		this.btVoltar.setMnemonic('V');
		this.btVoltar.setText("Voltar");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(0, 1, 0, 1);
		this.panelSouth.add(this.btVoltar, gridBagConstraints);
		// btPesquisar is not placed in this panel. Only its mnemonic is set here, and
		// createFilterForm adds it to the filter form.
		this.btPesquisar.setMnemonic('P');
		this.initActions();
		this.getContentPane().add(this.panelSouth, BorderLayout.SOUTH);
	}
	private void initPanelCenter()
	{
		this.panelCenter.setLayout(new GridBagLayout());
		this.panelFilter.setLayout(new GridBagLayout());
		this.panelFilter.setBorder(BorderFactory.createEtchedBorder());
		this.panelFilter.setAlignmentX(Component.LEFT_ALIGNMENT);
		this.panelFilter.setAlignmentY(Component.TOP_ALIGNMENT);
		// The filter row has no weight, so it keeps its preferred height. The table panel in row 1
		// has weights of 1.0 and takes all the extra space.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTH;
		this.panelCenter.add(this.panelFilter, gridBagConstraints);
		this.panelTable.setLayout(new BorderLayout());
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		this.panelCenter.add(this.panelTable, gridBagConstraints);
		this.getContentPane().add(this.panelCenter, BorderLayout.CENTER);
		// Runs last, after the filter panel has been placed, so an override can fill it freely.
		this.createFilterForm(this.panelFilter);
	}
	public void createFilterForm(JPanel panel)
	{
		// Replaces the label and field objects created by the field initializers with new ones, so
		// subclasses should read jtCodigo and jtDescricao only after this runs.
		lbCodigo = new JLabel();
		jtCodigo = new JTextField();
		lbDescricao = new JLabel();
		jtDescricao = new JTextField();
		
		panel.setLayout(new GridBagLayout());
		lbCodigo.setText("C\u00f3digo:");
		// Default constraints place each component after the previous one on the same row: code
		// label, code field, description label, description field, then the search button.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(0, 4, 0, 4);
		panel.add(lbCodigo, gridBagConstraints);
		jtCodigo.setPreferredSize(new Dimension(70, 20));
		panel.add(jtCodigo, new GridBagConstraints());
		lbDescricao.setText("Descri\u00e7\u00e3o:");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(0, 4, 0, 4);
		panel.add(lbDescricao, gridBagConstraints);
		jtDescricao.setPreferredSize(new Dimension(250, 20));
		panel.add(jtDescricao, new GridBagConstraints());
		btPesquisar.setMnemonic('P');
		btPesquisar.setText("Pesquisar");
		panel.add(btPesquisar, new GridBagConstraints());
	}
	/**
	 * tipo must not be null. An unknown tipo leaves whatever icon was set before. For example,
	 * ("Salvo", null, WARNING) shows the warning icon with the text "  Salvo" in black.
	 */
	public void setOutputMessage(String mensagem, Color cor, String tipo)
	{
		String img = "";
		if (tipo.equals(ERROR))
			img = "error.png";
		else if (tipo.equals(WARNING))
			img = "warning.png";
		else if (tipo.equals(INFORMATION))
			img = "inform.png";
		if (!img.equals(""))
		{
			this.lMessage.setIcon(Imagens.getInstance().createIcon(img));
		}
		// An empty string falls back to the stored message field. mensagem itself must not be
		// null.
		if (mensagem.equals(""))
		{
			this.lMessage.setText("  " + this.message);
		}
		else
		{
			this.lMessage.setText("  " + mensagem);
		}
		if (cor != null)
		{
			this.lMessage.setForeground(cor);
		}
		else
		{
			this.lMessage.setForeground(Color.BLACK);
		}
	}
	/**
	 * Each call adds a new label to the center of the image panel and keeps a reference to the
	 * icon in imagem.
	 */
	public void setImagem(ImageIcon img)
	{
		this.imagem = img;
		this.lImage = new JLabel(img);
		this.panelImage.add(this.lImage, BorderLayout.CENTER);
	}
	/**
	 * Reads the cadastrar flag each time, so after changing the flag this must be called again to
	 * update the button.
	 */
	protected void setCadastrar()
	{
		this.btCadastrar.setVisible(this.cadastrar);
	}
	private void initActions()
	{
		this.btPesquisar.addActionListener(new ActionListener()
		   {
			   public void actionPerformed(ActionEvent evt)
			   {
				   pesquisarAction(evt);
			   }
		   });
		this.btExcluir.addActionListener(new ActionListener()
		   {
			   public void actionPerformed(ActionEvent evt)
			   {
				   excluirAction(evt);
			   }
		   });
		this.btVoltar.addActionListener(new ActionListener()
		   {
			   public void actionPerformed(ActionEvent evt)
			   {
				   voltarAction(evt);
			   }
		   });
		this.btCadastrar.addActionListener(new ActionListener()
		   {
			   public void actionPerformed(ActionEvent evt)
			   {
				   cadastrarAction(evt);
			   }
		   });
		this.btSelecionar.addActionListener(new ActionListener()
		   {
			   public void actionPerformed(ActionEvent evt)
			   {
				   selecionarAction(evt);
			   }
		   });
	}
	/**
	 * refreshTable rebuilds the model from dados, so the new rows appear only if pesquisar has
	 * updated that list.
	 */
	public void pesquisarAction(ActionEvent evt)
	{
		this.pesquisar();
		this.refreshTable();
	}
	/**
	 * Deletion is refused with an error when verificarReferencias returns false. Otherwise the
	 * user must confirm. A GuiException from excluir is shown to the user, and the table is
	 * refreshed whether or not the delete succeeded.
	 */
	public void excluirAction(ActionEvent evt)
	{
		if (this.verificarReferencias())
		{
			if (MessagesDialog.confirmMessageSimNao(this, "Excluir", "Deseja realmente excluir o(s) item(s) selecionado(s)?"))
			{
				try {
					this.excluir();
				} catch (GuiException e) {
					MessagesDialog.showGuiException(e);
					e.printStackTrace();
				}
				this.refreshTable();
			}
		}
		else
		{
			MessagesDialog.errorMessage("Este Item n\u00e3o pode ser exclu\u00eddo por possuir\ndepend\u00eancias no Banco de Dados.");
		}
	}
	public void voltarAction(ActionEvent evt)
	{
		this.dispose();
	}
	public void cadastrarAction(ActionEvent evt)
	{
		this.cadastrar();
	}
	/**
	 * Shared by the button and the double-click. An empty or null selection is ignored, and the
	 * dialog stays open.
	 */
	public void selecionarAction(ActionEvent evt)
	{
		ArrayList array = this.table.getSelectedItens();
		if (array!=null && this.table.getSelectedItens().size()>0)
			this.selecionar();
	}

	public JPanel getPanelSouth() {
		return panelSouth;
	}
	public void setPanelSouth(JPanel panelSouth) {
		this.panelSouth = panelSouth;
	}
	public JPanel getPanelNorth() {
		return panelNorth;
	}
	public void setPanelNorth(JPanel panelNorth) {
		this.panelNorth = panelNorth;
	}
	public JPanel getPanelCenter() {
		return panelCenter;
	}
	public void setPanelCenter(JPanel panelCenter) {
		this.panelCenter = panelCenter;
	}
	public JPanel getPanelMessage() {
		return panelMessage;
	}
	public void setPanelMessage(JPanel panelMessage) {
		this.panelMessage = panelMessage;
	}
	public JPanel getPanelImage() {
		return panelImage;
	}
	public void setPanelImage(JPanel panelImage) {
		this.panelImage = panelImage;
	}
	public JPanel getPanelFilter() {
		return panelFilter;
	}
	public void setPanelFilter(JPanel panelFilter) {
		this.panelFilter = panelFilter;
	}
	public JPanel getPanelTable() {
		return panelTable;
	}
	public void setPanelTable(JPanel panelTable) {
		this.panelTable = panelTable;
	}
	/**
	 * These hooks are supplied by the subclass. excluir may report a failure through GuiException,
	 * which excluirAction catches.
	 */
	protected abstract boolean verificarReferencias();
	protected abstract void pesquisar();
	protected abstract void excluir() throws GuiException;
	protected abstract void cadastrar();
	protected abstract void refreshDados();
	/**
	 * model is never assigned in this class, so a subclass must set it before any search, delete
	 * or refresh. updateUI makes the table redraw with the new rows.
	 */
	public void refreshTable()
	{
		this.model.removerAll();
		this.model.addAll(this.dados);
		this.table.removeAll();
		this.table.updateUI();
	}
	/**
	 * Only JTextFields that are direct children of the filter panel get the handlers. Fields
	 * nested inside sub-panels are skipped.
	 */
	protected void adicionarEventos()
	{
		Component[] componentes = panelFilter.getComponents();
		for (int i=0;i<componentes.length;i++)
		{
			Component componente = componentes[i];
			if (componente instanceof JTextField)
				this.adicionarEvento((JTextField)componente);
		}
	}
	protected void adicionarEvento(final JTextField campo)
	{
		// A JTextField fires its ActionListener on Enter, so pressing Enter in any filter field
		// runs the same search and refresh as the button.
		campo.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				pesquisar();
				refreshTable();
			}
		});
		campo.addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent e)
			{
				super.keyPressed(e);
				// F3 only replaces the field text; it does not run the search, so the user still
				// presses Enter afterwards.
				if (e.getKeyCode()==KeyEvent.VK_F3)
				{
					campo.setText("%%");
				}
			}
		});
	}
	/**
	 * Both selection fields are always recorded before the receiver is checked, so with no
	 * receiver a caller can still read them through the getters after the dialog closes.
	 */
	protected void selecionar()
	{
		this.selectedObject = this.table.getOnlySelectedItem();
		this.selectedArray = this.table.getSelectedItens();
		if (this.result != null)
		{
			if (this.multipleSelection)
				this.selectedObject = this.table.getSelectedItens(); 
			else
				this.selectedObject = this.table.getOnlySelectedItem(); 
			this.result.resultConsulta(this.selectedObject);
		}
		// The dialog is disposed in every case, including when there is no receiver.
		this.dispose();
	}
	public boolean isMultipleSelection()
	{
		return multipleSelection;
	}
	public void setMultipleSelection(boolean multipleSelection)
	{
		this.multipleSelection = multipleSelection;
	}
	
	/**
	 * Selecting all of the existing text lets the user's next keystrokes replace the previous
	 * filter.
	 */
	public void requestFocusDescricao()
	{
		if (this.jtDescricao!=null)
		{
			this.jtDescricao.requestFocus();
			this.jtDescricao.select(0,this.jtDescricao.getText().length());
		}
	}
	/**
	 * Called once from createMenuBar, during construction, with the menu bar already holding the
	 * Sobre menu.
	 */
	public abstract void constructMenu(JMenuBar menuBar, final FrameConsulta frame);
	/**
	 * Returns no custom menu builder by default.
	 */
	public IMenuPersonalizado getConstrutorMenu()
	{
		return null;
	}
	public boolean containsAction(String action) {
		if (this.daapActions.containsKey(action))
		{
			return true;
		}
		return false;
	}
	public AbstractDaapAction getAction(String action) {
		return this.daapActions.get(action);
	}
	/**
	 * The method name is converted to an action name first, so this finds entries stored by
	 * putActionFromMethod or createAction.
	 */
	public AbstractDaapAction getActionFromMethod(String actionMethod) {
		String action = AbstractDaapAction.getActionName(actionMethod);
		return this.daapActions.get(action);
	}
	/**
	 * Null names or values are ignored. An existing name is overwritten.
	 */
	public void putAction(String actionName, AbstractDaapAction actionValue) {
		if (actionName == null || actionValue == null)
			return;
		this.daapActions.put(actionName, actionValue);
	}
	public Object getSelectedObject() {
		return selectedObject;
	}
	public void setSelectedObject(Object selectedObject) {
		this.selectedObject = selectedObject;
	}
	public Object getSelectedArray() {
		return selectedArray;
	}
	public void setSelectedArray(Object selectedArray) {
		this.selectedArray = selectedArray;
	}
	/**
	 * Always rebuilds and replaces any action already stored under that name. A creation failure
	 * is only printed, and the map is left unchanged.
	 */
	public void putActionFromMethod(Window window,PanelComponents panel,String method)
	{
		if (method != null)
		{
			String actionName = AbstractDaapAction.getActionName(method);
			try {
				AbstractDaapAction actionValue = 
					AbstractDaapAction.createAbstractActionFromMethod(window,panel,method);
				this.putAction(actionName, actionValue);
			} catch (GuiException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Atualiza todos os botões (actions) abertos.
	 * Mantendo os estados e enabled corretos.
	 * Validando-os novamente.
	 */
	public void refreshDaapActions()
	{
		// Asks every stored action to reload its components, so their enabled state is worked out
		// again.
		Collection<AbstractDaapAction> actions = this.daapActions.values();
		for (AbstractDaapAction action : actions)
		{
			action.carregaComponents();
		}
	}
	/**
	 * Unlike putActionFromMethod, this returns the cached action when the name already exists and
	 * lets a GuiException reach the caller. It returns null for a null method or when creation
	 * produces no action.
	 */
	public AbstractDaapAction createAction(Window window,PanelComponents panel,String method) throws GuiException {
		if (method!=null)
		{
			String actionName = AbstractDaapAction.getActionName(method);
			if (this.containsAction(actionName))
			{
				return this.getAction(actionName);
			}
			AbstractDaapAction action = AbstractDaapAction.createAbstractActionFromMethod(window,panel,method);
			if (action!=null)
			{
				this.putAction(AbstractDaapAction.getActionName(method), action);
				return action;
			}
		}
		return null;
	}
	public IResultConsulta getResult() {
		return result;
	}
	public void setResult(IResultConsulta result) {
		this.result = result;
	}
	/**
	 * Permissions are kept in insertion order, and duplicates are allowed.
	 */
	public void addPermission(IItemSecurity item) {
		this.itensPermissions.add(item);
	}
	public ArrayList<IItemSecurity> getPermissions() {
		return this.itensPermissions;
	}
	/**
	 * Returns false by default.
	 */
	public boolean isPesquisarDefault()
	{
		return false;
	}
	public String getClassName() {
		return className;
	}
	/**
	 * Records the runtime subclass name. initTelaInfo calls this, so getClassName returns null
	 * until then.
	 */
	public void setClassName() {
		this.className = this.getClass().getName();
	}
}
