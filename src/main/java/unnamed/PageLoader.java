package unnamed;

/**
 * Fills the dialog (screen 1) and popup (screen 50) layouts with their text.
 */
public class PageLoader {
	private static PageLoader instance;
	public static int stage = 0;
	public InputState inputState;
	public Engine engine;
	public Renderer renderer;

	public static PageLoader getInstance() {
		if (instance == null)
			instance = new PageLoader();
		return instance;
	}

	public static void setStage(int newStage) {
		stage = newStage;
	}

	public void loadDialog(String title, String content, int contentType, int flag, boolean closeEnabled, Skin logoImage, Screen dialog, String[] options) {
		// TODO
	}

	public int loadPopup(String title, String content, int contentType, long time, Screen popup) {
		// TODO
		return 0;
	}

	public void placeAt(int y, Screen screen) {
		// TODO
	}
}
