/*
 * Contract shared by form components such as Button and Link: validation, reading and writing the
 * value, enabling, border highlighting, focus and exposing the editing widget.
 */
package dalritra.gui.components;

import java.awt.Component;
import java.util.Map;

import javax.swing.border.Border;

import dalritra.exceptions.GuiException;

public interface IComponent {
	public void valida() throws GuiException;
	public Object getValue();
	public boolean isObrigorio();
	public Map getParameters();
	public boolean isComponentSimples();
	
	
	public void setState(boolean active);
	
	
	public void setValue(Object objeto);
	
	public void clear();
	
	public void setComponentBorder(Border border);
	
	public void requestFocusComponent();
	
	
	public Component getComponentEditor();
	
	/**
	 * The default methods do nothing, and toFilterSQL returns null, so implementers override only
	 * what they support.
	 */
	default void setFontStyle(int sizeOffset) {
    }

	default void setFontStyle(boolean mediumBold,int sizeOffset) {
	}
	
	default String toFilterSQL(String data) {
		return null;
    }
	
	default void addCssFile(String sCss) {
	}
	
	default void addCssClass(String sClasse) {
		
	}
	
	default void setForeground(int r, int g, int b) {}
	
	
}
