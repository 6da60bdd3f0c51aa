/*
 * A deprecated password field that only takes letters, digits, underscore and hyphen.
 * ProtectedPasswordTextDocument, installed by createDefaultModel, drops any insert that contains
 * another character. isValid repeats the same pattern check on the whole value. valida enforces a
 * non-empty value and, when the field was built with a positive minimum, a minimum length.
 */
package dalritra.gui.components.text;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Map;

import javax.swing.JPasswordField;
import javax.swing.border.Border;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

import dalritra.exceptions.GuiException;
import dalritra.gui.components.IComponent;

@Deprecated
public class ProtectedPasswordField extends JPasswordField implements IComponent {

    private static final long serialVersionUID = 3126594219348159235L;
    private Border border;
    /**
     * Minimum length; the no-argument constructor sets -1, and any value of zero or less disables
     * the check.
     */
    private final int minchars;
    
    public ProtectedPasswordField(int minchars) {
        super("");  
        this.minchars = minchars;
        this.setText("");
        this.setToolTipText("Somente caracteres alfanuméricos..");
    }

    public ProtectedPasswordField() {
        super();
        minchars = -1;
        this.setToolTipText("Somente caracteres alfanuméricos..");
        this.setText("");
    }
    
    @Override
	public Map getParameters() {
		return null;
	}

	public String getValue(){
		// Returns an empty string when getPassword gives null.
		return super.getPassword() != null ? String.valueOf(super.getPassword()) : "";
	}

	@Override
	public boolean isObrigorio() {
		return false;
	}
		
	@Override
	public void valida() throws GuiException {
		if(this.getValue().equals("")){
                    throw new GuiException("Informe o Texto");
                } else if(minchars > 0 && this.getValue().length() < minchars) {
                    setStateError();
                    throw new GuiException("Aviso! Você deve informar no mínimo "+minchars+" neste campo.");
                }
	}
        
        public void setStateError() {
            requestFocus();
            select(0, getValue().length());
        }

    @Override
    public boolean isComponentSimples() {
        return true;
    }

    @Override
    public void setState(boolean state) {
        this.setEditable(state);
    }

    @Override
    public void clear() {
        super.setText("");
    }

    @Override
    public void setValue(Object objeto) {
        if (objeto instanceof String) {
            super.setText((String) objeto);
        }
    }

    @Override
    public void setComponentBorder(Border border) {
        if (border != null) {
            if (this.border == null) {
                this.border = getBorder();
            }
            setBorder(border);
        } else if (this.border != null) {
            setBorder(this.border);
        }
    }

    @Override
    public boolean isValid() {
        try {
            if (super.getPassword().length > 0) {
                if (this.getValue() == null || this.getValue().isEmpty()) {
                    return false;
                }

                if (this.getValue().matches("^[a-zA-Z0-9_-]*$")) {
                    return true;
                } else {
                    return false;
                }
            }

            return false;
        } catch (Exception e) {
            return false;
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
    
    /**
     * No minimum height and no resolution scaling are applied here.
     */
    public void setPreferredSize(int width, int height){
        super.setPreferredSize(new Dimension(width, height));
    }

    @Override
    protected Document createDefaultModel() {
        return new ProtectedPasswordTextDocument();
    }

    class ProtectedPasswordTextDocument extends PlainDocument {

        private static final long serialVersionUID = 8184862722287319321L;

        @Override
        public void insertString(int offs, String text, AttributeSet a)
                throws BadLocationException {
            // Only the inserted text is checked, and one disallowed character drops the whole
            // insert: pasting "ab c" adds nothing, while "ab-c" is added.
            if (text != null && !text.isEmpty()) {
                if (text.matches("^[a-zA-Z0-9_-]*$")) {
                    super.insertString(offs, text, a);
                }
            }
        }
    }
}
