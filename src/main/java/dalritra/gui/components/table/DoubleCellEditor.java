/*
 * Edits a numeric table cell with a DoubleTextField that commits on Enter or when it loses focus,
 * loading only Double values into it.
 */
package dalritra.gui.components.table;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import dalritra.gui.components.text.DoubleTextField;

public class DoubleCellEditor extends AbstractCellEditor implements TableCellEditor {
    private DoubleTextField editor;

    public DoubleCellEditor() {
        editor = new DoubleTextField();

        // Stopping on focus loss commits a value typed before the user clicks elsewhere without
        // pressing Enter, so the edit is not left open.
        editor.addFocusListener(new FocusListener() {
            @Override
            public void focusLost(FocusEvent e) {
                stopCellEditing();
            }

            @Override
            public void focusGained(FocusEvent e) {
            }
        });

        editor.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                stopCellEditing();
            }
        });
    }

    @Override
    public Component getTableCellEditorComponent(JTable tabela,
            Object value, boolean estaSelecionado,
            int linha, int coluna) {
        // Cleared first, so Integer, Float or null values open an empty field instead of the
        // previous row's number.
        editor.setValue(null);
        if (value instanceof Double) {
            editor.setValue(value);
        }

        return editor;
    }

    @Override
    public Object getCellEditorValue() {
        return editor.getValue();
    }

    public Component getComponent() {
        return editor;
    }

    @Override
    public boolean isCellEditable(EventObject e) {
        // Single clicks do not start editing; double clicks and key events go to the default,
        // which allows them.
        if (e instanceof MouseEvent && ((MouseEvent) e).getClickCount() == 1) {
            return false;
        } else {
            return super.isCellEditable(e);
        }
    }

    public DoubleTextField getEditor() {
        return editor;
    }

    /**
     * Only the field built in the constructor carries the commit listeners; a replacement set here
     * does not get them.
     */
    public void setEditor(DoubleTextField editor) {
        this.editor = editor;
    }
}
