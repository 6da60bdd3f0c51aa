/*
 * GridBagLayout panel with factory methods for common borders and a hook that runs the subclass's
 * @PostConstruct methods after construction. Both constructors queue processAnnotations on the
 * Swing event thread, so those methods run later, not inside the constructor call. Most IComponent
 * members here are no-ops returning null or false. The real behavior lies in border handling:
 * setComponentBorder swaps in a temporary border and restores the saved one, while setText and
 * setLineBorderTitle turn text into titled or etched borders.
 */
package dalritra.gui.components.panel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import dalritra.exceptions.GuiException;
import dalritra.gui.components.IComponent;
import dalritra.gui.components.layout.Grid;

import net.vidageek.mirror.dsl.Mirror;
import net.vidageek.mirror.list.dsl.Matcher;
import net.vidageek.mirror.list.dsl.MirrorList;

public class Panel extends JPanel implements IComponent {

	/**
	 * Border saved by the first setComponentBorder call with a non-null argument; restored when
	 * the argument is null.
	 */
	private Border border;

	public Panel() {
		setLayout(new GridBagLayout());
		// Runs on the event thread once the constructors are done, so subclass @PostConstruct
		// methods see the subclass's fields set by its initializers and constructor body.
		SwingUtilities.invokeLater(this::processAnnotations);
	}
	
	/**
	 * A null title leaves the default border; otherwise the title becomes a titled border.
	 * Annotation processing is queued just as in the no-argument constructor.
	 */
	public Panel(String title){
		if(title != null)
			setBorder(BorderFactory.createTitledBorder(title));
		setLayout(new GridBagLayout());
		SwingUtilities.invokeLater(this::processAnnotations);
	}
	
	/**
	 * fullBordered.
	 * 
	 * @return Painel.
	 */
	public static Panel fullBordered() {
		Panel panel = new Panel();
		// Matte border 1 px wide on all four sides, in gray.
		panel.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1,
				Color.GRAY));
		return panel;
	}
	
	/**
	 * withBorderedTitle.
	 * 
	 * @param title
	 *            - the title.
	 * @return Painel.
	 */
	public static Panel withBorderedTitle(String title) {
		Panel panel = new Panel();
		panel.setBorder(BorderFactory.createTitledBorder(title));
		return panel;
	}
	
	/**
	 * withBorderedTitle.
	 * 
	 * @param title
	 *            - the title.
	 * @return Painel.
	 */
	public static Panel withBorderedTitle(String title, Color borderColor) {
		Panel panel = new Panel();
		// A null color falls back to black; the 1 px line border is then wrapped in a title.
		if (borderColor == null)
			borderColor = Color.black;
		LineBorder border = new LineBorder(borderColor, 1, false);
		TitledBorder titled = BorderFactory.createTitledBorder(border, title);
		panel.setBorder(titled);
		return panel;
	}
	
	/**
	 * withLineBorderTitle.
	 * 
	 * @param title
	 *            - the title.
	 * @return Painel.
	 */
	public static Panel withLineBorderTitle(String title) {
		Panel panel = new Panel();
		panel.setLineBorderTitle(title);
		return panel;
	}
	
	/**
	 * withLineBorderTitle.
	 * 
	 * @param title - the title.
	 * @param size - the font size.
	 * @return Painel.
	 */
	public static Panel withLineBorderTitle(String title,Integer size) {
		Panel panel = new Panel();
		panel.setLineBorderTitle(title, size);
		return panel;
	}
	
	private void processAnnotations(){
		// Collects the methods that Mirror finds on the runtime class and that carry
		// @PostConstruct.
		MirrorList<Method> methods = new Mirror().on(this.getClass())
				.reflectAll().methods().matching(new Matcher<Method>() {
					public boolean accepts(Method method) {
						if (method
								.isAnnotationPresent(PostConstruct.class))
							return true;
						return false;
					}
				});

		for (Method m : methods) {
			try {
				// setAccessible lets private annotated methods be invoked too.
				m.setAccessible(true);
				// Invoked with no arguments, so a method needing parameters fails with
				// IllegalArgumentException; an exception thrown inside the method arrives wrapped
				// in InvocationTargetException. Each failure is printed and the loop goes on to
				// the next method.
				m.invoke(this);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The IComponent value methods below are no-ops: there is no value to clear, set or validate,
	 * and getParameters and getValue return null.
	 */
	public void clear() {
	}

	public Map<String, Object> getParameters() {
		return null;
	}

	public Object getValue() {
		return null;
	}

	public boolean isComponentSimples() {
		return false;
	}

	public boolean isObrigorio() {
		return false;
	}

	/**
	 * Example: with an original titled border T, passing red saves T and shows red, passing blue
	 * keeps T saved, and passing null restores T. If the panel started with no border, nothing is
	 * saved, so a later non-null call saves whatever border is showing then.
	 */
	public void setComponentBorder(Border border) {
		if (border != null) {
			// define coordenadas da borda original se nuloe
			if (this.border == null) {
				this.border = this.getBorder();
			}
			this.setBorder(border);

		} else {
			if (this.border != null) {
				// redefine borda original
				this.setBorder(this.border);
			} else {
				// torna esta borda nula e volta ao default
				this.setBorder(null);
			}

		}
	}

	public void setState(boolean state) {
	}

	public void setValue(Object objeto) {
	}

	public void valida() throws GuiException {
	}

	public void setLineBorderTitle(String title) {
		// The matte border draws only a 1 px top line.
		setBorder(BorderFactory.createTitledBorder(BorderFactory
				.createMatteBorder(1, 0, 0, 0, Color.LIGHT_GRAY), title, TitledBorder.LEFT, TitledBorder.TOP,
				new Font("SansSerif", Font.BOLD, 11)));
	}
	
	/**
	 * Same top-line titled border, with the font size given; a null fontSize throws
	 * NullPointerException when unboxed.
	 */
	public void setLineBorderTitle(String title, Integer fontSize){
		setBorder(BorderFactory.createTitledBorder(BorderFactory
				.createMatteBorder(1, 0, 0, 0, Color.LIGHT_GRAY), title, TitledBorder.LEFT, TitledBorder.TOP,
				new Font("SansSerif", Font.BOLD, fontSize)));
	}

	public void setText(String text) {
		// Null or empty text leaves the border as is; the keyword etched gives an untitled etched
		// border and any other text becomes a title.
		if (text == null || text.equals("")) {
			return;
		}
		if (text.equals("etched")) {
			this.setBorder(BorderFactory.createEtchedBorder());
		} else {
			this.setBorder(BorderFactory.createTitledBorder(text));
		}
	}

	public void requestFocusComponent() {
		this.requestFocus();
	}

	public Component getComponentEditor() {
		return this;
	}

	public static Grid grid() {
		return new Grid();
	}
	
	/**
	 * Returns a new Grid with east() applied, on each call.
	 */
	public static Grid label(){
		return new Grid().east();
	}

	public void setPreferredSize(int width, int height) {
		super.setPreferredSize(new Dimension(width, height));
	}

	public void setTransparentBackground() {
		// Turns opacity off and sets an alpha-0 background, so no background fill is painted
		// behind the children.
		this.setOpaque(false);
		this.setBackground(new Color(0, 0, 0, 0));

	}
}
