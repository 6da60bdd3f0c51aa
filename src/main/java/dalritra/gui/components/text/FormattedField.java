/*
 * Masked text field: setItens builds a MaskFormatter from a mask string and installs it on this
 * JFormattedTextField, with '_' as the placeholder and invalid keystrokes refused. A "[s]" marker
 * in that mask switches getValue from the text as shown to the text with placeholders and common
 * punctuation stripped. Helper readers turn the stripped text into an Integer or a Double, falling
 * back to 0 on empty or bad input.
 */
package dalritra.gui.components.text;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Map;

import javax.swing.JFormattedTextField;
import javax.swing.border.Border;
import javax.swing.text.MaskFormatter;

import dalritra.exceptions.GuiException;
import dalritra.gui.components.IComponent;
import dalritra.gui.components.ScaleResolutionUtil;

public class FormattedField extends JFormattedTextField implements IComponent {

  private Border border;
  private MaskFormatter formatter;
  /**
   * Used only when setItens calls setMask; until then no mask is installed and getFormatter
   * returns null.
   */
  private String maskara = "#"; 
  /**
   * "S" makes getValue return the stripped text; "N" returns the raw text with its literals and
   * placeholders.
   */
  private String semFormatacao = "N";

  protected void setMask() {
    try {
      formatter = new MaskFormatter(maskara);
      formatter.setAllowsInvalid(false);
      formatter.setPlaceholderCharacter('_');
      formatter.setValueContainsLiteralCharacters(false);
    } catch (Exception e) {
        e.printStackTrace();
    }
    formatter.install(this);
  }

  public Integer getIntegerValue() {
    Integer val = new Integer(0);
    try {
      String text = getTextSemFormatacao();
      if (text != null && !text.isEmpty()) {
        // Letters or spaces left in the text, or more digits than an int holds, make parseInt
        // throw, and the result stays 0; "12/34" gives 1234.
        val = Integer.parseInt(text);
      }
    } catch (Exception e) {
        e.printStackTrace();
    }
    return val;
  }

  public Double getDoubleValue() {
    Double val = new Double(0);
    try {
      // Every non-digit is removed, so a decimal separator never survives: "12,50" becomes 1250.0.
      String text = getTextSemFormatacao().replaceAll("[^\\d]", "");
      if (text != null && !text.isEmpty()) {
        val = Double.parseDouble(text);
      }
    } catch (Exception e) {
        e.printStackTrace();
    }
    return val;
  }

  public String getTextSemFormatacao() {
    String text = getText();
    if (text.equals("")) {
      return "";
    }
    // Only these characters are removed, and spaces and letters stay, so "(11) 4444-5555" becomes
    // "11 44445555".
    text = text.replace("_", "");
    text = text.replace("-", "");
    text = text.replace(".", "");
    text = text.replace(",", "");
    text = text.replace("/", "");
    text = text.replace("(", "");
    text = text.replace(")", "");
    return text;
  }

  @Override
  public Map getParameters() {
    return null;
  }

  public boolean isObrigorio() {
    return false;
  }

  @Override
  public String getValue() {
    if (semFormatacao != null && semFormatacao.equals("S")) {
      try {
        return getTextSemFormatacao();
      } catch (Exception e) {
      	e.printStackTrace();
      }
      return null;
    } else {
      return getText();
    }
  }

  @Override
  public void valida() throws GuiException {
    // Text of only the mask's placeholders and literals, or whitespace, counts as empty.
    if (getTextSemFormatacao().trim().equals("")) {
      throw new GuiException("Informe o Texto");
    }
  }

  @Override
  public boolean isComponentSimples() {
    return true;
  }

  @Override
  public void setState(boolean state) {
    setEditable(state);
  }

  @Override
  public void clear() {
    setValue("");
  }

  @Override
  public void setValue(Object objeto) {
    if (objeto instanceof String) {
      super.setText((String) objeto);
    } else {
    	// Any non-String, null included, empties the text, which is how clear works.
    	super.setText("");
    }
  }

  public void setItens(String mask) {
    // A null mask leaves the mask, the mode and the formatter unchanged.
    if (mask != null) {
      // The marker may appear anywhere in the mask and every occurrence is removed, so
      // "###.###[s]" installs "###.###" in stripped-value mode.
      if (mask.contains("[s]")) {
        semFormatacao = "S";
        mask = mask.replace("[s]", "");
      } else {
        semFormatacao = "N";
      }
      maskara = mask;
      setMask();
    }
  }

  @Override
  public void setComponentBorder(Border border) {
    if (border != null) {
      if (this.border == null) {
        this.border = getBorder();
      }
	    setBorder(border);
    } else {
      if (this.border != null) {
        setBorder(this.border);
      }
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
  public MaskFormatter getFormatter() {
    return formatter;
  }

  public void setFormatter(MaskFormatter formatter) {
    this.formatter = formatter;
  }

  public void bloquearEdicao() {
    setState(false);
    setBackground(Color.WHITE);
  }

  public void setPreferredSize(int width, int height) {
    // Heights below 23 become 23 before ScaleResolutionUtil scales them.
    if (height < 23) {
      height = 23;
    }
    super.setPreferredSize(
        new Dimension(width, ScaleResolutionUtil.getHeightScaledByScreenResolution(height)));
  }

  public void setWidth(int width){
    setPreferredSize(width, 23);
  }

  public void setPreferredSize(int width) {
    setPreferredSize(width, 23);
  }

}
