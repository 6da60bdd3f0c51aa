/*
 * Gathers every nested component under a container, using SwingX's WindowUtils.
 */
package dalritra.gui.util;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Collection;

import org.jdesktop.swingx.util.WindowUtils;

public class GuiUtil {

	/**
	 * Every descendant of the container, recursively.
	 */
	public static Collection<Component> getAllComponents(Container container) {
		// The result is copied into a new list, which the caller owns.
		return new ArrayList<Component>(WindowUtils.getAllComponents(container));
	}
}
