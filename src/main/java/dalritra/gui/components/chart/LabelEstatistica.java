/*
 * Pairs a value label and a title label on a white panel, the value at grid position 0,0 and the
 * title at 1,0, both with side margins of 15. The value's font size is chosen by the caller, while
 * the title is fixed at 13.
 */
package dalritra.gui.components.chart;

import java.awt.Color;

import dalritra.gui.components.IComponent;
import dalritra.gui.components.label.Label;
import dalritra.gui.components.panel.Panel;

public class LabelEstatistica extends Panel implements IComponent {

    private Label titulo;
    private Label valor;

    /**
     * Builds the labels through the one-argument constructor, then replaces their placeholder
     * texts; a null valor throws NullPointerException at toString.
     */
    public LabelEstatistica(String titulo, String valor, Integer fontSize) {
        this(fontSize);
        this.titulo.setText(titulo);
        this.valor.setText(valor.toString());
    }

    public LabelEstatistica(Integer fontSize) {
        initComponents(fontSize);
    }

    private void initComponents(Integer fontSize) {
        setBackground(Color.WHITE);
        titulo = new Label("Titulo");
        titulo.setFontStyle(false, 13);
        valor = new Label("(Nada Informado)");
        valor.setFontStyle(true, fontSize);

        this.add(valor, grid().pos(0, 0).margin(0, 15, 0, 15));
        this.add(titulo, grid().pos(1, 0).margin(0, 15, 0, 15));
        
    }

    public Label getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo.setText(titulo);
    }

    public Label getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor.setText(valor.toString());
    }

}
