/*
 * Menu item base whose addRegistryActivity makes each action event run the subclass's
 * registryActivity; calling it twice adds two listeners and runs it twice.
 */
package dalritra.gui.components.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

public abstract class AbstractMenuItem extends JMenuItem{
	
	public AbstractMenuItem(){
		super();
	}
	
	public AbstractMenuItem(String name){
		super(name);
	}
	
	public void addRegistryActivity(){
		addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				registryActivity();
			}
		});
	}
	
	/**
	 * Implements the registry activity.
	 */
	public abstract void registryActivity();
	
	
}
