package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image loaded by id from "/" + id + ".png", cut into frames.
 */
public class ButtonImage {
	public Image image;

	public ButtonImage(int id) {
		this(id, 0);
	}

	public ButtonImage(int id, int frames) {
		// TODO
	}

	public void draw(Graphics g, int x, int y, int transform) {
		// TODO
	}

	public void drawRegion(Graphics g, int srcX, int srcY, int width, int height, int transform, int x, int y) {
		// TODO
	}

	public void setFrame(int frame) {
		// TODO
	}

	public int getWidth() {
		return 0;
	}

	public int getHeight() {
		return 0;
	}

	public int getCapWidth() {
		return 0;
	}

	public void dispose() {
		image = null;
	}

	public static short expandBits(short spriteId) {
		// TODO
		return spriteId;
	}

	public static void drawTileFrame(Graphics g, short spriteId, int x, int y, int flag) {
		// TODO
	}
}
