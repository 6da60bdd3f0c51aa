/*
 * Tests the table's helper code. It covers column filters that turn the values chosen in their
 * dialogs into SQL conditions, and a tree-table model that groups beans under attribute values. It
 * also covers the bean, color, money and file utilities and Excel export of a table and of a bean
 * list. Table fixtures come from TableBaseTest's itens() and table(), so the data is again the
 * beans b, a, c. Gui.closeAll runs after each test, and the Excel checks read the written files
 * back with jxl.
 */
package dalritra.gui.components.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.After;
import org.junit.Test;

import dalritra.Gui;
import dalritra.exceptions.GuiException;
import dalritra.gui.components.table.filter.DateFilter;
import dalritra.gui.components.table.filter.ObjectFilter;
import dalritra.gui.components.tree.ComponentNode;
import dalritra.gui.components.tree.ComponentTreeModel;
import dalritra.gui.components.tree.IconNodeRenderer;
import dalritra.gui.components.treetable.DefaultTreeTableModel;
import dalritra.gui.components.treetable.ItemNode;
import dalritra.gui.util.BeansUtil;
import dalritra.gui.util.ColorUtil;
import dalritra.gui.util.ExcelExport;
import dalritra.gui.util.FileAction;
import dalritra.gui.util.MoedaFormat;

public class TableToolsTest {

    @After
    public void close() throws Exception {
        Gui.closeAll();
    }

    /**
     * Filter over nome whose list of values is fixed to itens(). The null first argument and the
     * attribute name go to ObjectFilter.
     */
    static class NomeFilter extends ObjectFilter {
        NomeFilter() {
            super(null, "nome");
        }

        public String getFieldValue() {
            return "nome";
        }

        public String getFieldDescricao() {
            return "nome";
        }

        public ArrayList findValues() {
            return TableBaseTest.itens();
        }
    }

    /**
     * Bean whose fields are private and exposed only through getters, used for the list export
     * with the headers "Nome" and "Num".
     */
    public static class Linha {
        private String nome;
        private Integer num;

        Linha(String nome, Integer num) {
            this.nome = nome;
            this.num = num;
        }

        public String getNome() {
            return nome;
        }

        public Integer getNum() {
            return num;
        }
    }

    @Test
    public void columnFiltersBuildTheirSqlFromTheChosenValues() throws Exception {
        TableBase table = TableBaseTest.table();
        NomeFilter filter = Gui.get(NomeFilter::new);
        Gui.run(() -> {
            table.setDados(TableBaseTest.itens());
            // Attaches the filter to column "Nome", then showFilterColumn(0, null) opens it for
            // column 0.
            table.addFilter("Nome", filter);
            table.showFilterColumn(0, null);
        });
        assertTrue(filter.isShowing());
        assertFalse(filter.isFiltered());
        TableBase values = Gui.find(filter.getContentPane(), TableBase.class);
        assertEquals("Selecionar Todos", values.getValueAt(0, 1));
        // Unchecking column 0 of row 2 drops "a", so the statement lists only b and c after its
        // leading '-9999'.
        Gui.run(() -> values.setValueAt(false, 2, 0));
        assertTrue(filter.isFiltered());
        assertEquals("nome in ( '-9999' , 'b' , 'c' ) ", filter.getSqlStatement());
        // Unchecking row 0, the select-all entry, leaves the filter unfiltered with a null
        // statement.
        Gui.run(() -> values.setValueAt(false, 0, 0));
        assertFalse(filter.isFiltered());
        assertNull(filter.getSqlStatement());
        Gui.run(filter::ok);
        assertFalse(filter.isShowing());

        // A DateFilter on data reports unfiltered, and after clearFilter its statement is an empty
        // string, where the object filter gave null.
        DateFilter dates = Gui.get(() -> new DateFilter(null, "data"));
        assertFalse(dates.isFiltered());
        Gui.run(() -> dates.clearFilter());
        assertEquals("", dates.getSqlStatement());
    }

