/*
 * A password field that plugs into the IComponent form contract, with the typed password as its
 * String value. valida rejects an empty value. When a minimum was set through setItens, it also
 * rejects a shorter value, focusing and selecting the text before throwing. minchar starts as
 * null, meaning no minimum, so setItens has to run before valida for a minimum to apply.
 */
package dalritra.gui.components.text;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Map;

import javax.swing.JPasswordField;
import javax.swing.border.Border;

import dalritra.exceptions.GuiException;
import dalritra.gui.components.IComponent;
import dalritra.gui.components.ScaleResolutionUtil;

public class PasswordField extends JPasswordField implements IComponent {
	
	private Border border;
    /**
     * Minimum length, null for none; only setItens sets it.
     */
    protected Integer minchar = null;

    public PasswordField() {
        super();
    }
    
    @Override
	public Map getParameters() {
		return null;
	}

	/**
	 * Builds a String from the password characters.
	 */
	public String getValue(){
		return String.valueOf(super.getPassword());
	}

	@Override
	public boolean isObrigorio() {
		return false;
	}
	
	@Override
	public void valida() throws GuiException {
		if(this.getValue().equals("")){
                    throw new GuiException("Informe o Texto");
                } else if (minchar != null && this.getValue().length() < minchar) {
                    setStateError();
                    throw new GuiException("Informe no mínimo " + minchar + " caracteres.");                    
                }
	}
        
        /**
         * Focuses the field and selects all of its text so the user can type over it.
         */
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

    /**
     * Only Strings are applied; null and other types leave the text as it is.
     */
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
    public void requestFocusComponent() {
        requestFocus();
    }

    @Override
    public Component getComponentEditor() {
        return this;
    }

    /**
     * Reads name=value pairs separated by semicolons, and only minchar, in any case, is used:
     * "minchar=6;x=1" sets a minimum of 6. A value that is not an integer is ignored and keeps the
     * earlier minimum. Pairs without "=" or with nothing after it are skipped.
     */
    public void setItens(String itens) {
        if( itens != null ) {
            String[] pars = itens.split(";");
            for(int i=0;i <pars.length;i++) {
                final String par = pars[i];
                if(par.contains("=")) {
                    String[] values = par.split("=");
                    if(values.length >= 2) {
                        String nome = values[0];
                        String valor = values[1];
                        
                        if(nome.equalsIgnoreCase("minchar")) {
                            try {
                                minchar = Integer.parseInt(valor);
                            } catch(Exception e) {}
                        }
                    }
                }
            }
        }
    }
    
    public void setPreferredSize(int width, int height){
        // Heights under 23 are raised before screen-resolution scaling, and the one-argument forms
        // use 23.
        if(height < 23) height = 23;
        super.setPreferredSize(new Dimension(width, ScaleResolutionUtil.getHeightScaledByScreenResolution(height)));
    }
    
    public void setWidth(int width) {
        setPreferredSize(width, 23);
    }

    public void setPreferredSize(int width) {
        setPreferredSize(width, 23);
    }
}
