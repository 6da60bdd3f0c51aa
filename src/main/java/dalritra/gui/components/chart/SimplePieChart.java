/*
 * Builds a JFreeChart pie chart inside a Swing panel from a ChartBase, which holds a title, two
 * labels and a list of IChartItem entries. Callers change the base (setBase, setDados,
 * setText/setTitle) or the legend position, then call updateChart. updateChart reads the base,
 * turns each item into a slice and swaps the displayed ChartPanel for a new one. None of the
 * setters redraw on their own. Border handling and the IComponent methods let the chart sit among
 * form fields, but it holds no editable value.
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
import org.jfree.chart.plot.PiePlot;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.general.PieDataset;
import org.jfree.ui.RectangleEdge;
import org.jfree.util.Rotation;

/**
 * Classe para montar um gráfico de Pizza
 *
 */
public class SimplePieChart extends JPanel implements IComponent {

    /**
     * Source of title, labels and values. It may be null, and then updateChart draws an empty,
     * untitled chart.
     */
    private ChartBase base;
    /**
     * The panel currently shown, kept so updateChart can remove it before adding its replacement.
     */
    private ChartPanel chartPanel;
    /**
     * The border in place before the first setComponentBorder override, kept so it can be restored
     * later.
     */
    private Border border;
    /**
     * Null keeps JFreeChart's default legend placement. It is read only when createChart runs.
     */
    private RectangleEdge legendPosition = null;

    /**
     * Cria um gráfico vazio
     */
    public SimplePieChart() {
        base = new ChartBase();
        // Only the no-argument constructor sets this etched border; the ChartBase constructor
        // keeps the panel's default.
        setBorder(BorderFactory.createEtchedBorder());
        updateChart();
    }

    /**
     * Cria um gráfico a partir de uma base de dados
     * 
     * @param base Base de dados
     * @see ChartBase
     */
    public SimplePieChart(ChartBase base) {
        this.base = base;
        updateChart();
    }

    public void setPreferredSize(int width, int height) {
        super.setPreferredSize(new Dimension(width, height));
    }

    /**
     * Lê a base para atualizar o gráfico
     */
    public void updateChart() {
        // Removing the old chart panel first keeps repeated calls from stacking one chart on top
        // of another in the centre slot.
        if (getComponentCount() > 0 && chartPanel != null) {
            remove(chartPanel);
        }

        String titulo = null;
        String lbCategoria = null;
        String lbValor = null;
        ArrayList values = new ArrayList();
        if (base != null) {
            titulo = base.getTitulo();
            lbCategoria = base.getLabelCategoria();
            lbValor = base.getLabelValor();
            values = base.getValues();
        }
        // A missing or partial base leaves nulls, which become empty strings and an empty list
        // here, so createDataset and the chart factory always receive non-null values.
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
            values = new ArrayList<>();
        }

        PieDataset dataset = createDataset(values);
        JFreeChart chart = createChart(dataset, titulo, lbCategoria, lbValor);

        chartPanel = new ChartPanel(chart);
        setLayout(new BorderLayout());
        add(chartPanel, BorderLayout.CENTER);

        // Makes Swing lay out and draw the replaced chart again instead of waiting for the next
        // external repaint.
        repaint();
        chartPanel.updateUI();
        updateUI();
    }

    /**
     * Cria um dataset
     */
    private PieDataset createDataset(ArrayList values) {
        // Each element must be an IChartItem, or the cast throws ClassCastException. A repeated
        // categoria overwrites the earlier value instead of adding a second slice. An empty list
        // gives an empty dataset, which the plot shows with its no-data message.
        DefaultPieDataset ds = new DefaultPieDataset();

        Iterator it = values.iterator();
        while (it.hasNext()) {
            Object obj = it.next();
            IChartItem item = (IChartItem) obj;
            ds.setValue(item.categoria(), item.valor());
        }
        return ds;
    }

    /**
     * Cria um gráfico
     */
    private JFreeChart createChart(PieDataset dataset, String titulo, String labelCategoria, String labelValor) {
        // The flags after the dataset turn on the legend and tooltips and leave URLs off.
        JFreeChart chart = ChartFactory.createPieChart(
                titulo, dataset, true, true, false);

        PiePlot plot = (PiePlot) chart.getPlot();
        // Slices start at 290 degrees and run clockwise, half transparent. A null label generator
        // removes slice labels, so only the legend names each category.
        plot.setStartAngle(290);
        plot.setDirection(Rotation.CLOCKWISE);
        plot.setForegroundAlpha(0.5f);
        plot.setNoDataMessage("No data to display");
        plot.setLabelGenerator(null);

        chart.setBackgroundPaint(Color.WHITE);
        plot.setBackgroundPaint(Color.WHITE);
        plot.setShadowPaint(null);

        // getLegend is non-null here because the chart was created with a legend.
        if (legendPosition != null) {
            chart.getLegend().setPosition(legendPosition);
        }

        return chart;
    }

    /**
     * Posiciona a legenda na direita do gráfico.
     */
    public void setLegendRight() {
        // This setter and the other three legend setters only store the edge; the chart changes on
        // the next updateChart.
        legendPosition = RectangleEdge.RIGHT;
    }

    /**
     * Posiciona a legenda na esquerda do gráfico.
     */
    public void setLegendLeft() {
        legendPosition = RectangleEdge.LEFT;
    }

    /**
     * Posiciona a legenda abaixo do gráfico.
     */
    public void setLegendBottom() {
        legendPosition = RectangleEdge.BOTTOM;
    }

    /**
     * Posiciona a legenda acima do gráfico.
     */
    public void setLegendTop() {
        legendPosition = RectangleEdge.TOP;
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

    @Override
    public void setComponentBorder(Border border) {
        // The first non-null border saves the panel's current one, and later overrides keep that
        // saved border. Null restores it, or does nothing if no border was ever saved.
        if (border != null) {
            if (this.border == null) {
                this.border = getBorder();
            }
            setBorder(border);
        } else {
            if (this.border != null) {
                setBorder(this.border);
            }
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

    /**
     * @return Returns the base.
     */
    public ChartBase getBase() {
        return base;
    }

    /**
     * @param base The base to set.
     */
    public void setBase(ChartBase base) {
        // Only replaces the reference; call updateChart to draw from the new base.
        this.base = base;
    }

    public void setText(String texto) {
        if (base != null && texto != null) {
            // Splits on commas: "Vendas,Mes,Total" sets title Vendas, category label Mes and value
            // label Total. A text without commas sets only the title, and parts past the third are
            // ignored. Nothing happens when base or texto is null.
            String[] parts = texto.split(",");
            if (parts.length > 0) {
                base.setTitulo(parts[0]);
            }
            if (parts.length > 1) {
                base.setLabelCategoria(parts[1]);
            }
            if (parts.length > 2) {
                base.setLabelValor(parts[2]);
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

    /**
     * Define os dados do gráfico
     * 
     * @param values Itens do gráfico
     * @see IChartItem
     */
    public void setDados(ArrayList<IChartItem> values) {
        // Writes into the current base, which must be set; the slices change on the next
        // updateChart.
        this.getBase().setValues(values);
    }

    /**
     * Define o título do gráfico
     * 
     * @param title Texto do Título
     */
    public void setTitle(String title) {
        // Goes through setText, so commas in the title also fill the label fields.
        this.setText(title);
    }

}
