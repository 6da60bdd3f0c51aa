/*
 * Extends JTable into a table whose model is a TableModelBase holding one object per row, so
 * callers read and write row objects instead of cell values. Every constructor sets the same look:
 * 22-pixel rows, a teal selection colour and ColumnRenderer as the default renderer. Every
 * constructor also binds Ctrl+F7 to Excel export and adds the "Sobre Este Registro" popup item.
 * Per-column WindowFilter windows are kept by header name. Totals registered with addTotalColumn
 * are remembered so setColumnsConfig can put them back on a rebuilt model. Rows at or past the end
 * of the data list are drawn as the bold totals row, and per-column ICellEditValue editors replace
 * the default editor on data rows.
 */
package dalritra.gui.components.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import dalritra.gui.components.table.filter.WindowFilter;
import dalritra.gui.constructor.TelaController;
import dalritra.gui.messages.MessagesDialog;
import dalritra.gui.util.ExcelExport;
import dalritra.gui.util.FileAction;

/**
 * Subclasses hook into onChangeSelection and eventPasteRegistro, which are empty here. The first
 * runs only after addItemChangeSelection(true); the second runs after a paste from the popup or
 * from Ctrl+Shift+V.
 */
public class TableBase extends JTable {

	/**
	 * Kept apart from JTable's own model. It is set by the model-building constructors,
	 * setColumnsConfig and setModelBase, and read by totals, cell edits and renderer lookup. The
	 * no-argument and sizes-only constructors leave it null, so addTotalColumn and addCellEdit
	 * need a model set first.
	 */
	private TableModelBase model;
	
	/**
	 * Keyed by header text, so two columns with the same name share one filter, and adding a name
	 * again replaces the earlier filter.
	 */
	private Map<String, WindowFilter> filters = new HashMap<String, WindowFilter>();
	
	/**
	 * Records each total registration so setColumnsConfig can copy it onto the new model it
	 * builds; nothing here ever removes entries.
	 */
	private ArrayList<TotalColumnWrapper> totalColumns = new ArrayList<TotalColumnWrapper>(0);
	
	/**
	 * The constructors always create this through addPopUpSobreEsteRegistro. setPopupMenu can
	 * replace it, and the right-click listener then shows the replacement.
	 */
	private JPopupMenu popupMenu;
	
	/**
	 * Pairs a column name with its total calculator: the same two values passed to the model's
	 * addTotalColumn.
	 */
	private class TotalColumnWrapper {
		private final String colName;
		private final ITotalColumn totalColumn;
		// construtor
		public TotalColumnWrapper(String colName, ITotalColumn totalColumn) {
			super();
			this.colName = colName;
			this.totalColumn = totalColumn;
		}
		// getters
		public String getColName() {
			return colName;
		}
		public ITotalColumn getTotalColumn() {
			return totalColumn;
		}
	}
	
	/**
	 * A default JTable has no columns, so the column loop in setRendererPadrao does nothing here,
	 * and the model field stays null.
	 */
	public TableBase() {
		super();
		setRowHeight(22);
		setSelectionBackground(new Color(199, 235, 235));
		setSelectionForeground(Color.BLACK);
		setRendererPadrao(new ColumnRenderer());
		new ExcelAdapter(this);
		addExportExcelAction(); // ctrl + f7
		addPopUpSobreEsteRegistro();
	}	

	/**
	 * setColumnSize only touches columns that exist at this point.
	 */
	public TableBase(Integer[] sizes) {
		super();
		setColumnSize(sizes);
		setRowHeight(22);
		setSelectionBackground(new Color(199, 235, 235));
		setSelectionForeground(Color.BLACK);
		setRendererPadrao(new ColumnRenderer());
		new ExcelAdapter(this);
		addExportExcelAction(); // ctrl + f7
		addPopUpSobreEsteRegistro();
	}
	
	/**
	 * The same caller's model goes into the field, into JTable and into the optional
	 * HeaderListener. Widths are applied by column position.
	 */
	public TableBase(TableModelBase model, Integer[] sizes, Integer[] aligns, boolean headerListener) {
		super();
		this.model = model;
		setModel(model);
		setColumnSize(sizes);
		setRowHeight(22);
		if (headerListener) {
			getTableHeader().addMouseListener(new HeaderListener(getTableHeader(), model));
		}
		setSelectionBackground(new Color(199, 235, 235));
		setSelectionForeground(Color.BLACK);
		setRendererPadrao(new ColumnRenderer());
		// after the default renderer, which would replace the aligned ones
		setColumnAlign(aligns);
		new ExcelAdapter(this);
		addExportExcelAction(); // ctrl + f7
		addPopUpSobreEsteRegistro();
	}

