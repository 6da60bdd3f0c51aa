/*
 * Wraps a JFreeChart bar chart in a Swing panel fed by a ChartBase, with extra switches for the
 * legend, horizontal orientation, value labels on bars, category label angle and series colours.
 * Every switch and data change is read only inside createChart, so it takes effect at the next
 * updateChart; the constructor builds once with the default settings. updateChart removes the
 * previous ChartPanel, turns the base's items into a dataset, styles a new chart and adds its
 * panel in the centre of a BorderLayout.
 */
package dalritra.gui.components.chart;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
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
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.StandardBarPainter;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;

public class SimpleBarChart extends JPanel implements IComponent {

    private ChartBase base;
    private ChartPanel chartPanel;
    private Border border;
    /**
     * The fields from here to labelPosition only feed createChart; changing them redraws nothing
     * by itself.
     */
    private boolean includeLegenda = false;
    private boolean plotHorizontal = false;
    private boolean itemLabelVisible = false;
    /**
     * Series colours by index; null falls back to the five-colour palette in createChart.
     */
    private ArrayList<Color> colors;
    /**
     * Last chart built, replaced on each updateChart.
     */
    private JFreeChart chart;
    private boolean labelVertical;
    private CategoryLabelPositions labelPosition;

    public SimpleBarChart() {
        base = new ChartBase();
        this.setBorder(BorderFactory.createEtchedBorder());
        updateChart();
    }

    /**
     * Convenience overload of setPreferredSize taking width and height as separate ints.
     */
    public void setPreferredSize(int width, int height) {
        super.setPreferredSize(new Dimension(width, height));
    }

    public SimpleBarChart(ChartBase base) {
        this.base = base;
        updateChart();
    }

    /**
     * Removing the old panel before adding the new one keeps a single ChartPanel in the component.
     * A null base or null fields give an empty chart with blank texts rather than an exception.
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
     * Uses categoria as the series key and categoriaColumn as the column key, unlike the area and
     * line charts, which use lineValue; duplicate key pairs keep the last value.
     */
    private CategoryDataset createDataset(ArrayList values) {
        DefaultCategoryDataset ds = new DefaultCategoryDataset();

        for (Iterator it = values.iterator(); it.hasNext();) {
            Object obj = it.next();
            IChartItem item = (IChartItem) obj;
            ds.addValue(item.valor(), item.categoria(), item.categoriaColumn());

        }
        return ds;
    }

    private JFreeChart createChart(final CategoryDataset dataset, String titulo, String labelCategoria, String labelValor) {

        PlotOrientation orientation;
        if (plotHorizontal) {
            orientation = PlotOrientation.HORIZONTAL;
        } else {
            orientation = PlotOrientation.VERTICAL;
        }

        chart = ChartFactory.createBarChart(
                titulo,
                labelCategoria,
                labelValor,
                dataset,
                orientation,
                includeLegenda,
                true,
                false
        );
        chart.setBackgroundPaint(Color.WHITE);
        CategoryPlot plot = chart.getCategoryPlot();
        plot.setBackgroundPaint(Color.WHITE);
        plot.setOutlinePaint(Color.BLACK);
        // When both are set, labelPosition wins because it is applied after the DOWN_90 setting.
        if (labelVertical) {
            plot.getDomainAxis().setCategoryLabelPositions(CategoryLabelPositions.DOWN_90);
        }
        if (labelPosition != null) {
            plot.getDomainAxis().setCategoryLabelPositions(labelPosition);
        }

        BarRenderer renderer = (BarRenderer) plot.getRenderer();
        // Turning shadows off and using StandardBarPainter give flat bars instead of the default
        // gradient.
        renderer.setShadowVisible(false);
        plot.setRangeGridlinePaint(Color.BLACK);
        // The standard generator labels each bar with its value.
        if (itemLabelVisible) {
            renderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator());
            renderer.setBaseItemLabelsVisible(true);
        }
        renderer.setBarPainter(new StandardBarPainter());
        // Colour i goes to series i; with the default palette, a sixth series or later gets no
        // colour from this code.
        if (colors != null) {
            setColorsRenderer(colors, renderer);
        } else {
            setColorsRenderer(new Color[]{new Color(13, 174, 211), new Color(255, 180, 0), new Color(237, 109, 73), new Color(116, 183, 73), new Color(178, 190, 215)}, renderer);
        }

        return chart;

    }

    /**
     * Called from createChart before the new ChartPanel exists, so chartPanel here still points at
     * the previous panel. It is non-null after construction because the constructor's build uses
     * the array overload, which checks for null.
     */
    public void setColorsRenderer(ArrayList<Color> colors, BarRenderer renderer) {
        int count = 0;
        for (Color color : colors) {
            renderer.setSeriesPaint(count, color);
            count++;
        }
        repaint();
        chartPanel.updateUI();
        this.updateUI();
    }

    /**
     * Applies colours to the renderer passed in. A renderer taken from the current chart is
     * changed in place, while the next updateChart reapplies colors or the palette.
     */
    public void setColorsRenderer(Color[] colors, BarRenderer renderer) {
        int count = 0;
        for (Color color : colors) {
            renderer.setSeriesPaint(count, color);
            count++;
        }
        repaint();
        if (chartPanel != null) {
            chartPanel.updateUI();
        }
        this.updateUI();
    }

    public void setLegendaVertical() {

    }

    public boolean isIncludeLegenda() {
        return includeLegenda;
    }

    public void setIncludeLegenda(boolean includeLegenda) {
        this.includeLegenda = includeLegenda;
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
     * Stores the border in use before the first replacement and puts it back when called with
     * null.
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

    public CategoryLabelPositions getLabelPosition() {
        return labelPosition;
    }

    public void setLabelPosition(CategoryLabelPositions labelPosition) {
        this.labelPosition = labelPosition;
    }

    /**
     * Takes a comma-separated title, category label and value label. "Total,,Valor" sets the
     * category label to an empty string, and fewer parts leave the remaining labels as they were.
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

    public boolean isPlotHorizontal() {
        return plotHorizontal;
    }

    public void setPlotHorizontal(boolean plotHorizontal) {
        this.plotHorizontal = plotHorizontal;
    }

    public boolean isLabelVertical() {
        return labelVertical;
    }

    public void setLabelVertical(boolean labelVertical) {
        this.labelVertical = labelVertical;
    }

    public boolean isItemLabelVisible() {
        return itemLabelVisible;
    }

    public void setItemLabelVisible(boolean itemLabelVisible) {
        this.itemLabelVisible = itemLabelVisible;
    }

    public ArrayList<Color> getColors() {
        return colors;
    }

    public void setColors(ArrayList<Color> colors) {
        this.colors = colors;
    }
   
    /**
     * Replaces the base's item list; it throws NullPointerException when base is null and needs
     * updateChart to show.
     */
    public void setDados(ArrayList<IChartItem> values){
        this.getBase().setValues(values);
    }
   
    /**
     * Goes through setText, so a comma in the title splits it: "Vendas, Sul" gives title "Vendas"
     * and category label " Sul".
     */
    public void setTitle(String title){
        this.setText(title);
    }
}
