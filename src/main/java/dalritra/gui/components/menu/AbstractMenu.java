/*
 * Menu base that, once addRegistryActivity is called, runs the subclass's registryActivity on each
 * action event; every call adds another listener.
 */
package dalritra.gui.components.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;

public abstract class AbstractMenu extends JMenu{
	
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
