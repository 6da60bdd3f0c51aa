/*
 * A Swing combo box that shows text labels while callers work with string keys, keeping a
 * key-to-label map in step with the list entries. setItens fills the map and the list together,
 * either from "key,label;key,label" text or from a named field read by reflection from each enum
 * constant. getValue and setValue translate between a key and the shown label. The sizing helpers
 * keep the height at 23 pixels or more and widen the reported width to fit the widest entry.
 */
package dalritra.gui.components.combo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Window;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.border.Border;

import dalritra.exceptions.GuiException;
import dalritra.gui.components.IComponent;

import net.vidageek.mirror.dsl.Mirror;

public class Combo extends JComboBox implements IComponent {
	public static String P_COMBO = "P_COMBO";
	private Border border;
	/**
	 * Maps each key to the label shown in the list. getValue searches it by label, so when two
	 * keys share a label, the one returned depends on HashMap iteration order.
	 */
	protected Map values = new HashMap();
	protected Window window;

	public Combo(Window window) {
		super();
		this.window = window;
	}

	public Combo() {
		super();
	}

	/**
	 * Delegates to the two-argument form, which raises any height below 23 to 23.
	 */
	public void setPreferredSize(int width) {
		setPreferredSize(width, 23);
	}

	public Combo(String itens) {
		super();
		setItens(itens);
	}

	public Combo(Enum[] enumeradores, String field) {
		setItens(enumeradores, field, false);
	}

	public Combo(Enum[] enumeradores, String field, boolean eaOpcaoTodos) {
		setItens(enumeradores, field, eaOpcaoTodos);
	}

	public Map getParameters() {
		return null;
	}

	/**
	 * Reverse lookup from the selected label to its key. For example, with {"1" -> "Sim"} and
	 * "Sim" selected, this returns "1". It returns null when nothing is selected or when the
	 * selection is not one of the mapped labels.
	 */
	public String getValue() {
		if (getSelectedItem() != null && values.containsValue(getSelectedItem())) {
			Iterator it = values.keySet().iterator();
			while (it.hasNext()) {
				String key = (String) it.next();
				String valor = (String) values.get(key);
				if (getSelectedItem().equals(valor))
					return key;
			}
		}
		return null;
	}

	public boolean isObrigorio() {
		return false;
	}

	public void valida() throws GuiException {
		if (getSelectedItem() == null)
			throw new GuiException("Selecione um Item");
	}

	public boolean isComponentSimples() {
		return true;
	}

	/**
	 * The combo is forced non-editable each time, so only enabling toggles.
	 */
	public void setState(boolean state) {
		setEditable(false);
		setEnabled(state);

	}

	public void clear() {
		if (getItemCount() > 0)
			setSelectedIndex(0);

	}

	/**
	 * Only String keys are looked up. An unknown key, or any non-String argument, passes null or
	 * does nothing respectively.
	 */
	public void setValue(Object objeto) {
		if (objeto instanceof String) {
			String valor = (String) values.get(objeto);
			setSelectedItem(valor);
		}
	}

	public void removeAllItems() {
		// The map is emptied with the list so no stale key can resolve to a removed label.
		super.removeAllItems();
		values.clear();
	}

	/**
	 * Splits on ";" into entries and each entry on "," into key and label, trimmed. Entries
	 * without exactly two parts are skipped, so "1,Sim;2,Não;x" yields two items. Null or empty
	 * input leaves the current items untouched.
	 */
	public void setItens(String values) {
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
					addItem(valor);
				}
			}
		}
	}

	public void setItens(Enum[] enumeradores, String field) {
		setItens(enumeradores, field, false);
	}

	/**
	 * The key is the constant's toString and the label is the named field's value. Constants whose
	 * field is null or "" are left out. A null array or field name leaves the list unchanged.
	 */
	public void setItens(Enum[] enumeradores, String field, boolean eaOpcaoTodos) {
		if (enumeradores != null && field != null) {
			removeAllItems();
			Mirror mirror = new Mirror();
			values = new HashMap();
			if (eaOpcaoTodos) {
				// The "all" option is keyed by "", so getValue returns "" when it is selected.
				values.put("", "-- Todos --");
				addItem("-- Todos --");
			}

			for (Object enumerador : enumeradores) {
				Object value = mirror.on(enumerador).get().field(field);
				if (value != null && !"".equals(value)) {
					values.put(enumerador.toString(), value);
					addItem(value);
				}
			}
		}
	}

	/**
	 * Returns "" when an entry after the first is selected and null for the first entry or no
	 * selection (index -1). No filter text is built here.
	 */
	public String toFilterSQL(String field) {
		if (getSelectedIndex() > 0)
			return "";
		return null;
	}

	public void setComponentBorder(Border border) {
		if (border != null) {
			// The look-and-feel border is captured only on the first replacement, so a later null
			// call restores it.
			if (this.border == null)
				this.border = getBorder();
			setBorder(border);
		} else {
			if (this.border != null)
				setBorder(this.border);
			else
				setBorder(null);
		}
	}

	public boolean containsKey(Object object) {
		return values.containsKey(object);
	}

	public void requestFocusComponent() {
		requestFocus();
	}

	public Component getComponentEditor() {
		return this;
	}

	public void setWidth(int width) {
		super.setPreferredSize(new Dimension(width, 23));
	}

	public void setPreferredSize(int width, int height) {
		if (height < 23)
			height = 23;
		super.setPreferredSize(new Dimension(width, height));
	}

	public Map getValues() {
		return values;
	}

	/**
	 * Reports at least the width needed for the widest label, regardless of the laid-out width.
	 */
	public Dimension getSize() {
		int widestLength = getWidestItemWidth();
		Dimension dim = super.getSize();
		dim.width = Math.max(widestLength, dim.width);
		return dim;
	}

	/**
	 * Measures each entry's toString with the current font. Above 1024 pixels it falls back to the
	 * real width. Otherwise it adds 5 pixels of padding, so an 80-pixel label gives 85.
	 */
	public int getWidestItemWidth() {
		int numOfItems = this.getItemCount();
		Font font = this.getFont();
		FontMetrics metrics = this.getFontMetrics(font);
		int widest = 0;
		for (int i = 0; i < numOfItems; i++) {
			Object item = getItemAt(i);
			int lineWidth = metrics.stringWidth(item.toString());
			widest = Math.max(widest, lineWidth);
		}
		if (widest > 1024) {
			return super.getSize().width;
		} else {
			return widest + 5;
		}
	}

	public void bloquearEdicao() {
		setState(false);
		setBackground(Color.WHITE);
	}

	/**
	 * Font size is fixed at 12 whatever the current size. Returns this so calls can be chained.
	 */
	public Combo boldify() {
		setFont(new Font(this.getFont().getFontName(), Font.BOLD, 12));
		return this;
	}

	public Combo fontSize(int size) {
		// A zero or negative size becomes 10. The current font style is kept.
		if (size <= 0)
			size = 10;
		setFont(new Font(this.getFont().getFontName(), this.getFont().getStyle(), size));
		return this;
	}
}
