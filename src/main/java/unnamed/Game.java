package unnamed;

/**
 * Game-wide state shown over every screen: the scrolling notices, the connect spinner, the target
 * view and the settings record.
 */
public class Game {
	public static String topMessage;
	public static String midMessage;
	public static String bottomMessage;
	/** A colour for the next scrolling message; 0 keeps the default colour. */
	public static int colorIndex = 0;
	public static Widget spinnerFrame;
	public static GameScreen screen;
	public static Page settings;

	public static void init() {
		spinnerFrame = new Widget(6400000, 8);
		screen = new GameScreen();
	}
}
