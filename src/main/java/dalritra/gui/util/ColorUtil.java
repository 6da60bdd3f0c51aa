/*
 * Converts colors between java.awt.Color, "r,g,b" decimal text and "#RRGGBB" hex text, and maps a
 * 0–100 value onto a red-to-green shade.
 */
package dalritra.gui.util;

import java.awt.Color;

public class ColorUtil {

    /**
     * Needs at least three comma-separated parts, and extra parts are ignored. Null, empty or
     * shorter text gives white, while text such as "255, 0, 0" with spaces throws
     * NumberFormatException. Values outside 0–255 make the Color constructor throw.
     */
    public static Color getColorByCor(String cor) {
        if (cor == null || cor.equals(""))
            return Color.WHITE;

        String[] components = cor.split(",");

        int red = 0, blue = 0, green = 0;
        boolean contemCor = true;

        if (components.length > 0) {
            red = new Integer(components[0]);
        } else {
            contemCor = false;
        }

        if (components.length > 1) {
            green = new Integer(components[1]);
        } else {
            contemCor = false;
        }

        if (components.length > 2) {
            blue = new Integer(components[2]);
        } else {
            contemCor = false;
        }

        if (contemCor) {
            return new Color(red, green, blue);
        }

        return Color.WHITE;
    }

    /**
     * 0 gives (255,0,50), 100 gives (0,255,50) and 50 gives (127,127,50); values outside 0–100
     * give components outside 0–255, which the Color constructor rejects.
     */
    public static Color getColorByScale(double power) {
        int maxValue = 100;
        int green = (int) (255.0 * power / maxValue);
        int red = (int) (255.0 * (maxValue - power)) / maxValue;
        int blue = 50;

        return new Color(red, green, blue);
    }

    public static String getStringColor(Color color) {
        if (color != null)
            return "" + color.getRed() + "," + color.getGreen() + "," + color.getBlue();
        return null;
    }

    public static String toHex(Color color) {
        return "#" + toBrowserHexValue(color.getRed()) + toBrowserHexValue(color.getGreen()) + toBrowserHexValue(color.getBlue());
    }

    /**
     * Keeps the low byte and pads to two uppercase digits; 10 becomes "a", then "0A".
     */
    private static String toBrowserHexValue(int number) {
        StringBuilder builder = new StringBuilder(Integer.toHexString(number & 0xff));
        while (builder.length() < 2) {

            builder.insert(0, "0");
        }
        return builder.toString().toUpperCase();
    }

    public static String rgbToHex(String rgb) {
        return toHex(getColorByCor(rgb));
    }

    public static Color hexToColor(String hex) {
        return Color.decode(hex);
    }

    /**
     * Null or blank text gives null; Color.decode also accepts "0x" and decimal forms and throws
     * NumberFormatException on text it cannot parse.
     */
    public static String hexToRgb(String hex) {
        Color color = null;

        if (hex != null && !hex.trim().isEmpty()) {
            color = hexToColor(hex);
        } else {
            return null;
        }

        if (color == null)
            return null;

        return getStringColor(color);
    }
}
