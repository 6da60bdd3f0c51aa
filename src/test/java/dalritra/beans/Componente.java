/*
 * Holds the description of one screen component as plain properties. Each getter returns exactly
 * what its setter stored, with no defaults, checks or conversions, so every property reads null
 * until it is set. The bean carries two independent links to its screen: the tela object and the
 * idTela number, and neither setter updates the other. The class is Serializable, so Java
 * serialization writes the whole tela object along with the component.
 */
package dalritra.beans;

import java.io.Serializable;
import java.util.ArrayList;

/** A component description bean, as a caller of the library writes it. */
public class Componente implements IComponente, Serializable {
    /**
     * Boxed Integer rather than int, so an unset id reads as null instead of 0; the same holds for
     * every Integer property here.
     */
    private Integer idComponente;
    private String label;
    private String obrigatorio;
    private Integer tipo;
    private Integer ordem;
    /**
     * The screen object itself. Because Tela keeps its components in a list, a component and its
     * screen can reference each other; Java serialization handles such cycles by writing each
     * object once.
     */
    private ITela tela;
    private String descTipo;
    /**
     * tipoDado and descTipo are free text kept beside the numeric tipo; nothing here keeps the
     * three consistent.
     */
    private String tipoDado;
    private String identificacao;
    private Integer linha;
    private Integer coluna;
    private String texto;
    private String preferredSize;
    private Integer fill;
    private Integer posicao;
    private String padding;
    private Integer layout;
    /**
     * Text properties such as itens, columns, columnsSizes and columnsAligns are stored as single
     * strings; any splitting into parts happens outside this class.
     */
    private String itens;
    private String grid;
    private String actionPrimaryKey;
    private String actionOtherFields;
    private String frameConsulta;
    private String fieldCodigo;
    private String fieldDescricao;
    private String columns;
    private String columnsSizes;
    private String columnsAligns;
    private String enabled;
    private String classe;
    /**
     * Refers to the enclosing component by a string, not by an object reference, so it is not
     * followed when the bean is serialized.
     */
    private String componenteSuperior;
    private String backgroundColor;
    private String foregroundColor;
    private String preenchimento;
    private String columnsFormat;
    private String mensagemErro;
    private Integer permiteConsulta;
    private String dependenciasLov;
    private String mnemonic;
    private String icone;
    /**
     * Stored separately from tela: setting tela leaves this null unless the caller also sets it,
     * and vice versa.
     */
    private Integer idTela;

    /**
     * Each accessor pair below only reads or writes its field; setters accept null and overwrite
     * the stored value without any check.
     */
    public Integer getIdComponente() {
        return idComponente;
    }

    public void setIdComponente(Integer value) {
        idComponente = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String value) {
        label = value;
    }

    public String getObrigatorio() {
        return obrigatorio;
    }

    public void setObrigatorio(String value) {
        obrigatorio = value;
    }

    public Integer getTipo() {
        return tipo;
    }

    public void setTipo(Integer value) {
        tipo = value;
    }

    public Integer getOrdem() {
        return ordem;
    }

    public void setOrdem(Integer value) {
        ordem = value;
    }

    public ITela getTela() {
        return tela;
    }

    /**
     * The reference is stored as given; the screen's component list is not touched.
     */
    public void setTela(ITela value) {
        tela = value;
    }

    public String getDescTipo() {
        return descTipo;
    }

    public void setDescTipo(String value) {
        descTipo = value;
    }

    public String getTipoDado() {
        return tipoDado;
    }

    public void setTipoDado(String value) {
        tipoDado = value;
    }

    public String getIdentificacao() {
        return identificacao;
    }

    public void setIdentificacao(String value) {
        identificacao = value;
    }

    public Integer getLinha() {
        return linha;
    }

    public void setLinha(Integer value) {
        linha = value;
    }

    public Integer getColuna() {
        return coluna;
    }

    public void setColuna(Integer value) {
        coluna = value;
    }

    public String getTexto() {
        return texto;
    }

    public void setTexto(String value) {
        texto = value;
    }

    public String getPreferredSize() {
        return preferredSize;
    }

    public void setPreferredSize(String value) {
        preferredSize = value;
    }

    public Integer getFill() {
        return fill;
    }

    public void setFill(Integer value) {
        fill = value;
    }

    public Integer getPosicao() {
        return posicao;
    }

    public void setPosicao(Integer value) {
        posicao = value;
    }

    public String getPadding() {
        return padding;
    }

    public void setPadding(String value) {
        padding = value;
    }

    public Integer getLayout() {
        return layout;
    }

    public void setLayout(Integer value) {
        layout = value;
    }

    public String getItens() {
        return itens;
    }

    public void setItens(String value) {
        itens = value;
    }

    public String getGrid() {
        return grid;
    }

    public void setGrid(String value) {
        grid = value;
    }

    public String getActionPrimaryKey() {
        return actionPrimaryKey;
    }

    public void setActionPrimaryKey(String value) {
        actionPrimaryKey = value;
    }

    public String getActionOtherFields() {
        return actionOtherFields;
    }

    public void setActionOtherFields(String value) {
        actionOtherFields = value;
    }

    public String getFrameConsulta() {
        return frameConsulta;
    }

    public void setFrameConsulta(String value) {
        frameConsulta = value;
    }

    public String getFieldCodigo() {
        return fieldCodigo;
    }

    public void setFieldCodigo(String value) {
        fieldCodigo = value;
    }

    public String getFieldDescricao() {
        return fieldDescricao;
    }

    public void setFieldDescricao(String value) {
        fieldDescricao = value;
    }

    public String getColumns() {
        return columns;
    }

    public void setColumns(String value) {
        columns = value;
    }

    public String getColumnsSizes() {
        return columnsSizes;
    }

    public void setColumnsSizes(String value) {
        columnsSizes = value;
    }

    public String getColumnsAligns() {
        return columnsAligns;
    }

    public void setColumnsAligns(String value) {
        columnsAligns = value;
    }

    public String getEnabled() {
        return enabled;
    }

    public void setEnabled(String value) {
        enabled = value;
    }

    public String getClasse() {
        return classe;
    }

    public void setClasse(String value) {
        classe = value;
    }

    public String getComponenteSuperior() {
        return componenteSuperior;
    }

    public void setComponenteSuperior(String value) {
        componenteSuperior = value;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String value) {
        backgroundColor = value;
    }

    public String getForegroundColor() {
        return foregroundColor;
    }

    public void setForegroundColor(String value) {
        foregroundColor = value;
    }

    public String getPreenchimento() {
        return preenchimento;
    }

    public void setPreenchimento(String value) {
        preenchimento = value;
    }

    public String getColumnsFormat() {
        return columnsFormat;
    }

    public void setColumnsFormat(String value) {
        columnsFormat = value;
    }

    public String getMensagemErro() {
        return mensagemErro;
    }

    public void setMensagemErro(String value) {
        mensagemErro = value;
    }

    public Integer getPermiteConsulta() {
        return permiteConsulta;
    }

    public void setPermiteConsulta(Integer value) {
        permiteConsulta = value;
    }

    public String getDependenciasLov() {
        return dependenciasLov;
    }

    public void setDependenciasLov(String value) {
        dependenciasLov = value;
    }

    public String getMnemonic() {
        return mnemonic;
    }

    public void setMnemonic(String value) {
        mnemonic = value;
    }

    public String getIcone() {
        return icone;
    }

    public void setIcone(String value) {
        icone = value;
    }

    public Integer getIdTela() {
        return idTela;
    }

    public void setIdTela(Integer value) {
        idTela = value;
    }
}
