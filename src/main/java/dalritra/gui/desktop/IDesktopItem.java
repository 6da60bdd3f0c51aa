/*
 * Declares an accessor for an AWT Component and a refresh that takes an untyped Map.
 */
package dalritra.gui.desktop;

import java.awt.Component;
import java.util.Map;

public interface IDesktopItem {
    Component getComponente();
    void refreshItem(Map map);
}
