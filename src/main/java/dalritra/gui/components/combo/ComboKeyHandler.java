package dalritra.gui.components.combo;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Typing in the editable combo narrows its popup to the items whose label contains the text; the
 * items keep their checked state.
 */
public class ComboKeyHandler extends KeyAdapter {

	private final JComboBox combo;
	private final List<Object> items = new ArrayList<Object>();

	public ComboKeyHandler(JComboBox combo) {
		this.combo = combo;
		for (int i = 0; i < combo.getModel().getSize(); i++) {
			items.add(combo.getModel().getElementAt(i));
		}
	}

	@Override
	public void keyReleased(KeyEvent e) {
		if (e.isActionKey() || e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			return;
		}
		JTextField field = (JTextField) combo.getEditor().getEditorComponent();
		String text = field.getText();
		DefaultComboBoxModel model = new DefaultComboBoxModel();
		for (Object item : items) {
			if (item.toString().toLowerCase().contains(text.toLowerCase())) {
				model.addElement(item);
			}
		}
		model.setSelectedItem(null);
		combo.setModel(model);
		field.setText(text);
		combo.hidePopup();
		if (model.getSize() > 0) {
			combo.showPopup();
		}
	}
}
