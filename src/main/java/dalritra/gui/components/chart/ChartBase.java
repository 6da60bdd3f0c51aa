/*
 * Holds the title, the category and value axis labels and the item list that the chart panels read
 * each time they rebuild. Values starts as an empty list and getValues hands back the live list,
 * so edits to it show after the next updateChart.
 */
package dalritra.gui.components.chart;

import java.util.ArrayList;

public class ChartBase {

    private String titulo;
    private String labelCategoria;
    private String labelValor;
    private ArrayList<IChartItem> values = new ArrayList<IChartItem>();

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getLabelCategoria() {
        return labelCategoria;
    }

    public void setLabelCategoria(String labelCategoria) {
        this.labelCategoria = labelCategoria;
    }

    public String getLabelValor() {
        return labelValor;
    }

    public void setLabelValor(String labelValor) {
        this.labelValor = labelValor;
    }

    public ArrayList<IChartItem> getValues() {
        return values;
    }

    public void setValues(ArrayList<IChartItem> values) {
        this.values = values;
    }

}
