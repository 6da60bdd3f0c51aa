/*
 * Read-only text panel for popups: a word-wrapping, non-editable text area inside a scroll pane,
 * filling a 400x250 preferred size with a 5-pixel margin. The constructor builds both components
 * once, so setText can rely on the text area already existing.
 */
package dalritra.gui.components.popup;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class DefaultPopupPanel extends JPanel {

	private static final long serialVersionUID = 3296688547753803493L;

	private String  text 			= null;
	private JScrollPane jspContent	= null;
	private JTextArea   jtaContent	= null;

	public DefaultPopupPanel() {
		super();
		initialize();
	}

	private void initialize() {
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		gridBagConstraints.gridx = 0;
		this.setPreferredSize(new Dimension(400, 250));
		this.setLayout(new GridBagLayout());
		this.add(getJspContent(), gridBagConstraints);
	}


	/**
	 * A null argument keeps the text stored earlier, so the area is redrawn with the old content
	 * instead of being cleared.
	 */
	public void setText( String text ) {

		if( text != null ) {
			this.text = text;
		}

		jtaContent.setText( this.text );
	}


	private JScrollPane getJspContent() {
		if( jspContent == null ) {
			jspContent = new JScrollPane();
			jspContent.setViewportView(getJtaContent());
			// Horizontal scrolling is turned off because the text area wraps long lines at word
			// boundaries.
			jspContent.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );
		}

		return jspContent;
	}

	private JTextArea getJtaContent() {
		if( jtaContent == null ) {
			jtaContent = new JTextArea();
			jtaContent.setLineWrap(true);
			jtaContent.setWrapStyleWord( true );
			jtaContent.setEditable( false );
			jtaContent.setOpaque(true);
		}

		return jtaContent;
	}

}
