package dalritra.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;

import javax.swing.JFrame;

/**
 * Places a window (centred on the screen, or over its owner) and makes it visible. A modal dialog
 * blocks in the constructor until it is closed.
 */
public class FrameConfig {

	private static JFrame framePadrao;

	public FrameConfig(Window window) {
		this(null, window);
	}

	public FrameConfig(Window owner, Window window) {
		if (owner != null && owner.isShowing()) {
			window.setLocationRelativeTo(owner);
		} else {
			centralizaComponent(window);
		}
		window.setVisible(true);
	}

	public static JFrame getFramePadrao() {
		return framePadrao;
	}

	public static void setFramePadrao(JFrame frame) {
		framePadrao = frame;
	}

	public static void centralizaComponent(Component component) {
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension size = component.getSize();
		component.setLocation(Math.max(0, (screen.width - size.width) / 2), Math.max(0, (screen.height - size.height) / 2));
	}
}
