package unnamed;

/**
 * The HUD over the map, screen 3.
 */
public class Hud extends Screen {
	private static Hud instance;
	public ButtonImage statusBar;
	private boolean pathActive;

	public Hud() {
		super(0, 0, 0, -1);
	}

	public static Hud getInstance() {
		if (instance == null)
			instance = new Hud();
		return instance;
	}

	public void refreshStats() {
		// TODO
	}

	public void refreshSelection() {
		// TODO
	}

	public void showPrompt(String text, String[] options) {
		// TODO
	}

	public void setPathActive(boolean active) {
		pathActive = active;
	}

	public boolean isPathActive() {
		return pathActive;
	}
}
