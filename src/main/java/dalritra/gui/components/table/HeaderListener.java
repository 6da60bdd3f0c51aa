/*
 * Handles mouse input on a table header to sort and filter: a double press sorts the clicked
 * column, toggling direction on repeats, and a right click opens a menu with fixed ascending and
 * descending sorts plus a filter item for columns the TableBase accepts for filtering. Each sort
 * marks the column in the shared SortButtonRenderer, passes column and direction to
 * TableModelBase.sortByColumn, then refreshes the table and repaints the header. The column and
 * isAscent fields carry the last sort between the double-press and menu paths.
 */
package dalritra.gui.components.table;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

import dalritra.gui.images.Imagens;

public class HeaderListener extends MouseAdapter {

    private JTableHeader header;
    private TableModelBase model;
    private SortButtonRenderer renderer;
    private int column;
    private boolean isAscent;

    public HeaderListener(JTableHeader header, TableModelBase model) {
        this.header = header;
        this.model = model;

        // One renderer instance is shared by every column present at this point; columns added
        // later keep their own header renderer.
        renderer = new SortButtonRenderer();
        for (int i = 0; i < this.header.getTable().getColumnCount(); i++) {
            this.header.getTable().getColumnModel().getColumn(i).setHeaderRenderer(renderer);
        }
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // Reacting on a press with a click count of two sorts on double clicks only; single and
        // triple presses are ignored.
        if (e.getClickCount() == 2) {
            orderEvent(e);
        }
    }

    public void orderEvent(MouseEvent e) {
        int col = header.columnAtPoint(e.getPoint());
        renderer.setPressedColumn(col);
        renderer.setSelectedColumn(col);

        // column starts at 0 and isAscent at false, so a first double click on column 0 sorts
        // ascending, as does a first one on column 2; a second on column 2 flips to descending.
        if (col == column) {
            isAscent = !isAscent;
        } else {
            column = col;
            isAscent = true;
        }

        model.sortByColumn(col, isAscent);

        // updateUI on the table redraws the reordered rows, and the header repaint shows the new
        // sort mark.
        header.getTable().updateUI();
        header.repaint();
    }

    public void orderAscent(MouseEvent e) {
        int col = header.columnAtPoint(e.getPoint());
        renderer.setPressedColumn(col);
        renderer.setSelectedColumn(col);
        // DOWN here and UP in orderDescent tell the renderer the fixed direction, unlike the
        // toggle in orderEvent.
        renderer.setState(SortButtonRenderer.DOWN);

        isAscent = true;
        // Recording the column means a later double click on it toggles from this direction, here
        // to descending.
        column = col;

        model.sortByColumn(col, isAscent);

        header.getTable().updateUI();
        header.repaint();
    }

    public void orderDescent(MouseEvent e) {
        int col = header.columnAtPoint(e.getPoint());
        renderer.setPressedColumn(col);
        renderer.setSelectedColumn(col);
        renderer.setState(SortButtonRenderer.UP);

        isAscent = false;
        column = col;

        model.sortByColumn(col, isAscent);

        header.getTable().updateUI();
        header.repaint();
    }

    public void filterEvent(MouseEvent e) {
        int col = header.columnAtPoint(e.getPoint());
        if (header.getTable() instanceof TableBase) {
            TableBase table = (TableBase) header.getTable();
            table.showFilterColumn(col, e);
        }
    }

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public boolean isAscent() {
        return isAscent;
    }

    public void setAscent(boolean isAscent) {
        this.isAscent = isAscent;
    }

    public SortButtonRenderer getRenderer() {
        return renderer;
    }

    public void setRenderer(SortButtonRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // The final copy lets the menu actions reuse this click's point, so they act on the column
        // under the right click rather than where the menu item was chosen.
        final MouseEvent event = e;

        if (SwingUtilities.isRightMouseButton(e)) {
            JPopupMenu popup = new JPopupMenu();

            JMenuItem item = new JMenuItem("Ordenar Ascendente");
            item.setIcon(Imagens.getInstance().createIcon("sort_ascending.png"));
            item.addActionListener(new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    orderAscent(event);
                }
            });
            popup.add(item);

            item = new JMenuItem("Ordenar Descendente");
            item.setIcon(Imagens.getInstance().createIcon("sort_descending.png"));
            item.addActionListener(new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    orderDescent(event);
                }
            });
            popup.add(item);

            if (header.getTable() instanceof TableBase) {
                int col = header.columnAtPoint(e.getPoint());
                TableBase table = (TableBase) header.getTable();
                String colName = table.getColumnName(col);
                // The filter item appears only when the table reports the column name through
                // contaisFilterColumn.
                if (table.contaisFilterColumn(colName)) {

                    popup.addSeparator();
                    item = new JMenuItem("Filtrar");
                    item.setIcon(Imagens.getInstance().createIcon("filter_icon.png"));
                    item.addActionListener(new AbstractAction() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            filterEvent(event);
                        }
                    });
                    popup.add(item);
                }
            }
            popup.show(header, e.getX(), e.getY());
        }

        super.mouseClicked(e);
    }
}
