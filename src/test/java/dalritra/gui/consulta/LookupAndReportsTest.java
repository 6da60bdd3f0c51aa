/*
 * Tests the lookup frame (FrameConsulta) and two kinds of report dialog through small subclasses
 * defined here. ItemConsulta searches a fixed in-memory list by name prefix and logs excluir and
 * cadastrar, and it can be told that its records are referenced. VendasReport validates one date
 * and records the parameters it is given. EstoqueReport builds its fields from @Component
 * annotations and collects its parameters from them. The @After hook clears the TelaController
 * manager and the FrameController menu hook, which the tests install, then closes all windows.
 */
package dalritra.gui.consulta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import org.junit.After;
import org.junit.Test;

import dalritra.Gui;
import dalritra.TestManager;
import dalritra.annotations.Component;
import dalritra.exceptions.GuiException;
import dalritra.gui.cadastro.FrameController;
import dalritra.gui.components.combo.Combo;
import dalritra.gui.components.data.SQLData;
import dalritra.gui.components.table.Item;
import dalritra.gui.components.table.TableModelBase;
import dalritra.gui.components.text.TextField;
import dalritra.gui.constructor.TelaController;
import dalritra.gui.reports.AbstractFrameReportsDinamico;
import dalritra.gui.reports.FrameReports;

public class LookupAndReportsTest {

    @After
    public void close() throws Exception {
        TelaController.getInstance().setManager(null);
        FrameController.getInstance().setIFrame(null);
        Gui.closeAll();
    }

    /**
     * The inherited buttons and keys call the overridden methods below, and the test watches their
     * effects through log, base and referenciado.
     */
    public static class ItemConsulta extends FrameConsulta {
        /**
         * Three items; with the prefix f the search keeps feijao and farinha.
         */
        public List<Item> base = new ArrayList<>(Arrays.asList(new Item("arroz", 1, 5.0), new Item("feijao", 2, 7.0), new Item("farinha", 3, 4.0)));
        public List<String> log = new ArrayList<>();
        public boolean referenciado;

        public ItemConsulta(IResultConsulta result) {
            // Installs a two-column model over the items' nome and qtd properties, both as the
            // table's Swing model and as its base model, and puts the scroll pane in the table
            // panel. adicionarEventos is called once these are in place.
            super(null, false, true, result);
            model = new TableModelBase(new ArrayList(), new String[] {"Nome", "Qtd"}, new String[] {"nome", "qtd"});
            table.setModel(model);
            table.setModelBase(model);
            panelTable.add(jScrollPane, BorderLayout.CENTER);
            adicionarEventos();
            initTelaInfo("Itens", "Consulta de itens", null);
            setSize(500, 400);
        }

        @Override
        protected void pesquisar() {
            // Each search builds a fresh dados list, and an empty prefix matches every item in
            // base.
            dados = new ArrayList();
            for (Item item : base) {
                if (item.nome.startsWith(jtDescricao.getText())) {
                    dados.add(item);
                }
            }
        }

        @Override
        protected void excluir() {
            // Items are removed from base before searching again, so the deleted row is gone from
            // the next result.
            base.removeAll(table.getSelectedItens());
            log.add("excluir");
            pesquisar();
        }

        @Override
        protected void cadastrar() {
            log.add("cadastrar");
        }

        @Override
        protected void refreshDados() {
        }

        @Override
        protected boolean verificarReferencias() {
            // Returns false while referenciado is set, and the frame then refuses the deletion
            // with an error.
            return !referenciado;
        }

        @Override
        public void resultConsulta(Object obj) {
        }

        @Override
        public void constructMenu(JMenuBar menuBar, FrameConsulta frame) {
        }
    }

