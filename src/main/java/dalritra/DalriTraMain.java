/*
 * Deprecated launcher that does nothing but show an error dialog saying the screen builder is
 * disabled and the new interface-building approach should be used.
 */
package dalritra;

import dalritra.gui.messages.MessagesDialog;

@Deprecated
public class DalriTraMain {
  public static void main(String[] args) {
    MessagesDialog.errorMessage("O construtor de telas está desativado. Utilizar a nova metodologia para construção de interfaces");
  }
}
