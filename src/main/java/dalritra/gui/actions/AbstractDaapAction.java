/*
 * Base for GUI actions whose public methods are invoked by name through reflection. The
 * constructor stores owner and panel and injects panel components into fields annotated with
 * Component. A static factory instantiates the class part of a string like "pkg.MyAction.salvar",
 * and execute calls the method part with one Object argument.
 */
package dalritra.gui.actions;

import java.awt.Window;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.JDialog;

import dalritra.annotations.Component;
import dalritra.exceptions.GuiException;
import dalritra.gui.PanelComponents;
import dalritra.gui.components.IComponent;

public abstract class AbstractDaapAction {
	protected JDialog dialog;
	protected Window owner;
	protected PanelComponents panel;
	public AbstractDaapAction(Window owner, PanelComponents panel){
		this.owner = owner;
		this.panel = panel;
		if(owner!=null && (owner instanceof JDialog) ){
			dialog = (JDialog) owner;
		}
		// Runs before subclass field initializers, so an initializer on an annotated subclass
		// field would overwrite the injected value.
		carregaComponents();
	}

	public void carregaComponents(){
		// Scans only fields declared on the runtime class, not inherited ones.
		Field[] fields = getClass().getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			Field field = fields[i];
			if(field.isAnnotationPresent(Component.class)){
				Component comp = field.getAnnotation(Component.class);
				String componentName = field.getName();
				// An empty annotation value falls back to the field name as the lookup key.
				if(!comp.value().equals("")){
					componentName = comp.value();
				}
				java.awt.Component c = panel.getComponente(componentName);
				field.setAccessible(true);
                try {
                    // A component of the wrong type fails here; the error is printed and the field
                    // is left unchanged.
                    field.set(this,c);
                }
                catch(Exception e) {
                    e.printStackTrace();
                }
            }
		}
	}
	public Object execute(Object obj, String method) throws GuiException{
		if(method!=null){
			try {
				// Matches only public methods with exactly one Object parameter; a missing one
				// becomes a GuiException in the generic catch below.
				Method m = getClass().getMethod(method, new Class[]{Object.class});
				return m.invoke(this,new Object[]{obj});
			}catch (InvocationTargetException e) {
				e.printStackTrace();
				// Passes on the message thrown inside the action, not the reflection wrapper's.
				Throwable t = e.getTargetException();
				if(t!=null){
					throw new GuiException(t.getMessage());
				}
				return null;
			}
			 catch (Exception e) {
				e.printStackTrace();
				if(e instanceof GuiException){
					throw (GuiException)e;
				}
				throw new GuiException(e.getMessage());
			}
		}else{
			return null;
		}
	}
	
	public static AbstractDaapAction createAbstractActionFromMethod(Window window, PanelComponents panel, String actionMethod) throws GuiException{
		if(actionMethod ==null || panel==null) return null;
		// "pkg.MyAction.salvar" gives "pkg.MyAction".
		String className = actionMethod.substring(0,actionMethod.lastIndexOf("."));
		
		try {
			ClassLoader loader = panel.getClass().getClassLoader();
			Class classe = loader.loadClass(className);
			// Requires a public constructor taking (Window, PanelComponents).
			Constructor c = classe.getConstructor(new Class[]{Window.class,PanelComponents.class});
			Object obj = c.newInstance(new Object[]{window,panel});
			if(! (obj instanceof AbstractDaapAction)){
				return null;
			}
			return (AbstractDaapAction)obj;
		} catch (Exception e) {
			e.printStackTrace();
			throw new GuiException("Erro ao criar AbstractDaapAction: "+actionMethod,e.getStackTrace());
		}
		
	}
	
	public static String getMethodName(String actionMethod){
		if(actionMethod !=null){
			return actionMethod.substring(actionMethod.lastIndexOf(".")+1,actionMethod.length());
		}else{
			return null;
		}
		
	}
	
	public static String getActionName(String actionMethod){
		if(actionMethod !=null){
			return actionMethod.substring(0,actionMethod.lastIndexOf("."));
		}else{
			return null;
		}
	}

	/**
	 * Uses the panel argument, not the field; any lookup or cast failure gives null.
	 */
	public IComponent getComponentAt(PanelComponents panel,String identificacao){
		IComponent ic;
        try {
            ic = (IComponent) panel.getComponente(identificacao);
        }catch (Exception e) {
            ic=null;
        }
        return ic;
    }

}
