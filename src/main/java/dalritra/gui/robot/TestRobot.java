/*
 * Records keyboard and mouse input as text lines and plays such lines back through java.awt.Robot.
 * saveTestRotine works as a toggle. One call clears the list and registers a global key dispatcher
 * and a toolkit-wide mouse listener. The next call, or the Escape key, removes them, offers to
 * write the lines to a .txt file and clears the list. executeTestRoutine reads such a file into a
 * list and hands it to an ExecuteRobot thread, which replays it. Each line is an event name,
 * optionally followed by comma-separated integers, such as "MOUSE_MOVE,120,45" or
 * "KEY_PRESSED,65".
 */
package dalritra.gui.robot;

import java.awt.AWTEvent;
import java.awt.AWTException;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JFrame;

import dalritra.gui.messages.MessagesDialog;

public class TestRobot {

	/**
	 * Shared instance, created by the first getInstance call.
	 */
	private static TestRobot instance;
	private KeyboardFocusManager manager;
	private KeyDispatcher keyDispatcher;
	private MouseDispacher mouseDispacher;
	/**
	 * Parent window for the save dialogs and for the error dialog of CustomExceptionHandler; each
	 * saveTestRotine call replaces it.
	 */
	private Window owner;

	/**
	 * Most recently started replay thread; CustomExceptionHandler interrupts it.
	 */
	private ExecuteRobot robot;

	/**
	 * Recorded lines in event order; both listeners append to it while recording is on.
	 */
	public ArrayList<String> routines = new ArrayList<String>();
	/**
	 * True while recording; saveTestRotine flips it at the end of every call.
	 */
	public boolean saveTest = false;

	/**
	 * Line prefixes shared by the recorder and the replayer; replay compares the first
	 * comma-separated field of a line against them.
	 */
	public static String MOUSE_MOVE = "MOUSE_MOVE";
	public static String MOUSE_PRESSED = "MOUSE_PRESSED";
	public static String MOUSE_RELEASED = "MOUSE_RELEASED";

	public static String KEY_PRESSED = "KEY_PRESSED";
	public static String KEY_RELEASED = "KEY_RELEASED";

	private TestRobot() {
		manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		keyDispatcher = new KeyDispatcher();
		mouseDispacher = new MouseDispacher();
	}

	public static TestRobot getInstance() {
		if (instance == null)
			instance = new TestRobot();
		return instance;
	}

