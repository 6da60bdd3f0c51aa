/*
 * A panel for a day-count filter: a combo picks the comparison, and one or two integer fields hold
 * the day counts. The second field and its " e: " label start disabled and are enabled only while
 * the selected item is "ENTRE". An interval therefore takes both bounds, while every other choice
 * uses the first field alone. Each change of selection clears the second field.
 */
package dalritra.gui.components.text;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import dalritra.gui.components.combo.Combo;
import dalritra.gui.components.label.Label;
import dalritra.gui.components.panel.Panel;

public class NrDiasInterval extends Panel {
    private Combo combo = new Combo();
    private IntTextField nrDias1;
    private IntTextField nrDias2;
    private Label lbEntre;

    public NrDiasInterval() {
        combo.setItens(" , ;MAIOR_QUE,MAIOR QUE;MENOR_QUE,MENOR QUE;IGUAL,IGUAL;ENTRE,ENTRE");
        combo.setPreferredSize(110);
        nrDias1 = new IntTextField();
        nrDias2 = new IntTextField();
        lbEntre = new Label(" e: ");

        nrDias1.setWidth(60);
        nrDias2.setWidth(60);

        add(combo);
        add(new Label(" : "));
        add(nrDias1);
        add(lbEntre);
        add(nrDias2);

        nrDias2.setEnabled(false);
        lbEntre.setEnabled(false);

        combo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                String selectedItem = (String)combo.getSelectedItem();
                // Any selection other than "ENTRE", the blank one included, disables the second
                // bound. Both branches clear it, so a value typed for an earlier choice is not
                // kept.
                if (!"ENTRE".equals(selectedItem)) {
                    nrDias2.setEnabled(false);
                    lbEntre.setEnabled(false);
                    nrDias2.clear();
                } else {
                    nrDias2.setEnabled(true);
                    lbEntre.setEnabled(true);
                    nrDias2.clear();
                }
            }
        });
    }
 
    public Integer getNrDias1() {
        return nrDias1.getValue();
    }
 public Integer getNrDias2() {
        return nrDias2.getValue();
    }
    public String getSelectCombo() {
       // Gives an empty string instead of null when the combo has no value.
       return combo.getValue() != null ? combo.getValue() : "";
        
    }

    public IntTextField getIntTextField1() {
        return nrDias1;
    }

    public IntTextField getIntTextField2() {
        return nrDias2;
    }

    public Combo getComboBox() {
        return combo;
    }

    @Override
    public void clear() {
        super.clear();
        nrDias1.clear();
        nrDias2. clear();
        combo.clear();
    }
}
