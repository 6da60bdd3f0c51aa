/*
 * Supplies the icon and caption that FrameImageViewer lists and previews.
 */
package dalritra.gui.components.imageviewer;

import javax.swing.ImageIcon;

public interface IImageViewer
{
    public ImageIcon image();
    public String descricao();
}
