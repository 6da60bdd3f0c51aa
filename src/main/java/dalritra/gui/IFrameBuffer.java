package dalritra.gui;

import java.awt.Window;

import dalritra.exceptions.GuiException;
import dalritra.gui.actions.AbstractDaapAction;

/**
 * Gerencia o buffer de ações das telas.
 */
public interface IFrameBuffer {

  /**
   * Retorna uma ação do buffer.
   * @param identificacao
   * @return AbstractDaapAction
   */
  public AbstractDaapAction getAction(String identificacao);

  /**
   * Retorna uma ação a partir do método
   * @param action
   * @return AbstractDaapAction
   */
  public AbstractDaapAction getActionFromMethod(String action);

  /**
   * Cria uma ação
   * @param action
   * @return AbstractDaapAction
   */
  public AbstractDaapAction createAction(Window owner, PanelComponents panel, String action) throws GuiException;

  /**
   * Indica se o buffer possui ou não a ação.
   * @param identificacao
   * @return boolean
   */
  public boolean containsAction(String identificacao);

  /**
   * Coloca a ação no buffer.
   * @param identificacao
   * @param frame
   */
  public void putAction(String identificacao, AbstractDaapAction frame);

  /**
   * Coloca no buffer a ação criada a partir do método
   * @param action
   */
  public void putActionFromMethod(Window owner, PanelComponents panel, String action);
}
