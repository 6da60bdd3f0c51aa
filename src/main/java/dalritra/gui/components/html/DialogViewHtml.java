package dalritra.gui.components.html;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;

import javax.swing.JDialog;

/**
 * Dialog showing HTML content in an HtmlView with a preferred size of 600x500.
 */
public class DialogViewHtml extends JDialog {

    private String html;
    private HtmlView view;

    /** Cria uma nova instancia do componente
     * @param owner - janela dona do dialog
     * @param html - conteudo HTML
     */
    public DialogViewHtml(Window owner, String html) {
        // The title is empty when none is given.
        this(owner, "", html);
    }

    /**
     * Cria uma instancia do componentes
     *
     * @param owner - janela dona do dialog
     * @param title - titulo do dialog
     * @param html - conteudo HTML
     */
    public DialogViewHtml(Window owner, String title, String html) {
        super(owner);
        setTitle(title);
        // Must be set before initComponents, which shows it right away.
        this.html = html;
        initComponents();
    }

    /**
     * Cria os campos do dialog
     */
    public void initComponents() {
        view = new HtmlView();
        view.setPreferredSize(new Dimension(600, 500));

        setLayout(new BorderLayout());
        getContentPane().add(view, BorderLayout.CENTER);
        refreshCampos();
        pack();
    }

    /**
     * Atualiza os campos do componente
     */
    public void refreshCampos() {
        // view is null until initComponents runs. A null html leaves the view showing its previous
        // content.
        if (view != null && html != null) {
            view.setValue(html);
        }
    }

    /**
     * conteudo da tela
     *
     * @return conteudo HTML
     */
    public String getHtml() {
        return html;
    }

    /**
     * Define o HTML a ser mostrado no componente
     *
     * @param html - conteudo HTML
     */
    public void setHtml(String html) {
        this.html = html;
        refreshCampos();
    }
}
