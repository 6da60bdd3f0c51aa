/*
 * Tests the display components (HTML editors and viewers, charts, the lookup field, labels and the
 * link) through the Gui helpers, mostly by clicking buttons, posting action events and waiting for
 * the dialogs they open. The lookup tests put a TestManager on the TelaController singleton, so
 * searches and search windows come from lambdas and frames made in the test. close sets that
 * manager back to null and closes windows after each test. Steps that open a modal dialog run
 * through Gui.later so the test thread is not held, and Gui.dialog then waits for the dialog by
 * its title.
 */
package dalritra.gui.components.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.text.StyleConstants;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.ui.Layer;
import org.junit.After;
import org.junit.Test;

import com.hexidec.ekit.component.JButtonNoFocus;

import dalritra.Gui;
import dalritra.TestManager;
import dalritra.exceptions.GuiException;
import dalritra.gui.PanelComponents;
import dalritra.gui.actions.AbstractDaapAction;
import dalritra.gui.actions.ComponentAction;
import dalritra.gui.components.Link.Link;
import dalritra.gui.components.chart.ChartBase;
import dalritra.gui.components.chart.IChartItem;
import dalritra.gui.components.chart.LabelEstatistica;
import dalritra.gui.components.chart.SimpleAreaChart;
import dalritra.gui.components.chart.SimpleBarChart;
import dalritra.gui.components.chart.SimpleLineChart;
import dalritra.gui.components.chart.SimplePieChart;
import dalritra.gui.components.label.Label;
import dalritra.gui.components.label.LabelBematech;
import dalritra.gui.components.label.LabelInfo;
import dalritra.gui.components.lov.ObjectLov;
import dalritra.gui.components.table.Item;
import dalritra.gui.constructor.TelaController;

public class DisplayTest {

    @After
    public void close() throws Exception {
        // The manager is held by a singleton, so a TestManager left in place would handle the
        // lookups of later tests.
        TelaController.getInstance().setManager(null);
        Gui.closeAll();
    }

    /**
     * Builds a chart item in which categoria names the series and coluna the column. The same
     * column text is also returned as lineValue, and every item has order 0.
     */
    static IChartItem item(String categoria, String coluna, double valor) {
        return new IChartItem() {
            public String categoria() {
                return categoria;
            }

            public String categoriaColumn() {
                return coluna;
            }

            public Double valor() {
                return valor;
            }

            public Integer ordem() {
                return 0;
            }

            public Comparable lineValue() {
                return coluna;
            }
        };
    }

    /**
     * Three items over two categories (2023, 2024) and two columns (Jan, Fev), so category charts
     * get two rows and two columns, and 2024 has no Fev value.
     */
    static ChartBase base() {
        ChartBase base = new ChartBase();
        base.setTitulo("Vendas");
        base.setValues(new ArrayList<>(Arrays.asList(item("2023", "Jan", 10), item("2023", "Fev", 12), item("2024", "Jan", 15))));
        return base;
    }

    /**
     * Finds the ChartPanel inside the component and returns its JFreeChart, through which the
     * plots and datasets are checked.
     */
    static JFreeChart chart(Component panel) {
        return Gui.find(panel, ChartPanel.class).getChart();
    }

    /**
     * Only visible buttons count, so a hidden button with the same tool tip is skipped. get()
     * throws NoSuchElementException when no button matches.
     */
    static AbstractButton button(JToolBar bar, String toolTip) {
        return (AbstractButton) Gui.all(bar).stream()
                .filter(c -> c instanceof AbstractButton && c.isVisible() && toolTip.equals(((AbstractButton) c).getToolTipText()))
                .findFirst().get();
    }

