/*
 * Loads the icon font from a classpath TTF resource once, in a lazily created single instance, and
 * derives sized fonts from it. If loading fails, the error is printed and the base font stays
 * null, so every font call returns null and withLabel then sets a null font. Labels are built from
 * an icon's unicode text in the derived font.
 */
package dalritra.gui.glyphs.fontawesome;

import java.awt.Font;
import java.awt.FontFormatException;
import java.io.IOException;
import java.io.InputStream;

import dalritra.gui.components.label.Label;

public class FontAwesomeFactory {
	
	private static FontAwesomeFactory me;
	
	private Font fontBase = null;
	
	private FontAwesomeFactory() {
		try (InputStream is = FontAwesomeFactory.class.getResourceAsStream( "/dalritra/resources/glyphs/fontawesome-webfont-4.7.0.ttf" )) {
	        fontBase = Font.createFont(Font.TRUETYPE_FONT, is);
		} catch (IOException | FontFormatException exp) {
			exp.printStackTrace();
		}
	}
	
	public static FontAwesomeFactory get() {
		if (me == null) {
			me = new FontAwesomeFactory();
		}
		
		return me;
	}
	
	public Font font() {
		// Default is plain style at 24 points.
		return this.font(Font.PLAIN, 24);
	}

	public Font font(int style, float size) {
		if (fontBase == null) {
			return null;
		}
		
		return fontBase.deriveFont(style, size);
	}
	
	public Label withLabel(FontAwesomeIcon icon, float size) {
		Label label = new Label(icon.unicode());
		label.setFont(this.font(Font.PLAIN, size));
		return label;
	}
	

}
