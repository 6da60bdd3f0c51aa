package dalritra.gui.components.html;

import com.hexidec.ekit.EkitCore;
import com.hexidec.ekit.component.JButtonNoFocus;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.border.Border;

import dalritra.exceptions.GuiException;
import dalritra.gui.FrameConfig;
import dalritra.gui.components.IComponent;
import dalritra.gui.images.Imagens;
import dalritra.gui.util.StringUtil;

/**
 * Rich-text editor panel built on EkitCore, with toolbars stacked above the editing area. getValue
 * returns the document markup.
 */
public class HtmlEditor extends JPanel implements IComponent {

    public static String P_TEXT = "P_HTML_EDITOR";
    private Border border;
    protected EkitCore ekitCore;

    public HtmlEditor() {
        // initEditorComponents is overridable and runs during construction. An override must
        // therefore create ekitCore itself and cannot use subclass fields, which are still unset
        // at that point.
        initEditorComponents();
    }

    /**
     * cria os componentes do editor
     */
    protected void initEditorComponents() {
        ekitCore = new EkitCore();

        // adiciona a barra de ferramentas
        setLayout(new GridBagLayout());

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTH;

        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.weightx = 1;
        gbc.weighty = 0;

        gbc.gridx = 1;
        gbc.gridy = 1;
        // The toolbars take rows 1 to 3 with no vertical weight. Only the editor in row 4 (weighty
        // 1) grows when the panel is resized.
        add(ekitCore.getToolBarMain(false), gbc);

        gbc.gridy = 2;
        add(ekitCore.getToolBarFormat(false), gbc);

        gbc.gridy = 3;
        add(ekitCore.getToolBarStyles(false), gbc);

        gbc.anchor = GridBagConstraints.SOUTH;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weighty = 1;
        gbc.gridy = 4;

        add(ekitCore, gbc);
    }

    /**
     * Retorno de parametros
     *
     * @return sempre <b>null</b>
     */
    @Override
    public Map getParameters() {
        return null;
    }

    /**
     * Retorna o HTML do componente
     *
     * @return conteudo HTML
     */
    @Override
    public String getValue() {
        return ekitCore.getDocumentText();
    }

    /**
     * Retorna o conteudo de texto sem formatação
     *
     * @return STRING - texto sem as tags
     */
    public String getValueWithoutHTMLContent() {
        String text = ekitCore.getDocumentText();
        return StringUtil.removeTags(text);
    }

    /**
     * Indica se o formulário é ou não obrigatorio
     *
     * @return sempre <b>false</b>
     */
    @Override
    public boolean isObrigorio() {
        return false;
    }

    /**
     * Valida o formulário
     *
     * @throws GuiException - Caso o texto esteja vazio
     */
    @Override
    public void valida() throws GuiException {
        // The document always holds its html markup, so the text without the tags is checked.
        if (getValueWithoutHTMLContent().trim().equals("")) {
            throw new GuiException("Informe o Texto");
        }
    }

    /**
     * Indica que esse componente é um componente simples do swing
     *
     * @return - <b>true</b>, porque esse é um componente simples do framework
     * de GUI swing
     */
    @Override
    public boolean isComponentSimples() {
        return true;
    }

    /**
     * Define o estado do componente
     *
     * @param state - novo estado do componente
     */
    @Override
    public void setState(boolean state) {
        // Applies the state to the editor, its text pane and all three toolbars.
        ekitCore.setEnabled(state);
        ekitCore.getTextPane().setEditable(state);

        ekitCore.getToolBarFormat(false).setEnabled(state);
        ekitCore.getToolBarMain(false).setEnabled(state);
        ekitCore.getToolBarStyles(false).setEnabled(state);
    }

    /**
     * Reseta o formulário para ser usado em um novo request
     */
    @Override
    public void clear() {
        ekitCore.setDocumentText("");
    }

    /**
     * Define o valor do componente
     *
     * @param objeto - texto HTML ou <b>null</b> para limpar
     */
    @Override
    public void setValue(Object objeto) {
        // Values that are neither String nor null are ignored and leave the content as it was.
        if (objeto instanceof String) {
            ekitCore.setDocumentText((String) objeto);
        } else if (objeto == null) {
            // limpa o conteudo do formulário
            clear();
        }
    }

    /**
     * Recebe uma borda para destacar o componente
     *
     * @param border - borda a ser setada no componente
     */
    @Override
    public void setComponentBorder(Border border) {
        // The first highlight saves the panel's own border. Later highlights keep that saved
        // border, and null restores it.
        if (border != null) {
            if (this.border == null) {
                this.border = getBorder();
            }

            setBorder(border);
        } else {
            if (this.border != null) {
                setBorder(this.border);
            }
        }
    }

    /**
     * Requisita o focus para o editor de texto
     */
    @Override
    public void requestFocusComponent() {
        ekitCore.getTextPane().requestFocus();
    }

    /**
     * Retorna o componente associado a esse objeto
     */
    @Override
    public Component getComponentEditor() {
        return this;
    }