    @Test
    public void htmlEditorKeepsTheTextAndAppliesTheFormatButtons() throws Exception {
        // An empty editor fails valida. Once it holds text, valida passes, and
        // getValueWithoutHTMLContent removes the markup.
        HtmlEditor editor = Gui.get(HtmlEditor::new);
        try {
            editor.valida();
            fail();
        } catch (GuiException e) {
            assertEquals("Informe o Texto", e.getMessage());
        }
        Gui.run(() -> editor.setValue("<p>Ola mundo</p>"));
        editor.valida();
        assertTrue(editor.getValue().contains("Ola mundo"));
        assertEquals("Ola mundo", editor.getValueWithoutHTMLContent().trim());
        assertEquals(3, Gui.all(editor).stream().filter(c -> c instanceof JToolBar).count());

        JTextPane pane = editor.getEkitCore().getTextPane();
        // Offsets 1 to 4 of the pane select "Ola". The button whose tool tip is "Sublinhado" then
        // wraps the selection in <u>.
        Gui.run(() -> {
            pane.select(1, 4);
            for (Component c : Gui.all(editor)) {
                if (c instanceof JButtonNoFocus && "Sublinhado".equals(((JButtonNoFocus) c).getToolTipText())) {
                    ((JButtonNoFocus) c).doClick();
                }
            }
        });
        assertTrue(editor.getValue().contains("<u>"));

        // defineAsSimpleWYSIWYG hides the main and styles toolbars.
        Gui.run(editor::defineAsSimpleWYSIWYG);
        assertFalse(editor.getEkitCore().getToolBarMain(false).isVisible());
        assertFalse(editor.getEkitCore().getToolBarStyles(false).isVisible());
        // the main toolbar's buttons now sit, restyled, in the format toolbar and work on the text
        JToolBar format = editor.getEkitCore().getToolBarFormat(false);
        // The caret is moved to the end of the document first, and both list buttons then act at
        // the caret.
        Gui.run(() -> pane.setCaretPosition(pane.getDocument().getLength()));
        Gui.run(button(format, "Lista não Ordenada")::doClick);
        Gui.run(button(format, "List Ordenada")::doClick);
        assertTrue(editor.getValue().contains("<ul>") && editor.getValue().contains("<ol>"));
        Gui.run(() -> pane.select(1, 4));
        // The anchor button opens a modal dialog, so the click runs through Gui.later. The test
        // fills the dialog's text field, presses OK, and waits up to ten seconds for the click to
        // return. After that, the selected "Ola" is wrapped in a link to the typed address.
        FutureTask<Object> link = Gui.later(button(format, "Inserir Ancora")::doClick);
        Dialog address = Gui.dialog("Inserir Ancora");
        Gui.run(() -> Gui.find(address, javax.swing.JTextField.class).setText("https://example.com"));
        Gui.click(address, "OK");
        link.get(10, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(editor.getValue().contains("<a href=\"https://example.com\">Ola</a>"));
        // The source button switches between raw HTML, where the document text itself starts with
        // <html>, and text/html rendering, where the tags no longer appear in the document text.
        AbstractButton source = button(format, "Código-fonte");
        assertNotNull(source.getIcon());
        Gui.run(source::doClick);
        assertTrue(pane.getText().startsWith("<html>") && pane.getDocument().getText(0, 6).equals("<html>"));
        Gui.run(source::doClick);
        assertEquals("text/html", pane.getContentType());
        assertFalse(pane.getDocument().getText(0, pane.getDocument().getLength()).contains("<html>"));

        // Tab leaves the editor for the next field
        javax.swing.JTextField next = new javax.swing.JTextField(5);
        Gui.show(Gui.get(() -> {
            javax.swing.JPanel form = new javax.swing.JPanel();
            form.add(editor);
            form.add(next);
            return form;
        }));
        // The pane's key listeners are called directly with the Tab event. After
        // addTransferFocusTabEvent, one of them consumes it and moves focus. Focus changes
        // asynchronously, so the loop waits up to 100 × 20 ms = 2 s for the next field to own
        // focus.
        KeyEvent tab = new KeyEvent(pane, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_TAB, '\t');
        Gui.run(editor::addTransferFocusTabEvent);
        Gui.focus(pane);
        Gui.run(() -> {
            for (java.awt.event.KeyListener l : pane.getKeyListeners()) {
                l.keyPressed(tab);
            }
        });
        assertTrue(tab.isConsumed());
        for (int i = 0; i < 100 && !next.isFocusOwner(); i++) {
            Thread.sleep(20);
        }
        assertTrue(next.isFocusOwner());
        JFrame tags = Gui.get(() -> new JFrame("Tags"));
        // addEmailTagClass adds a button to the format toolbar, and clicking it shows the given
        // frame.
        Gui.run(() -> editor.addEmailTagClass(null, tags));
        AbstractButton tagButton = (AbstractButton) Gui.all(editor.getEkitCore().getToolBarFormat(false)).stream()
                .filter(c -> c instanceof AbstractButton && "Tags para uso nos e-mails".equals(((AbstractButton) c).getToolTipText()))
                .findFirst().get();
        Gui.run(tagButton::doClick);
        assertTrue(tags.isShowing());

        // SimpleHtmlEditor and HtmlView keep the text of the HTML they are given, and clear
        // empties the simple editor.
        SimpleHtmlEditor simple = Gui.get(SimpleHtmlEditor::new);
        Gui.run(() -> simple.setValue("<b>x</b>"));
        assertTrue(simple.getValue().contains("x"));
        Gui.run(simple::clear);
        assertFalse(simple.getValue().contains("x"));

        HtmlView view = Gui.get(HtmlView::new);
        Gui.run(() -> view.setValue("<i>visto</i>"));
        assertTrue(view.getValue().contains("visto"));

        // Both viewers take a title and some HTML. The dialog returns the HTML, and the frame
        // shows the heading's text.
        DialogViewHtml dialog = Gui.get(() -> new DialogViewHtml(null, "Ver", "<h1>Título</h1>"));
        assertTrue(dialog.getHtml().contains("Título"));
        FrameViewHtml frame = Gui.get(() -> new FrameViewHtml("Ver", "<h1>Quadro</h1>"));
        assertTrue(Gui.text(frame).contains("Quadro"));
    }

    @Test
    public void chartsDrawTheirItems() throws Exception {
        // In the bar chart the rows are the item categories, two here, and 15 sits at row 2024,
        // column Jan.
        SimpleBarChart bar = Gui.get(() -> new SimpleBarChart(base()));
        CategoryPlot barPlot = chart(bar).getCategoryPlot();
        assertEquals(2, barPlot.getDataset().getRowCount());
        assertEquals(15.0, barPlot.getDataset().getValue("2024", "Jan").doubleValue(), 0);

        SimpleLineChart line = Gui.get(() -> new SimpleLineChart(base()));
        Gui.run(() -> line.addDomainMarker(11));
        // addDomainMarker puts its value on the range axis as a foreground ValueMarker, which is
        // where the test reads it back.
        ValueMarker marker = (ValueMarker) chart(line).getCategoryPlot().getRangeMarkers(Layer.FOREGROUND).iterator().next();
        assertEquals(11, marker.getValue(), 0);

        SimpleAreaChart area = Gui.get(() -> new SimpleAreaChart(base()));
        assertEquals(2, chart(area).getCategoryPlot().getDataset().getColumnCount());

        SimplePieChart pie = Gui.get(() -> new SimplePieChart(base()));
        assertTrue(((PiePlot) chart(pie).getPlot()).getDataset().getItemCount() > 0);

        // LabelEstatistica shows the value in bold at the given size 24 and the title in plain 13,
        // and each font keeps its family.
        LabelEstatistica stat = Gui.get(() -> new LabelEstatistica("Total", "42", 24));
        assertTrue(Gui.text(stat).contains("42"));
        assertEquals(new java.awt.Font(stat.getValor().getFont().getName(), java.awt.Font.BOLD, 24), stat.getValor().getFont());
        assertEquals(new java.awt.Font(stat.getTitulo().getFont().getName(), java.awt.Font.PLAIN, 13), stat.getTitulo().getFont());
    }

    /**
     * The lookup reads code and description through the field names id and nome that lov() sets.
     */
    public static class Pessoa {
        public Integer id;
        public String nome;

        public Pessoa() {
        }

        Pessoa(Integer id, String nome) {
            this.id = id;
            this.nome = nome;
        }
    }

    /**
     * Sets up an ObjectLov for Pessoa, keyed by id and described by nome, and puts it in a visible
     * frame so its popups can be shown under it.
     */
    static ObjectLov lov() throws Exception {
        return Gui.get(() -> {
            ObjectLov lov = new ObjectLov();
            lov.setClasse(Pessoa.class);
            lov.setFieldCodigo("id");
            lov.setFieldDescricao("nome");
            JFrame frame = new JFrame();
            frame.add(lov);
            frame.pack();
            frame.setVisible(true);
            return lov;
        });
    }

    @Test
    public void lookupFieldFindsByCodeAndDescriptionThroughTheManager() throws Exception {
        TestManager manager = new TestManager();
        List<Pessoa> pessoas = Arrays.asList(new Pessoa(1, "Ana"), new Pessoa(2, "Anita"), new Pessoa(3, "Bruno"));
        // The example object filters by id when id is set and by name prefix when nome is set. So
        // "An" matches Ana and Anita, and an example with both fields null matches all three.
        java.util.function.Function<Object, ArrayList> busca = o -> {
            Pessoa p = (Pessoa) o;
            ArrayList found = new ArrayList();
            for (Pessoa each : pessoas) {
                if ((p.id == null || p.id.equals(each.id)) && (p.nome == null || each.nome.startsWith(p.nome))) {
                    found.add(each);
                }
            }
            return found;
        };
        manager.finder = busca;
        TelaController.getInstance().setManager(manager);
        ObjectLov lov = lov();

        // Confirming code 3 in the code field looks it up through the manager and fills both the
        // object and the description. The filter compares the code as a quoted string.
        Gui.run(() -> {
            lov.getTfCodigo().setText("3");
            lov.getTfCodigo().postActionEvent();
        });
        assertSame(pessoas.get(2), lov.getValue());
        assertEquals("Bruno", lov.getTfDescricao().getText());
        assertEquals(" and p = '3'", lov.toFilterSQL("p"));

        // a code that the primary-key action does not find selects nothing
        Gui.run(() -> {
            // A primary-key action that returns an empty list takes over from the manager for code
            // 9 and leaves no value. It is removed again so later lookups go back to the manager.
            lov.setActionPrimaryKey(new dalritra.gui.actions.ComponentAction(null, "nada") {
                public Object execute(Object obj) {
                    return new ArrayList();
                }
            });
            lov.getTfCodigo().setText("9");
            lov.getTfCodigo().postActionEvent();
            lov.setActionPrimaryKey(null);
        });
        assertNull(lov.getValue());
        // a lookup that fails is shown to the user and leaves nothing selected
        Gui.run(() -> lov.setObject(pessoas.get(2)));
        // A finder that throws makes the lookup show an "Erro!" dialog holding the exception's
        // message. That dialog blocks, so the lookup runs through Gui.later. Afterwards the
        // earlier Bruno value is gone.
        manager.finder = o -> {
            throw new IllegalStateException("Servidor fora do ar");
        };
        Gui.later(() -> {
            lov.getTfCodigo().setText("3");
            lov.getTfCodigo().postActionEvent();
        });
        Dialog erro = Gui.dialog("Erro!");
        assertTrue(Gui.text(erro).contains("Servidor fora do ar"));
        Gui.run(erro::dispose);
        assertNull(lov.getValue());
        manager.finder = busca;

        Gui.run(() -> {
            // A description with more than one match opens a popup menu listing the matches.
            // Clicking Anita sets the object and fills the code field with 2.
            lov.getTfDescricao().setText("An");
            lov.getTfDescricao().postActionEvent();
        });
        JPopupMenu popup = Gui.find(Gui.window(w -> Gui.all(w).stream().anyMatch(c -> c instanceof JPopupMenu && c.isShowing())), JPopupMenu.class);
        Gui.click(popup, "Anita");
        // The empty Gui.run lets the events queued by the click run before the asserts.
        Gui.run(() -> {
        });
        assertSame(pessoas.get(1), lov.getValue());
        assertEquals("2", lov.getTfCodigo().getText());

        // A cleared lookup fails valida with the null-field message.
        Gui.run(lov::clear);
        try {
            lov.valida();
            fail();
        } catch (GuiException e) {
            assertEquals("Campo não pode ser nulo.", e.getMessage());
        }

        // With a search screen named, the button asks the manager for that frame (logged as
        // "getFrame consultaPessoas") and shows it. resultConsulta is how the search screen hands
        // back its pick.
        JFrame search = Gui.get(() -> new JFrame("Pesquisa"));
        manager.frame = search;
        Gui.run(() -> lov.setTelaConsulta("consultaPessoas"));
        Gui.run(() -> lov.getButton().doClick());
        assertEquals("getFrame consultaPessoas", manager.calls.get(0));
        assertTrue(search.isShowing());
        Gui.run(() -> lov.resultConsulta(pessoas.get(0)));
        assertEquals("Ana", lov.getTfDescricao().getText());

        // with 20 hits the popup offers the modal search window, and what is picked there stays
        List<Pessoa> muitas = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            muitas.add(new Pessoa(10 + i, "Pessoa " + i));
        }
        // Twenty hits make the popup end with an entry that opens the manager's modal JDialog. The
        // pick is handed over with resultConsulta before the dialog is disposed, and the empty run
        // lets pending events finish before the value is checked.
        manager.finder = o -> new ArrayList(muitas);
        javax.swing.JDialog consulta = Gui.get(() -> new javax.swing.JDialog((Window) null, "Consulta", Dialog.ModalityType.APPLICATION_MODAL));
        manager.frame = consulta;
        Gui.run(() -> {
            lov.getTfDescricao().setText("Pessoa");
            lov.getTfDescricao().postActionEvent();
        });
        Gui.click(popup, "Para mais resultados refine a sua busca...");
        Gui.dialog("Consulta");
        Gui.run(() -> {
            lov.resultConsulta(muitas.get(5));
            consulta.dispose();
        });
        Gui.run(() -> {
        });
        assertSame(muitas.get(5), lov.getValue());
    }

