/*
 * Wraps a JFreeChart area chart in a Swing panel that takes its title, axis labels and points from
 * a ChartBase. Changes made through setText, setBase or the base's value list stay invisible until
 * updateChart runs. That method discards the old ChartPanel, builds a new dataset and chart, and
 * adds the new panel in the centre of a BorderLayout. The IComponent methods mostly do nothing,
 * since the chart holds no editable value.
 */
package dalritra.gui.components.chart;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;

import dalritra.exceptions.GuiException;
import dalritra.gui.components.IComponent;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;

public class SimpleAreaChart extends JPanel implements IComponent {

    /**
     * Source of the chart's texts and points; may be null, in which case updateChart draws an
     * empty chart with blank labels.
     */
    private ChartBase base;
    private ChartPanel chartPanel;
    /**
     * Border saved by setComponentBorder before its first replacement, so that a later null call
     * can put it back.
     */
    private Border border;

    public SimpleAreaChart() {
        base = new ChartBase();
        this.setBorder(BorderFactory.createEtchedBorder());
        updateChart();
    }

    /**
     * Unlike the no-argument constructor, this one sets no etched border.
     */
    public SimpleAreaChart(ChartBase base) {
        this.base = base;
        updateChart();
    }

    public void updateChart() {
        // Removing the previous panel first keeps only one ChartPanel in the component, since each
        // call adds a fresh one.
        if (this.getComponentCount() > 0 && chartPanel != null) {
            this.remove(chartPanel);
        }
        String titulo = null;
        String lbCategoria = null;
        String lbValor = null;
        ArrayList values = new ArrayList<IChartItem>();
        if (base != null) {
            titulo = base.getTitulo();
            lbCategoria = base.getLabelCategoria();
            lbValor = base.getLabelValor();
            values = base.getValues();
        }
        if (titulo == null) {
            titulo = "";
        }
        if (lbCategoria == null) {
            lbCategoria = "";
        }
        if (lbValor == null) {
            lbValor = "";
        }
        if (values == null) {
            values = new ArrayList<IChartItem>();
        }
        CategoryDataset dataset = createDataset(values);
        JFreeChart chart = createChart(dataset, titulo, lbCategoria, lbValor);
        chartPanel = new ChartPanel(chart);
        this.setLayout(new BorderLayout());
        add(chartPanel, BorderLayout.CENTER);
        repaint();
        chartPanel.updateUI();
        this.updateUI();
    }

    /**
     * Each item becomes one cell, with categoria as the series key and lineValue as the column
     * key. A later item with the same two keys replaces the earlier value, and any element that is
     * not an IChartItem throws ClassCastException.
     */
    private CategoryDataset createDataset(ArrayList values) {
        DefaultCategoryDataset ds = new DefaultCategoryDataset();

        for (Iterator it = values.iterator(); it.hasNext();) {
            Object obj = it.next();
            IChartItem item = (IChartItem) obj;
            ds.addValue(item.valor(), item.categoria(), item.lineValue());

        }
        return ds;
    }

    private JFreeChart createChart(final CategoryDataset dataset, String titulo, String labelCategoria, String labelValor) {

        JFreeChart chart = ChartFactory.createAreaChart(
                titulo,
                labelCategoria,
                labelValor,
                dataset,
                PlotOrientation.VERTICAL,
                true,
                true,
                false
        );

        final CategoryPlot categoryplot = (CategoryPlot) chart.getPlot();
        // Half-transparent areas let a series drawn behind another stay visible.
        categoryplot.setForegroundAlpha(0.5f);

        NumberAxis numberaxis = (NumberAxis) categoryplot.getRangeAxis();
        // Integer tick units keep the value axis ticks on whole numbers.
        numberaxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
        return chart;

    }

    @Override
    public void clear() {
    }

    @Override
    public Map getParameters() {
        return null;
    }

    @Override
    public Object getValue() {
        return null;
    }

    @Override
    public boolean isComponentSimples() {
        return true;
    }

    @Override
    public boolean isObrigorio() {
        return false;
    }

    /**
     * The first non-null border stores the current one, and passing null restores it. If the panel
     * had no border when first replaced, nothing is stored and null leaves the new border in
     * place.
     */
    @Override
    public void setComponentBorder(Border border) {
        if (border != null) {
            if (this.border == null) {
                this.border = this.getBorder();
            }
            this.setBorder(border);
        } else if (this.border != null) {
            this.setBorder(this.border);
        }
    }

    @Override
    public void setState(boolean state) {
    }

    @Override
    public void setValue(Object objeto) {
    }

    @Override
    public void valida() throws GuiException {
    }

    public ChartBase getBase() {
        return base;
    }

    public void setBase(ChartBase base) {
        this.base = base;
    }

    /**
     * Splits on commas into title, category label and value label, in that order, and ignores any
     * further parts. For example "Vendas,Mes,Total" sets all three, while "Vendas,Mes," sets only
     * two because split drops trailing empty strings. The change needs updateChart to show.
     */
    public void setText(String texto) {
        if (base != null && texto != null) {
            String[] str = texto.split(",");
            if (str.length > 0) {
                base.setTitulo(str[0]);
            }
            if (str.length > 1) {
                base.setLabelCategoria(str[1]);
            }
            if (str.length > 2) {
                base.setLabelValor(str[2]);
            }
        }
    }
     @Override
    public void requestFocusComponent() {
        this.requestFocus();
    }

    @Override
    public Component getComponentEditor() {
        return this;
    }
}
