/*
 * Provides a base dialog for record-editing screens that tracks a three-value state (normal,
 * insert, update) and drives a fixed button bar, menu and keyboard shortcuts through it. The
 * constructor first fills the subclass's annotated component fields by reflection, then gets or
 * builds the buttons and wires their listeners, then builds the menu, shortcuts and panels, and
 * ends with the abstract constructMenu hook. Button clicks and shortcuts go through the public
 * state methods (insertState, editarCadastro, salvarCadastro, cancelState). Those call overridable
 * action hooks, then refreshCampos and changeState, which toggles which buttons are enabled. Menu
 * items export a TableBase found in the dialog's component tree to Excel or CSV. The inner classes
 * run a record search from searchable text fields and show the matches in a popup.
 */
package dalritra.gui.cadastro;

import java.awt.BorderLayout;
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
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import dalritra.beans.ITelaManager;
import dalritra.exceptions.GuiException;
import dalritra.gui.FrameConfig;
import dalritra.gui.IFrameBuffer;
import dalritra.gui.PanelComponents;
import dalritra.gui.actions.AbstractDaapAction;
import dalritra.gui.components.IComponent;
import dalritra.gui.components.combo.Combo;
import dalritra.gui.components.layout.Grid;
import dalritra.gui.components.loader.Loader;
import dalritra.gui.components.table.TableBase;
import dalritra.gui.constructor.TelaController;
import dalritra.gui.desktop.IDesktopItem;
import dalritra.gui.messages.MessagesDialog;
import dalritra.gui.panel.GradientPanel;
import dalritra.gui.security.IFrameSecurity;
import dalritra.gui.security.IItemSecurity;
import dalritra.gui.util.BeansUtil;
import dalritra.gui.util.ExcelExport;
import dalritra.gui.util.ListFocusTraversalPolicy;

/**
 * Frame base para ser utilizados como cadastro.
 * Possui 3 estados:
 * 1. 0 - estado normal,equivale a ESTADO_NORMAL.
 * 2. 1 - estado de inserção,equivale a ESTADO_INSERT.
 * 3. 2 - estado de edição,equivale a ESTADO_UPDATE.
 */
public abstract class FrameCadastro extends JDialog implements IDesktopItem, IFrameBuffer, IFrameSecurity{
    /**
     * Values of estado; the state methods below assign them and actionSalvar and actionKeyEnter
     * branch on them.
     */
    public static final int ESTADO_NORMAL = 0;
    public static final int ESTADO_INSERT = 1;
    public static final int ESTADO_UPDATE = 2;
    /**
     * Message type codes that setOutputMessage compares with equals to choose the label icon; they
     * are static but not final.
     */
    public static String ERROR = "ER";
    public static String INFORMATION = "IF";
    public static String WARNING = "WR";

    /**
     * Current state of the screen, starting at ESTADO_NORMAL; both the state methods and the
     * default action hooks write it, so an override of a hook may run with it already changed.
     */
    protected int estado = 0;

    /**
     * Insert, cancel, save, delete and edit may come from the screen manager in initButtons;
     * Voltar and Consultar are always created here. All of them are enabled or disabled together
     * by changeState.
     */
    protected JButton btInsert;
    protected JButton btCancel;
    protected JButton btSalvar;
    protected JButton btVoltar;
    protected JButton btApagar;
    protected JButton btEditar;
    protected JButton btConsultar;

    protected JPanel panelNorth;
    protected JPanel panelCenter;
    protected JPanel panelSouth;
    protected JPanel panelLinkApplicationWeb;
    /**
     * Status label inside panelMessage, placed by absolute bounds because that panel has a null
     * layout.
     */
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
    protected JMenuItem mniPdf;
    protected JMenuItem mniCVS;
    protected JMenuItem mniAnexarDesktop;

    /**
     * Static, so it holds the icon last passed to setImagem by any instance, not just by this
     * dialog.
     */
    protected static javax.swing.ImageIcon imgTela;

    /**
     * Fallback text that setOutputMessage shows when it is given an empty message; it starts
     * empty.
     */
    protected String message = "";

    /**
     * Owner passed to the constructor, returned by getWindowOwner and used as the parent in
     * showSobreEsteRegistro.
     */
    protected Window window;

    /**
     * When false, the Ctrl+Enter shortcut does nothing, because actionKeyEnter returns at once.
     */
    protected boolean executaActionKeyEnter = true;

    /**
     * Actions keyed by the name that AbstractDaapAction.getActionName derives from a method name;
     * createAction reuses an entry by that key, while putAction replaces it.
     */
    protected Map<String,AbstractDaapAction> daapActions =
                new HashMap<String, AbstractDaapAction>();

    /**
     * Security items for this screen; addPermission skips any item already present by equals.
     */
    protected ArrayList<IItemSecurity> itensPermissions = new ArrayList<IItemSecurity>();

    /**
     * Annotated component fields found by inicializeComponents, in the order that method meets
     * them.
     */
    protected ArrayList<FrameComponent> componentes = new ArrayList<FrameComponent>();

    /**
     * Construction order matters: initButtons must run before initLayout because initLayout adds
     * the buttons to panelSouth and would fail on null buttons. Overrides called from here, such
     * as constructMenu, refreshCampos via changeState, and verificarPermissoes, run before the
     * subclass's own field initializers and constructor body.
     */
    public FrameCadastro(Window owner,boolean modal) {
        super(owner);
        setClassName();
        setModal(modal);
        window = owner;
        // Passing null makes the scan start at the runtime subclass. Because the reflection pass
        // runs inside the superclass constructor, a subclass field initializer declared on an
        // annotated field would run later and replace the value set here.
        inicializeComponents(null);
        initButtons();
        initLayout();
    }

    protected Window getWindowOwner(){
        return window;
    }

