/*
 * Holds the description of one screen as plain properties, including its list of components. Each
 * getter returns exactly what its setter stored, with no defaults or checks, so every property
 * reads null until set. The component list is kept by reference, not copied, so the caller and
 * this bean share one list. Being Serializable, the bean serializes together with its components,
 * which must be serializable too.
 */
package dalritra.beans;

import java.io.Serializable;
import java.util.ArrayList;

/** A screen description bean, as a caller of the library writes it. */
public class Tela implements ITela, Serializable {
    /**
     * An unset id reads as null rather than 0, as for every Integer property here.
     */
    private Integer idTela;
    private String title;
    /**
     * Width and height are unchecked: null, zero or negative values are stored as given.
     */
    private Integer width;
    private Integer height;
    /**
     * Raw list with no element type; Componente objects are what the library's factory produces
     * for it, but nothing here enforces that. It stays null until setComponents is called, so
     * callers must not assume an empty list.
     */
    private ArrayList components;
    private String identificacao;
    private String tipo;
    private String classe;
    /**
     * The action and event properties hold text only; nothing here resolves or runs them.
     */
    private String actionInsert;
    private String actionUpdate;
    private String actionDelete;
    private String frameConsulta;
    private String actionPesquisar;
    private String colunas;
    private String barraBotoes;
    private String icone;
    private String mensagemPadrao;
    private String columnSizes;
    private String onInicialize;
    private String onRefresh;
    private String onResultConsulta;
    private String componentFocus;
    /**
     * Integer values as stored; this class gives no meaning to particular numbers.
     */
    private Integer informarParametro;
    private Integer manterChangeState;
    private String classeMenu;
    private String rootButton;
    private String tabOrder;

    public Integer getIdTela() {
        return idTela;
    }

    public void setIdTela(Integer value) {
        idTela = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        title = value;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer value) {
        width = value;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer value) {
        height = value;
    }

    /**
     * Returns the same list object that was set, so adding to the result changes this screen's
     * components directly.
     */
    public ArrayList getComponents() {
        return components;
    }

    /**
     * Stores the caller's list without copying: later changes to that list show through this bean,
     * and passing null clears the components.
     */
    public void setComponents(ArrayList value) {
        components = value;
    }

    public String getIdentificacao() {
        return identificacao;
    }

    public void setIdentificacao(String value) {
        identificacao = value;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String value) {
        tipo = value;
    }

    public String getClasse() {
        return classe;
    }

    public void setClasse(String value) {
        classe = value;
    }

    public String getActionInsert() {
        return actionInsert;
    }

    public void setActionInsert(String value) {
        actionInsert = value;
    }

    public String getActionUpdate() {
        return actionUpdate;
    }

    public void setActionUpdate(String value) {
        actionUpdate = value;
    }

    public String getActionDelete() {
        return actionDelete;
    }

    public void setActionDelete(String value) {
        actionDelete = value;
    }

    public String getFrameConsulta() {
        return frameConsulta;
    }

    public void setFrameConsulta(String value) {
        frameConsulta = value;
    }

    public String getActionPesquisar() {
        return actionPesquisar;
    }

    public void setActionPesquisar(String value) {
        actionPesquisar = value;
    }

    public String getColunas() {
        return colunas;
    }

    public void setColunas(String value) {
        colunas = value;
    }

    public String getBarraBotoes() {
        return barraBotoes;
    }

    public void setBarraBotoes(String value) {
        barraBotoes = value;
    }

    public String getIcone() {
        return icone;
    }

    public void setIcone(String value) {
        icone = value;
    }

    public String getMensagemPadrao() {
        return mensagemPadrao;
    }

    public void setMensagemPadrao(String value) {
        mensagemPadrao = value;
    }

    public String getColumnSizes() {
        return columnSizes;
    }

    public void setColumnSizes(String value) {
        columnSizes = value;
    }

    public String getOnInicialize() {
        return onInicialize;
    }

    public void setOnInicialize(String value) {
        onInicialize = value;
    }

    public String getOnRefresh() {
        return onRefresh;
    }

    public void setOnRefresh(String value) {
        onRefresh = value;
    }

    public String getOnResultConsulta() {
        return onResultConsulta;
    }

    public void setOnResultConsulta(String value) {
        onResultConsulta = value;
    }

    public String getComponentFocus() {
        return componentFocus;
    }

    public void setComponentFocus(String value) {
        componentFocus = value;
    }

    public Integer getInformarParametro() {
        return informarParametro;
    }

    public void setInformarParametro(Integer value) {
        informarParametro = value;
    }

    public Integer getManterChangeState() {
        return manterChangeState;
    }

    public void setManterChangeState(Integer value) {
        manterChangeState = value;
    }

    public String getClasseMenu() {
        return classeMenu;
    }

    public void setClasseMenu(String value) {
        classeMenu = value;
    }

    public String getRootButton() {
        return rootButton;
    }

    public void setRootButton(String value) {
        rootButton = value;
    }

    public String getTabOrder() {
        return tabOrder;
    }

    public void setTabOrder(String value) {
        tabOrder = value;
    }
}
