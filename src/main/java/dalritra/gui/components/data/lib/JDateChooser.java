package dalritra.gui.components.data.lib;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.text.JTextComponent;

/**
 * The JCalendar date chooser, with the date read from the editor text as typed.
 */
public class JDateChooser extends com.toedter.calendar.JDateChooser {

	private static final long serialVersionUID = 1L;

	public JDateChooser(String datePattern, String maskPattern, char placeholder) {
		super(datePattern, maskPattern, placeholder);
	}

	public JDateChooser(Date date) {
		super(date);
	}

	/**
	 * With fromText, the date and time as typed in the editor (null when the text is not a date);
	 * otherwise the stock getDate().
	 */
	public Date getDate(boolean fromText) {
		if (!fromText) {
			return getDate();
		}
		SimpleDateFormat format = new SimpleDateFormat(getDateFormatString());
		format.setLenient(false);
		try {
			return format.parse(((JTextComponent) getDateEditor().getUiComponent()).getText());
		} catch (ParseException e) {
			return null;
		}
	}
}