	/**
	 * Stopping removes both listeners before any dialog opens, so clicks and keys in the confirm
	 * and file dialogs are not recorded.
	 */
	public void saveTestRotine(Window owner) {
		this.owner = owner;
		if (saveTest) {
			manager.removeKeyEventDispatcher(keyDispatcher);
			Toolkit.getDefaultToolkit().removeAWTEventListener(mouseDispacher);

			if (MessagesDialog.confirmMessageSimNao(owner, "Salvar", "Deseja salvar a rotina de testes?")) {
				File file = MessagesDialog.openFileChosser(new JFrame());
				// A cancelled chooser writes nothing, but recording still stops below.
				if (file != null) {
					String arquivo = "";
					String quebraLinha = System.getProperty("line.separator");
					// The last two entries, the key or click that stopped the recording, are never
					// written. With fewer than two entries nothing is written.
					for (int i = 0; i < (routines.size() - 2); i++) {
						String routine = routines.get(i);
						arquivo += routine + quebraLinha;
					}

					FileWriter out;
					try {
						String path = file.getPath();
						// Any path already containing ".txt" is used as is; "rotina" becomes
						// "rotina.txt".
						if (!path.contains(".txt"))
							path = path + ".txt";
						out = new FileWriter(path);
						out.write(arquivo);
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			// The list is cleared whether or not the user chose to save.
			routines.clear();
		} else {
			routines = new ArrayList<String>();
			manager.addKeyEventDispatcher(keyDispatcher);
			// The two masks are distinct bits, so their sum equals their union: button and
			// enter/exit events plus move and drag events.
			long eventMask = AWTEvent.MOUSE_EVENT_MASK + AWTEvent.MOUSE_MOTION_EVENT_MASK;
			Toolkit.getDefaultToolkit().addAWTEventListener(mouseDispacher, eventMask);
		}

		saveTest = !saveTest;
	}

	private ArrayList<String> routinesExecute = new ArrayList<String>();

	/**
	 * Reads the chosen file into routinesExecute and starts replay on a new thread, then returns
	 * without waiting; a cancelled chooser leaves the list empty and starts nothing.
	 */
	public void executeTestRoutine(Window owner) {
		// A default handler applies to every thread that has no handler of its own, not only the
		// replay thread.
		Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler());
		routinesExecute.clear();
		File file = MessagesDialog.openFileChosser(owner);
		if (file == null)
			return;

		String linha = "";
		try {
			FileInputStream is = new FileInputStream(file);
			Reader reader = new InputStreamReader(is);
			BufferedReader buffer = new BufferedReader(reader);
			linha = buffer.readLine();

			// Lines are kept as read, blank ones included; "".split(",") gives one empty field
			// that matches no event, so a blank line only adds the pause.
			while (linha != null) {
				routinesExecute.add(linha);
				linha = buffer.readLine();
			}
			buffer.close();

			robot = new ExecuteRobot(routinesExecute);
			robot.start();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			MessagesDialog.errorMessage(owner, "Erro ao carregar arquivo");
			return;
		} catch (IOException e) {
			e.printStackTrace();
			MessagesDialog.errorMessage(owner, "Erro lendo rotina de teste");
			return;
		}
	}

	/**
	 * Replays one list of lines in order on its own thread.
	 */
	public class ExecuteRobot extends Thread {
		ArrayList<String> routines;

		public ExecuteRobot(ArrayList<String> routines) {
			this.routines = routines;
		}

		@Override
		public void run() {
			super.run();
			try {
				executeRobot(routines);
			} catch (AWTException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Each line is split on commas and dispatched by its first field, and lines with too few
		 * fields are skipped. A non-numeric field throws NumberFormatException, which run does not
		 * catch, so it reaches the default handler. Every line, matched or not, is followed by a
		 * 10 ms pause.
		 */
		public void executeRobot(ArrayList<String> routines) throws AWTException {
			Robot robot = new Robot();
			int delay = 10;

			for (String routine : routines) {
				String[] events = routine.split(",");
				if (events.length > 0) {
					String event = events[0];
					// "MOUSE_MOVE,120,45" has three fields and moves the pointer to (120,45);
					// "MOUSE_MOVE,120" has two and is ignored.
					if (MOUSE_MOVE.equals(event)) {
						if (events.length > 2) {
							int x = Integer.parseInt(events[1]);
							int y = Integer.parseInt(events[2]);
							robot.mouseMove(x, y);
						}
					} else if (MOUSE_PRESSED.equals(event)) {
						// The recorder stores no button, so the left button is always used.
						robot.mousePress(InputEvent.BUTTON1_MASK);
						robot.mouseRelease(InputEvent.BUTTON1_MASK);
					} else if (MOUSE_RELEASED.equals(event)) {
						// The full click is already replayed on MOUSE_PRESSED
					} else if (KEY_PRESSED.equals(event)) {
						if (events.length > 1) {
							int keyCode = Integer.parseInt(events[1]);
							// The recorded KeyEvent key code is passed to Robot unchanged.
							robot.keyPress(keyCode);
						}
					} else if (KEY_RELEASED.equals(event)) {
						if (events.length > 1) {
							int keyCode = Integer.parseInt(events[1]);
							robot.keyRelease(keyCode);
						}
					}
				}
				robot.delay(delay);
			}
		}
	}

	/**
	 * Prints the error, interrupts the last replay thread if one was started, and shows the error
	 * in a dialog over the last owner window.
	 */
	public class CustomExceptionHandler implements Thread.UncaughtExceptionHandler {
		public void uncaughtException(Thread t, Throwable e) {
			e.printStackTrace();
			if (robot != null && !robot.isInterrupted())
				robot.interrupt();
			MessagesDialog.showException(owner, new Exception(e));
		}
	}

	/**
	 * Records the absolute screen position from MouseInfo rather than the component-relative event
	 * point, so replay moves to the same screen spot; drag events arrive but match no branch and
	 * are not recorded.
	 */
	public class MouseDispacher implements AWTEventListener {

		@Override
		public void eventDispatched(AWTEvent e) {
			if (e.getID() == MouseEvent.MOUSE_MOVED) {
				PointerInfo pointerInfo = MouseInfo.getPointerInfo();
				Point point = pointerInfo.getLocation();
				int x = (int) point.getX();
				int y = (int) point.getY();
				routines.add(MOUSE_MOVE + "," + x + "," + y);
			} else if (e.getID() == MouseEvent.MOUSE_PRESSED) {
				routines.add(MOUSE_PRESSED);
			} else if (e.getID() == MouseEvent.MOUSE_RELEASED) {
				routines.add(MOUSE_RELEASED);
			}
		}

	}

	/**
	 * Each press records a press line and a release line at once, and real KEY_RELEASED events are
	 * ignored, so replay types every key as an immediate press and release.
	 */
	public class KeyDispatcher implements KeyEventDispatcher {
		public boolean dispatchKeyEvent(KeyEvent e) {
			if (e.getID() == KeyEvent.KEY_PRESSED) {
				routines.add(KEY_PRESSED + "," + e.getKeyCode());
				routines.add(KEY_RELEASED + "," + e.getKeyCode());
				// Escape stops recording after its own two entries are added, so they are the two
				// that the save leaves out.
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
					saveTestRotine(owner);
			}
			// Return false so the event is still dispatched normally.
			return false;
		}
	}

	static class MyActionListener extends AbstractAction {
		MyActionListener(String name) {
			super(name);
		}

		public void actionPerformed(ActionEvent ae) {
			System.out.println(this.getValue(NAME));
		}
	}

	public class MouseCapture extends MouseAdapter {
		public void mouseMoved(MouseEvent e) {
			System.out.println(e.getPoint());
		}
	}

	public static void main(String[] args) {
		TestRobot instance = new TestRobot();
		instance.saveTestRotine(new JFrame());
	}
}
