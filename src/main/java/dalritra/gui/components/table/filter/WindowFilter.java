/*
 * Base class for the undecorated popup filter windows. It builds a center panel for subclass
 * controls above an OK button, gives the root pane a border and hooks up ResizeListener for edge
 * resizing. Subclasses supply getSqlStatement, isFiltered and clearFilter, and add their controls
 * in an initComponents override that calls this one first. Every way of closing ends in ok, which
 * refreshes the optional table's header and disposes the window: the OK button, cancelar, the
 * hidden Cancelar button and losing focus to an outside window.
 */
package dalritra.gui.components.table.filter;

import java.awt.Color;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;

import dalritra.gui.cadastro.FrameCadastro;
import dalritra.gui.components.panel.Panel;
import dalritra.gui.components.table.TableBase;

public abstract class WindowFilter extends JFrame {

    protected String field;
    protected TableBase table;
    protected Panel panelCenter, panelSouth, content;
    protected JButton btOk, btCancelar;

    public WindowFilter(Window owner) {
        this(owner, null);
    }

    public WindowFilter(Window owner, String field) {
        this.field = field;

        // Called from the constructor, so subclass overrides run before the subclass's own field
        // initializers and constructor body.
        initComponents();
    }

    public void initComponents() {
        setUndecorated(true);
        getContentPane().setLayout(new GridBagLayout());

        panelCenter = new Panel();
        panelSouth = new Panel();
        btOk = new JButton("OK");
        btCancelar = new JButton("Cancelar");

        btOk.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                ok();
            }
        });
        btCancelar.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                cancelar();
            }
        });
        panelSouth.add(new Panel(), FrameCadastro.grid().line(0).col(1).expandHorizontal());
        panelSouth.add(btOk, FrameCadastro.grid().line(0).col(2));
        panelSouth.add(btCancelar, FrameCadastro.grid().line(0).col(3));

        content = new Panel();

        content.add(panelCenter, FrameCadastro.grid().line(0).col(0).both().expand());
        content.add(panelSouth, FrameCadastro.grid().line(1).col(0).fill());

        getContentPane().add(content, FrameCadastro.grid().line(0).col(0).both().expand());

        // close the popup when focus moves to a window outside of it
        this.addWindowFocusListener(new WindowFocusListener() {

            public void windowGainedFocus(WindowEvent e) {
            }

            // Focus moving to a window that descends from this one, such as a child dialog, keeps
            // the popup open. Focus going anywhere else, or to no window, closes it.
            public void windowLostFocus(WindowEvent e) {

                if (e.getOppositeWindow() != null
                        && SwingUtilities.isDescendingFrom(e.getOppositeWindow(),
                        WindowFilter.this)) {
                    return;
                }
                cancelar();
            }
        });

        Border border = BorderFactory.createLineBorder(Color.GRAY);
        // UIManager.getInt gives 0 when the key is missing, so the padding is at least 2 pixels; a
        // border width of 5 gives 4.
        int w = UIManager.getInt("InternalFrame.borderWidth");
        w = Math.max(w, 3) - 1;
        border = BorderFactory.createCompoundBorder(border, BorderFactory.createEmptyBorder(w, w, w, w));

        rootPane.setBorder(border);

        ResizeListener resizeListener = new ResizeListener(this);
        addMouseListener(resizeListener);
        addMouseMotionListener(resizeListener);

        btCancelar.setVisible(false);
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public TableBase getTable() {
        return table;
    }

    public void setTable(TableBase table) {
        this.table = table;
    }

    public abstract String getSqlStatement();

    public abstract boolean isFiltered();

    public abstract void clearFilter();

    /**
     * Cancelling does the same as OK: the filter state is kept and the window is disposed.
     */
    public void cancelar() {
        ok();
    }

    public void ok() {
        if (table != null) {
            // Rebuilding the header's UI makes the table header redraw after the filter changes.
            table.getTableHeader().updateUI();
        }
        dispose();
    }
}
