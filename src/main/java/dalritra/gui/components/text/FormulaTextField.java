/*
 * Lets a user type a formula into a styled text pane and shows, in a small label to its right, an
 * icon and tooltip saying whether the text passes a few syntax checks. Named styles are registered
 * once on the pane, one for each operator, parenthesis, function name and special token. After
 * each keystroke, and on setValue, the text is recoloured by looking those styles up under the
 * text they name. The same checks exist twice: isValidFormula returns only a boolean, while
 * validateFormula repeats them to choose an error message and an icon.
 */
package dalritra.gui.components.text;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import dalritra.exceptions.GuiException;
import dalritra.gui.components.IComponent;
import dalritra.gui.components.label.Label;
import dalritra.gui.components.layout.Grid;
import dalritra.gui.components.panel.Panel;
import dalritra.gui.images.Imagens;

/**
 * Campo de texto preparado para receber formula. Possui uma validação
 * simplificada de erros comuns de formulas.
 */
public class  FormulaTextField extends Panel implements IComponent{
	/**
	 * The pane's own document; attributes set here show directly in textPane.
	 */
	private StyledDocument styledDocument;

	private JScrollPane scroll;

	private JTextPane textPane;

	/**
	 * Holds the validation icon and carries the error text as its tooltip; it starts with an empty
	 * caption.
	 */
	private Label labelValidate;

	/**
	 * Parenteses de fechamento dos operadores.
	 */
	private final String[] parenteses = new String[]{ "(" , ")" };

	/**
	 * Operadores usados na formula
	 */
	private final String[] operadores = new String[]{ "+" , "-" , "*" , "/" , ">" , "<" , "=" , ";" };

	/**
	 * Formulas aceitas.
	 */
	private final String[] formulas = new String[]{ "MAX" , "MIN" , "MEDIA" };
	
	/**
	 * Caracteres especiais
	 */
	private final String[] specialChars = new String[]{ "C:" , "c:" , "SE" , "NULL" };
	
	
	/**
	 * Contrutor padrão. Cria um campo de texto para formulas.
	 */
	public FormulaTextField() {
		init();
	}

	private void init(){
		textPane = new JTextPane();

		styledDocument = textPane.getStyledDocument();

		textPane.setMargin(new Insets(0,0,0,0));

		textPane.setBorder(BorderFactory.createLineBorder(Color.GRAY));

		scroll = new JScrollPane();
		scroll.setViewportView(textPane);
		// Both scroll pane borders are emptied, so the only visible frame is the gray line around
		// textPane.
		scroll.setViewportBorder(BorderFactory.createEmptyBorder());
		scroll.setBorder(BorderFactory.createEmptyBorder());
		scroll.setPreferredSize(new Dimension(300,23)); // Default

		labelValidate = new Label("");
		labelValidate.setPreferredSize(new Dimension(25,23));

		// Column 0 takes all spare width and height, while column 1 keeps the 25-pixel label at
		// its preferred size with 3 pixels of left margin.
		add(scroll,new Grid()
					.line(0)
					.col(0)
					.fill()
					.expandAll()
					.west());

		add(labelValidate,new Grid()
					.line(0)
					.col(1)
					.margin(0,3,0,0)
					.west());

		// Runs after textPane exists, because it registers styles and the key listener on it.
		addDefaultActions();
	}


	/**
	 * Cria o estilos para a formula string.
	 */
	private void addDefaultActions(){
		// Each style is registered under the exact token it colours, such as "+" or "MAX", so
		// applyStyles can find it with textPane.getStyle(token); text with no registered style
		// gets null and stays uncoloured.
		for(int i = 0; i < operadores.length; i ++){
			String s = operadores[i];

			Style css = textPane.addStyle(s, null);
			StyleConstants.setForeground(css, Color.BLUE);
			StyleConstants.setBold(css, true);
		}

		for(int i = 0; i < formulas.length; i ++){
			String s = formulas[i];

			Style css = textPane.addStyle(s, null);
			StyleConstants.setForeground(css, Color.BLUE);
			StyleConstants.setBold(css, false);
		}

		for(int i = 0; i < parenteses.length; i ++){
			String s = parenteses[i];

			Style css = textPane.addStyle(s, null);
			StyleConstants.setForeground(css, Color.RED);
			StyleConstants.setBold(css, false);
		}
		
		for(int i = 0; i < specialChars.length; i++){
			String s = specialChars[i];
			
			Style css = textPane.addStyle(s, null);
			StyleConstants.setForeground(css, new Color(127,0,85));
			StyleConstants.setBold(css, true);
		}

		textPane.addKeyListener(new KeyListener() {

			public void keyTyped(KeyEvent e) {
				// Swing inserts the character on the typed event, so the space is consumed here too.
				if(e.getKeyChar() == ' ') e.consume();
				// Este metodo é chamado antes desta tecla ter sido introduzida no campo,
				// por isso o processamento dos estilos é adiado para depois
				// dos eventos pendentes.
				SwingUtilities.invokeLater(new Runnable() {
					// Reset must come first: the whole text goes back to black before recolouring,
					// so a token that was edited away loses its old colour.
					public void run(){
						resetStyles();

						applyStyles();

						validateFormula();
					}
				});

			}

			public void keyReleased(KeyEvent e) {

			}

			public void keyPressed(KeyEvent e) {
				// Typed spaces are consumed. Spaces that arrive by paste or setValue are still
				// reported by the whitespace check in validateFormula.
				if(e.getKeyCode() == KeyEvent.VK_SPACE) e.consume();
			}
		});

		// Runs once at construction, so an empty field already shows the no-formula icon and
		// tooltip.
		validateFormula();
	}

