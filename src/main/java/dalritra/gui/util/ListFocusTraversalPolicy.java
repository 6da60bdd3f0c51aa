/*
 * A focus order taken from a fixed list, which is read on every call.
 */
package dalritra.gui.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.util.Vector;

/**
 * Moves the focus in the order of the list, wrapping around at both ends.
 */
public class ListFocusTraversalPolicy extends FocusTraversalPolicy {

	private final Vector<Component> order;

	public ListFocusTraversalPolicy(Vector<Component> order) {
		this.order = order;
	}

	public Component getComponentAfter(Container focusCycleRoot, Component component) {
		// From the last of 3 components, (2 + 1) % 3 gives 0, the first. A component not in the
		// list gives index -1, so focus moves to the first.
		return order.get((order.indexOf(component) + 1) % order.size());
	}

	public Component getComponentBefore(Container focusCycleRoot, Component component) {
		int idx = order.indexOf(component) - 1;
		// From the first component, index -1 wraps to the last. A component not in the list gives
		// -2 and also wraps to the last.
		return order.get(idx < 0 ? order.size() - 1 : idx);
	}

	public Component getDefaultComponent(Container focusCycleRoot) {
		return order.isEmpty() ? null : order.firstElement();
	}

	public Component getLastComponent(Container focusCycleRoot) {
		return order.isEmpty() ? null : order.lastElement();
	}

	public Component getFirstComponent(Container focusCycleRoot) {
		return order.isEmpty() ? null : order.firstElement();
	}
}
