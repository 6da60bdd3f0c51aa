/*
 * Holds a form component together with the settings read from its Component annotation. Later code
 * can then query the validation message, bound field name, enable and search behaviour, and string
 * length limits without reflection. Values are copied once in the constructor, and only the field
 * name can change afterwards.
 */
package dalritra.gui.cadastro;

import dalritra.annotations.Component;
import dalritra.gui.components.IComponent;

public class FrameComponent {
	private IComponent component;
	private String messageValidate;
	private String field;
	private boolean trailingAllowed;
	private boolean filterDoubleTrailing;
	private boolean alwaysEnable;
	private boolean alwaysDisable;
	private boolean invertState;
	private boolean searchable;
	private boolean focusInsert;
	/**
	 * The value -1 remains only when no annotation is given; otherwise the annotation's values
	 * replace it.
	 */
	private int stringMinLength = -1;
	private int stringMaxLength = -1;

	public FrameComponent(IComponent component, Component annotation) {
		super();
		this.component = component;
		// With a null annotation the booleans stay false and the strings stay null.
		if(annotation!=null){
			messageValidate = annotation.messageValidate();
			// The same value attribute that serves elsewhere as a panel lookup key is kept here as
			// the field name.
			field = annotation.value();
			trailingAllowed = annotation.isTrailingAllowed();
			filterDoubleTrailing = annotation.isFilterDoubleTrailing();
			alwaysEnable = annotation.alwaysEnable();
			alwaysDisable = annotation.alwaysDisable();
			invertState = annotation.invertState();
			searchable = annotation.searchable();
			focusInsert = annotation.focusInsert();
			stringMinLength = annotation.stringMinLength();
			stringMaxLength = annotation.stringMaxLength();
		}
	}

    public IComponent getComponent() {
    	return component;
    }

    public String getMessageValidate() {
    	return messageValidate;
    }

    public String getField() {
    	return field;
    }
    
    public boolean isAlwaysEnable() {
		return alwaysEnable;
	}
	public boolean isAlwaysDisable() {
		return alwaysDisable;
	}

	public boolean isInvertState() {
		return invertState;
	}
	
	public boolean isSearchable() {
		return searchable;
	}
	

	public boolean isFocusInsert() {
		return focusInsert;
	}
	public int getStringMinLength() {
		return stringMinLength;
	}
	public int getStringMaxLength() {
		return stringMaxLength;
	}

    public void setField(String field) {
    	this.field = field;
    }
    public boolean isTrailingAllowed() {
    	return trailingAllowed;
    }
    public boolean isFilterDoubleTrailing() {
		return filterDoubleTrailing;
	}
    
}
