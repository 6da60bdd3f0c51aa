/*
 * Exercises assorted components on the Swing thread through the Gui helper: attachment and message
 * cards, file and colour choosers, the multi-file chooser and the file field with their limits,
 * the image viewer, the webcam capture window, panels, tabs, the loader, popups, video tags, the
 * satisfaction rating and glyph labels. Modal dialogs are opened with Gui.later or on a separate
 * thread, then found by title and answered from the test thread. Files come from fresh temporary
 * directories, with exact sizes where a limit is tested. Every window left open is closed after
 * each test.
 */
package dalritra.gui.components.chooser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

import dalritra.Gui;
import dalritra.exceptions.GuiException;
import dalritra.gui.components.embed.EmbeddedMediaUtil;
import dalritra.gui.components.imageviewer.FrameImageViewer;
import dalritra.gui.components.imageviewer.IImageViewer;
import dalritra.gui.components.label.Label;
import dalritra.gui.components.loader.Loader;
import dalritra.gui.components.panel.Panel;
import dalritra.gui.components.panel.PanelContainer;
import dalritra.gui.components.panel.SplitPanel;
import dalritra.gui.components.panel.TaskPanel;
import dalritra.gui.components.popup.PopupFactory;
import dalritra.gui.components.popup.PopupListener;
import dalritra.gui.components.sat.SatisfactionComponent;
import dalritra.gui.components.scroll.Scroll;
import dalritra.gui.components.tabbed.CloseTabButton;
import dalritra.gui.components.tabbed.Tabbed;
import dalritra.gui.components.text.FileField;
import dalritra.gui.components.text.TextField;
import dalritra.gui.glyphs.fontawesome.FontAwesomeFactory;
import dalritra.gui.glyphs.fontawesome.FontAwesomeIcon;
import dalritra.gui.images.FrameWebcamDevStream;
import dalritra.lib.gui.panel.PanelMotion;

public class OtherComponentsTest {

    @After
    public void close() throws Exception {
        Gui.closeAll();
    }

