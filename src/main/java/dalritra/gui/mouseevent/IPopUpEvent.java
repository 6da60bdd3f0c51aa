package dalritra.gui.mouseevent;

/**
 * Interface para criar o evento, basta implementar a classe e passar nos frames o evento
 *
 */
public interface IPopUpEvent  {
	
	/**
	 * Executa a chamada ao iniciar o evento
	 */
	public void execute();	
	
}
