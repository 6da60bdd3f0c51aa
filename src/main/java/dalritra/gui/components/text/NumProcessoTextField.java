/*
 * A text field for a numeric identifier that holds only an integer of up to 30 characters.
 * createDefaultModel installs BigIntTextDocument, which checks each insert against the whole
 * resulting text, so typing, pasting and setText all pass the same filter. The other methods adapt
 * the field to IComponent: they read and write the trimmed text, check it for emptiness, set the
 * editable state and swap the border.
 */
package dalritra.gui.components.text;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Window;
import java.math.BigInteger;
import java.util.Map;

import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

import dalritra.exceptions.GuiException;
import dalritra.gui.components.IComponent;

public class NumProcessoTextField extends JTextField implements IComponent {

    public static String P_INT_TEXT = "P_INT_TEXT";
    private Border border;
    protected Window window;
    /**
     * Maximum document length, shared by every instance.
     */
    private static Integer limit = 30;

    public NumProcessoTextField(Window window) {
        super();
        this.window = window;
    }
    
    public NumProcessoTextField() {
        super();
    }

    @Override
    public Map getParameters() {
        return null;
    }

    /**
     * The text is trimmed, and any exception while reading it yields null.
     */
    public String getValue() {

        try {
            return this.getText().trim();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public boolean isObrigorio() {
        return false;
    }

    @Override
    public void valida() throws GuiException {
        if (this.getText().equals("")) {
            throw new GuiException("Informe o valor");
        }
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

    /**
     * Strings go through the document filter; setText removes the old text first, so a non-numeric
     * string leaves the field empty. null clears the field, and other types are ignored.
     */
    @Override
    public void setValue(Object objeto) {
        if (objeto instanceof String) {
            this.setText((String) objeto);
        }
        if (objeto == null) {
            this.clear();
        }
    }

    public void setPreferredSize(int width, int height) {

        if (height < 23)
            height = 23;
        super.setPreferredSize(new Dimension(width, height));
    }

    public void setWidth(int tam) {
        setPreferredSize(tam);
    }

    public void setPreferredSize(int width) {
        // Unlike the two-argument overload, this sets height 23 directly, with no minimum check.
        setPreferredSize(new Dimension(width, 23));
    }

    @Override
    public void setComponentBorder(Border border) {
        // The field's own border is saved the first time a replacement is applied, and passing
        // null restores it; before any replacement, null does nothing.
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

    @Override
    protected Document createDefaultModel() {
        return new BigIntTextDocument();
    }

    class BigIntTextDocument extends PlainDocument {

        private static final long serialVersionUID = 9068229957613718975L;

        @Override
        public void insertString(int offs, String text, AttributeSet a) throws BadLocationException {

            // Empty inserts are dropped before parsing, since BigInteger rejects an empty string.
            if (text == null || text.isEmpty())
                return;

            String oldString = getText(0, getLength());
            // The candidate text is checked as a whole: "12" with "3" inserted at offset 1 gives
            // "132", which parses and is kept. A lone sign, letters or spaces fail to parse and
            // the insert is silently dropped, as is any insert that would pass 30 characters.
            String newString = oldString.substring(0, offs) +
                    text + oldString.substring(offs);
            try {
                new BigInteger(newString);
                if (getLength() + text.length() <= limit) {
                    super.insertString(offs, text, a);
                }
            } catch (NumberFormatException exception) {
            }
        }
    }

    public void bloquearEdicao(){
        setState(false);
        // Locking editing also resets the background to white.
        this.setBackground(Color.WHITE);
    }

    public void setFontBold(int nroPoint){
        this.setBackground(Color.WHITE);
        this.setFont(new java.awt.Font("SansSerif", java.awt.Font.BOLD, nroPoint));
    }

    public NumProcessoTextField boldify() {
    	// Keeps the current font name but fixes the size at 12, and returns this for chaining.
    	setFont(new java.awt.Font(getFont().getFontName(), java.awt.Font.BOLD, 12));
    	return this;
    }
    
    public NumProcessoTextField fontSize(int tamanho) {
    	// Non-positive sizes fall back to 10, and the current font name and style are kept.
    	if(tamanho <= 0) tamanho = 10;
    	setFont(new java.awt.Font(getFont().getFontName(), getFont().getStyle(), tamanho));
    	return this;
    }
}
