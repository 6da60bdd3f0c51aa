/*
 * Edits a duration as digits with a colon before the last two: the part before the colon is hours
 * and the last two digits are minutes. The value is exposed as total minutes. Typing accepts only
 * digits, blocks Ctrl+V, and limits the field to six digits except for the first keystroke after
 * focus. Focus gain reformats and selects the text, and focus loss pads it again. setText strips
 * separators, left-pads to at least four digits with zeros and inserts the colon. getValue
 * converts that text back to minutes.
 */
package dalritra.gui.components.text;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Map;

import javax.swing.JFormattedTextField;
import javax.swing.border.Border;

import dalritra.exceptions.GuiException;
import dalritra.gui.components.IComponent;
import dalritra.gui.components.ScaleResolutionUtil;
import dalritra.gui.util.StringUtil;

public class TimerTextField extends JFormattedTextField implements IComponent {
	private static final long serialVersionUID = 1L;
	private String text;

	// se o foco acabou de entrar no campo
	boolean focusEntered = false;

	public TimerTextField() {
		super();
		addFocusListener(listener);
		addKeyListener(new KeyListener() {

			@Override
			public void keyTyped(KeyEvent e) {
				// Non-digit characters are consumed. Separators are stripped before counting, so
				// "12:34" counts as four digits.
				if (!Character.isDigit(e.getKeyChar())) {
					e.consume();
				}
				// maximo de 6 caracteres (999999)
				if (TimerTextField.replace(getText()).length() >= 6 && !focusEntered) {
					e.consume();
				}
				focusEntered = false;
			}

			@Override
			public void keyReleased(KeyEvent e) {
			}

			@Override
			public void keyPressed(KeyEvent e) {
				// Consuming Ctrl+V keeps pasted text out of the field.
				if (e.getKeyCode() == KeyEvent.VK_V && e.isControlDown()) {
					e.consume();
				}
			}
		});
		setFocusable(isFocusable());
		this.setPreferredSize(60, 23);
	}

	/**
	 * Strips mask separators, so "(1)2-3:4" becomes "1234". Used before every count, pad and
	 * parse.
	 */
	public static String replace(String s) {
		s = s.replace("-", "");
		s = s.replace("_", "");
		s = s.replace("(", "");
		s = s.replace(")", "");
		s = s.replace("#", "");
		s = s.replace(":", "");
		s = s.replace(" ", "");
		return s;
	}

	private FocusAdapter listener = new FocusAdapter() {
		@Override
		public void focusLost(FocusEvent evt) {
			verificaMascara();
		}

		@Override
		public void focusGained(FocusEvent e) {
			// This calls the overriding setText, so "1:30" becomes "130" and is formatted back as
			// "01:30".
			setText(replace(getText()));
			select(0, getText().length());
			focusEntered = true;
		}
	};

	private void verificaMascara() {
		if (getText() == null && getValue().toString().equals("")) {
		} else {
			// Pads with zeros to at least four digits and passes the result to the overriding
			// setText, which adds the colon: "5" becomes "00:05".
			text = replace(getText());
			int length = text.length();
			if (length < 4) {
				length = 4;
			}
			text = StringUtil.lpad(text, length, '0');
			setText(text);
		}
	}

	@Override
	public void setText(String t) {
		t = replace(t);
		int length = t.length();
		if (length < 4) {
			length = 4;
		}
		t = StringUtil.lpad(t, length, '0');
		// "930" has its length raised to 4, is padded to "0930" and split before the last two
		// digits into "09:30". "12345" becomes "123:45".
		t = t.substring(0, length - 2) + ":" + t.substring(length - 2, t.length());
		super.setText(t);
	}

	public static void main(String[] args) {

		// Prints "2:00" for 120 minutes.
		System.out.println(convertTempoToText(120));

	}

	/**
	 * Same formatting as setText, without touching the field.
	 */
	public static String formatTimer(String t) {
		t = replace(t);
		int length = t.length();
		if (length < 4) {
			length = 4;
		}
		t = StringUtil.lpad(t, length, '0');
		t = t.substring(0, length - 2) + ":" + t.substring(length - 2, t.length());
		return t;
	}

	public static Integer convertTextToTempo(String text) {
		if (text == null) {
			return null;
		}
		text = replace(text);
		if (text.trim().equals("")) {
			return null;
		}
		// Fewer than two digits, such as "5", returns null.
		if (text.length() - 2 < 0) {
			return null;
		}
		// Everything before the last two digits is hours: "01:30" gives 1 * 60 + 30 = 90.
		String strHoras = text.substring(0, text.length() - 2);
		String strMin = text.substring(text.length() - 2, text.length());
		int min = 0;
		// If a part fails to parse, min keeps what was set so far. It stays 0 when the minutes
		// fail, or holds the minutes alone when the hours fail.
		try {
			min = Integer.parseInt(strMin);
			min = min + Integer.parseInt(strHoras) * 60;
		} catch (Exception e) {
		}
		return min;
	}

	public static String convertTempoToText(Integer min) {
		// Integer division splits the minutes into hours and a remainder: 125 gives 2 hours and 5
		// minutes, "2:05".
		int horas = min / 60;
		int minutos = min - (horas * 60);
		return horas + ":" + StringUtil.lpad(minutos + "", 2, '0');
	}

	@Override
	public void valida() throws GuiException {
		if (getText().equals(""))
			throw new GuiException("Informe as horas/min.");
	}

	@Override
	public boolean isObrigorio() {
		return false;
	}

	@Override
	public Map getParameters() {
		return null;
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

	/**
	 * Border changes are ignored.
	 */
	@Override
	public void setComponentBorder(Border border) {
	}

	@Override
	public void requestFocusComponent() {
		requestFocus();
	}

	@Override
	public Component getComponentEditor() {
		return this;
	}

	/**
	 * Returns total minutes read from the text, or null when the text has fewer than two digits.
	 */
	@Override
	public Integer getValue() {
		return getTempo();
	}

	@Override
	public void setValue(Object value) {
		if (value == null) {
			clear();
		}
		if (value instanceof Integer) {
			// 90 becomes "1:30", which setText then shows as "01:30".
			setText(convertTempoToText((Integer) value));
		}
	}

	public Integer getTempo() {
		return TimerTextField.convertTextToTempo(getText());
	}

	public String getTextSemFormatacao() {
		return replace(getText());
	}

	public void setPreferredSize(int width, int height) {
		if (height < 23) {
			height = 23;
		}
		super.setPreferredSize(new Dimension(width, ScaleResolutionUtil.getHeightScaledByScreenResolution(height)));
	}

	public void setPreferredSize(int width) {
		setPreferredSize(width, 23);
	}

	public void setFontBold(int size) {
		this.setBackground(Color.WHITE);
		this.setFont(new Font("SansSerif", Font.BOLD, size));
	}

	public void setWidth(int width) {
		// Unlike setPreferredSize, this sets a fixed height of 23 without scaling.
		super.setPreferredSize(new Dimension(width, 23));
	}

	public void bloquearEdicao() {
		setState(false);
		setBackground(Color.WHITE);
	}
}
