/*
 * Computes a total over a list of objects for one field, with rendered and clear hooks.
 */
package dalritra.gui.components.table;

import java.util.ArrayList;

public interface ITotalColumn {
    public Object getTotal(ArrayList<Object> lista);
    public boolean isRendered();
    public String getField();
    public void clear();
}
