/*
 * Contract for a type that builds its own menu through constructMenu.
 */
package dalritra.gui.menu;

public interface IMenuPersonalizado {
	
	public void constructMenu();
}
