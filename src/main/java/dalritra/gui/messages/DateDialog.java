/*
 * Modal dialog that shows a read-only message, a date field preset by getDefaultDate and one
 * button per label; pressing a button stores its label as the selected value and disposes the
 * dialog. Callers then read getValueSelected or isConfirmed, and getDate or getTimestamp. The
 * constructors build the components through initComponents, which subclasses may extend, and show
 * the dialog unless told not to, so the components can be changed first. Closing the window
 * instead of pressing a button clears the date and leaves the selected value null.
 */
package dalritra.gui.messages;

import java.awt.GridBagLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.sql.Date;
import java.sql.Timestamp;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import dalritra.gui.FrameConfig;
import dalritra.gui.cadastro.FrameCadastro;
import dalritra.gui.components.data.DateUtil;
import dalritra.gui.components.data.SQLData;

public class DateDialog extends JDialog {
	public SQLData tfData;

	public String title;

	public String message;

	public String value = null;

	/**
	 * Default labels; a caller's array replaces them, and isConfirmed recognizes only the exact
	 * label Confirmar.
	 */
	public String[] buttons = { "Confirmar", "Cancelar" };

	public static String Confirmar = "Confirmar";

	public static String Cancelar = "Cancelar";

	protected JLabel lbData;

	protected JTextArea tfMessage;

	protected JPanel panelButtons;

	public DateDialog(Window owner, String title, String message) {
		this(owner, title, message, null, true);
	}

	public DateDialog(Window owner, String title, String message, String buttons[]) {
		this(owner, title, message, buttons, true);
	}

	/**
	 * With show false the dialog is built but not shown, so the caller can change it and then call
	 * showDialog itself.
	 */
	public DateDialog(Window owner, String title, String message, String buttons[], boolean show) {
		super(owner);

		this.title = title;
		this.message = message;

		// A null array keeps the two default labels.
		if (buttons != null)
			this.buttons = buttons;

		initComponents();

		if (show)
			showDialog();
	}

	/**
	 * The format is applied before the dialog is shown.
	 */
	public DateDialog(Window owner, String title, String message, String buttons[], String dateFormat) {
		this(owner, title, message, buttons, false);
		tfData.setDateFormatString(dateFormat);
		// updateUI refreshes the field after the format change.
		tfData.updateUI();
		showDialog();
	}

	/**
	 * Runs from the constructor, before any subclass field initializers, so an override must not
	 * rely on its own fields being initialized yet.
	 */
	public void initComponents() {
		setModal(true);
		setTitle(title);
		getContentPane().setLayout(new GridBagLayout());

		tfMessage = new JTextArea();
		tfMessage.setEditable(false);
		tfMessage.setText(message);

		getContentPane().add(tfMessage, FrameCadastro.grid().pos(0, 0).width(6).west().margin(20, 10, 10, 10));

		lbData = new JLabel("Data:");
		getContentPane().add(lbData, FrameCadastro.grid().pos(1, 0).east().margin(1, 14, 1, 4));

		// Made through the overridable factory so a subclass can supply its own SQLData.
		tfData = newInstanceOfDateComponent();
		tfData.setValue(getDefaultDate());
		getContentPane().add(tfData, FrameCadastro.grid().pos(1, 1).west());

		panelButtons = new JPanel();
		panelButtons.setLayout(new GridBagLayout());
		// An empty labels array gives a dialog with no buttons, which leaves closing the window as
		// the only way out.
		if (buttons != null) {
			for (int i = 0; i < buttons.length; i++) {
				String bt = buttons[i];
				ButtonDialog button = new ButtonDialog(bt);
				panelButtons.add(button, FrameCadastro.grid().margin(0, 4, 0, 4));
			}
		}

		getContentPane().add(panelButtons, FrameCadastro.grid().pos(2, 0).width(6).margin(20, 10, 10, 10));

		tfData.requestFocusComponent();

		addWindowListener( new WindowListener() {
			@Override
			public void windowActivated(WindowEvent e) {
			}

			@Override
			public void windowClosed(WindowEvent e) {
			}

			@Override
			public void windowClosing(WindowEvent e) {
				// Clearing the date makes isValidDate return false; with no button pressed,
				// isConfirmed is false as well.
				tfData.setValue(null);
			}

			@Override
			public void windowDeactivated(WindowEvent e) {
			}

			@Override
			public void windowDeiconified(WindowEvent e) {
			}

			@Override
			public void windowIconified(WindowEvent e) {
			}

			@Override
			public void windowOpened(WindowEvent e) {
			}
		});
	}

	protected Date getDefaultDate() {
		return DateUtil.getSQLDate();
	}

	public void showDialog() {
		pack();
		new FrameConfig(this);
	}

	protected SQLData newInstanceOfDateComponent() {
		return new SQLData();
	}

	public java.util.Date getDate() {
		return tfData.getDate();
	}

	public Timestamp getTimestamp() {
		return tfData.getTimestampValue();
	}

	/**
	 * Every ButtonDialog calls this with its own label.
	 */
	public void selecionar(String text) {
		this.value = text;
		dispose();
	}

	public class ButtonDialog extends JButton implements ActionListener {
		String text = "";

		public ButtonDialog(String text) {
			super(text);
			this.text = text;
			addActionListener(this);
		}

		public void actionPerformed(ActionEvent e) {
			selecionar(text);
		}
	}

	public String getValueSelected() {
		return this.value;
	}

	public SQLData getTfData() {
		return tfData;
	}

	public void setTfData(SQLData tfData) {
		this.tfData = tfData;
	}

	/**
	 * True only when the pressed button's label is exactly Confirmar, so a custom label array
	 * without it never confirms.
	 */
	public boolean isConfirmed() {
		if ("Confirmar".equals(this.getValueSelected())) {
			return true;
		}
		return false;
	}

	/**
	 * Checks only that a date is present; subclasses may add stricter rules.
	 */
	public boolean isValidDate() {
		if (this.getDate() != null) {
			return true;
		}
		return false;
	}
}
