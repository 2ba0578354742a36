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

	/**
	 * The radar header's label: the hero's cell, right-aligned to width. Returns the y below it,
	 * or -1 (nothing drawn) when there is no hero.
	 */
	public int drawLabel(Graphics g, int width, int y) {
		Entity hero = GameData.defaultScreen;
		if (hero == null)
			return -1;
		String text = hero.cursorX + "," + hero.cursorY;
		GameUtil.drawShadowText(g, text, width - 2 - GameConfig.font.stringWidth(text), y, GameConfig.colorPalette[6], 0);
		return y + GameConfig.fontHeight;
	}
}
