/*
 * One data point: a value with its series and column keys.
 */
package dalritra.gui.components.chart;

public interface IChartItem {

    public String categoria();

    public String categoriaColumn();

    public Double valor();

    public Integer ordem();

    public Comparable lineValue();
}
