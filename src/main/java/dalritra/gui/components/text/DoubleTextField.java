/*
 * Decimal field bound to a DecimalFormat, by default the shared MoedaFormat currency format, that
 * writes values with that format and reads them back by parsing its own text. Reading strips "R$"
 * and rejects any trailing characters the format does not consume, giving null rather than a
 * partial number. Permanent focus changes select the whole text, and the IComponent methods plug
 * validation, clearing, enabling and border swapping into the shared form contract.
 */
package dalritra.gui.components.text;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.util.Map;

import javax.swing.JFormattedTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import dalritra.exceptions.GuiException;
import dalritra.gui.components.IComponent;
import dalritra.gui.components.ScaleResolutionUtil;
import dalritra.gui.util.MoedaFormat;

public class DoubleTextField extends JFormattedTextField implements IComponent {

  public static String P_DOUBLE_TEXT = "P_DOUBLE_TEXT";
  private Border border;

  protected Window window;
  /**
   * Kept beside the superclass formatter because getValue and setValue parse and format with it
   * directly; setDecimalFormat updates both.
   */
  protected DecimalFormat format = null;

  public DoubleTextField(Window window, DecimalFormat format) {
    super(format);
    this.format = format;
    this.window = window;
  }

  public DoubleTextField(Window window) {
    this(window, MoedaFormat.getInstance().getFormatoMoeda());
  }

  public DoubleTextField() {
    this((Window) null);
  }

  @Override
  public Map getParameters() {
    return null;
  }

  /**
   * Empty or unparsable text gives 0, never null.
   */
  public Double getValueNotNullable() {
    Double valor = getValue();
    return valor == null ? new Double(0) : valor;
  }

  /**
   * Reads the text as the field's DecimalFormat writes it, with "R$" removed. Empty or unparsable
   * text gives null.
   */
  @Override
  public Double getValue() {
    String text = getText().replace("R$", "").trim();
    // format is still null while the superclass constructor reads the value
    if (format == null || text.isEmpty()) {
      return null;
    }
    ParsePosition position = new ParsePosition(0);
    Number valor = format.parse(text, position);
    // Text such as "12x" parses as 12 but stops one character short of the end, so the index check
    // returns null instead of 12.
    if (valor == null || position.getIndex() != text.length()) {
      return null;
    }
    return valor.doubleValue();
  }

  @Override
  public boolean isObrigorio() {
    return false;
  }

  @Override
  protected void processFocusEvent(FocusEvent e) {
    super.processFocusEvent(e);
    // Temporary changes, such as focus moving to another window, are skipped; every permanent gain
    // or loss selects all text.
    if (e.isTemporary()) {
      return;
    }
    // Deferred to the event queue so the selection is made after this focus event has been fully
    // processed.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        selectAll();
      }
    });
  }

  @Override
  public void valida() throws GuiException {
    // Only the empty string fails; whitespace or unparsable text passes here even though getValue
    // returns null for it.
    if (getText().equals("")) {
      throw new GuiException("Informe o valor");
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
    setText("");
  }

  @Override
  public void setValue(Object objeto) {
    // Null clears, a Double is written with format, and any other type, such as Integer, is
    // ignored.
    if (objeto == null) {
      clear();
    }
    if (objeto instanceof Double) {
      setText(format.format(objeto));
    }
  }

  public void setDecimalFormat(DecimalFormat format) {
    this.format = format;
    this
        .setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(
            format)));
  }

  @Override
  public void setComponentBorder(Border border) {
    if (border != null) {
      // The original border is saved only on the first replacement, so a later null restores it
      // even after several swaps.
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

  public void setPreferredSize(int width, int height) {
    // Heights below 23 are raised to 23 before scaling, so setPreferredSize(100, 10) asks
    // ScaleResolutionUtil to scale 23.
    if (height < 23) {
      height = 23;
    }
    super.setPreferredSize(new Dimension(width, ScaleResolutionUtil.getHeightScaledByScreenResolution(height)));
  }

  public void setWidth(int width){
    setPreferredSize(width, 23);
  }

  public void setPreferredSize(int width) {
    setPreferredSize(width, 23);
  }

}