    /**
     * Covers searching, selecting with and without a row, deleting with and without references,
     * registering, and the three ways to close: double click, Enter and Escape.
     */
    @Test
    public void lookupSearchesSelectsDeletesAndCloses() throws Exception {
        List<Object> escolhidos = new ArrayList<>();
        ItemConsulta consulta = Gui.get(() -> new ItemConsulta(escolhidos::add));
        Gui.show(consulta);
        Gui.run(() -> consulta.jtDescricao.setText("f"));
        Gui.click(consulta, "Pesquisar");
        // The prefix f matches feijao and farinha, two rows.
        Gui.run(() -> {
        });
        assertEquals(2, consulta.table.getRowCount());

        // With no row selected, Selecionar passes nothing to the callback and the frame stays
        // open.
        Gui.click(consulta, "Selecionar");
        Gui.run(() -> {
        });
        assertTrue(escolhidos.isEmpty());
        assertTrue(consulta.isDisplayable());

        // Row 1 is farinha, the second match. After Sim is confirmed, excluir is logged once and
        // only feijao remains.
        Gui.run(() -> consulta.table.setRowSelectionInterval(1, 1));
        Gui.click(consulta, "Excluir");
        Gui.click(Gui.dialog("Excluir"), "Sim");
        Gui.run(() -> {
        });
        assertEquals(Arrays.asList("excluir"), consulta.log);
        assertEquals(1, consulta.table.getRowCount());

        // With referenciado set, the deletion stops at the error dialog and never reaches excluir,
        // as the log checked later shows.
        consulta.referenciado = true;
        Gui.run(() -> consulta.table.setRowSelectionInterval(0, 0));
        Gui.click(consulta, "Excluir");
        Dialog error = Gui.dialog("Erro!");
        assertTrue(Gui.text(error).contains("não pode ser excluído"));
        Gui.click(error, "OK");

        Gui.click(consulta, "Cadastrar");
        Gui.run(() -> {
        });
        assertEquals(Arrays.asList("excluir", "cadastrar"), consulta.log);

        // A click count of 2 at point 5,5 picks the row there, feijao, passes it to the callback
        // and disposes the frame.
        Gui.run(() -> consulta.table.dispatchEvent(new MouseEvent(consulta.table, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false)));
        assertEquals(1, escolhidos.size());
        assertEquals("feijao", ((Item) escolhidos.get(0)).nome);
        assertFalse(consulta.isDisplayable());

        ItemConsulta porEnter = Gui.get(() -> new ItemConsulta(escolhidos::add));
        Gui.show(porEnter);
        // In a new frame, the description's action searches for arr. Enter on the selected row
        // then chooses arroz as the callback's second result.
        Gui.run(() -> {
            porEnter.jtDescricao.setText("arr");
            porEnter.jtDescricao.postActionEvent();
            porEnter.table.setRowSelectionInterval(0, 0);
            porEnter.table.dispatchEvent(new KeyEvent(porEnter.table, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
        });
        assertEquals("arroz", ((Item) escolhidos.get(1)).nome);

        ItemConsulta esc = Gui.get(() -> new ItemConsulta(escolhidos::add));
        Gui.show(esc);
        Gui.run(() -> {
            // Escape is bound on the root pane for the focused window. The test looks up that
            // action and runs it directly, and the frame is disposed.
            Object name = esc.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke("ESCAPE"));
            esc.getRootPane().getActionMap().get(name).actionPerformed(new ActionEvent(esc, 0, ""));
        });
        assertFalse(esc.isDisplayable());
    }

    /**
     * validaCampos rejects a missing date with a message inside the dialog. getParametros sends
     * the date's SQL filter form as P_INICIO. gerarRelatorio records what it receives and returns
     * gera, so the test can make a report fail.
     */
    public static class VendasReport extends FrameReports {
        public SQLData inicio = new SQLData();
        public Map<String, Object> gerado;
        /**
         * When false, the report counts as failed and the dialog must stay open.
         */
        public boolean gera = true;

        public VendasReport() {
            super(null, false);
            panelCenter.add(inicio);
            initTelaInfo("Vendas", "Relatório de vendas", null);
            pack();
        }

        @Override
        public boolean gerarRelatorio(Map<String, Object> parametros) {
            gerado = parametros;
            return gera;
        }

        @Override
        protected Map<String, Object> getParametros() {
            Map<String, Object> map = new HashMap<>();
            map.put("P_INICIO", inicio.getValueAsSQLFilter());
            return map;
        }

        @Override
        protected boolean validaCampos() {
            if (inicio.getValue() == null) {
                setOutputMessage("Informe o início.", null, ERROR);
                return false;
            }
            return true;
        }

        @Override
        public void setParametros(Map<String, Object> parametros) {
        }

        @Override
        public void refreshCampos() {
        }

        @Override
        public void constructMenu(JMenuBar menuBar, FrameReports frame) {
        }

        @Override
        protected void sobreEsteRegistro() {
        }
    }

    /**
     * OK validates first, then hands the parameters to gerarRelatorio. The dialog closes only when
     * the report succeeds.
     */
    @Test
    public void reportDialogValidatesThenHandsOnItsParameters() throws Exception {
        VendasReport report = Gui.get(VendasReport::new);
        Gui.show(report);
        // With no date, OK stops at validation: gerarRelatorio is not called, the message appears
        // inside the dialog, and the dialog stays open.
        Gui.run(() -> report.inicio.setValue(null));
        Gui.click(report, "OK");
        Gui.run(() -> {
        });
        assertNull(report.gerado);
        assertTrue(Gui.text(report).contains("Informe o início."));
        assertTrue(report.isDisplayable());

        javax.swing.JButton btOk = (javax.swing.JButton) Gui.all(report).stream()
                .filter(c -> c instanceof javax.swing.JButton && "OK".equals(((javax.swing.JButton) c).getText())).findFirst().get();
        // Every other component in the OK button's panel must lie clear of the button's bounds.
        for (java.awt.Component c : btOk.getParent().getComponents()) {
            assertTrue(c == btOk || !c.getBounds().intersects(btOk.getBounds()));
        }

        // a report that fails keeps the dialog and its parameters
        Gui.run(() -> {
            // gera false makes the report fail. The parameters still reach gerarRelatorio with the
            // date as text, and the dialog stays open and keeps the chosen date.
            report.inicio.setValue(java.sql.Date.valueOf("2024-03-01"));
            report.gera = false;
        });
        Gui.click(report, "OK");
        Gui.run(() -> {
        });
        assertEquals("2024-03-01", report.gerado.get("P_INICIO"));
        assertTrue(report.isDisplayable());
        assertEquals(java.sql.Date.valueOf("2024-03-01"), report.inicio.getValue());
        Gui.run(() -> report.gera = true);
        // Once gera is true, the same click closes the dialog.
        Gui.click(report, "OK");
        Gui.run(() -> {
        });
        assertFalse(report.isDisplayable());
    }

    /**
     * The constructor creates none of the annotated fields, yet initComponents uses them, so the
     * superclass must build them before it runs. The annotation value is the parameter name.
     * messageValidate names the field in the validation dialog, and dateFormatForJasperParam sets
     * the pattern the date is sent in.
     */
    public static class EstoqueReport extends AbstractFrameReportsDinamico {
        @Component(value = "P_PRODUTO", messageValidate = "Produto")
        public TextField tfProduto;
        @Component(value = "P_DATA", dateFormatForJasperParam = "dd/MM/yyyy")
        public SQLData tfData;
        @Component("P_SITUACAO")
        public Combo cbSituacao;
        @Component("P_ARQUIVO")
        public dalritra.gui.components.text.FileField arquivo;

        public EstoqueReport() {
            super(null, false);
        }

        @Override
        protected void initComponents() {
            // Entries are separated by semicolons, each a code and a label separated by a comma.
            // Choosing the label Inativo sends its code I.
            cbSituacao.setItens("A,Ativo;I,Inativo");
            panelCenter.setLayout(new java.awt.GridBagLayout());
            panelCenter.add(tfProduto, grid().pos(0, 1).fill().expandHorizontal());
            panelCenter.add(tfData, grid().pos(1, 1));
            panelCenter.add(cbSituacao, grid().pos(2, 1));
            setTitle("Estoque");
            pack();
        }

        @Override
        public String getJasperReportName() {
            return "estoque.jasper";
        }

        @Override
        public Map<String, Object> getParametrosExtras() {
            Map<String, Object> extras = new HashMap<>();
            extras.put("P_EMPRESA", "Matriz");
            return extras;
        }
    }

    /**
     * The annotated report adds the menu from the FrameController hook and validates required
     * fields. It sends its parameters to the manager, or to a generator of its own once one is
     * set.
     */
    @Test
    public void annotatedReportCollectsItsFieldsForTheManagerOrItsGenerator() throws Exception {
        TestManager manager = new TestManager();
        TelaController.getInstance().setManager(manager);
        List<String> menus = new ArrayList<>();
        // The hook runs while the report is built. It adds a Relatórios menu and records the
        // owner's class, which the test checks right after construction.
        FrameController.getInstance().setIFrame((bar, owner) -> {
            JMenu extra = new JMenu("Relatórios");
            bar.add(extra);
            menus.add(owner.getClass().getSimpleName());
        });
        EstoqueReport report = Gui.get(EstoqueReport::new);
        // a field whose class takes the owner window is built with it
        assertNotNull(report.arquivo);
        assertEquals(Arrays.asList("EstoqueReport"), menus);
        // The added menu is the second in the bar, at index 1.
        assertEquals("Relatórios", report.getJMenuBar().getMenu(1).getText());
        Gui.show(report);

        // With no product, Emitir lists the missing field by its messageValidate text, and the
        // manager is never called.
        Gui.click(report, "Emitir");
        Dialog validacao = Gui.dialog("Validação de parâmetros");
        assertTrue(Gui.text(validacao).contains("- Produto"));
        Gui.click(validacao, "OK");
        Gui.run(() -> {
        });
        assertTrue(manager.calls.isEmpty());

        Gui.run(() -> {
            report.tfProduto.setText("Parafuso");
            report.tfData.setValue(java.sql.Date.valueOf("2024-05-06"));
            report.cbSituacao.setSelectedItem("Inativo");
        });
        Gui.click(report, "Emitir");
        Gui.run(() -> {
        });
        // With the fields filled, the manager gets one gerarRelatorio call for estoque.jasper and
        // the dialog closes. The call carries the product text, the date in the annotated pattern,
        // the combo's code and the extra parameter.
        assertEquals(Arrays.asList("gerarRelatorio estoque.jasper"), manager.calls);
        assertEquals("Parafuso", manager.parametros.get("P_PRODUTO"));
        assertEquals("06/05/2024", manager.parametros.get("P_DATA"));
        assertEquals("I", manager.parametros.get("P_SITUACAO"));
        assertEquals("Matriz", manager.parametros.get("P_EMPRESA"));
        assertFalse(report.isDisplayable());

        List<String> gerados = new ArrayList<>();
        EstoqueReport proprio = Gui.get(EstoqueReport::new);
        Gui.run(() -> {
            // A generator set with setiGerarRelatorio takes the manager's place. It returns false
            // on its first call and true on its second, when gerados holds two entries.
            proprio.setiGerarRelatorio((Window owner, String nome, String jasper, Map<String, Object> p, Timestamp data) -> {
                gerados.add(nome + " " + jasper + " " + p.get("P_PRODUTO"));
                return gerados.size() > 1;
            });
            proprio.tfProduto.setText("Prego");
        });
        Gui.show(proprio);
        // the first report fails, so the dialog stays for another try
        Gui.click(proprio, "Emitir");
        Gui.run(() -> {
        });
        assertTrue(proprio.isDisplayable());
        Gui.click(proprio, "Emitir");
        Gui.run(() -> {
        });
        assertFalse(proprio.isDisplayable());
        // Both attempts reach the generator with the title Estoque. The manager's count stays at
        // the single call from the earlier report.
        assertEquals(Arrays.asList("Estoque estoque.jasper Prego", "Estoque estoque.jasper Prego"), gerados);
        assertEquals(1, manager.calls.size());
    }
}
