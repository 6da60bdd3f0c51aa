/*
 * Supplies the popup text when a click needs it, and the component that receives the clicks.
 */
package dalritra.gui.components.popup;

import javax.swing.JComponent;

public interface PopupListener {

	public String getPopupText();
	public JComponent getPopupComponent();

}
