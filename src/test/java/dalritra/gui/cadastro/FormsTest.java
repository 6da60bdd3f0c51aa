/*
 * Drives the record forms (a dialog subclass of FrameCadastro and a frame subclass of
 * JFrameCadastro) through the real Swing event thread with the Gui helper: building, showing and
 * resizing them, then clicking buttons, calling key bindings and answering the dialogs they open.
 * ClienteForm records each insert, update, delete and refresh in its log, so the tests can check
 * both the state machine (normal, insert, update) and the order of callbacks. Other tests cover
 * the searchable field, the about menu and the Maximize menu item, and table export to Excel and
 * CSV. Static singletons set in a test are cleared after each one.
 */
package dalritra.gui.cadastro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import jxl.Workbook;

import org.junit.After;
import org.junit.Test;

import dalritra.Gui;
import dalritra.TestManager;
import dalritra.annotations.Component;
import dalritra.exceptions.GuiException;
import dalritra.gui.FrameConfig;
import dalritra.gui.components.combo.Combo;
import dalritra.gui.components.data.SQLData;
import dalritra.gui.components.table.Item;
import dalritra.gui.components.table.TableBase;
import dalritra.gui.components.table.TableModelBase;
import dalritra.gui.components.table.TotalColumnSoma;
import dalritra.gui.components.text.TextField;
import dalritra.gui.constructor.TelaController;

public class FormsTest {

    @After
    public void close() throws Exception {
        // The manager and the default frame are static and shared by every test. Without this
        // reset, a TestManager or the JFrame set by the Maximize test would still be in place for
        // the next test that never set one.
        TelaController.getInstance().setManager(null);
        FrameConfig.setFramePadrao(null);
        Gui.closeAll();
    }

    /**
     * A plain record with public fields. The search test's finder reads nome directly.
     */
    public static class Cliente {
        public String nome;
        public java.sql.Date nascimento;

        public Cliente() {
        }

        public Cliente(String nome) {
            this.nome = nome;
        }
    }

    public static class ClienteForm extends FrameCadastro {
        /**
         * Marked searchable. The search test expects Enter in this field to query the manager's
         * finder and load the hit.
         */
        @Component(value = "nome", searchable = true)
        public TextField tfNome;
        @Component("nascimento")
        public SQLData tfNascimento;
        @Component("status")
        public Combo cbStatus;
        public TableBase tabela;
        public Cliente cliente;
        /**
         * Each data callback and each refresh appends one entry here, so a test can check both
         * which callbacks ran and in what order.
         */
        public List<String> log = new ArrayList<>();
        /**
         * When set, the next insert fails, so the test can check how the form handles a rejected
         * save.
         */
        public boolean recusar;
        /**
         * When set, the form refuses to close through Voltar or the title-bar close.
         */
        public boolean manter;

        public ClienteForm(Window owner) {
            super(owner, false);
            cbStatus.setItens("A,Ativo;I,Inativo");
            // Columns Nome and Valor read the nome and valor properties of each row, with widths
            // 100 and 60.
            tabela = new TableBase(new TableModelBase(new ArrayList(), new String[] {"Nome", "Valor"}, new String[] {"nome", "valor"}),
                    new Integer[] {100, 60}, new Integer[0], false);
            panelCenter.setLayout(new GridBagLayout());
            panelCenter.add(new javax.swing.JLabel("Nome"), label().pos(0, 0));
            panelCenter.add(tfNome, grid().pos(0, 1).fill().expandHorizontal());
            panelCenter.add(tfNascimento, grid().pos(1, 1).west());
            panelCenter.add(cbStatus, grid().pos(2, 1).west());
            panelCenter.add(new JScrollPane(tabela), grid().pos(3, 0).width(2).fill().expand());
            // The title and message given here are what the first test reads back from getTitle
            // and lMessage.
            initTelaInfo("Clientes", "Cadastro de clientes", "inform.png");
            setSize(500, 400);
        }

        @Override
        public boolean actionVoltar(ActionEvent ae) {
            // With manter true the expression stops before the super call, so the form is never
            // closed.
            return !manter && super.actionVoltar(ae);
        }