    @Test
    public void lookupFieldTakesItsDependencyValue() throws Exception {
        // filho depends on pai and copies pai's id into its own id. With pai empty, populaObjeto
        // shows pai's message in an "Erro!" dialog, so it runs through Gui.later and the task is
        // joined after the dialog is closed. Once pai holds Pessoa 7, the object built for filho
        // carries id 7.
        ObjectLov pai = lov();
        ObjectLov filho = lov();
        Gui.run(() -> {
            filho.addDependencia(pai, "id", "id");
            pai.setMessageError("Informe o pai");
        });
        FutureTask<Object> task = Gui.later(() -> filho.populaObjeto());
        Dialog dialog = Gui.dialog("Erro!");
        assertTrue(Gui.text(dialog).contains("Informe o pai"));
        Gui.run(dialog::dispose);
        task.get();
        Gui.run(() -> pai.setObject(new Pessoa(7, "Sete")));
        Pessoa p = (Pessoa) Gui.get(filho::populaObjeto);
        assertEquals(Integer.valueOf(7), p.id);
    }

    @Test
    public void labelsFormatTheirText() throws Exception {
        // Label.italic wraps the text in HTML italic tags, while the LabelBematech variants wrap
        // it in escape sequences instead of HTML.
        assertEquals("<html><i>Nome</i></html>", Label.italic("Nome").getText());
        assertTrue(Label.bold("Nome").getFont().isBold());
        assertEquals("\u001b" + "4texto\u001b" + "5", LabelBematech.italic("texto").getText());
        assertEquals("\u001bEtexto\u001bF", LabelBematech.bold("texto").getText());
    }

