/*
 * Contract for one data-entry field of a screen, exposed as get/set pairs: identity and order,
 * owning screen, grid row and column, size, fill, position, padding and layout codes, colours,
 * lookup-list (LOV) settings, table column settings and validation text. Most properties are
 * Strings or Integers, so formats such as sizes, padding and flags are left to implementations.
 * The int constants give named codes for layout, position and fill.
 */
package dalritra.beans;

/**
 * Componente básico do sistema.
 * Representa um campo de entrada de dados da tela.
 */
public interface IComponente  {

  /**
   * Layout codes; BORDER and GRID reuse 1 and 2, the same integers as CENTER/NORTH and
   * HORIZONTAL/VERTICAL, so an integer alone cannot tell which group it came from.
   */
  public static final int BORDER = 1;
  public static final int GRID = 2;

  /**
   * Nine position codes, 1 to 9, covering the centre, the four edges and four corners.
   */
  public static final int CENTER = 1;
  public static final int NORTH = 2;
  public static final int SOUTH = 3;
  public static final int LEFT = 4;
  public static final int RIGHT = 5;
  public static final int RIGHT_TOP = 6;
  public static final int RIGHT_BOTTON = 7;
  public static final int LEFT_TOP = 8;
  public static final int LEFT_BOTTON = 9;

  /**
   * Fill codes 1 to 3; BOTH equals 3, which is also HORIZONTAL | VERTICAL.
   */
  public static final int HORIZONTAL = 1;
  public static final int VERTICAL = 2;
  public static final int BOTH = 3;

  public Integer getIdComponente();

  public void setIdComponente(Integer idComponente);

  public String getLabel();

  public void setLabel(String label);

  /**
   * The required flag is a String, not a boolean, so which values count as true is decided by
   * implementations.
   */
  public String getObrigatorio();

  public void setObrigatorio(String obrigatorio);

  public Integer getTipo();

  public void setTipo(Integer tipo);

  public Integer getOrdem();

  public void setOrdem(Integer ordem);

  /**
   * The owning screen is reachable both as an object here and as a numeric id through getIdTela;
   * nothing in this interface keeps the two in step.
   */
  public ITela getTela();

  public void setTela(ITela iTela);

  public String getDescTipo();

  public void setDescTipo(String descTipo);

  public String getTipoDado();

  public void setTipoDado(String tipoDado);

  public String getIdentificacao();

  public void setIdentificacao(String identificacao);

  public Integer getLinha();

  public void setLinha(Integer linha);

  public Integer getColuna();

  public void setColuna(Integer coluna);

  public String getTexto();

  public void setTexto(String texto);

  public String getPreferredSize();

  public void setPreferredSize(String size);

  public Integer getFill();

  public void setFill(Integer fill);

  public Integer getPosicao();

  public void setPosicao(Integer posicao);

  public String getPadding();

  public void setPadding(String padding);

  public Integer getLayout();

  public void setLayout(Integer layout);

  public String getItens();

  public void setItens(String itens);

  public String getGrid();

  public void setGrid(String grid);

  /*Propriedades para os campos do tipo LOV*/
  public String getActionPrimaryKey();

  public void setActionPrimaryKey(String actionPrimaryKey);

  public String getActionOtherFields();

  public void setActionOtherFields(String actionOtherFields);

  public String getFrameConsulta();

  public void setFrameConsulta(String frameConsulta);

  public String getFieldCodigo();

  public void setFieldCodigo(String fieldCodigo);

  public String getFieldDescricao();

  public void setFieldDescricao(String fieldDescricao);
 
  

  public String getColumns();

  public void setColumns(String columns);

  public String getColumnsSizes();

  public void setColumnsSizes(String sizes);

  public String getColumnsAligns();

  public void setColumnsAligns(String aligns);

  /**
   * The enabled state is likewise held as a String rather than a boolean.
   */
  public String getEnabled();

  public void setEnabled(String enabled);

  public String getClasse();

  public void setClasse(String classe);

  public String getComponenteSuperior();

  public void setComponenteSuperior(String componenteSuperior);

  public String getBackgroundColor();

  public void setBackgroundColor(String cor);

  public String getForegroundColor();

  public void setForegroundColor(String cor);

  /*Atributos para os campos de dado.*/

  /**
   * Caso exista o atributo formula indica que a regra deverá ser aplicada no campo.
   */
  public String getPreenchimento();

  public void setPreenchimento(String s);

  public String getColumnsFormat();

  public void setColumnsFormat(String s);

  public String getMensagemErro();

  public void setMensagemErro(String mensagem);

  public Integer getPermiteConsulta();
  
  public void setPermiteConsulta(Integer permiteConsulta);

  public String getDependenciasLov();

  public void setDependenciasLov(String dependencias);

  public String getMnemonic();

  public void setMnemonic(String mnemonic);

  public String getIcone();

  public void setIcone(String icone);

  public Integer getIdTela();

  public void setIdTela(Integer idTela);
}