        @Override
        protected boolean validaCampos() {
            // An empty name fails validation with a red message. The rejected-save test reads that
            // message and checks that the form stays in insert mode.
            if (tfNome.getValue().isEmpty()) {
                setOutputMessage("Informe o nome.", Color.RED, ERROR);
                return false;
            }
            return true;
        }

        @Override
        protected void insertData() throws Exception {
            // The thrown GuiException is expected to surface as an "Erro!" dialog containing this
            // text, with the form left in insert mode and the typed name kept.
            if (recusar) {
                throw new GuiException("Cliente já existe.");
            }
            cliente = new Cliente(tfNome.getValue());
            log.add("insert " + cliente.nome);
        }

        @Override
        protected void updateData() {
            cliente.nome = tfNome.getValue();
            log.add("update " + cliente.nome);
        }

        @Override
        protected void deleteData() {
            log.add("delete " + cliente.nome);
            cliente = null;
        }

        @Override
        public void refreshCampos() {
            log.add("refresh");
            // The field is only overwritten in the normal state. During an insert or an edit the
            // user's text survives a refresh, and a cancel restores the saved name.
            if (estado == ESTADO_NORMAL) {
                tfNome.setText(cliente == null ? "" : cliente.nome);
            }
        }

        @Override
        public Object newInstanceObject() {
            return new Cliente();
        }

        @Override
        public Object getObjeto() {
            return cliente;
        }

        @Override
        public void setObjeto(Object objeto) {
            // The searchable field hands the chosen Cliente here. Refreshing right away shows its
            // name.
            cliente = (Cliente) objeto;
            refreshCampos();
        }

        @Override
        public void constructMenu(JMenuBar menuBar, FrameCadastro cadastro) {
        }

        @Override
        protected void sobreEsteRegistro() {
            // A null record passes null instead of throwing. The about test expects the manager to
            // log "sobreEsteRegistro Ana".
            showSobreEsteRegistro(cliente == null ? null : cliente.nome);
        }

        @Override
        public java.awt.Component getComponente() {
            return getContentPane();
        }

        @Override
        public void refreshItem(Map map) {
        }
    }

    /**
     * Builds the form on the Swing thread, shows it, then settles its size, so every test starts
     * from a 500 x 400 window.
     */
    static ClienteForm form() throws Exception {
        ClienteForm form = Gui.get(() -> new ClienteForm(null));
        Gui.show(form);
        resize(form);
        return form;
    }

    /** Sizes the window as the example does and waits until X has answered every size asked. */
    static void resize(Window window) throws Exception {
        // The size is set again after showing because the window manager may change it while the
        // window is being mapped. waitForIdle blocks until the event queue has drained.
        Gui.run(() -> window.setSize(500, 400));
        new java.awt.Robot().waitForIdle();
    }

