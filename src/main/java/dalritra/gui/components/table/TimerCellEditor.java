/*
 * Edits time cells with one shared TimerTextField. The field is cleared and then loaded only when
 * the cell holds an Integer, and the committed value is whatever the field returns. Editing never
 * begins on a single click.
 */
package dalritra.gui.components.table;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import dalritra.gui.components.text.TimerTextField;

public class TimerCellEditor extends AbstractCellEditor implements TableCellEditor {

    private TimerTextField tfTimer = new TimerTextField();

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // Clearing first stops a time from the previous cell from showing for an empty or
        // non-Integer cell.
        tfTimer.setValue(null);
        if (value instanceof Integer) {
            tfTimer.setValue(value);
        }
        return tfTimer;
    }

    @Override
    public Object getCellEditorValue() {
        return tfTimer.getValue();
    }

    public Component getComponent() {
        return tfTimer;
    }

    @Override
    public boolean isCellEditable(EventObject e) {
        // Only single mouse clicks are refused; double clicks and keystrokes go to the default
        // check.
        if (e instanceof MouseEvent && ((MouseEvent) e).getClickCount() == 1) {
            return false;
        }
        return super.isCellEditable(e);
    }
}
