package dalritra.gui.reports;

import java.util.Map;

/**
 * Provê alguns metodos para auxiliar o acesso a informacoes especificas do JasperReports.
 * 
 */
public interface IFrameReports
{

	/* estes dois metodos retornam os valores usados como parametros do relatorio. */

	public String getJasperReportName();

	/**
	 * FrameReports reads only getJasperReportName; this map is not read there.
	 */
	public Map<String, Object> getParametrosExtras();
}
