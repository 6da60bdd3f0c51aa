/*
 * Builds SansSerif fonts of a given size; the shorter overloads pass false for bold and italic.
 */
package dalritra.gui.components.font;

import java.awt.Font;

public class FontUtil {
    public static Font create(int size) {
        return create(false, false, size);
    }

    public static Font create(boolean isBold, int size) {
        return create(isBold, false, size);
    }

    public static Font create(boolean isBold, boolean isItalic, int size) {
        // Style flags are OR-ed, so bold and italic together give Font.BOLD | Font.ITALIC.
        int style = Font.PLAIN;
        if (isBold) {
            style = Font.BOLD;
        }
        if (isItalic) {
            style |= Font.ITALIC;
        }

        return new Font("SansSerif", style, size);
    }
}
