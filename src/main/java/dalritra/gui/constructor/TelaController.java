/*
 * Lazily created single instance that holds the ITelaManager shared by screens; getManager returns
 * null until setManager is called.
 */
package dalritra.gui.constructor;

import dalritra.beans.ITelaManager;

public class TelaController {

    public static TelaController instance;
    private ITelaManager manager;

    private TelaController() {
    }

    public static TelaController getInstance() {
        if (instance == null) {
            instance = new TelaController();
        }
        return instance;
    }

    public ITelaManager getManager() {
        return manager;
    }

    public void setManager(ITelaManager manager) {
        this.manager = manager;
    }
}
