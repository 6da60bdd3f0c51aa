/*
 * Multi-select form field made of Check boxes built from an encoded "id,description;..." string.
 * setItens parses the string into options, and render lays them out one per row. getValue,
 * setValue, clear and setState then work over that options list, matching boxes by their object
 * ids. valida requires at least one selected box.
 */
package dalritra.gui.components.checkbox;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.border.Border;

import dalritra.exceptions.GuiException;
import dalritra.gui.components.IComponent;
import dalritra.gui.components.panel.Panel;

public class CheckGroup extends Panel implements IComponent {

    /**
     * Next grid row used by render, incremented once for each option placed.
     */
    private int linha = 0;
    /**
     * Replaced in full by setItens; every other method iterates this list.
     */
    private ArrayList<Check> options = new ArrayList<Check>();

    @Override
    public Map getParameters() {
        return null;
    }

    @Override
    public List<Integer> getValue() {
        // Collects the ids of selected boxes in list order. The list is empty when nothing is
        // selected and holds a null entry for a selected box that has no id.
        List<Integer> values = new ArrayList<Integer>(0);
        for (Check check : options) {
            if (check.isSelected()) {
                values.add(check.getObjectValue());
            }
        }
        return values;
    }

    @Override
    public boolean isObrigorio() {
        return false;
    }

    @Override
    public void valida() throws GuiException {
        // With no options at all, this always throws.
        for (Check check : options) {
            if (check.isSelected()) {
                return;
            }
        }
        throw new GuiException("Selecione um Item");
    }

    @Override
    public boolean isComponentSimples() {
        return true;
    }

    @Override
    public void setState(boolean state) {
        for (Check check : options) {
            check.setState(state);
        }
    }

    @Override
    public void clear() {
        for (Check check : options) {
            check.setSelected(false);
        }
    }

    @Override
    public void setValue(Object objeto) {
        // Adds to the current selection without unchecking other boxes, so call clear first to set
        // an exact selection. Ids that match no box, and values that are neither Integer nor List,
        // change nothing.
        if (objeto == null) {
            return;
        }
        if (objeto instanceof Integer) {
            for (Check check : options) {
                if (check.getObjectValue() != null && check.getObjectValue().equals(objeto)) {
                    check.setSelected(true);
                }
            }
        }
        if (objeto instanceof List) {
            List<Integer> ids = (List<Integer>) objeto;
            for (Integer i : ids) {
                for (Check check : options) {
                    if (check.getObjectValue() != null && check.getObjectValue().equals(i)) {
                        check.setSelected(true);
                    }
                }
            }
        }
    }

    public void setItens(String values) {
        options = new ArrayList<Check>();
        // Null or blank input leaves the group with no options and skips render.
        if (values == null || values.trim().isEmpty()) {
            return;
        }
        // "1,Sim;2,Nao" makes two boxes with ids 1 and 2 and texts Sim and Nao. An entry that does
        // not split into exactly two comma-separated parts is skipped. A blank id leaves the box
        // without one, and a non-numeric id makes Integer.parseInt throw NumberFormatException.
        String[] parts = values.split(";");
        if (parts == null) {
            return;
        }
        for (int i = 0; i < parts.length; i++) {
            String[] node = parts[i].split(",");
            if (node == null || (node.length != 2)) {
                continue;
            }
            String valor = node[0];
            String descricao = node[1];
            Check c = new Check();
            if (valor != null && !valor.trim().isEmpty()) {
                c.setObjectValue(Integer.parseInt(valor));
            }
            c.setText(descricao);
            options.add(c);
        }
        render();
    }

    private void render() {
        // Each box goes in column 0 of its own row. Below them, an empty Panel spanning two
        // columns takes the spare width, so the boxes stay aligned left.
        removeAll();
        for (Check check : options) {
            add(check, grid().pos(linha, 0).west().fill());
            linha++;
        }
        add(new Panel(), grid().pos(linha, 0).width(2).west().fill().expandHorizontal());
        updateUI();
    }

    @Override
    public void setComponentBorder(Border border) {
    }

    @Override
    public void requestFocusComponent() {
        this.requestFocus();
    }

    @Override
    public Component getComponentEditor() {
        // Sends focus and editing to the first option when there is one.
        if (options.size() > 0) {
            return options.get(0);
        }
        return this;
    }
}
