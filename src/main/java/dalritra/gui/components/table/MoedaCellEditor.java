/*
 * Edits currency cells with a JFormattedTextField built lazily around the shared money
 * DecimalFormat, so one field serves every cell. Long values become Double both when a cell is
 * loaded and when the edit is read back, so whole amounts still reach the table model as Double.
 */
package dalritra.gui.components.table;

import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.AbstractCellEditor;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import dalritra.gui.util.MoedaFormat;

public class MoedaCellEditor extends AbstractCellEditor implements TableCellEditor {

    private static final long serialVersionUID = 1L;
    private JFormattedTextField moeda = null;
    private DecimalFormat formatter = MoedaFormat.getInstance().getFormatoMoeda();

    /**
     * Creates the field on first use; later calls return the same instance.
     */
    private JFormattedTextField getCell() {
        if (moeda == null) {
            moeda = new JFormattedTextField(formatter);
        }
        return moeda;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        if (value instanceof Long) {
            value = new Double(value.toString());
        }
        getCell().setValue(value);
        return getCell();
    }

    @Override
    public Object getCellEditorValue() {
        Object value = getCell().getValue();
        // DecimalFormat parses a whole amount such as "10" into a Long; converting keeps the
        // result a Double, so 10L becomes 10.0.
        if (value instanceof Long) {
            value = new Double(value.toString());
        }
        return value;
    }
}
