/*
 * Date-and-time chooser that shows and edits values as dd/MM/yyyy HH:mm behind a ##/##/#### ##:##
 * mask and hands the chosen moment out in several forms: a P_DATA parameter map, a java.sql.Date,
 * a Timestamp, a year number and a yyyy-MM-dd filter string. The pattern for the parameter map
 * lives in format and is separate from the display pattern given to the superclass. setText acts
 * only on the words null and today and remembers which one it got, so clear can later restore that
 * starting state.
 */
package dalritra.gui.components.data;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.sql.Date;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import javax.swing.border.Border;

import dalritra.exceptions.GuiException;
import dalritra.gui.components.IComponent;
import dalritra.gui.components.data.lib.JDateChooser;

public class SQLDataHora extends JDateChooser implements IComponent {
	public static String P_DATA = "P_DATA";
	
	private String initialValue = "";
	
	/**
	 * Used only by getParameters; SimpleDateFormat rejects an invalid pattern with
	 * IllegalArgumentException when getParameters runs, even if no date is set.
	 */
	protected String format = "yyyy-MM-dd HH:mm";
	
	protected Window window;
	
	private Border border;
	private boolean obrigatorio = false;
	
	public SQLDataHora(Window window){
		this();
		this.window = window;
	}
	
	public void setPreferredSize(int width) {
		setPreferredSize(new Dimension(width, 23));
	}	
	
	public SQLDataHora(){
		// Sizing runs after super so the date editor returned by getComponentEditor already
		// exists.
		super("dd/MM/yyyy HH:mm", "##/##/#### ##:##", '_');
		getComponentEditor().setPreferredSize(new Dimension(70, 23));
	}
	
	public SQLDataHora(String dateFormat, String dateMask){
		super(dateFormat, dateMask, '_');
		getComponentEditor().setPreferredSize(new Dimension(70, 23));    
	}
	
	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	/**
	 * Empty map when no date is chosen, otherwise one P_DATA entry in format, e.g. 14:30 on a
	 * chosen day becomes that day as yyyy-MM-dd followed by 14:30.
	 */
	public Map getParameters() {
		Map map = new HashMap();

		java.text.SimpleDateFormat formater = new java.text.SimpleDateFormat(format);
		if (getDate() != null) {
			map.put(P_DATA, formater.format(getDate()));
		}

		return map;
	}
	
	public int getYear() {
		if(getDate() != null) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(getDate());
			return cal.get(Calendar.YEAR);
		}
		// -1 signals that no date is chosen.
		return -1;		
	}
	
	/**
	 * The yyyy-MM-dd pattern drops the time of day; an empty field gives an empty string, not
	 * null.
	 */
	public String getValueAsSQLFilter() {
		java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd");
		if(getValue() != null) {
			return sdf.format(getValue());	
		}
		return "";
	}
	
	public Date getValue() {
		if(getDate() != null) {
			return DateUtil.getSQLDate(getDate());
		}else {
			return null;
		}
	}
	
	public Timestamp getTimestampValue() {
		if(getDate() != null) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(getDate());
			return DateUtil.getTimestamp(calendar.getTime());
		}else {
			return null;
		}
	}	
	
	public boolean isObrigorio() {
		return false;
	}
	
	public void valida() throws GuiException {
		if(getDate() == null) {
			throw new GuiException("Informe a data.", GuiException.ERROR, null);
		}		
	}
	
	/**
	 * A java.sql.Date also passes the java.util.Date check, so setDate runs twice for it; other
	 * non-null types leave the current date untouched.
	 */
	public void setValue(Object obj) {
		if(obj instanceof java.sql.Date){
			setDate((java.sql.Date) obj);
		}	
		if(obj instanceof java.util.Date){
			setDate((java.util.Date) obj);
		}
		if(obj == null) {
	      setDate(null);
	    }
	}

	/**
	 * Null, empty text and any word other than null or today are ignored, so no text is parsed
	 * into a date here.
	 */
	public void setText(String str) {
		if(str == null || str.equals(""))
			return;
		
		if(str.equalsIgnoreCase("null")){
			setValue(null);
			initialValue = "null";
		}
		else if(str.equalsIgnoreCase("today")){
			setValue(Calendar.getInstance().getTime());
			initialValue = "today";
		}
	}

	public void clear() {
		if (initialValue!=null) {
			if (initialValue.equals("today")) {
				// today is evaluated again at clear time, so the restored value is the current
				// moment, not the one captured by setText.
				setValue(Calendar.getInstance().getTime());
			}
			else if (initialValue.equals("null")) {
				setValue(null);
			}
			else {
				// Any other initial value, including the default empty string, also empties the
				// field.
				setValue(null);
			}
		}
	}

	public boolean isComponentSimples() {
		return true;
	}

	public void requestFocusComponent() {
		getDateEditor().getUiComponent().requestFocus();
	}

	/**
	 * The first non-null call stores the original border in the field; passing null removes the
	 * border altogether instead of putting that stored one back.
	 */
	public void setComponentBorder(Border border){
		if(border != null) {
			if(this.border == null) {
				this.border = getBorder();
			}
		
		  this.setBorder(border);
		}else{
			this.setBorder(null);
		}
	}	
	
	public void setState(boolean state) {
		setEnabled(state);
	}

	public Component getComponentEditor() {
		return super.getDateEditor().getUiComponent();
	}
	
	public boolean isObrigatorio() {
		return this.obrigatorio;
	}
	
	public void setObrigatorio(boolean obrigatorio) {
		this.obrigatorio = obrigatorio;		
	}
	
	public String getDateFormatted() {
		if(getDate() == null) {
			return "";
		}		
		// Uses the superclass date format string, not format, so this text can differ from the
		// P_DATA parameter.
		SimpleDateFormat format = new SimpleDateFormat(getDateFormatString());
		return format.format(getDate());
	}

	/**
	 * Disables the chooser, then sets the editor background to white.
	 */
	public void bloquearEdicao() {
		this.setState(false);
		this.getComponentEditor().setBackground(Color.WHITE);
	}	


}
