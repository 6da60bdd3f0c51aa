/*
 * Single-line form field implementing IComponent, with an optional maximum length and an optional
 * painted placeholder. It selects all of its text on focus and has a minimum height of 23, scaled
 * by screen resolution. The int constructor swaps in a document that rejects any insert which
 * would pass the limit. valida checks for empty text and for the minchar minimum. The click
 * helpers forward single or double clicks to an IChangeSelection.
 */
package dalritra.gui.components.text;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Map;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import dalritra.exceptions.GuiException;
import dalritra.gui.components.IComponent;
import dalritra.gui.components.ScaleResolutionUtil;
import dalritra.gui.components.table.IChangeSelection;

public class TextField extends JTextField implements IComponent {

	private static final long serialVersionUID = 1793478091501811038L;

	public static String P_TEXT = "P_TEXT";
	private Border border;
	protected Window window;

	/**
	 * Null means valida applies no minimum length.
	 */
	protected Integer minchar = null;

	/**
	 * this() applies the default preferred size of 40 by 23 before the window is kept.
	 */
	public TextField(Window window) {
		this();
		this.window = window;
	}

	public TextField(Window window, int columns) {
		super(columns);
		this.window = window;
		this.setPreferredSize(40, 23);
	}

	private String placeHolder;

	public void setPlaceHolder(String placeHolder) {
		this.placeHolder = placeHolder;
		// Refreshes the field so the new placeholder is drawn.
		updateUI();
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// The placeholder is drawn only while the text is empty and the placeholder is not blank.
		// It appears in italic, in the disabled-text colour, over the painted field.
		if (getText().isEmpty() && placeHolder != null && !placeHolder.trim().isEmpty()) {
			// Drawing on a copy of the Graphics keeps the hint, colour and font changes away from
			// the caller's Graphics.
			Graphics2D g2 = (Graphics2D) g.create();
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2.setColor(getDisabledTextColor());
			g2.setFont(getFont().deriveFont(Font.ITALIC));
			// The baseline sits at the top inset plus the font's maximum ascent, so the text
			// starts at the inset corner.
			g2.drawString(placeHolder, getInsets().left, g2.getFontMetrics().getMaxAscent() + getInsets().top);
		}
	}

	public TextField() {
		this.setPreferredSize(40, 23);
	}

	public TextField(int maxLength) {
		this();

		// Zero or a negative value keeps the default document, which has no limit.
		if (maxLength > 0) {
			setDocument(new TextFieldMaxLengthDocument(maxLength));
		}
	}

	@Override
	protected void processFocusEvent(FocusEvent e) {
		super.processFocusEvent(e);
		// Temporary focus changes leave the current selection alone.
		if (e.isTemporary()) {
			return;
		}

		// invokeLater runs selectAll after the current focus event has been handled.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				selectAll();
			}
		});
	}

	@Override
	public Map getParameters() {
		return null;
	}

	@Override
	public String getValue() {
		return getText();
	}

	@Override
	public boolean isObrigorio() {
		return false;
	}

	@Override
	public void valida() throws GuiException {
		// Empty text fails first. With minchar 5, "abc" fails, and setStateError focuses and
		// selects the text.
		if (getText().equals("")) {
			throw new GuiException("Informe o Texto");
		} else if (minchar != null && getText().length() < minchar) {
			setStateError();
			throw new GuiException("Informe no mínimo " + minchar + " caracteres.");
		}
	}

	public void setStateError() {
		requestFocus();
		select(0, getText().length());
	}

	@Override
	public boolean isComponentSimples() {
		return true;
	}

	@Override
	public void setState(boolean state) {
		setEditable(state);
	}

	@Override
	public void clear() {
		setText("");
	}

	@Override
	public void setValue(Object objeto) {
		if (objeto instanceof String)
			setText((String) objeto);
		else if (objeto == null) {
			clear();
		}
	}

	@Override
	public void setComponentBorder(Border border) {
		// salva a borda do component pra nao perder ela caso tenha setar outra e depois
		// queira usar a orginal(sem erro)
		if (border != null) {
			if (this.border == null) {
				this.border = getBorder();
			}
			setBorder(border);
		} else {
			if (this.border != null) {
				setBorder(this.border);
			}
		}
	}

	@Override
	public void requestFocusComponent() {
		requestFocus();
	}

	@Override
	public Component getComponentEditor() {
		return this;
	}

	public void setPreferredSize(int width, int height) {
		// Heights below 23 are raised to 23 before scaling, so setPreferredSize(80, 10) asks for a
		// scaled height of 23.
		if (height < 23) {
			height = 23;
		}
		super.setPreferredSize(new Dimension(width, ScaleResolutionUtil.getHeightScaledByScreenResolution(height)));
	}

	public void setWidth(int width) {
		setPreferredSize(width, 23);
	}

	public void setPreferredSize(int width) {
		setPreferredSize(width, 23);
	}

	/**
	 * Installed only when the constructor gets a positive maxLength.
	 */
	private class TextFieldMaxLengthDocument extends PlainDocument {

		private static final long serialVersionUID = -8877383427833241158L;
		private final int limit;

		public TextFieldMaxLengthDocument(int limit) {
			this.limit = limit;
		}

		@Override
		public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
			if (str == null) {
				return;
			}
			// Inserts that would exceed the limit are dropped whole rather than cut. With limit 5
			// and "abc" present, inserting "def" adds nothing, while "de" fits.
			if (getLength() + str.length() <= limit) {
				super.insertString(offset, str, attr);
			}
		}
	}

	public void setFontBold(int size) {
		this.setBackground(Color.WHITE);
		this.setFont(new Font("SansSerif", Font.BOLD, size));
	}

	public void bloquearEdicao() {
		setState(false);
		setBackground(Color.WHITE);
	}

	public TextField boldify() {
		// Forces size 12 along with bold; fontSize, by contrast, keeps the current style.
		setFont(new Font(getFont().getFontName(), Font.BOLD, 12));
		return this;
	}

	public TextField fontSize(int size) {
		// Sizes of zero or less fall back to 10.
		if (size <= 0) {
			size = 10;
		}
		setFont(new Font(getFont().getFontName(), getFont().getStyle(), size));
		return this;
	}

	/**
	 * Every click fires the callback, including each click of a double click. A null callback is
	 * ignored.
	 */
	public void addMouse1Click(final IChangeSelection change) {
		if (change == null) {
			return;
		}

		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				super.mouseClicked(e);
				change.onChangeSelection();
			}
		});
	}

	public void addMouse2Click(final IChangeSelection change) {
		if (change == null) {
			return;
		}

		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				super.mouseClicked(e);
				// Fires on the second and later clicks of a series, so a triple click fires twice.
				if (e.getClickCount() > 1) {
					change.onChangeSelection();
				}
			}
		});
	}
}