	/**
	 * Splits each CellConfig into four arrays that line up by position for the TableModelBase
	 * constructor, and the data list starts empty. For configs A (size 80) and B (size 120), cols
	 * is {A,B} and the widths become 80 and 120. An empty align array installs nothing, so every
	 * column ends up with ColumnRenderer.
	 */
	public TableBase(ArrayList<CellConfig> columns, boolean headerListener) {
		super();
		ArrayList<String>  colunas = new ArrayList<String>();
		ArrayList<String>  atributos = new ArrayList<String>();
		ArrayList<Integer> sizes = new ArrayList<Integer>();
		ArrayList<Boolean> editables = new ArrayList<Boolean>();
		for (CellConfig cell : columns) {
			colunas.add(cell.getNome());
			atributos.add(cell.getAtributo());
			sizes.add(cell.getSize());
			editables.add(cell.isEditable());
		}
		String[] cols = new String[colunas.size()];
		cols = colunas.toArray(cols);
		String[] atts = new String[atributos.size()];
		atts = atributos.toArray(atts);
		Boolean[] edits = new Boolean[editables.size()];
		edits = editables.toArray(edits);
		Integer[] columnSizes = new Integer[sizes.size()];
		columnSizes = sizes.toArray(columnSizes);
		TableModelBase model = new TableModelBase(new ArrayList(), cols, atts, edits);
		this.model = model;
		setModel(model);
		setColumnSize(columnSizes);
		setColumnAlign(new Integer[0]);
		setRowHeight(22);
		if (headerListener) {
			getTableHeader().addMouseListener(new HeaderListener(getTableHeader(), model));
		}
		setSelectionBackground(new Color(199, 235, 235));
		setSelectionForeground(Color.BLACK);
		setRendererPadrao(new ColumnRenderer());
		new ExcelAdapter(this);
		addExportExcelAction(); // ctrl + f7
		addPopUpSobreEsteRegistro();
	}
	
	// para limpar objeto da coluna, pois no herdado personalizar
	public void clearColumnModel() {
		setRowSorter(getRowSorter());
	}
	
	// montar colunas a partir da configuracao das celulas
	public void setColumnsConfig(ArrayList<CellConfig> columns, boolean headerListener) {
		ArrayList<String>  colunas = new ArrayList<String>();
		ArrayList<String>  atributos = new ArrayList<String>();
		ArrayList<Integer> sizes = new ArrayList<Integer>();
		ArrayList<Boolean> editables = new ArrayList<Boolean>();
		for (CellConfig cell : columns) {
			colunas.add(cell.getNome());
			atributos.add(cell.getAtributo());
			sizes.add(cell.getSize());
			editables.add(cell.isEditable());
		}
		String[] cols = new String[colunas.size()];
		cols = colunas.toArray(cols);
		String[] atts = new String[atributos.size()];
		atts = atributos.toArray(atts);
		Boolean[] edits = new Boolean[editables.size()];
		edits = editables.toArray(edits);
		Integer[] columnSizes = new Integer[sizes.size()];
		columnSizes = sizes.toArray(columnSizes);
		TableModelBase model = new TableModelBase(new ArrayList(), cols, atts, edits);
		this.model = model;
		// adicionar totais nas colunas
		if (totalColumns != null && !totalColumns.isEmpty()) {
			for (TotalColumnWrapper t : totalColumns) {
				model.addTotalColumn(t.getColName(), t.getTotalColumn());
			}
		}
		setModel(model);
		setColumnSize(columnSizes);
		setColumnAlign(new Integer[0]);
		setRowHeight(22);
		if (headerListener) {
			getTableHeader().addMouseListener(new HeaderListener(getTableHeader(), model));
		}
		setRendererPadrao(new ColumnRenderer());
		// forcar atualizacao dos componentes
		updateUI();
	}	
	
