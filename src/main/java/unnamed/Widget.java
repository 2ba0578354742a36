package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A frame strip that steps to its next frame each time it is drawn, such as the connect spinner.
 */
public class Widget {
	private ButtonImage strip;
	private int frame;
	/** Colour of an outline drawn round the frame, -1 for none. */
	private int highlight = -1;

	public Widget(int imageId, int frames) {
		strip = new ButtonImage(imageId, frames);
	}

	public void setFrame(int frame) {
		this.frame = frame;
	}

	/** Draws the current frame centred on (x, y), then steps to the next, wrapping at the end. */
	public void draw(int x, int y, Graphics g) {
		x -= strip.getWidth() >> 1;
		y -= strip.getHeight() >> 1;
		strip.setFrame(frame);
		strip.draw(g, x, y, 0);
		if (highlight != -1) {
			g.setColor(highlight);
			g.drawRect(x, y, strip.getWidth() - 1, strip.getHeight() - 1);
		}
		frame = (frame + 1) % strip.frameCount;
	}

	public void setHighlight(int highlight) {
		this.highlight = highlight;
	}

	public static void drawRegion(Graphics g, Image image, int srcX, int srcY, int width, int height, int transform, int x, int y, int anchor) {
		g.drawRegion(image, srcX, srcY, width, height, transform, x, y, anchor);
	}
}
