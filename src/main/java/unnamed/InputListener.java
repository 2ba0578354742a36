package unnamed;

/**
 * Receives the text of an InputForm when it is accepted.
 */
public interface InputListener {
	void onInput(String text, String secondText, int constraints);
}
