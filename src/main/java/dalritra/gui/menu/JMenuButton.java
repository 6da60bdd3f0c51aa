/*
 * Menu button with small Arial text and an icon loaded by file name. The separator image name
 * yields a disabled button with default text placement; any other icon puts the text centered
 * below it.
 */
package dalritra.gui.menu;

import java.awt.Font;

import javax.swing.JButton;
import javax.swing.SwingConstants;

import dalritra.gui.images.Imagens;

public class JMenuButton extends JButton {
	
    public static String IMG_SEPARATOR = "separator.png";

    private Font font = new Font("Arial", Font.PLAIN, 10);

    public JMenuButton(String label, String icon) {
        setFont(font);
        setText(label);
        setIcon(Imagens.getInstance().createIcon(icon));
        if (IMG_SEPARATOR.equals(icon)) {
            setEnabled(false);
        } else {
            setVerticalTextPosition(SwingConstants.BOTTOM);
            setHorizontalTextPosition(SwingConstants.CENTER);
        }
    }
    
}
