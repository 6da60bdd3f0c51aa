/*
 * Declares a single method, tipo, that returns a String.
 */
package dalritra.gui.components;

public interface IIteracaoRequisicao {
	public String tipo();
}
