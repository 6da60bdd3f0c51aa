/*
 * Declares an empty interface, with no methods, in the panel package.
 */
package dalritra.lib.gui.panel;

public interface TranslucentRepaintManager {

}
