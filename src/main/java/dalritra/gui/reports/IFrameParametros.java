package dalritra.gui.reports;

import java.util.Map;

/**
 * Interface que força a tela filha a implementar o metodo que obtem parametros e os coverte em mapa.
 */
public interface IFrameParametros
{

	/**
	 * Obtem os parametros da Tela Filha e o coverte em mapa.
	 * 
	 * @return Map de parametros da Tela Filha
	 */
	public Map getParametrosRelatorio();

}
