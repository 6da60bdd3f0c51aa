package dalritra.gui.components.text;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Document;
import javax.swing.text.Highlighter;

/**
 * Classe de area de texto que possue grifagem em palavras digitadas. Mudar a cor do fundo
 * de certos termos digitados durante a digitação.
 */
public class HighlightTextArea extends TextArea {
	/**
	 * Conjunto de palavras que serão grifadas.
	 */
	protected List<String> termos = new ArrayList<String>(0);

	/**
	 * Grifador que pintará a palavra com a cor selecionada.
	 */
	protected DefaultPainter painter;

	/**
	 * Verdadeiro se o grifo deve ser feito olhando para o case sensitive das strings
	 * ou falso, para ignorar este aspecto.
	 */
	protected boolean isPatternCaseSensitive = true;
	
	/**
	 * Contrutor padrão.
	 * Cria uma área de texto sensível a palavras que serão grifadas.
	 */
	public HighlightTextArea(){
		// The default highlight colour is a light blue.
		this(new Color(193,218,250));
	}
	
	/**
	 * Ignorar o case sensitive.
	 */
	public void setCaseInsensitive(){
		isPatternCaseSensitive = false;
	}
	
	/**
	 * Considerar o case sensitive.
	 */
	public void setCaseSensitive(){
		isPatternCaseSensitive = true;
	}
	
	/**
	 * Cria uma área de texto sensível a palavras que serão grifadas.
	 * @param color Cor que preencherá o grifo.
	 */
	public HighlightTextArea(Color color) {
		// Highlighting runs on key release. By then the typed character is already in the
		// document.
		painter = new DefaultPainter(color);

		getTextArea().addKeyListener(new KeyListener() {

			public void keyTyped(KeyEvent e) {

			}

			public void keyReleased(KeyEvent e) {
				highlight();
			}

			public void keyPressed(KeyEvent e) {

			}
		});
	}

	/**
	 * Inclui um termo que será ouvido com o método highlight para grifar
	 * que apareça na área de texto.
	 * @param termo Termo
	 * @return this.
	 */
	public HighlightTextArea addTermos(String termo){
		termos.add(termo);
		return this;
	}

	/**
	 * Inclui um conjunto de palavras para ser usado no método highlight para grifar
	 * todos os itens do vetor em alguma área de texto.
	 * 
	 * @param termos vetor de termos que serão adicionados aos termos atuais.
	 * @return this.
	 */
	public HighlightTextArea addTermos(ArrayList<String> termos){
		this.termos.addAll(termos);
		return this;
	}	

	/**
	 * Grifa todas as ocorrências dos termos na área de texto.
	 */
	public void highlight(){
		removeHighlights();
		try{
			Highlighter hilite = getTextArea().getHighlighter();
			Document doc = getTextArea().getDocument();
			String text = doc.getText(0, doc.getLength());
			
			// In case-insensitive mode, both the text and each term are lowercased before
			// searching. Changing the mode does not redraw highlights until highlight runs again.
			if(!isPatternCaseSensitive) text = text.toLowerCase();
			
			for(String pattern:termos){
				if(!isPatternCaseSensitive) pattern = pattern.toLowerCase();
				// Empty terms are skipped. indexOf("", pos) returns pos, so with pos advancing by
				// zero this loop would never end.
				if(pattern.isEmpty()) continue;
				// Matches do not overlap. In "aaa", the term "aa" is highlighted once, at 0 to 2.
				// A term added twice is highlighted twice.
				for(int pos = 0; (pos = text.indexOf(pattern, pos)) >= 0; pos += pattern.length()) {
					hilite.addHighlight(pos, pos+pattern.length(), painter);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * Remove os grifos feitos por este componente.
	 */
	public void removeHighlights() {
		Highlighter hilite = getTextArea().getHighlighter();
		Highlighter.Highlight[] hilites = hilite.getHighlights();

		for (int i = 0; i < hilites.length; i++) {
			// Only highlights drawn with this class's painter are removed. Highlights from other
			// painters are kept.
			if (hilites[i].getPainter() instanceof DefaultPainter) {
				hilite.removeHighlight(hilites[i]);
			}
		}
	}

	/**
	 * Classe interna para gerar o grifo do termo.
	 */
	private class DefaultPainter extends DefaultHighlighter.DefaultHighlightPainter{

		public DefaultPainter(Color color) {
			super(color);
		}

	}

	@Override
	public void setValue(Object objeto){
		super.setValue(objeto);
		// Highlighting is deferred to a later event so it reads the text after the update.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				highlight();
			}
		});
	}

	@Override
	public void setText(String text){
		super.setText(text);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				highlight();
			}
		});
	}
}
