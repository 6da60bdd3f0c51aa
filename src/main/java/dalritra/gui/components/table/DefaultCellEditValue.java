/*
 * Writes an edited value into the field property of a row object through BeansUtil, and returns
 * null from getCellEditor instead of an editor.
 */
package dalritra.gui.components.table;

import javax.swing.table.TableCellEditor;

import dalritra.gui.util.BeansUtil;

public class DefaultCellEditValue implements ICellEditValue {

    private String field;

    public DefaultCellEditValue() {
    }

    public DefaultCellEditValue(String field) {
        this.field = field;
    }

    @Override
    public Object setValue(TableModelBase table, Object obj, Object value) {
        return BeansUtil.setValueAt(obj, value, field);
    }

    @Override
    public TableCellEditor getCellEditor() {
        return null;
    }

}
