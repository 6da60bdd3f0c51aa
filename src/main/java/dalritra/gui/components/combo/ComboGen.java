/*
 * A Combo that also carries a field name and one arbitrary object, which are set through the
 * constructors or setObjeto. getObject and getObjeto both return that same object.
 */
package dalritra.gui.components.combo;

import javax.swing.ComboBoxModel;

/**
 * Classe generica do combobox i.e, permite adicionar qualquer tipo
 * de objeto a sua estrutura.
 */
public class ComboGen<E> extends Combo{

    String field;
    protected Object objeto = null;

    public ComboGen(String field, Object objeto) {
    	this.field = field;
    	setObjeto(objeto);
    }

    public ComboGen(ComboBoxModel<E> model){
    	
    }
    
    public ComboGen(String[] model){
    	
    }
    
    public ComboGen(String field){
    	this.field = field;
    }
    
    public ComboGen(){}

	public String getField() {
		return field;
	}

    public Object getObject(){
        return objeto;
    }

	public Object getObjeto() {
		return objeto;
	}

	public void setObjeto(Object objeto) {
		this.objeto = objeto;
	}

	@Override
	public void clear() {
	}
    
}
