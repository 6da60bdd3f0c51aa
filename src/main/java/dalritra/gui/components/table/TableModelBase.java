/*
 * Presents a list of beans as table rows, reading and writing each column through BeansUtil by
 * attribute name. Totals and custom cell setters are registered by column header text. getRowCount
 * adds one total row only when totals exist and there is data: 3 beans with totals give 4 rows,
 * and 0 beans give 0 rows. sortByColumn reorders the list itself and then signals a full refresh.
 */
package dalritra.gui.components.table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

import dalritra.gui.util.BeansUtil;

/**
 * Table model over a list of beans: column i shows the bean attribute atts[i]. When totals are
 * registered and there are rows, one total row follows the data.
 */
public class TableModelBase extends AbstractTableModel {

	private ArrayList dados;
	private String[] cols;
	private String[] atts;
	private Boolean[] edits;
	private Map<String, ITotalColumn> totalColumns = new HashMap<String, ITotalColumn>();
	private Map<String, ICellEditValue> cellEdits = new HashMap<String, ICellEditValue>();

	public TableModelBase(ArrayList dados, String[] cols, String[] atts, Boolean[] edits) {
		// A non-null list is kept as given, not copied, so removerAll and addAll change the
		// caller's list.
		this.dados = dados == null ? new ArrayList() : dados;
		this.cols = cols;
		this.atts = atts;
		this.edits = edits;
	}

	public TableModelBase(ArrayList dados, String[] cols, String[] atts) {
		this(dados, cols, atts, null);
	}

	public TableModelBase(String[] cols, String[] atts) {
		this(new ArrayList(), cols, atts, null);
	}

	public ArrayList getDados() {
		return dados;
	}

	public void removerAll() {
		dados.clear();
		fireTableDataChanged();
	}

	public void addAll(ArrayList lista) {
		dados.addAll(lista);
		fireTableDataChanged();
	}

	@Override
	public int getRowCount() {
		return dados.size() + (!totalColumns.isEmpty() && !dados.isEmpty() ? 1 : 0);
	}

	@Override
	public int getColumnCount() {
		return cols.length;
	}

	@Override
	public String getColumnName(int column) {
		return cols[column];
	}

	@Override
	public Object getValueAt(int row, int column) {
		// Any row past the data is the total row. Its value comes from the total registered under
		// the column's header, or is null when that column has none.
		if (row >= dados.size()) {
			ITotalColumn total = totalColumns.get(getColumnName(column));
			return total == null ? null : total.getTotal(dados);
		}
		// The attribute "$nr" shows the 1-based row number: row 0 shows 1.
		if ("$nr".equals(atts[column])) {
			return row + 1;
		}
		return BeansUtil.getValueAtEspecial(dados.get(row), atts[column]);
	}

	/** The class of the column's first non-null value, so the renderers and editors of its type apply. */
	@Override
	public Class<?> getColumnClass(int column) {
		// Only data rows are scanned, so a column that is empty or all null reports Object.
		for (int row = 0; row < dados.size(); row++) {
			Object value = getValueAt(row, column);
			if (value != null) {
				return value.getClass();
			}
		}
		return Object.class;
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		// The total row is never editable. With edits null, or shorter than the column count, the
		// uncovered columns are read-only.
		return row < dados.size() && edits != null && column < edits.length && Boolean.TRUE.equals(edits[column]);
	}

	@Override
	public void setValueAt(Object value, int row, int column) {
		Object obj = dados.get(row);
		// A setter registered under the column's header takes precedence over writing the bean
		// attribute.
		ICellEditValue cellEdit = cellEdits.get(getColumnName(column));
		if (cellEdit != null) {
			cellEdit.setValue(this, obj, value);
		} else {
			BeansUtil.setValueAtEspecial(obj, value, atts[column]);
		}
		fireTableCellUpdated(row, column);
	}

	public void addTotalColumn(String colName, ITotalColumn total) {
		totalColumns.put(colName, total);
	}

	public Map getTotalColumns() {
		return totalColumns;
	}

	public void clearTotalColumns() {
		// Each total is cleared, but stays registered, so the total row remains.
		for (ITotalColumn total : totalColumns.values()) {
			total.clear();
		}
	}

	public void addCellEdit(String colName, ICellEditValue cellEdit) {
		cellEdits.put(colName, cellEdit);
	}

	public Map getCellEdits() {
		return cellEdits;
	}

	/**
	 * Sorts the rows by the column's attribute; nulls first. A column of -1 leaves the rows as
	 * they are.
	 */
	public void sortByColumn(final int column, final boolean ascending) {
		if (column < 0 || column >= atts.length) {
			return;
		}
		Collections.sort(dados, new Comparator<Object>() {
			public int compare(Object o1, Object o2) {
				Object v1 = BeansUtil.getValueAtEspecial(o1, atts[column]);
				Object v2 = BeansUtil.getValueAtEspecial(o2, atts[column]);
				int result;
				// With nulls ordered first ascending, negating the result puts them last when
				// descending.
				if (v1 == null || v2 == null) {
					result = v1 == v2 ? 0 : (v1 == null ? -1 : 1);
				} else if (v1 instanceof Comparable && v1.getClass().isInstance(v2)) {
					result = ((Comparable) v1).compareTo(v2);
				} else {
					// Values of differing classes, or values that are not Comparable, compare as
					// text, so 10 sorts before "9".
					result = v1.toString().compareTo(v2.toString());
				}
				return ascending ? result : -result;
			}
		});
		fireTableDataChanged();
	}
}
