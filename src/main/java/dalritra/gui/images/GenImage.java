/*
 * A lazily created singleton. getIconByName loads through Imagens, so an unknown name yields an
 * empty icon; scaleImage resizes with smooth scaling.
 */
package dalritra.gui.images;

import java.awt.Image;

import javax.swing.ImageIcon;

public class GenImage {

	private static GenImage instance;

	private GenImage() {
	}

	public static GenImage getInstance() {
		if (instance == null) {
			instance = new GenImage();
		}
		return instance;
	}

	public ImageIcon getIconByName(String name) {
		return Imagens.getInstance().createIcon(name);
	}

	public static Image scaleImage(Image image, int width, int height) {
		return image.getScaledInstance(width, height, Image.SCALE_SMOOTH);
	}
}
