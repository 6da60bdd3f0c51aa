/*
 * Date-and-time chooser shown as dd/MM/yyyy HH:mm that hands its value out as a
 * java.sql.Timestamp. getParameters puts the Timestamp's own toString text under P_DATA, and
 * getValue2 does the same conversion starting from getDate(true). Unlike the other date fields
 * here it keeps no initial value, so clear always empties it, and it reports itself as not a
 * simple component.
 */
package dalritra.gui.components.data;

import java.awt.Component;
import java.awt.Dimension;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.border.Border;

import dalritra.exceptions.GuiException;
import dalritra.gui.components.IComponent;
import dalritra.gui.components.data.lib.JDateChooser;

public class TimestampField extends JDateChooser implements IComponent {
	public static String P_DATA = "P_DATA";
	
	private Border border;
	
	public TimestampField() {
		super("dd/MM/yyyy HH:mm", "##/##/#### ##:##", '_');
		// Runs after super has built the date editor that getComponentEditor returns.
		initData();
	}
	
	public void initData() {		
		getComponentEditor().setPreferredSize(new Dimension(80, 23));
	}
	
	public Map getParameters() {
		Map map = new HashMap();
		
		if(getValue() != null) {			
			// Timestamp.toString uses the yyyy-mm-dd hh:mm:ss.fffffffff form, so a value at 14:30
			// gives text ending in 14:30:00.0.
			map.put(P_DATA, getValue().toString());
		}		

		return map;
	}
	
	public Timestamp getValue() {
		if(getDate() != null) {
			return DateUtil.getTimestamp(getDate());
		}else {
			return null;
		}
	}
	
	public Timestamp getValue2() {
		if(getDate(true) != null) {
			return DateUtil.getTimestamp(getDate(true));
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
	 * Always empties the field, whatever setText received before.
	 */
	public void clear() {
		setDate(null);
	}
	
	/**
	 * Null empties the field; other non-date objects leave the current date unchanged. A Timestamp
	 * also passes the Date check, so setDate runs twice.
	 */
	public void setValue(Object obj) {
		if(obj == null){
			setDate(null);
		}
		if(obj instanceof java.sql.Timestamp){
			setDate((java.sql.Timestamp) obj);
		}	
		if(obj instanceof Date){
			setDate((Date) obj);
		}
	}

	public void setText(String str) {
		if(str == null || str.equals(""))
			return;
		
		// Only null and today, in any letter case, change the value; other text is ignored and
		// nothing is recorded for clear.
		if(str.equalsIgnoreCase("null")){
			setValue(null);
		}
		else if(str.equalsIgnoreCase("today")){
			setValue(Calendar.getInstance().getTime());
		}
	}

	public Component getComponentEditor(){
		return super.getDateEditor().getUiComponent();
	}
	

	/**
	 * Returns false, unlike the other date fields in this package.
	 */
	public boolean isComponentSimples() {
		return false;
	}

	public void requestFocusComponent() {
		super.getDateEditor().getUiComponent().requestFocus();
	}

	public void setComponentBorder(Border border){
		if(border != null) {
			if(this.border == null) {
				this.border = getBorder();
			}
		
		  this.setBorder(border);
		}else{
			// Null removes the border; the stored original is not put back.
			this.setBorder(null);
		}
	}	
	
	public void setState(boolean state) {
		setEnabled(state);
	}
	
	public void setPreferredSize(int width) {
		super.setPreferredSize(new Dimension(width, 23));
	}
}
