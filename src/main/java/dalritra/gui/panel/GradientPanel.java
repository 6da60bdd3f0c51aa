/*
 * A panel that paints its whole area as a horizontal gradient from the left colour to the right
 * colour.
 */
package dalritra.gui.panel;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * A panel painting a left-to-right gradient.
 */
public class GradientPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private final Color left;
	private final Color right;

	/**
	 * Uses a white left edge with the given layout.
	 */
	public GradientPanel(LayoutManager layout, Color color) {
		super(layout);
		this.left = Color.WHITE;
		this.right = color;
	}

	/**
	 * Keeps the panel's default flow layout.
	 */
	public GradientPanel(Color color) {
		this(Color.WHITE, color);
	}

	public GradientPanel(Color left, Color right) {
		this.left = left;
		this.right = right;
	}

	@Override
	protected void paintComponent(Graphics g) {
		// Painting on a copy of the Graphics keeps the gradient paint from carrying over into
		// later painting.
		Graphics2D g2 = (Graphics2D) g.create();
		// The gradient runs from x 0 to the current width, so it stretches when the panel is
		// resized.
		g2.setPaint(new GradientPaint(0, 0, left, getWidth(), 0, right));
		g2.fillRect(0, 0, getWidth(), getHeight());
		g2.dispose();
	}
}
