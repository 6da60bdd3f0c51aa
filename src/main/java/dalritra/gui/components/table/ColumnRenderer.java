/*
 * Draws Boolean cells as a centred check box and all other values as text through the default
 * renderer.
 */
package dalritra.gui.components.table;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Default renderer of TableBase: Boolean values as check boxes, others as text.
 */
public class ColumnRenderer extends DefaultTableCellRenderer {

	/**
	 * One check box serves every Boolean cell, so each call sets its state and background again.
	 */
	private final JCheckBox check = new JCheckBox();

	public ColumnRenderer() {
		check.setHorizontalAlignment(SwingConstants.CENTER);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		if (value instanceof Boolean) {
			check.setSelected((Boolean) value);
			check.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
			return check;
		}
		return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	}
}
