package dalritra.gui.reports;

import java.awt.Window;
import java.sql.Timestamp;
import java.util.Map;

/**
 * Interface usada para criar a classe que gera o relatório.
 * 
 */
public interface IGerarRelatorio
{

	/**
	 * Metodo que gera o relatório de fato.
	 * 
	 * @param owner
	 *            Window que dispara a consulta de relatorios.
	 * @param nomeRelatorio
	 *            nome do relatorio.
	 * @param nomeTabela
	 *            nome da tabela.
	 * @param parametros
	 *            parametros da emissao do relatorio.
	 * @param dataIniciar
	 *            data de inicio.
	 * @return relatorio emitido.
	 */
	public boolean gerarRelatorio(Window owner, String nomeRelatorio, String nomeTabela, Map<String, Object> parametros, Timestamp dataIniciar);
}
