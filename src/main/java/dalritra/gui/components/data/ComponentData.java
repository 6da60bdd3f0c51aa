/*
 * Wraps a date chooser in the shared IComponent contract, so form code can read, set, validate,
 * clear, enable and focus one date without knowing the chooser. The chooser shows a day/month/year
 * pattern with a matching digit mask and an underscore placeholder. getValue, setValue, clear and
 * valida all go through the chooser's date, so a null date means empty.
 */
package dalritra.gui.components.data;

import java.awt.Component;
import java.awt.Window;
import java.util.Date;
import java.util.Map;

import javax.swing.border.Border;

import dalritra.exceptions.GuiException;
import dalritra.gui.components.IComponent;
import dalritra.gui.components.data.lib.JDateChooser;

public class ComponentData extends JDateChooser implements IComponent {

    public static String P_DATA = "P_DATA";

    protected java.awt.Window window;

    /**
     * Captures the chooser's own border once, at the first non-null setComponentBorder call, so
     * later calls do not overwrite it.
     */
    private Border border;


    public ComponentData(Window window) {
        this();
        this.window = window;
    }

    public ComponentData() {
        super("dd/MM/yyyy", "##/##/####", '_');
    }

    public Map getParameters() {
        return null;
    }

    public Object getValue() {
        return this.getDate();
    }

    public boolean isObrigorio() {
        return false;
    }

    public void valida() throws GuiException {
        if (this.getDate() == null) {
            throw new GuiException("Informe a data.", GuiException.ERROR, null);
        }
    }

    public void clear() {
        this.setDate(null);
    }

    public Component getComponentEditor() {
        return getDateEditor().getUiComponent();
    }

    public boolean isComponentSimples() {
        return false;
    }

    public void requestFocusComponent() {
        getDateEditor().getUiComponent().requestFocus();
    }

    public void setComponentBorder(Border border) {
        if (border != null) {
            if (this.border == null)
                this.border = this.getBorder();
            this.setBorder(border);
        } else {
            this.setBorder(null);
        }

    }

    public void setState(boolean state) {
        this.setEnabled(state);
    }

    /**
     * Anything that is not a Date, including null, is ignored and leaves the current date in
     * place; clear is the way to empty it.
     */
    public void setValue(Object objeto) {
        if (objeto instanceof Date) {
            this.setDate((Date) objeto);
        }
    }
}
