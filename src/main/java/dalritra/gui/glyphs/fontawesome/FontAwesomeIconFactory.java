/*
 * Lazily created single instance with no other state or behaviour.
 */
package dalritra.gui.glyphs.fontawesome;

public class FontAwesomeIconFactory {

	private static FontAwesomeIconFactory me;
	
	private FontAwesomeIconFactory() {
	}
	
	public static FontAwesomeIconFactory get() {
		if (me == null) {
			me = new FontAwesomeIconFactory();
		}
		
		return me;
	}

}
