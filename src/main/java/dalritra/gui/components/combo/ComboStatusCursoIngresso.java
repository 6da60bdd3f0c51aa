/*
 * Fills the combo with course enrollment statuses, passed to setItens as one semicolon-separated
 * string of key,label pairs. A leading entry has an empty key and a one-space label, giving a
 * blank choice before the statuses; the last entry has no trailing semicolon.
 */
package dalritra.gui.components.combo;

public class ComboStatusCursoIngresso extends Combo {

    public ComboStatusCursoIngresso() {
        String itens = ", ;"
                + "ATIVO,Ativo;"
                + "CANCELADO,Cancelado;"
                + "TRANCADO,Trancado;"
                + "TRANCAMENTO_INSTITUCIONAL,Trancamento Institucional;"
                + "DESISTENTE,Desistente;"
                + "TRANSFERENCIA_INTERNA,Transferência Interna;"
                + "TRANSFERENCIA_EXTERNA,Transferência Externa;"
                + "MUDANCA_GRADE,Mudança de Grade;"
                + "CONCLUIDO,Concluído;"
                + "JUBILADO,Jubilado;"
                + "BLOQUEADO,Bloqueado;"
                + "FALECIDO,Falecido";
        setItens(itens);
    }
	
}
