/*
 * The integer counterpart of the column total. It sums a named property across row objects,
 * converting Double values by truncation and counting other types, nulls and failed reads as zero.
 * The total is cached after the first call, and only clear() makes getTotal recompute. The
 * property is read through BeansUtil, which is given the row's class and that class's superclass's
 * superclass.
 */
package dalritra.gui.components.table;

import java.math.BigDecimal;
import java.util.ArrayList;

import dalritra.exceptions.GuiException;
import dalritra.gui.util.BeansUtil;

public class TotalColumnSomaInteger implements ITotalColumn {

    private String field;
    private boolean isRendered = true;
    private Integer total = null;

    public TotalColumnSomaInteger() {
    }

    public TotalColumnSomaInteger(String field) {
        this.field = field;
    }

    @Override
    public void clear(){
        total = null;
    }
    
    @Override
    public Integer getTotal(ArrayList<Object> dados) {
        // Caching cannot be turned off here; once a total exists, the list passed in is ignored.
        if(total!=null) return total;
        total = 0;

        for (Object object : dados) {
            Integer val = getValue(object);
            if(val==null) val = 0;
            // Adding two ints as BigDecimal and rounding to two places leaves the sum unchanged,
            // so 3 + 4 gives 7; intValue then narrows it back to int.
            total = soma(total, val, 2);
        }
        return total;
    }

    public Integer getValue(Object obj) {
        Object valueField = null;
        try {
            valueField = BeansUtil.getValueFieldSuperClass(obj.getClass(), obj, field, obj.getClass().getSuperclass().getSuperclass());
        } catch (GuiException e) {
            e.printStackTrace();
        }
        Integer value = 0;

        if (valueField instanceof Double) {
            // intValue truncates toward zero, so 2.9 counts as 2 and -2.9 counts as -2.
            value = ((Double)valueField).intValue();
        } else if (valueField instanceof Integer) {
            value = (Integer) valueField;
        }
        return value;
    }

    public static int soma(int valor1, int valor2, int casas) {
        BigDecimal v1 = new BigDecimal(valor1);
        BigDecimal v2 = new BigDecimal(valor2);
        return v1.add(v2).setScale(casas, BigDecimal.ROUND_HALF_EVEN).intValue();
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
}
