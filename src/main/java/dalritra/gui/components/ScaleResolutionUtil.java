/*
 * Scales sizes for screens taller than 768 pixels, using the screen size read once when the class
 * loads.
 */
package dalritra.gui.components;

import java.awt.Dimension;
import java.awt.Toolkit;

public class ScaleResolutionUtil {

    private static final Dimension screenSize;

    private ScaleResolutionUtil() {
    }

    static {

        screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    }

    public static int getScreenHeightResolution() {
        return (int) screenSize.getHeight();
    }
    
    public static int getHeightScaledByScreenResolution(int preferredHeight) {
        
        double currentScreenHeight = screenSize.getHeight();
        double baseResolution = 768;
        
        if (currentScreenHeight <= baseResolution){
            return preferredHeight;        
        
        }
        // Growth equals the fraction of the height above 768. At 1080, inc is 312/1080 ≈ 0.289, so
        // 100 becomes 128 after truncation. The result always stays below twice the input.
        double abs = currentScreenHeight - baseResolution;
        double inc = abs / currentScreenHeight;
        double newHeight = preferredHeight + inc * preferredHeight;
        return (int) newHeight; 
    
    }
    
    public static float getFontSizeScaledByScreenResolution(float preferredHeight) {
        
        double currentScreenHeight = screenSize.getHeight();
        double baseResolution = 768;
        
        if (currentScreenHeight <= baseResolution){
            return preferredHeight;        
        
        }
        // Same rule as for heights, but the fraction is kept: 12 becomes about 15.47 at 1080.
        double abs = currentScreenHeight - baseResolution;
        double inc = abs / currentScreenHeight;
        double newHeight = preferredHeight + inc * preferredHeight;
        return (float) newHeight; 
    
    }
    

    

}