    @Test
    public void infoLabelShowsItsTitleAndTextWithTheGlyph() throws Exception {
        // The glyph label holds one icon character, and its font must be able to draw it. A click
        // on the glyph opens a dialog with the title and the text, and without the word
        // "Informação".
        LabelInfo info = Gui.get(() -> new LabelInfo("Ajuda", "Texto de ajuda"));
        Label glyph = Gui.find(info, Label.class);
        assertEquals("\uf05a", glyph.getText());
        assertTrue(glyph.getFont().canDisplay('\uf05a'));
        Gui.run(() -> {
            JFrame frame = new JFrame();
            frame.add(info);
            frame.pack();
            frame.setVisible(true);
        });
        Gui.later(() -> glyph.dispatchEvent(new MouseEvent(glyph, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
        Window popup = Gui.window(w -> w instanceof Dialog && Gui.text(w).contains("Texto de ajuda"));
        assertTrue(Gui.text(popup).contains("Ajuda"));
        assertFalse(Gui.text(popup).contains("Informação"));
        // a click in the help text leaves the popup open wherever it sits
        javax.swing.JTextArea help = Gui.find(popup, javax.swing.JTextArea.class);
        Gui.run(() -> {
            popup.setLocation(300, 300);
            help.dispatchEvent(new MouseEvent(help, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
        });
        assertTrue(popup.isShowing());
    }

    /**
     * Action class found by reflection from its class name plus ".registrar". The annotated field
     * gets the panel's "nome" component, and registrar adds that field's value to feitos.
     */
    public static class Acoes extends AbstractDaapAction {
        @dalritra.annotations.Component("nome")
        public dalritra.gui.components.text.TextField nome;
        /**
         * Static, so it keeps its entries for the life of the JVM. The link test expects exactly
         * one entry.
         */
        public static List<String> feitos = new ArrayList<>();

        public Acoes(Window owner, PanelComponents panel) {
            super(owner, panel);
        }

        public Object registrar(Object obj) {
            feitos.add(nome.getValue());
            return null;
        }
    }

    @Test
    public void linkRunsItsActionOnClick() throws Exception {
        // The panel maps the name "nome" to the text field, which is how Acoes receives it. The
        // Link gets the panel and an action built from the method name, and one click calls
        // registrar once.
        PanelComponents panel = new PanelComponents();
        dalritra.gui.components.text.TextField nome = Gui.get(dalritra.gui.components.text.TextField::new);
        Gui.run(() -> nome.setText("Maria"));
        panel.put("nome", nome);
        Link link = Gui.get(Link::new);
        AbstractDaapAction acao = AbstractDaapAction.createAbstractActionFromMethod(null, panel, Acoes.class.getName() + ".registrar");
        Gui.run(() -> {
            link.setPanel(panel);
            link.setActionBotao(new ComponentAction(acao, AbstractDaapAction.getMethodName(Acoes.class.getName() + ".registrar")));
            link.addActionBotao();
            link.doClick();
        });
        assertEquals(Arrays.asList("Maria"), Acoes.feitos);
    }
}
