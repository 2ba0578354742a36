package unnamed;

public class TextItem extends Item {
	public String text;

	public TextItem(String text) {
		this.text = text;
	}

	/** A text that is not a number counts as 0. */
	public int getValue() {
		try {
			return Integer.parseInt(text);
		} catch (Exception e) {
			return 0;
		}
	}

	public String toString() {
		return text;
	}
}