    @Test
    public void treeTableModelGroupsRowsByAttribute() throws Exception {
        ArrayList<Item> itens = TableBaseTest.itens();
        Item grupoA = new Item("A", 0, 0.0);
        Item grupoB = new Item("B", 0, 0.0);
        itens.get(0).grupo = grupoA;
        itens.get(1).grupo = grupoB;
        itens.get(2).grupo = grupoA;
        DefaultTreeTableModel model = new DefaultTreeTableModel(new String[] {"Grupo", "Nome"}, new String[] {"grupo.nome", "nome"});
        // Grouping by grupo.nome puts beans 0 and 2 under A and bean 1 under B, so the root holds
        // two groups with three leaves in all.
        model.setGroups(new String[] {"grupo.nome"});
        model.setDados(itens);
        Object root = model.getRoot();
        assertEquals(2, model.getChildCount(root));
        int sizes = 0;
        // Each group is an inner node, and getIndexOfChild returns the index used to fetch it.
        for (int i = 0; i < 2; i++) {
            Object group = model.getChild(root, i);
            sizes += model.getChildCount(group);
            assertFalse(model.isLeaf(group));
            assertEquals(i, model.getIndexOfChild(root, group));
        }
        assertEquals(3, sizes);
        Object leaf = model.getChild(model.getChild(root, 0), 0);
        assertTrue(model.isLeaf(leaf));
        // Group order is not asserted, so the first leaf's group column is checked against its own
        // bean: "B" if it is bean 1, "A" otherwise.
        assertEquals(((ItemNode) leaf).getObjeto() == itens.get(1) ? "B" : "A", model.getValueAt(leaf, 0));
        assertFalse(model.isCellEditable(leaf, 1));
        // rows that share the inner group's value stay under their own outer groups
        itens.get(1).qtd = 2;
        model.setGroups(new String[] {"grupo.nome", "qtd"});
        model.setDados(itens);
        assertEquals(2, model.getChildCount(root));

        ImageIcon icon = new ImageIcon(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB));
        ComponentNode node = new ComponentNode("raiz", "objeto", icon);
        JTree tree = Gui.get(() -> new JTree(new ComponentTreeModel(node)));
        // The renderer's label carries the very icon instance given to the node.
        JLabel label = (JLabel) new IconNodeRenderer().getTreeCellRendererComponent(tree, node, false, false, true, 0, false);
        assertSame(icon, label.getIcon());
    }

    @Test
    public void beansColorsMoneyAndFilesHelpers() throws Exception {
        Item item = new Item("x", 1, 2.0);
        item.grupo = new Item("g", 5, 0.0);
        // A dotted path walks into the nested bean.
        assertEquals("g", BeansUtil.getValueAt(item, "grupo.nome"));
        // "nome#-#qtd" joins the two values with "-", giving "x-1".
        assertEquals("x-1", BeansUtil.getValueAtEspecial(item, "nome#-#qtd"));
        BeansUtil.setValueAt(item, "h", "grupo.nome");
        assertEquals("h", item.grupo.nome);
        // a null value leaves the nested bean, and an unknown field gives null
        assertSame(item, BeansUtil.setValueAt2(item, null, "grupo.nome"));
        assertEquals("h", item.grupo.nome);
        assertNull(BeansUtil.setValueAt2(item, "x", "nada.nome"));
        // A null color string gives white, and "10,20,30" is read as red, green, blue.
        assertEquals(Color.WHITE, ColorUtil.getColorByCor(null));
        assertEquals(new Color(10, 20, 30), ColorUtil.getColorByCor("10,20,30"));
        // Each channel becomes two upper-case hex digits: 10 is 0A, 5 is 05 and 200 is C8.
        assertEquals("#0A05C8", ColorUtil.toHex(new Color(10, 5, 200)));
        // rgbToHex and hexToRgb undo each other.
        assertEquals("10,5,200", ColorUtil.hexToRgb(ColorUtil.rgbToHex("10,5,200")));
        // In matches, "." is any character, so either "1.234,50" or "1,234.50" passes. The check
        // fixes the digits but not the separators.
        assertTrue(MoedaFormat.getInstance().getFormatoMoeda().format(1234.5).matches("1.234.50"));
        File tmp = FileAction.saveToTmpFile("dalritra-teste.txt", "conteúdo".getBytes("UTF-8"));
        // The bytes are read back as UTF-8, so the non-ASCII "ú" must survive the file round trip.
        assertEquals("conteúdo", new String(Files.readAllBytes(tmp.toPath()), "UTF-8"));
    }

    @Test
    public void excelExportWritesEveryRowOfTheTable() throws Exception {
        TableBase table = TableBaseTest.table();
        Gui.run(() -> table.setDados(TableBaseTest.itens()));
        File file = File.createTempFile("tabela", ".xls");
        // jxl's getCell takes the column first and the row second. Row 0 holds the headers, and
        // the table rows follow in table order.
        ExcelExport.exportXLS(table, file);
        Sheet sheet = Workbook.getWorkbook(file).getSheet(0);
        assertEquals("Nome", sheet.getCell(0, 0).getContents().trim());
        assertEquals("b", sheet.getCell(0, 1).getContents());
        assertEquals("a", sheet.getCell(0, 2).getContents());
        // Column 1 of row 2 holds bean a's qtd, 3, as text.
        assertEquals("3", sheet.getCell(1, 2).getContents());
        // The header plus three rows give four rows.
        assertEquals(4, sheet.getRows());

        File list = File.createTempFile("lista", ".xls");
        // Row 0 of the list sheet holds the headers, so the second bean lands in row 2.
        ExcelExport.exportArrayListToXLS(Arrays.asList(new Linha("um", 1), new Linha("dois", 2)), Arrays.asList("Nome", "Num"), list);
        Sheet listSheet = Workbook.getWorkbook(list).getSheet(0);
        assertEquals("dois", listSheet.getCell(0, 2).getContents());

        Gui.run(table::clear);
        // Exporting a cleared table throws GuiException with this message.
        try {
            ExcelExport.exportXLS(table, file);
            fail();
        } catch (GuiException e) {
            assertEquals("A tabela selecionada não contém dados.", e.getMessage());
        }
    }
}