	public void addExportExcelAction() {
		// WHEN_IN_FOCUSED_WINDOW lets Ctrl+F7 start the export from anywhere in the window, not
		// only while the table has focus. The "export.excel" key links this input-map entry to the
		// action-map entry below.
		getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F7, InputEvent.CTRL_MASK), "export.excel");
		getActionMap().put("export.excel", new AbstractAction("export.excel") {
			@Override
			public void actionPerformed(ActionEvent e) {
				exportExcel();
			}
		}); 
	}
	
	/**
	 * Binds the listener to the model field, which may differ from getModel() after setModelBase.
	 */
	public void addHeaderListener() {
		getTableHeader().addMouseListener(new HeaderListener(getTableHeader(), model));
	}
	
	/**
	 * Removes only HeaderListener instances, leaving other header mouse listeners in place. Every
	 * copy added by repeated calls is removed.
	 */
	public void removeHeaderListener() {
		MouseListener[] listeners = getTableHeader().getMouseListeners();
		if (listeners != null && listeners.length > 0) {
			for (int i = 0; i < listeners.length; i++) {
				MouseListener headerListener = listeners[i];
				if (headerListener instanceof HeaderListener) {
					getTableHeader().removeMouseListener(headerListener);
				}
			}
		}
	}
		
	/**
	 * Uses row directly as a data-list index and returns null when it lies past the end, for
	 * example the totals row.
	 */
	public Object getObjectAtRow(int row) {
		if (getDados().size() > row) {
			return getDados().get(row);
		}
		return null;
	}
	
	/**
	 * Columns without a registered filter are ignored. With an event, the window is placed below
	 * the header at the column's left edge. For column 2 after widths 80 and 120, x is the
	 * header's screen x plus 200 and y is its screen y plus 23. Without an event, the window opens
	 * where it already is.
	 */
	public void showFilterColumn(int col, MouseEvent event) {
		// localizar filtro para coluna
		String colName = getColumnName(col);
		if (filters.containsKey(colName)) {
			WindowFilter wf = filters.get(colName);
			if (event != null) {
				wf.setLocationRelativeTo(event.getComponent());
				Point pt = event.getComponent().getLocationOnScreen();
				int x = 0;
				// calcular o x da coluna
				for (int i = 0; i < col; i++) {
					x = x + getColumnModel().getColumn(i).getWidth();
				}
				pt.x = pt.x + x;
				pt.y = pt.y + 23;
				wf.setLocation(pt);
			}
			// liberar o filtro
			wf.setTable(this);
			wf.pack();
			wf.setVisible(true);
		}
	}
	
	public void addFilter(String colName, WindowFilter filter) {
		this.filters.put(colName, filter);
	}
	
	/**
	 * Returns a new list, so adding to or removing from it leaves the registered filters
	 * unchanged.
	 */
	public ArrayList<WindowFilter> getFilters() {
		return new ArrayList<WindowFilter>(this.filters.values());
	}
	
	public boolean contaisFilterColumn(String colName) {
		if (filters != null) {
			return filters.containsKey(colName);
		}
		return false;
	}
	
	/**
	 * getColumnName takes a view index, so after the user reorders columns this still finds the
	 * filter for the column shown at col.
	 */
	public WindowFilter getFilterColumn(int col) {
		// localizar filtro para coluna
		String colName = getColumnName(col);
		if (filters.containsKey(colName)) {
			return filters.get(colName);
		}
		return null;
	}
	
	public WindowFilter getFilterColumn(String colName) {
		// localizar filtro para coluna
		if (filters.containsKey(colName)) {
			return filters.get(colName);
		}
		return null;
	}
	
	
	/**
	 * Calls clearFilter on every registered filter, then refreshes the view with updateUI.
	 */
	public void clearFiltersTable() {
		for (WindowFilter wf : this.filters.values()) {
			wf.clearFilter();
		}
		updateUI();
	}
	
	/**
	 * Widths apply by position. A null array, or one shorter than the column count, leaves the
	 * remaining columns as they were: sizes {50} on three columns sets only column 0.
	 */
	public void setColumnSize(Integer[] sizes) {
		if (getColumnCount() > 0) {
			for (int i = 0; i < getColumnCount(); i++) {
				if (sizes != null && sizes.length > i) {
					if (getColumnModel().getColumn(i) != null) {
						getColumnModel().getColumn(i).setPreferredWidth(sizes[i]);
					}
				}
			}
		}
	}

	/**
	 * Each non-null entry installs a new DefaultTableCellRenderer with that SwingConstants
	 * alignment, replacing that column's ColumnRenderer. Null entries, and columns past the end of
	 * the array, keep their renderer.
	 */
	public void setColumnAlign(Integer[] aligns) {
		if (aligns == null) {
			return;
		}
		if (getColumnCount() > 0) {
			for (int i = 0; i < getColumnCount(); i++) {
				if (aligns != null &&  i < aligns.length) {
					if (aligns[i] != null) {
						DefaultTableCellRenderer dtcr = new DefaultTableCellRenderer();
						dtcr.setHorizontalAlignment(aligns[i]);
						getColumnModel().getColumn(i).setCellRenderer(dtcr);
					}
				}
			}
		}
	}

	/**
	 * Uses selected row indexes directly as data-list indexes and skips any index past the end.
	 * Returns an empty list when nothing is selected, the data is empty or the model is not a
	 * TableModelBase.
	 */
	public <T> ArrayList<T> getSelectedItens() {
		if (getModel() instanceof TableModelBase) {
			TableModelBase model = (TableModelBase) getModel();
			if (getSelectedRows().length > 0 && model.getDados().size() > 0) {
				ArrayList objetos = new ArrayList();
				int[] rows = getSelectedRows();
				for (int i = 0; i < rows.length ; i++) {
					int index = rows[i];
					if (index < model.getDados().size()) {
						objetos.add(model.getDados().get(index));
					}
				}
				return objetos;
			}
		}
		return new ArrayList<T>(0);
	}
	
	/**
	 * The cast to T is unchecked, so a wrong T fails at the caller's assignment, not here. Returns
	 * null unless the selected row is inside the data list.
	 */
	public <T> T getOnlySelectedItem() {
		if (getModel() instanceof TableModelBase) {
			TableModelBase model = (TableModelBase) getModel();
			if (getSelectedRow() >= 0 && model.getDados() != null && model.getDados().size() > 0) {
				if (getSelectedRow() < model.getDados().size()) {
					return (T) model.getDados().get(getSelectedRow());
				}
			}
		}
		return null;
	}
	
	/**
	 * True only when row indexes an element of the data list; with 4 data rows, row 4 (the totals
	 * row) gives false.
	 */
	public boolean containsRowValue(int row) {
		if (getModel() instanceof TableModelBase) {
			TableModelBase model = (TableModelBase) getModel();
			if (row >= 0 && model.getDados() != null && model.getDados().size() > 0) {
				if (row < model.getDados().size()) {
					return true;
				}
			}
		}
		return false;
	}
	
	public Object getRowValue(int row) {
		if (getModel() instanceof TableModelBase) {
			TableModelBase model = (TableModelBase) getModel();
			if (row >= 0 && model.getDados() != null && model.getDados().size() > 0) {
				if (row < model.getDados().size()) {
					return model.getDados().get(row);
				}
			}
		}
		return null;
	}

	// limpar os dados da tabela
	public void clear() {
		if (getModel() != null && getModel() instanceof TableModelBase) {
			((TableModelBase) getModel()).getDados().clear();
			updateUI();
		}
	}
	
	/**
	 * Clears the model's existing list and refills it instead of replacing it. Totals are reset on
	 * the model field first. A null argument makes addAll throw after the table has already been
	 * emptied.
	 */
	public void setDados(ArrayList dados) {
		if (getModel() != null && getModel() instanceof TableModelBase) {
			clear();
			// limpar totais
			if (model != null) {
				model.clearTotalColumns();
			}
			// add dados
			((TableModelBase) getModel()).getDados().addAll(dados);
			// A header listener is attached only when a row sorter is set.
			if (getRowSorter() != null) {
				addHeaderListener();
			}
			updateUI();
		}
	}
	
	/**
	 * Null when the model is not a TableModelBase; addObjeto and removeSelectedItens call methods
	 * on the result without checking.
	 */
	public <T> ArrayList<T> getDados() {
		if (getModel() != null && getModel() instanceof TableModelBase) {
			return ((TableModelBase) getModel()).getDados();
		}
		return null;
	}
	
	/**
	 * Null is ignored. The object goes to the end of the data list, which is still ahead of any
	 * totals row.
	 */
	public void addObjeto(Object obj) {
		if (obj != null) {
			getDados().add(obj);
			updateUI();
		}
	}

	/**
	 * Unlike the model constructor, the header listener here is given getModel() instead of the
	 * model field.
	 */
	public void setParametros(Integer[] sizes, Integer[] aligns, boolean headerListener) {
		setColumnSize(sizes);
		setColumnAlign(aligns);
		if (headerListener && getModel() instanceof TableModelBase) {
			getTableHeader().addMouseListener(new HeaderListener(getTableHeader(), (TableModelBase) getModel()));
		}
	}

	/**
	 * removeAll matches by equals, so every data element equal to a selected one is removed,
	 * including unselected duplicates.
	 */
	public void removeSelectedItens() {
		if (getSelectedItens().size() > 0) {
			getDados().removeAll(getSelectedItens());
			updateUI();
		}
	}

	public TableModelBase getModelBase() {
		return model;
	}

	/**
	 * Changes only the field used for totals, cell edits and totals-row rendering; JTable keeps
	 * showing its own model.
	 */
	public void setModelBase(TableModelBase model) {
		this.model = model;
	}

	// adicionar evento de change selection
	public void addItemChangeSelection(boolean change) {
		if (change) {
			setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			ListSelectionModel rowSM = getSelectionModel();
			rowSM.addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					if (e.getValueIsAdjusting()) return;
					onChangeSelection();
				}
			});
		}
	}
	
	// evento de change
	public void onChangeSelection() {
		
	}

	// adicionar evento de change selection
	public void addItemChangeSelection(final IChangeSelection change) {
		if (change != null) {
			setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			ListSelectionModel rowSM = getSelectionModel();
			rowSM.addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					if (e.getValueIsAdjusting()) return;
					change.onChangeSelection();
				}
			});
		}
	}
	
	// add click de mouse 1
	public void addMouse1Click(final IChangeSelection change) {
		if (change != null) {
			addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					super.mouseClicked(e);
					change.onChangeSelection();
				}
			});
		}
	}
	
	// add duplo click de mouse
	public void addMouse2Click(final IChangeSelection change) {
		if (change != null) {
			addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					super.mouseClicked(e);
					if (e.getClickCount() > 1) {
						change.onChangeSelection();
					}
				}
			});
		}
	}
	
	// add click de mouse direito
	public void addMouseRightClick(final IChangeSelection change) {
		if (change != null) {
			addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					if (!SwingUtilities.isRightMouseButton(e)) {
						return;
					}
					super.mouseClicked(e);
					change.onChangeSelection();
				}
			});
		}
	}
	
	/**
	 * Faz com que o ENTER desempenhe a mesma funcao do TAB,
	 * <p>evitando assim a necessidade de se clicar na celula para um registro ser editavel.
	 */
	public static void controlEnterTable(JTable tb) {
		InputMap im = tb.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		KeyStroke tab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
		KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
		// Enter is mapped to the same action key as Tab, so the action replaced below changes both
		// Enter and Tab.
		im.put(enter, im.get(tab));
		// The original Tab action is saved before it is replaced, and the new action calls it to
		// make each actual move.
		final Action oldTabAction = tb.getActionMap().get(im.get(tab));
		Action tabAction = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				JTable table = (JTable)e.getSource();
				int row = table.getSelectedRow();
				int originalRow = row;
				int column = table.getSelectedColumn();
				int originalColumn = column;
				// At the last cell it moves once with the old action, then selects the first
				// column of the next row; with 3 rows and 4 columns, that selects (3,0) from
				// (2,3).
				if(row+1 == table.getRowCount() && column+1 == table.getColumnCount()) {
					oldTabAction.actionPerformed(e);
					table.changeSelection(row + 1, 0, false, false);
					return;
				}
				if (column + 1 < table.getColumnCount() && !table.isCellEditable(row, column + 1)) {
					column++;
				}
				oldTabAction.actionPerformed(e);
				row = table.getSelectedRow();
				column = table.getSelectedColumn();
				// Keeps tabbing until an editable cell is reached. It stops if it comes back to
				// the starting cell, so a table with no editable cells cannot loop forever.
				while(!table.isCellEditable(row, column)) {
					oldTabAction.actionPerformed(e);
					row =table.getSelectedRow();
					column = table.getSelectedColumn();
					if (row == originalRow && column == originalColumn) {
						break;
					}
				}
				// Starts editing and asks the editor for its component so focus moves into the
				// editor and typing goes straight into the cell.
				table.editCellAt(table.getSelectedRow(), table.getSelectedColumn());
				if(table.getCellEditor()!= null) {
					Component c = table.getCellEditor().getTableCellEditorComponent(table, 
							table.getValueAt(table.getSelectedRow(), table.getSelectedColumn()), true, 
							table.getSelectedRow(), table.getSelectedColumn());
					if(c!=null) {
						c.requestFocus();
					}
				}
			}
		};
		tb.getActionMap().put(im.get(tab), tabAction);
	}

	public static void addSimpleCellEditor(TableBase table) {
		// Replaces the editor for Object, which JTable also uses for column classes that have no
		// editor of their own.
		table.setDefaultEditor(Object.class, new SimpleCellEditor(table, new JTextField()));
	}

	/**
	 * Needs the model field set. The total goes onto the current model at once and is remembered
	 * so setColumnsConfig can reapply it.
	 */
	public void addTotalColumn(String colName, ITotalColumn iTotal) {
		model.addTotalColumn(colName, iTotal);
		// add totais
		TotalColumnWrapper wrapper = new TotalColumnWrapper(colName, iTotal);
		totalColumns.add(wrapper);
	}

	/**
	 * Unlike totals, cell edits are not remembered, so a model rebuilt by setColumnsConfig loses
	 * them.
	 */
	public void addCellEdit(String colName, ICellEditValue cellEdit) {
		model.addCellEdit(colName, cellEdit);
	}
	
	// redefinir cell renderer para linha do totalizadora
	public TableCellRenderer getCellRenderer(int row,int column) {
		// Data rows keep the normal renderer. A row at or past the data-list size gets the bold
		// renderer only when its column, looked up by header name, has a total whose isRendered is
		// true. With 5 data rows, row 5 under "Valor" is bold when "Valor" has a rendered total.
		TableCellRenderer renderer = super.getCellRenderer(row, column);
		if(model != null && model.getDados() != null) {
			if(row < model.getDados().size()) {
				return renderer;
			}
		}
		// linha alem dos dados eh a linha total
		if(model != null && model.getDados() != null) {
			if(model.getDados().size() > 0 && model.getTotalColumns().size() > 0) {
				ITotalColumn tc = (ITotalColumn) model.getTotalColumns().get(getColumnName(column));
				if(tc != null && tc.isRendered()) {
					renderer = getColumnRendererTotal();
				}
			}
		}
		return renderer;
	}
	
	// renderer em negrito para a linha total
	public ColumnRenderer getColumnRendererTotal() {
		// A new renderer is made on every call; the 11-point bold SansSerif font replaces whatever
		// font ColumnRenderer set.
		return new ColumnRenderer() {
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
				Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				comp.setFont(new Font("SansSerif",Font.BOLD, 11));
				return comp;
			}
		};
	}
	
	public TableCellEditor getCellEditor (int row, int column) {
		// The per-column editor is used only for data rows and only when its getCellEditor is
		// non-null; otherwise JTable's normal editor lookup applies.
		if (model != null && row < model.getDados().size() && model.getCellEdits() != null && model.getCellEdits().size() > 0) {
			String colName = getColumnName(column);
			if (model.getCellEdits().containsKey(colName)) {
				ICellEditValue editValue = (ICellEditValue) model.getCellEdits().get(colName);
				TableCellEditor editor = editValue.getCellEditor();
				if (editor != null) {
					return editor;
				}
			}
		}
		return super.getCellEditor(row, column);
	}

	public void setDinamicRowHeight(int column) {
		TableColumn tc = getColumnModel().getColumn(column);
		setDinamicRowHeight(tc);
	}
	
	public void setDinamicRowHeight(String colName) {
		// JTable.getColumn throws IllegalArgumentException when no column has this identifier, so
		// an unknown name never reaches the null check.
		TableColumn tc = getColumn(colName);
		setDinamicRowHeight(tc);
	}
	
	// definir altura dinamica para linha
	public void setDinamicRowHeight(TableColumn tc) {
		if (tc != null) {
			tc.setCellRenderer(new ColumnRenderer() {
				public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
					String valor = (String) value;
					if (valor == null) { valor = ""; }
					JTextArea jta = new JTextArea(); jta.setLineWrap(true); jta.setText(valor);
					jta.setBackground(table.getBackground()); jta.setForeground(table.getForeground());
					if (isSelected) {
						jta.setBackground(table.getSelectionBackground());
						jta.setForeground(table.getSelectionForeground());
					}
					table.setRowHeight(row, jta.getPreferredSize().height);
					return jta;
				}
			});
		}
	}
	
	// set defeito
	public void setRendererPadrao(ColumnRenderer renderer) {
		// definir padrao
		setDefaultRenderer(Object.class, renderer);
		// Object, String, Double, Integer and Date, plus every existing column, get the given
		// renderer. Boolean reinstalls its own current default so it keeps JTable's checkbox. This
		// overwrites per-column renderers such as the alignment ones.
		setDefaultRenderer(String.class, renderer);
		setDefaultRenderer(Double.class, renderer);
		setDefaultRenderer(Integer.class, renderer);
		setDefaultRenderer(Date.class, renderer);
		setDefaultRenderer(Boolean.class, getDefaultRenderer(Boolean.class));
		// para todas as colunas
		if (getColumnCount() > 0) {
			for (int i = 0; i < getColumnCount(); i++) {
				getColumn(getColumnName(i)).setCellRenderer(renderer);
			}
		}
	}
	
	// export para excel
	protected void exportExcel() {
		// The chooser proposes table.xls, and a null file skips the export. On success the
		// containing folder is opened. Any exception is printed and reported in a dialog, never
		// rethrown.
		File file = MessagesDialog.openFileChosser(this, true, "table.xls");
		if (file != null) {
			try {
				ExcelExport.exportXLS(this, file);
				MessagesDialog.informMessage(this, "Arquivo exportado com sucesso!");
				FileAction.openFile(file.getParentFile());
			} catch (Exception e) {
				e.printStackTrace();
				MessagesDialog.informMessage(this, "Erro ao exportar tabela para excel");
			}
		}
	}
	
	// redefinir o autoresize
	public void setAutoresizeOff() {
		setAutoResizeMode(AUTO_RESIZE_OFF);
	}
	
	// atualizar linha
	public void updateRow(int row) {
		// Loop indexes are passed to the model as model column indexes, and the cast requires a
		// TableModelBase model.
		for (int i = 0; i < this.getColumnCount(); i++) {
			((TableModelBase) getModel()).fireTableCellUpdated(row, i);			
		}
	}	
	
	/**
	 * Lets the constructor's call and any later addPopupCopy calls share a single right-click
	 * listener.
	 */
	private boolean isPopupListenerPresent = false;
	
	// add popup mouse listener right
	public void addPopupMenuListener() {
		if (isPopupListenerPresent) {
			// nao adicionar repetido
			return;
		}
		isPopupListenerPresent = true;
		if (popupMenu == null) {
			popupMenu = new JPopupMenu();
		}
		// popupMenu is read at click time, so a menu set later with setPopupMenu is the one shown.
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (SwingUtilities.isRightMouseButton(e)) {
					if (popupMenu != null) {
						popupMenu.show(TableBase.this, e.getX(), e.getY());
					}
				}
				super.mouseClicked(e);
			}
		});
	}
	
	// copiar para clipboard os registros selecionados na tabela
	public void copyRegistroToClipboard () {
		// Sends the selected row objects, or an empty list when nothing is selected.
		TableClipboard.sendClipboard(getSelectedItens());
	}
	
	// colar registros do clipboard na tabela
	public void pasteRegistroFromClipboard () {
		Object obj = TableClipboard.getClipboard();
		// Only an ArrayList from the clipboard reaches eventPasteRegistro; any other value is
		// ignored.
		if (obj instanceof ArrayList) {
			eventPasteRegistro((ArrayList) obj);
		}
	}
	
	// evento de paste registros na tabela
	public void eventPasteRegistro(ArrayList registros) {
		
	}
	
	// adicionar popup para copiar e colar
	public void addPopupCopy() {
		// Copy and Paste are appended after the constructor's item. Each call adds another pair of
		// items and another key listener. The Ctrl+Shift keys work only while the table itself has
		// focus, unlike the window-wide Ctrl+F7.
		addPopupMenuListener();
		// add opcao de copiar o registro
		JMenuItem miCopy = new JMenuItem("Copiar Registro"); //$NON-NLS-1$
		miCopy.addActionListener(new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				copyRegistroToClipboard();
			}
		});
		popupMenu.add(miCopy);
		// add opcao de colar o registro
		JMenuItem miPaste = new JMenuItem("Colar Registro"); //$NON-NLS-1$
		miPaste.addActionListener(new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				pasteRegistroFromClipboard();
			}
		});
		popupMenu.add(miPaste);
		// add key listener
		addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				super.keyPressed(e);
				// ctrl + shift
				if (e.isControlDown() && e.isShiftDown()) {
					// ctrl + shift + c / ctrl + shift + v
					if (e.getKeyCode() == KeyEvent.VK_C) {
						copyRegistroToClipboard();
					} else if (e.getKeyCode() == KeyEvent.VK_V) {
						pasteRegistroFromClipboard();
					}
				}
			}
		});
	}

	// adicionar popup sobre este registro
	private void addPopUpSobreEsteRegistro() {
		// Runs in every constructor and creates the menu through addPopupMenuListener before
		// adding to it.
		addPopupMenuListener();
		// add opcao de sobre o registro atual
		JMenuItem miSobre = new JMenuItem("Sobre Este Registro"); //$NON-NLS-1$
		miSobre.addActionListener(new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Acts only on a selected data row, and only when the controller has a manager;
				// otherwise the click does nothing.
				Object obj = getOnlySelectedItem();
				// verificar se tem registro
				if (obj == null) {
					return;
				}
				if (TelaController.getInstance().getManager() != null) {
					TelaController.getInstance().getManager().sobreEsteRegistro(obj);
				}
			}
		});
		popupMenu.add(miSobre);
	}
	
	
	//getters/setters
	public JPopupMenu getPopupMenu() {
		return popupMenu;
	}

	public void setPopupMenu(JPopupMenu popupMenu) {
		this.popupMenu = popupMenu;
	}

	// selecao unica
	public TableBase isSingleSelection() {
		// Returns this so the call can be chained after construction.
		this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		return this;
	}

	// remove mouse listeners
	public TableBase removeAllMouseListeners() {
		// Removes every mouse listener, including the look-and-feel's handlers and the popup
		// listener. isPopupListenerPresent stays true, so addPopupMenuListener will not add the
		// popup listener again.
		MouseListener[] listeners = this.getMouseListeners();
		if (listeners != null) {
			for (MouseListener ml : listeners) {
				this.removeMouseListener(ml);
			}
		}
		return this;
	}
	
	// selecao multipla
	public TableBase isMultiSelection() {
		this.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		return this;
	}

	// definir o cell renderer da coluna informada
	public void addCellRenderer(String colName, DefaultTableCellRenderer renderer) {
		// Compares against column identifiers, which fall back to the header value when no
		// identifier was set.
		if (colName == null || colName.isEmpty()) {
			return;
		}
		for (int i = 0; i < this.getColumnCount(); i++) {
			if (colName.equals(this.getColumnModel().getColumn(i).getIdentifier())) {
				this.getColumn(colName).setCellRenderer(renderer);
			}
		}
	}

	// return se tabela tem dados para exibir
	public boolean isEmpty() {
		ArrayList<?> dados = getDados();
		if (dados == null || dados.isEmpty()) {
			return true;
		}
		return false;
	}
	
	// public resize
	public void resizeColumnWidth() {
		// Each width is the widest rendered cell plus one, kept between 150 and 300 pixels, and
		// the header is not measured. Cells of 90 and 180 give 181, and a widest cell of 420 gives
		// 300.
		final TableColumnModel columnModel = getColumnModel();
		for (int column = 0; column < getColumnCount(); column++) {
			int width = 150; // Min width
			for (int row = 0; row < getRowCount(); row++) {
				TableCellRenderer renderer = getCellRenderer(row, column);
				Component comp = prepareRenderer(renderer, row, column);
				width = Math.max(comp.getPreferredSize().width +1, width);
			}
			if (width > 300) width = 300;
			columnModel.getColumn(column).setPreferredWidth(width);
		}
	}

	// terminar a edicao ao perder o foco
	public void setTerminateEditOnFocusLost() {
		// JTable reads this client property and ends the active edit when focus leaves the table.
		this.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
	}
	
	/**
	 * Ajusta a largura da coluna ao cabecalho e aos dados, somando a margem.
	 */
	public static void packColumn(TableBase table, int vColIndex, int margin) {
		// Any column model other than DefaultTableColumnModel makes the cast throw. The width is
		// the larger of the header and the widest cell, plus margin on each side: header 60,
		// widest cell 110 and margin 5 give 120.
		DefaultTableColumnModel colModel = (DefaultTableColumnModel) table.getColumnModel();
		TableColumn col = colModel.getColumn(vColIndex);
		int width = 0;
		// Get width of column header
		TableCellRenderer renderer = col.getHeaderRenderer();
		if (renderer == null) {
			renderer = table.getTableHeader().getDefaultRenderer();
		}
		Component comp = renderer.getTableCellRendererComponent(table, col.getHeaderValue(), false, false, 0, 0);
		width = comp.getPreferredSize().width;
		// Get maximum width of column data
		for (int r = 0; r < table.getRowCount(); r++) {
			renderer = table.getCellRenderer(r, vColIndex);
			comp = renderer.getTableCellRendererComponent(table, table.getValueAt(r, vColIndex), false, false, r, vColIndex);
			width = Math.max(width, comp.getPreferredSize().width);
		}
		// Add margin
		width += 2 * margin;
		// Set the width
		col.setPreferredWidth(width);
	}

	// geral
	public void setState(boolean state) {
		// Only enables or disables the table.
		setEnabled(state);
	}

}
