/*
 * Provides a scrollable JTextArea that wraps at word boundaries and implements the IComponent form
 * contract, using its text as the value. setItens parses a key,value list into the values map and
 * applies the wrap and rows keys. The other methods read or change the inner text area directly.
 */
package dalritra.gui.components.text;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;

import dalritra.exceptions.GuiException;
import dalritra.gui.components.IComponent;

public class TextArea extends JScrollPane implements IComponent {

	public static String P_TEXT = "P_TEXT";
	/**
	 * setTextArea only replaces this reference; the viewport is set once, in the constructor.
	 */
	public JTextArea textArea;
	private Map values = new HashMap();
	private Border border;

	public TextArea() {
		textArea = new JTextArea();
		setViewportView(textArea);
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
	}

	public void setText(String text) {
		textArea.setText(text);
		if (text != null && text.contains("wrap")) {
			textArea.setWrapStyleWord(true);
		}
	}

	@Override
	public Map getParameters() {
		return null;
	}

	@Override
	public String getValue() {
		return textArea.getText();
	}

	@Override
	public boolean isObrigorio() {
		return false;
	}

	@Override
	public void valida() throws GuiException {
		// Only the empty string fails; whitespace passes.
		if (textArea.getText().equals(""))
			throw new GuiException("Informe o Texto");
	}

	@Override
	public boolean isComponentSimples() {
		return true;
	}

	@Override
	public void setState(boolean state) {
		textArea.setEditable(state);
	}

	@Override
	public void clear() {
		textArea.setText("");
	}

	@Override
	public void setValue(Object objeto) {
		// Objects that are neither a String nor null are ignored and leave the text unchanged.
		if (objeto instanceof String)
			textArea.setText((String) objeto);
		else if (objeto == null)
			textArea.setText("");
	}

	/**
	 * Itens no formato chave,valor separados por ';'.
	 * 
	 * chave rows: altura do componente, p.ex: rows,3;
	 * 
	 * chave wrap: ativa a quebra de linha, p.ex: wrap,true;
	 */
	public void setItens(String values) {

		if (values != null && !values.equals("")) {
			// For "rows,3;wrap,true" the map gets rows=3 and wrap=true. An entry without exactly
			// one comma, such as "rows" or "a,b,c", is skipped.
			String[] valores = values.split(";");
			for (int i = 0; i < valores.length; i++) {
				String str = valores[i];
				String[] aux = str.split(",");
				if (aux.length == 2) {
					String key = aux[0].trim();
					String valor = aux[1].trim();
					// Entries build up across calls, and a repeated key keeps its last value.
					this.values.put(key, valor);
				}
			}
		}
		// Only the key's presence matters, so wrap,false also turns wrapping on. The map persists,
		// so the key is applied again on every later call.
		if (this.values.containsKey("wrap")) {
			textArea.setLineWrap(true);
		}

		if (this.values.containsKey("rows")) {
			String str = (String) this.values.get("rows");
			try {
				// A rows value that is not an integer is ignored and the row count stays as it
				// was.
				textArea.setRows(new Integer(str));
			} catch (Exception e) {
			}
		}
	}

	public void enableWrap() {
		textArea.setLineWrap(true);
	}

	@Override
	public void setComponentBorder(Border border) {
		// salva a borda do component pra nao perder ela caso tenha setar outra e depois
		// queira usar a orginal(sem erro)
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
		requestFocus();
	}

	public JTextArea getTextArea() {
		return textArea;
	}

	public void setTextArea(JTextArea textArea) {
		this.textArea = textArea;
	}

	@Override
	public Component getComponentEditor() {
		return this;
	}

	public void setPreferredSize(int width, int height) {
		super.setPreferredSize(new Dimension(width, height));
	}

	public void addTransferFocusTabEvent() {
		textArea.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_TAB) {
					// Any modifier, not only Shift, moves focus backward.
					if (e.getModifiers() > 0) {
						textArea.transferFocusBackward();
					} else {
						textArea.transferFocus();
					}
					// Consuming the event stops the tab character from being inserted into the
					// text.
					e.consume();
				}
			}
		});
	}
}
