package dalritra.exceptions;

import java.rmi.RemoteException;

/**
 * Extending RemoteException makes this a checked exception that can cross RMI calls.
 */
public class GuiException extends RemoteException {

	/**
	 * The superclass is built with no message, so getMessage must stay overridden to report this
	 * field.
	 */
	private String message;
  private String tipo;
  private StackTraceElement[] excecao;

  /**
   * These are static but not final, so reassigning one changes the default tipo used by every
   * later constructor.
   */
  public static String ERROR = "ERROR";
  public static String INFORMATION = "INFORMATION";
  public static String WARNING = "WARNING";

  /**
   * Exceção do tipo GuiException
   * @param s
   */
  public GuiException(String s, String tipo, StackTraceElement[] exception) {
     message = s;
     this.tipo = tipo;
     excecao = exception;
  }

  /**
   * Exceção do tipo GuiException
   * @param s
   */
  public GuiException(String s,String tipo) {
     message = s;
     this.tipo = tipo;
     // getExcecao returns null for exceptions built with this constructor.
     excecao = null;
  }

  /**
   * Exceção do tipo GuiException
   * @param s
   */
  public GuiException(String s, StackTraceElement[] exception) {
     this(s, GuiException.ERROR, exception);
  }

  /**
   * Exceção do tipo GuiException
   * @param s
   */
  public GuiException(String s) {
     this(s, GuiException.ERROR, null);
  }

  /**
   * Exceção do tipo GuiException
   * @param ex
   */
  public GuiException(Exception ex) {
     // ex must not be null. Its message and stack are copied, but it is not kept as the cause, so
     // getCause returns null.
     this(ex.getMessage(), GuiException.ERROR, ex.getStackTrace());
  }

  /**
   * Retorna a pilha de execução da exceção
   * @return StackTraceElement[]
   */
  public StackTraceElement[] getExcecao() {
    return excecao;
  }

  /**
   * Seta a pilha de execução da exceção
   * @param excecao StackTraceElement[]
   */
  public void setExcecao(StackTraceElement[] excecao) {
     this.excecao = excecao;
  }

  @Override
  public String getMessage() {
     return message;
  }

  public void setMessage(String message) {
     this.message = message;
  }

  public String getTipo() {
     return tipo;
  }

  public void setTipo(String tipo) {
     this.tipo = tipo;
  }

}
