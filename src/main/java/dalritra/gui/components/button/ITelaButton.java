/*
 * Supplies the object that Button and Link clicks pass to actions.
 */
package dalritra.gui.components.button;

import java.awt.Window;

public interface ITelaButton {
	public Object getObjeto();
	public Window getWindow();
}
