/*
 * Opens the SwingX error pane at level SEVERE, showing the exception's message, which becomes
 * "null" when the exception has none.
 */
package dalritra.gui.messages;

import java.awt.Component;
import java.util.logging.Level;

import org.jdesktop.swingx.JXErrorPane;
import org.jdesktop.swingx.error.ErrorInfo;

public class JXErrorDialog {

	public static void showDialog(Component owner, String title, Throwable e) {
		JXErrorPane.showDialog(owner, new ErrorInfo(title, String.valueOf(e.getMessage()), null, null, e, Level.SEVERE, null));
	}
}
