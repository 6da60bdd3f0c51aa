/*
 * Shares one lazily created DecimalFormat for money values, with two decimals and thousands
 * grouping; replacing it through the setter changes it for every caller.
 */
package dalritra.gui.util;

import java.text.DecimalFormat;

public class MoedaFormat {

    private static MoedaFormat instance = null;
    private DecimalFormat formatoMoeda = null;

    private MoedaFormat() {
        // With the default locale's symbols, 1234.5 formats as 1,234.50 in English and 1.234,50 in
        // Brazilian Portuguese.
        this.formatoMoeda = new DecimalFormat(",##0.00");
    }

    public static MoedaFormat getInstance() {
        if ( instance == null )
            instance = new MoedaFormat();
        return instance;
    }

    public DecimalFormat getFormatoMoeda() {
        return formatoMoeda;
    }

    public void setFormatoMoeda(DecimalFormat formatoMoeda) {
        this.formatoMoeda = formatoMoeda;
    }

}