    /**
     * Acerta um tamanho preferencia para o mesmo
     *
     * @param width - largura
     * @param height - altura
     */
    public void setPreferredSize(int width, int height) {
        super.setPreferredSize(new Dimension(width, height));
    }

    /**
     * adiciona o listener para identificar quando a tab deve mudar o foco deste
     * campo para outro formulario
     */
    public void addTransferFocusTabEvent() {
        // Keys are typed in the text pane, so the listener goes there.
        ekitCore.getTextPane().addKeyListener(new KeyListener() {
            @Override
            public void keyTyped(KeyEvent e) {

            }

            @Override
            public void keyReleased(KeyEvent e) {

            }

            @Override
            public void keyPressed(KeyEvent e) {
                // Tab with any modifier held, such as Shift, moves focus backward; plain Tab moves
                // forward. Consuming marks the key as handled.
                if (e.getKeyCode() == KeyEvent.VK_TAB) {
                    if (e.getModifiers() > 0) {
                        ekitCore.getTextPane().transferFocusBackward();
                    } else {
                        ekitCore.getTextPane().transferFocus();
                    }
                    e.consume();
                }
            }
        });
    }

    public EkitCore getEkitCore() {
        return ekitCore;
    }

    /**
     * Reduces the editor to one toolbar. It moves the main toolbar's buttons into the format
     * toolbar and hides the main and styles toolbars, the separators and the buttons listed by
     * tooltip. It also swaps some icons.
     */
    public void defineAsSimpleWYSIWYG() {
        ArrayList<Component> clonados = new ArrayList<Component>(0);
        Component[] components = getEkitCore().getToolBarMain(false).getComponents();
        // Collected before adding, because adding a component to another container removes it from
        // the main toolbar.
        for (Component c : components) {
            if (!JToolBar.Separator.class.equals(c.getClass())) {
                clonados.add(c);
            }
        }
        getEkitCore().getToolBarMain(false).setVisible(false);

        for (Component c : clonados) {
            getEkitCore().getToolBarFormat(true).add(c);
        }

        // Runs after the move so the moved buttons are also filtered and given new icons.
        components = getEkitCore().getToolBarFormat(false).getComponents();
        for (Component c : components) {
            // Exact class checks, so subclasses of Separator or JButtonNoFocus are left alone.
            if (JToolBar.Separator.class.equals(c.getClass())) {
                c.setVisible(false);
            } else if (JButtonNoFocus.class.equals(c.getClass())) {
                JButtonNoFocus button = (JButtonNoFocus) c;

                // Matching is on the exact tooltip text. A button whose tooltip differs from these
                // strings stays visible with its default icon.
                if (StringUtil.in(button.getToolTipText(), new String[]{"Voltar", "Avançar", "Find", "Insert Unicode Characters",
                    "Insert Math Symbols", "Salvar Documento", "Print Document", "Abrir Documento", "Novo Documento",
                    "Novo Documento Estilo", "Copiar", "Colar"})) {
                    c.setVisible(false);
                }

                if ("Inserir Ancora".equals(button.getToolTipText())) {
                    button.setIcon(Imagens.getInstance().createIcon("ekit_link_16.png"));
                }

                if ("Alinhar à Esquerda".equals(button.getToolTipText())) {
                    button.setIcon(Imagens.getInstance().createIcon("ekit_alg_left_16.png"));
                }

                if ("Alinhar à Direita".equals(button.getToolTipText())) {
                    button.setIcon(Imagens.getInstance().createIcon("ekit_alg_right_16.png"));
                }

                if ("Alinha ao Centro".equals(button.getToolTipText())) {
                    button.setIcon(Imagens.getInstance().createIcon("ekit_alg_center_16.png"));
                }

                if ("Justificado".equals(button.getToolTipText())) {
                    button.setIcon(Imagens.getInstance().createIcon("ekit_alg_justify_16.png"));
                }

                if ("Código-fonte".equals(button.getToolTipText())) {
                    button.setIcon(Imagens.getInstance().createIcon("ekit_html_code_16.png"));
                }

                if ("Lista não Ordenada".equals(button.getToolTipText())) {
                    button.setIcon(Imagens.getInstance().createIcon("ekit_unumbered_16.png"));
                }

                if ("List Ordenada".equals(button.getToolTipText())) {
                    button.setIcon(Imagens.getInstance().createIcon("ekit_numbered_16.png"));
                }

                if ("Sublinhado".equals(button.getToolTipText())) {
                    button.setIcon(Imagens.getInstance().createIcon("ekit_underline_16.png"));
                }
            }
        }
        getEkitCore().getToolBarStyles(false).setVisible(false);
    }

    /**
     * Appends a button to the format toolbar. Each click constructs a new FrameConfig with window
     * and frame. Calling this twice adds two buttons.
     */
    public void addEmailTagClass(final Window window, final Window frame) {
        JButtonNoFocus button = new JButtonNoFocus();
        button.setIcon(Imagens.getInstance().createIcon("ekit_mail_tag_16.png"));
        
        button.setToolTipText("Tags para uso nos e-mails");
        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                new FrameConfig(window, frame);
                
            }
        });

        getEkitCore().getToolBarFormat(false).add(button);
    }
}
