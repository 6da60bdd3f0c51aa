/*
 * JPanel that also indexes the running screen's Swing components and their definition objects by
 * id, in two independent maps, alongside the screen itself.
 */
package dalritra.gui;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

import dalritra.beans.IComponente;
import dalritra.beans.ITela;

/**
 * Painel de tela utilizado para identificar os componentes
 * que pertencem a tela em execução
 */
public class PanelComponents extends JPanel {

  private ITela tela;
  private Map components = new HashMap();
  private Map objetos = new HashMap();

  public PanelComponents() {
    super();
  }

  public void put(String id, Object component) {
    components.put(id, component);
  }

  public void putObjeto(String id, Object object) {
    objetos.put(id, object);
  }

  /**
   * put accepts any Object but this cast needs a Component, so storing anything else makes this
   * getter throw ClassCastException; an unknown id gives null.
   */
  public Component getComponente(String id) {
    return (Component) components.get(id);
  }

  public IComponente getComponenteObjeto(String id) {
    return (IComponente) objetos.get(id);
  }

  /**
   * Builds a new list on each call, in HashMap order rather than insertion order.
   */
  public ArrayList getComponentes() {
    ArrayList al = new ArrayList();
    al.addAll(components.values());
    return al;
  }

  public ArrayList getObjetos() {
    ArrayList al = new ArrayList();
    al.addAll(objetos.values());
    return al;
  }

  /**
   * Ids come only from components, so an id stored only through putObjeto is not listed.
   */
  public ArrayList getIdentificacoes() {
    ArrayList al = new ArrayList();
    al.addAll(components.keySet());
    return al;
  }

  public ITela getTela() {
    return tela;
  }

  public void setTela(ITela tela) {
    this.tela = tela;
  }
}
