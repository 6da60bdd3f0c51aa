/*
 * Popup filter that lists the values loaded by the subclass's findValues in a checkbox table and
 * builds an SQL "in" list from the checked ones. getValues loads the rows once and marks every
 * loaded value as selected. refresh runs when the window is shown or when Enter is pressed in the
 * description field, and pushes those rows into the table. Selections are kept in selectedValues
 * as the toString of each row's getFieldValue property; the table model reads and toggles them
 * through isSelected, isAllSelected and setItemSelected. selectedValues is created only by
 * getValues, so the selection methods need refresh or clearFilter to have run first.
 */
package dalritra.gui.components.table.filter;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JScrollPane;

import dalritra.gui.cadastro.FrameCadastro;
import dalritra.gui.components.table.TableBase;
import dalritra.gui.components.table.TableModelBase;
import dalritra.gui.components.text.TextField;
import dalritra.gui.util.BeansUtil;

public abstract class ObjectFilter extends WindowFilter {

    /**
     * Cache of rows from findValues. Null means the next getValues call reloads the rows and
     * resets the selection.
     */
    protected ArrayList values = null;
    protected ArrayList<String> selectedValues;
    protected TableBase table;
    protected TextField tfDescricao;

    public ObjectFilter(java.awt.Window owner, String field) {
        super(owner, field);
    }

    @Override
    public void initComponents() {
        super.initComponents();

        tfDescricao = new TextField();
        tfDescricao.setPreferredSize(23, 23);
        // Pressing Enter drops the cache, so refresh reloads the rows and selects all of them
        // again.
        tfDescricao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                values = null;
                refresh();
            }
        });


        panelCenter.add(tfDescricao, FrameCadastro.grid().line(0).col(0).fill());

        // row 0 is the "select all" entry; data rows are shifted by one
        TableModelBase model = new TableModelBase(getModelColumnsNames(), getModelColumnsAtts()) {

            public Class getColumnClass(int c) {
                if (c == 0) {
                    return Boolean.class;
                } else {
                    return String.class;
                }
            }

            @Override
            public Object getValueAt(int row, int column) {
                if (column == 0) {
                    if (row == 0) {
                        return isAllSelected();
                    } else {
                        return isSelected(row - 1);
                    }
                } else {
                    if (row == 0) {
                        return "Selecionar Todos";
                    } else {
                        return super.getValueAt(row - 1, column);
                    }
                }
            }

            public boolean isCellEditable(int row, int col) {
                if (col == 0) {
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public int getRowCount() {
                return super.getRowCount() + 1;
            }

            @Override
            public void setValueAt(Object value, int row, int col) {
                if (row > 0) {
                    setItemSelected(row - 1);
                } else if (row == 0) {
                    boolean selected = (Boolean) getValueAt(row, 0);
                    setAllItensSelected(!selected);
                }

                fireTableDataChanged();
            }
        };

        table = new TableBase(model, getModelColumnSizes(), new Integer[0], false);

        table.getTableHeader().setVisible(false);
        table.getTableHeader().setPreferredSize(new Dimension(0, 0));

        table.getColumnModel().getColumn(0).setMaxWidth(30);

        JScrollPane scroll = new JScrollPane(table);
        scroll.setPreferredSize(new Dimension(200, 200));

        panelCenter.add(scroll, FrameCadastro.grid().line(1).col(0).fill().expandAll());

        pack();
    }

    public abstract String getFieldValue();

    public abstract String getFieldDescricao();

    public String[] getModelColumnsNames() {
        return new String[]{"...", "Valores"};
    }

    public String[] getModelColumnsAtts() {
        return new String[]{"id", getFieldDescricao()};
    }

    public Integer[] getModelColumnSizes() {
        return new Integer[]{30, 100};
    }

    /**
     * Clearing first and then toggling each row adds every row's value, because toggling a missing
     * value adds it.
     */
    public void setAllItensSelected(boolean selected) {
        selectedValues.clear();
        if (selected) {
            for (int i = 0; i < table.getDados().size(); i++) {
                setItemSelected(i);
            }
        }
    }

    /**
     * A value already in the list is removed, otherwise it is added. Indexes past the data and
     * null values are ignored.
     */
    public void setItemSelected(int index) {
        if (index < table.getDados().size()) {
            Object value = BeansUtil.getValueAtEspecial(table.getDados().get(index), getFieldValue());
            if (value != null) {
                if (selectedValues.contains(value.toString())) {
                    selectedValues.remove(value.toString());
                } else {
                    selectedValues.add(value.toString());
                }
            }
        }
    }

    /**
     * Returns true for an empty table, and true when every row has a non-null value present in
     * selectedValues. A row whose value is null makes it false.
     */
    public boolean isAllSelected() {
        ArrayList al = table.getDados();
        for (Object obj : al) {
            Object value = BeansUtil.getValueAtEspecial(obj, getFieldValue());
            if (value != null && selectedValues.contains(value.toString())) {
                continue;
            } else {
                return false;
            }
        }
        return true;
    }

    public void setVisible(boolean b) {
        super.setVisible(b);
        if (b) {
            refresh();
        }
    }

    public boolean isSelected(int index) {
        if (index < table.getDados().size()) {
            Object obj = table.getDados().get(index);
            Object value = BeansUtil.getValueAtEspecial(obj, getFieldValue());
            if (value != null && selectedValues.contains(value.toString())) {
                return true;
            }
        }
        return false;
    }

    public void refresh() {
        table.setDados(getValues());
    }

    public abstract ArrayList findValues();

    /**
     * selectedValues is rebuilt only together with the cache, so selections survive repeated calls
     * until values is cleared.
     */
    public ArrayList getValues() {
        if (values == null) {
            values = findValues();

            selectedValues = new ArrayList<String>();

            for (Object obj : values) {
                Object value = BeansUtil.getValueAtEspecial(obj, getFieldValue());
                if (value != null) {
                    selectedValues.add(value.toString());
                }
            }
        }
        return values;
    }

    /**
     * Example: with field "c" and selected values "x" and "y'z", the result is c in ( '-9999' ,
     * 'x' , 'y''z' ). Returns null when not filtered, so callers must handle null.
     */
    public String getSqlStatement() {
        if (field != null && isFiltered()) {
            return field + " in (" + getValuesToString() + ") ";
        } else {
            return null;
        }
    }

    public String getValuesToString() {
        // '-9999' keeps the list valid when nothing is selected
        String str = " '-9999' ";
        if (selectedValues != null) {
            for (String value : selectedValues) {
                // Single quotes are doubled so that a quote inside a value stays part of the SQL
                // literal.
                str += ", '" + value.replace("'", "''") + "' ";
            }
        }
        return str;
    }

    /**
     * Not filtered only when the description text is blank and every listed value is checked. Any
     * text in the description counts as a filter, even with all values checked.
     */
    public boolean isFiltered() {
        if (!tfDescricao.getValue().trim().equals("")) {
            return true;
        } else if (isAllSelected() && tfDescricao.getValue().trim().equals("")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Reloads the rows and reselects all values. The table shows the new rows only once refresh
     * runs.
     */
    public void clearFilter() {
        values = null;
        getValues();
    }

    public ArrayList<String> getSelectedValues() {
        return selectedValues;
    }

    public void setSelectedValues(ArrayList<String> selectedValues) {
        this.selectedValues = selectedValues;
    }

    public TextField getTfDescricao() {
        return tfDescricao;
    }

    public void setTfDescricao(TextField tfDescricao) {
        this.tfDescricao = tfDescricao;
    }
}
