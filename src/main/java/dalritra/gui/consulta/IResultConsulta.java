/*
 * Callback interface with one method that receives a value of type T.
 */
package dalritra.gui.consulta;

public interface IResultConsulta<T> {
	public void resultConsulta(T objeto);
}
