/*
 * A right-aligned Swing field for a decimal number with one digit after a comma, typed as digits
 * only. MoneyFieldDocument rebuilds the whole text on every insert. It takes the digits of the old
 * text plus the new text and places the comma. The caret listener pins the caret to the end, so
 * each edit acts as an append. getValue parses the text back with a Brazilian Portuguese number
 * format, and setValue formats a number and feeds it through the same mask.
 */
package dalritra.gui.components.text;

import java.awt.Component;
import java.awt.Dimension;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;
import java.util.Map;

import javax.swing.JFormattedTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;
import javax.swing.text.SimpleAttributeSet;

import dalritra.exceptions.GuiException;
import dalritra.gui.components.IComponent;
import dalritra.gui.components.ScaleResolutionUtil;

public class NotaTextField extends JFormattedTextField implements
		IComponent {

	
	/**
	 * Compared by reference in MoneyFieldDocument: an insert carrying this exact instance is an
	 * internal reset, which adds no text and skips the mask.
	 */
	private static final SimpleAttributeSet nullAttribute = new SimpleAttributeSet();

    public NotaTextField() {
        super();
        setHorizontalAlignment(SwingConstants.RIGHT);
        // The masking document is installed before the initial text, so "0" goes through the mask
        // and the field starts as "0,0".
        setDocument(new MoneyFieldDocument());
        setText("0");
        
        addCaretListener(new CaretListener() {
            @Override
            public void caretUpdate(CaretEvent e) {
                // The document ignores the insert offset and always appends, so the caret is kept
                // at the end to match where typed digits actually land.
                if ( e.getDot() != getText().length()) {
                    getCaret().setDot(getText().length());
                }
            }
        });
    }


    @Override
    public void setValue(Object value) {
    	if( value == null) return;
    	// Only Double and Integer are accepted, and any other type throws; a null value leaves the
    	// text unchanged.
    	if (value instanceof Double || value instanceof Integer) {
    		Double d = null;
    		
    		if(value instanceof Double) {
    			d = (Double) value;
    		}
    		else {
    			d = new Double((Integer)value);
    		}
    		
    		// The text is then re-masked by the document, which drops the separator and places the
    		// comma again: 12.5 gives "125" and then "12,5", 5 gives "5,0", and 2.46 rounds to
    		// "2,5".
    		DecimalFormat df = new DecimalFormat("0.0");
    		String s = df.format(d.doubleValue());
        	setText(s);
        }
        else {
        	throw new IllegalArgumentException("[" + value + "] não é um valor numérico.");
        }
    }
        
    public Double getValueNotNullable(){

    	// An empty field gives 0.0 here instead of null.
    	if( getValue() == null ) return 0d;
    	return (Double)getValue();
    }

    @Override
    public Object getValue() {
        if(getText().isEmpty()) return null;

        // The comma is the decimal separator in this locale, so "57,3" parses to 57.3; unparseable
        // text is printed and read as 0.0.
        NumberFormat nf = NumberFormat.getNumberInstance(new Locale("pt", "BR"));
    	try {
            return new Double(nf.parse(getText()).doubleValue());
        } catch (ParseException e) {
            e.printStackTrace();
            return new Double(0);
        }
    }

    private final class MoneyFieldDocument extends PlainDocument {
        private static final long serialVersionUID = -3802846632709128803L;

        @Override
        public void insertString(int offs, String text, AttributeSet attr)
                throws BadLocationException {

            // Nothing is inserted once the text has five characters, so the mask stops at four
            // digits, e.g. "573,1".
            String original = getText(0, getLength());
            if ( original.length() < 5  ) {
                StringBuffer mascarado = new StringBuffer();

                if( attr != nullAttribute ) {
                    // Offset -1 tells the overridden remove to clear the text without its own
                    // empty reinsert; the new text is built from the old digits plus the inserted
                    // ones, and offs is ignored.
                    remove(-1, getLength());
                    mascarado.append((original + text).replaceAll("[^0-9]", ""));
                    for (int i = 0; i < mascarado.length(); i++) {
                        if (!Character.isDigit(mascarado.charAt(i))) {
                            mascarado.deleteCharAt(i);
                        }
                    }

                    // Comma placement by digit count: "5" becomes "0,5" and "57" becomes "5,7".
                    // Three digits with a leading zero, such as "057" after typing 7 into "0,5",
                    // drop the zero and give "5,7", otherwise "573" becomes "57,3". Four digits
                    // "5731" become "573,1".
                    if ( mascarado.length() == 1 ) {
                        mascarado.insert(0, "0").insert(1, ",");
                    } else if ( mascarado.length() == 2 ) {
                        mascarado.insert(1, ",");
                    } else if ( mascarado.length() == 3) {

                        if ( mascarado.substring(0, 2) .startsWith("0")) {
                            mascarado.deleteCharAt(0).insert(1, ",");
                        } else {
                            mascarado.insert(2, ",");
                        }
                    } else if ( mascarado.length() == 4) {
                         mascarado.insert( 3, "," );
                    }

                    super.insertString(0, mascarado.toString(), attr);
                } else {
                    // Internal reset path: nothing is added, the insert only runs with the
                    // sentinel attribute.
                    if ( original.length() == 0 ) {
                        super.insertString(0, "", attr);
                    }
                    super.insertString(0, "", attr);
                }
            }
        }

        @Override
        public void remove(int offs, int len) throws BadLocationException {

            // A full removal, as done by setText or clear, empties the document; unless offs is
            // the -1 marker from insertString, an empty sentinel insert follows.
            if (len == getLength()) {
                super.remove(0, len);
                if (offs != -1) {
                    insertString(0, "", nullAttribute);
                }
            } else {
                // A partial removal cuts the range out, clears the document and re-masks the rest
                // through insertString: backspace on "57,3" leaves "57," and gives "5,7".
                String original = getText(0, getLength()).substring( 0, offs )
                                + getText(0, getLength()).substring(offs+len);
                super.remove(0, getLength());
                insertString(0, original, null);
                // If only one character is left before masking, the field is emptied instead:
                // deleting ",5" from "0,5" leaves "0", which would otherwise mask to "0,0".
                if (original.length() == 1) {
                    super.remove(0, getLength());
                    insertString(0, "", nullAttribute);
                }
            }
        }
    }

    @Override
    public void valida() throws GuiException {
        // clear() leaves the text empty, which is what this check rejects.
        if (getText() == null || getText().isEmpty()) {
            throw new GuiException("Informe o valor");
        }
    }

    @Override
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
        setText("");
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
        return this;
    }
    
    public void setPreferredSize(int width, int height){
        // Heights below 23 are raised to 23 before screen-resolution scaling, and setWidth and the
        // one-argument overload both use 23.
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
