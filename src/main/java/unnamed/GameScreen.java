package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The world view under the HUD; also draws a given screen's view somewhere else
 * (GameUtil.drawTarget). radar and minimap are the radar window's horizontal and vertical
 * scroll bars.
 */
public class GameScreen {
	public static ScrollBar radar;
	public static ScrollBar minimap;
	private int screenId;

	static {
		radar = new ScrollBar(16, 7, 2, 8, 0);
		radar.setPosition(3, 80);
		radar.setLength(73);
		minimap = new ScrollBar(16, 7, 2, 8, 0);
		minimap.setPosition(76, 16);
		minimap.setLength(64);
	}

	public static Hud getHud() {
		return Hud.getInstance();
	}

	public void setScreen(int id) {
		screenId = id;
	}

	/** Draws the screen set by setScreen with its top left at (x, y), if it is open. */
	public void paint(int x, int y, Graphics g) {
		Screen screen = ScreenManager.findScreen(screenId);
		if (screen != null) {
			g.translate(x, y);
			screen.paint(g);
			g.translate(-x, -y);
		}
	}
}
