/*
 * Each constant pairs a glyph's character string with the font family "FontAwesome".
 */
package dalritra.gui.glyphs.fontawesome;

import dalritra.gui.glyphs.GlyphIcons;

public enum FontAwesomeIcon implements GlyphIcons {

	INFO_CIRCLE("\uf05a");

	private final String unicode;

	private FontAwesomeIcon(String unicode) {
		this.unicode = unicode;
	}

	public String unicode() {
		return unicode;
	}

	public String fontFamily() {
		return "FontAwesome";
	}
}
