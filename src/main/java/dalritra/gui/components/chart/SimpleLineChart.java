/*
 * Wraps a JFreeChart line chart in a Swing panel fed by a ChartBase, with options for series
 * colours, legend position and upright category labels. updateChart rebuilds everything: it drops
 * the old ChartPanel, turns the items into a dataset keyed by categoria and lineValue, styles a
 * new chart and centres its panel. createChart stores the plot in categoryplot, which the colour
 * methods then use, so colours can also be changed on the displayed chart without a rebuild.
 * Option setters wait for updateChart, while addDomainMarker acts at once and is lost on rebuild.
 */
package dalritra.gui.components.chart;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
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
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.ui.RectangleEdge;

public class SimpleLineChart extends JPanel implements IComponent {

    private ChartBase base;
    private ChartPanel chartPanel;
    private Border border;
    /**
     * Plot of the most recent chart; createChart sets it before the colour methods read it.
     */
    private CategoryPlot categoryplot;
    private ArrayList<Color> colors;
    /**
     * Where the legend goes; null keeps the library's default position.
     */
    private RectangleEdge legendPosition;
    /**
     * When true, category labels are turned to UP_90 at each build.
     */
    private boolean labelUp90 = false;

    public SimpleLineChart() {
        base = new ChartBase();
        this.setBorder(BorderFactory.createEtchedBorder());
        updateChart();
    }

    /**
     * Skips the etched border that the no-argument constructor sets; a null base yields an empty
     * chart.
     */
    public SimpleLineChart(ChartBase base) {
        this.base = base;
        updateChart();
    }

    public void setPreferredSize(int width, int height) {
        super.setPreferredSize(new Dimension(width, height));
    }

    /**
     * Options and base data are read here, not in their setters, and the constructor's call uses
     * the default option values.
     */
    public void updateChart() {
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
     * Acts only on the chart on screen, and nothing happens before a chart exists. A later
     * updateChart builds a fresh chart without this marker, so the marker must be added again.
     */
    public void addDomainMarker(double value) {
        
        if (chartPanel != null && chartPanel.getChart() != null) {
            ValueMarker marker = new ValueMarker(value);  // position is the value on the axis
            marker.setPaint(Color.black);
            // The line chart's plot is a CategoryPlot, whose value axis is its range axis.
            chartPanel.getChart().getCategoryPlot().addRangeMarker(marker);

            chartPanel.updateUI();

        }

    }

    /**
     * categoria keys the series and lineValue the column, so items sharing a categoria form one
     * line, with columns ordered by first appearance; repeated key pairs keep the last value.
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

        JFreeChart chart = ChartFactory.createLineChart(
                titulo,
                labelCategoria,
                labelValor,
                dataset,
                PlotOrientation.VERTICAL,
                true,
                true,
                false
        );
        categoryplot = (CategoryPlot) chart.getPlot();
        if (legendPosition != null) {
            // getLegend is not null here because createChart asks the factory for a legend.
            chart.getLegend().setPosition(legendPosition);
        }
        NumberAxis numberaxis = (NumberAxis) categoryplot.getRangeAxis();
        numberaxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
        LineAndShapeRenderer lineandshaperenderer = (LineAndShapeRenderer) categoryplot.getRenderer();
        // Shapes mark each data point on the lines.
        lineandshaperenderer.setBaseShapesVisible(true);
        chart.setBackgroundPaint(Color.WHITE);
        chart.getCategoryPlot().setBackgroundPaint(Color.WHITE);
        chart.getCategoryPlot().setOutlinePaint(Color.BLACK);
        chart.getCategoryPlot().setRangeGridlinePaint(Color.BLACK);
        Font font = getCategoryFont();
        if (font != null) {
            chart.getCategoryPlot().getDomainAxis().setTickLabelFont(font);
        }
        // Colours are assigned by series index, and the default palette covers five series.
        if (colors != null) {
            setColorsRenderer(colors);
        } else {
            setColorsRenderer(new Color[]{new Color(13, 174, 211), new Color(255, 180, 0), new Color(237, 109, 73), new Color(116, 183, 73), new Color(178, 190, 215)});
        }
        if (labelUp90) {
            labelRoundUp90(chart);
        }
        return chart;

    }

    /**
     * Hook for subclasses: a non-null font returned here is used for the category axis tick
     * labels.
     */
    protected Font getCategoryFont() {
        return null;
    }

    private void labelRoundUp90(JFreeChart chart) {

        CategoryAxis domainAxis =
                chart.getCategoryPlot().getDomainAxis();
        domainAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_90);

    }

    /**
     * Colours the renderer of categoryplot, the latest plot. Called after construction, it
     * recolours the visible chart in place, but the next updateChart reapplies the colors field or
     * the palette.
     */
    public void setColorsRenderer(ArrayList<Color> colors) {
        int count = 0;
        for (Color color : colors) {
            categoryplot.getRenderer().setSeriesPaint(count, color);
            count++;
        }
        repaint();
        if (chartPanel != null) {
            chartPanel.updateUI();
        }
        this.updateUI();
    }

    /**
     * Array form used for the default palette; during the first build chartPanel is still null,
     * hence the check.
     */
    public void setColorsRenderer(Color[] colors) {
        int count = 0;
        for (Color color : colors) {
            categoryplot.getRenderer().setSeriesPaint(count, color);
            count++;
        }
        repaint();
        if (chartPanel != null) {
            chartPanel.updateUI();
        }
        this.updateUI();
    }

    public ArrayList<Color> getColors() {
        return colors;
    }

    public void setColors(ArrayList<Color> colors) {
        this.colors = colors;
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
     * The first non-null border saves the one in use, and null restores it.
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
     * Same comma rule as the other charts: "Titulo,Eixo X" sets the title and category label and
     * leaves the value label unchanged.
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

    public RectangleEdge getLegendPosition() {
        return legendPosition;
    }

    public void setLegendPosition(RectangleEdge legendPosition) {
        this.legendPosition = legendPosition;
    }

    public boolean isLabelUp90() {
        return labelUp90;
    }

    public void setLabelUp90(boolean labelUp90) {
        this.labelUp90 = labelUp90;
    }

    /**
     * Replaces the base's item list; it throws NullPointerException if base is null, and nothing
     * redraws until updateChart.
     */
    public void setDados(ArrayList<IChartItem> values) {
        this.getBase().setValues(values);
    }

    /**
     * Passes through setText, so commas split the argument into title and axis labels.
     */
    public void setTitle(String title) {
        this.setText(title);
    }
}
