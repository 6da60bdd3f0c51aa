/*
 * Binds an action instance to the name of one of its methods so that a component can run it with a
 * single argument.
 */
package dalritra.gui.actions;

import dalritra.exceptions.GuiException;

public class ComponentAction {
	private AbstractDaapAction classe;
	private String method;
	
	
	public ComponentAction(AbstractDaapAction classe, String method) {
		super();
		this.classe = classe;
		this.method = method;
	}

	public Object execute(Object obj) throws GuiException{
		// Without an action instance, execute does nothing and returns null.
		if(classe!=null){
			return classe.execute(obj,method);
		}
		return null;
	}
	
	public AbstractDaapAction getClasse() {
		return classe;
	}

	public void setClasse(AbstractDaapAction classe) {
		this.classe = classe;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

}
