/*
 * Contract for filling a menu bar for a given owner window.
 */
package dalritra.gui.cadastro;

import java.awt.Window;

import javax.swing.JMenuBar;

public interface IFrameManager {
	public void constructMenu(JMenuBar jmenu, final Window owner);
}
