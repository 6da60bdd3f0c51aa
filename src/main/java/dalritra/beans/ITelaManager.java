package dalritra.beans;

import java.awt.Window;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;

import dalritra.exceptions.GuiException;
import dalritra.gui.components.button.Button;
import dalritra.gui.consulta.IResultConsulta;

/**
 * Persists screens and their records, opens windows, and builds the standard buttons.
 * AbstractTelaManager provides default button factories.
 */
public interface ITelaManager {

  /**
   * Grava um objeto do tipo ITela no banco de dados
   * @param tela
   * @throws GuiException
   * @return ITela
   */
  public ITela insertTela(ITela tela) throws GuiException;

  /**
   * Altera um objeto do tipo ITela no banco de dados
   * @param tela
   * @throws GuiException
   * @return ITela
   */
  public ITela updateTela(ITela tela) throws GuiException;

  /**
   * Apaga um objeto do tipo ITela no banco de dados
   * @param tela
   * @throws GuiException
   */
  public void deleteTela(ITela tela) throws GuiException;

  /**
   * Procura telas no banco de dados através do identificador
   * @param ele
   * @throws GuiException
   * @return ArrayList
   */
  public ArrayList findByOtherFields(ITela ele) throws GuiException;

  /**
   * Apaga um lista de componentes
   * @param componentes
   * @throws GuiException
   */
  public void excluirComponentes(ArrayList componentes) throws GuiException;

  /**
   * Procura uma tela pelo identificador
   * @param identificacao
   * @throws GuiException
   * @return ITela
   */
  public ITela findTelaByIdentificacao(String identificacao) throws GuiException;

  /**
   * Procura objetos pela chave principal
   * @param primaryKey
   * @throws GuiException
   * @return Object
   */
  public Object findByPrimaryKey(Object primaryKey) throws GuiException;

  /**
   * Procura objetos por outros campos que não sejam chave principal
   * @param ele
   * @throws GuiException
   * @return ArrayList
   */
  public ArrayList findByOtherFields(Object ele) throws GuiException;

  /**
   * Procura objetos por outros campos que não sejam chave principal
   * @param ele
   * @throws GuiException
   * @return ArrayList
   */
  public ArrayList findByOtherFields(Object ele, int rows) throws GuiException;

  /**
   * Overloads are picked by static type. An ITela passed through an Object reference reaches the
   * generic search, not findByOtherFields(ITela).
   */
  public ArrayList findByOtherFields(Object obj, String campo, int rows) throws GuiException;

  /**
   * Procura objetos por outros campos que não sejam chave principal, com Clausulas
   * @param ele Elemento de Pesquisa
   * @param clausulas clausulas para o select
   * @throws GuiException
   * @return ArrayList
   */
  public ArrayList findByOtherFields(Object ele, String clausulas, String ordem, int rows) throws GuiException;

  /**
   * Abre a tela para o usuário
   * @param owner
   */
  public void showTela(Window owner, ITela tela, IResultConsulta resultConsulta);

  /**
   * A literal null second argument selects the ITela overload, because ITela is more specific than
   * Object. An ITela held in an Object variable comes here instead.
   */
  public void showTela(Window owner, Object ele, IResultConsulta resultConsulta);

  /**
   * Abre a tela para o usuário
   * @param owner
   */
  public void showTela(Window owner, String identificacao, IResultConsulta resultConsulta, boolean isCadastro, Object ele);

  public Window getTela(Window owner, ITela tela, IResultConsulta resultConsulta);

  public void showDialog(Window owner, String identificao, IResultConsulta iResultConsulta);

  public void showDialog(Window owner, String identificao, IResultConsulta iResultConsulta, Object object);

  /**
   * Unlike showTela and showDialog, owner is the second parameter here, after the identifier.
   */
  public Window getFrame(String identificao, Window owner, boolean isCadastro, IResultConsulta iResultConsulta, boolean fullScreen);

