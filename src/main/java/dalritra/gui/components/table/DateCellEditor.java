/*
 * Edits a table cell with an SQLData component, loading only java.sql.Date values and returning
 * the component's value when editing stops.
 */
package dalritra.gui.components.table;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.sql.Date;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import dalritra.gui.components.data.SQLData;

public class DateCellEditor extends AbstractCellEditor implements TableCellEditor {
    private SQLData date;

    public DateCellEditor() {
        date = new SQLData();
    }

    @Override
    public Component getTableCellEditorComponent(JTable tabela, Object value,
            boolean estaSelecionado, int linha, int coluna) {
        // Clearing first keeps a null or non-Date value, a plain java.util.Date included, from
        // showing the previous row's date.
        date.setValue(null);
        if (value instanceof Date) {
            date.setValue(value);
        }

        return date;
    }

    @Override
    public Object getCellEditorValue() {
        return date.getValue();
    }

    public Component getComponent() {
        return date;
    }

    @Override
    public boolean isCellEditable(EventObject e) {
        // A single mouse click does not start editing; double clicks and key events use the
        // default, which allows them.
        if (e instanceof MouseEvent && ((MouseEvent) e).getClickCount() == 1) {
            return false;
        } else {
            return super.isCellEditable(e);
        }
    }
}
