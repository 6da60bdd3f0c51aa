/*
 * Lets the user pick a text label, each tied to a numeric key, and reads or writes the choice as a
 * Float. setItens parses a "key,label;key,label" string into the values map and adds each label as
 * an item. getValue maps the selected label back to its key, and setValue selects the label stored
 * for a key's text, so the map and the items must stay filled together. getSize widens the
 * reported width to fit the widest label.
 */
package dalritra.gui.components.combo;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Window;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JComboBox;

import dalritra.exceptions.GuiException;
import dalritra.gui.components.IComponent;

public class ComboFloat extends JComboBox implements IComponent{

    public static final String P_COMBO = "P_COMBO";
    private javax.swing.border.Border border;
    /**
     * Maps key text to label text; only the labels become combo items.
     */
    private Map values = new HashMap();
    protected Window window;

    public ComboFloat(Window window){
        this.window = window;
    }

    public ComboFloat(){}

    public ComboFloat(String itens){
        this.setItens(itens);
    }

    public Map getParameters(){
        return null;
    }

    public Float getValue() {
        if (this.getSelectedItem() != null && this.values.containsValue(this.getSelectedItem())) {
            Iterator it = values.keySet().iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                String valor = (String) this.values.get(key);
                if (this.getSelectedItem().equals(valor)) {
                    // If several keys share the selected label, the first one the HashMap
                    // iteration yields wins. An empty key gives null, and key text that is not a
                    // number makes new Float throw NumberFormatException.
                    return "".equals(key) ? null : new Float(key);
                }
            }
        }
        return null;
    }

    public boolean isObrigorio() {
        return false;
    }

    public void valida() throws GuiException { 
        if(this.getSelectedItem() == null)
            throw new GuiException("Selecione um Item");
    }

    public boolean isComponentSimples() {
        return true;
    }

    /**
     * Always makes the box non-editable whatever state is passed; state only controls enabling.
     */
    public void setState(boolean state) {
        this.setEditable(false);
        this.setEnabled(state);        
    }

    public void clear(){
        if (this.getItemCount() > 0)
            this.setSelectedIndex(0);
    }

    public void setValue(Object objeto){
        if(objeto != null) {
            // The argument's toString must match the key text exactly: Integer 3 finds key "3",
            // but Float 3f gives "3.0" and misses. A miss selects null, which clears the
            // selection.
            String valor = (String) this.values.get(objeto.toString());
            setSelectedItem(valor);
        }
    }

    public void setItens(String values){
        if(values != null && !values.equals("")){
            String valores[] = values.split(";");
            for (int i = 0; i < valores.length; i++) {
                String str = valores[i];
                String aux[] = str.split(",");
                // Pieces without exactly one comma, such as "3" or "1,a,b", are skipped. A
                // repeated key overwrites its map entry but still adds a second item, and the
                // older label then maps to no key.
                if (aux.length == 2) {
                    String key = aux[0].trim();
                    String valor = aux[1].trim();
                    this.values.put(key, valor);
                    this.addItem(valor);
                }
            }
        }
    }

    public void setComponentBorder(javax.swing.border.Border border) {
        if ( border != null ){
          if (this.border == null){
              // The component's own border is saved only on the first replacement, so a later null
              // argument restores it.
              this.border = this.getBorder();
          }
          this.setBorder(border);
      }else{
          if (this.border != null)
            this.setBorder(this.border);
          else
              this.setBorder(null);
      }
    }

    public void requestFocusComponent(){
        this.requestFocus();
    }

    public java.awt.Component getComponentEditor() {
        return this;
    }

    public void setSelectedItem(Object anObject) {
        super.setSelectedItem(anObject);
    }

    public void setPreferredSize(int width){
        setPreferredSize(new java.awt.Dimension(width, 23));
    }

    public Dimension getSize() {
        int widestLength = getWidestItemWidth();
        Dimension dim = super.getSize();
        dim.width = Math.max(widestLength, dim.width);
        return dim;
    }

    public int getWidestItemWidth() {
        int numOfItems = this.getItemCount();
        Font font = this.getFont();
        FontMetrics metrics = this.getFontMetrics(font);
        int widest = 0;
        for (int i = 0; i < numOfItems; i++) {
            Object item = this.getItemAt(i);
            int lineWidth = metrics.stringWidth(item.toString());
            widest = Math.max(widest, lineWidth);
        }
        // Over 1024 pixels the current width is kept; otherwise 5 pixels of padding are added,
        // e.g. a widest label of 120 gives 125.
        if (widest > 1024) {

            return super.getSize().width;
        } else {

            return widest + 5;
        }
    }    
}