  /**
   * Cria uma nova instância de um objeto do tipo ITela. Método utilizado para encapsulamento de
   * classes que implementam a interface ITela. Desta forma, o método indicado, deverá instanciar
   * uma classe do tipo ITela semelhante ao que já representa a estrutura de dados do objeto
   * @return ITela
   */
  public ITela newInstanceOfTela();

  /**
   * Cria uma nova instância de um objeto do tipo IComponente. Método utilizado para encapsulamento de
   * classes que implementam a interface IComponente. Desta forma, o método indicado, deverá instanciar
   * uma classe do tipo IComponente semelhante ao que já representa a estrutura de dados do objeto
   * @return IComponente
   */
  public IComponente newInstanceOfComponente();

  /**
   * Método responsável por gravar o conteúdo da tela no banco de dados
   * @param object
   * @throws GuiException
   * @return Object
   */
  public Object insert(Object object) throws GuiException;

  /**
   * Método responsável por alterar o conteúdo da tela no banco de dados
   * @param object
   * @throws GuiException
   * @return Object
   */
  public Object update(Object object) throws GuiException;

  /**
   * Método responsável por apagar o conteúdo da tela no banco de dados
   * @param object
   * @throws GuiException
   * @return Object
   */
  public Object delete(Object object) throws GuiException;

  /**
   * Método responsável por alterar o conteúdo da tela ou inserir no banco de dados
   * sempre de acordo com o "state" do objeto no servidor.
   * @param object
   * @throws GuiException
   * @return Object
   */
  public Object insertOrUpdate(Object object) throws GuiException;


  /**
   * Método responsável pela criação do botão inserir no padrão Daap
   * Pode ser sobrescrito para utilização de outro padrão
   *
   * @param owner
   */
  public JButton getButtonInserir(Window owner);

  /**
   * Método responsável pela criação do botão editar no padrão Daap
   * Pode ser sobrescrito para utilização de outro padrão
   *
   * @param owner
   */
  public JButton getButtonEditar(Window owner);

  /**
   * Método responsável pela criação do botão salvar no padrão Daap
   * Pode ser sobrescrito para utilização de outro padrão
   *
   * @param owner
   */
  public JButton getButtonSalvar(Window owner);

  /**
   * Método responsável pela criação do botão cancelar no padrão Daap
   * Pode ser sobrescrito para utilização de outro padrão
   *
   * @param owner
   */
  public JButton getButtonCancelar(Window owner);

  /**
   * Método responsável pela criação do botão apagar no padrão Daap
   * Pode ser sobrescrito para utilização de outro padrão
   */
  public JButton getButtonApagar(Window owner);

  /**
   * AbstractTelaManager does not implement this button factory, unlike the others, so every
   * concrete manager must provide it.
   */
  public JButton getButtonEmitirRelatorio(Window owner);


  /**
   * Returns the library's own Button type rather than JButton. The final on the parameter does not
   * bind implementations.
   */
  public Button getButtonInstance(final Window owner);
  

  public void gerarRelatorio(Window owner, String descricao, String nomeRelatorio, Map<String, Object> parametrosRelatorio, Timestamp data);


  /**
   * Coloca a tela em desktop e pode minimizar outras tabs da mesma opção de menu
   * @param table
   */
  public void minimizeDialog(JDialog table);


  /**
   * Adiciona uma tela na área de desktop
   * @param table
   */
  public void addItemDesktop(Window table);

  /**
   * Faz o scannear as classes
   */
  public void scannerClasses();


  /**
   * Mostra uma tela com informações sobre um registro específico
   * @param primaryKey
   */
  public void sobreEsteRegistro(Object primaryKey);


  /**
   * Mostra uma tela com informações sobre uma registro específico
   * @param owner
   * @param primaryKey
   */
  public void sobreEsteRegistro(Window owner, Object primaryKey);
  
  /**
   * Devolve todos os métodos com uma determinada anotação @action
   * @param queryReference
   */
  public ArrayList<String> findMethod(String queryReference);
}
