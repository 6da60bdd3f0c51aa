/*
 * Contract for a holder that collects security items and returns them as a list.
 */
package dalritra.gui.security;

import java.util.ArrayList;

public interface IFrameSecurity {

	void addPermission(IItemSecurity item);

	ArrayList<IItemSecurity> getPermissions();
}
