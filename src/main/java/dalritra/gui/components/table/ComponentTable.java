/*
 * Adapts TableBase to IComponent, exposing the row list from getDados as the component's value and
 * the enabled flag as its state. setItens reads a text of options to turn off auto resize, turn
 * off the header listener or set a row height, and setComponentBorder swaps the border on the
 * table or on a JScrollPane parent while keeping the first one for a later restore.
 */
package dalritra.gui.components.table;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.Border;

import dalritra.exceptions.GuiException;
import dalritra.gui.components.IComponent;

public class ComponentTable extends TableBase implements IComponent {

    private Border border;
    private boolean headerListener = true;

    public ComponentTable() {
        super(new TableModelBase(new ArrayList(), new String[]{}, new String[]{}), new Integer[]{},
                new Integer[]{}, true);
    }

    public ComponentTable(String[] cols, String[] atts, Integer[] sizes, Integer[] aligns, boolean sorterOn) {
        super(new TableModelBase(new ArrayList(), cols, atts), sizes, aligns, sorterOn);
    }

    @Override
    public void clear() {
        // Clears the row list in place and refreshes the UI so the emptied rows disappear.
        getDados().clear();
        updateUI();
    }

    @Override
    public Map getParameters() {
        return null;
    }

    @Override
    public Object getValue() {
        return getDados();
    }

    @Override
    public boolean isComponentSimples() {
        return true;
    }

    @Override
    public boolean isObrigorio() {
        return false;
    }

    @Override
    public void setState(boolean state) {
        setEnabled(state);
    }

    @Override
    public void setValue(Object objeto) {
        // Only ArrayList values are taken; any other type, null included, leaves the rows as they
        // were.
        if (objeto instanceof ArrayList) {
            setDados((ArrayList) objeto);
        }
    }

    // --------------componentImpl-----------------
    public void setItens(String itens) {
        if (itens == null || itens.equals("")) {
            return;
        }

        // Options are found with contains, so they may sit anywhere in the text, e.g.
        // "resizeoff;rowheight=25" turns off auto resize and sets rows 25 pixels high.
        if (itens.contains("resizeoff")) {
            this.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        }

        if (itens.contains("headeroff")) {
            this.setHeaderListener(false);
        }

        if (itens.contains("rowheight=")) {
            String[] strs = itens.split(";");
            for (int i = 0; i < strs.length; i++) {
                String str = strs[i];
                // The first rowheight= entry that parses wins and ends the method; an entry such
                // as rowheight=abc throws NumberFormatException, which is swallowed, and the
                // search goes on to later entries.
                if (str.contains("rowheight=")) {
                    String[] strs2 = str.split("=");
                    if (strs2.length > 1) {
                        try {
                            int height = new Integer(strs2[1]);
                            this.setRowHeight(height);
                            return;
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }

    @Override
    public void valida() throws GuiException {

    }

    @Override
    public void setComponentBorder(Border border) {
        if (border != null) {
            if (this.border == null) {
                // Saves the border in place on the first non-null call, for restoring later.
                this.border = this.getParent() instanceof JScrollPane
                        ? ((JScrollPane) this.getParent()).getBorder() : getBorder();
            }
            if (this.getParent() instanceof JScrollPane) {
                ((JScrollPane) this.getParent()).setBorder(border);
            } else {
                setBorder(border);
            }

        } else {
            // null restores the saved border; if no non-null border was ever set, the saved one is
            // still null and the border is cleared.
            if (this.getParent() instanceof JScrollPane) {
                ((JScrollPane) this.getParent()).setBorder(this.border);
            } else {
                setBorder(this.border);
            }
        }

    }

    public boolean isHeaderListener() {
        return headerListener;
    }

    public void setHeaderListener(boolean headerListener) {
        this.headerListener = headerListener;
        // The listener is always removed first and added back only for true, after the field is
        // updated.
        removeHeaderListener();
        if (headerListener) {
            addHeaderListener();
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
}
