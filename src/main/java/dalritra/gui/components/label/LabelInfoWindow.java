/*
 * Borderless modal popup that shows an info icon, a bold header, a text area holding the given
 * text, and an Escape hint. The constructors store the text and header first because
 * initComponents reads them. Once open, the popup disposes itself on Escape, when window focus
 * moves anywhere other than a child window, when the text area loses focus after having had it,
 * and on a text area click whose screen point lies outside the window. The inherited
 * record-editing hooks are left empty.
 */
package dalritra.gui.components.label;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import dalritra.gui.cadastro.FrameCadastro;
import dalritra.gui.components.panel.Panel;
import dalritra.gui.components.scroll.Scroll;
import dalritra.gui.components.text.TextArea;
import dalritra.gui.glyphs.fontawesome.FontAwesomeFactory;
import dalritra.gui.glyphs.fontawesome.FontAwesomeIcon;

public class LabelInfoWindow extends FrameCadastro
{

    /**
     * Final and assigned before initComponents runs, since the text area is filled from it there.
     */
    private final String text;
    /**
     * Null means the default header from getHeaderTitle is used.
     */
    private String headerTitle;

    public LabelInfoWindow(Window owner, String text)
    {
        super(owner, true);
        this.text = text;
        initComponents();
    }
    
    public LabelInfoWindow(Window owner, String text, String headerTitle)
    {
        super(owner, true);
        this.text = text;
        this.headerTitle = headerTitle;
        initComponents();
    }

    public void initComponents()
    {
        this.getContentPane().setLayout(new GridBagLayout());
        // The inherited menu bar and the north and south panels are hidden or emptied, so only the
        // center panel remains inside the undecorated border.
        jMenuBar1.setVisible(false);

        // setUndecorated is only allowed while the window is not displayable, so it has to run
        // here, before the popup is packed or shown.
        this.setUndecorated(true);
        panelNorth.removeAll();
        panelSouth.removeAll();
        panelNorth.setVisible(false);
        panelSouth.setVisible(false);
        
        TextArea textArea = new TextArea();
        textArea.setPreferredSize(300, 100);
        textArea.setValue(text);
        textArea.setState(false);
        
        Scroll scrollPane = new Scroll(textArea);
        scrollPane.setPreferredSize(300, 100);

        Label icon = FontAwesomeFactory.get().withLabel(FontAwesomeIcon.INFO_CIRCLE, 16f);
        icon.setForeground(Color.BLUE);

        Panel geral = new Panel();
        geral.add(icon, grid().pos(0, 0).west());
        geral.add(Label.bold(getHeaderTitle()), grid().pos(0, 1).west());
        // The text area takes all spare space in the layout, and the Escape hint is added last.
        geral.add(textArea, grid().pos(1, 0).width(2).fill().expandAll());
        geral.add(Label.bold("Pressione ESC para fechar"), grid().pos(2, 0).width(2).west());

        panelCenter.setLayout(new BorderLayout());
        panelCenter.add(geral);
        
        // A light grey line border outlines the popup, since it has no window decorations.
        panelCenter.setBorder(BorderFactory.createLineBorder(new Color(205, 205, 205)));

        /*Pressionar escape fecha a janela */
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                LabelInfoWindow.this.dispose();
            }
        };

        // WHEN_IN_FOCUSED_WINDOW makes Escape work wherever focus is inside the popup, not only on
        // panelCenter.
        panelCenter.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        panelCenter.getActionMap().put("ESCAPE", escapeAction);

        this.addWindowFocusListener(new WindowFocusListener()
        {

            @Override
            public void windowGainedFocus(WindowEvent e)
            {
            }

            @Override
            public void windowLostFocus(WindowEvent e)
            {
                //Foco passando para uma janela filha nao fecha esta
                if (e.getOppositeWindow() != null && SwingUtilities.isDescendingFrom(e.getOppositeWindow(), LabelInfoWindow.this))
                {
                    return;
                }
                
                // A null opposite window, as when focus leaves the application, also reaches this
                // line and closes the popup.
                LabelInfoWindow.this.dispose();

            }
        });

        textArea.getTextArea().addFocusListener(new FocusListener()
        {
            // Each listener keeps its own flag, so a focus loss before the text area ever had
            // focus does not close the popup. After the first focus gain, any loss disposes it.
            private boolean gained = false;
            @Override
            public void focusGained(FocusEvent e)
            {
                gained = true;
            }

            @Override
            public void focusLost(FocusEvent e)
            {
                if(gained)
                {
                    LabelInfoWindow.this.dispose();
                }
            }
        });

        textArea.getTextArea().addMouseListener(new MouseAdapter()
        {

            @Override
            public void mouseClicked(MouseEvent e)
            {
                // on the screen, as the window's bounds are
                Point point = e.getLocationOnScreen();
                // Disposes only when the click falls outside the window rectangle. With bounds at
                // (100, 100) sized 300 by 150, a click at (250, 200) keeps the popup open, and one
                // at (450, 200) closes it.
                if (!getBounds().contains(point))
                {
                    LabelInfoWindow.this.dispose();
                }
            }
        });
    }

    @Override
    public Component getComponente()
    {
        return null;
    }

    @Override
    public void refreshItem(Map values)
    {
    }

    @Override
    public void refreshCampos()
    {
    }

    @Override
    public void constructMenu(JMenuBar menu, FrameCadastro frame)
    {
    }

    @Override
    protected void sobreEsteRegistro()
    {
    }

    public String getHeaderTitle()
    {
        // Falls back to "Informação" only for null; an empty string is shown as an empty header.
        // LabelInfo passes null when it is built without a title, so that popup gets the default.
        if(headerTitle == null){
            return "Informação";
        }
        
        return headerTitle;
    }

    /**
     * Changes only the stored value. The header label already built in initComponents keeps its
     * old text.
     */
    public void setHeaderTitle(String headerTitle)
    {
        this.headerTitle = headerTitle;
    }

}
