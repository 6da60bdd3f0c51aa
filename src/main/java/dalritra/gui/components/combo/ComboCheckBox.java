package dalritra.gui.components.combo;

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
import javax.swing.KeyStroke;
import javax.swing.plaf.basic.ComboPopup;

import dalritra.gui.util.StringUtil;

import net.vidageek.mirror.dsl.Mirror;

public class ComboCheckBox<E extends CheckableItem> extends ComboGen<E> {

	/**
	 * Set after a click toggles an item. setPopupVisible consumes it once, so the popup does not
	 * close on that click.
	 */
	private boolean keepOpen;
	/**
	 * Kept so updateUI can remove the previous listener before adding a new one; otherwise each UI
	 * refresh would toggle an item once more per click.
	 */
	private transient ActionListener listener;

	public ComboCheckBox() {
		super();
	}

	public ComboCheckBox(ComboBoxModel<E> model) {
		super(model);
	}

	public ComboCheckBox(String field) {
		super(field);
	}
	
	/*
	 * Adiciona opção "Selecionar Todos". Sobrescrever para não adicionar esta
	 * opção.
	 */
	protected String getValuesSelectAll() {
		return "-1 ,-Todos-, 0;";
	}

	@Override
	public void setItens(String values) {
		// Entries with two parts are added unchecked. Entries with three parts are checked when
		// the third part is "1", so "5,Ativo,1" starts checked. Any other part count is skipped.
		List<CheckableItem> check = new ArrayList<>();
		if (values != null && !values.equals("")) {
			removeAllItems();
			this.values = new HashMap();
			String valuesSelectAll = getValuesSelectAll();
			// The select-all entry is prepended, so it is always model index 0 when that method
			// returns a non-empty prefix.
			values = valuesSelectAll + values;
			String[] valores = values.split(";");

			for (int i = 0; i < valores.length; i++) {
				String str = valores[i];
				String[] aux = str.split(",");
				if (aux.length == 2) {
					String key = aux[0].trim();
					String valor = aux[1].trim();
					this.values.put(key, valor);
					check.add(new CheckableItem(key, valor, false));
				} else if (aux.length == 3) {
					String key = aux[0].trim();
					String valor = aux[1].trim();
					boolean selected = aux[2].trim().equals("1");
					this.values.put(key, valor);
					check.add(new CheckableItem(key, valor, selected));
				}
			}
		}
		// This runs even for null or empty input, leaving an empty model in that case.
		setModel(new DefaultComboBoxModel(check.toArray()));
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
		// The renderer and old listener are detached before super.updateUI reinstalls the look and
		// feel, then both are attached again.
		setRenderer(null);
		removeActionListener(listener);
		super.updateUI();
		listener = (ActionEvent e) -> {
			// Only action events carrying the left-button modifier toggle here. The space key is
			// handled by the binding below.
			if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
				updateItem(getSelectedIndex());
				keepOpen = true;
			}
		};
		setRenderer(new CheckBoxCellRenderer());
		addActionListener(listener);

