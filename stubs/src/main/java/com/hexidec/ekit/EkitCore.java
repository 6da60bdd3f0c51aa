/*
 * Stand-in for Ekit's EkitCore (the Ekit HTML editor is served by no registry): a panel holding an
 * HTML text pane and three toolbars, built on Swing's HTML editing kit. The main toolbar switches
 * to the source and inserts lists and links; the styles toolbar stays empty.
 */
package com.hexidec.ekit;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;

import com.hexidec.ekit.component.JButtonNoFocus;

public class EkitCore extends JPanel {

	private static final long serialVersionUID = 1L;

	private final JTextPane textPane = new JTextPane();
	private final JToolBar toolBarMain = new JToolBar();
	private final JToolBar toolBarFormat = new JToolBar();
	private final JToolBar toolBarStyles = new JToolBar();

	public EkitCore() {
		super(new BorderLayout());
		textPane.setContentType("text/html");
		add(new JScrollPane(textPane), BorderLayout.CENTER);
		addButton(toolBarMain, this::toggleSource, "<>", "Código-fonte");
		addButton(toolBarMain, new HTMLEditorKit.InsertHTMLTextAction("ul", "<ul><li></li></ul>", HTML.Tag.BODY, HTML.Tag.UL), "UL", "Lista não Ordenada");
		addButton(toolBarMain, new HTMLEditorKit.InsertHTMLTextAction("ol", "<ol><li></li></ol>", HTML.Tag.BODY, HTML.Tag.OL), "OL", "List Ordenada");
		addButton(toolBarMain, this::insertLink, "A", "Inserir Ancora");
		addButton(toolBarFormat, new StyledEditorKit.BoldAction(), "B", "Negrito");
		addButton(toolBarFormat, new StyledEditorKit.ItalicAction(), "I", "Itálico");
		addButton(toolBarFormat, new StyledEditorKit.UnderlineAction(), "U", "Sublinhado");
		toolBarFormat.addSeparator();
		addButton(toolBarFormat, new StyledEditorKit.AlignmentAction("left", StyleConstants.ALIGN_LEFT), "E", "Alinhar à Esquerda");
		addButton(toolBarFormat, new StyledEditorKit.AlignmentAction("center", StyleConstants.ALIGN_CENTER), "C", "Alinha ao Centro");
		addButton(toolBarFormat, new StyledEditorKit.AlignmentAction("right", StyleConstants.ALIGN_RIGHT), "D", "Alinhar à Direita");
		addButton(toolBarFormat, new StyledEditorKit.AlignmentAction("justify", StyleConstants.ALIGN_JUSTIFIED), "J", "Justificado");
	}

	private void addButton(JToolBar toolBar, ActionListener action, String text, String toolTip) {
		JButtonNoFocus button = new JButtonNoFocus();
		// the action goes to this editor's text, whichever component last had the focus
		button.addActionListener(e -> action.actionPerformed(new ActionEvent(textPane, e.getID(), e.getActionCommand())));
		button.setText(text);
		button.setToolTipText(toolTip);
		toolBar.add(button);
	}

	/** Switches between the HTML source, shown as plain text, and the formatted view. */
	private void toggleSource(ActionEvent e) {
		String text = textPane.getText();
		if ("text/html".equals(textPane.getContentType())) {
			textPane.setEditorKit(new StyledEditorKit());
		} else {
			textPane.setContentType("text/html");
		}
		textPane.setText(text);
	}

	/** Makes the selected text a link to the address the user types. */
	private void insertLink(ActionEvent e) {
		int start = textPane.getSelectionStart();
		int end = textPane.getSelectionEnd();
		String address = JOptionPane.showInputDialog(this, "Endereço", "Inserir Ancora", JOptionPane.QUESTION_MESSAGE);
		if (address != null && end > start) {
			SimpleAttributeSet href = new SimpleAttributeSet();
			href.addAttribute(HTML.Attribute.HREF, address);
			SimpleAttributeSet link = new SimpleAttributeSet();
			link.addAttribute(HTML.Tag.A, href);
			textPane.getStyledDocument().setCharacterAttributes(start, end - start, link, false);
		}
	}

	public JTextPane getTextPane() {
		return textPane;
	}

	public String getDocumentText() {
		return textPane.getText();
	}

	public void setDocumentText(String text) {
		textPane.setText(text);
	}

	public JToolBar getToolBarMain(boolean visible) {
		return toolBarMain;
	}

	public JToolBar getToolBarFormat(boolean visible) {
		return toolBarFormat;
	}

	public JToolBar getToolBarStyles(boolean visible) {
		return toolBarStyles;
	}
}
