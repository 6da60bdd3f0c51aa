/*
 * A Swing combo box that shows text labels for numeric keys held as strings. setItens parses
 * "key,label;key,label" text into the map and the list. getValue turns the selected label's key
 * into a Double, with "" meaning no value. setValue finds a label by a key's string form, or
 * failing that by numeric equality with a Double. The width helpers widen the reported size to fit
 * the widest label.
 */
package dalritra.gui.components.combo;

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

public class ComboDouble extends JComboBox implements IComponent {
	public static final String P_COMBO = "P_COMBO";
	private Border border;
	private Map values = new HashMap();
	protected Window window;

	public ComboDouble(Window window) {
		super();
		this.window = window;
	}

	public ComboDouble() {
		super();
	}

	public ComboDouble(String itens) {
		super();
		setItens(itens);
	}

	public Map getParameters() {
		return null;
	}

	/**
	 * Reverse lookup from the selected label. With {"2.5" -> "Metade"} and "Metade" selected, this
	 * returns 2.5. A key of "" yields null, and any other non-numeric key throws
	 * NumberFormatException.
	 */
	public Double getValue() {
		if (getSelectedItem() != null && values.containsValue(getSelectedItem())) {
			Iterator it = values.keySet().iterator();
			while (it.hasNext()) {
				String key = (String) it.next();
				String valor = (String) values.get(key);
				if (getSelectedItem().equals(valor))
					return "".equals(key) ? null : new Double(key);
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

	public void setState(boolean state) {
		setEditable(false);
		setEnabled(state);

	}

	public void clear() {
		if (getItemCount() > 0)
			setSelectedIndex(0);
	}

	/**
	 * Null is ignored. When no key matches, setSelectedItem receives null.
	 */
	public void setValue(Object objeto) {
		if (objeto != null) {
			// The lookup uses toString, so Double 2.0 looks up "2.0"; a key written "2" is then
			// found by its number, as getValue reads it.
			String valor = (String) values.get(objeto.toString());
			Iterator it = values.keySet().iterator();
			while (valor == null && objeto instanceof Double && it.hasNext()) {
				String key = (String) it.next();
				// Empty keys are skipped because new Double("") would throw. Any other non-numeric
				// key still throws here.
				if (!"".equals(key) && objeto.equals(new Double(key)))
					valor = (String) values.get(key);
			}
			setSelectedItem(valor);
		}
	}

	/**
	 * The existing items and map are not cleared, so repeated calls append. A repeated key
	 * replaces its label in the map while the old label stays in the list.
	 */
	public void setItens(String values) {
		if (values != null && !values.equals("")) {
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

	public void setComponentBorder(Border border) {
		if (border != null) {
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

	public void requestFocusComponent() {
		requestFocus();
	}

	public Component getComponentEditor() {
		return this;
	}

	public void setSelectedItem(Object anObject) {
		super.setSelectedItem(anObject);
	}

	/**
	 * Height is fixed at 23 for this width-only form.
	 */
	public void setPreferredSize(int width) {
		setPreferredSize(new Dimension(width, 23));
	}

	/**
	 * Reports at least the width of the widest label.
	 */
	public Dimension getSize() {
		int widestLength = getWidestItemWidth();
		Dimension dim = super.getSize();
		dim.width = Math.max(widestLength, dim.width);
		return dim;
	}

	/**
	 * Measures each label with the current font. Above 1024 pixels it keeps the real width;
	 * otherwise it adds 5 pixels of padding.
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
}
