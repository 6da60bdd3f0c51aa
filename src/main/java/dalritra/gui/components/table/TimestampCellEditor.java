/*
 * Edits Timestamp cells with one shared TimestampField. Each edit clears the field, loads the cell
 * only if it holds a Timestamp, and commits the field's getValue2 result. Editing starts on a
 * double click or a keystroke, never on a single click.
 */
package dalritra.gui.components.table;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.sql.Timestamp;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import dalritra.gui.components.data.TimestampField;

public class TimestampCellEditor extends AbstractCellEditor implements TableCellEditor {

    private TimestampField date = new TimestampField();

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // Without this reset, a non-Timestamp cell would show the date from the last edited cell.
        date.setValue(null);
        if(value instanceof Timestamp){
            date.setValue(value);
        }
        return date;
    }

    @Override
    public Object getCellEditorValue() {
        return date.getValue2();
    }

    public Component getComponent() {
        return date;
    }

    @Override
    public boolean isCellEditable(EventObject e){
        // A single click only selects the cell; other events go to the default check.
        if(e instanceof MouseEvent && ((MouseEvent)e).getClickCount()==1){
            return false;
        }
        return super.isCellEditable(e);
    }
}
