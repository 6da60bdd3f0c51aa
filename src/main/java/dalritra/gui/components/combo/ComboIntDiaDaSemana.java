/*
 * Lists the days of the week with integer keys 1 to 7, Monday (2) first and Sunday (1) last.
 */
package dalritra.gui.components.combo;

import java.awt.Window;

public class ComboIntDiaDaSemana extends ComboInt {

	public ComboIntDiaDaSemana() {
		addItens();
	}

	public ComboIntDiaDaSemana(Window window) {
		super(window);
		addItens();
	}

	private void addItens() {
		this.setItens("2,Segunda-feira;3,Terça-feira;4,Quarta-feira;5,Quinta-feira;6,Sexta-feira;7,Sábado;1,Domingo;");

	}
}