    static File file(String name, long size) throws Exception {
        // Each call makes its own temporary directory, so the same name can be created twice
        // without clashing. setLength gives the file exactly the requested size.
        File file = new File(Files.createTempDirectory("anexo").toFile(), name);
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.setLength(size);
        }
        return file;
    }

    static void pick(File file) throws Exception {
        // Gui.chooser returns the chooser that the preceding Gui.later call opened. Approving it
        // works like the user pressing Open.
        JFileChooser chooser = Gui.chooser();
        Gui.run(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
    }

    @Test
    public void attachmentsAndMessagesShowTheirAuthorFileAndText() throws Exception {
        Timestamp quando = Timestamp.valueOf("2024-06-05 10:30:00");
        File pdf = file("contrato-de-prestacao-de-servicos-2024.pdf", 10);
        AnexoComponent anexo = Gui.get(() -> new AnexoComponent(null, "Ana Souza", quando, 1, pdf, false, false, true));
        String text = Gui.text(anexo);
        // The card shows only the first word of the author's name, followed by the timestamp as
        // day/month/year hour:minute.
        assertTrue(text, text.contains("Ana 05/06/2024 10:30"));
        // The long file name is cut to its first 30 characters, with "..." added.
        assertTrue(text, text.contains("contrato-de-prestacao-de-servi..."));
        assertSame(pdf, anexo.getArchive());

        // This layout takes a file name and a size instead of a File, so getArchive has nothing to
        // return and gives null.
        AnexoComponentLayout2 anexo2 = Gui.get(() -> new AnexoComponentLayout2(null, "Bruno Lima", quando, 2, "planilha.xls", 2048, false, true, false));
        // In this layout the name is padded and the card is tagged "(Anexo)", and messages are
        // tagged "(Mensagem)".
        assertTrue(Gui.text(anexo2).contains("Bruno   05/06/2024 10:30 (Anexo)"));
        assertNull(anexo2.getArchive());

        MessageComponent mensagem = Gui.get(() -> new MessageComponent(null, "Carla Dias", quando, "<b>Bom dia</b>", false, true));
        assertTrue(mensagem.getMensagem().getText().contains("Bom dia"));
        assertTrue(Gui.text(mensagem).contains("Carla   05/06/2024 10:30 (Mensagem)"));
    }

    @Test
    public void choosersGiveTheFileOrColorPicked() throws Exception {
        File doc = file("nota.txt", 5);
        OpenFile open = Gui.get(OpenFile::new);
        Gui.show(open);
        // The button opens a modal chooser, so the click runs later while pick answers it.
        Gui.later(() -> open.getButton().doClick());
        pick(doc);
        Gui.run(() -> {
        });
        // The value is the absolute path, and getSelectedFile returns an equal File.
        assertEquals(doc.getAbsolutePath(), open.getValue());
        assertEquals(doc, open.getSelectedFile());

        ColorComponent color = Gui.get(ColorComponent::new);
        Gui.show(color);
        // A click count of 2 makes this a double click, which opens the "Selecione a Cor!" dialog.
        Gui.later(() -> color.dispatchEvent(new MouseEvent(color, MouseEvent.MOUSE_CLICKED, 0, 0, 2, 2, 1, false)));
        Dialog dialog = Gui.dialog("Selecione a Cor!");
        Gui.run(() -> Gui.find(dialog, JColorChooser.class).setColor(new Color(255, 128, 0)));
        Gui.click(dialog, "OK");
        Gui.run(() -> {
        });
        // The chosen colour is stored as its red, green and blue parts joined with commas.
        assertEquals("255,128,0", color.getValue());
    }

    @Test
    public void multiFileChooserKeepsItsLimits() throws Exception {
        // The limits here are 1 MB per file and 2 files, as the two messages below confirm.
        MultiFileChooser multi = Gui.get(() -> new MultiFileChooser(null, 1, 2));
        Gui.show(multi);
        // The component with a drop target is the add area. Clicking it opens a file chooser.
        JComponent area = (JComponent) Gui.all(multi).stream().filter(c -> c.getDropTarget() != null).findFirst().get();
        Runnable add = () -> area.dispatchEvent(new MouseEvent(area, MouseEvent.MOUSE_CLICKED, 0, 0, 2, 2, 1, false));
        Gui.later(add);
        pick(file("a.pdf", 100));
        Gui.later(add);
        // The file is 1 048 577 bytes, one byte over 1 MB, so it is refused and not added.
        pick(file("grande.pdf", 1024 * 1024 + 1));
        Dialog tooLarge = Gui.dialog("Informação!");
        assertTrue(Gui.text(tooLarge).contains("excede o tamanho máximo permitido de 1 mega"));
        Gui.click(tooLarge, "OK");
        Gui.later(add);
        pick(file("b.pdf", 100));
        Gui.later(add);
        // A third file exceeds the limit of 2 items and is refused, leaving a.pdf and b.pdf.
        pick(file("c.pdf", 100));
        Dialog tooMany = Gui.dialog("Informação!");
        assertTrue(Gui.text(tooMany).contains("limite máximo permitido de 2 itens"));
        Gui.click(tooMany, "OK");
        Gui.run(() -> {
        });
        assertEquals(Arrays.asList("a.pdf", "b.pdf"), names(multi.getSelectedFiles()));
        // the "..." column numbers the rows from 1
        assertEquals(2, Gui.get(() -> Gui.find(multi, dalritra.gui.components.table.TableBase.class).getValueAt(1, 0)));

        MultiFileChooser pdfs = Gui.get(() -> new MultiFileChooser(null));
        Gui.run(() -> pdfs.setAllowedExtensions(".pdf"));
        JComponent pdfArea = (JComponent) Gui.all(pdfs).stream().filter(c -> c.getDropTarget() != null).findFirst().get();
        // the drop waits on the error dialog, so it runs apart from the test
        FutureTask<Object> drop = new FutureTask<>(() -> {
            Gui.drop(pdfArea, file("ok.pdf", 1), file("virus.exe", 1), file("foto.png", 1));
            return null;
        });
        new Thread(drop).start();
        Dialog wrong = Gui.dialog("Erro!");
        assertTrue(Gui.text(wrong).contains("não possui uma extensão válida"));
        Gui.run(wrong::dispose);
        drop.get(10, TimeUnit.SECONDS);
        // Of the three dropped files only the .pdf is accepted.
        assertEquals(Arrays.asList("ok.pdf"), names(pdfs.getSelectedFiles()));
    }

    static List<String> names(List<File> files) {
        List<String> names = new ArrayList<>();
        files.forEach(f -> names.add(f.getName()));
        return names;
    }

    @Test
    public void fileFieldTakesADroppedFileWithAnAllowedExtension() throws Exception {
        FileField field = Gui.get(() -> new FileField(null));
        List<String> calls = new ArrayList<>();
        Gui.run(() -> {
            field.setAllowedExtensions(".pdf");
            field.addAfterFileSelectionListener(e -> calls.add("selecionado"));
        });
        JComponent target = (JComponent) Gui.all(field).stream().filter(c -> c.getDropTarget() != null).findFirst().get();
        File pdf = file("laudo.pdf", 3);
        // A field with its state set to false ignores the drop: the value stays null and the
        // listener is not called.
        Gui.run(() -> field.setState(false));
        Gui.drop(target, pdf);
        assertNull(field.getValue());
        Gui.run(() -> field.setState(true));
        Gui.drop(target, pdf);
        assertEquals(pdf, field.getValue());
        // The listener fires once, for the drop made after the state is set back to true.
        assertEquals(Arrays.asList("selecionado"), calls);
    }

    static IImageViewer image(String descricao, int size) {
        // An all-black square image of the given size. Its width is how the preview label is found
        // below.
        ImageIcon icon = new ImageIcon(new java.awt.image.BufferedImage(size, size, java.awt.image.BufferedImage.TYPE_INT_RGB));
        return new IImageViewer() {
            public ImageIcon image() {
                return icon;
            }

            public String descricao() {
                return descricao;
            }
        };
    }

    @Test
    public void imageViewerShowsZoomsExpandsAddsAndRemoves() throws Exception {
        FrameImageViewer viewer = Gui.get(() -> new FrameImageViewer(null, false));
        List<String> acoes = new ArrayList<>();
        IImageViewer praia = image("Praia", 100);
        Gui.run(() -> {
            viewer.setImagens(new ArrayList<>(Arrays.asList(praia, image("Serra", 60))));
            viewer.setActionAdicionar(() -> acoes.add("adicionar"));
            viewer.setActionRemover(() -> acoes.add("remover " + viewer.getSelectedImage().descricao()));
        });
        Gui.show(viewer);
        dalritra.gui.components.table.TableBase table = Gui.find(viewer, dalritra.gui.components.table.TableBase.class);
        // Selecting row 0 shows Praia, the 100 px image, in the preview.
        Gui.run(() -> table.setRowSelectionInterval(0, 0));
        JLabel preview = (JLabel) Gui.all(viewer).stream()
                .filter(c -> c instanceof JLabel && ((JLabel) c).getIcon() != null && ((JLabel) c).getIcon().getIconWidth() == 100).findFirst().get();
        Gui.click(viewer, "Zoom (+)");
        Gui.run(() -> {
        });
        // One Zoom (+) click takes the 100 px preview to 120 px.
        assertEquals(120, preview.getIcon().getIconWidth());
        Gui.click(viewer, "Adicionar");
        Gui.click(viewer, "Remover");
        Gui.run(() -> {
        });
        // The remove action reads the selected image at the moment it is clicked, which is still
        // Praia.
        assertEquals(Arrays.asList("adicionar", "remover Praia"), acoes);
        Gui.run(() -> viewer.removeItem(praia));
        assertEquals(1, table.getRowCount());
        Gui.run(() -> table.setRowSelectionInterval(0, 0));
        // Expandir opens a frame titled with the selected image's description. Gui.window waits
        // for it.
        Gui.click(viewer, "Expandir");
        Gui.window(w -> w instanceof JFrame && "Serra".equals(((JFrame) w).getTitle()));
    }

    @Test
    public void webcamCaptureSavesTheFrameAndHandsItOn() throws Exception {
        File foto = new File(System.getProperty("java.io.tmpdir"), "fotoTmp.jpg");
        // The file is deleted first, so the length check proves that this capture wrote it.
        foto.delete();
        List<File> capturas = new ArrayList<>();
        FrameWebcamDevStream webcam = Gui.get(() -> new FrameWebcamDevStream(null, null, capturas::add));
        // without a device the user is told, and the capture still works
        Gui.later(webcam::startCapture);
        Dialog semCamera = Gui.dialog("Erro!");
        assertTrue(Gui.text(semCamera).contains("Webcam"));
        Gui.click(semCamera, "OK");
        Gui.run(() -> {
        });
        assertTrue(webcam.isShowing());
        Gui.click(webcam, "Capturar Imagem");
        Gui.run(() -> {
        });
        // The capture passes the saved file to the consumer once, and then the window is disposed.
        assertEquals(Arrays.asList(foto), capturas);
        assertTrue(foto.length() > 0);
        assertFalse(webcam.isDisplayable());
    }

    public static class PainelIniciado extends Panel {
        /**
         * A static counter read right after the only construction of this class in the test.
         */
        public static int iniciados;
        List<String> passos = new ArrayList<>();

        @PostConstruct
        private void iniciar() {
            passos.add("iniciado");
            iniciados++;
        }
    }

    @Test
    public void panelsArrangeTheirContent() throws Exception {
        PainelIniciado iniciado = Gui.get(PainelIniciado::new);
        Gui.run(() -> {
        });
        assertEquals(1, PainelIniciado.iniciados);
        // @PostConstruct runs after the subclass's own fields are set
        assertEquals(Arrays.asList("iniciado"), iniciado.passos);
        Gui.run(iniciado::setTransparentBackground);
        assertFalse(iniciado.isOpaque());

        SplitPanel split = Gui.get(SplitPanel::new);
        JLabel esquerda = new JLabel("esquerda");
        JLabel direita = new JLabel("direita");
        Gui.run(() -> {
            // The text "h" gives a horizontal split. The second item added becomes the right
            // component.
            split.setText("h");
            split.addItem(esquerda);
            split.addItem(direita);
            // "location=120" sets the divider position.
            split.setItens("location=120");
        });
        assertEquals(JSplitPane.HORIZONTAL_SPLIT, split.getOrientation());
        assertSame(direita, split.getRightComponent());
        assertEquals(120, split.getDividerLocation());

        PanelContainer container = Gui.get(PanelContainer::new);
        TaskPanel task = Gui.get(TaskPanel::new);
        Gui.run(() -> {
            task.setText("Filtros");
            // "collapsed" starts the task panel closed.
            task.setItens("collapsed");
            container.add(task, null);
        });
        assertTrue(task.isCollapsed());
        assertTrue(Gui.all(container).contains(task));

        PanelMotion motion = Gui.get(PanelMotion::new);
        Gui.run(() -> {
            motion.setBounds(10, 10, 50, 50);
            motion.dispatchEvent(new MouseEvent(motion, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false));
            // A press at (5, 5) followed by a drag to (25, 15) is a move of (20, 10). From (10,
            // 10) the panel ends at (30, 20).
            motion.dispatchEvent(new MouseEvent(motion, MouseEvent.MOUSE_DRAGGED, 0, 0, 25, 15, 1, false));
        });
        assertEquals(new java.awt.Point(30, 20), motion.getLocation());

        Scroll scroll = Gui.get(() -> new Scroll(new JLabel("conteúdo")));
        // The titled panel contains the scroll pane itself.
        Panel titled = Gui.get(() -> scroll.asBorderedTitlePanel("Título"));
        assertTrue(Gui.all(titled).contains(scroll));

        Tabbed tabbed = Gui.get(Tabbed::new);
        Gui.run(() -> {
            tabbed.addTab("A", new JLabel("1"));
            tabbed.addTab("A", new JLabel("2"));
            tabbed.addTab("B", new JLabel("3"));
            // Removing by title drops every tab with that title, so both "A" tabs go and only "B"
            // remains.
            tabbed.remove("A");
        });
        assertEquals(1, tabbed.getTabCount());
        assertEquals("B", tabbed.getTitleAt(0));
        // Ctrl+Up and Ctrl+Down change tab from a field inside the tabs
        JTextField um = Gui.get(JTextField::new);
        JTextField dois = Gui.get(JTextField::new);
        Tabbed abas = Gui.get(() -> {
            javax.swing.JDialog dialog = new javax.swing.JDialog();
            Tabbed t = new Tabbed();
            t.addTab("Um", um);
            t.addTab("Dois", dois);
            dialog.add(t);
            // The key handlers are registered with the dialog so that Ctrl+Up and Ctrl+Down work
            // from a field inside the tabs.
            t.addEventKeyUp(dialog);
            t.addEventKeyDown(dialog);
            t.setSelectedIndex(1);
            dialog.pack();
            dialog.setVisible(true);
            return t;
        });
        // From tab 1, Ctrl+Up moves to tab 0. Ctrl+Down from tab 0 then moves back to tab 1.
        Gui.run(() -> dois.dispatchEvent(new KeyEvent(dois, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED)));
        assertEquals(0, abas.getSelectedIndex());
        Gui.run(() -> um.dispatchEvent(new KeyEvent(um, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED)));
        assertEquals(1, abas.getSelectedIndex());

        List<String> fechadas = new ArrayList<>();
        // closeEvent is overridden to record the close, and the inner button triggers it.
        CloseTabButton close = Gui.get(() -> new CloseTabButton("Aba") {
            @Override
            public void closeEvent() {
                fechadas.add("Aba");
            }
        });
        Gui.run(Gui.find(close, JButton.class)::doClick);
        assertEquals(Arrays.asList("Aba"), fechadas);
    }

    @Test
    public void loaderRunsEveryItemWhileShowingItsProgress() throws Exception {
        JFrame owner = Gui.get(() -> new JFrame());
        List<Object> feitos = new ArrayList<>();
        List<String> fim = new ArrayList<>();
        Loader loader = new Loader(owner, new ArrayList<>(Arrays.asList("a", "b", "c"))) {
            @Override
            public void executaAtividade(Object obj) {
                feitos.add(obj);
            }

            @Override
            public void finish() {
                fim.add("fim");
            }
        };
        // All three items are done by the time Gui.run returns, and finish is called once.
        Gui.run(loader::execute);
        assertEquals(Arrays.asList("a", "b", "c"), feitos);
        assertEquals(Arrays.asList("fim"), fim);
        assertFalse(loader.getLoader().isDisplayable());
        // The progress bar's maximum equals the item count, 3 here, and the loader's window is
        // disposed at the end.
        assertEquals(3, loader.getLoader().getProgressBar().getMaximum());
    }

    @Test
    public void clickShowsThePopupText() throws Exception {
        JLabel alvo = Gui.get(() -> new JLabel("ajuda"));
        Gui.show(alvo);
        // The factory holds a single popup listener that gives both the text and the component it
        // belongs to.
        PopupFactory.setPopup(new PopupListener() {
            public String getPopupText() {
                return "Texto explicativo";
            }

            public JComponent getPopupComponent() {
                return alvo;
            }
        });
        Gui.run(() -> alvo.dispatchEvent(new MouseEvent(alvo, MouseEvent.MOUSE_CLICKED, 0, 0, 3, 3, 1, false)));
        assertTrue(PopupFactory.getPopupContainer().isShowing());
        assertTrue(Gui.text(PopupFactory.getPopup()).contains("Texto explicativo"));
    }

    @Test
    public void youtubeTagsBecomeEmbedsAndEveryBlockIsChecked() throws Exception {
        String text = "Veja [youtube]https://www.youtube.com/watch?v=abc123&t=5[/youtube] e [youtube]https://youtu.be/embed/xyz[/youtube]";
        assertTrue(EmbeddedMediaUtil.validateTags(text));
        String html = EmbeddedMediaUtil.processEmbeddedMedia(text);
        // The video id is kept and the "&t=5" part is dropped. A youtu.be/embed link is rewritten
        // to the same embed form.
        assertTrue(html.contains("src=\"https://www.youtube.com/embed/abc123\""));
        assertTrue(html.contains("src=\"https://www.youtube.com/embed/xyz\""));
        assertFalse(html.contains("[youtube]"));
        // a closing tag before the first opening one is passed over
        String stray = "fim[/youtube] [youtube]https://www.youtube.com/watch?v=abc123[/youtube] [youtube]";
        assertTrue(EmbeddedMediaUtil.validateTags(stray));
        assertTrue(EmbeddedMediaUtil.processEmbeddedMedia(stray).contains("embed/abc123"));
        // Both an empty block and an opening tag followed by text with no closing tag are rejected
        // with a GuiException whose message mentions YouTube.
        for (String wrong : new String[] {"[youtube]a[/youtube] [youtube][/youtube]", "[youtube]a[/youtube] [youtube]b"}) {
            try {
                EmbeddedMediaUtil.validateTags(wrong);
                fail(wrong);
            } catch (GuiException e) {
                assertTrue(e.getMessage().contains("YouTube"));
            }
        }
    }

    @Test
    public void satisfactionRatingTakesTheClickedLevel() throws Exception {
        SatisfactionComponent sat = Gui.get(SatisfactionComponent::new);
        try {
            // valida fails until a level has been chosen.
            sat.valida();
            fail();
        } catch (GuiException e) {
        }
        JButton bom = (JButton) Gui.all(sat).stream().filter(c -> c instanceof JButton && "Bom".equals(((JButton) c).getToolTipText())).findFirst().get();
        Gui.run(bom::doClick);
        // The "Bom" button sets level 4.
        assertEquals(Integer.valueOf(4), sat.getValue());
        sat.valida();
        Gui.run(() -> sat.setState(false));
        JButton um = (JButton) Gui.all(sat).stream().filter(c -> c instanceof JButton && "Insatisfeito".equals(((JButton) c).getToolTipText())).findFirst().get();
        // With the state set to false, clicks are ignored and the value stays 4.
        Gui.run(um::doClick);
        assertEquals(Integer.valueOf(4), sat.getValue());
    }

    @Test
    public void glyphLabelsDrawWithTheFontAwesomeFont() {
        // The label's text is the icon's glyph, drawn at 20 points with a font whose family starts
        // with FontAwesome and that can display that character.
        Label label = FontAwesomeFactory.get().withLabel(FontAwesomeIcon.INFO_CIRCLE, 20f);
        assertEquals("\uf05a", label.getText());
        Font font = label.getFont();
        assertEquals(20f, font.getSize2D(), 0);
        assertTrue(font.getFamily().startsWith("FontAwesome"));
        assertTrue(font.canDisplay('\uf05a'));
    }
}