	/**
	 * Aplica todos os estilos para a formula string.
	 */
	public void applyStyles() {
		String text = textPane.getText();
		int i;

		if(text !=null && !text.isEmpty()){
			// Each character is looked up as a one-character style name, which covers operators
			// and parentheses; in "MAX(1+2)" the "(", "+" and ")" are coloured here.
			for(i = 0; i < text.length(); i ++){
				String arg = text.charAt(i) + "";
				
				if(textPane.getStyle(arg) != null) 
					appendStyle(textPane.getStyle(arg),
								i, 1); 
			}

			for(i = 0; i < formulas.length; i++){
				String formula = formulas[i];
				// Multi-character names are found as substrings after the per-character pass, and
				// indexOf with no start position gives the first occurrence; because appendStyle
				// replaces attributes, this style wins over the earlier one on the covered range.
				int indexOf = text.indexOf(formula);
				if(indexOf >= 0 && textPane.getStyle(formula) != null){
					appendStyle(textPane.getStyle(formula), indexOf, formula.length());
				}
			}
			
			for(i = 0 ; i < specialChars.length; i ++){
				String special = specialChars[i];
				int indexOf = text.indexOf(special);
				if(indexOf >= 0 && textPane.getStyle(special) != null){
					appendStyle(textPane.getStyle(special),indexOf , special.length());
				}
			}
		}
	}

	/**
	 * Aplica um estilo para o documento text.
	 * @param css Estilo a ser aplicado.
	 */
	private synchronized void appendStyle(Style css, int start, int length){
		// The final true replaces the range's existing attributes instead of merging with them,
		// which lets resetStyles clear both colour and bold in one call.
		styledDocument.setCharacterAttributes(start, length, css, true);
	}

	/**
	 * Verifica se a formula é válida.
	 * @param formula formula.
	 * @return validação. 
	 */
	public boolean isValidFormula(String formula){
		// Every check runs with no early return, and any single failure leaves valid false.
		boolean valid = true;

		int abre = 0;
		int fecha = 0;
		for(int i = 0; i < formula.length(); i++){
			if(formula.charAt(i) == '(') abre++;
			if(formula.charAt(i) == ')') fecha++;
		}
		// Only the totals of "(" and ")" are compared.
		if(abre != fecha) valid = false;

		// A trailing +, -, *, /, >, <, =, ; or period fails, so "1+2." and "MAX(1;" both fail.
		Pattern patternTerminaComOperador = Pattern.compile(".*(\\+|-|\\*|\\/|\\>|\\<|\\=|\\;|\\.)$");
		Matcher m = patternTerminaComOperador.matcher(formula);
		if(m.matches()) valid = false;

		// Only identical adjacent pairs count here: "1--2" fails while "1+-2" passes this check.
		if(formula.indexOf("++")>=0 ||
					formula.indexOf("--")>=0 ||
					formula.indexOf("**")>=0 ||
					formula.indexOf("//")>=0 ||
					formula.indexOf(">>")>=0 ||
					formula.indexOf("<<")>=0 ||
					formula.indexOf("==")>=0 ||
					formula.indexOf(";;")>=0) valid = false;

		if(formula.indexOf("()")>=0) valid = false;

		// Whitespace anywhere in the text, a newline included, fails the formula.
		Pattern patternEspacosEmBranco = Pattern.compile("^.*\\s+.*$");
		Matcher m2 = patternEspacosEmBranco.matcher(formula);
		if(m2.matches()) valid = false;

		return valid;
	}

