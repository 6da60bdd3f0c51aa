/*
 * A plain text cell editor that starts on one click and selects all its text when it gains focus.
 * After a commit, it moves the table to the next cell by running the action bound to Tab. The
 * inFocus flag links these steps: gaining focus sets it, and stopCellEditing clears it either when
 * the commit came from a real Tab press or after firing the Tab action itself, so the move happens
 * once per focus. addSimpleCellEditor installs the editor as the table's default editor for
 * Object.
 */
package dalritra.gui.components.table;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public class SimpleCellEditor extends DefaultCellEditor {

    /**
     * Set when the text field gains focus. Cleared once the move to the next cell has happened, or
     * has been left to a real Tab.
     */
    boolean inFocus = false;
    TableBase table;

    public SimpleCellEditor(final TableBase table, JTextField textField) {
        super(textField);
        this.table = table;
        this.setClickCountToStart(1);

        getTextField().addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) {
                // Selecting everything lets the first keystroke replace the old value.
                getTextField().select(0, getTextField().getText().length());
                inFocus = true;
            }

            @Override
            public void focusLost(FocusEvent e) {
            }
        });
    }

    public JTextField getTextField() {
        return ((JTextField) getComponent());
    }

    @Override
    public boolean stopCellEditing() {
        // The commit runs before any navigation, and its result is returned unchanged even when
        // the Tab action fires.
        boolean cellEditing = super.stopCellEditing();
        // The event being dispatched shows whether this commit came from a Tab key press.
        AWTEvent event = EventQueue.getCurrentEvent();
        if (event instanceof KeyEvent && ((KeyEvent) event).getKeyCode() == KeyEvent.VK_TAB) {
            // the table's own Tab action commits here and then moves on by itself
            inFocus = false;
        }
        if (inFocus) {
            // move to the next cell as if TAB had been pressed
            InputMap im = table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
            if (im != null) {
                KeyStroke tab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
                if (tab != null) {
                    ActionEvent ae = new ActionEvent(table, 0, "");
                    if (ae != null) {
                        // Looks up the action name bound to Tab in the table's input map and runs
                        // that action, so navigation follows whatever Tab does in this table.
                        table.getActionMap().get(im.get(tab)).actionPerformed(ae);
                        inFocus = false;
                    }
                }
            }
        }
        return cellEditing;
    }

    public static void addSimpleCellEditor(TableBase table) {
        // Registering for Object.class makes this the fallback for every column that has no more
        // specific editor.
        table.setDefaultEditor(Object.class, new SimpleCellEditor(table, new JTextField()));
    }

    public boolean isInFocus() {
        return inFocus;
    }

    public void setInFocus(boolean inFocus) {
        this.inFocus = inFocus;
    }
}
