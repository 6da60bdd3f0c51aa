/*
 * Stand-in for Ekit's EkitCore (the Ekit HTML editor is served by no registry): a panel holding an
 * HTML text pane and three toolbars, built on Swing's HTML editing kit.
 */
package com.hexidec.ekit;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyListener;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledEditorKit;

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
		addButton(new StyledEditorKit.BoldAction(), "B", "Negrito");
		addButton(new StyledEditorKit.ItalicAction(), "I", "Itálico");
		addButton(new StyledEditorKit.UnderlineAction(), "U", "Sublinhado");
		toolBarFormat.addSeparator();
		addButton(new StyledEditorKit.AlignmentAction("left", StyleConstants.ALIGN_LEFT), "E", "Alinhar à Esquerda");
		addButton(new StyledEditorKit.AlignmentAction("center", StyleConstants.ALIGN_CENTER), "C", "Alinha ao Centro");
		addButton(new StyledEditorKit.AlignmentAction("right", StyleConstants.ALIGN_RIGHT), "D", "Alinhar à Direita");
		addButton(new StyledEditorKit.AlignmentAction("justify", StyleConstants.ALIGN_JUSTIFIED), "J", "Justificado");
	}

	private void addButton(Action action, String text, String toolTip) {
		JButtonNoFocus button = new JButtonNoFocus();
		// the style goes to this editor's text, whichever component last had the focus
		button.addActionListener(e -> action.actionPerformed(new ActionEvent(textPane, e.getID(), e.getActionCommand())));
		button.setText(text);
		button.setToolTipText(toolTip);
		toolBarFormat.add(button);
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

	/**
	 * Keys are typed in the text pane, so its listeners hear them.
	 */
	@Override
	public synchronized void addKeyListener(KeyListener listener) {
		textPane.addKeyListener(listener);
	}
}
