/*
 * Extends JTabbedPane with title-based lookup, selection and removal of tabs, and
 * Ctrl+Up/Ctrl+Down key bindings that step the selection through a dialog's tabs. The title
 * methods scan tabs from index 0 with String.equals, and a null or empty title counts as no match.
 * The IComponent methods return null or false or do nothing, apart from focus and editor access,
 * which point at the pane itself.
 */
package dalritra.gui.components.tabbed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.border.Border;

import dalritra.exceptions.GuiException;
import dalritra.gui.components.IComponent;

public class Tabbed extends JTabbedPane implements IComponent {

    /**
     * Stored and returned as given; none of the tab methods here read it, as they take titles from
     * the pane's own tabs.
     */
    private String[] titles;

    @Override
    public void clear() {

    }

    @Override
    public Map getParameters() {
        return null;

    }

    @Override
    public Object getValue() {
        return null;

    }

    @Override
    public boolean isComponentSimples() {
        return false;

    }

    @Override
    public boolean isObrigorio() {
        return false;

    }

    @Override
    public void setComponentBorder(Border border) {

    }

    @Override
    public void setState(boolean state) {

    }

    @Override
    public void setValue(Object objeto) {

    }

    @Override
    public void valida() throws GuiException {

    }

    public String getSelectedTabName() {
        // With no tab selected the index is -1, and getTitleAt then throws
        // IndexOutOfBoundsException.
        return this.getTitleAt(this.getSelectedIndex());
    }

    public String[] getTitles() {
        return titles;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    @Override
    public void requestFocusComponent() {
        this.requestFocus();
    }

    @Override
    public Component getComponentEditor() {
        return this;
    }

    /**
     * Binds Ctrl+Up on the dialog's root pane with WHEN_IN_FOCUSED_WINDOW, so it fires whichever
     * child of the dialog has focus, and on the tabbed pane for the fields inside it. It moves to
     * the previous tab and stays on tab 0 at the start, with no wrap-around.
     */
    public void addEventKeyUp(final JDialog dialog) {
        KeyStroke key = KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.CTRL_MASK);
        dialog.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(key, "tabup");
        dialog.getRootPane().getActionMap().put("tabup", new AbstractAction("tabup") {
            @Override
            public void actionPerformed(ActionEvent e) {
                int idx = getSelectedIndex();
                if (idx > 0) {
                    idx--;
                }
                // The range check also covers no selection: idx -1 is not decremented and fails
                // idx >= 0, so nothing changes; from index 2 the step selects 1.
                if ((idx >= 0) && getTabCount() > idx) {
                    setSelectedIndex(idx);
                }
            }
        });
        // The look and feel binds Ctrl+Up on the tabbed pane itself, which wins for a field inside
        // the tabs, so the same action goes in the tabbed pane's own map too.
        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(key, "tabup");
        getActionMap().put("tabup", dialog.getRootPane().getActionMap().get("tabup"));
    }

    /**
     * Binds Ctrl+Down only in the dialog root pane's WHEN_IN_FOCUSED_WINDOW map under the action
     * name tabdown; unlike addEventKeyUp, nothing goes into the tabbed pane's own maps. It moves
     * to the next tab and stays on the last one.
     */
    public void addEventKeyDown(final JDialog dialog) {
        KeyStroke key = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.CTRL_MASK);
        dialog.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(key, "tabdown");
        dialog.getRootPane().getActionMap().put("tabdown", new AbstractAction("tabdown") {
            @Override
            public void actionPerformed(ActionEvent e) {
                int idx = getSelectedIndex();
                // With tabs present but none selected, idx -1 is below the last index and becomes
                // 0, so the first tab is selected; with no tabs, -1 fails the check below.
                if (idx < getTabCount() - 1) {
                    idx++;
                }
                if ((idx >= 0) && getTabCount() > idx) {
                    setSelectedIndex(idx);
                }
            }
        });
    }

    public void remove(String tab) {
        if (tab == null || tab.isEmpty()) {
            return;
        }

        boolean isRemoved = false;
        for (int i = 0; i < this.getTabCount(); i++) {
            // Every tab with a matching title is removed, not just the first; this.remove(i)
            // resolves by overload to JTabbedPane.remove(int), removing by index.
            if (this.getTitleAt(i).equals(tab)) {
                this.remove(i);
                // the next tab now sits at i
                i--;
                isRemoved = true;
            }
        }
        if (isRemoved) {
            // The UI is refreshed only when at least one tab went away.
            this.updateUI();
        }
    }

    public void setPreferredSize(int width, int height) {
        super.setPreferredSize(new Dimension(width, height));
    }

    public void setSelectedTab(String tabName) {
        if (tabName == null || tabName.isEmpty()) {
            return;
        }
        // Only the first matching tab is selected; with no match the selection stays as it was.
        for (int i = 0; i < this.getTabCount(); i++) {
            if (tabName.equals(this.getTitleAt(i))) {
                this.setSelectedIndex(i);
                return;
            }
        }
    }

    public boolean hasTabWithTitle(String tabName) {
        if (tabName == null || tabName.isEmpty()) {
            return false;
        }
        for (int i = 0; i < this.getTabCount(); i++) {
            if (tabName.equals(this.getTitleAt(i))) {
                return true;
            }
        }
        return false;
    }

}
