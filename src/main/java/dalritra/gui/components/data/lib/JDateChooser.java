package dalritra.gui.components.data.lib;

import java.awt.BorderLayout;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.text.JTextComponent;

import com.toedter.calendar.JTextFieldDateEditor;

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
	 * The jar's editor keeps the pattern it was built with, so a new pattern gets an editor of its
	 * own, masked after the pattern.
	 */
	@Override
	public void setDateFormatString(String pattern) {
		if (!isInitialized || pattern == null || pattern.equals(getDateFormatString())) {
			super.setDateFormatString(pattern);
			return;
		}
		Date date = getDate();
		remove(dateEditor.getUiComponent());
		dateEditor.removePropertyChangeListener("date", this);
		dateEditor = new JTextFieldDateEditor(pattern, null, '_');
		dateEditor.addPropertyChangeListener("date", this);
		add(dateEditor.getUiComponent(), BorderLayout.CENTER);
		dateEditor.setDate(date);
		revalidate();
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
