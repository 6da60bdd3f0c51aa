/*
 * Writes an edited value into the field property of a row object through BeansUtil and supplies a
 * new DateCellEditor on every getCellEditor call.
 */
package dalritra.gui.components.table;

import javax.swing.table.TableCellEditor;

import dalritra.gui.util.BeansUtil;

public class DateCellEditValue implements ICellEditValue {

    private String field;

    public DateCellEditValue() {
    }

    public DateCellEditValue(String field) {
        this.field = field;
    }

    @Override
    public Object setValue(TableModelBase table, Object obj, Object value) {
        return BeansUtil.setValueAt(obj, value, field);
    }

    @Override
    public TableCellEditor getCellEditor() {
        return new DateCellEditor();
    }

}
