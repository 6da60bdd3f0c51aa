/*
 * Deprecated panel that holds task panes in a scrolling JXTaskPaneContainer at its center. The
 * two-argument add sends each JXTaskPane into that container and places any other component on the
 * panel itself with the given BorderLayout constraint. The IComponent members are no-ops apart
 * from border swapping, which keeps the first replaced border for later restore.
 */
package dalritra.gui.components.panel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;

import dalritra.exceptions.GuiException;
import dalritra.gui.components.IComponent;

import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;

@Deprecated
public class PanelContainer extends JPanel implements IComponent {

	private Border border;
	private JXTaskPaneContainer container;

	public PanelContainer() {
		this.setLayout(new BorderLayout());
		container = new JXTaskPaneContainer();
		container.setAutoscrolls(true);

		JScrollPane scroll = new JScrollPane(container);
		this.add(scroll, BorderLayout.CENTER);
	}

	/**
	 * Only this two-argument form does the routing; add(Component) reaches the panel directly,
	 * since Container.add(Component) does not call it.
	 */
	public void add(Component comp, Object constraints) {
		if (comp instanceof JXTaskPane) {
			container.add(comp);
		} else {
			super.add(comp, constraints);
		}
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

	}

	public void requestFocusComponent() {
		this.requestFocus();
	}

	public Component getComponentEditor() {
		return this;
	}

}
