package dalritra.gui.components.combo;

/**
 * An item of a check box combo: a label and its checked state.
 */
public class CheckableItem2 {

	String text;
	private boolean selected;

	public CheckableItem2(String text, boolean selected) {
		this.text = text;
		this.selected = selected;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public String toString() {
		return text;
	}
}
