/*
 * An HtmlEditor that lays out only the format toolbar above the editing pane.
 */
package dalritra.gui.components.html;

import com.hexidec.ekit.EkitCore;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

public class SimpleHtmlEditor extends HtmlEditor {
    /**
     * cria os componentes do editor
     */
    @Override
    protected void initEditorComponents() {
        // HtmlEditor's constructor calls this method, so the pane is created here in place of the
        // base layout; rows 1 and 3 stay empty, and GridBagLayout gives them no space.
        ekitCore = new EkitCore();

        setLayout(new GridBagLayout());

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTH;

        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.weightx = 1;
        gbc.weighty = 0;

        gbc.gridx = 1;
        gbc.gridy = 2;
        add(ekitCore.getToolBarFormat(false), gbc);

        gbc.anchor = GridBagConstraints.SOUTH;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weighty = 1;
        gbc.gridy = 4;

        add(ekitCore, gbc);
    }

    @Override
    public String getValue() {
        // Returns the same document text as the inherited getValue.
        return ekitCore.getDocumentText();
    }
}