	/**
	 * Valida a formula do campo de texto.
	 */
	private void validateFormula(){
		// The icon and tooltip are cleared first, so each run starts from a blank label.
		labelValidate.setIcon(null);
		labelValidate.setToolTipText("");

		String formula = textPane.getText();

		if(formula !=null && !formula.isEmpty()){
			// The boolean is kept, but the checks below repeat it to choose a message. Each
			// failing check overwrites errorMsg, so the last one wins: "(1+" fails both the
			// parenthesis check and the trailing-operator check, and its tooltip gives the
			// operator message.
			boolean valid = isValidFormula(formula);

			String errorMsg = "";

			int abre = 0;
			int fecha = 0;
			for(int i = 0; i < formula.length(); i++){
				if(formula.charAt(i) == '(') abre++;
				if(formula.charAt(i) == ')') fecha++;
			}
			if(abre != fecha){
				errorMsg = "Existem parênteses na fórmula que não foram fechados.";
				valid = false;
			}

			Pattern patternTerminaComOperador = Pattern.compile(".*(\\+|-|\\*|\\/|\\>|\\<|\\=|\\;|\\.)$");
			Matcher m = patternTerminaComOperador.matcher(formula);
			if(m.matches()){
				errorMsg = "A fórmula não pode terminar com algum operador aritimético.";
				valid = false;
			}

			if(formula.indexOf("++")>=0 ||
						formula.indexOf("--")>=0 ||
						formula.indexOf("**")>=0 ||
						formula.indexOf("//")>=0 ||
						formula.indexOf(">>")>=0 ||
						formula.indexOf("<<")>=0 ||
						formula.indexOf("==")>=0 ||
						formula.indexOf(";;")>=0) {
				errorMsg = "A fórmula possui operadores repetidos.";
				valid = false;
			}

			if(formula.indexOf("()")>=0) {
				errorMsg = "A fórmula possui parênteses vazios.";
				valid = false;
			}

			Pattern patternEspacosEmBranco = Pattern.compile("^.*\\s+.*$");
			Matcher m2 = patternEspacosEmBranco.matcher(formula);
			if(m2.matches()){
				errorMsg = "A fórmula possui espaços em branco.";
				valid = false;
			}

			if(!valid){
				ImageIcon icon = Imagens.getInstance().createIcon("report_error.png");
				labelValidate.setIcon(icon);
				labelValidate.setToolTipText(errorMsg);

			}else{
				ImageIcon icon = Imagens.getInstance().createIcon("formula-ok.png");
				labelValidate.setIcon(icon);
				labelValidate.setToolTipText("A fórmula possui uma sintaxe correta.");
			}

		}else{
			ImageIcon icon = Imagens.getInstance().createIcon("erro-formula.png");
			labelValidate.setIcon(icon);
			labelValidate.setToolTipText("Nenhuma fórmula informada.");
		}
		labelValidate.updateUI();
	}

	/**
	 * reseta o estilo para a formula original. Remove todos os estilos
	 * do texto da formula.
	 */
	public void resetStyles() {
		// Empty text is skipped. Otherwise a style named "default" (black, not bold) is added on
		// each call and laid over the whole text.
		if(textPane.getText() == null || textPane.getText().isEmpty()){}
		else{
			Style defaultCss = textPane.addStyle("default", null);
			StyleConstants.setForeground(defaultCss, Color.BLACK);
			StyleConstants.setBold(defaultCss, false);
			appendStyle(defaultCss, 0, textPane.getText().length());
		}
	}

	@Override
	public void valida() throws GuiException {
		// Throws only for empty text; a formula that fails the syntax checks still passes here.
		if(textPane.getText() == null || textPane.getText().isEmpty())
			throw new GuiException("Informe a fórmula.");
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
		// Both editability and the enabled state follow the argument.
		textPane.setEditable(state);
		textPane.setEnabled(state);
	}

	@Override
	public void setValue(Object objeto) {
		// null becomes empty text. Styles and the icon are refreshed right away, since setting
		// text this way goes through no key listener.
		if(objeto != null)
			textPane.setText(objeto.toString());
		else textPane.setText("");
		applyStyles();
		validateFormula();
	}

	@Override
	public void clear() {
		// With the text emptied, resetStyles finds nothing to style and returns.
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

	@Override
	public Component getComponentEditor() {
		// Returns the whole panel, not the inner text pane.
		return this;
	}
}
