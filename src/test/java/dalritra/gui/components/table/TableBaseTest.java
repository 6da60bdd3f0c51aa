/*
 * Tests TableBase, its TableModelBase and ComponentTable through the Gui helpers. The areas
 * covered are loading beans into columns chosen by attribute name, selection and removal, header
 * and popup sorting, total rows, per-column edit strategies, Enter and Tab navigation, and
 * tab-separated copy and paste. Most tests build their data with itens() and their table with
 * table(), so the expected cells below follow from the same three beans in the order b, a, c. All
 * Swing work goes through Gui.run or Gui.get, and Gui.closeAll runs after each test so windows one
 * test opened are not left for the next.
 */
package dalritra.gui.components.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.table.JTableHeader;

import org.junit.After;
import org.junit.Test;

import dalritra.Gui;

public class TableBaseTest {

    @After
    public void close() throws Exception {
        Gui.closeAll();
    }

    /**
     * Returns a new mutable list on each call, so sorts and removals never touch another test's
     * data. The third bean's valor is null to exercise null handling in sorting and totals.
     */
    static ArrayList<Item> itens() {
        return new ArrayList<>(Arrays.asList(new Item("b", 2, 1.5), new Item("a", 3, 2.25), new Item("c", 1, null)));
    }

    /**
     * Builds three columns over an empty list with widths 120, 40 and 60. The alignment array is
     * shorter than the column count: column 0 gets null and column 1 RIGHT. The edits varargs go
     * straight to the model, so table(false, true, true) leaves only column 0 read-only.
     */
    static TableBase table(Boolean... edits) throws Exception {
        return Gui.get(() -> new TableBase(new TableModelBase(new ArrayList(), new String[] {"Nome", "Qtd", "Valor"},
                new String[] {"nome", "qtd", "valor"}, edits), new Integer[] {120, 40, 60},
                new Integer[] {null, SwingConstants.RIGHT}, true));
    }

    /**
     * Puts the table in a scroll pane inside a visible 400x300 frame, so header rectangles, popups
     * and the Robot have a real on-screen table to work on.
     */
    static JFrame show(TableBase table) throws Exception {
        return Gui.get(() -> {
            JFrame frame = new JFrame();
            frame.add(new JScrollPane(table));
            frame.setSize(400, 300);
            frame.setVisible(true);
            return frame;
        });
    }

    @Test
    public void beanTableShowsRowsByAttributeAndKeepsItsLayout() throws Exception {
        TableBase table = table();
        ArrayList<Item> itens = itens();
        // Rows keep the list's order until sorted, so row 1 is bean "a" and its column 1 is that
        // bean's qtd, 3.
        Gui.run(() -> table.setDados(itens));
        assertEquals(3, table.getRowCount());
        assertEquals("a", table.getValueAt(1, 0));
        assertEquals(3, table.getValueAt(1, 1));
        assertEquals(120, table.getColumnModel().getColumn(0).getPreferredWidth());
        // The RIGHT entry for column 1 reaches the label that the prepared renderer returns.
        assertEquals(SwingConstants.RIGHT, ((JLabel) table.prepareRenderer(table.getCellRenderer(0, 1), 0, 1)).getHorizontalAlignment());

        // Selecting view rows 1 to 2 maps back to the very bean instances, which is why both
        // assertEquals and assertSame hold.
        Gui.run(() -> table.setRowSelectionInterval(1, 2));
        assertEquals(Arrays.asList(itens.get(1), itens.get(2)), table.getSelectedItens());
        // With two rows selected, getOnlySelectedItem still returns the first of them, bean 1.
        assertSame(itens.get(1), table.getOnlySelectedItem());
        // Removing the two selected rows leaves one of the three beans in getDados.
        Gui.run(table::removeSelectedItens);
        assertEquals(1, table.getDados().size());
        Gui.run(() -> table.addObjeto(new Item("d", 4, 0.0)));
        assertEquals(2, table.getRowCount());
        Gui.run(table::clear);
        assertEquals(0, table.getRowCount());
    }

