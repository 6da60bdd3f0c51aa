/*
 * Deprecated collapsible task pane with special styling and GridBagLayout, configured through
 * text: setText sets the title unless the text is null or empty, and setItens collapses it when
 * the string contains collapsed. The IComponent members are no-ops except border swapping, which
 * saves the first replaced border for restore.
 */
package dalritra.gui.components.panel;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.util.Map;

import javax.swing.border.Border;

import dalritra.exceptions.GuiException;
import dalritra.gui.components.IComponent;

import org.jdesktop.swingx.JXTaskPane;

@Deprecated
public class TaskPanel extends JXTaskPane implements IComponent {

	private Border border;

	public TaskPanel() {
		super();
		this.setLayout(new GridBagLayout());
		setSpecial(true);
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

	public void setItens(String itens) {
		if (itens == null) {
			return;
		}
		// Text without collapsed leaves the current state; nothing here expands the pane.
		if (itens.contains("collapsed")) {
			this.setCollapsed(true);
		}
	}

	public void valida() throws GuiException {
	}

	public void setText(String text) {
		if (text == null || text.equals("")) {
			return;
		}
		setTitle(text);
	}

	public void requestFocusComponent() {
		this.requestFocus();
	}

	public Component getComponentEditor() {
		return this;
	}
}
