/*
 * Uses a Combo as a table cell editor, built from an item string or an enum array, and returns the
 * Combo's own value when editing stops.
 */
package dalritra.gui.components.table;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

import dalritra.gui.components.combo.Combo;

public class ComboCellEditor extends DefaultCellEditor {

    public ComboCellEditor(String itens) {
        this(new Combo(itens));
    }

    public ComboCellEditor(Enum[] enumeradores, String field) {
        this(new Combo(enumeradores, field));
    }

    public ComboCellEditor(Enum[] enumeradores, String field, boolean eaOpcaoTodos) {
        this(new Combo(enumeradores, field, eaOpcaoTodos));
    }

    public ComboCellEditor(JComboBox comboBox) {
        super(comboBox);
    }

    @Override
    public Object getCellEditorValue() {
        // The cast requires the component to be a Combo; a plain JComboBox passed to the last
        // constructor throws ClassCastException here.
        return ((Combo) this.getComponent()).getValue();
    }
}
