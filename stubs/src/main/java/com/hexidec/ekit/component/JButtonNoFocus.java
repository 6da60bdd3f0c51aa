/*
 * Stand-in for Ekit's JButtonNoFocus (the Ekit HTML editor is served by no registry): a toolbar
 * button that does not take the focus from the text.
 */
package com.hexidec.ekit.component;

import javax.swing.JButton;

public class JButtonNoFocus extends JButton {

	private static final long serialVersionUID = 1L;

	public JButtonNoFocus() {
		setFocusable(false);
	}
}
