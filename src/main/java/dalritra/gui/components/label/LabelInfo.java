/*
 * Panel that puts an optional component beside a small grey info icon; clicking the icon opens a
 * LabelInfoWindow with the stored text and title. The constructors only record the component,
 * owner, title and text, and then init builds the icon, its mouse handling and the layout. The
 * owner window is set only by the four-argument constructor and is null otherwise.
 */
package dalritra.gui.components.label;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import dalritra.gui.components.panel.Panel;
import dalritra.gui.glyphs.fontawesome.FontAwesomeFactory;
import dalritra.gui.glyphs.fontawesome.FontAwesomeIcon;

public class LabelInfo extends Panel
{

    private Component component;
    private Window windowOwner;
    private String text;
    private String title;

    public LabelInfo(Component component, String text)
    {
        this(component, null, text);
    }
    
    public LabelInfo(String text)
    {
        this(null, null, text);
    }
    
    public LabelInfo(String title, String text){
        this(null, title, text);
    }

    public LabelInfo(Component component, String title, String text)
    {
        this.component = component;
        this.text = text;
        this.title = title;
        init();
    }

    public LabelInfo(Window window, Component component, String title, String text)
    {
        this.windowOwner = window;
        this.component = component;
        this.text = text;
        this.title = title;
        init();
    }

    private void init()
    {
        Label icon = FontAwesomeFactory.get().withLabel(FontAwesomeIcon.INFO_CIRCLE, 16f);
        icon.setForeground(Color.LIGHT_GRAY);
        icon.addMouseListener(new MouseListener()
        {
            @Override
            public void mouseReleased(MouseEvent e)
            {

            }

            @Override
            public void mousePressed(MouseEvent e)
            {

            }

            @Override
            public void mouseExited(MouseEvent e)
            {
                // setCursor is the panel's own here, so the hand cursor shows while the pointer is
                // over the icon and returns to the default cursor on exit.
                setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }

            @Override
            public void mouseEntered(MouseEvent e)
            {
                setCursor(new Cursor(Cursor.HAND_CURSOR));
            }

            @Override
            public void mouseClicked(MouseEvent e)
            {
                // A new popup is built on every click, and it reads the text and title as they are
                // at that moment.
                LabelInfoWindow labelWindow = new LabelInfoWindow(windowOwner, text, LabelInfo.this.title);
                labelWindow.setLocationRelativeTo(e.getComponent());
                Point p = e.getComponent().getLocationOnScreen();
                // The popup's top-left corner goes 3 pixels left and 105 pixels up from the icon,
                // so it opens above it: an icon at (400, 300) on screen puts the popup at (397,
                // 195). This replaces the position set by setLocationRelativeTo.
                Point pt = new Point(p.x-3, p.y-105);
                // The minimum size is set before pack, so the packed popup is at least 200 pixels
                // wide.
                labelWindow.setMinimumSize(new Dimension(200,10));
                labelWindow.pack();
                labelWindow.setLocation(pt);
                labelWindow.setVisible(true);
            }
        });

        // The icon goes after the component when there is one; otherwise it takes the first slot
        // alone.
        int col = 0;
        if (component != null)
        {

            // The wrapped component stretches horizontally to take the spare width, leaving the
            // icon at its natural size.
            this.add(component, grid()
                    .pos(0, 0)
                    .west()
                    .fill()
                    .expandHorizontal());
            
            col = 1;
        }

        this.add(icon, grid()
                .pos(0, col)
                .west()
                .margin(0,2,0,0));

    }

    public Component getComponent()
    {
        return component;
    }

}
