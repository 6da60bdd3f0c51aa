/*
 * Constructors store the title, message, button labels and combo items in fields, then
 * initComponents lays them out in a grid, and the dialog is optionally passed to a new
 * FrameConfig. A button press goes through ButtonDialog to selecionar, which records the label and
 * disposes the dialog. Callers then read the outcome through isConfirmed, getValueSelected or
 * getStatus. The fields must be assigned before initComponents runs, because it reads them
 * directly rather than taking parameters.
 */
package dalritra.gui.messages;

import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import dalritra.gui.components.combo.Combo;

/**
 * Modal dialog showing a read-only message, a combo and one button for each label in buttons;
 * every button stores its label and closes the dialog.
 */
public class StatusDialog extends JDialog
{
    public Combo tfStatus;
    public String title;
    public String message;
    public String value = null;
    public String[] buttons =
        { "Confirmar", "Cancelar" };
    /**
     * Text handed to Combo.setItens when the combo is built. It stays an empty string unless the
     * six-argument constructor receives a non-null status.
     */
    public String status = new String();

    public static String Confirmar = "Confirmar";
    public static String Cancelar = "Cancelar";
    protected JLabel lbData;
    protected JTextArea tfMessage;
    protected JPanel panelButtons;

    public StatusDialog(java.awt.Window owner, String title, String message)
    {
        // Passing null for buttons keeps the default Confirmar/Cancelar pair, because the delegate
        // constructor only replaces the field when the array is non-null.
        this(owner, title, message, null, true);
    }

    public StatusDialog(java.awt.Window owner, String title, String message, String[] buttons)
    {
        this(owner, title, message, buttons, true);
    }

    public StatusDialog(java.awt.Window owner, String title, String message, String[] buttons, boolean show)
    {
        super(owner);
        this.title = title;
        this.message = message;
        if (buttons != null)
            this.buttons = buttons;
        // This order matters: initComponents reads title, message and buttons, so they are
        // assigned first, and showDialog comes last so the dialog is fully built before it is
        // passed on.
        initComponents();
        if (show)
            showDialog();
    }

    public StatusDialog(java.awt.Window owner, String title, String message, String[] buttons, boolean show, String status)
    {
        super(owner);
        this.title = title;
        this.message = message;
        if (buttons != null)
            this.buttons = buttons;
        if (status != null)
            this.status = status;
        initComponents();
        if (show)
            showDialog();
    }

    public StatusDialog(java.awt.Window owner, String title, String message, String buttons[], String yyyyMMdd)
    {
        this(owner, title, message, buttons, true);
    }

    public void initComponents()
    {
        setModal(true);
        setTitle(title);
        getContentPane().setLayout(new GridBagLayout());

        // Message
        tfMessage = new JTextArea();
        tfMessage.setEditable(false);
        tfMessage.setText(message);
        getContentPane().add(tfMessage, dalritra.gui.cadastro.FrameCadastro.grid().pos(0, 0).width(6).west().margin(20, 10, 10, 10));

        // Combo
        lbData = new JLabel("Data:");
        getContentPane().add(lbData, dalritra.gui.cadastro.FrameCadastro.grid().pos(1, 0).east().margin(1, 14, 1, 4));
        tfStatus = new Combo();
        tfStatus.setItens(status);

        getContentPane().add(tfStatus, dalritra.gui.cadastro.FrameCadastro.grid().pos(1, 1).west());
        // Buttons panel
        panelButtons = new JPanel();
        panelButtons.setLayout(new GridBagLayout());
        // An empty array leaves the panel without buttons, so closing the window frame is the only
        // way out and value stays null.
        if (buttons != null)
        {
            for (int i = 0; i < buttons.length; i++)
            {
                String bt = buttons[i];
                ButtonDialog button = new ButtonDialog(bt);
                panelButtons.add(button, dalritra.gui.cadastro.FrameCadastro.grid().margin(0, 4, 0, 4));
            }
        }

        getContentPane().add(panelButtons, dalritra.gui.cadastro.FrameCadastro.grid().pos(2, 0).width(6).margin(20, 10, 10, 10));

        pack();
        // The focus request follows pack, once every component has been added and sized.
        tfStatus.requestFocusComponent();
    }

    protected Date getDefaultDate()
    {
        return dalritra.gui.components.data.DateUtil.getSQLDate();
    }

    public void showDialog()
    {
        new dalritra.gui.FrameConfig(this);
    }

    protected dalritra.gui.components.data.SQLData newInstanceOfDateComponent()
    {
        return new dalritra.gui.components.data.SQLData();
    }

    public String getStatus()
    {
        // The cast assumes the combo holds strings. With no selection the result is null, which
        // isValidDate relies on.
        return (String) tfStatus.getSelectedItem();
    }

    public class ButtonDialog extends JButton implements ActionListener
    {
        String text = "";

        public ButtonDialog(String text)
        {
            super(text);
            // Each button keeps the label it was built with and passes it to selecionar, so the
            // recorded value matches the array entry.
            this.text = text;
            addActionListener(this);
        }

        public void actionPerformed(ActionEvent e)
        {
            selecionar(text);
        }
    }

    public void selecionar(String text)
    {
        // value keeps the pressed button's label, so isConfirmed can tell the buttons apart; the
        // combo's choice stays readable through getStatus.
        this.value = text;
        this.dispose();
    }

    public String getValueSelected()
    {
        return value;
    }

    public boolean isConfirmed()
    {
        // The check compares against the literal "Confirmar", so with a custom buttons array a
        // label confirms only if it is exactly that text. A dialog closed without any button press
        // leaves value null and yields false.
        if ("Confirmar".equals(getValueSelected()))
            return true;
        return false;
    }

    public boolean isValidDate()
    {
        // Only the presence of a combo selection is checked here, not the content of the selected
        // text.
        if (getStatus() != null)
            return true;
        return false;
    }
}
