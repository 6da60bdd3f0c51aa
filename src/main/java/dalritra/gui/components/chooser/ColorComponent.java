/*
 * Small clickable swatch whose background shows the selected color. Clicking it while enabled
 * opens JColorChooser, and a chosen color goes through setValue, which stores it in color and
 * repaints the swatch through refresh. getValue turns color into an "r,g,b" string, so
 * Color(255,128,0) gives "255,128,0". clear sets the color back to white. reset sets it to null,
 * and valida then rejects it. The static helpers only forward to ColorUtil.
 */
package dalritra.gui.components.chooser;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JColorChooser;
import javax.swing.JPanel;
import javax.swing.border.Border;

import dalritra.exceptions.GuiException;
import dalritra.gui.components.IComponent;
import dalritra.gui.consulta.IResultConsulta;
import dalritra.gui.util.ColorUtil;

public class ColorComponent extends JPanel implements IResultConsulta, IComponent {

	private Border border;
	
	public static Color COLOR_DEFAULT = Color.WHITE;

	private boolean status = true;

	private Color color = COLOR_DEFAULT;

	protected Window window;

	public ColorComponent(Window window) {
		this.window = window;
		initComponent();
	}

	public ColorComponent() {
		this(null);
	}

	public void initComponent() {
		setBorder(BorderFactory.createEtchedBorder());
		setPreferredSize(new Dimension(80, 23));
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Clicks are ignored after setState(false). The dialog starts at the current
				// background. Cancelling returns null, and the stored color then stays the same.
				if (status) {
					Color c = JColorChooser.showDialog(ColorComponent.this,
							"Selecione a Cor!", getBackground());
					if (c != null) {
						color = c;
						setValue(color);
					}
				}
			}
		});
	}

	/**
	 * A null color leaves the current background as it is.
	 */
	public void refresh() {
		if (color != null)
			setBackground(color);
	}

	@Override
	public void setState(boolean state) {
		status = state;
		setEnabled(state);
	}

	@Override
	public void resultConsulta(Object obj) {
	}

	@Override
	public void clear() {
		color = COLOR_DEFAULT;
		refresh();
	}
	
	/**
	 * With a null background, Swing uses the parent's color. getValue returns null until a new
	 * color is set.
	 */
	public void reset() {
		color = null;
		setBackground(color);
	}

	@Override
	public Map getParameters() {
		return null;
	}

	@Override
	public Object getValue() {
		if (color != null)
			return "" + color.getRed() + "," + color.getGreen() + ","
					+ color.getBlue();
		return null;
	}

	@Override
	public boolean isComponentSimples() {
		return false;
	}

	@Override
	public boolean isObrigorio() {
		return false;
	}

	/**
	 * On the first non-null border, the original border is saved. Passing null later puts that
	 * saved border back, or no border if none was saved.
	 */
	@Override
	public void setComponentBorder(Border border) {
		if(border != null) {
			if(this.border == null)
				this.border = getBorder();
			setBorder(border);
		} else {
			if(this.border != null) {
				setBorder(this.border);
			} else {
				setBorder(null);
			}
		}
	}

	@Override
	public void setValue(Object objeto) {
		// Strings are converted through ColorUtil and Color objects are used directly. Any other
		// type leaves color unchanged but still refreshes.
		if (objeto instanceof String)
			color = getColorByCor((String) objeto);
		else if (objeto instanceof Color)
			color = (Color) objeto;
		refresh();
	}

	@Override
	public void valida() throws GuiException {
		if (color == null)
			throw new GuiException("Cor nao informada.");
	}

	public static Color getColorByCor(String cor) {
		return ColorUtil.getColorByCor(cor);
	}

	public static Color getColorByScale(double power) {
		return ColorUtil.getColorByScale(power);
	}

	public static String getStringColor(Color color) {
		return ColorUtil.getStringColor(color);
	}

	@Override
	public void requestFocusComponent() {
		requestFocus();
	}

	@Override
	public Component getComponentEditor() {
		return this;
	}
	
	public static String toHex(Color c) {
		return ColorUtil.toHex(c);
	}
}
