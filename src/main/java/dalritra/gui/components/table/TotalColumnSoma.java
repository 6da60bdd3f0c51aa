/*
 * A column total that sums a named numeric property across a list of row objects, read by
 * reflection through BeansUtil. Double and Integer values count, while any other type, null or a
 * failed read counts as zero. Each running sum is rounded half-even to casasDecimais places (2 by
 * default). The result is cached until clear() is called, unless cacheValue is turned off.
 */
package dalritra.gui.components.table;

import java.math.BigDecimal;
import java.util.ArrayList;

import dalritra.gui.util.BeansUtil;

public class TotalColumnSoma implements ITotalColumn {

    protected String field;
    protected boolean isRendered = true;
    protected boolean cacheValue = true;
    protected int casasDecimais = 2;
    /**
     * Null means not yet computed; clear() resets it so the next getTotal recomputes.
     */
    protected Double total = null;

    public TotalColumnSoma() {
    }

    public TotalColumnSoma(String field) {
        this.field = field;
    }

    @Override
    public void clear(){
        total = null;
    }
    
    @Override
    public Double getTotal(ArrayList<Object> dados) {
        // With caching on, later calls ignore the list they are given, so the owner must call
        // clear() when rows change. A total of zero is also cached, because only null forces a new
        // sum.
        if(total!=null && cacheValue) return total;
        total = 0D;

        for (Object object : dados) {
            // Rounding happens after every step: with casasDecimais 1, adding 1.25 and 2.5 gives
            // 3.75, which half-even rounds to 3.8.
            total = soma(total, getValue(object), casasDecimais);
        }
        return total;
    }    

    public Double getValue(Object obj) {
        Object valueField = null;
        try {
            // If the read fails, the stack trace is printed and the row contributes 0.
            valueField = BeansUtil.getValueFieldMirror(obj, field);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Double value = 0D;

        if (valueField instanceof Double) {
            value = (Double) valueField;
        } else if (valueField instanceof Integer) {
            value = ((Integer) valueField).doubleValue();
        }
        return value;
    }

    public static double soma(double valor1, double valor2, int casas) {
        // new BigDecimal(double) takes the exact binary value of each operand; setScale then
        // rounds the sum to casas places.
        BigDecimal v1 = new BigDecimal(valor1);
        BigDecimal v2 = new BigDecimal(valor2);
        return v1.add(v2).setScale(casas, BigDecimal.ROUND_HALF_EVEN).doubleValue();
    }

    @Override
    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    @Override
    public boolean isRendered() {
        return isRendered;
    }

    public void setRendered(boolean isRendered) {
        this.isRendered = isRendered;
    }

    public boolean isCacheValue() {
        return cacheValue;
    }

    public void setCacheValue(boolean cacheValue) {
        this.cacheValue = cacheValue;
    }

    public int getCasasDecimais() {
        return casasDecimais;
    }

    public void setCasasDecimais(int casasDecimais) {
        this.casasDecimais = casasDecimais;
    }

}
