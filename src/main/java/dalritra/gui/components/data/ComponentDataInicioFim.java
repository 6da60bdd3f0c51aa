/*
 * Presents a start and end date pair as one form component: two date choosers in a single row with
 * their labels. Both choosers are built in init, either preset to the current time or, when time,
 * mask and replace are all given, with those three values. getParameters turns each non-null date
 * into a string keyed by the two index constants. valida checks the start first and tints the
 * failing chooser's text field before throwing.
 */
package dalritra.gui.components.data;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

import dalritra.exceptions.GuiException;
import dalritra.gui.components.IComponent;
import dalritra.gui.components.data.lib.JDateChooser;

public class ComponentDataInicioFim extends JPanel implements IComponent {

    /* Indices dessa classe de dados */
    protected static String P_DATA_INICIAL = "P_DATA_INICIAL";
    protected static String P_DATA_FINAL = "P_DATA_FINAL";
    /* Formato para exibicao da data */
    protected String format = "yyyy-MM-dd";

    //Layout
    protected JLabel jLabel1;
    protected JLabel jLabel2;
    protected JPanel jPanel1;
    protected JDateChooser dataInicial;
    protected JDateChooser dataFinal;

    /**
     * Passed straight to the three-argument chooser constructor together with mask and replace.
     */
    private String time;
    private String mask;
    private Character replace;

    /**
     * Creates new form ComponentDataInicioFim
     */
    public ComponentDataInicioFim() {
        init();
    }

    /**
     * Creates new form ComponentDataInicioFim
     */
    public ComponentDataInicioFim(String time, String mask, Character replace) {
        // The fields are set before init because init reads them to pick the chooser constructor.
        this.time = time;
        this.mask = mask;
        this.replace = replace;

        init();
    }

