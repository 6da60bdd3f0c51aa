package dalritra.gui.components.combo;

public class ComboMes extends ComboInt {

	public ComboMes() {
		initItens(false);
	}

	public ComboMes(boolean addItemTodos) {
		initItens(addItemTodos);

	}

	private void initItens(boolean addItemTodos) {
		String s = "";
		if (addItemTodos) {
			// Optional first entry with key 0.
			s = "0,TODOS;";
		}
		s = s
				+ "1,JANEIRO;2,FEVEREIRO;3,MARÇO;4,ABRIL;5,MAIO;6,JUNHO;7,JULHO;8,AGOSTO;9,SETEMBRO;10,OUTUBRO;11,NOVEMBRO;12,DEZEMBRO";
		this.setItens(s);
	}

	public Integer getMesSelecionado() {
		// null when no month is selected
		return this.getValue();
	}

	/**
	 * Wraps 12 to 1, and no selection goes to 1. The result is selected through its key text.
	 */
	public void next() {
		Integer atual = this.getMesSelecionado();
		if (atual == null || atual.intValue() == 12) {
			atual = 1;
		} else {
			atual++;
		}

		this.setValue(atual);
	}

	public void previous() {
		Integer atual = this.getMesSelecionado();
		// TODOS (0) and no selection wrap to 12 as 1 does
		if (atual == null || atual.intValue() <= 1) {
			atual = 12;
		} else {
			atual--;
		}

		this.setValue(atual);

	}

}
