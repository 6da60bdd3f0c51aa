/*
 * Split pane that takes at most two components, placed side by side or stacked according to a text
 * orientation flag. setText picks the orientation and setItens reads a divider location. addItem
 * fills the first and then the second slot and reapplies the layout each time, so an orientation
 * change takes effect only on the next addItem or adicionaComponentes call.
 */
package dalritra.gui.components.panel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.border.Border;

import dalritra.exceptions.GuiException;
import dalritra.gui.components.IComponent;

public class SplitPanel extends JSplitPane implements IComponent {

	private Border border;
	private JComponent comp1;
	private JComponent comp2;
	/**
	 * h means left/right; adicionaComponentes treats any other value as top/bottom.
	 */
	private String orientation = "h";

	public SplitPanel() {
		super();
		orientation = "h";
		setDividerSize(3);
	}

	public void clear() {
	}

	public Map getParameters() {
		return null;
	}

	public Object getValue() {
		return null;
	}

	public boolean isComponentSimples() {
		return false;
	}

	public boolean isObrigorio() {
		return false;
	}

	public void setComponentBorder(Border border) {
		if (border != null) {
			// define coordenadas da borda original se nuloe
			if (this.border == null) {
				this.border = this.getBorder();
			}
			this.setBorder(border);

		} else {
			if (this.border != null) {
				// redefine borda original
				this.setBorder(this.border);
			} else {
				// torna esta borda nula e volta ao default
				this.setBorder(null);
			}

		}
	}

	public void setState(boolean state) {
	}

	public void setValue(Object objeto) {
	}

	public void valida() throws GuiException {
	}

	public void setText(String text) {
		if (text == null || text.equals("")) {
			return;
		}
		// Only v or vertical, in any case, selects vertical; any other non-empty text resets to
		// horizontal.
		if (text.equalsIgnoreCase("v") || text.equalsIgnoreCase("vertical")) {
			orientation = "v";
		} else {
			orientation = "h";
		}
	}

	public void setItens(String itens) {
		if (itens == null || itens.equals("")) {
			return;
		}
		// Example: location=250;other sets the divider to 250 pixels. A part whose value is not an
		// integer, such as location=wide, throws NumberFormatException, which is swallowed.
		String[] atts = itens.split(";");
		for (int i = 0; i < atts.length; i++) {
			String att = atts[i];
			if (att.contains("location")) {
				String[] values = att.split("=");
				if (values.length > 1) {
					String location = values[1];
					try {
						setDividerLocation(new Integer(location));
					} catch (Exception e) {
						// nao faz nada
					}
				}
			}
		}
	}

	public void addItem(Component comp, GridBagConstraints constraints) {
		// Constraints are ignored; a component that is not a JComponent throws ClassCastException.
		addItem((JComponent) comp);
	}

	public Component addItem(JComponent comp) {
		// A third or later component is dropped, though the layout is still reapplied.
		if (comp1 == null) {
			comp1 = comp;
		} else {
			if (comp2 == null) {
				comp2 = comp;
			}
		}
		adicionaComponentes();
		return comp;
	}

	public void adicionaComponentes() {
		if ("h".equalsIgnoreCase(orientation)) {
			setOrientation(JSplitPane.HORIZONTAL_SPLIT);
			if (comp1 != null) {
				setLeftComponent(comp1);
			}
			if (comp2 != null) {
				setRightComponent(comp2);
			}
		} else {
			setOrientation(JSplitPane.VERTICAL_SPLIT);
			if (comp1 != null) {
				setTopComponent(comp1);
			}
			if (comp2 != null) {
				setBottomComponent(comp2);
			}
		}
	}

	public void requestFocusComponent() {
		this.requestFocus();
	}

	public Component getComponentEditor() {
		return this;
	}

}