    @Test
    public void headerDoubleClickAndMenuSortTheRows() throws Exception {
        TableBase table = table();
        Gui.run(() -> table.setDados(itens()));
        show(table);
        JTableHeader header = table.getTableHeader();
        Rectangle col = header.getHeaderRect(0);
        Gui.run(() -> {
            // A press with a click count of 2 inside column 0's header rectangle acts as the
            // double-click. Afterwards the names read a, b, c from top to bottom.
            MouseEvent press = new MouseEvent(header, MouseEvent.MOUSE_PRESSED, 0, 0, col.x + 5, col.y + 5, 2, false, MouseEvent.BUTTON1);
            header.dispatchEvent(press);
        });
        assertEquals("a", table.getValueAt(0, 0));
        assertEquals("c", table.getValueAt(2, 0));

        // A popup-trigger click with button 3 on the same header point opens the header's menu.
        Gui.run(() -> header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, InputEvent.BUTTON3_DOWN_MASK,
                col.x + 5, col.y + 5, 1, true, MouseEvent.BUTTON3)));
        // Finds the window that holds a JPopupMenu; !noneMatch is the same test as anyMatch.
        JPopupMenu menu = Gui.find(Gui.window(w -> !Gui.all(w).stream().noneMatch(c -> c instanceof JPopupMenu)), JPopupMenu.class);
        Gui.click(menu, "Ordenar Descendente");
        // The empty task sits between the menu click and the assertion, so any work the click
        // queued through Gui.run is handled before the value is read.
        Gui.run(() -> {
        });
        // After "Ordenar Descendente" the row order is reversed, so "c" comes first.
        assertEquals("c", table.getValueAt(0, 0));
    }

    @Test
    public void sortingAColumnWithNullsPutsThemFirst() throws Exception {
        // The model is used on its own, without a table, with a single column over valor.
        TableModelBase model = new TableModelBase(itens(), new String[] {"Valor"}, new String[] {"valor"});
        // Sorting the values 1.5, 2.25 and null ascending gives null, 1.5, 2.25, so null goes
        // first and 2.25 last.
        model.sortByColumn(0, true);
        assertNull(model.getValueAt(0, 0));
        assertEquals(2.25, model.getValueAt(2, 0));
        // A column index of -1 does not throw and keeps all three rows.
        model.sortByColumn(-1, true);
        assertEquals(3, model.getRowCount());
    }

    @Test
    public void totalRowSumsTheColumnAfterEveryLoad() throws Exception {
        TableBase table = table();
        Gui.run(() -> {
            // The total columns are registered before setDados, and the total row is rebuilt on
            // each later load.
            table.addTotalColumn("Valor", new TotalColumnSoma("valor"));
            table.addTotalColumn("Qtd", new TotalColumnSomaInteger("qtd"));
            table.setDados(itens());
        });
        // Three beans plus the total row give four rows.
        assertEquals(4, table.getRowCount());
        // Valor sums 1.5 + 2.25, with the null adding nothing, to 3.75. Qtd sums 2 + 3 + 1 = 6.
        // Nome has no total, so its cell is null.
        assertEquals(3.75, table.getValueAt(3, 2));
        assertEquals(6, table.getValueAt(3, 1));
        assertNull(table.getValueAt(3, 0));
        // Reloading a single bean moves the total row to index 1 and shows that bean's 10.0, so
        // the old total is not kept.
        Gui.run(() -> table.setDados(new ArrayList<>(Arrays.asList(new Item("x", 1, 10.0)))));
        assertEquals(10.0, table.getValueAt(1, 2));
        // selectAll also covers the total row, yet getSelectedItens returns only the one bean.
        Gui.run(() -> table.selectAll());
        assertEquals(1, table.getSelectedItens().size());
        // With an empty list no total row is added.
        Gui.run(() -> table.setDados(new ArrayList<>()));
        assertEquals(0, table.getRowCount());
    }

    @Test
    public void editedCellsReachTheBeansThroughTheirStrategies() throws Exception {
        TableBase table = table(false, true, true);
        ArrayList<Item> itens = itens();
        Gui.run(() -> {
            table.setDados(itens);
            // The strategy registered for Valor parses the text itself: "7,5" has its comma turned
            // into a dot and becomes 7.5 on the bean.
            table.addCellEdit("Valor", new ICellEditValue() {
                public Object setValue(TableModelBase model, Object obj, Object value) {
                    ((Item) obj).valor = Double.valueOf(value.toString().replace(",", "."));
                    return obj;
                }

                public javax.swing.table.TableCellEditor getCellEditor() {
                    return new DoubleCellEditor();
                }
            });
        });
        assertFalse(table.isCellEditable(0, 0));
        Gui.run(() -> table.setValueAt("7,5", 0, 2));
        assertEquals(7.5, itens.get(0).valor, 0);
        // Qtd has no strategy, and the Integer still reaches the bean's qtd field.
        Gui.run(() -> table.setValueAt(9, 0, 1));
        assertEquals(Integer.valueOf(9), itens.get(0).qtd);
        // The strategy's getCellEditor supplies the editor for Valor's cell.
        assertTrue(table.getCellEditor(0, 2) instanceof DoubleCellEditor);
        // after the user drags Valor to the front, its editor follows it
        Gui.run(() -> table.moveColumn(2, 0));
        assertTrue(table.getCellEditor(0, 0) instanceof DoubleCellEditor);
        assertFalse(table.getCellEditor(0, 2) instanceof DoubleCellEditor);
    }

    @Test
    public void enterFromAReadOnlyCellGoesToTheEditableNeighbour() throws Exception {
        TableBase table = table(false, true, true);
        Gui.run(() -> table.setDados(itens()));
        show(table);
        Gui.run(() -> {
            // The action bound to Enter in the ancestor-of-focused-component input map is looked
            // up and fired directly, with no key event sent.
            TableBase.controlEnterTable(table);
            // The selection starts on column 0, which this table makes read-only.
            table.changeSelection(0, 0, false, false);
            Object key = table.getInputMap(javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
            table.getActionMap().get(key).actionPerformed(new ActionEvent(table, ActionEvent.ACTION_PERFORMED, ""));
        });
        // Enter skips to column 1, the next editable cell, and starts editing it there.
        assertEquals(1, table.getSelectedColumn());
        assertTrue(table.isEditing());

        // Tab typed in the simple editor moves one cell, as the table's own Tab does
        TableBase simple = table(true, true, true);
        Gui.run(() -> {
            simple.setDados(itens());
            TableBase.addSimpleCellEditor(simple);
        });
        show(simple);
        Gui.run(() -> {
            simple.changeSelection(0, 0, false, false);
            simple.editCellAt(0, 0);
        });
        // The editor component gets focus so that the Robot's Tab reaches it rather than the
        // table.
        Gui.focus(simple.getEditorComponent());
        java.awt.Robot robot = new java.awt.Robot();
        robot.keyPress(KeyEvent.VK_TAB);
        robot.keyRelease(KeyEvent.VK_TAB);
        // waitForIdle returns once the event queue has handled the real key press and release.
        robot.waitForIdle();
        Gui.run(() -> {
        });
        // The editor's Tab moves from column 0 to column 1.
        assertEquals(1, simple.getSelectedColumn());
    }

    /** Puts the text on the clipboard and presses Ctrl+V on the row's first cell. */
    static void paste(TableBase table, String text, int row) throws Exception {
        // The clipboard is set, the row's first cell is selected and the Ctrl+V action is fired,
        // all in one Gui.run task. The paste therefore reads the text just placed.
        Gui.run(() -> {
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text), null);
            table.changeSelection(row, 0, false, false);
            KeyStroke paste = KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK);
            // The action comes from the table's own Ctrl+V binding, the same path a keystroke
            // takes.
            table.getActionForKeyStroke(paste).actionPerformed(new ActionEvent(table, 0, "Paste"));
        });
    }

    @Test
    public void cellsCopyAndPasteAsTabSeparatedText() throws Exception {
        TableBase table = table(true, true, true);
        ArrayList<Item> itens = itens();
        Gui.run(() -> {
            table.setDados(itens);
            // Rows 0 to 1 and columns 0 to 1 select nome and qtd of the beans b and a.
            table.setRowSelectionInterval(0, 1);
            table.setColumnSelectionInterval(0, 1);
        });
        KeyStroke copy = KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK);
        Gui.run(() -> table.getActionForKeyStroke(copy).actionPerformed(new ActionEvent(table, 0, "Copy")));
        // Cells are separated by tabs, and every row, the last one included, ends with a newline.
        assertEquals("b\t2\na\t3\n", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));

        // Each line fills the next row down from row 1, so "z" goes to bean 1 and "y" to bean 2.
        paste(table, "z\ny", 1);
        assertEquals("z", itens.get(1).nome);
        assertEquals("y", itens.get(2).nome);
        // a spreadsheet row fills the number columns with numbers of their types
        paste(table, "Aveia\t9\t12.5", 0);
        assertEquals("Aveia", itens.get(0).nome);
        assertEquals(Integer.valueOf(9), itens.get(0).qtd);
        assertEquals(12.5, itens.get(0).valor, 0);

        // assertSame shows that TableClipboard hands back the object that was sent.
        TableClipboard.sendClipboard(itens.get(0));
        assertSame(itens.get(0), TableClipboard.getClipboard());
    }

    @Test
    public void componentTableIsAFormFieldWithItsOptions() throws Exception {
        // Takes titles, attribute names, widths and an empty alignment array.
        ComponentTable table = Gui.get(() -> new ComponentTable(new String[] {"Nome", "Ativo"}, new String[] {"nome", "ativo"},
                new Integer[] {100, 40}, new Integer[0], true));
        ArrayList<Item> itens = itens();
        itens.get(0).ativo = 1;
        // Whatever list is given to setValue comes back equal from getValue.
        Gui.run(() -> table.setValue(itens));
        assertEquals(itens, table.getValue());
        // RendererSimNao shows "SIM" for bean 0, whose ativo is 1, and "NÃO" for bean 1, whose
        // ativo is null.
        Gui.run(() -> table.getColumn("Ativo").setCellRenderer(new RendererSimNao()));
        assertEquals("SIM", ((JLabel) table.prepareRenderer(table.getCellRenderer(0, 1), 0, 1)).getText());
        assertEquals("NÃO", ((JLabel) table.prepareRenderer(table.getCellRenderer(1, 1), 1, 1)).getText());

        // By default the header carries a HeaderListener. The semicolon-separated options
        // "headeroff;rowheight=30" remove that listener and set the row height to 30.
        assertTrue(Arrays.stream(table.getTableHeader().getMouseListeners()).anyMatch(l -> l instanceof HeaderListener));
        Gui.run(() -> table.setItens("headeroff;rowheight=30"));
        assertFalse(Arrays.stream(table.getTableHeader().getMouseListeners()).anyMatch(l -> l instanceof HeaderListener));
        assertEquals(30, table.getRowHeight());

        // Wraps the table in a scroll pane and keeps that pane's starting border.
        JScrollPane scroll = Gui.get(() -> new JScrollPane(table));
        javax.swing.border.Border original = scroll.getBorder();
        // Setting a border twice and then null leaves the pane with its starting border, so a
        // repeated set does not lose the original.
        Gui.run(() -> {
            table.setComponentBorder(new LineBorder(java.awt.Color.RED));
            table.setComponentBorder(new LineBorder(java.awt.Color.RED));
            table.setComponentBorder(null);
        });
        assertSame(original, scroll.getBorder());
        Gui.run(table::clear);
        assertEquals(0, table.getRowCount());
    }
}
