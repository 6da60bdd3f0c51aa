/*
 * Shows HTML through an EkitCore pane that fills a BorderLayout panel, and exposes it as a form
 * component. The value is the document text. setValue replaces it when given a String, clears it
 * on null and ignores other types. setComponentBorder keeps the panel's first border, so a
 * highlight border can later be taken off again.
 */
package dalritra.gui.components.html;

import com.hexidec.ekit.EkitCore;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.border.Border;

import dalritra.exceptions.GuiException;
import dalritra.gui.components.IComponent;

public class HtmlView extends JPanel implements IComponent {
    public static String P_TEXT = "P_HTML_VIEW";

    private Border border;
    private EkitCore ekitCore = new EkitCore();

    public HtmlView() {
        setLayout(new BorderLayout());
        add(ekitCore, BorderLayout.CENTER);
    }

    @Override
    public Map getParameters() {
        return null;
    }

    @Override
    public String getValue() {
        return ekitCore.getDocumentText();
    }

    @Override
    public boolean isObrigorio() {
        return false;
    }

    @Override
    public void valida() throws GuiException {
        // Compares the full text from getDocumentText, tags included, rather than the text without
        // tags.
        if (ekitCore.getDocumentText().equals("")) {
            throw new GuiException("Informe o Texto");
        }
    }

    @Override
    public boolean isComponentSimples() {
        return true;
    }

    @Override
    public void setState(boolean state) {
        // Only the pane is toggled, since this panel holds no toolbars.
        ekitCore.setEnabled(state);
        ekitCore.getTextPane().setEditable(state);
    }

    @Override
    public void clear() {
        ekitCore.setDocumentText("");
    }

    @Override
    public void setValue(Object objeto) {
        if (objeto instanceof String) {
            ekitCore.setDocumentText((String) objeto);
        } else if (objeto == null) {
            // limpa o conteudo do formulário
            clear();
        }
    }

    @Override
    public void setComponentBorder(Border border) {
        if (border != null) {
            // Saved only once, so repeated highlight borders never overwrite the original that a
            // null call restores.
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

    @Override
    public void requestFocusComponent() {
        ekitCore.getTextPane().requestFocus();
    }

    public EkitCore getEkitCore() {
        return ekitCore;
    }

    /**
     * Swaps only the field: the instance added to the panel in the constructor stays on screen,
     * while later calls go to the new one.
     */
    public void setEkitCore(EkitCore ekitCore) {
        this.ekitCore = ekitCore;
    }

    @Override
    public Component getComponentEditor() {
        return this;
    }
}
