package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The world view under the HUD.
 */
public class GameScreen {
	public static ScrollBar radar;
	public static ScrollBar minimap;

	public static Hud getHud() {
		return Hud.getInstance();
	}

	public void setScreen(int id) {
		// TODO
	}

	public void paint(int x, int y, Graphics g) {
		// TODO
	}
}
