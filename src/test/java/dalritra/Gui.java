package dalritra;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Test helper: runs code on the event thread and finds, reads and answers the windows it opens.
 */
public final class Gui {

    private Gui() {
    }

    /** Runs the call on the event thread without waiting, so a modal dialog it opens can be answered. */
    public static <T> FutureTask<T> laterGet(Callable<T> call) {
        FutureTask<T> task = new FutureTask<T>(call);
        SwingUtilities.invokeLater(task);
        return task;
    }

    public static FutureTask<Object> later(Runnable run) {
        return laterGet(Executors.callable(run));
    }

    /** Runs the call on the event thread and waits for its result. */
    public static <T> T get(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<T>(call);
        SwingUtilities.invokeAndWait(task);
        return task.get();
    }

    public static void run(Runnable run) throws Exception {
        SwingUtilities.invokeAndWait(run);
    }

    /** Waits for a showing window that matches, for up to 10 seconds. */
    public static Window window(Predicate<Window> match) throws Exception {
        Window w = window(match, 10000);
        if (w == null) {
            throw new AssertionError("no window showed");
        }
        return w;
    }

    /** Waits for a showing window that matches, or null after the time given. */
    public static Window window(Predicate<Window> match, long millis) throws Exception {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(50)) {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && match.test(w)) {
                    return w;
                }
            }
        }
        return null;
    }

    /** Answers the save offer FileAction makes when the desktop cannot open a file, if it comes. */
    public static void declineOpenFile() throws Exception {
        Window offer = window(w -> w instanceof Dialog && "Deseja salvar".equals(((Dialog) w).getTitle()), 3000);
        if (offer != null) {
            click(offer, "Cancelar");
        }
    }

    /** Waits for a showing dialog whose title is the given one. */
    public static Dialog dialog(String title) throws Exception {
        return (Dialog) window(w -> w instanceof Dialog && title.equals(((Dialog) w).getTitle()));
    }

    /** Waits for the file chooser dialog and gives its chooser. */
    public static javax.swing.JFileChooser chooser() throws Exception {
        return find(window(w -> w instanceof Dialog && all(w).stream().anyMatch(c -> c instanceof javax.swing.JFileChooser)),
                javax.swing.JFileChooser.class);
    }

    /** Every component under the container, the container included. */
    public static List<Component> all(Component c) {
        List<Component> list = new ArrayList<Component>();
        list.add(c);
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                list.addAll(all(child));
            }
        }
        return list;
    }

    /** The texts the window shows: labels, text components and option pane messages. */
    public static String text(Component c) {
        StringBuilder sb = new StringBuilder();
        for (Component each : all(c)) {
            if (each instanceof JOptionPane) {
                sb.append(((JOptionPane) each).getMessage()).append('\n');
            } else if (each instanceof JLabel) {
                sb.append(((JLabel) each).getText()).append('\n');
            } else if (each instanceof JTextComponent) {
                sb.append(((JTextComponent) each).getText()).append('\n');
            }
        }
        return sb.toString();
    }

    /** Clicks the first button with that text, on the event thread. */
    public static void click(Component c, String text) throws Exception {
        for (Component each : all(c)) {
            if (each instanceof AbstractButton && text.equals(((AbstractButton) each).getText())) {
                SwingUtilities.invokeLater(((AbstractButton) each)::doClick);
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** Finds the first component of that type. */
    public static <T> T find(Component c, Class<T> type) {
        for (Component each : all(c)) {
            if (type.isInstance(each)) {
                return type.cast(each);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Shows the component in a frame of its own, if it is not showing yet. */
    public static void show(Component c) throws Exception {
        run(() -> {
            if (c instanceof Window) {
                ((Window) c).setSize(300, 200);
                c.setVisible(true);
            } else if (!c.isShowing()) {
                JFrame frame = new JFrame();
                frame.add(c);
                frame.pack();
                frame.setVisible(true);
            }
        });
    }

    /** Shows the component and waits, for up to 2 seconds, until it has the focus. */
    public static void focus(Component c) throws Exception {
        show(c);
        for (int i = 0; i < 100 && !c.isFocusOwner(); i++) {
            run(() -> {
                SwingUtilities.getWindowAncestor(c).toFront();
                c.requestFocus();
            });
            Thread.sleep(20);
        }
    }

    /** Focuses the component and types the text on the keyboard, as a user does. */
    public static void type(Component c, String text) throws Exception {
        focus(c);
        Robot robot = new Robot();
        robot.setAutoDelay(5);
        for (char ch : text.toCharArray()) {
            int shifted = "~!@#$%^&*()_+{}|:\"<>?".indexOf(ch);
            boolean shift = Character.isUpperCase(ch) || shifted >= 0;
            int code = KeyEvent.getExtendedKeyCodeForChar(shifted >= 0 ? "`1234567890-=[]\\;',./".charAt(shifted) : ch);
            if (shift) {
                robot.keyPress(KeyEvent.VK_SHIFT);
            }
            robot.keyPress(code);
            robot.keyRelease(code);
            if (shift) {
                robot.keyRelease(KeyEvent.VK_SHIFT);
            }
        }
        robot.waitForIdle();
        run(() -> {
        });
    }

    /** Drops the files on the component's drop target, as a drag from the desktop does. */
    public static void drop(Component target, java.io.File... files) throws Exception {
        java.awt.dnd.DropTarget dropTarget = target.getDropTarget();
        java.awt.datatransfer.Transferable data = new java.awt.datatransfer.Transferable() {
            public java.awt.datatransfer.DataFlavor[] getTransferDataFlavors() {
                return new java.awt.datatransfer.DataFlavor[] {java.awt.datatransfer.DataFlavor.javaFileListFlavor};
            }

            public boolean isDataFlavorSupported(java.awt.datatransfer.DataFlavor flavor) {
                return flavor.isFlavorJavaFileListType();
            }

            public Object getTransferData(java.awt.datatransfer.DataFlavor flavor) {
                return java.util.Arrays.asList(files);
            }
        };
        run(() -> dropTarget.drop(new java.awt.dnd.DropTargetDropEvent(dropTarget.getDropTargetContext(), new java.awt.Point(1, 1),
                java.awt.dnd.DnDConstants.ACTION_COPY, java.awt.dnd.DnDConstants.ACTION_COPY) {
            public java.awt.datatransfer.Transferable getTransferable() {
                return data;
            }

            public void acceptDrop(int action) {
            }

            public void dropComplete(boolean success) {
            }
        }));
    }

    /** Disposes every window left open. */
    public static void closeAll() throws Exception {
        run(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }
}
