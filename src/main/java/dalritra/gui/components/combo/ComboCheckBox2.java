/*
 * A multi-select checkbox combo that is also editable, with a ComboKeyHandler listening to the
 * editor's text field. The text form of setItens builds the model from labels only, makes the
 * combo editable and blanks the editor. Clicks and the space key both toggle through updateItem,
 * and keepOpen holds the popup open after a click. Filters come either from the checked items'
 * toString, in toFilterSQL, or from a wheres list taken from CheckBoxCellRenderer2's static list.
 */
package dalritra.gui.components.combo;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.accessibility.Accessible;
import javax.swing.AbstractAction;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.plaf.basic.ComboPopup;

import net.vidageek.mirror.dsl.Mirror;

public class ComboCheckBox2<E extends CheckableItem2> extends ComboGen<E> {

	private boolean keepOpen;
	private transient ActionListener listener;
	/**
	 * Set from outside or by getFilters. clear sets it to null, so getWheres may return null until
	 * it is set again.
	 */
	private List<String> wheres = new ArrayList();

	public ComboCheckBox2() {
		super();
	}

	public ComboCheckBox2(ComboBoxModel<E> model) {
		super(model);
	}
	
	public ComboCheckBox2(String field, String values) {
		super(field);
		setItens(values);
	}
	
	//Dimensiona o campo para uma largura de 200 pixels e uma altura de 20.
	@Override
	public Dimension getPreferredSize() {
	    return new Dimension(200, 20);
	  }
	
	/**
	 * Only two-part entries are used. The key goes into the map while the item is built from the
	 * label alone. Null or empty input still ends with an empty, editable combo.
	 */
	public void setItens(String values) {
		List<CheckableItem> check = new ArrayList<>();
		if (values != null && !values.equals("")) {
			removeAllItems();
			this.values = new HashMap();

			String[] valores = values.split(";");

			for (int i = 0; i < valores.length; i++) {
				String str = valores[i];
				String[] aux = str.split(",");
				if (aux.length == 2) {
					String key = aux[0].trim();
					String valor = aux[1].trim();
					this.values.put(key, valor);
					check.add(new CheckableItem(valor, false));
				} 
			}
		}
		setModel(new DefaultComboBoxModel(check.toArray()));
		
		this.setEditable(true);
		JTextField field =  (JTextField) this.getEditor().getEditorComponent();
		field.setText(""); 
		// A key handler is attached to the current editor component on every call.
		field.addKeyListener(new ComboKeyHandler(this));
		
	}

	@Override
	public void setItens(Enum[] enumeradores, String field) {
		setItens(enumeradores, field, false);
	}

	@Override
	public void setItens(Enum[] enumeradores, String field, boolean eaOpcaoTodos) {
		if (enumeradores != null && field != null) {
			removeAllItems();
			List<CheckableItem> check = new ArrayList<>();
			Mirror mirror = new Mirror();
			values = new HashMap();
			if (eaOpcaoTodos) {
				values.put("-1", "-Todos-");
				check.add(new CheckableItem("-1", "-Todos-", false));
			}

			for (Object enumerador : enumeradores) {
				Object value = mirror.on(enumerador).get().field(field);
				if (value != null && !"".equals(value)) {
					values.put(enumerador.toString(), value);
					check.add(new CheckableItem(enumerador.toString(), value.toString(), false));
				}
			}

			setModel(new DefaultComboBoxModel(check.toArray()));
		}
	}

	@Override
	public void updateUI() {
		// The renderer and old listener are detached before the look and feel is reinstalled, then
		// attached again, so each click toggles once.
		setRenderer(null);
		removeActionListener(listener);
		super.updateUI();
		listener = (ActionEvent e) -> {
			if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
				updateItem(getSelectedIndex());
				keepOpen = true;
			}
		};
		addActionListener(listener);
		
		setRenderer(new CheckBoxCellRenderer());
		
		this.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0),
				"checkbox-select");
		this.getActionMap().put("checkbox-select", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				Accessible a = getAccessibleContext().getAccessibleChild(0);

				if (a instanceof ComboPopup) {
					updateItem(((ComboPopup) a).getList().getSelectedIndex());
				}
			}
		});
	}

	/**
	 * A negative index is ignored as well as a hidden popup. There is no select-all handling here.
	 */
	protected void updateItem(int index) {
		if (isPopupVisible() && index >= 0) {
			E item = (E) getItemAt(index);
			item.setSelected(!item.isSelected());
			// Resetting to -1 makes setSelectedItem see a change even when the same item is
			// toggled again.
			setSelectedIndex(-1);
			setSelectedItem(item);
		}
	}

	@Override
	public void setPopupVisible(boolean v) {
		if (keepOpen) {
			keepOpen = false;
		} else {
			super.setPopupVisible(v);
		}
	}

	public void setWheres(List<String> wheres) {
		this.wheres = wheres;
	}


	public List<String> getWheres() {
		return wheres;
	}
	
	/**
	 * Stores a reference to the renderer's static list, not a copy, so later changes to that list
	 * show through getWheres.
	 */
	public void getFilters() {
		setWheres(CheckBoxCellRenderer2.sl);
	}

	/**
	 * Uses each checked item's toString as the value. Returns null when getField() is null, the
	 * argument is null or nothing is checked; otherwise the result has the form " and field in (
	 * 'a' ,  'b' ) ".
	 */
	public String toFilterSQL(String field) {
		String where = "";
		String in = "";
		List<String> filtros = new ArrayList();
		for (int i = 0; i < getModel().getSize(); i++) {
			CheckableItem2 v = (CheckableItem2) getModel().getElementAt(i);
			if (v.isSelected()) {
				filtros.add(v.toString());
			}
		}
		
		if (getField() == null)
			return null;
		if (field == null || filtros.isEmpty())
			return null;

		for (String s : filtros) {
			if (filtros.indexOf(s) < filtros.size() - 1)
				in += " '" + s + "' , ";
			else
				in += " '" + s + "' ";
		}
		where = field + " in (" + in + ") ";

		return " and " + where;
	}

	public void clear() {
		super.clear();
		this.wheres=null;
		clearSelections();
		// The static list is shared by every instance using CheckBoxCellRenderer2, and it is used
		// here without a null check.
		CheckBoxCellRenderer2.sl.clear();
		// The editor text is blanked only after updateUI has run.
		updateUI();
		((JTextField) this.getEditor().getEditorComponent()).setText("");
	}

	public void clearSelections() {
		if (getModel() != null) {
			for (int i = 0; i < getModel().getSize(); i++) {
				CheckableItem2 v = (CheckableItem2) getModel().getElementAt(i);
				v.setSelected(false);
			}
		}
	}

}
