package dalritra.gui.components.combo;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ComboBoxEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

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
		// updateUI brings a new editor (after a moment with none); the handler moves to its field
		combo.addPropertyChangeListener("editor", e -> {
			if (e.getOldValue() != null) {
				((ComboBoxEditor) e.getOldValue()).getEditorComponent().removeKeyListener(this);
			}
			if (e.getNewValue() != null) {
				((ComboBoxEditor) e.getNewValue()).getEditorComponent().addKeyListener(this);
			}
		});
		// the full list comes back when the popup closes, so every checked item counts again; the
		// typed text stays
		combo.addPopupMenuListener(new PopupMenuListener() {
			public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
				if (combo.getModel().getSize() != items.size()) {
					Object text = combo.getEditor().getItem();
					combo.setModel(new DefaultComboBoxModel(items.toArray()));
					combo.getEditor().setItem(text);
				}
			}

			public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
			}

			public void popupMenuCanceled(PopupMenuEvent e) {
			}
		});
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
		combo.hidePopup();
		combo.setModel(model);
		field.setText(text);
		if (model.getSize() > 0) {
			combo.showPopup();
		}
	}
}
