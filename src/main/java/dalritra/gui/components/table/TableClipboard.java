/*
 * A process-wide holder for one copied object. The static sendClipboard and getClipboard calls
 * share one lazily created instance, and each send replaces the previous object. Nothing here
 * touches the system clipboard.
 */
package dalritra.gui.components.table;

public class TableClipboard {

    private static TableClipboard instance;
    private Object objeto;

    private TableClipboard() {
    }

    public static TableClipboard getInstance() {
        if (instance == null) {
            instance = new TableClipboard();
        }
        return instance;
    }

    /**
     * Returns null until something has been sent.
     */
    public static Object getClipboard() {
        return getInstance().getObjeto();
    }

    public static void sendClipboard(Object obj) {
        getInstance().setObjeto(obj);
    }

    public Object getObjeto() {
        return objeto;
    }

    public void setObjeto(Object objeto) {
        this.objeto = objeto;
    }
}
