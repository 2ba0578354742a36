package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Widget {
	public Widget(int imageId, int frames) {
		// TODO
	}

	public void setFrame(int frame) {
		// TODO
	}

	public void draw(int x, int y, Graphics g) {
		// TODO
	}

	public void setHighlight(int highlight) {
		// TODO
	}

	public static void drawRegion(Graphics g, Image image, int srcX, int srcY, int width, int height, int transform, int x, int y, int anchor) {
		g.drawRegion(image, srcX, srcY, width, height, transform, x, y, anchor);
	}
}
