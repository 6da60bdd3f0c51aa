/*
 * Builds a transparent panel holding a tab title label and a button showing the close.gif icon;
 * clicking the button calls closeEvent.
 */
package dalritra.gui.components.tabbed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import dalritra.gui.images.Imagens;

public class CloseTabButton extends JPanel {

    private ImageIcon closeXIcon = Imagens.getInstance().createIcon("close.gif");
    /**
     * The button is two pixels larger than the icon each way, e.g. a 16×16 icon gives 18×18; field
     * initializers run before the constructor body, so this size is ready when applied.
     */
    private Dimension closeButtonSize = new Dimension(closeXIcon.getIconWidth() + 2, closeXIcon.getIconHeight() + 2);

    public CloseTabButton(String text) {
        setOpaque(false);
        JLabel tabLabel = new JLabel(text);
        JButton tabCloseButton = new JButton(closeXIcon);
        tabCloseButton.setPreferredSize(closeButtonSize);
        tabCloseButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                closeEvent();
            }
        });
        add(tabLabel, BorderLayout.WEST);
        add(tabCloseButton, BorderLayout.EAST);
    }

    /**
     * Does nothing here; a subclass can override it to react to the close click.
     */
    public void closeEvent() {

    }
}
