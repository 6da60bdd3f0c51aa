package dalritra.beans;

import java.awt.Window;

import javax.swing.JButton;

/**
 * Supplies only the default button factories. Every other ITelaManager method, including
 * getButtonEmitirRelatorio and getButtonInstance, is left to subclasses.
 */
public abstract class AbstractTelaManager implements ITelaManager {

  /**
   * Método responsável pela criação do botão inserir no padrão Daap
   * Pode ser sobrescrito para utilização de outro padrão
   *
   * @param owner
   */
  @Override
  public JButton getButtonInserir(Window owner) {
    // Each call builds a new button and does not use owner, so callers may attach their own
    // listeners without affecting other screens.
    return new JButton("Inserir");
  }

  /**
   * Método responsável pela criação do botão editar no padrão Daap
   * Pode ser sobrescrito para utilização de outro padrão
   *
   * @param owner
   */
  @Override
  public JButton getButtonEditar(Window owner) {
    return new JButton("Editar");
  }

  /**
   * Método responsável pela criação do botão salvar no padrão Daap
   * Pode ser sobrescrito para utilização de outro padrão
   *
   * @param owner
   */
  @Override
  public JButton getButtonSalvar(Window owner) {
    return new JButton("Salvar");
  }

  /**
   * Método responsável pela criação do botão cancelar no padrão Daap
   * Pode ser sobrescrito para utilização de outro padrão
   *
   * @param owner
   */
  @Override
  public JButton getButtonCancelar(Window owner) {
    return new JButton("Cancelar");
  }

  /**
   * Método responsável pela criação do botão apagar no padrão Daap
   * Pode ser sobrescrito para utilização de outro padrão
   */
  @Override
  public JButton getButtonApagar(Window owner) {
    return new JButton("Apagar");
  }


}
