/*
 * Edits a table cell with a Check that commits on each click, loading the cell from an Integer or
 * Boolean and writing edited values into the field property of a row object through BeansUtil.
 * convertToIntValue maps those same two types to integers.
 */
package dalritra.gui.components.table;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import dalritra.gui.components.checkbox.Check;
import dalritra.gui.util.BeansUtil;

public class BooleanCellEditor extends AbstractCellEditor implements TableCellEditor, ICellEditValue {

    private Check check;
    private String field;

    public BooleanCellEditor() {
        this(null);
    }

    public BooleanCellEditor(String field) {
        this.check = new Check();
        this.field = field;

        // Stopping on every action event makes one toggle commit straight away; this listener is
        // only on the check built here, not on one passed to setCheck.
        this.check.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                stopCellEditing();

            }
        });
    }

    @Override
    public Component getTableCellEditorComponent(JTable tabela,
            Object value, boolean estaSelecionado,
            int linha, int coluna) {
        // The shared check is cleared first so a null or other-typed value does not show the
        // previous row's state; Integer values go through Check.setValue and Boolean values
        // through setSelected.
        check.clear();

        check.setHorizontalAlignment(Check.CENTER);

        if (value instanceof Integer) {
            check.setValue(value);
        } else if (value instanceof Boolean) {
            check.setSelected((Boolean) value);
        }

        return check;
    }

    @Override
    public Object getCellEditorValue() {
        return check.getValue();
    }

    public Component getComponent() {
        return check;
    }

    @Override
    public boolean isCellEditable(EventObject e) {
        return super.isCellEditable(e);
    }

    public Check getCheck() {
        return check;
    }

    public void setCheck(Check check) {
        this.check = check;
    }

    @Override
    public Object setValue(TableModelBase table, Object obj, Object value) {
        // field is null when the no-argument constructor was used.
        return BeansUtil.setValueAt(obj, value, field);
    }

    @Override
    public TableCellEditor getCellEditor() {
        return null;
    }

    public Integer convertToIntValue(Object obj) {
        // An Integer passes through, Boolean true gives 1 and false gives 0, and null or any other
        // type gives null.
        if (obj instanceof Integer) {
            return (Integer) obj;
        }
        if (obj instanceof Boolean) {
            Boolean value = (Boolean) obj;
            if (value) {
                return 1;
            }
            return 0;
        }

        return null;
    }
}
