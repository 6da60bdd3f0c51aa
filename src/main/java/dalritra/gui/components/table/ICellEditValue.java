/*
 * Pairs writing an edited value into a row object with an optional table cell editor.
 */
package dalritra.gui.components.table;

import javax.swing.table.TableCellEditor;

public interface ICellEditValue {

    public Object setValue(TableModelBase table, Object obj, Object value);

    public TableCellEditor getCellEditor();
}
