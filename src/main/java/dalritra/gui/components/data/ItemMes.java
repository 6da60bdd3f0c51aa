/*
 * Pairs a month number with its display name, so any list that renders items through toString
 * shows the name.
 */
package dalritra.gui.components.data;

import java.util.ArrayList;

public class ItemMes {
    private Integer idMes;
    private String descricao;

    public ItemMes() {
    }

    public ItemMes(Integer idMes, String descricao) {
        this.idMes = idMes;
        this.descricao = descricao;
    }

    public Integer getIdMes() {
        return idMes;
    }

    public void setIdMes(Integer idMes) {
        this.idMes = idMes;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    /**
     * Returns the description, which is null after the no-argument constructor until setDescricao
     * is called.
     */
    public String toString() {
        return this.descricao;
    }

    /**
     * Builds a new list on each call, months 1 through 12 in order, so index i holds month i + 1;
     * the raw ArrayList holds ItemMes objects.
     */
    public static ArrayList getMeses() {

        ArrayList meses = new ArrayList();
        meses.add(new ItemMes(Integer.valueOf(1), "Janeiro"));
        meses.add(new ItemMes(Integer.valueOf(2), "Fevereiro"));
        meses.add(new ItemMes(Integer.valueOf(3), "Março"));
        meses.add(new ItemMes(Integer.valueOf(4), "Abril"));
        meses.add(new ItemMes(Integer.valueOf(5), "Maio"));
        meses.add(new ItemMes(Integer.valueOf(6), "Junho"));
        meses.add(new ItemMes(Integer.valueOf(7), "julho"));
        meses.add(new ItemMes(Integer.valueOf(8), "Agosto"));
        meses.add(new ItemMes(Integer.valueOf(9), "Setembro"));
        meses.add(new ItemMes(Integer.valueOf(10), "Outubro"));
        meses.add(new ItemMes(Integer.valueOf(11), "Novembro"));
        meses.add(new ItemMes(Integer.valueOf(12), "Dezembro"));

        return meses;
    }
}
