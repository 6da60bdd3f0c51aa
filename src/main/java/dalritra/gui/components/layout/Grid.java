/*
 * Builds GridBagConstraints by chained calls. Each setter writes one field and returns the same
 * object, so a chain such as grid().pos(0, 1).fill().expandHorizontal() sets all four fields on
 * one constraint.
 */
package dalritra.gui.components.layout;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * GridBagConstraints with fluent setters; each returns this.
 */
public class Grid extends GridBagConstraints {

	private static final long serialVersionUID = 1L;

	/**
	 * The row comes first: pos(1, 0) sets gridy 1 and gridx 0.
	 */
	public Grid pos(int line, int col) {
		return line(line).col(col);
	}

	public Grid line(int line) {
		gridy = line;
		return this;
	}

	public Grid col(int col) {
		gridx = col;
		return this;
	}

	public Grid width(int width) {
		gridwidth = width;
		return this;
	}

	public Grid fill() {
		fill = BOTH;
		return this;
	}

	public Grid both() {
		return fill();
	}

	public Grid expand() {
		weightx = 1;
		weighty = 1;
		return this;
	}

	public Grid expandAll() {
		return expand();
	}

	/**
	 * Only weightx is set, so the cell widens with its container but does not grow taller.
	 */
	public Grid expandHorizontal() {
		weightx = 1;
		return this;
	}

	public Grid east() {
		anchor = EAST;
		return this;
	}

	public Grid west() {
		anchor = WEST;
		return this;
	}

	public Grid margin(int top, int left, int bottom, int right) {
		insets = new Insets(top, left, bottom, right);
		return this;
	}
}