    /**
     * Builds the menu, the root-pane key bindings and the three panels; it relies on all seven
     * buttons already existing.
     */
    private void initLayout() {
        // The content pane is replaced first, so every later getContentPane().add goes into this
        // gradient panel with its BorderLayout.
        this.setContentPane(new dalritra.gui.panel.GradientPanel(new java.awt.BorderLayout(),java.awt.Color.LIGHT_GRAY));

        jMenuBar1 = new JMenuBar();
        mnSobre = new JMenu();
        mniEstaTela = new JMenuItem();
        mniEsteRegistro = new JMenuItem();
        mniMinimize = new JMenuItem();
        mniMaximize = new JMenuItem();
        mniExcel = new JMenuItem();
        mniCVS = new JMenuItem();
        mniPdf = new JMenuItem();
        mniAnexarDesktop = new JMenuItem();

        mnSobre.setMnemonic('o');
        mnSobre.setText("Sobre");
        // Function-key accelerators: F2 shows the class name, F3 shows the current record, F4
        // minimizes, F6 maximizes, F7 exports to Excel and F8 attaches to the desktop; the CSV
        // item has no accelerator.
        mniEstaTela.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F2,0));
        mniEstaTela.setMnemonic('T');
        mniEstaTela.setText("Tela");
        mniEstaTela.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mniEstaTelaActionPerformed(evt);
        }});
        mnSobre.add(mniEstaTela);

        mniEsteRegistro.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F3,0));
        mniEsteRegistro.setMnemonic('R');
        mniEsteRegistro.setText("Registro");
        mniEsteRegistro.setIcon(dalritra.gui.images.Imagens.getInstance().createIcon("obj_debug_16.png"));
        mniEsteRegistro.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mniEsteRegistroActionPerformed(evt);
        }});
        mnSobre.add(mniEsteRegistro);

        mniMinimize.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4,0));
        mniMinimize.setMnemonic('M');
        mniMinimize.setText("Minimize");
        mniMinimize.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mniMinimizeActionPerformed(evt);
        }});
        mnSobre.add(mniMinimize);

        mniMaximize.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F6,0));
        mniMaximize.setMnemonic('x');
        mniMaximize.setText("Maximize");
        mniMaximize.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mniMaximizeActionPerformed(evt);
        }});
        mnSobre.add(mniMaximize);

        mniExcel.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F7,0));
        mniExcel.setMnemonic('E');
        mniExcel.setText("Exportar a tabela para Excel");
        mniExcel.setIcon(dalritra.gui.images.Imagens.getInstance().createIcon("page-excel.png"));
        mniExcel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mniExportExcelActionPerformed(evt);
        }});
        mnSobre.add(mniExcel);
        
        mniCVS.setMnemonic('V');
        mniCVS.setText("Exportar a tabela para CSV");
        mniCVS.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mniExportCSVActionPerformed(evt);
        }});
        mnSobre.add(mniCVS);

        mniAnexarDesktop.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F8,0));
        mniAnexarDesktop.setMnemonic('D');
        mniAnexarDesktop.setText("Anexar ao Desktop");
        mniAnexarDesktop.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Attaching to the desktop is silently skipped when no screen manager is
                // registered.
                if (TelaController.getInstance().getManager() != null){
                    TelaController.getInstance().getManager().addItemDesktop(FrameCadastro.this);
                }
        }});
        mnSobre.add(mniAnexarDesktop);

        jMenuBar1.add(mnSobre);

        setJMenuBar(jMenuBar1);

        // Closing the window through its frame runs actionVoltar; with DO_NOTHING_ON_CLOSE set at
        // the end, disposal happens only if actionVoltar calls dispose, and its return value is
        // ignored here.
        addWindowListener(new WindowAdapter(){
            public void windowClosing(WindowEvent we){
                actionVoltar(null);
            }
        });

        // Shift+Escape closes the dialog outright when in normal state or when Cancel is disabled
        // or hidden; otherwise it only cancels. For example, in insert state with Cancel enabled,
        // the first press returns to normal state and a second press closes.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
            KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,KeyEvent.SHIFT_MASK),
            "fechar");
        getRootPane().getActionMap().put("fechar", new AbstractAction("fechar") {
            public void actionPerformed(ActionEvent e) {
                if( estado==ESTADO_NORMAL || !btCancel.isEnabled()
                || !btCancel.isVisible() )
                {
                    estado = ESTADO_NORMAL;
                    actionVoltar(null);
                    return;
                }
                cancelState(null);
            }
        });

        // Ctrl+Enter runs actionKeyEnter, which inserts, edits or saves depending on the state.
        KeyStroke key = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,KeyEvent.CTRL_MASK);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(key, "acao");
        getRootPane().getActionMap().put("acao", new AbstractAction("acao") {
            public void actionPerformed(ActionEvent e) {
                actionKeyEnter();
            }
        });


        //--------SALVAR  CTRL+S-----------
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
            KeyStroke.getKeyStroke(KeyEvent.VK_S,KeyEvent.CTRL_MASK),
            "salvar");
        // Each shortcut clicks its button only when the button is both visible and enabled, so
        // shortcuts follow changeState and hideButtonsBar, and doClick sends them through the same
        // listeners as a mouse click.
        getRootPane().getActionMap().put("salvar", new AbstractAction("salvar") {
            public void actionPerformed(ActionEvent e) {
                if( btSalvar.isVisible() && btSalvar.isEnabled() )
                    btSalvar.doClick();
            }
        });

        //--------CANCELAR  ESCAPE-----------
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
            KeyStroke.getKeyStroke("ESCAPE"),
            "cancelar");
        getRootPane().getActionMap().put("cancelar", new AbstractAction("cancelar") {
            public void actionPerformed(ActionEvent e) {
                if( btCancel.isVisible() && btCancel.isEnabled() )
                    btCancel.doClick();
            }
        });

        //--------INSERIR  CTRL+I-----------
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
            KeyStroke.getKeyStroke(KeyEvent.VK_I,KeyEvent.CTRL_MASK),
            "inserir");
        getRootPane().getActionMap().put("inserir", new AbstractAction("inserir") {
            public void actionPerformed(ActionEvent e) {
                if( btInsert.isVisible() && btInsert.isEnabled() )
                    btInsert.doClick();
            }
        });

        //--------NOVO  CTRL+N-----------
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
            KeyStroke.getKeyStroke(KeyEvent.VK_N,KeyEvent.CTRL_MASK),
            "novo");
        getRootPane().getActionMap().put("novo", new AbstractAction("novo") {
            public void actionPerformed(ActionEvent e) {
                if( btInsert.isVisible() && btInsert.isEnabled() )
                    btInsert.doClick();
            }
        });

        //--------EDITAR  CTRL+E-----------
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
            KeyStroke.getKeyStroke(KeyEvent.VK_E,KeyEvent.CTRL_MASK),
            "editar");
        getRootPane().getActionMap().put("editar", new AbstractAction("editar") {
            public void actionPerformed(ActionEvent e) {
                if( btEditar.isVisible() && btEditar.isEnabled() )
                    btEditar.doClick();
            }
        });

        //--------CONSULTAR  CTRL+O-----------
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
            KeyStroke.getKeyStroke(KeyEvent.VK_O,KeyEvent.CTRL_MASK),
            "consultar");
        getRootPane().getActionMap().put("consultar", new AbstractAction("consultar") {
            public void actionPerformed(ActionEvent e) {
                if( btConsultar.isVisible() && btConsultar.isEnabled() )
                    btConsultar.doClick();
            }
        });

        //--------APAGAR  ALT+DELETE-----------
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
            KeyStroke.getKeyStroke(KeyEvent.VK_DELETE,KeyEvent.ALT_MASK),
            "apagar");
        getRootPane().getActionMap().put("apagar", new AbstractAction("apagar") {
            public void actionPerformed(ActionEvent e) {
                if( btApagar.isVisible() && btApagar.isEnabled() )
                    btApagar.doClick();
            }
        });


        // Builds the header and adds it to the NORTH region of the content pane.
        initPanelNorth();

        // Empty center panel for subclass fields; setPanelCenter later changes only the field, not
        // the panel already added here.
        panelCenter = new JPanel();

        // Button columns run from left to right: Apagar at 0, Inserir 1, Editar 2, Salvar 3,
        // Cancelar 4 and Voltar 5; btConsultar is not placed in this bar.
        panelSouth = new GradientPanel(new GridBagLayout(), java.awt.Color.LIGHT_GRAY);
        panelSouth.setBorder(javax.swing.BorderFactory.createEtchedBorder());

        panelSouth.add(btInsert,        new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
    				,GridBagConstraints.CENTER
                    ,GridBagConstraints.NONE,new Insets(0, 0, 0, 0), 0, 0));

        panelSouth.add(btEditar,        new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
    				,GridBagConstraints.CENTER
                    ,GridBagConstraints.NONE,new Insets(0, 0, 0, 0), 0, 0));

        panelSouth.add(btSalvar,       new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
    				,GridBagConstraints.CENTER
                    ,GridBagConstraints.NONE,new Insets(0, 0, 0, 0), 0, 0));

        panelSouth.add(btCancel,        new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0
    				,GridBagConstraints.CENTER
                    ,GridBagConstraints.NONE,new Insets(0, 0, 0, 0), 0, 0));

        panelSouth.add(btApagar,        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
    				,GridBagConstraints.CENTER
                    ,GridBagConstraints.NONE,new Insets(0, 0, 0, 0), 0, 0));

        panelSouth.add(btVoltar,        new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0
    				,GridBagConstraints.CENTER
                    ,GridBagConstraints.NONE,new Insets(0, 0, 0, 0), 0, 0));

        getContentPane().add(panelCenter, BorderLayout.CENTER);
        getContentPane().add(panelSouth, BorderLayout.SOUTH);

        // The subclass menu hook runs last, after the Sobre menu is already in the bar, so its
        // menus appear to the right of Sobre.
        constructMenu(jMenuBar1,this);

        // actionVoltar, run by the window listener, disposes the dialog unless an override vetoes
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    }

    /**
     * Hook for the right-hand gradient colour used by both panelNorth and panelImage.
     */
    protected java.awt.Color getRightGradientNorthPanelColor(){
        return java.awt.Color.LIGHT_GRAY;
    }

    /**
     * Builds the header as two cells: the message panel on the left and the screen image on the
     * right.
     */
    protected void initPanelNorth(){
    	panelLinkApplicationWeb = new JPanel();
        panelLinkApplicationWeb.setLayout(new GridBagLayout());

        panelNorth = new GradientPanel(java.awt.Color.WHITE,getRightGradientNorthPanelColor());
	    panelNorth.setLayout(new GridBagLayout());
	    panelNorth.setBorder(javax.swing.BorderFactory.createEtchedBorder());
	    // The width is capped at Short.MAX_VALUE, which is effectively unbounded, and the height is
	    // capped at 50.
	    panelNorth.setMaximumSize(new Dimension(Short.MAX_VALUE, 50));
	    // The preferred height of 50 matches the maximum height set above, so the header keeps a
	    // 50-pixel height.
	    panelNorth.setPreferredSize(new Dimension(100, 50));

	    panelMessage = new JPanel();
	    lMessage = new JLabel();
        panelImage = new GradientPanel(java.awt.Color.WHITE,getRightGradientNorthPanelColor());

	    panelMessage.setLayout(null);
        panelMessage.setBackground(java.awt.Color.WHITE);
	    lMessage.setText(" ");
	    panelMessage.add(lMessage);
	    // Absolute bounds: x 30, y 20, width 420, height 20; text longer than 420 pixels is
	    // clipped.
	    lMessage.setBounds(30, 20, 420, 20);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // Extra width is split 0.8 to the message cell and 0.2 to the image cell, from the weights
        // here and below.
        gridBagConstraints.weightx = 0.8;
        gridBagConstraints.weighty = 1.0;
        panelNorth.add(panelMessage,gridBagConstraints);

        panelImage.setLayout(new BorderLayout());
        panelImage.setBackground(java.awt.Color.WHITE);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 0.2;
        gridBagConstraints.weighty = 1.0;
        panelNorth.add(panelImage,gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        getContentPane().add(panelNorth, java.awt.BorderLayout.NORTH);
        
        // Starts with an empty image label; this also resets the shared static imgTela to null.
        setImagem(null);
    }

    /**
     * Sets only what is given: a null or empty title keeps the current title, a null message is
     * turned into an empty one (so setOutputMessage shows the message field), and a null or empty
     * image name keeps the current image. The class name is refreshed at the end.
     */
    protected void initTelaInfo(String title,String mensagem,String imagem){
        if (title!= null && !title.equals(""))
            setTitle(title);
        if (mensagem != null)
            setOutputMessage(mensagem,null,INFORMATION);
        else
            setOutputMessage("",null,INFORMATION);

        if (imagem != null && !imagem.equals(""))
            setImagem(dalritra.gui.images.Imagens.getInstance().createIcon(imagem));
        setClassName();
    }

    /**
     * Metodo para setar a mensaegm e a cor do JLabel qa utilizarem esta classe.
     * @param mensagem String Mensage a ser exibida.
     * @param cor java.awt.Color Cor do texto.
     * @param tipo String ER- Error, WR-Warning, IF-Information
     */
    protected void setOutputMessage(String mensagem,java.awt.Color cor,String tipo){
            // Both tipo and mensagem are dereferenced, so neither may be null. An unknown tipo
            // leaves the previous icon in place. For example, ("", null, "IF") sets the inform
            // icon, shows the message field's text, and paints it black.
            String img = "";
            if( tipo.equals(FrameCadastro.ERROR) ){
                img = "error.png";
            }else if(tipo.equals(FrameCadastro.WARNING) ){
                img = "warning.png";
            }else if(tipo.equals(FrameCadastro.INFORMATION) ){
                img = "inform.png";
            }
            if( !img.equals("") ){
                lMessage.setIcon(dalritra.gui.images.Imagens.getInstance().createIcon(img));
            }
            if (mensagem.equals("")){
                lMessage.setText(message);
            }else{
                lMessage.setText(mensagem);
            }
            if (cor!=null){
                lMessage.setForeground(cor);
            }else{
                lMessage.setForeground(java.awt.Color.BLACK);
            }
    }

    /**
     * Replaces whatever panelImage holds with a single label; a null icon gives an empty label.
     */
    public void setImagem(javax.swing.ImageIcon icon){
            imgTela = icon;
            JLabel label = new JLabel(imgTela);
            panelImage.removeAll();
            panelImage.add(label,BorderLayout.CENTER);
    }

    /**
     * true means browsing, with insert, delete, edit and consult enabled and save and cancel
     * disabled; false is the reverse, for editing. verificarPermissoes runs afterwards so that any
     * buttons a subclass disables there are not enabled again.
     */
    public void changeState(boolean state){
        btCancel.setEnabled(!state);
        btSalvar.setEnabled(!state);
        btInsert.setEnabled(state);
        btApagar.setEnabled(state);
        btEditar.setEnabled(state);
        btConsultar.setEnabled(state);

        verificarPermissoes();
    }

    private void mniEsteRegistroActionPerformed(ActionEvent evt) {
            sobreEsteRegistro();
    }

    private void mniMinimizeActionPerformed(ActionEvent evt) {
        // Delegates to the screen manager's minimize handling.
        TelaController.getInstance().getManager().minimizeDialog(this);
    }

    /**
     * Acts only when FrameConfig has a default frame. The dialog is moved to (10,10) and sized 50
     * pixels short of the screen on each axis; for a 1920x1080 screen that is 1870x1030.
     */
    private void mniMaximizeActionPerformed(ActionEvent evt) {
        JFrame frame = FrameConfig.getFramePadrao();
        if (frame != null){
            setLocation(10,10);
            Dimension d = Toolkit.getDefaultToolkit().getScreenSize();

            if (d != null){
                int width = d.width - 50;
                int height = d.height - 50;
                setSize(width,height);
            }
        }
    }

    private void mniEstaTelaActionPerformed(ActionEvent evt) {
        sobreEstaTela();
    }

    private void mniExportExcelActionPerformed(ActionEvent evt) {
        exportExcel();
    }

    protected void mniExportCSVActionPerformed(ActionEvent evt) {
        // CSV export uses the first TableBase found by getTableExport, not the table choice
        // offered for Excel.
        JFrameCadastro.serializeTableAsCSVFile(this,getTableExport());
    }

    protected void mniExportPdfActionPerformed(ActionEvent evt) {
        exportPdf();
    }

	/** Returns an ImageIcon, or null if the path was invalid. */
    protected static ImageIcon
    createImageIcon(String path, String description) {
        // Class.getResource resolves a path without a leading slash relative to this class's
        // package.
        java.net.URL imgURL = FrameCadastro.class.getResource(path);
        if (imgURL != null) {
            return new ImageIcon(Toolkit.getDefaultToolkit().
                                 createImage(imgURL));
        }
        return null;
    }

    /**
     * In normal state, Ctrl+Enter starts an insert when getObjeto returns null (the default) and
     * otherwise starts an edit; in insert or update state it saves. salvarCadastro, not this
     * method, checks whether the state is valid for saving.
     */
    protected void actionKeyEnter(){
        if (!executaActionKeyEnter)
            return;

        if (estado == FrameCadastro.ESTADO_NORMAL){
            if ( getObjeto() == null ){
                insertState(null);
            }else{
                editarCadastro(null);
            }
        }else{
            salvarCadastro(null);
        }
    }

    /**
     * Salvar, Voltar and Consultar stay visible. Hiding Cancel also makes Shift+Escape close the
     * dialog directly, and the shortcuts for the hidden buttons stop working.
     */
    protected void hideButtonsBar(){
        btInsert.setVisible(false);
        btEditar.setVisible(false);
        btCancel.setVisible(false);
        btApagar.setVisible(false);
    }

    /**
     * Buttons supplied by the screen manager get the same mnemonics and listeners as the default
     * ones. The initial changeState(true) puts the bar in browsing mode and already calls
     * verificarPermissoes.
     */
    private void initButtons(){
        if (TelaController.getInstance().getManager() != null){
            btInsert = TelaController.getInstance().getManager().getButtonInserir(this);
            btCancel = TelaController.getInstance().getManager().getButtonCancelar(this);
            btSalvar = TelaController.getInstance().getManager().getButtonSalvar(this);
            btApagar = TelaController.getInstance().getManager().getButtonApagar(this);
            btEditar = TelaController.getInstance().getManager().getButtonEditar(this);
        }

        if (btInsert == null){
            btInsert = new JButton("Inserir");
        }
        btInsert.setVerticalTextPosition(SwingConstants.CENTER);
        btInsert.setMnemonic(KeyEvent.VK_I);

        if (btCancel == null){
            btCancel = new JButton("Cancelar");
        }
        btCancel.setMnemonic('R');

        if (btSalvar == null){
            btSalvar = new JButton("Salvar");
        }
        btSalvar.setMnemonic('S');

        btVoltar = new JButton("Voltar");
        btVoltar.setMnemonic('V');

        btConsultar = new JButton("Consultar");
        btConsultar.setMnemonic('o');

        if (btApagar == null){
            btApagar = new JButton("Apagar");
        }
        btApagar.setMnemonic('A');

        if (btEditar == null){
            btEditar = new JButton("Editar");
        }
        btEditar.setMnemonic('E');

        changeState(true);

        btInsert.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent ae){
                    insertState(ae);
            }
        });

        btEditar.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent ae){
                    editarCadastro(ae);
            }
        });

        btCancel.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent ae){
                    cancelState(ae);
            }
        });

        btSalvar.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent ae){
        			salvarCadastro(ae);
            }
        });

        btVoltar.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent ae){
            	// The state is reset only when actionVoltar reports success, so an override that
            	// returns false keeps both the dialog and the state.
            	if (actionVoltar(ae)){
            		estado = ESTADO_NORMAL;
                }
            }
        });

        btApagar.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent ae){
            	// actionApagar also returns true when the user answers No, so refreshCampos runs
            	// then as well; it returns false only when deleteData throws.
            	if (actionApagar(ae)){
            		estado = ESTADO_NORMAL;
                    refreshCampos();
                }
            }
        });

        btConsultar.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent ae){
            	consultar();
            }
        });
    }

    /**
     * The cancel is applied only if actionCancel allows it; in that case the fields are refreshed
     * and the bar returns to browsing mode.
     */
    public void cancelState(ActionEvent ae){
        if ( actionCancel(ae) ){
            estado = ESTADO_NORMAL;
            refreshCampos();
            changeState(true);
        }
    }

    /**
     * The return value of actionInsert is ignored, so an insert always proceeds to refresh the
     * fields and switch the bar to editing mode.
     */
    public void insertState(ActionEvent ae){
        estado = ESTADO_INSERT;
        actionInsert(ae);
        refreshCampos();
        changeState(false);
    }

    /**
     * Unlike editarCadastro, this sets ESTADO_UPDATE only after refreshCampos, so refreshCampos
     * sees whatever state actionEditar left (ESTADO_UPDATE by default).
     */
    public boolean editState(ActionEvent ae){
        if (actionEditar(ae)){
            refreshCampos();
            changeState(false);
            estado = ESTADO_UPDATE;
            return true;
        }else{
            return false;
        }
    }

    /**
     * Used by the Editar button and by Ctrl+Enter. The state is set before refreshCampos, so the
     * field refresh sees ESTADO_UPDATE.
     */
    public boolean editarCadastro(ActionEvent ae){
        if (actionEditar(ae)){
        	estado = ESTADO_UPDATE;
            refreshCampos();
            changeState(false);
            return true;
        }else{
            return false;
        }
    }

    /**
     * validaCampos runs first and the && short-circuits, so actionSalvar is not called when
     * validation fails. On any failure the insert or update state is kept so the user can correct
     * the data and save again.
     */
    public boolean salvarCadastro(ActionEvent ae){
        if( validaCampos() && actionSalvar(ae) ){
            estado = ESTADO_NORMAL;
            refreshCampos();
            changeState(true);
            return true;
        }else{
            return false;
        }
    }

    /**
     * Default accepts everything; subclasses override it to block saving.
     */
    protected boolean validaCampos(){
        return true;
    }

    public int getEstado(){
        return estado;
    }

    /**
     * Called by actionSalvar in insert state; an exception thrown here is shown to the user and
     * leaves the state unchanged.
     */
    protected void insertData()
        throws Exception
    {

    }

    /**
     * Called by actionSalvar in update state, with the same exception handling as insertData.
     */
    protected void updateData()
        throws Exception
    {
    }

    /**
     * Called by actionApagar only after the user confirms.
     */
    protected void deleteData()
        throws Exception
    {
    }

    /**
     * Template object for the field search; the default null makes PesquisarEvent return without
     * searching.
     */
    public Object newInstanceObject(){
        return null;
    }

    /**
     * The default null makes Ctrl+Enter in normal state start an insert rather than an edit.
     */
    public Object getObjeto(){
    	return null;
    }

    /**
     * Receives the record chosen by the search, either directly or from the popup.
     */
    public void setObjeto(Object objeto){
    }

    /**
     * Called after every successful state change so that subclasses can enable, clear or fill
     * their fields.
     */
    public abstract void refreshCampos();

    /**
     * Called once while the superclass constructor is still running.
     */
    public abstract void constructMenu(JMenuBar menuBar,FrameCadastro cadastro);

    /**
     * Option index 0 is "Sim". Closing the confirmation dialog returns -1, which skips the delete
     * but still returns true.
     */
    public boolean actionApagar(ActionEvent ae){
        if( javax.swing.JOptionPane.showOptionDialog(this,
                    "Deseja excluir este Registro?","Excluir",
                    javax.swing.JOptionPane.YES_NO_OPTION,
                    javax.swing.JOptionPane.QUESTION_MESSAGE, null,
                    new String[]{"Sim","Não"},"Sim") == 0)
        {
            try{
                deleteData();
            }catch(Exception e){
                e.printStackTrace();
                MessagesDialog.showException(this,e);
                return false;
            }
        }
        estado = ESTADO_NORMAL;
        return true;
    }

    public boolean actionEditar(ActionEvent ae){
        estado = ESTADO_UPDATE;
        return true;
    }

    public boolean actionCancel(ActionEvent ae){
        estado = ESTADO_NORMAL;
        return true;
    }

    /**
     * Voltar pode ser diferente em alguns casos.
     * Por padrão, volta ao estado normal e chama o metodo dispose().
     * @param ae
     */
    public boolean actionVoltar(ActionEvent ae){
        // Overrides may return false to keep the dialog open when it is closed through the Voltar
        // button; the window-close listener ignores the result.
        estado = ESTADO_NORMAL;
        dispose();
        return true;
    }

    public boolean actionInsert(ActionEvent ae){
        estado = ESTADO_INSERT;
        return true;
    }

    /**
     * Dispatches on estado: insert calls insertData and update calls updateData. In normal state a
     * warning is shown and false is returned. Any exception is printed, shown to the user, and
     * turned into false.
     */
    public boolean actionSalvar(ActionEvent ae){
    	try{
                switch (estado){
                    case ESTADO_INSERT:
                            insertData();
                            return true;
                    case ESTADO_UPDATE:
                            updateData();
                            return true;
                    default:
                            javax.swing.JOptionPane.showMessageDialog(this,
                                "Você não está em modo de inserção ou atualização!","Erro",
            			javax.swing.JOptionPane.WARNING_MESSAGE);
                            return false;
                    }
    	}catch(dalritra.exceptions.GuiException ge){
            ge.printStackTrace();
            MessagesDialog.showException(this,ge);
    		return false;
    	}catch(Exception e){
            e.printStackTrace();
            MessagesDialog.showException(this,e);
            return false;
    	}
    }

    /**
     * Shows the runtime class name in a read-only text area so it can be selected and copied.
     */
    public void sobreEstaTela(){
        String text = getClass().getName();
        JTextArea textArea = new JTextArea(text);

        textArea.setColumns(30);
        textArea.setLineWrap(false);
        textArea.setWrapStyleWord(true);
        textArea.setEditable(false);

        textArea.setSize(textArea.getPreferredSize().width, 1);

        JOptionPane.showMessageDialog(this,textArea,"Sobre esta tela!",JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Passes the owner window, not this dialog, to the screen manager.
     */
    protected void showSobreEsteRegistro(Object obj){
        ITelaManager manager = TelaController.getInstance().getManager();
        manager.sobreEsteRegistro(window,obj);
    }

    protected abstract void sobreEsteRegistro();

    /**
     * Returns the first TableBase in the order given by GuiUtil.getAllComponents, or null when
     * there is none.
     */
    protected TableBase getTableExport(){
        Collection<Component> components = dalritra.gui.util.GuiUtil.getAllComponents(this);
        for (Component each : components) {
            if (each instanceof TableBase){
                return (TableBase) each;
            }
        }
        return null;
    }

    /**
     * When the dialog contains a JTabbedPane, only the selected tab of the first one found is
     * searched. The result is never null, but it may be empty.
     */
    protected ArrayList<TableBase> getTablesToExport(){
        Collection<Component> components = dalritra.gui.util.GuiUtil.getAllComponents(this);
        JTabbedPane tab = null;
        for (Component each : components) {
            if (each instanceof JTabbedPane){
                tab = (JTabbedPane) each;
                break;
            }
        }

        if (tab != null){
            components = dalritra.gui.util.GuiUtil.getAllComponents((Container) tab.getSelectedComponent());
        }

        ArrayList<TableBase> tables = new ArrayList<TableBase>(0);
        for (Component each : components) {
            if (each instanceof TableBase){
                tables.add((TableBase) each);
            }
        }
        return tables;
    }

    /**
     * If the tab search finds no table, the method falls back to getTableExport over the whole
     * dialog. With several tables, empty tables are left out of the choice string but the counter
     * still advances, so a chosen number maps back to its list position. For example, with tables
     * A (5 rows), B (0) and C (3), options 1 and 3 are offered, and choosing 3 gives
     * tables.get(2), which is C.
     */
    protected void exportExcel(){
        ArrayList<TableBase> tables = getTablesToExport();
        TableBase table = null;
        if (tables!=null && !tables.isEmpty()){
            if (tables.size() == 1){
                table = tables.get(0);
            }else{
                String opcao = ",Selecione uma tabela para exportar;";
                int i = 0;
                for (TableBase t : tables){
                    i++;
                    int size = (t.getDados() != null) ? t.getDados().size() : 0;
                    if ( size == 0 ){
                        continue;
                    }
                    opcao = opcao.concat(i+",Tabela - "+i+" (contém "+t.getDados().size()+" registros);");
                }

                String option = MessagesDialog.optionMessage(this,"Selecione uma tabela:",opcao);
                if (option==null || option.isEmpty()){
                    MessagesDialog.informMessage(this,"Você precisa selecionar uma tabela para exportação.");
                    return;
                }
                // The number chosen is one-based, hence the minus one.
                table = tables.get(Integer.parseInt(option)-1);
            }
        }else{
            table = getTableExport();
        }

        if (table == null){
            MessagesDialog.informMessage(this,"Nenhuma tabela selecionada para exportar para o Excel.");
            return;
        }

        if (table.getDados()!=null && !table.getDados().isEmpty()){
            toExcel(table);
        }else{
            MessagesDialog.informMessage(this,"A tabela selecionada não possui dados.");
        }
    }

    /**
     * Asks for a target file, suggesting table.xls, and runs the export inside a Loader that
     * cannot be cancelled. The parent folder is opened only when the export did not fail.
     */
    protected void toExcel(final TableBase table){
        if (table == null){
            MessagesDialog.informMessage(this,"Nenhuma tabela selecionada para exportar para o Excel.");
            return;
        }
        if (table.getDados()!=null && !table.getDados().isEmpty()){
            final File file = MessagesDialog.openFileChosser(this,true,"table.xls");
            if (file == null)
               return;
            Loader loader = new Loader(this){
                // Set in executaAtividade and read in finish, so that the folder is opened only
                // after a successful export.
                private boolean hasError = false;
                @Override
                public void executaAtividade(Object obj) throws GuiException {
                    try{
                        ExcelExport.exportXLS(table,file);
                    }catch(Exception e){
                        e.printStackTrace();
                        MessagesDialog.showException(FrameCadastro.this.getOwner(),e);
                        hasError = true;
                    }
                }

                @Override
                public String getStringItem(Object obj, int index) {
                    return "Exportando para o excel..";
                }

                @Override
                public void finish() {
                    if (!hasError){
                        try {
                            dalritra.gui.util.FileAction.openFile(file.getParentFile());
                        } catch (GuiException e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            loader.permiteCancelar(false);
            loader.execute();
        }else{
            MessagesDialog.informMessage(this,"A tabela selecionada não possui dados.");
        }
    }

    protected void exportPdf(){
        TableBase table = getTableExport();
        if (table != null){
            if (table.getDados() == null || table.getDados().isEmpty() ){
                MessagesDialog.informMessage(this,"A tabela selecionada não possui dados.");
                return;
            }
            File file = MessagesDialog.openFileChosser(this);
            if( file != null ){
                MessagesDialog.informMessage(this,"Arquivo exportado com sucesso!");
            }
        }else{
            MessagesDialog.informMessage(this,"Nenhuma tabela a ser exportada.");
        }
    }

    /**
     * Default null means the screen has no custom menu builder.
     */
    public dalritra.gui.menu.IMenuPersonalizado getConstrutorMenu(){
        return null;
    }

    public void setEstado(int estado){
    	this.estado = estado;
    }

    /**
     * Hook run at the end of every changeState, after the default enablement, so subclasses can
     * disable buttons according to permissions.
     */
    protected void verificarPermissoes(){
    }

    public JButton getBtConsultar() {
                return btConsultar;
    }

    public JButton getBtApagar() {
                return btApagar;
    }

    public JButton getBtCancel() {
                return btCancel;
    }

    public void setBtCancel(JButton btCancel) {
        this.btCancel = btCancel;
    }

    public JButton getBtEditar() {
                return btEditar;
    }

    public JButton getBtInsert() {
                return btInsert;
    }

    public JButton getBtSalvar() {
                return btSalvar;
    }

    public void setBtSalvar(JButton btSalvar) {
        this.btSalvar = btSalvar;
    }

    public JButton getBtVoltar() {
                return btVoltar;
    }

    public void setBtVoltar(JButton btVoltar) {
        this.btVoltar = btVoltar;
    }

    /**
     * Uses the root pane's default button, so the Enter key activates the given button.
     */
    public void setDefaultButton(JButton bt){
        getRootPane().setDefaultButton(bt);
    }

    public JPanel getPanelCenter() {
        return panelCenter;
    }

    /**
     * The panel setters replace only the field; the panel already added to the content pane stays
     * where it is.
     */
    public void setPanelCenter(JPanel panelCenter) {
        this.panelCenter = panelCenter;
    }

    public JPanel getPanelNorth() {
        return panelNorth;
    }

    public void setPanelNorth(JPanel panelNorth) {
        this.panelNorth = panelNorth;
    }

    public JPanel getPanelSouth() {
        return panelSouth;
    }

    public void setPanelSouth(JPanel panelSouth) {
        this.panelSouth = panelSouth;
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

    public boolean containsAction(String action) {
        if ( daapActions.containsKey(action) ){
            return true;
        }else{
            return false;
        }
    }

    public void consultar(){
        
    }

    public AbstractDaapAction getAction(String action) {
        return daapActions.get(action);
    }

    /**
     * Turns a method name into an action name with getActionName before the lookup, matching the
     * key that putActionFromMethod and createAction store under.
     */
    public AbstractDaapAction getActionFromMethod(String actionMethod) {
        String action = AbstractDaapAction.getActionName(actionMethod);
        return daapActions.get(action);
    }

    /**
     * A null name or null action is ignored; an existing entry with the same name is replaced.
     */
    public void putAction(String actionName,AbstractDaapAction actionValue) {
        if (actionName != null && actionValue!=null){
            daapActions.put(actionName,actionValue);
        }
    }
    /**
     * Always builds a new action and replaces any existing one, unlike createAction. A
     * GuiException is printed and nothing is stored.
     */
    public void putActionFromMethod(java.awt.Window window,PanelComponents panel,String method) {
        if (method != null){
            String actionName = AbstractDaapAction.getActionName(method);
            try {
                AbstractDaapAction actionValue = AbstractDaapAction.createAbstractActionFromMethod(window, panel, method);
                putAction(actionName, actionValue);
            } catch (GuiException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Carrega novamente os componentes e campos.
     */
    public void refreshDaapActions(){
        // Calls carregaComponents on every registered action so that each one loads its components
        // and fields again.
        Collection<AbstractDaapAction> actions = daapActions.values();
        for (AbstractDaapAction action : actions) {
            action.carregaComponents();    
        }
    }

    /**
     * Returns the cached action when one exists under the derived name; otherwise it creates one,
     * caches it and returns it. A null method gives null, and a GuiException from creation
     * propagates to the caller.
     */
    public AbstractDaapAction createAction(Window window, PanelComponents panel, String method) throws GuiException {
        if (method != null){
            String actionName = AbstractDaapAction.getActionName(method);
            if ( containsAction(actionName) ){
                return getAction(actionName);
            }
            AbstractDaapAction action = AbstractDaapAction.createAbstractActionFromMethod(window, panel, method);
            if( action != null ){
                putAction(AbstractDaapAction.getActionName(method),action);
                return action;
            }
        }
        return null;
    }

    public void addPermission(IItemSecurity item) {
        if ( !itensPermissions.contains(item) ){
            itensPermissions.add(item);
        }
    }

    public ArrayList<IItemSecurity> getPermissions() {
        return itensPermissions;
    }

    public static Grid grid(){
        return new Grid();
    }

    /**
     * A Grid anchored east, used for labels placed to the left of their fields.
     */
    public static Grid label(){
        return new Grid().east();
    }

    /**
     * Codes: fill 1, 2 and 3 mean horizontal, vertical and both; preenchimento 1, 2 and 3 set
     * weightx, weighty or both to 1; anchor runs from 1 to 8 as W, E, N, S, NW, NE, SW and SE.
     * Other codes keep the GridBagConstraints defaults. Note that linha becomes gridy and coluna
     * becomes gridx. For example, grid2(0,1,2,0,1,1,1) gives gridx 1, gridy 0, width 2, fill
     * horizontal, weightx 1, anchor west and insets of 2.
     */
    @Deprecated
    public static GridBagConstraints grid2(int linha,int coluna
        ,int gridWidth,int gridHeight,int fill,int preenchimento,int anchor)
    {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(2, 2, 2, 2);
        gbc.gridx = coluna;
        gbc.gridy = linha;
        if ( gridWidth > 0 )
            gbc.gridwidth = gridWidth;
        if ( gridHeight > 0 )
            gbc.gridheight = gridHeight;
        if ( fill == 1 )
            gbc.fill = GridBagConstraints.HORIZONTAL;
        else if (fill == 2 )
            gbc.fill = GridBagConstraints.VERTICAL;
        else if ( fill == 3 )
            gbc.fill = GridBagConstraints.BOTH;

        if ( preenchimento == 1 )
            gbc.weightx = 1.0;
        else if (preenchimento == 2 )
            gbc.weighty = 1.0;
        else if ( preenchimento == 3 ){
            gbc.weightx = 1.0;
            gbc.weighty = 1.0;
        }
        if ( anchor == 1 )
            gbc.anchor = GridBagConstraints.WEST;
        else if ( anchor == 2 )
            gbc.anchor = GridBagConstraints.EAST;
        else if ( anchor == 3 )
            gbc.anchor = GridBagConstraints.NORTH;
        else if ( anchor == 4 )
            gbc.anchor = GridBagConstraints.SOUTH;
        else if ( anchor == 5 )
            gbc.anchor = GridBagConstraints.NORTHWEST;
        else if ( anchor == 6 )
            gbc.anchor = GridBagConstraints.NORTHEAST;
        else if ( anchor == 7 )
            gbc.anchor = GridBagConstraints.SOUTHWEST;
        else if ( anchor == 8 )
            gbc.anchor = GridBagConstraints.SOUTHEAST;
        return gbc;
    }

    /**
     * Define a ordem de foco dos componentes informados.
     * @param components
     */
    public void setTabOrder(Component[] components){
        // The array order becomes the focus traversal order; a null array leaves the current
        // policy in place.
        if(components!=null){
            Vector<Component> c = new Vector<Component>();
            for(int i=0;i<components.length;i++){
                c.add(components[i]);
            }
            setFocusTraversalPolicy(new ListFocusTraversalPolicy(c));
        }
    }

    /**
     * True only for a non-null value equal to 1; null and every other number give false.
     */
    public boolean valida(Integer value){
        if (value != null && value == 1){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Walks the class chain from the runtime class upwards and stops before FrameCadastro, so
     * subclass fields come first in componentes. Each annotated field gets a new instance: a Combo
     * with an enumField uses the (Enum[], String) constructor fed with enumClass's constants;
     * other types try a (Window) constructor with this dialog and fall back to the no-argument
     * constructor. A caught reflection exception is printed and stops the remaining fields and
     * superclasses, while fields already set keep their values.
     */
    protected void inicializeComponents(Class clazz){
        try{
            if (clazz == null){
                clazz = getClass();
            }
            //Carrega somente pelo metodo getDeclaredFields getFields não retorna privates
            Field[] fields = clazz.getDeclaredFields();
            // listeners go only to the components of this class, so a superclass pass adds none twice
            int primeiro = componentes.size();
            for (Field f:fields){
                if( f.isAnnotationPresent(dalritra.annotations.Component.class) ){
                    dalritra.annotations.Component compAnotation = f.getAnnotation(dalritra.annotations.Component.class);
                    f.setAccessible(true);
                    Object value = null;
                    if( f.getType().equals(Combo.class) &&
                        compAnotation.enumField() != null && compAnotation.enumField() != "")
                    {
                        try{
                            Class<?> enumClass = compAnotation.enumClass();
                            Constructor<?> construtor =
                                    f.getType().getConstructor(Enum[].class,String.class);
                            value = construtor.newInstance(enumClass.getEnumConstants(),compAnotation.enumField());
                        }catch(Exception e){
                            e.printStackTrace();
                            // If the enum constructor fails, the Combo is created empty with its
                            // no-argument constructor.
                            value = f.getType().newInstance();
                        }
                    }else{
                        try{
                            Constructor construtor = f.getType().getConstructor(java.awt.Window.class);
                            value = construtor.newInstance(this);
                        }catch(Exception e){
                            value = f.getType().newInstance();
                        }
                    }
                    f.set(this,value);
                        componentes.add(
                                new FrameComponent(((IComponent)f.get(this))
                                ,f.getAnnotation(dalritra.annotations.Component.class)));
                }
            }
            //Percorre os componentes e cria os listeners.
            for (FrameComponent fc :componentes.subList(primeiro, componentes.size())){
                // Only text fields marked as searchable get the search listener, which fires when
                // Enter is pressed in the field.
                if( (fc.getComponent() instanceof javax.swing.JTextField) &&
                    fc.isSearchable() )
                {
                    javax.swing.JTextField text = (javax.swing.JTextField)fc.getComponent();
                    PesquisarEvent event = new PesquisarEvent(fc);
                    text.addActionListener(event);
                }
            }

            // The superclass pass adds its own fields after the current class's fields in
            // componentes.
            Class superClazz = clazz.getSuperclass();
            if (superClazz != null &&
                !FrameCadastro.class.equals(superClazz))
            {
                inicializeComponents(superClazz);
            }
        }catch(java.lang.IllegalArgumentException e){
            e.printStackTrace();
        }catch(java.lang.IllegalAccessException e){
            e.printStackTrace();
        }catch(java.lang.InstantiationException e){
            e.printStackTrace();
        }catch(java.lang.SecurityException e){
            e.printStackTrace();
        }
    }

    /**
     * Runs the search when Enter is pressed in a searchable field, but only in normal state, so
     * typing during an insert or edit does not trigger a search.
     */
    public class PesquisarEvent implements ActionListener {
        public FrameComponent comp = null;
        protected JPopupMenu popup = new JPopupMenu();
        public PesquisarEvent(FrameComponent comp){
            this.comp = comp;
        }

        public void actionPerformed(ActionEvent e) {
            if (getEstado() == ESTADO_NORMAL){
                pesquisar();
            }
        }

        /**
         * Builds a template with newInstanceObject and copies the component value into the field
         * named by the annotation. getDeclaredField looks only at the object's own class, and a
         * failure there is ignored, so the search then runs with the field unset. A GuiException
         * from the manager leaves the list empty.
         */
        protected void pesquisar(){
            Object objeto = newInstanceObject();
            if( objeto == null || comp == null ||
                comp.getField()==null || comp.getField().equals("")) {
                return;
            }
            Class classe = objeto.getClass();
            try {
                Field field = classe.getDeclaredField(comp.getField());
                field.setAccessible(true);
                field.set(objeto, comp.getComponent().getValue());
            } catch (Exception e) {
            }

            ArrayList array = new ArrayList();
            try {
                array = TelaController.getInstance().getManager().findByOtherFields(objeto);
            } catch (GuiException e) {
                e.printStackTrace();
            }
            if (array != null){
                atualizaPopUp(array);
            }
        }

        /**
         * No result does nothing; one result is selected directly without a popup; two or more
         * fill the popup, which is shown 22 pixels below the top of the text field.
         */
        protected void atualizaPopUp(ArrayList objetos){
            popup.removeAll();
            if( objetos.size()<2  ){
            	if (objetos.size() == 0 ){
            		return;
            	}else{
            		seleciona(objetos.get(0));
            		return;
            	}
            }

            Iterator it = objetos.iterator();
            while(it.hasNext()){
                Object obj = it.next();
                popup.add(new ItemPopUp(obj,comp));
            }
            JTextField text = (JTextField)comp.getComponent();

            popup.show(text,0,22);
        }

        protected void seleciona(Object objeto){
        	FrameCadastro.this.setObjeto(objeto);
        }
    }

    /**
     * Menu entry that sets the dialog's record to its object when clicked.
     */
    public class ItemPopUp extends JMenuItem {
        private Object objeto;
        private FrameComponent comp;

        public ItemPopUp(Object objeto,FrameComponent comp){
            this.objeto = objeto;
            this.comp = comp;
            init();
        }

        /**
         * Uses the object's toString only when descObjeto returns null, which happens when the
         * property value itself is null.
         */
        public void init(){
            String str = descObjeto(objeto);

            if (str==null){
                str = objeto.toString();
            }
            setText(str);

            addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    FrameCadastro.this.setObjeto(objeto);
                }
            });
        }

        /**
         * Reads the property named by the component's field through BeansUtil. Any exception,
         * including a value that is not a String, gives " - ".
         */
        public String descObjeto(Object objeto){
            if (objeto != null && comp != null){
                try{
                    return (String)BeansUtil.getValueAtEspecial(objeto,comp.getField());
                }catch(Exception e){
                    return " - ";
                }
            }else{
                return " - ";
            }
        }
    }

    /**
     * Holds the runtime class name, set during construction and again by initTelaInfo.
     */
    public String getClassName() {
        return className;
    }

    private String className;

    public void setClassName() {
        this.className = getClass().getName();
    }

}
