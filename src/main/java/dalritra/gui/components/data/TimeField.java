/*
 * Masked text field for hours and minutes that validates, reads and writes its text as
 * java.sql.Time. The ##:## mask takes only digits and shows underscores in unfilled places, and a
 * focus listener selects the whole text so typing replaces it. valida always enforces the 00 to 23
 * hour range, while getValue and setValue switch conversion according to the flag that setItens
 * sets.
 */
package dalritra.gui.components.data;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.sql.Date;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.regex.Pattern;

import javax.swing.JFormattedTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.text.MaskFormatter;

import dalritra.exceptions.GuiException;
import dalritra.gui.components.IComponent;

/**
 * Text field for times behind a "##:##" mask. When setItens gets "no24", getValue and setValue use
 * Time.valueOf (with ":00" seconds) and Time.toString instead of an HH:mm SimpleDateFormat.
 */
public class TimeField extends JFormattedTextField implements IComponent {
	private MaskFormatter formatter;
	private Border border;
	/**
	 * Set only by setItens; once true it is never reset.
	 */
	private boolean noLimit24h = false;

	public TimeField() {
		setPreferredSize(new Dimension(50, 21));

		setMask();

		this.setHorizontalAlignment(SwingConstants.CENTER);

		this.addFocusListener(new FocusListener() {

			@Override
			public void focusLost(FocusEvent e) {
			}

			@Override
			public void focusGained(FocusEvent e) {
				if (isEditable()) {
					// Only while editable, so fields switched off through setState are not
					// selected on focus.
					TimeField.this.select(0, TimeField.this.getText().length());
				}
			}
		});
	}

	protected void setMask() {
		try {
			formatter = new MaskFormatter("##:##");
			// With allowsInvalid false, keystrokes that do not fit a digit slot are refused
			// instead of being kept as invalid text.
			formatter.setAllowsInvalid(false);
			formatter.setPlaceholderCharacter('_');
			// The value leaves out the colon, so 08:30 becomes 0830 in stringToValue;
			// getTextSemFormatacao relies on this.
			formatter.setValueContainsLiteralCharacters(false);
		} catch (Exception e) {
			e.printStackTrace();
		}

		formatter.install(this);
	}

	public String getTextSemFormatacao() throws ParseException {
		// Returns the digits without the colon; throws ParseException when the formatter rejects
		// the current text.
		return formatter.stringToValue(this.getText()).toString();
	}

	public void clear() {
		this.setText("");
	}

	public Map getParameters() {
		return null;
	}

	public boolean isComponentSimples() {
		return true;
	}

	public boolean isObrigorio() {
		return false;
	}

	/**
	 * Unlike the date choosers, null puts back the border saved on the first non-null call; before
	 * any such call that saved border is null.
	 */
	public void setComponentBorder(Border border) {
		if (border != null) {
			if (this.border == null) {
				this.border = getBorder();
			}

			this.setBorder(border);
		} else {
			this.setBorder(this.border);
		}
	}

	public void setState(boolean state) {
		this.setEditable(state);
	}

	public void valida() throws GuiException {
		String value = this.getText();

		// An untouched field reads __:__ and collapses to empty here, giving the missing-time
		// message instead of the format message.
		if (value == null || value.replaceAll("[_:]", "").trim().isEmpty()) {
			throw new GuiException("Informe o hor\u00E1rio.");
		}

		// Hours 0 to 23 and minutes 00 to 59: 23:59 passes, 24:00 and 12:60 fail; this check
		// applies even when no24 is set.
		boolean isValid = Pattern.compile("([01]?[0-9]|2[0-3]):[0-5][0-9]").matcher(value).matches();

		if (!isValid) {
			throw new GuiException("O hor\u00E1rio informado n\u00E3o est\u00E1 correto!");
		}
	}

	public Time getValue() {
		String str = this.getText();

		if (noLimit24h) {
			try {
				// Seconds are appended because Time.valueOf expects hh:mm:ss; any failure falls
				// through to the null return below.
				return Time.valueOf(str + ":00");
			} catch (Exception e) {
			}
		} else {
			SimpleDateFormat formatador = new SimpleDateFormat("HH:mm");

			try {
				// Text still holding placeholders, such as 1_:__, fails to parse and yields null.
				Date data = DateUtil.getSQLDate(formatador.parse(str));
				return new Time(data.getTime());
			} catch (ParseException e) {
				return null;
			}
		}

		return null;
	}

	public void setValue(Object obj) {
		if (obj instanceof Time) {

			if (noLimit24h) {
				Time time = (Time) obj;
				// Time.toString gives hh:mm:ss, and the first five characters keep hours and
				// minutes, e.g. 08:30:00 becomes 08:30.
				this.setText(time.toString().substring(0, 5));
			} else {
				SimpleDateFormat formatador = new SimpleDateFormat("HH:mm");
				String str = formatador.format((Time) obj);
				this.setText(str);
			}

		} else if (obj instanceof String) {
			// Strings go to the mask unconverted; null and any other type clear the text.
			this.setText((String) obj);
		} else {
			this.setText("");
		}
	}

	public void requestFocusComponent() {
		this.requestFocus();
	}

	public Component getComponentEditor() {
		return this;
	}

	public void setItens(String itens) {
		if (itens != null && itens.contains("no24")) {
			noLimit24h = true;
		}
	}

	public void setPreferredSize(int width, int height) {
		// Height is raised to at least 23, e.g. 80 by 18 becomes 80 by 23.
		if (height < 23) {
			height = 23;
		}

		super.setPreferredSize(new Dimension(width, height));
	}

	public void setWidth(int width) {
		super.setPreferredSize(new Dimension(width, 23));
	}

	public void setPreferredSize(int width) {
		setPreferredSize(new Dimension(width, 23));
	}
}
