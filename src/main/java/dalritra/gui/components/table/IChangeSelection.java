/*
 * Single no-argument callback method, onChangeSelection.
 */
package dalritra.gui.components.table;

public interface IChangeSelection {

    public void onChangeSelection();
}
