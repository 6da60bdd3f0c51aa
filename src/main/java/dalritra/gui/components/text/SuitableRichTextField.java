/*
 * Wraps two editors, a plain text area and an HTML editor set up as a simple WYSIWYG editor, and
 * shows one of them at a time with an italic note beneath it. The currentEditor field, SIMPLE or
 * WYSIWYG, decides which editor getValue, valida, isComponentSimples and requestFocusComponent
 * read. actionTrocarEditor flips that field and clears the editor it switches to, while setValue,
 * clear and setState act on both editors. The e-mail tags button stays hidden until
 * addEmailTagClass supplies the two windows it opens.
 */
package dalritra.gui.components.text;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.border.Border;

import dalritra.exceptions.GuiException;
import dalritra.gui.FrameConfig;
import dalritra.gui.components.IComponent;
import dalritra.gui.components.button.Button;
import dalritra.gui.components.html.HtmlEditor;
import dalritra.gui.components.label.Label;
import dalritra.gui.components.panel.Panel;
import dalritra.gui.util.StringUtil;

public class SuitableRichTextField extends Panel implements IComponent {

	private final static String SIMPLE = "SIMPLE";

	private final static String WYSIWYG = "WYSIWYG";
	/**
	 * Starts as SIMPLE to match the text area that initComponents places first.
	 */
	private String currentEditor = SIMPLE;
	private TextArea simpleEditor;
	private HtmlEditor htmlEditor;

	private Border border;
	private Button btChangeEditor;
	private Button btTagsEmail;

	private Panel panelCurrentEditor;
	private Window emailFrame;
	private Window emailOwnerWindow;

	public SuitableRichTextField() {
		initComponents();
	}

