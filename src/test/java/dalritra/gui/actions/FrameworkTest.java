/*
 * Exercises framework pieces on real Swing components. Actions are built from "class.method"
 * strings and read TextField values that the framework takes from a PanelComponents. The test
 * robot records, saves and replays mouse and key events to a text file. A right-click popup menu,
 * toolbar button layout and stylesheet loading are also covered. Work on components goes through
 * Gui helpers on the event thread, and every window is closed after each test.
 */
package dalritra.gui.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Dialog;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

import org.junit.After;
import org.junit.Test;

import dalritra.Gui;
import dalritra.annotations.Component;
import dalritra.exceptions.GuiException;
import dalritra.gui.PanelComponents;
import dalritra.gui.components.button.Button;
import dalritra.gui.components.text.TextField;
import dalritra.gui.css.CssUtil;
import dalritra.gui.menu.JMenuButton;
import dalritra.gui.mouseevent.MousePopUpEvento;
import dalritra.gui.robot.TestRobot;

public class FrameworkTest {

    @After
    public void close() throws Exception {
        Gui.closeAll();
    }

    /**
     * A sample action: its public TextField fields are filled from the panel when the framework
     * builds it, and its public methods are the ones that can be named in "class.method" strings.
     */
    public static class Pedido extends AbstractDaapAction {
        @Component("cliente")
        public TextField cliente;
        /**
         * No name is given here; the test puts the field under the key "quantidade" and expects
         * its value "3" in the saved line, so the framework must find it by the field name.
         */
        @Component
        public TextField quantidade;
        /**
         * Static and never cleared, so it collects results across instances and tests; the
         * exact-list assertion relies on only one test calling gravar.
         */
        public static List<String> gravados = new ArrayList<>();

        public Pedido(Window owner, PanelComponents panel) {
            super(owner, panel);
        }

        /**
         * Builds one line per call from the two fields and the argument, for example "Ana x3
         * direto".
         */
        public Object gravar(Object obj) {
            gravados.add(cliente.getValue() + " x" + quantidade.getValue() + " " + obj);
            return "ok";
        }

        /**
         * Always throws; the test expects the framework to turn this into a GuiException carrying
         * the same message.
         */
        public Object recusar(Object obj) {
            throw new IllegalStateException("Sem estoque");
        }
    }

    @Test
    public void actionsAreBuiltFromTheirMethodNameWithTheirComponents() throws Exception {
        PanelComponents panel = new PanelComponents();
        TextField cliente = Gui.get(TextField::new);
        TextField quantidade = Gui.get(TextField::new);
        Gui.run(() -> {
            cliente.setText("Ana");
            quantidade.setText("3");
        });
        panel.put("cliente", cliente);
        panel.put("quantidade", quantidade);
        String metodo = Pedido.class.getName() + ".gravar";
        // No owner window is needed here. The string is the fully qualified class name plus
        // ".gravar", and getMethodName takes the "gravar" part back out of it.
        AbstractDaapAction acao = AbstractDaapAction.createAbstractActionFromMethod(null, panel, metodo);
        assertEquals("ok", new ComponentAction(acao, AbstractDaapAction.getMethodName(metodo)).execute("direto"));

        // A button click runs the same action with no argument, which gives the second line, "Ana
        // x3 null".
        Button button = Gui.get(Button::new);
        Gui.run(() -> {
            button.setPanel(panel);
            button.setActionBotao(new ComponentAction(acao, "gravar"));
            // addActionBotao must follow setPanel and setActionBotao. doClick runs inside Gui.run,
            // so gravar has finished before the assertion reads the list.
            button.addActionBotao();
            button.doClick();
        });
        assertEquals(Arrays.asList("Ana x3 direto", "Ana x3 null"), Pedido.gravados);

        try {
            acao.execute(null, "recusar");
            fail();
        } catch (GuiException e) {
            assertEquals("Sem estoque", e.getMessage());
        }
        try {
            // An unknown class name is reported as a GuiException whose message ends with the
            // string that was asked for.
            AbstractDaapAction.createAbstractActionFromMethod(null, panel, "pkg.Inexistente.metodo");
            fail();
        } catch (GuiException e) {
            assertEquals("Erro ao criar AbstractDaapAction: pkg.Inexistente.metodo", e.getMessage());
        }
    }

