package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;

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

	/** Reads the header of the page layout at path (see Screen.readFrom); null when missing. */
	public Screen loadPage(String path) {
		InputStream is = GameUtil.openResource(path);
		if (is == null)
			return null;
		Screen page = new Screen(0, 0, 0, -1);
		try {
			page.readFrom(page, new DataInputStream(is));
			is.close();
		} catch (Exception e) {
			return null;
		}
		return page;
	}

	/**
	 * The radar header's label: the hero's cell, right-aligned to width. Returns the y below it,
	 * or -1 (nothing drawn) when there is no hero.
	 */
	public int drawLabel(Graphics g, int width, int y) {
		Entity hero = GameData.hero;
		if (hero == null)
			return -1;
		String text = hero.cursorX + "," + hero.cursorY;
		GameUtil.drawShadowText(g, text, width - 2 - GameConfig.font.stringWidth(text), y, GameConfig.colorPalette[6], 0);
		return y + GameConfig.fontHeight;
	}
}
