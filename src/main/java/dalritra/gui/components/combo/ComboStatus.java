package dalritra.gui.components.combo;

public class ComboStatus extends Combo {

    public ComboStatus() {
        // Entries are key,label pairs split on ";". The first entry is empty on both sides; its
        // label is a space, which split keeps and setItens trims.
        String itens = ", ;ATIVO,Ativo;INATIVO,Inativo;";
        setItens(itens);
    }
}
