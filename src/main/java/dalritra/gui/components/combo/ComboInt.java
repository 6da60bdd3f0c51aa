/*
 * Integer version of a key-to-label picker. setItens parses "key,label;" pairs into both the
 * values map and the item list, getValue turns the selected label back into its key as an Integer,
 * and setValue selects the label stored for a key's text. The size helpers enforce a minimum
 * height of 23 before screen scaling, and resetItens empties the map and the items together.
 */
package dalritra.gui.components.combo;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JComboBox;

import dalritra.exceptions.GuiException;
import dalritra.gui.components.IComponent;
import dalritra.gui.components.ScaleResolutionUtil;

public class ComboInt extends JComboBox implements IComponent {

	public static String P_COMBO = "P_COMBO";
	private javax.swing.border.Border border;
	private Map values = new HashMap();
	protected java.awt.Window window;

	public ComboInt(java.awt.Window window) {
		this.window = window;
	}

	public ComboInt() {
	}

	public ComboInt(String itens) {
		this.setItens(itens);
	}

	public Map getParameters() {
		return null;
	}

	public Integer getValue() {
		if (this.getSelectedItem() != null
				&& this.values.containsValue(this.getSelectedItem())) {
			Iterator it = this.values.keySet().iterator();
			while (it.hasNext()) {
				String key = (String) it.next();
				String valor = (String) this.values.get(key);
				if (this.getSelectedItem().equals(valor)) {
					// The first key in HashMap order whose label is selected is returned; an empty
					// key yields null, and non-numeric key text throws NumberFormatException.
					return "".equals(key) ? null : new Integer(key);
				}
			}
		}
		return null;
	}

	public boolean isObrigorio() {
		return false;
	}

	public void valida() throws GuiException {
		if (this.getSelectedItem() == null)
			throw new GuiException("Selecione um Item");
	}

	public boolean isComponentSimples() {
		return true;
	}

	public void setState(boolean state) {
		this.setEditable(false);
		this.setEnabled(state);
	}

	public void clear() {
		if (this.getItemCount() > 0)
			this.setSelectedIndex(0);
	}

	public void setValue(Object objeto) {
		if (objeto != null) {
			// Keys are matched by toString, so Integer 5 and the String "5" both find key "5"; an
			// unknown key selects null and clears the choice.
			String valor = (String) this.values.get(objeto.toString());
			setSelectedItem(valor);
		}
	}

	public void setItens(String values) {
		if (values != null && !values.equals("")) {
			String valores[] = values.split(";");
			for (int i = 0; i < valores.length; i++) {
				String str = valores[i];
				String aux[] = str.split(",");
				// Only pieces with exactly two comma-separated parts become items. A trailing ";"
				// adds no empty piece, because split drops trailing empty strings.
				if (aux.length == 2) {
					String key = aux[0].trim();
					String valor = aux[1].trim();
					this.values.put(key, valor);
					this.addItem(valor);
				}
			}
		}
	}

	public void setComponentBorder(javax.swing.border.Border border) {
		if (border != null) {
			if (this.border == null) {
				this.border = this.getBorder();
			}
			this.setBorder(border);
		} else {
			if (this.border != null)
				this.setBorder(this.border);
			else
				this.setBorder(null);
		}
	}

	public void requestFocusComponent() {
		this.requestFocus();
	}

	public java.awt.Component getComponentEditor() {
		return this;
	}

	public void setSelectedItem(Object anObject) {
		super.setSelectedItem(anObject);
	}

	public void setPreferredSize(int width, int height) {
		if (height < 23) {// isto ajuda a não ficar muito pequeno
			height = 23;
		}
		// Example: a requested height of 18 is raised to 23, then goes through
		// ScaleResolutionUtil.getHeightScaledByScreenResolution; the width is passed unchanged.
		super.setPreferredSize(new java.awt.Dimension(width,
				ScaleResolutionUtil.getHeightScaledByScreenResolution(height)));
	}

	public void setWidth(int width) {
		this.setPreferredSize(width, 23);
	}

	public void setPreferredSize(int width) {
		this.setPreferredSize(width, 23);
	}

	public Dimension getSize() {
		int widestLength = getWidestItemWidth();
		Dimension dim = super.getSize();
		dim.width = Math.max(widestLength, dim.width);
		return dim;
	}

	public int getWidestItemWidth() {
		int numOfItems = this.getItemCount();
		Font font = this.getFont();
		FontMetrics metrics = this.getFontMetrics(font);
		int widest = 0;
		for (int i = 0; i < numOfItems; i++) {
			Object item = this.getItemAt(i);
			int lineWidth = metrics.stringWidth(item.toString());
			widest = Math.max(widest, lineWidth);
		}
		// A widest label over 1024 pixels falls back to the current width; otherwise 5 pixels of
		// padding are added.
		if (widest > 1024) {

			return super.getSize().width;
		} else {

			return widest + 5;
		}
	}

	public void resetItens() {
		// Map and items are reset together, so no label is left without its key.
		this.values = new HashMap();
		this.removeAllItems();

	}

}
