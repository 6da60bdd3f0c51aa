/*
 * Plain bean whose public fields the table tests read and write by attribute name, with a nested
 * Item for dotted paths.
 */
package dalritra.gui.components.table;

import java.util.Date;

/** A bean of the tests' tables. */
public class Item {
    public String nome;
    public Integer qtd;
    public Double valor;
    public Date data;
    public Integer ativo;
    public Item grupo;

    public Item() {
    }

    public Item(String nome, Integer qtd, Double valor) {
        this.nome = nome;
        this.qtd = qtd;
        this.valor = valor;
    }
}
