/*
 * Paints table header cells as a label with a sort-direction icon. When the TableBase has a filter
 * window for a column, it adds a filter icon, and the header text turns bold while that filter
 * reports it is filtered. A Hashtable maps a column index to DOWN or UP and holds at most one
 * entry, so only one column shows a sort arrow. setSelectedColumn toggles a column's direction,
 * setState forces a direction on the column last passed to setPressedColumn, and getState reports
 * NONE, DOWN or UP for any column.
 */
package dalritra.gui.components.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

import org.jfree.ui.BevelArrowIcon;

import dalritra.gui.cadastro.FrameCadastro;
import dalritra.gui.components.panel.Panel;
import dalritra.gui.components.table.filter.WindowFilter;
import dalritra.gui.images.Imagens;

class SortButtonRenderer extends Panel implements TableCellRenderer {

    public static final int NONE = 0;
    public static final int DOWN = 1;
    public static final int UP = 2;
    int pushedColumn;
    /**
     * Maps a column index to its direction. It is cleared before each put, so it never holds more
     * than one column.
     */
    Hashtable state;
    JLabel downButton;
    JLabel upButton;
    JLabel button;
    JLabel buttonFilter;
    boolean containsFilter = true;

    public SortButtonRenderer() {
        pushedColumn = -1;
        state = new Hashtable();

        button = new JLabel();
        button.setHorizontalTextPosition(JLabel.LEFT);
        // Unsorted columns use this label, with BlankIcon in place of an arrow.
        button.setIcon(new BlankIcon());
        button.setBackground(new Color(224, 223, 227));

        buttonFilter = new JLabel();
        buttonFilter.setHorizontalTextPosition(JLabel.LEFT);
        buttonFilter.setIcon(Imagens.getInstance().createIcon("filter_icon_8.png"));
        buttonFilter.setBackground(new Color(224, 223, 227));

        this.setPreferredSize(new Dimension(23, 23));

        downButton = new JLabel();
        downButton.setHorizontalTextPosition(JLabel.LEFT);
        // Prefers the look-and-feel's sort icons and falls back to BevelArrowIcon when the
        // look-and-feel defines none.
        Icon iconDown = UIManager.getIcon("Table.descendingSortIcon");
        if (iconDown == null) {
            iconDown = new BevelArrowIcon(BevelArrowIcon.DOWN, false, false);
        }
        downButton.setIcon(iconDown);

        upButton = new JLabel();
        upButton.setHorizontalTextPosition(JLabel.LEFT);
        Icon iconUp = UIManager.getIcon("Table.ascendingSortIcon");
        if (iconUp == null) {
            iconUp = new BevelArrowIcon(BevelArrowIcon.UP, false, false);
        }
        upButton.setIcon(iconUp);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table,
            Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Starts from the plain label, and a stored direction swaps in the down or up label. Every
        // column shares these three labels, so each call sets text and font again before use.
        JLabel button = this.button;
        Object obj = state.get(new Integer(column));
        if (obj != null) {
            if (((Integer) obj).intValue() == DOWN) {
                button = downButton;
            } else {
                button = upButton;
            }
        }
        button.setText((value == null) ? "" : value.toString());
        // Resetting to plain matters because the label is shared; bold set for a filtered column
        // would otherwise carry over to the next header painted.
        button.setFont(new Font("SansSerif", Font.PLAIN, 11));

        // A new panel is built on every call, and the shared labels are added to whichever panel
        // is being painted now.
        Panel panel = new Panel();
        panel.add(button, FrameCadastro.grid().line(0).col(0).expand());
        if (table != null && table instanceof TableBase) {
            WindowFilter wf = ((TableBase) table).getFilterColumn(column);
            if (wf != null) {
                panel.add(buttonFilter, FrameCadastro.grid().line(0).col(1));
                // Bold marks a column whose filter window reports that it is filtered.
                if (wf.isFiltered()) {
                    button.setFont(new Font("SansSerif", Font.BOLD, 11));
                }
            }
        }

        panel.setBorder(BorderFactory.createEtchedBorder());

        return panel;
    }

    public void setPressedColumn(int col) {
        pushedColumn = col;
    }

    public void setSelectedColumn(int col) {
        // Negative column indexes are ignored and leave the state unchanged.
        if (col < 0) {
            return;
        }
        Integer value = null;
        Object obj = state.get(new Integer(col));
        // The first selection of a column sorts DOWN, and each later selection flips it: none,
        // then DOWN, UP, DOWN. Selecting another column discards the previous column's direction.
        if (obj == null) {
            value = new Integer(DOWN);
        } else {
            if (((Integer) obj).intValue() == DOWN) {
                value = new Integer(UP);
            } else {
                value = new Integer(DOWN);
            }
        }
        state.clear();
        state.put(new Integer(col), value);
    }

    /**
     * Replaces all sort state with a single entry for the pressed column.
     */
    public void setState(int value) {
        state.clear();
        state.put(new Integer(pushedColumn), new Integer(value));
    }

    public int getState(int col) {
        int retValue;
        Object obj = state.get(new Integer(col));
        // Only a missing entry gives NONE; any stored value other than DOWN is reported as UP.
        if (obj == null) {
            retValue = NONE;
        } else {
            if (((Integer) obj).intValue() == DOWN) {
                retValue = DOWN;
            } else {
                retValue = UP;
            }
        }
        return retValue;
    }
}
