/*
 * Contract for a glyph icon: its name, unicode text and font family.
 */
package dalritra.gui.glyphs;

public interface GlyphIcons {
	String name();
	String unicode();
	
	String fontFamily();

}
