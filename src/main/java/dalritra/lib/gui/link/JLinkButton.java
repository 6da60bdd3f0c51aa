package dalritra.lib.gui.link;

import org.jdesktop.swingx.JXHyperlink;

/**
 * A button drawn as a hyperlink.
 */
public class JLinkButton extends JXHyperlink {

	private static final long serialVersionUID = 1L;
}
