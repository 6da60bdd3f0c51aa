/*
 * An empty JPanel subclass that adds no fields or behaviour.
 */
package dalritra.gui.components.html;

import javax.swing.JPanel;

public class HTMLEditorPane extends JPanel {

}
