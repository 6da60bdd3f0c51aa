/*
 * Shows editable JSON text in a scrolling JTextPane and colours it as the user types. Each key
 * stroke, except the blocked space, schedules a reset of all colours followed by a regex pass that
 * tints key names and values. Ctrl+Shift+F reparses the text with Gson and writes it back
 * pretty-printed through setValue, which highlights it again. Validation first rejects empty text,
 * then asks Gson's JsonParser whether the text parses.
 */
package dalritra.gui.components.text.formatted;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import dalritra.exceptions.GuiException;
import dalritra.gui.components.IComponent;
import dalritra.gui.components.scroll.Scroll;

public class JsonTextField extends Scroll implements IComponent {

	private StyledDocument styledDocument;
	private JTextPane textPane;
	private final String[] operadores = {"{","}","[","]",":"};

	public JsonTextField() {
		init();
	}

	/**
	 * The text pane is the viewport's content, so the styles, listeners and key bindings all
	 * attach to the pane, while sizing applies to this scroll wrapper.
	 */
	private void init() {
		textPane = new JTextPane();
		styledDocument = textPane.getStyledDocument();
		textPane.setMargin(new Insets(0, 0, 0, 0));
		textPane.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		setViewportView(textPane);
		addDefaultActions();
	}

	private void addDefaultActions() {
		for (int i = 0; i < operadores.length; i++) {
			String s = operadores[i];
			Style css = textPane.addStyle(s, null);
			StyleConstants.setForeground(css, Color.ORANGE);
			StyleConstants.setBold(css, true);
		}
		
		Style jsonNodeName = textPane.addStyle("jsonNodeName", null);
		StyleConstants.setForeground(jsonNodeName, new Color(23,129,185));
		StyleConstants.setBold(jsonNodeName, false);

		Style jsonNodeValue = textPane.addStyle("jsonNodeValue", null);
		StyleConstants.setForeground(jsonNodeValue, new Color(167,69,31));
		StyleConstants.setBold(jsonNodeValue, false);

		// Each typed key runs resetStyles then applyStyles later on the event thread, so the
		// colouring sees the document after the character has been inserted.
		textPane.addKeyListener(new KeyListener(){
			@Override
			public void keyTyped(KeyEvent e){
				// Impedir espaço: Swing inserts the character on the typed event
				if(e.getKeyChar() == ' '){
					e.consume();
				}
				SwingUtilities.invokeLater(new Runnable(){
					@Override
					public void run(){
						resetStyles();
						applyStyles();
					}
				});
			}

			@Override
			public void keyReleased(KeyEvent e){
			}

			@Override
			public void keyPressed(KeyEvent e){
				// Impedir espaço
				if(e.getKeyCode() == KeyEvent.VK_SPACE){
					e.consume();
				}
			}
		});

		// Ação para formatar o conteúdo
		Action ctrlShiftFAction = new AbstractAction(){

			@Override
			public void actionPerformed(ActionEvent e){
				formatarConteudo();
			}
		};

		// Adicionando a combinação de teclas ctrl + shift + F
		textPane.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_F,KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK),"ctrlShiftFAction");
		// Associando a ação à combinação de teclas ctrl + shift + F
		textPane.getActionMap().put("ctrlShiftFAction",ctrlShiftFAction);
	}
	
	public void formatarConteudo(){
		String text = textPane.getText();
		Type tipoDoMapa = new TypeToken<Map<String,Object>>(){
		}.getType();
		// The text must be a JSON object at top level; an array or malformed text makes Gson throw
		// out of the action. Numbers keep the digits they were written with. Empty text becomes
		// "null".
		Map<String,Object> mapa = getGsonBuilder().create().fromJson(text,tipoDoMapa);
		String jsonFormatado = getGsonBuilder().create().toJson(mapa);
		setValue(jsonFormatado);
	}

	/**
	 * Each call builds a fresh builder; serializeNulls keeps keys whose value is null in the
	 * formatted output instead of dropping them.
	 */
	private GsonBuilder getGsonBuilder() {
		GsonBuilder builder = new GsonBuilder();
		builder = builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
		builder = builder.serializeNulls();
		builder = builder.setPrettyPrinting();
		builder = builder.setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER);
		return builder;
	}

	/**
	 * Names are styled first and values second, each with replace set, so where the ranges overlap
	 * the value style wins. For {"a":1,"o":{"k":2}}, "a" and "o" get the name colour, 1 gets the
	 * value colour, and {"k":2 is matched as the value of "o", which overwrites the name colour on
	 * k.
	 */
	public void applyStyles() {
		String text = textPane.getText();
		
		Style jsonStyle = textPane.getStyle("jsonNodeName");
		Style jsonValueStyle = textPane.getStyle("jsonNodeValue");

		Pattern pattern = Pattern.compile("\"([^\"]+)\":");
		Matcher matcher = pattern.matcher(text);
		while(matcher.find()){
			int start = matcher.start(1);
			int end = matcher.end(1);
			appendStyle(jsonStyle,start,end - start);
		}
		
		// The value runs from after the colon and any whitespace up to the next comma or closing
		// brace, so in pretty-printed text a value ends at its trailing comma.
		pattern = Pattern.compile("\"[^\"]+\":\\s*([^,\\}]+)");
	    matcher = pattern.matcher(text);
	    while(matcher.find()) {
	        int start = matcher.start(1);
	        int end = matcher.end(1);
	        appendStyle(jsonValueStyle,start,end - start);
	    }
	}

	private synchronized void appendStyle(Style css, int position, int length){
		styledDocument.setCharacterAttributes(position, length, css, true);
	}

	/**
	 * applyStyles only touches matched ranges, so this first repaints the whole text black and not
	 * bold; otherwise the old colours would stay on characters that no longer match. Empty text is
	 * skipped, and the "default" style is redefined on every call.
	 */
	public void resetStyles(){
		if(textPane.getText() != null && !textPane.getText().isEmpty()){
			Style defaultCss = textPane.addStyle("default", null);
			StyleConstants.setForeground(defaultCss, Color.BLACK);
			StyleConstants.setBold(defaultCss, false);
			appendStyle(defaultCss, 0, textPane.getText().length());
		}
	}

	@Override
	public void valida() throws GuiException {
		if(textPane.getText() == null || textPane.getText().isEmpty()) {
			throw new GuiException("Informe o conteúdo do json");
		}

		// Non-empty text that Gson cannot parse is reported as invalid JSON.
		if(!isValidJson()){
			throw new GuiException("O json informado não é válido");
		}
	}

	@Override
	public String getValue() {
		return textPane.getText();
	}

	@Override
	public boolean isObrigorio() {
		return false;
	}

	@Override
	public Map<String, Object> getParameters() {
		return null;
	}

	@Override
	public boolean isComponentSimples() {
		return true;
	}

	@Override
	public void setState(boolean state) {
		textPane.setEditable(state);
		
	}

	@Override
	public void setValue(Object objeto) {
		// Null becomes empty text, so getValue never returns the string "null" from this path.
		if(objeto != null) {
			textPane.setText(objeto.toString());
		} else {
			textPane.setText("");
		}
		applyStyles();
		
	}

	@Override
	public void clear() {
		textPane.setText("");
		resetStyles();
		
	}

	@Override
	public void setComponentBorder(Border border) {
		
	}

	@Override
	public void requestFocusComponent() {
		textPane.requestFocus();
	}

	/**
	 * Returns the scroll wrapper, not the inner text pane.
	 */
	@Override
	public Component getComponentEditor() {
		return this;
	}
	
	public boolean isValidJson() {
		try {
			// Any exception from the parser counts as invalid, and the parsed result is discarded.
			JsonParser.parseString(getValue());
		} catch(Exception e) {
			return false;
		}

		return true;
	}

	@Override
	public void setPreferredSize(int width, int height){
		super.setPreferredSize(new Dimension(width,height));
	}
}
