package dalritra.gui.components.table;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * An icon that paints nothing, the size of the sort arrow.
 */
class BlankIcon implements Icon {

	public void paintIcon(Component c, Graphics g, int x, int y) {
	}

	public int getIconWidth() {
		return 11;
	}

	public int getIconHeight() {
		return 11;
	}
}
