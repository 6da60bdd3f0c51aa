/*
 * A TextField with no added behaviour; each constructor passes its argument straight to TextField.
 */
package dalritra.gui.components.text;

import java.awt.Window;

public class EmailField extends TextField {

  public EmailField() {
    super();
  }

  public EmailField(int maxLength) {
    super(maxLength);
  }

  public EmailField(Window window) {
    super(window);
  }
}
