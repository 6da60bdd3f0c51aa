/*
 * A lazily created single instance that holds one IFrameManager; getInstance builds it on its
 * first call and returns the same one afterwards.
 */
package dalritra.gui.cadastro;

public class FrameController {

    public static FrameController instance;
    private IFrameManager iFrame;

    private FrameController() {
    }

    public static FrameController getInstance() {
        if (instance == null) {
            instance = new FrameController();
        }
        return instance;
    }

    public IFrameManager getIFrame() {
        return iFrame;
    }

    public void setIFrame(IFrameManager iFrame) {
        this.iFrame = iFrame;
    }
}
