/*
 * Renders a yes/no column as centered "SIM" or "NÃO" text on top of the ColumnRenderer output.
 * Integer 1, or a String that trims to "1", shows "SIM". Other Integers and Strings show "NÃO".
 * Null or any other type shows the configurable null text, which is "NÃO" by default.
 */
package dalritra.gui.components.table;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;

public class RendererSimNao extends ColumnRenderer {

    public String nullValue = "NÃO";

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The alignment and text set below are applied to this renderer after the base call has
        // run.
        Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        this.setHorizontalAlignment(SwingConstants.CENTER);
        if (value instanceof Integer) {
            Integer valor = (Integer) value;
            // Comparing with 1 unboxes the Integer, so any Integer holding 1 matches.
            if (valor == 1) {
                this.setText("SIM");
            } else {
                this.setText("NÃO");
            }
        } else if (value instanceof String) {
            String valor = (String) value;
            // Trimming lets " 1 " count as yes, while "01" or "S" count as no.
            if (valor.trim().equals("1")) {
                this.setText("SIM");
            } else {
                this.setText("NÃO");
            }
        } else {
            this.setText(getNullValue());
        }
        return comp;
    }

    public String getNullValue() {
        return nullValue;
    }

    public void setNullValue(String nullValue) {
        this.nullValue = nullValue;
    }
}
