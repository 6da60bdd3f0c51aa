/*
 * Edits one ITela record in a dialog form. The constructor builds a grid of labelled text fields,
 * two checks and a type combo, and refreshCampos then copies the record's values into them.
 * insertData checks the required fields and writes every field back into the record, creating one
 * through TelaController when none was given, and then closes the dialog. Several "..." buttons
 * fill their field with the method name that ScannerClass.consultaMethod returns. The inherited
 * insert, edit, delete and cancel buttons are hidden, and getTela hands the record back after
 * saving.
 */
package dalritra.gui.constructor;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JTextField;

import dalritra.beans.ITela;
import dalritra.exceptions.GuiException;
import dalritra.gui.cadastro.FrameCadastro;
import dalritra.gui.components.checkbox.Check;
import dalritra.gui.consulta.IResultConsulta;
import dalritra.gui.images.Imagens;
import dalritra.gui.util.ScannerClass;

/**
 * As an IResultConsulta it reloads every field from tela whenever a query result arrives, whatever
 * parameter comes with it.
 */
public class FrameNovaTela extends FrameCadastro
        implements IResultConsulta {

    /**
     * Record being edited. It may be null at construction; the fields then start empty and
     * insertData creates an instance. setTela replaces it without refreshing the fields.
     */
    private ITela tela;
    /**
     * Holds the labels Cadastro, Consulta and Relatorio. insertData maps the selected label to an
     * ITela type constant ignoring case, and refreshCampos maps back by the literal labels, so
     * renaming an item has to be mirrored in both places.
     */
    private JComboBox cbTipo;
    private JLabel lbTitle;
    private JLabel lbIcone;
    private JLabel lbWidth;
    private JLabel lbHeight;
    private JLabel lbIdentificacao;
    private JLabel lbTipo;
    /**
     * Grid of label/field rows 0 to 24, with the method-picker buttons in column 3; it fills the
     * center of the content pane.
     */
    private JPanel panelCampos;
    private JTextField jtHeight;
    private JTextField jtIcone;
    private JTextField jtIdentificacao;
    private JTextField jtTitle;
    private JTextField jtWidth;
    /**
     * From here on the text fields are copied into tela as they are, with no checks; insertData
     * checks only title, identification, type, width and height.
     */
    private JTextField jtClasse;
    /**
     * Insert, update, delete, search and the three On* fields each have a "..." button that can
     * overwrite them with a picked method name.
     */
    private JTextField jtInsert;
    private JTextField jtUpdate;
    private JTextField jtDelete;
    private JTextField jtPesquisar;
    private JTextField jtFrameConsulta;
    private JTextField jtColunas;
    private JTextField jtColumnSizes;
    private JTextField jtBarraBotoes;
    private JTextField jtMensagemPadrao;
    private JTextField jtOnInicialize;
    private JTextField jtOnRefresh;
    private JTextField jtOnResultConsulta;
    private JTextField jtClasseMenu;
    private JTextField jtComponentFocus;
    private JTextField jtRootButton;
    private JTextField jtTabOrder;
    /**
     * Their getValue and setValue pass straight to and from tela's manterChangeState and
     * informarParametro.
     */
    private Check cbManterChangeState;
    private Check cbInformarParametro;

    /**
     * Order matters: initComponentes has to create the fields before refreshCampos writes into
     * them, and pack runs last so the dialog is sized to the filled form.
     */
    public FrameNovaTela(JDialog d, boolean modal, ITela tela,
            Imagens imgUtil) {
        super(d, modal);
        setTitle("Cadastro de Telas");
        this.tela = tela;
        initComponentes();
        // The form is always opened in insert state, whether tela is null or an existing record.
        this.estado = ESTADO_INSERT;
        // With a null tela this leaves every field empty, and the combo shows its first item,
        // Cadastro.
        refreshCampos();
        pack();
    } //FrameNovaTela()

    /**
     * Creates every widget first, then adds label/field pairs with explicit gridx and gridy, so
     * the add order does not match the screen order: identification and type are added after width
     * and height but appear in rows 1 and 2. It runs from the constructor before refreshCampos,
     * which fills the fields it allocates.
     */
    public void initComponentes() {
        panelCampos = new JPanel();
        lbTitle = new JLabel();
        jtTitle = new JTextField();
        lbIcone = new JLabel();
        jtIcone = new JTextField();
        lbWidth = new JLabel();
        jtWidth = new JTextField();
        lbHeight = new JLabel();
        jtHeight = new JTextField();
        lbIdentificacao = new JLabel();
        jtIdentificacao = new JTextField();
        lbTipo = new JLabel();
        cbTipo = new JComboBox();
        jtClasse = new JTextField();
        jtInsert = new JTextField();
        jtUpdate = new JTextField();
        jtDelete = new JTextField();
        jtPesquisar = new JTextField();
        jtFrameConsulta = new JTextField();
        jtColunas = new JTextField();
        jtColumnSizes = new JTextField();
        jtBarraBotoes = new JTextField();
        jtMensagemPadrao = new JTextField();
        jtOnInicialize = new JTextField();
        jtOnRefresh = new JTextField();
        jtOnResultConsulta = new JTextField();
        jtComponentFocus = new JTextField();
        jtClasseMenu = new JTextField();
        jtRootButton = new JTextField();
        jtTabOrder = new JTextField();
        cbManterChangeState = new Check();
        cbInformarParametro = new Check();

        // These texts are the only captions for the two checks; rows 23 and 24 have no separate
        // label.
        cbManterChangeState.setText("Manter change state na barra de botões.");
        cbInformarParametro.setText("Informar ao menos um parametro na tela de relatório.");

        // A new constraints object is built for each add so that gridwidth, anchor or insets never
        // carry over from the previous component.
        GridBagConstraints gridBagConstraints;

        panelCampos.setLayout(new GridBagLayout());
        lbTitle.setText("Título:");
        // This has no gridx or gridy, so it and the title field are placed relatively. They land
        // in row 0 only because they are the first components added. Adding anything to panelCampos
        // before them would move the title row.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);

        panelCampos.add(lbTitle, gridBagConstraints);
        // The 500-pixel preferred width on a field spanning columns 1 and 2 sets the width of
        // those columns. The other fields that fill horizontally stretch to it.
        jtTitle.setPreferredSize(new Dimension(500, 21));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        panelCampos.add(jtTitle, gridBagConstraints);

        lbIcone.setText("Icone:");
        gridBagConstraints = new GridBagConstraints();
        // Rows 1 and 2 are kept for identification and type, which are added later; the explicit
        // gridy puts the icon in row 3 whatever the add order.
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);

        panelCampos.add(lbIcone, gridBagConstraints);
        jtIcone.setPreferredSize(new Dimension(200, 21));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

        panelCampos.add(jtIcone, gridBagConstraints);
        lbWidth.setText("Width:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);

        panelCampos.add(lbWidth, gridBagConstraints);
        jtWidth.setPreferredSize(new Dimension(60, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        // Width and height use no fill, so they keep their 60-pixel preferred width and sit at the
        // left of the cell.
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        panelCampos.add(jtWidth, gridBagConstraints);

        lbHeight.setText("height:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);

        panelCampos.add(lbHeight, gridBagConstraints);
        jtHeight.setPreferredSize(new Dimension(60, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        panelCampos.add(jtHeight, gridBagConstraints);

        lbIdentificacao.setText("Identificação:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 4, 0, 4);

        panelCampos.add(lbIdentificacao, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

        panelCampos.add(jtIdentificacao, gridBagConstraints);
        lbTipo.setText("Tipo:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 4, 0, 4);

        panelCampos.add(lbTipo, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

        panelCampos.add(cbTipo, gridBagConstraints);
        // Items are added after the combo is placed. The first one added, Cadastro, becomes the
        // selection until refreshCampos or the user changes it.
        cbTipo.addItem("Cadastro");
        cbTipo.addItem("Consulta");
        cbTipo.addItem("Relatorio");

        //Classe
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 4, 0, 4);

        panelCampos.add(new JLabel("Classe:"), gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

        panelCampos.add(jtClasse, gridBagConstraints);

        //Insert
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 4, 0, 4);

        panelCampos.add(new JLabel("Insert:"), gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

        panelCampos.add(jtInsert, gridBagConstraints);

        JButton button;

        // Each "..." button sits in column 3 beside its field; rows without a button leave column
        // 3 empty.
        button = new JButton("...");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

        panelCampos.add(button, gridBagConstraints);
        button.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // The dialog itself is passed to consultaMethod. A null return leaves the field's
                // text as it was, so only a non-null name overwrites it.
                String method = ScannerClass.consultaMethod(FrameNovaTela.this);
                if (method != null) {
                    jtInsert.setText(method);
                }
            }
        });

        //Update
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 4, 0, 4);

        panelCampos.add(new JLabel("Update:"), gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

        panelCampos.add(jtUpdate, gridBagConstraints);

        button = new JButton("...");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

        panelCampos.add(button, gridBagConstraints);
        button.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                String method = ScannerClass.consultaMethod(FrameNovaTela.this);
                if (method != null) {
                    jtUpdate.setText(method);
                }
            }
        });

        //Delete
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 4, 0, 4);

        panelCampos.add(new JLabel("Delete:"), gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

        panelCampos.add(jtDelete, gridBagConstraints);

        button = new JButton("...");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

        panelCampos.add(button, gridBagConstraints);
        button.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                String method = ScannerClass.consultaMethod(FrameNovaTela.this);
                if (method != null) {
                    jtDelete.setText(method);
                }
            }
        });

        //Pesquisar
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 4, 0, 4);

        panelCampos.add(new JLabel("Pesquisar:"), gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

        panelCampos.add(jtPesquisar, gridBagConstraints);

        button = new JButton("...");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

        panelCampos.add(button, gridBagConstraints);
        button.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                String method = ScannerClass.consultaMethod(FrameNovaTela.this);
                if (method != null) {
                    jtPesquisar.setText(method);
                }
            }
        });


        //FrameConsulta
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 4, 0, 4);

        panelCampos.add(new JLabel("Frame Consulta:"), gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

        panelCampos.add(jtFrameConsulta, gridBagConstraints);

        //Colunas
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 12;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 4, 0, 4);

        panelCampos.add(new JLabel("Colunas Tabela:"), gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 12;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

        panelCampos.add(jtColunas, gridBagConstraints);

        //Barra de Botoes
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 13;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 4, 0, 4);

        panelCampos.add(new JLabel("Barra de Botões:"), gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 13;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

        panelCampos.add(jtBarraBotoes, gridBagConstraints);

        //Mensagem Padrão
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 14;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 4, 0, 4);

        panelCampos.add(new JLabel("Mensagem Padrão:"), gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 14;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

        panelCampos.add(jtMensagemPadrao, gridBagConstraints);

        //Column Sizes
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 15;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 4, 0, 4);

        panelCampos.add(new JLabel("Column Sizes:"), gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 15;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

        panelCampos.add(jtColumnSizes, gridBagConstraints);

        //OnInicialize
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 16;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 4, 0, 4);

        panelCampos.add(new JLabel("On Inicialize:"), gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 16;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

        panelCampos.add(jtOnInicialize, gridBagConstraints);

        button = new JButton("...");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 16;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

        panelCampos.add(button, gridBagConstraints);
        button.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                String method = ScannerClass.consultaMethod(FrameNovaTela.this);
                if (method != null) {
                    jtOnInicialize.setText(method);
                }
            }
        });

        //OnRefresh
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 17;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 4, 0, 4);

        panelCampos.add(new JLabel("On Refresh:"), gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 17;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

        panelCampos.add(jtOnRefresh, gridBagConstraints);

        button = new JButton("...");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 17;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

        panelCampos.add(button, gridBagConstraints);
        button.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                String method = ScannerClass.consultaMethod(FrameNovaTela.this);
                if (method != null) {
                    jtOnRefresh.setText(method);
                }
            }
        });

        //onResultConsulta
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 18;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 4, 0, 4);

        panelCampos.add(new JLabel("On ResultConsulta:"), gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 18;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

        panelCampos.add(jtOnResultConsulta, gridBagConstraints);

        button = new JButton("...");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 18;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

        panelCampos.add(button, gridBagConstraints);
        button.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                String method = ScannerClass.consultaMethod(FrameNovaTela.this);
                if (method != null) {
                    jtOnResultConsulta.setText(method);
                }
            }
        });

        //Component Focus
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 19;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 4, 0, 4);

        panelCampos.add(new JLabel("Component Focus:"), gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 19;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

        panelCampos.add(jtComponentFocus, gridBagConstraints);

        //classeMenu
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 20;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 4, 0, 4);

        panelCampos.add(new JLabel("Classe Menu:"), gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 20;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

        panelCampos.add(jtClasseMenu, gridBagConstraints);

        //Root Button
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 21;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 4, 0, 4);

        panelCampos.add(new JLabel("Root Button:"), gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 21;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

        panelCampos.add(jtRootButton, gridBagConstraints);

        //Tab Order
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 22;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 4, 0, 4);

        panelCampos.add(new JLabel("Tab Order:"), gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 22;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

        panelCampos.add(jtTabOrder, gridBagConstraints);

        //Informar parametro
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 23;
        // A gridwidth of 3 spans the label column and both field columns, ending before the button
        // column.
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

        panelCampos.add(cbInformarParametro, gridBagConstraints);

        //Manter change state
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 24;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

        panelCampos.add(cbManterChangeState, gridBagConstraints);

        // BorderLayout.CENTER places the form in the middle region; this constraint only takes
        // effect if the content pane uses a BorderLayout.
        getContentPane().add(panelCampos, java.awt.BorderLayout.CENTER);

        // Hides four inherited buttons. actionInsert and actionEditar below are also reduced to
        // returning true, so this dialog offers no insert, edit, delete or cancel of its own.
        btInsert.setVisible(false);
        btEditar.setVisible(false);
        btApagar.setVisible(false);
        btCancel.setVisible(false);
    }

    /**
     * When the dialog was opened with null, this returns the instance created by insertData, or
     * null if insertData never ran.
     */
    public ITela getTela() {
        return tela;
    }

    /**
     * Only swaps the reference; call refreshCampos or resultConsulta afterwards to show the new
     * record's values.
     */
    public void setTela(ITela tela) {
        this.tela = tela;
    }

    public void selecionarIcone() {
    }

    /**
     * Validates the required fields, copies every field into tela and closes the dialog. A failed
     * check throws GuiException, which actionSalvar shows; the form keeps its input and state.
     */
    @Override
    public void insertData() throws Exception {
        // The record is created before the checks, so a failed check still leaves this new,
        // unfilled instance in tela.
        if (tela == null) {
            tela = TelaController.getInstance().getManager().newInstanceOfTela();
        }

        // The checks compare with "", so text made only of spaces passes: a title of " " is
        // accepted and stored.
        if (jtTitle.getText().equals("")) {
            throw new GuiException("Informe o Título.");
        }
        if (jtIdentificacao.getText().equals("")) {
            throw new GuiException("Informe a identificação.");
        }
        // Guards against a cleared selection, because the type mapping below casts the selected
        // item to String.
        if (cbTipo.getSelectedItem() == null) {
            throw new GuiException("Informe o tipo da tela.");
        }

        if (jtWidth.getText().equals("")) {
            throw new GuiException("Informe o valor para Width.");
        }
        if (jtHeight.getText().equals("")) {
            throw new GuiException("Informe o valor para Height");
        }

        // All free-text fields and both checks are copied before the typed fields. The width and
        // height conversions at the end can still throw after these setters have run.
        tela.setClasse(jtClasse.getText());
        tela.setActionInsert(jtInsert.getText());
        tela.setActionUpdate(jtUpdate.getText());
        tela.setActionDelete(jtDelete.getText());
        tela.setActionPesquisar(jtPesquisar.getText());
        tela.setFrameConsulta(jtFrameConsulta.getText());
        tela.setColunas(jtColunas.getText());
        tela.setBarraBotoes(jtBarraBotoes.getText());
        tela.setMensagemPadrao(jtMensagemPadrao.getText());
        tela.setColumnSizes(jtColumnSizes.getText());
        tela.setOnInicialize(jtOnInicialize.getText());
        tela.setOnRefresh(jtOnRefresh.getText());
        tela.setOnResultConsulta(jtOnResultConsulta.getText());
        tela.setComponentFocus(jtComponentFocus.getText());
        tela.setClasseMenu(jtClasseMenu.getText());
        tela.setRootButton(jtRootButton.getText());
        tela.setTabOrder(jtTabOrder.getText());
        tela.setInformarParametro(cbInformarParametro.getValue());
        tela.setManterChangeState(cbManterChangeState.getValue());

        tela.setIcone(jtIcone.getText());
        tela.setTitle(jtTitle.getText());
        tela.setIdentificacao(jtIdentificacao.getText());
        // Three separate checks rather than else-if. Whichever ITela constant equals the label,
        // ignoring case, is set. If none matches, setTipo is never called and tela keeps the tipo
        // it already had.
        if (ITela.TIPO_RELATORIO.equalsIgnoreCase((String) cbTipo.getSelectedItem())) {
            tela.setTipo(ITela.TIPO_RELATORIO);
        }
        if (ITela.TIPO_CADASTRO.equalsIgnoreCase((String) cbTipo.getSelectedItem())) {
            tela.setTipo(ITela.TIPO_CADASTRO);
        }
        if (ITela.TIPO_CONSULTA.equalsIgnoreCase((String) cbTipo.getSelectedItem())) {
            tela.setTipo(ITela.TIPO_CONSULTA);
        }
        // new Integer parses plain decimal text: "640" gives 640, but "640px" or " 640" throws
        // NumberFormatException. tela then already holds every other field, and the dialog stays
        // open.
        tela.setWidth(new Integer(jtWidth.getText()));
        tela.setHeight(new Integer(jtHeight.getText()));

        // Reached only when every setter and both conversions have succeeded; it is given a null
        // event.
        actionVoltar(null);
    }

    /**
     * Empty override: form values reach tela only through insertData.
     */
    @Override
    public void updateData() throws Exception {
    }

    @Override
    public void deleteData() throws Exception {
    }

    /**
     * Overrides the inherited action with no work and a true result; the matching button is hidden
     * in initComponentes.
     */
    @Override
    public boolean actionInsert(ActionEvent ae) {
        return true;
    }

    @Override
    public boolean actionEditar(ActionEvent ae) {
        return true;
    }

    /**
     * Writes tela into the form. With a null tela it returns without touching any field, so
     * earlier text stays. A non-null tela needs non-null width and height, since toString is
     * called on both.
     */
    @Override
    public void refreshCampos() {
        if (tela != null) {
            jtTitle.setText(tela.getTitle());
            jtIdentificacao.setText(tela.getIdentificacao());
            // Any tipo other than the relatorio and consulta constants, null included, selects
            // Cadastro. The comparison here is exact, unlike the case-insensitive one in
            // insertData.
            if (ITela.TIPO_RELATORIO.equals(tela.getTipo())) {
                cbTipo.setSelectedItem("Relatorio");
            } else {
                if (ITela.TIPO_CONSULTA.equals(tela.getTipo())) {
                    cbTipo.setSelectedItem("Consulta");
                } else {
                    cbTipo.setSelectedItem("Cadastro");
                }
            }
            jtIcone.setText(tela.getIcone());
            jtWidth.setText(tela.getWidth().toString());
            jtHeight.setText(tela.getHeight().toString());
            // setText with null clears a text field, so a null property shows as empty and
            // insertData saves it back as an empty string.
            jtClasse.setText(tela.getClasse());
            jtInsert.setText(tela.getActionInsert());
            jtUpdate.setText(tela.getActionUpdate());
            jtDelete.setText(tela.getActionDelete());
            jtPesquisar.setText(tela.getActionPesquisar());
            jtFrameConsulta.setText(tela.getFrameConsulta());
            jtColunas.setText(tela.getColunas());
            jtBarraBotoes.setText(tela.getBarraBotoes());
            jtMensagemPadrao.setText(tela.getMensagemPadrao());
            jtColumnSizes.setText(tela.getColumnSizes());
            jtOnInicialize.setText(tela.getOnInicialize());
            jtOnRefresh.setText(tela.getOnRefresh());
            jtOnResultConsulta.setText(tela.getOnResultConsulta());
            jtComponentFocus.setText(tela.getComponentFocus());
            jtClasseMenu.setText(tela.getClasseMenu());
            // Unlike the fields above, root button and tab order are written only when non-null,
            // so a null keeps the text left by an earlier refresh or by the user.
            if (tela.getRootButton() != null) {
                jtRootButton.setText(tela.getRootButton());
            }
            if (tela.getTabOrder() != null) {
                jtTabOrder.setText(tela.getTabOrder());
            }
            cbInformarParametro.setValue(tela.getInformarParametro());
            cbManterChangeState.setValue(tela.getManterChangeState());
        }
    }

    /**
     * Empty: the form fields stay editable whatever state the inherited frame switches to.
     */
    @Override
    public void changeState(boolean state) {
    }

    /**
     * Ignores parametro and reloads from tela, so a caller that wants another record shown must
     * call setTela first.
     */
    @Override
    public void resultConsulta(Object parametro) {
        refreshCampos();
    }

    /**
     * Empty override: the dialog offers nothing about the current record.
     */
    @Override
    public void sobreEsteRegistro() {
    }

    /**
     * Adds no menu entries for this dialog.
     */
    @Override
    public void constructMenu(JMenuBar menu, FrameCadastro frame) {
    }

    /**
     * Returns null, so callers of getComponente get no component from this dialog.
     */
    @Override
    public Component getComponente() {
        return null;
    }

    /**
     * Empty override: the values map is ignored and no field changes.
     */
    @Override
    public void refreshItem(Map values) {
    }
}
