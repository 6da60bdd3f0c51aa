/*
 * Renders combo list items as check boxes and, as a side effect, refreshes a shared static list of
 * the checked labels.
 */
package dalritra.gui.components.combo;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;

/**
 * Draws each item as a check box; sl holds the labels of the checked items, gathered as it draws.
 */
public class CheckBoxCellRenderer implements ListCellRenderer {

	public static List<String> sl = new ArrayList<String>();

	private final JCheckBox check = new JCheckBox();

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// Every call rebuilds sl from the whole model, so after any cell is drawn, sl holds all
		// checked labels in model order. It is static, so every renderer instance shares it.
		sl.clear();
		ListModel model = list.getModel();
		for (int i = 0; i < model.getSize(); i++) {
			Object item = model.getElementAt(i);
			if (item instanceof CheckableItem2 && ((CheckableItem2) item).isSelected()) {
				sl.add(item.toString());
			}
		}
		check.setText(value == null ? "" : value.toString());
		// A value that is not a CheckableItem2 is drawn unchecked, and a null value is drawn with
		// empty text.
		check.setSelected(value instanceof CheckableItem2 && ((CheckableItem2) value).isSelected());
		check.setOpaque(true);
		check.setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
		check.setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
		return check;
	}
}