    public void init() {


        jPanel1 = new JPanel();
        jLabel1 = new JLabel();

        // If any one of the three is null, none of them is used.
        if (time == null || mask == null || replace == null) {
            dataInicial = new JDateChooser(Calendar.getInstance().getTime());
            dataFinal = new JDateChooser(Calendar.getInstance().getTime());
        } else {
            dataInicial = new JDateChooser(time, mask, replace);
            // Sets today's date, matching the default branch, which passes the current time to its
            // constructor.
            dataInicial.setCalendar(Calendar.getInstance());

            dataFinal = new JDateChooser(time, mask, replace);
            dataFinal.setCalendar(Calendar.getInstance());
        }

        jLabel2 = new JLabel();

        setLayout(new BorderLayout());

        jPanel1.setLayout(new GridBagLayout());

        jLabel1.setText("De:");
        // Each component gets fresh default constraints, so GridBagLayout places them in one row
        // in add order: label, start chooser, label, end chooser.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(0, 4, 0, 4);
        jPanel1.add(jLabel1, gridBagConstraints);

        dataInicial.setPreferredSize(new java.awt.Dimension(115, 20));

        gridBagConstraints = new GridBagConstraints();

        gridBagConstraints.insets = new Insets(0, 0, 0, 0);
        jPanel1.add(dataInicial, gridBagConstraints);

        jLabel2.setText("Até:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(0, 4, 0, 4);
        jPanel1.add(jLabel2, gridBagConstraints);


        dataFinal.setPreferredSize(new java.awt.Dimension(115, 20));

        gridBagConstraints = new GridBagConstraints();

        gridBagConstraints.insets = new Insets(0, 0, 0, 0);
        jPanel1.add(dataFinal, gridBagConstraints);

        // The "De:" label stays in the row but hidden, so the row visibly starts with the start
        // chooser.
        jLabel1.setVisible(false);

        // WEST keeps the row at its preferred width on the left instead of stretching it across
        // the panel.
        add(jPanel1, BorderLayout.WEST);
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    /**
     * Only direct JTextField children of the chooser are tinted light red; a text field nested
     * deeper is not reached.
     */
    public void setStateErrorDataInicial() {

        Component[] comps = dataInicial.getComponents();
        for (int i = 0; i < comps.length; i++) {
            Component comp = comps[i];
            if (comp instanceof JTextField) {
                ((JTextField) comp).setBackground(new java.awt.Color(255, 153, 153));
            }
        }

    }

    public void setStateErrorDataFinal() {

        Component[] comps = dataFinal.getComponents();
        for (int i = 0; i < comps.length; i++) {
            Component comp = comps[i];
            if (comp instanceof JTextField) {
                ((JTextField) comp).setBackground(new java.awt.Color(255, 153, 153));
            }
        }

    }

    /**
     * valida tints fields but never resets them, so the caller restores the white background
     * through this method and setStateNormalFinal.
     */
    public void setStateNormalInicial() {

        Component[] comps = dataInicial.getComponents();
        for (int i = 0; i < comps.length; i++) {
            Component comp = comps[i];
            if (comp instanceof JTextField) {
                ((JTextField) comp).setBackground(java.awt.Color.WHITE);
            }
        }

    }

    public void setStateNormalFinal() {

        Component[] comps = dataFinal.getComponents();
        for (int i = 0; i < comps.length; i++) {
            Component comp = comps[i];
            if (comp instanceof JTextField) {
                ((JTextField) comp).setBackground(java.awt.Color.WHITE);
            }
        }

    }

    /**
     * Builds a new map on each call, using the format field, not the choosers' display pattern. A
     * key is present only for an end that has a date; with both empty the map is empty. With the
     * default yyyy-MM-dd, each value is a four-digit year, two-digit month and two-digit day
     * joined by hyphens.
     */
    public Map getParameters() {

        Map map = new HashMap();
        SimpleDateFormat formater = new SimpleDateFormat(format);

        if (this.dataInicial.getDate() != null) {
            map.put(P_DATA_INICIAL, formater.format(this.dataInicial.getDate()));
        }
        if (this.dataFinal.getDate() != null) {
            map.put(P_DATA_FINAL, formater.format(this.dataFinal.getDate()));
        }
        return map;
    }

    public void setState(boolean state) {
        this.dataInicial.setEnabled(state);
        this.dataFinal.setEnabled(state);
    }

    public Date getDataInicial() {
        return this.dataInicial.getDate();
    }

    public Date getDataFinal() {
        return this.dataFinal.getDate();
    }

    public void setDataInicial(Date data) {
        this.dataInicial.setDate(data);
    }

    public void setDataFinal(Date data) {
        this.dataFinal.setDate(data);
    }


    /**
     * The single IComponent value is only the start date; the end is read through getDataFinal or
     * getParameters.
     */
    public Object getValue() {
        return this.dataInicial.getDate();
    }

    public boolean isObrigorio() {
        return false;
    }


    /**
     * Only the chooser's place in the row goes; the object stays in its field, so getDataFinal,
     * getParameters and valida keep reading its date.
     */
    public void removeDataFinal() {
        this.jPanel1.remove(this.dataFinal);
        this.jPanel1.remove(this.jLabel2);
    }

    /**
     * Because the start is checked first, when both are empty only the start is tinted and
     * reported.
     */
    public void valida() throws GuiException {
        if (this.dataInicial.getDate() == null) {
            setStateErrorDataInicial();
            throw new GuiException("Informe a data Inicial.", GuiException.ERROR, null);
        } else if (this.dataFinal.getDate() == null) {
            setStateErrorDataFinal();
            throw new GuiException("Informe a data Final.", GuiException.ERROR, null);
        }
    }

    public void clear() {
    }

    public boolean isComponentSimples() {
        return false;
    }

    public void setComponentBorder(Border border) {
    }

    public void requestFocusComponent() {
    }

    /**
     * Returns null, so callers of getComponentEditor must cope with no editor for this component.
     */
    public Component getComponentEditor() {
        return null;
    }

    public void setValue(Object objeto) {
    }

}