    /** Presses the shortcut on the window, as the user does. */
    static void press(JRootPane root, int key, int modifiers) throws Exception {
        Gui.run(() -> {
            // Reads the binding registered for the focused window rather than posting a real key
            // event, so the test does not depend on which component holds focus. A missing binding
            // leaves the action null and the call throws.
            Object name = root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke(key, modifiers));
            root.getActionMap().get(name).actionPerformed(new ActionEvent(root, 0, ""));
        });
    }

    /** The six buttons sit in one row of the 500 px form, in the documented order. */
    static void assertButtonBar(javax.swing.JPanel bar) throws Exception {
        List<String> order = Gui.get(() -> {
            // The buttons are sorted by x so the order on screen is checked, not the order in the
            // container. For example, Apagar at x=5 comes before Inserir at x=80.
            List<java.awt.Component> buttons = new ArrayList<>(Arrays.asList(bar.getComponents()));
            buttons.sort((a, b) -> a.getX() - b.getX());
            List<String> texts = new ArrayList<>();
            for (java.awt.Component b : buttons) {
                // Every button shares the first button's y, meaning they sit in one row. Its right
                // edge must not pass the bar's width, so none is clipped.
                assertEquals(buttons.get(0).getY(), b.getY());
                assertTrue(b.getX() + b.getWidth() <= bar.getWidth());
                texts.add(((javax.swing.AbstractButton) b).getText().trim());
            }
            return texts;
        });
        assertEquals(Arrays.asList("Apagar", "Inserir", "Editar", "Salvar", "Cancelar", "Voltar"), order);
    }

    @Test
    public void recordFormGoesThroughInsertEditSaveCancelAndDelete() throws Exception {
        // The TestManager keeps the calls that the form forwards to the controller's manager.
        TelaController.getInstance().setManager(new TestManager());
        ClienteForm form = form();
        assertButtonBar(form.panelSouth);
        assertEquals("Clientes", form.getTitle());
        assertEquals("Cadastro de clientes", form.lMessage.getText());
        assertTrue(form.getBtInsert().isEnabled());
        assertFalse(form.getBtSalvar().isEnabled());

        Gui.click(form, "Inserir");
        // An empty Gui.run sits between the click and the checks, so work the click queued on the
        // Swing thread is done before the state is read.
        Gui.run(() -> {
        });
        assertEquals(FrameCadastro.ESTADO_INSERT, form.getEstado());
        assertTrue(form.getBtSalvar().isEnabled());
        Gui.type(form.tfNome, "Ana");
        Gui.click(form, "Salvar");
        Gui.run(() -> {
        });
        assertEquals(FrameCadastro.ESTADO_NORMAL, form.getEstado());
        // Trace: Inserir refreshes once, Salvar calls insertData ("insert Ana") and then refreshes
        // again, giving three entries.
        assertEquals(Arrays.asList("refresh", "insert Ana", "refresh"), form.log);

        // Ctrl+E starts an edit and Ctrl+S saves it through updateData, which copies "Ana Maria"
        // into the record.
        press(form.getRootPane(), KeyEvent.VK_E, InputEvent.CTRL_MASK);
        assertEquals(FrameCadastro.ESTADO_UPDATE, form.getEstado());
        Gui.run(() -> form.tfNome.setText("Ana Maria"));
        press(form.getRootPane(), KeyEvent.VK_S, InputEvent.CTRL_MASK);
        assertEquals("Ana Maria", form.cliente.nome);
        assertEquals(FrameCadastro.ESTADO_NORMAL, form.getEstado());

        press(form.getRootPane(), KeyEvent.VK_I, InputEvent.CTRL_MASK);
        Gui.run(() -> form.tfNome.setText("Rascunho"));
        press(form.getRootPane(), KeyEvent.VK_ESCAPE, 0);
        assertEquals(FrameCadastro.ESTADO_NORMAL, form.getEstado());
        assertEquals("Ana Maria", form.tfNome.getText());

        Gui.click(form, "Apagar");
        // Deleting asks for confirmation in an "Excluir" dialog. Only after "Sim" does deleteData
        // clear the record.
        Gui.click(Gui.dialog("Excluir"), "Sim");
        Gui.run(() -> {
        });
        assertNull(form.cliente);
        assertTrue(form.log.contains("delete Ana Maria"));

        // an override of Voltar that refuses keeps the title-bar close from closing the form
        Gui.run(() -> {
            form.manter = true;
            // WINDOW_CLOSING is sent as the title-bar close would send it. With manter set, the
            // window must still be showing afterwards.
            form.dispatchEvent(new java.awt.event.WindowEvent(form, java.awt.event.WindowEvent.WINDOW_CLOSING));
        });
        assertTrue(form.isShowing());
        Gui.run(() -> form.manter = false);
        Gui.click(form, "Voltar");
        Gui.run(() -> {
        });
        // Once Voltar is allowed, the form is disposed, so it is no longer displayable.
        assertFalse(form.isDisplayable());
    }

    @Test
    public void rejectedSavesKeepTheFormInItsStateWithTheMessage() throws Exception {
        // No manager is set here, so this test only relies on validation and insertData.
        ClienteForm form = form();
        Gui.click(form, "Inserir");
        // Saving with an empty name fails validaCampos before insertData runs.
        Gui.click(form, "Salvar");
        Gui.run(() -> {
        });
        assertEquals(FrameCadastro.ESTADO_INSERT, form.getEstado());
        assertEquals("Informe o nome.", form.lMessage.getText());
        assertEquals(Color.RED, form.lMessage.getForeground());

        form.recusar = true;
        Gui.run(() -> form.tfNome.setText("Ana"));
        Gui.click(form, "Salvar");
        // The modal error dialog has to be disposed before the form can be read again.
        Dialog error = Gui.dialog("Erro!");
        assertTrue(Gui.text(error).contains("Cliente já existe."));
        Gui.run(error::dispose);
        assertEquals(FrameCadastro.ESTADO_INSERT, form.getEstado());
        assertEquals("Ana", form.tfNome.getText());
    }

    @Test
    public void searchableFieldFillsTheFormOrOffersTheHits() throws Exception {
        TestManager manager = new TestManager();
        List<Cliente> clientes = Arrays.asList(new Cliente("Ana"), new Cliente("Anita"), new Cliente("Bruno"));
        // The finder returns every client whose name starts with the typed prefix: "Br" finds only
        // Bruno, while "An" finds Ana and Anita.
        manager.finder = o -> {
            ArrayList found = new ArrayList();
            for (Cliente c : clientes) {
                if (c.nome.startsWith(((Cliente) o).nome)) {
                    found.add(c);
                }
            }
            return found;
        };
        TelaController.getInstance().setManager(manager);
        ClienteForm form = form();
        Gui.run(() -> {
            form.tfNome.setText("Br");
            // postActionEvent acts as Enter in the field and starts the search.
            form.tfNome.postActionEvent();
        });
        // A single hit is loaded straight into the form with no choice offered.
        assertSame(clientes.get(2), form.cliente);

        Gui.run(() -> {
            form.tfNome.setText("An");
            form.tfNome.postActionEvent();
        });
        // With two hits a popup lists them. The window holding the showing JPopupMenu is located
        // first, then the menu inside it.
        JPopupMenu popup = Gui.find(Gui.window(w -> Gui.all(w).stream().anyMatch(c -> c instanceof JPopupMenu && c.isShowing())), JPopupMenu.class);
        assertEquals(2, popup.getComponentCount());
        Gui.click(popup, "Anita");
        Gui.run(() -> {
        });
        assertSame(clientes.get(1), form.cliente);
    }

    /**
     * Only the first menu of the bar is searched. An AssertionError carrying the text marks a
     * missing item.
     */
    static JMenuItem menu(JMenuBar bar, String text) {
        for (java.awt.Component c : bar.getMenu(0).getMenuComponents()) {
            if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
                return (JMenuItem) c;
            }
        }
        throw new AssertionError(text);
    }

    @Test
    public void aboutMenuShowsTheScreenTheRecordAndPlacesTheWindow() throws Exception {
        TestManager manager = new TestManager();
        TelaController.getInstance().setManager(manager);
        ClienteForm form = form();
        form.cliente = new Cliente("Ana");
        JMenuBar bar = form.getJMenuBar();

        // Gui.later is used because the "Sobre esta tela!" dialog is modal and would block a
        // synchronous run until closed.
        Gui.later(menu(bar, "Tela")::doClick);
        Dialog tela = Gui.dialog("Sobre esta tela!");
        assertTrue(Gui.text(tela).contains(ClienteForm.class.getName()));
        Gui.click(tela, "OK");

        Gui.run(menu(bar, "Registro")::doClick);
        Gui.run(menu(bar, "Minimize")::doClick);
        Gui.run(menu(bar, "Anexar ao Desktop")::doClick);
        // These three items only forward to the manager, which records each call in order.
        assertEquals(Arrays.asList("sobreEsteRegistro Ana", "minimizeDialog", "addItemDesktop"), manager.calls);

        Gui.run(menu(bar, "Maximize")::doClick);
        // With no default frame set, Maximize leaves the 500 px width as it was.
        assertEquals(500, form.getWidth());
        FrameConfig.setFramePadrao(new JFrame());
        Gui.run(menu(bar, "Maximize")::doClick);
        new java.awt.Robot().waitForIdle();
        // With a default frame set, the form is stretched to the screen width minus 50 px and
        // placed at (10, 10). On a 1920 px screen the width becomes 1870.
        assertEquals(java.awt.Toolkit.getDefaultToolkit().getScreenSize().width - 50, form.getWidth());
        assertEquals(new java.awt.Point(10, 10), form.getLocation());
    }

    static File chooseFile(String suffix) throws Exception {
        // Each run writes to a fresh temporary file, which is then chosen in the "Salvar" dialog
        // that the export opens.
        File file = File.createTempFile("saida", suffix);
        JFileChooser chooser = Gui.find(Gui.dialog("Salvar"), JFileChooser.class);
        Gui.run(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        return file;
    }

    @Test
    public void formTableExportsToExcelFromTheMenuAndCtrlF7() throws Exception {
        ClienteForm form = form();
        Gui.run(() -> form.tabela.setDados(new ArrayList<>(Arrays.asList(new Item("a", 1, 1.5), new Item("b", 2, 2.5)))));
        // Runs later because the save dialog is modal. chooseFile answers it from the test thread.
        Gui.later(menu(form.getJMenuBar(), "Exportar a tabela para Excel")::doClick);
        File file = chooseFile(".xls");
        // After writing, the export offers to open the file. The test declines.
        Gui.declineOpenFile();
        // Row 0 holds the header, so the second item's name "b" sits at column 0, row 2.
        assertEquals("b", Workbook.getWorkbook(file).getSheet(0).getCell(0, 2).getContents());

        FutureTask<Object> shortcut = Gui.later(() -> {
            // Ctrl+F7 is bound on the table itself, not on the form's root pane.
            Object name = form.tabela.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke(KeyEvent.VK_F7, InputEvent.CTRL_MASK));
            form.tabela.getActionMap().get(name).actionPerformed(new ActionEvent(form.tabela, 0, ""));
        });
        File second = chooseFile(".xls");
        Gui.click(Gui.dialog("Informação!"), "OK");
        Gui.declineOpenFile();
        // without a desktop to open the folder, the table reports that as an export error
        Window notice = Gui.window(w -> w instanceof Dialog && "Informação!".equals(((Dialog) w).getTitle()), 3000);
        if (notice != null) {
            Gui.click(notice, "OK");
        }
        shortcut.get(10, TimeUnit.SECONDS);
        // A header row plus the two items gives three rows.
        assertEquals(3, Workbook.getWorkbook(second).getSheet(0).getRows());

        // Exporting an empty table stops with an information message before any file dialog.
        Gui.run(form.tabela::clear);
        Gui.later(menu(form.getJMenuBar(), "Exportar a tabela para Excel")::doClick);
        Dialog empty = Gui.dialog("Informação!");
        assertTrue(Gui.text(empty).contains("A tabela selecionada não possui dados."));
        Gui.click(empty, "OK");
    }

    @Test
    public void csvExportWritesEveryRowTheTableShows() throws Exception {
        // Empty width arrays leave the column widths at their defaults.
        TableBase table = Gui.get(() -> new TableBase(new TableModelBase(new ArrayList(), new String[] {"Nome", "Valor"},
                new String[] {"nome", "valor"}), new Integer[0], new Integer[0], false));
        Gui.run(() -> {
            // The total column sums valor: 1.5 + 2.5 gives the closing line ";4.0", whose name
            // cell is empty.
            table.addTotalColumn("Valor", new TotalColumnSoma("valor"));
            table.setDados(new ArrayList<>(Arrays.asList(new Item("a", 1, 1.5), new Item("b", 2, 2.5))));
        });
        // The null parent shows that the export works without a window. It runs later because it
        // blocks on modal dialogs.
        FutureTask<Object> export = Gui.later(() -> JFrameCadastro.serializeTableAsCSVFile(null, table));
        // The delimiter is asked for first. ";" is then used between cells in each line.
        Dialog delimiter = Gui.dialog("Informe o caracter de separação do arquivo CSV.");
        Gui.run(() -> Gui.find(delimiter, JTextField.class).setText(";"));
        Gui.click(delimiter, "OK");
        File file = chooseFile(".csv");
        Gui.declineOpenFile();
        Window error = Gui.window(w -> w instanceof Dialog && "Erro!".equals(((Dialog) w).getTitle()), 3000);
        if (error != null) {
            Gui.run(error::dispose);
        }
        export.get(10, TimeUnit.SECONDS);
        // The file is read as ISO-8859-1 and must contain exactly the two item lines and the total
        // line.
        assertEquals(Arrays.asList("a;1.5", "b;2.5", ";4.0"), Files.readAllLines(file.toPath(), StandardCharsets.ISO_8859_1));

        // A table made with the no-argument constructor has no data, so the CSV export stops with
        // the same message as the Excel one.
        TableBase empty = Gui.get(TableBase::new);
        FutureTask<Object> nothing = Gui.later(() -> JFrameCadastro.serializeTableAsCSVFile(null, empty));
        Dialog info = Gui.dialog("Informação!");
        assertTrue(Gui.text(info).contains("A tabela selecionada não possui dados."));
        Gui.click(info, "OK");
        nothing.get(10, TimeUnit.SECONDS);
    }

    /**
     * The frame variant needs no getObjeto or setObjeto. The test only follows its log through the
     * cycle.
     */
    public static class ClienteFrame extends JFrameCadastro {
        public TextField tfNome = new TextField();
        public List<String> log = new ArrayList<>();

        public ClienteFrame() {
            super(null, false);
            panelCenter.add(tfNome, grid().pos(0, 0).fill().expandHorizontal());
            initTelaInfo("Clientes", "Quadro de clientes", null);
        }

        @Override
        protected void insertData() {
            log.add("insert " + tfNome.getValue());
        }

        @Override
        protected void updateData() {
            log.add("update " + tfNome.getValue());
        }

        @Override
        protected void deleteData() {
            log.add("delete");
        }

        @Override
        public void refreshCampos() {
        }

        @Override
        public void constructMenu(JMenuBar menuBar, Window owner) {
        }

        @Override
        protected void sobreEsteRegistro() {
        }

        @Override
        public java.awt.Component getComponente() {
            return getContentPane();
        }

        @Override
        public void refreshItem(Map map) {
        }
    }

    @Test
    public void recordFrameGoesThroughTheSameCycle() throws Exception {
        ClienteFrame frame = Gui.get(ClienteFrame::new);
        Gui.show(frame);
        resize(frame);
        assertButtonBar(frame.panelSouth);
        Gui.click(frame, "Inserir");
        Gui.run(() -> frame.tfNome.setText("Ana"));
        Gui.click(frame, "Salvar");
        Gui.click(frame, "Editar");
        Gui.run(() -> frame.tfNome.setText("Bia"));
        // Ctrl+Enter saves the edit here, just as the Salvar button did for the insert.
        press(frame.getRootPane(), KeyEvent.VK_ENTER, InputEvent.CTRL_MASK);
        Gui.click(frame, "Apagar");
        Gui.click(Gui.dialog("Excluir"), "Sim");
        Gui.run(() -> {
        });
        assertEquals(Arrays.asList("insert Ana", "update Bia", "delete"), frame.log);
        assertEquals(JFrameCadastro.ESTADO_NORMAL, frame.getEstado());
        Gui.run(menu(frame.getJMenuBar(), "Minimize")::doClick);
        // The Minimize item iconifies the frame itself rather than calling a manager.
        assertEquals(JFrame.ICONIFIED, frame.getExtendedState());
        // Escape in the normal state closes the frame, so it is no longer displayable.
        press(frame.getRootPane(), KeyEvent.VK_ESCAPE, 0);
        assertFalse(frame.isDisplayable());
    }
}
