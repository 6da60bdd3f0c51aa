/*
 * Links a JTable to the system clipboard through key bindings that are active while the table has
 * focus. Both actions go through actionPerformed and are told apart by their command string.
 */
package dalritra.gui.components.table;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;

/**
 * Ctrl+C copies the selected cells to the system clipboard as tab-separated lines; Ctrl+V pastes
 * such text from the selected cell on, so cells go to and from a spreadsheet.
 */
public class ExcelAdapter implements ActionListener {

	private final JTable table;

	public ExcelAdapter(JTable table) {
		this.table = table;
		table.registerKeyboardAction(this, "Copy", KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK), JComponent.WHEN_FOCUSED);
		table.registerKeyboardAction(this, "Paste", KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK), JComponent.WHEN_FOCUSED);
	}

	public void actionPerformed(ActionEvent e) {
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		if ("Copy".equals(e.getActionCommand())) {
			StringBuilder sb = new StringBuilder();
			// Each selected row becomes one line, and each selected column in it is separated by a
			// tab. For example, cells a, b over 1, 2 give "a\tb\n1\t2\n", and null cells become
			// empty strings.
			for (int row : table.getSelectedRows()) {
				int[] cols = table.getSelectedColumns();
				for (int j = 0; j < cols.length; j++) {
					Object value = table.getValueAt(row, cols[j]);
					sb.append(value == null ? "" : value).append(j < cols.length - 1 ? "\t" : "\n");
				}
			}
			clipboard.setContents(new StringSelection(sb.toString()), null);
		} else if ("Paste".equals(e.getActionCommand())) {
			// Pasting starts at the first selected row and column. Without a selection, nothing is
			// pasted.
			int startRow = table.getSelectedRow();
			int startCol = table.getSelectedColumn();
			if (startRow < 0 || startCol < 0) {
				return;
			}
			try {
				String text = (String) clipboard.getData(DataFlavor.stringFlavor);
				// split drops trailing empty strings, so a final newline does not add an empty
				// row. The -1 limit below keeps empty trailing cells inside a line.
				String[] lines = text.split("\r?\n");
				// Lines and values past the table's last row or column are dropped, and
				// non-editable cells are skipped.
				for (int i = 0; i < lines.length && startRow + i < table.getRowCount(); i++) {
					String[] values = lines[i].split("\t", -1);
					for (int j = 0; j < values.length && startCol + j < table.getColumnCount(); j++) {
						if (table.isCellEditable(startRow + i, startCol + j)) {
							Object value = values[j];
							Class type = table.getColumnClass(startCol + j);
							if (Number.class.isAssignableFrom(type)) {
								// Number columns are filled through the type's String constructor,
								// e.g. new Integer("42"). Text that does not parse throws, which
								// ends the paste at that cell; cells filled before it keep their
								// values.
								value = type.getConstructor(String.class).newInstance(values[j].trim());
							}
							table.setValueAt(value, startRow + i, startCol + j);
						}
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