    /** Answers the save question and the chooser of saveTestRotine; a null file cancels the chooser. */
    static void answerSave(File file) throws Exception {
        // The save question comes before the file chooser, so it must be answered first or
        // Gui.chooser would find no chooser.
        Gui.click(Gui.dialog("Salvar"), "Sim");
        JFileChooser chooser = Gui.chooser();
        Gui.run(() -> {
            if (file == null) {
                chooser.cancelSelection();
            } else {
                chooser.setSelectedFile(file);
                chooser.approveSelection();
            }
        });
    }

    @Test
    public void robotRecordsSavesAndReplaysARoutine() throws Exception {
        // saveTestRotine works as a toggle on this shared instance. The first call starts
        // recording; the next asks whether to save, shows a chooser and stops recording.
        TestRobot robot = TestRobot.getInstance();
        JFrame owner = Gui.get(() -> new JFrame("Dono"));
        Gui.show(owner);
        // Starting a recording returns at once, so Gui.run is enough. Stopping blocks on modal
        // dialogs, so it goes through Gui.later while this thread answers them.
        Gui.run(() -> robot.saveTestRotine(owner));
        Robot mouse = new Robot();
        mouse.mouseMove(40, 50);
        mouse.mouseMove(60, 70);
        mouse.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        mouse.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        // waitForIdle and the empty Gui.run let the recorder handle the moves and the click before
        // recording is stopped.
        mouse.waitForIdle();
        Gui.run(() -> {
        });

        // a cancelled chooser still ends the recording
        FutureTask<Object> stop = Gui.later(() -> robot.saveTestRotine(owner));
        answerSave(null);
        stop.get(10, TimeUnit.SECONDS);
        // Cancelling the chooser writes no file but still leaves saveTest false.
        assertFalse(robot.saveTest);

        Gui.run(() -> robot.saveTestRotine(owner));
        // With a 30 ms delay between events, the five moves reach the screen one by one: (40,50),
        // (60,70), up to (120,130).
        mouse.setAutoDelay(30);
        for (int i = 0; i < 5; i++) {
            mouse.mouseMove(40 + 20 * i, 50 + 20 * i);
        }
        mouse.waitForIdle();
        Gui.run(() -> {
        });
        File file = new File(Files.createTempDirectory("robo").toFile(), "rotina.txt");
        stop = Gui.later(() -> robot.saveTestRotine(owner));
        answerSave(file);
        stop.get(10, TimeUnit.SECONDS);
        List<String> lines = Files.readAllLines(file.toPath());
        String lastMove = null;
        for (String line : lines) {
            // Every saved line must be one of the recorded event forms, for example
            // "MOUSE_MOVE,120,130", "MOUSE_PRESSED" or "KEY_RELEASED,65".
            assertTrue(line, line.matches("MOUSE_MOVE,\\d+,\\d+|MOUSE_PRESSED|MOUSE_RELEASED|KEY_(PRESSED|RELEASED),\\d+"));
            lastMove = line.startsWith("MOUSE_MOVE") ? line : lastMove;
        }
        assertTrue(lines.toString(), lastMove != null);
        // The last recorded move is where the pointer should end up after replay:
        // "MOUSE_MOVE,120,130" splits into x 120 and y 130.
        String[] xy = lastMove.split(",");
        Point expected = new Point(Integer.parseInt(xy[1]), Integer.parseInt(xy[2]));

        // The pointer is moved away first, so reaching the expected point proves the replay moved
        // it.
        mouse.mouseMove(5, 5);
        FutureTask<Object> play = Gui.later(() -> robot.executeTestRoutine(owner));
        JFileChooser chooser = Gui.chooser();
        Gui.run(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        play.get(10, TimeUnit.SECONDS);
        Point last = null;
        // Replay may keep moving the pointer after play finishes, so its position is polled every
        // 20 ms for up to about 2 seconds.
        for (int i = 0; i < 100; i++) {
            last = MouseInfo.getPointerInfo().getLocation();
            if (last.equals(expected)) {
                break;
            }
            Thread.sleep(20);
        }
        assertEquals(expected, last);

        // Escape ends a recording, and the keys typed before it are all saved
        javax.swing.JTextField campo = Gui.get(() -> new javax.swing.JTextField(5));
        // A focused text field receives the key presses that the recorder sees.
        Gui.focus(campo);
        Gui.run(() -> robot.saveTestRotine(owner));
        mouse.keyPress(KeyEvent.VK_A);
        mouse.keyRelease(KeyEvent.VK_A);
        mouse.keyPress(KeyEvent.VK_ESCAPE);
        mouse.keyRelease(KeyEvent.VK_ESCAPE);
        File comEsc = new File(file.getParentFile(), "esc.txt");
        answerSave(comEsc);
        // Escape stops the recording itself, so there is no task to wait on; the test polls for up
        // to about 2 seconds until the file exists.
        for (int i = 0; i < 100 && !comEsc.exists(); i++) {
            Thread.sleep(20);
        }
        Gui.run(() -> {
        });
        List<String> keys = Files.readAllLines(comEsc.toPath());
        // The file must end with the press and release of key code 65 (VK_A); Escape was pressed
        // afterwards, yet no Escape events follow them in the file.
        assertEquals(Arrays.asList("KEY_PRESSED,65", "KEY_RELEASED,65"), keys.subList(keys.size() - 2, keys.size()));
    }

    @Test
    public void rightClickMenuRunsTheChosenItem() throws Exception {
        JPanel panel = Gui.get(JPanel::new);
        List<String> feitos = new ArrayList<>();
        MousePopUpEvento evento = new MousePopUpEvento(panel);
        evento.addItem("Copiar", () -> feitos.add("copiar"));
        evento.addItem("Colar", () -> feitos.add("colar"));
        // An item with a null label is never added: the menu ends up with only the two labelled
        // items.
        evento.addItem(null, () -> feitos.add("nunca"));
        Gui.run(() -> {
            panel.addMouseListener(evento);
            panel.setPreferredSize(new java.awt.Dimension(100, 100));
        });
        Gui.show(panel);
        // A right-button click event with the popup-trigger flag set is dispatched straight to the
        // panel, which makes the listener open its menu.
        Gui.run(() -> panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_CLICKED, 0, InputEvent.BUTTON3_DOWN_MASK, 10, 10, 1, true, MouseEvent.BUTTON3)));
        // The popup is found by searching the open windows for one that holds a showing
        // JPopupMenu.
        JPopupMenu menu = Gui.find(Gui.window(w -> Gui.all(w).stream().anyMatch(c -> c instanceof JPopupMenu && c.isShowing())), JPopupMenu.class);
        assertEquals(2, menu.getComponentCount());
        Gui.click(menu, "Colar");
        Gui.run(() -> {
        });
        assertEquals(Arrays.asList("colar"), feitos);
    }

    @Test
    public void toolbarButtonShowsItsIconAboveTheTextAndSeparatorsAreDisabled() {
        JMenuButton button = new JMenuButton("Clientes", "inform.png");
        // The text sits below the icon and is centred under it.
        assertEquals(SwingConstants.BOTTOM, button.getVerticalTextPosition());
        assertEquals(SwingConstants.CENTER, button.getHorizontalTextPosition());
        assertTrue(button.isEnabled());
        assertTrue(button.getIcon().getIconWidth() > 0);
        // The IMG_SEPARATOR image marks a separator, and the button is created disabled.
        JMenuButton separator = new JMenuButton("", JMenuButton.IMG_SEPARATOR);
        assertFalse(separator.isEnabled());
    }

    @Test
    public void stylesheetsComeFromTheDefaultOrTheChosenFolder() {
        CssUtil css = CssUtil.getInstance();
        // By default the stylesheet path is resolved under the library's css resource folder.
        assertTrue(css.getUserAgentStylesheet("tema.css").endsWith("/dalritra/resources/css/tema.css"));
        assertEquals(".tela {  color: red;}", css.readLinesCssFile("tema.css"));
        // A missing file gives an empty string instead of an error.
        assertEquals("", css.readLinesCssFile("nenhum.css"));
        // CssUtil is a shared instance, so the finally block puts the default folder back;
        // otherwise later tests would read from /estilos/.
        css.setDiretorioPadrao("/estilos/");
        try {
            assertEquals(".outro { color: blue; }", css.readLinesCssFile("outro.css"));
        } finally {
            css.setDiretorioPadrao(CssUtil.DIRETORIO_PADRAO);
        }
    }
}
