package dalritra.gui.components.html;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JFrame;

/**
 * Frame counterpart of DialogViewHtml, with a 400x400 view.
 */
public class FrameViewHtml extends JFrame {

    private String html;
    private HtmlView view;

    /**
     * Cria uma nova instancia do componente
     *
     * @param html - conteudo HTML
     */
    public FrameViewHtml(String html) {
        this("", html);
    }

    /**
     * Cria uma instancia do componentes
     *
     * @param title - titulo do dialog
     * @param html - conteudo HTML
     */
    public FrameViewHtml(String title, String html) {
        super(title);

        // Set before initComponents so the first refresh shows it.
        this.html = html;
        initComponents();
    }

    /**
     * Cria os campos do dialog
     */
    public void initComponents() {
        view = new HtmlView();
        view.setPreferredSize(new Dimension(400, 400));

        setLayout(new BorderLayout());
        getContentPane().add(view, BorderLayout.CENTER);
        refreshCampos();
        pack();
    }

    /**
     * Atualiza os campos do componente
     */
    public void refreshCampos() {
        // Skipped while view is not yet created. Setting a null html does not clear the view.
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