	/** It initializes the components of this field */
	private void initComponents() {

		btChangeEditor = new Button("Trocar editor");
		btChangeEditor.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				actionTrocarEditor();
			}
		});

		btTagsEmail = new Button("Tags para e-mail");
		btTagsEmail.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				actionAbrirJanelaTags();
			}
		});

		simpleEditor = new TextArea();
		htmlEditor = new HtmlEditor();
		htmlEditor.defineAsSimpleWYSIWYG();

		panelCurrentEditor = new Panel();
		// The editor takes row 0 of the inner panel with fill and expand, and its note takes row
		// 1. actionTrocarEditor rebuilds these same two rows.
		panelCurrentEditor.add(simpleEditor, grid().pos(0, 0).width(10).fill().expandAll());
		panelCurrentEditor.add(Label.italic(getNotaSobreEditor(SIMPLE)), grid().pos(1, 0).width(10).west());

		this.add(panelCurrentEditor, grid().pos(0, 0).width(10).fill().expandAll());
		this.add(btChangeEditor, grid().pos(3, 0).west());
		this.add(btTagsEmail, grid().pos(3, 1).west());
		// Hidden until addEmailTagClass gives it windows. While it is hidden, setState leaves it
		// alone.
		btTagsEmail.setVisible(false);
	}

	@Override
	public void setPreferredSize(int width, int height) {
		// Only the two editors receive the size, so switching keeps the same editing area.
		simpleEditor.setPreferredSize(width, height);
		htmlEditor.setPreferredSize(width, height);
	}

	private String getNotaSobreEditor(String editor) {
		if (SIMPLE.equals(editor)) {
			return "Recomendado para colar um conteúdo HTML de terceiros";
		} else {
			return "Recomendado para formatações de negritos, itálicos e alinhamento de texto.";
		}
	}

	public void actionTrocarEditor() {

		// Emptying the inner panel first means only the newly chosen editor and its note are laid
		// out.
		panelCurrentEditor.removeAll();

		// Adiciona o novo editor
		if (SIMPLE.equals(getCurrentEditor())) {
			// The editor being switched to is cleared, so text from the other editor is not
			// carried over. getValue then reads this empty editor.
			htmlEditor.clear();
			setCurrentEditor(WYSIWYG);
			panelCurrentEditor.add(htmlEditor, grid().pos(0, 0).width(10).fill().expandAll());
			panelCurrentEditor.add(Label.italic(getNotaSobreEditor(WYSIWYG)), grid().pos(1, 0).width(10).west());
		} else {
			simpleEditor.clear();
			setCurrentEditor(SIMPLE);
			panelCurrentEditor.add(simpleEditor, grid().pos(0, 0).width(10).fill().expandAll());
			panelCurrentEditor.add(Label.italic(getNotaSobreEditor(SIMPLE)), grid().pos(1, 0).width(10).west());
		}

		// Both panels are refreshed after their children changed.
		panelCurrentEditor.updateUI();
		this.updateUI();
	}

	@Override
	public Map getParameters() {
		return null;
	}

	@Override
	public String getValue() {
		return SIMPLE.equals(getCurrentEditor()) ? simpleEditor.getValue() : htmlEditor.getValue();
	}

	/**
	 * Same text as getValue, passed through StringUtil.removeTags to drop the markup.
	 */
	public String getValueWithoutHTMLContent() {
		return StringUtil.removeTags(getValue());
	}

	@Override
	public boolean isObrigorio() {
		return false;
	}

	@Override
	public void valida() throws GuiException {
		// Only the editor on show is checked. Null or empty text fails with a GuiException, while
		// text of only whitespace passes.
		String value = null;

		if (SIMPLE.equals(getCurrentEditor()))
			value = simpleEditor.getValue();
		else
			value = htmlEditor.getValue();

		if (value != null && !value.isEmpty())
			return;
		else
			throw new GuiException("Informe o Texto");
	}

	private String getCurrentEditor() {
		return currentEditor;
	}

	private void setCurrentEditor(String currentEditor) {
		this.currentEditor = currentEditor;
	}

	@Override
	public boolean isComponentSimples() {
		return SIMPLE.equals(getCurrentEditor());
	}

	@Override
	public void setState(boolean state) {
		htmlEditor.setState(state);
		simpleEditor.setState(state);
		btChangeEditor.setState(state);
		if (btTagsEmail.isVisible()) {
			btTagsEmail.setState(state);
		}
	}

	@Override
	public void clear() {
		htmlEditor.clear();
		simpleEditor.clear();
	}

	@Override
	public void setValue(Object objeto) {
		if (objeto == null)
			clear();
		else {
			// Both editors get the same object, so the hidden one matches until a switch clears
			// it.
			htmlEditor.setValue(objeto);
			simpleEditor.setValue(objeto);
		}

	}

	/**
	 * The first non-null border saves the panel's original border. Passing null restores that
	 * original, or does nothing if none was saved.
	 */
	@Override
	public void setComponentBorder(Border border) {
		// salva a borda do component pra nao perder ela caso tenha setar outra
		// e depois queira usar a orginal(sem erro)
		if (border != null) {
			if (this.border == null) {
				this.border = getBorder();
			}
			setBorder(border);
		} else {
			if (this.border != null) {
				setBorder(this.border);
			}
		}
	}

	@Override
	public void requestFocusComponent() {
		if (SIMPLE.equals(getCurrentEditor())) {
			simpleEditor.requestFocus();
		} else {
			htmlEditor.requestFocus();
		}
	}

	@Override
	public Component getComponentEditor() {
		return this;
	}

	private void actionAbrirJanelaTags() {
		// Without a frame from addEmailTagClass, the button does nothing.
		if (emailFrame == null) {
			return;
		}

		new FrameConfig(emailOwnerWindow, emailFrame);
	}

	/**
	 * Stores the windows for actionAbrirJanelaTags and shows the tags button. A later call
	 * replaces them.
	 */
	public void addEmailTagClass(final Window window, final Window frame) {
		this.emailFrame = frame;
		this.emailOwnerWindow = window;
		btTagsEmail.setVisible(true);
	}
}
