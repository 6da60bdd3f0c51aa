package dalritra.gui.images;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Loads the library's images from /dalritra/resources/images/.
 */
public class Imagens {

	public static final String DIRETORIO = "/dalritra/resources/images/";

	private static Imagens instance;

	private Imagens() {
	}

	public static Imagens getInstance() {
		if (instance == null) {
			instance = new Imagens();
		}
		return instance;
	}

	/**
	 * A missing file gives an empty icon.
	 */
	public ImageIcon createIcon(String fileName) {
		URL url = Imagens.class.getResource(DIRETORIO + fileName);
		return url == null ? new ImageIcon() : new ImageIcon(url);
	}

	/**
	 * Loaded from the URL, so an animated gif keeps its animation.
	 */
	public ImageIcon createResource(String fileName) {
		return createIcon(fileName);
	}
}
