/*
 * A running total with a description. add sums non-null values into valorTotal, starting from 0,
 * and rounds each sum to two decimals half-even through BigDecimal.
 */
package dalritra.gui.components.table;

import java.math.BigDecimal;

public class TableTotal {

    private String descricao;
    private Double valorTotal;

    public TableTotal(String descricao) {
        this.descricao = descricao;
        valorTotal = 0D;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public Double getValorTotal() {
        return valorTotal;
    }

    public void setValorTotal(Double valorTotal) {
        this.valorTotal = valorTotal;
    }

    public void add(Double valor) {
        if (valor == null) {
            return;
        }
        // setValorTotal can store null, so in that case the total restarts from zero before
        // adding.
        if (valorTotal == null) {
            valorTotal = 0D;
        }
        valorTotal = soma(valorTotal, valor, 2);
    }

    public double soma(double valor1, double valor2, int casas) {
        // BigDecimal.valueOf uses the shortest string form of the double, so 0.1 + 0.2 gives
        // exactly 0.30 rather than 0.30000000000000004.
        BigDecimal v1 = BigDecimal.valueOf(valor1);
        BigDecimal v2 = BigDecimal.valueOf(valor2);
        return v1.add(v2).setScale(casas, BigDecimal.ROUND_HALF_EVEN).doubleValue();
    }
}
