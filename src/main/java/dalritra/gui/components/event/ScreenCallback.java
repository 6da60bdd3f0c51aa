/*
 * Declares one no-argument, no-result action method for implementers.
 */
package dalritra.gui.components.event;

public interface ScreenCallback {
    public void actionPerformed();
}
