/*
 * Edits integer table cells through one shared IntTextField: each time editing starts, the field
 * is cleared and then filled only when the cell holds an Integer, and the commit reads the value
 * back from the same field. A single click never starts editing.
 */
package dalritra.gui.components.table;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import dalritra.gui.components.text.IntTextField;

public class IntCellEditor extends AbstractCellEditor implements TableCellEditor {

    private IntTextField editor = new IntTextField();

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // Clearing first keeps a value from the previously edited cell from showing when this cell
        // holds null or a non-Integer.
        editor.setValue(null);
        if (value instanceof Integer) {
            editor.setValue(value);
        }
        return editor;
    }

    @Override
    public Integer getCellEditorValue() {
        return editor.getValue();
    }

    public Component getComponent() {
        return editor;
    }

    @Override
    public boolean isCellEditable(EventObject e){
        // A single click only selects the cell; double clicks and keystrokes fall through to the
        // default check, which accepts them.
        if(e instanceof MouseEvent && ((MouseEvent)e).getClickCount()==1){
            return false;
        }
        return super.isCellEditable(e);
    }
}
