/*
 * A phone number field that is edited as bare digits and shown with a mask. Gaining focus strips
 * the mask. Losing focus reapplies it unless the number is foreign, and setText applies it on
 * every programmatic set. A key listener lets only digits through, capped at a length chosen by
 * the isTelefone and isEstrangeiro flags. getValue and valida work on the text with the mask
 * characters removed.
 */
package dalritra.gui.components.text;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Map;

import javax.swing.JFormattedTextField;
import javax.swing.border.Border;

import dalritra.exceptions.GuiException;
import dalritra.gui.components.IComponent;
import dalritra.gui.components.ScaleResolutionUtil;


public class PhoneTextField extends JFormattedTextField implements IComponent {

    private static final long serialVersionUID = 1L;
    /**
     * Scratch holder for the text being masked in verificaMascara.
     */
    private String text;
    private FocusAdapter listener;
    private boolean isEstrangeiro = false;
    private boolean isTelefone = false;
    
    public void setEstrangeiro(boolean isEstrangeiro) {
        this.isEstrangeiro = isEstrangeiro;
    }
    
    public void setTelefone(boolean isTelefone) {
        this.isTelefone = isTelefone;
    }

    public PhoneTextField() {
        super();
        addFocusListener(getDefaultListener());
        addKeyListener(getDefaultKeyListener());
        setFocusable(isFocusable());
    }

    public KeyListener getDefaultKeyListener() {
        return new KeyListener() {
            @Override
            public void keyTyped(KeyEvent e) {
                // Non-digit characters are discarded before they reach the document.
                if (!Character.isDigit(e.getKeyChar())) {
                    e.consume();
                }
                // Cap on the unmasked length: 11 by default, 10 when isTelefone is set, and 25
                // when isEstrangeiro is set, which overrides both. At the cap, any further typed
                // character is consumed.
                int max = isTelefone ? 10 : 11;
                max = isEstrangeiro ? 25 : max;
                
                if (replace(getText()).length() >= max) {
                    e.consume();
                }
            }

            @Override
            public void keyPressed(KeyEvent e) {}
            
            @Override
            public void keyReleased(KeyEvent e) {}
        };
    }

    public FocusAdapter getDefaultListener() {
        // Built once and cached, so repeated calls return the same listener the constructor
        // registered.
        if (listener == null) {
            listener = new FocusAdapter() {

                @Override
                public void focusLost(FocusEvent evt) {
                    if (!isEstrangeiro) {
                        verificaMascara();
                    }
                }

                @Override
                public void focusGained(FocusEvent evt) {
                    // Calls the superclass setText so the stripped digits are shown without this
                    // class's mask: "(11)9876-5432" becomes "1198765432" while editing.
                    PhoneTextField.super.setText( replace( getText() ) );
                }
            };
        }
        return listener;
    }

    /**
     * Removes the mask characters -, _, (, ), # and space; any other character is kept.
     */
    private String replace(String s) {
       s = s.replace("-", "");
       s = s.replace("_", "");
       s = s.replace("(", "");
       s = s.replace(")", "");
       s = s.replace("#", "");
       s = s.replace(" ", "");
       return s;
    }

    public Object getValue() {
        return getTextSemFormatacao();
    }
    
    /**
     * null becomes empty text; any other value is converted with String.valueOf and masked by
     * setText.
     */
    public void setValue(Object value) {
        String str = "";
        if(value != null) {
            str = String.valueOf(value);
        }
        setText(str);
    }
    
    private void verificaMascara() {
        // The masked text goes through setValue and then setText, which strip and reapply the same
        // mask, so the result equals masking the stripped text once.
        if (getText() != null || ! getValue().toString().equals("")){
            text = getText();
            text = replace( text );
            if(text.length() <= 8){
                if(text.length() > 3){
                    text = text.substring(0,4) + "-" + text.substring(4,text.length());
                }
            }
            else if(text.length() == 9){
                    text = text.substring(0,5) + "-" + text.substring(5,text.length());
            }
            else if(text.length() == 10){ 
                    text = text.substring(0,6) + "-" + text.substring(6,text.length());
                    text = text.substring(0,2) + ")" + text.substring(2,text.length());
                    text = "(" + text;

            }
            else if(text.length() == 11){
                    text = text.substring(0,7) + "-" + text.substring(7,text.length());
                    text = text.substring(0,2) + ")" + text.substring(2,text.length());
                    text = "(" + text;
            }
            setValue(text);
        }
    }
    
    /**
     * Mask by digit count after stripping. 4 to 8 digits get a hyphen after the fourth ("12345678"
     * to "1234-5678"), and 9 digits after the fifth ("12345-6789"). 10 digits get an area code and
     * a hyphen after the sixth digit ("1198765432" to "(11)9876-5432"), and 11 after the seventh
     * ("(11)98765-4321"). Up to three digits, and twelve or more, stay unmasked.
     */
    public void setText(String t) {
        t = replace(t);
        if(t.length() <= 8){
            if(t.length() > 3){
                t = t.substring(0,4) + "-" + t.substring(4,t.length());
            }
        }
        else if(t.length() == 9){
                t = t.substring(0,5) + "-" + t.substring(5,t.length());
        }
        else if(t.length() == 10){
                t = t.substring(0,6) + "-" + t.substring(6,t.length());
                t = t.substring(0,2) + ")" + t.substring(2,t.length());
                t = "(" + t;

        }
        else if(t.length() == 11){
                t = t.substring(0,7) + "-" + t.substring(7,t.length());
                t = t.substring(0,2) + ")" + t.substring(2,t.length());
                t = "(" + t;
        }
        super.setText(t);
    }

    @Override
    public void valida() throws GuiException {
        // Checks the stripped text, so a field holding only mask characters counts as empty.
        String fone = getTextSemFormatacao();
        if(fone.trim().equals("")){
            throw new GuiException("Informe o Fone");
        }
    }

    public boolean isObrigorio() {
        return false;
    }

    @Override
    public Map getParameters() {
        return null;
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
        this.setText("");
    }

    @Override
    public void setComponentBorder(Border border) {
    }

    @Override
    public void requestFocusComponent() {
        requestFocus();
    }

    @Override
    public Component getComponentEditor() {
        return null;
    }
    
    /**
     * The current text with mask characters removed, which is also what getValue returns.
     */
    public String getTextSemFormatacao(){
        return replace( getText() );


    }
    
    public void setPreferredSize(int width, int height){
        // Heights under 23 are raised before screen-resolution scaling.
        if(height < 23) height = 23;
        super.setPreferredSize(new Dimension(width, ScaleResolutionUtil.getHeightScaledByScreenResolution(height)));
    }
    
    public void setPreferredSize(int width) {
        setPreferredSize(width, 23);
    }
    
    public void bloquearEdicao(){
        // Locking editing also resets the background to white.
        setState(false);
        this.setBackground(Color.WHITE);
    }

}
