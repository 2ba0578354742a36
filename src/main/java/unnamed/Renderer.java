package unnamed;

import javax.microedition.lcdui.Graphics;

public class Renderer {
	private static Renderer instance;
	public PageLoader pageLoader;
	public Engine engine;
	public InputState inputState;
	/** A page to show on the loading screen, or null. */
	public String pendingPage;

	public static Renderer getInstance() {
		if (instance == null)
			instance = new Renderer();
		return instance;
	}

	public Screen loadPage(String path) {
		// TODO
		return null;
	}

	public int drawLabel(Graphics g, int width, int y) {
		// TODO
		return -1;
	}
}
