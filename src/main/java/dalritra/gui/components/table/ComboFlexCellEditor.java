/*
 * Edits a cell with a given JComboBoxFlex: String cell values select the matching item, and the
 * value returned when editing stops comes from getSelectedValue rather than the selected item.
 */
package dalritra.gui.components.table;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import dalritra.gui.components.combo.JComboBoxFlex;

public class ComboFlexCellEditor extends AbstractCellEditor implements TableCellEditor {

    protected JComboBoxFlex combo;

    public ComboFlexCellEditor(JComboBoxFlex combo) {
        this.combo = combo;
    }

    @Override
    public Component getTableCellEditorComponent(JTable tabela,
            Object value, boolean estaSelecionado,
            int linha, int coluna) {
        // Non-String values, null included, leave whatever the combo last held.
        if (value instanceof String) {
            combo.setSelectedItem(value);
        }

        return combo;
    }

    @Override
    public Object getCellEditorValue() {
        return combo.getSelectedValue();
    }

    public Component getComponent() {
        return combo;
    }

    @Override
    public boolean isCellEditable(EventObject e) {
        // A single mouse click never starts editing; double clicks and non-mouse events such as
        // key presses fall through to the default, which allows them.
        if (e instanceof MouseEvent && ((MouseEvent) e).getClickCount() == 1) {
            return false;
        } else {
            return super.isCellEditable(e);
        }
    }
}
