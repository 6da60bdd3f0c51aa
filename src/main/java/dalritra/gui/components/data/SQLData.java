/*
 * Turns a date chooser into a form component that hands its date out as java.sql.Date or Timestamp
 * values and as strings for queries and parameter maps. It shows a day/month/year pattern with a
 * matching mask, and scales its height from a 23-pixel base by screen resolution. setText records
 * an initial mode, null or today, that clear later restores.
 */
package dalritra.gui.components.data;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.sql.Date;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import javax.swing.border.Border;

import dalritra.exceptions.GuiException;
import dalritra.gui.components.IComponent;
import dalritra.gui.components.ScaleResolutionUtil;
import dalritra.gui.components.data.lib.JDateChooser;

public class SQLData extends JDateChooser implements IComponent {

    public static String P_DATA = "P_DATA";
    /**
     * Set only by setText to "null" or "today"; any other value makes clear empty the field.
     */
    private String initialValue = "";

    /* Formato para exibicao da data */
    protected String format = "yyyy-MM-dd";

    //Janela que contem o componente
    protected java.awt.Window window;

    //Borda original do componente
    private Border border;

    /**
     * Read only by isObrigatorio; the IComponent method isObrigorio returns false regardless.
     */
    private boolean obrigatorio = false;

    public SQLData(Window window) {
        this();
        this.window = window;

    }

    /**
     * Heights below 23 are raised to 23 before scaling, so a request of 10 gets the scaled height
     * of 23; width is used as given.
     */
    public void setPreferredSize(int width, int height) {
        if(height < 23)
            height = 23;
        super.setPreferredSize(new Dimension(width, ScaleResolutionUtil.getHeightScaledByScreenResolution(height)));
    }

    public void setWidth(int width) {
        setPreferredSize(width, 23);
    }

    public void setPreferredSize(int width) {
        setPreferredSize(width, 23);
    }

    public SQLData() {
        super("dd/MM/yyyy", "##/##/####", '_');

        int defaultHeight = ScaleResolutionUtil
                .getHeightScaledByScreenResolution(23);

        // Sizes the inner editor, not the whole chooser, to 70 wide at the scaled default height.
        this.getComponentEditor().setPreferredSize(
                new Dimension(70, defaultHeight));
    }

    public SQLData(String dateFormat, String dateMask) {
        super(dateFormat, dateMask, '_');

        int defaultHeight = ScaleResolutionUtil
                .getHeightScaledByScreenResolution(23);

        this.getComponentEditor().setPreferredSize(
                new Dimension(70, defaultHeight));
    }

    /**
     * @return Returns the format. Default: yyyy-MM-dd.
     */
    public String getFormat() {
        return format;
    }

    /**
     * @param format The format to set.
     */
    public void setFormat(String format) {
        this.format = format;
    }

    /**
     * P_DATA is present only when a date is set, formatted with format, not the display pattern.
     */
    public Map getParameters() {

        Map map = new HashMap();
        SimpleDateFormat formater = new SimpleDateFormat(format);

        if (this.getDate() != null) {
            map.put(P_DATA, formater.format(this.getDate()));
        }

        return map;
    }

    public int getYear() {

        if (getDate() != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(getDate());
            return cal.get(Calendar.YEAR);
        }

        return -1;
    }

    /**
     * Always uses yyyy-MM-dd whatever format holds, and returns an empty string when no date is
     * set.
     */
    public String getValueAsSQLFilter() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        if (getValue() != null)
            return sdf.format(getValue());

        return "";
    }

    public java.sql.Date getValue() {
        if (this.getDate() != null)
            return DateUtil.getSQLDate(getDate());
        return null;
    }

    /**
     * Keeps the chosen day but replaces hour and minute with the current clock time; seconds and
     * milliseconds stay as in the chooser's date.
     */
    public java.sql.Timestamp getTimestampValue() {
        if (this.getDate() != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(getDate());

            calendar.set(Calendar.HOUR_OF_DAY,
                    Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.MINUTE,
                    Calendar.getInstance().get(Calendar.MINUTE));

            return DateUtil.getTimestamp(calendar.getTime());
        }
        return null;
    }

    public boolean isObrigorio() {
        return false;
    }

    public void valida() throws GuiException {
        if (this.getDate() == null)
            throw new GuiException("Informe a data.", GuiException.ERROR, null);
    }

    /**
     * A java.sql.Date is also a java.util.Date, so both checks match it and setDate runs twice
     * with the same value; other types are ignored.
     */
    public void setValue(Object obj) {
        if (obj instanceof Date)
            this.setDate((Date) obj);

        if (obj instanceof java.util.Date)
            this.setDate((java.util.Date) obj);

        if (obj == null)
            this.setDate(null);
    }

    /**
     * Only null and today, in any case, are acted on; any other text, including a typed date,
     * leaves both the value and the initial mode unchanged.
     */
    public void setText(String str) {
        if (str != null && !str.equals("")) {
            if (str.equalsIgnoreCase("null")) {
                setValue(null);
                this.initialValue = "null";
            } else if (str.equalsIgnoreCase("today")) {
                setValue(Calendar.getInstance().getTime());
                this.initialValue = "today";
            }
        }
    }

    /**
     * Restores the initial mode: today sets the current time again, while null or no mode empties
     * the field.
     */
    public void clear() {

        if (this.initialValue != null) {
            if (this.initialValue.equals("today"))
                setValue(Calendar.getInstance().getTime());
            else if (this.initialValue.equals("null"))
                setValue(null);
            else
                setValue(null);
        }
    }

    public boolean isComponentSimples() {
        return true;
    }

    public void requestFocusComponent() {
        getDateEditor().getUiComponent().requestFocus();
    }

    /**
     * The first non-null border saves the chooser's own border; passing null puts that saved
     * border back.
     */
    public void setComponentBorder(Border border) {
        if (border != null) {
            if (this.border == null)
                this.border = this.getBorder();
            this.setBorder(border);
        } else {
            this.setBorder(this.border);
        }
    }

    public void setState(boolean state) {
        this.setEnabled(state);
    }

    public Component getComponentEditor() {
        return super.getDateEditor().getUiComponent();
    }

    public boolean isObrigatorio() {
        return obrigatorio;
    }

    public void setObrigatorio(boolean obrigatorio) {
        this.obrigatorio = obrigatorio;
    }

    /**
     * Uses the chooser's own display pattern, unlike getParameters, which uses format.
     */
    public String getDateFormatted() {
        if (this.getDate() == null) {
            return "";
        }

        java.text.SimpleDateFormat format =
                new java.text.SimpleDateFormat(this.getDateFormatString());
        return format.format(this.getDate());
    }

    public void bloquearEdicao() {
        this.setState(false);
        this.getComponentEditor().setBackground(Color.WHITE);
    }
}
