/*
 * Checkbox form field that reports its state as the Integer 1 or 0 and accepts those values back.
 * It also builds an SQL filter fragment from that state and carries a separate Integer id, which
 * CheckGroup uses to identify the option.
 */
package dalritra.gui.components.checkbox;

import java.awt.Component;
import java.awt.Window;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.border.Border;

import dalritra.exceptions.GuiException;
import dalritra.gui.components.IComponent;

public class Check extends JCheckBox implements IComponent {

    public static String P_CHECK = "P_CHECK";
    private Border border;
    /**
     * Option id used by CheckGroup, independent of the selection state that getValue reports.
     */
    private Integer objectValue;

    public Check() {
    }

    /**
     * The window argument is not stored; this builds the same unlabeled checkbox as the
     * no-argument constructor.
     */
    public Check(Window window) {
    }

    public Check(String text) {
        super(text);
    }

    @Override
    public Map getParameters() {
        return null;
    }

    @Override
    public Integer getValue() {
        if (isSelected()) {
            return new Integer(1);
        }
        return new Integer(0);
    }

    @Override
    public boolean isObrigorio() {
        return false;
    }

    @Override
    public void valida() throws GuiException {
    }

    @Override
    public boolean isComponentSimples() {
        return true;
    }

    @Override
    public void setState(boolean state) {
        setEnabled(state);
    }

    @Override
    public void clear() {
        setSelected(false);
    }

    @Override
    public void setValue(Object objeto) {
        // Only Integer 1 selects the box and any other Integer unselects it. Null calls clear, and
        // other types leave the box unchanged.
        if (objeto instanceof Integer) {
            Integer valor = (Integer) objeto;
            if (valor.intValue() == 1) {
                setSelected(true);
            } else {
                setSelected(false);
            }
        }
        if (objeto == null) {
            clear();
        }
    }

    @Override
    public void setComponentBorder(Border border) {
        // Saves the original border on the first override so that null can restore it. If nothing
        // was saved, null removes the border.
        if (border != null) {
            if (this.border == null) {
                this.border = this.getBorder();
            }
            setBorder(border);
        } else {
            if (this.border != null) {
                setBorder(this.border);
            } else {
                setBorder(null);
            }
        }
    }

    @Override
    public void requestFocusComponent() {
        this.requestFocus();
    }

    @Override
    public Component getComponentEditor() {
        return this;
    }

    @Override
    public String toFilterSQL(String field) {
        // For a selected box, field "ativo" gives " and ativo = 1 ". An unselected box or a null
        // field gives the empty string, so callers can append the result to a where clause either
        // way.
        if (field == null) {
            return "";
        }
        String where = "";
        if (isSelected()) {
            where = " and " + field + " = " + getValue() + " ";
        }
        return where;
    }

    public Integer getObjectValue() {
        return objectValue;
    }

    public void setObjectValue(Integer objectValue) {
        this.objectValue = objectValue;
    }
}
