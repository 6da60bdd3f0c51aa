/*
 * Month chooser shown as MM/yyyy behind a ##/#### mask that hands its value out as a java.sql.Date
 * or as a P_DATA parameter formatted with yyyy-MM-dd, so the parameter carries a full day although
 * only month and year are shown. setText acts only on the words null and today and records which
 * was used; clear replays that choice, reading the current moment again for today.
 */
package dalritra.gui.components.data;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import javax.swing.border.Border;

import dalritra.exceptions.GuiException;
import dalritra.gui.components.IComponent;
import dalritra.gui.components.data.lib.JDateChooser;

public class SQLMonth extends JDateChooser implements IComponent {
	public static String P_DATA = "P_DATA";

	private String initialValue = "";

	/**
	 * Output pattern for getParameters, independent of the MM/yyyy display pattern.
	 */
	protected String format = "yyyy-MM-dd";

	protected Window window;

	private Border border;

	public SQLMonth(Window window) {
		this();
		this.window = window;
	}

	public SQLMonth() {
		super("MM/yyyy", "##/####", '_');
		getComponentEditor().setPreferredSize(new Dimension(70, 23));
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	/**
	 * Empty map when no date is chosen; otherwise a single P_DATA entry in format.
	 */
	public Map getParameters() {
		Map map = new HashMap();

		SimpleDateFormat formater = new SimpleDateFormat(format);
		if (getDate() != null) {
			map.put(P_DATA, formater.format(getDate()));
		}

		return map;
	}

	public Date getValue() {
		if (getDate() != null) {
			return DateUtil.getSQLDate(getDate());
		} else {
			return null;
		}
	}

	public boolean isObrigorio() {
		return false;
	}

	public void valida() throws GuiException {
		if (getDate() == null) {
			throw new GuiException("Informe a data.", GuiException.ERROR, null);
		}
	}

	/**
	 * A java.sql.Date matches both instanceof checks and is set twice; null empties the field and
	 * other types are ignored.
	 */
	public void setValue(Object obj) {
		if (obj instanceof java.sql.Date) {
			setDate((java.sql.Date) obj);
		}
		if (obj instanceof java.util.Date) {
			setDate((java.util.Date) obj);
		}
		if (obj == null) {
			setDate(null);
		}
	}

	public void setText(String str) {
		if (str == null || str.equals(""))
			return;

		if (str.equalsIgnoreCase("null")) {
			setValue(null);
			initialValue = "null";
		} else if (str.equalsIgnoreCase("today")) {
			setValue(Calendar.getInstance().getTime());
			initialValue = "today";
		}
	}

	/**
	 * An initial value other than today, including the default empty string, empties the field.
	 */
	public void clear() {
		if (initialValue != null) {
			if (initialValue.equals("today")) {
				setValue(Calendar.getInstance().getTime());
			} else if (initialValue.equals("null")) {
				setValue(null);
			} else {
				setValue(null);
			}
		}
	}

	public boolean isComponentSimples() {
		return true;
	}

	public void requestFocusComponent() {
		// Focuses the chooser itself, not its editor component.
		this.requestFocus();
	}

	/**
	 * The original border is stored once on the first non-null call; null removes the border
	 * instead of restoring it.
	 */
	public void setComponentBorder(Border border) {
		if (border != null) {
			if (this.border == null) {
				this.border = getBorder();
			}

			this.setBorder(border);
		} else {
			this.setBorder(null);
		}
	}

	public void setState(boolean state) {
		setEnabled(state);
	}

	public Component getComponentEditor() {
		return super.getDateEditor().getUiComponent();
	}

}
