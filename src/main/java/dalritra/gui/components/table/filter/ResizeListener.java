/*
 * Mouse handler that lets an undecorated JFrame be resized by dragging its edges.
 * getResizeDirection turns a point inside the root pane's insets into a bit mask of edges.
 * mouseMoved maps that mask to a resize cursor, mousePressed stores it in resizing, mouseDragged
 * uses it to change the frame bounds, and mouseReleased resets it to zero. The listener must be
 * added as both a mouse listener and a mouse-motion listener for all of these events to arrive.
 */
package dalritra.gui.components.table.filter;

import java.awt.Cursor;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class ResizeListener extends MouseAdapter implements MouseMotionListener {

    protected JFrame owner;

    public ResizeListener(JFrame owner) {
        this.owner = owner;
    }
    /**
     * Edge bits are combined with OR for corners; for example N|E is 5.
     */
    private static final short RESIZE_E = 1;
    private static final short RESIZE_W = 2;
    private static final short RESIZE_N = 4;
    private static final short RESIZE_S = 8;
    int resizing = 0;
    private Rectangle tempBounds = new Rectangle();

    public void mousePressed(MouseEvent evt) {
        resizing = getResizeDirection(evt);
    }

    public void mouseReleased(MouseEvent evt) {
        resizing = 0;
    }

    /**
     * The left/right and top/bottom checks each pick at most one side, so the mask holds at most
     * one horizontal bit and one vertical bit. Example: with width 300 and right inset 3, x 298
     * gives E. Adding y 1 with top inset 3 makes it N|E, the north-east corner.
     */
    private short getResizeDirection(MouseEvent evt) {
        short direction = 0;
        int width = owner.getWidth();
        int height = owner.getHeight();
        Insets insets = owner.getRootPane().getInsets();
        int mouseX = evt.getX();
        int mouseY = evt.getY();
        if (mouseX < insets.left) {
            direction |= RESIZE_W;
        } else if (mouseX > width - insets.right) {
            direction |= RESIZE_E;
        }
        if (mouseY < insets.top) {
            direction |= RESIZE_N;
        } else if (mouseY > height - insets.bottom) {
            direction |= RESIZE_S;
        }
        return direction;
    }

    public void mouseMoved(MouseEvent evt) {
        short direction = getResizeDirection(evt);
        int cursorType = getCursorType(direction);
        owner.setCursor(Cursor.getPredefinedCursor(cursorType));
    }

    private int getCursorType(int direction) {
        switch (direction) {
            case RESIZE_E:
                return Cursor.E_RESIZE_CURSOR;
            case RESIZE_W:
                return Cursor.W_RESIZE_CURSOR;
            case RESIZE_N:
                return Cursor.N_RESIZE_CURSOR;
            case RESIZE_S:
                return Cursor.S_RESIZE_CURSOR;
            case (RESIZE_N | RESIZE_E):
                return Cursor.NE_RESIZE_CURSOR;
            case (RESIZE_N | RESIZE_W):
                return Cursor.NW_RESIZE_CURSOR;
            case (RESIZE_S | RESIZE_E):
                return Cursor.SE_RESIZE_CURSOR;
            case (RESIZE_S | RESIZE_W):
                return Cursor.SW_RESIZE_CURSOR;
            case 0:
                return Cursor.DEFAULT_CURSOR;
        }
        //should never happen
        return Cursor.DEFAULT_CURSOR;
    }

    /**
     * East and south edges set the size to the mouse position within the frame. West and north
     * move the origin to the mouse's screen position and grow the size by the distance moved,
     * which keeps the opposite edge fixed. Example: x 100, width 300 and mouse screen x 90 give x
     * 90 and width 310. With resizing at zero, the bounds are set back unchanged.
     */
    public void mouseDragged(MouseEvent evt) {
        // tempBounds is reused so that each drag event does not allocate a new Rectangle.
        Rectangle bounds = owner.getBounds(tempBounds);
        Point mouse = evt.getPoint();
        SwingUtilities.convertPointToScreen(mouse, owner);
        if ((resizing & RESIZE_E) != 0) {
            bounds.width = evt.getX();
        } else if ((resizing & RESIZE_W) != 0) {
            bounds.width += bounds.x - mouse.x;
            bounds.x = mouse.x;
        }

        if ((resizing & RESIZE_S) != 0) {
            bounds.height = evt.getY();
        } else if ((resizing & RESIZE_N) != 0) {
            bounds.height += bounds.y - mouse.y;
            bounds.y = mouse.y;
        }
        owner.setBounds(bounds);
        owner.validate();
        owner.repaint();
    }
}