		this.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0),
				"checkbox-select");
		this.getActionMap().put("checkbox-select", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				// Toggles the row highlighted in the popup list, found as accessible child 0 when
				// that child is a ComboPopup.
				Accessible a = getAccessibleContext().getAccessibleChild(0);

				if (a instanceof ComboPopup) {
					updateItem(((ComboPopup) a).getList().getSelectedIndex());
				}
			}
		});
	}

	/**
	 * Toggling happens only while the popup is visible. actionAfterUpdate still runs either way.
	 */
	protected void updateItem(int index) {
		if (isPopupVisible()) {
			E item = (E) getItemAt(index);
			item.setSelected(!item.isSelected());
			// Clearing the selection first makes setSelectedItem see a change even when the same
			// item is clicked twice.
			setSelectedIndex(-1);
			setSelectedItem(item);

			if (item.toString().toLowerCase().contains("todos")) {
				if (item.isSelected()) {
					checkAll();
				} else {
					clearSelections();
				}
			}

			if (!item.isSelected()) {
				E firstItem = (E) getItemAt(0);
				if (firstItem.text != null && firstItem.text.toLowerCase().contains("todos")) {
					firstItem.setSelected(false);
				}
			}

		}

		actionAfterUpdate();
	}

	protected void verifyCheckAll() {
		CheckableItem firstItem = (CheckableItem) getModel().getElementAt(0);

		if (getSelectedKeys().size() == getModel().getSize() - 1) {
			clearSelections();
			firstItem.setSelected(false);
		} else {
			checkAll();
			firstItem.setSelected(true);

		}
	}

	/**
	 * Empty hook called after every updateItem, for subclasses to react to a toggle.
	 */
	public void actionAfterUpdate() {

	}

	@Override
	public void setPopupVisible(boolean v) {
		if (keepOpen) {
			keepOpen = false;
		} else {
			super.setPopupVisible(v);
		}
	}

	/**
	 * Keys of checked items in model order, including "-1" when the select-all entry is checked.
	 */
	public List<String> getWheres() {
		List<String> filtros = new ArrayList();
		for (int i = 0; i < getModel().getSize(); i++) {
			CheckableItem v = (CheckableItem) getModel().getElementAt(i);
			if (v.isSelected()) {
				filtros.add(v.getKey());
			}
		}
		return filtros;
	}

	public String getCommafiedSeletectedValues() {
		List<String> filtros = new ArrayList();
		for (int i = 0; i < getModel().getSize(); i++) {
			CheckableItem v = (CheckableItem) getModel().getElementAt(i);
			if (v.isSelected()) {
				filtros.add(v.getKey());
			}
		}
		return StringUtil.commafyStringsSql(filtros);
	}

	/**
	 * Collects each checked item's text field, not its key, the same as getSelectedItensLabels.
	 */
	public List<String> getSelectedKeys() {
		List<String> filtros = new ArrayList();
		for (int i = 0; i < getModel().getSize(); i++) {
			CheckableItem v = (CheckableItem) getModel().getElementAt(i);
			if (v.isSelected()) {
				filtros.add(v.text);
			}
		}
		return filtros;
	}

	public List<String> getSelectedItensLabels() {
		List<String> filtros = new ArrayList();
		for (int i = 0; i < getModel().getSize(); i++) {
			CheckableItem v = (CheckableItem) getModel().getElementAt(i);
			if (v.isSelected()) {
				filtros.add(v.text);
			}
		}
		return filtros;
	}

	/**
	 * Returns null when getField() is null, the argument is null or nothing is checked. For field
	 * "status" and keys "1","2", the loop builds " and status in ( '1' ,  '2' ) ". indexOf finds
	 * the first occurrence, so only the entry that compares last gets no trailing comma.
	 */
	public String toFilterSQL(String field) {
		String where = "";
		String in = "";
		List<String> filtros = getWheres();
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
		clearSelections();
		// The renderer's list is static, so this clear affects every combo that shares that
		// renderer class.
		if (CheckBoxCellRenderer.sl != null)
			CheckBoxCellRenderer.sl.clear();
		// Rebuilds the renderer and listeners after the reset.
		updateUI();
	}

	public void clearSelections() {
		if (getModel() != null) {
			for (int i = 0; i < getModel().getSize(); i++) {
				CheckableItem v = (CheckableItem) getModel().getElementAt(i);
				v.setSelected(false);
			}
		}
	}

	public void checkAll() {
		if (getModel() != null) {
			for (int i = 0; i < getModel().getSize(); i++) {
				CheckableItem v = (CheckableItem) getModel().getElementAt(i);
				v.setSelected(true);
			}
		}
	}

	/**
	 * Splits on ",", strips single quotes, and checks items whose key matches, so "'1','3'" checks
	 * keys 1 and 3. Items not listed keep their current state.
	 */
	public void checkSaveValues(String values) {
		if (getModel() != null && values != null && !values.isEmpty()) {
			String[] saveValues = values.split(",");
			for (int i = 0; i < getModel().getSize(); i++)
				for (int j = 0; j < saveValues.length; j++) {
					CheckableItem v = (CheckableItem) getModel().getElementAt(i);

					if (saveValues[j].replaceAll("'", "").equals(v.getKey())) {
						v.setSelected(true);
						break;
					}
				}
		}
	}

	/**
	 * Checks only the first item whose key equals the argument's toString. Other items are left as
	 * they were and null is ignored.
	 */
	@Override
	public void setValue(Object objeto) {
		if (getModel() != null && objeto != null) {
			String valor = objeto.toString();
			for (int i = 0; i < getModel().getSize(); i++) {
				CheckableItem v = (CheckableItem) getModel().getElementAt(i);
				if (v.getKey().equals(valor)) {
					v.setSelected(true);
					return;
				}
			}
		}
	}

}
