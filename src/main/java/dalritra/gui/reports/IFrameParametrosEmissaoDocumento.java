package dalritra.gui.reports;

import java.util.Map;

/**
 * Interface que força a tela filha a implementar o metodo que obtem os parametros para a emissao do documento.
 */
@Deprecated
public interface IFrameParametrosEmissaoDocumento
{
	/**
	 * Obtem os parametros para a emissao do documento
	 */
	public Map<String, Object> getParametrosEmissaoDocumento();
}
