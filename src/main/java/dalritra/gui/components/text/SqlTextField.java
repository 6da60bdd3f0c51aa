/*
 * Highlights SQL keywords and the operators =, < and > in a text area with a light blue painter,
 * ignoring case. The constructor registers every word with the inherited term list. highlight()
 * clears earlier marks and then scans the whole document for each registered term.
 */
package dalritra.gui.components.text;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.text.Document;
import javax.swing.text.Highlighter;

public class SqlTextField extends HighlightTextArea {

	public SqlTextField() {

		super(new Color(193, 218, 250));
		setCaseInsensitive();
		
		ArrayList<String> reserved = new ArrayList<String>(0);

		reserved.add("and");
		reserved.add("or");
		reserved.add("in");
		reserved.add("not");
		reserved.add("select");
		reserved.add("from");
		reserved.add("where");
		reserved.add("exists");
		reserved.add("inner");
		reserved.add("left");
		reserved.add("join");
		reserved.add("on");
		reserved.add("like");
		reserved.add("=");
		reserved.add("<");
		reserved.add(">");
		
		// Each word is registered four times: bare, and followed by a space, a newline or a tab.
		// highlight() strips that trailing separator, so only the word itself is painted.
		for (String s : reserved) {
			addTermos(s);
			addTermos(s + " ");
			addTermos(s + "\n");
			addTermos(s + "\t");
		}
	}

	/**
	 * Execute the actual highlighting of the text
	 */
	@Override
	public void highlight() {
		removeHighlights();

		try {
			Highlighter hilite = getTextArea().getHighlighter();
			Document doc = getTextArea().getDocument();
			String text = doc.getText(0, doc.getLength());
			// Lowercasing both the text and each pattern gives the case-insensitive matching that
			// the constructor turns on.
			if (!isPatternCaseSensitive)
				text = text.toLowerCase();

			for (String pattern : termos) {

				if (!isPatternCaseSensitive)
					pattern = pattern.toLowerCase();

				int pos = 0;

				// Search for pattern
				while ((pos = text.indexOf(pattern, pos)) >= 0) {
					// Create highlighter using private painter and apply around pattern
					String toApply = pattern.replace(" ", "").replace("\t", "").replace("\n", "");
					// For a match of "from\t" at offset 10, toApply is "from". Characters 10 to 14
					// are highlighted and pos moves to 15, past the tab.
					hilite.addHighlight(pos, pos + toApply.length(), painter);
					pos += pattern.length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
