package dalritra.gui.components.combo;

/**
 * A checkable item with a key beside its label.
 */
public class CheckableItem extends CheckableItem2 {

	private String key;

	public CheckableItem(String key, String text, boolean selected) {
		super(text, selected);
		this.key = key;
	}

	public CheckableItem(String text, boolean selected) {
		this(null, text, selected);
	}

	public String getKey() {
		return key;
	}
}
