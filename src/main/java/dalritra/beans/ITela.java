/*
 * Contract for a screen definition: id, title, size, type, its list of components, action names
 * for insert, update, delete and search, lookup frame, table columns, button bar, icon, event
 * hooks, and focus and tab order. Event hooks and actions are held as Strings, so resolving them
 * is left to implementations.
 */
package dalritra.beans;

import java.util.ArrayList;

public interface ITela {

  /**
   * Values for the String tipo property: a registration, a query or a report screen; the setter's
   * signature accepts any other text too.
   */
  public static final String TIPO_CADASTRO = "CADASTRO";
  public static final String TIPO_CONSULTA = "CONSULTA";
  public static final String TIPO_RELATORIO = "RELATORIO";
  /**
   * Fixed interface version number, 1; as a compile-time constant it is inlined, so code built
   * against it keeps the value it was compiled with.
   */
  public static final int    VERSION = 1;

  public Integer getIdTela();

  public void setIdTela(Integer idTela);

  public String getTitle();

  public void setTitle(String title);

  public Integer getWidth();

  public void setWidth(Integer width);

  public Integer getHeight();

  public void setHeight(Integer height);

  /**
   * Raw ArrayList, so element types are not checked and callers must cast entries themselves.
   */
  public ArrayList getComponents();

  public void setComponents(ArrayList components);

  public String getIdentificacao();

  public void setIdentificacao(String identificacao);

  public String getTipo();

  public void setTipo(String tipo);

  public String getClasse();

  public void setClasse(String classe);

  public String getActionInsert();

  public void setActionInsert(String actionPrimaryKeys);

  public String getActionUpdate();

  public void setActionUpdate(String actionPrimaryKeys);

  public String getActionDelete();

  public void setActionDelete(String actionPrimaryKeys);

  public String getFrameConsulta();

  public void setFrameConsulta(String frameConsulta);

  public String getActionPesquisar();

  public void setActionPesquisar(String actionPesquisar);

  public String getColunas();

  public void setColunas(String colunas);

  public String getBarraBotoes();

  public void setBarraBotoes(String barraBotoes);

  public String getIcone();

  public void setIcone(String icone);

  public String getMensagemPadrao();

  public void setMensagemPadrao(String mensagem);

  public String getColumnSizes();

  public void setColumnSizes(String columnSizes);

  public String getOnInicialize();

  public void setOnInicialize(String onInicialize);

  public String getOnRefresh();

  public void setOnRefresh(String onRefresh);

  public String getOnResultConsulta();

  public void setOnResultConsulta(String onResultConsulta);

  public String getComponentFocus();

  public void setComponentFocus(String componentFocus);

  /**
   * The parameter and change-state options are Integers, so what each value means rests with
   * implementations.
   */
  public Integer getInformarParametro();

  public void setInformarParametro(Integer informarParametro);

  public Integer getManterChangeState();

  public void setManterChangeState(Integer manterChangeState);

  public String getClasseMenu();

  public void setClasseMenu(String classeMenu);

  public String getRootButton();

  public void setRootButton(String s);

  public String getTabOrder();

  public void setTabOrder(String s);
}
