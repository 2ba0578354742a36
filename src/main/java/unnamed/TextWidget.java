package unnamed;

/**
 * An editable text field; its value is the length limit of the text.
 */
public class TextWidget extends LabelWidget {
	public int maxLength;

	public String getText() {
		return text;
	}

	public int getValue() {
		return maxLength;
	}
}
