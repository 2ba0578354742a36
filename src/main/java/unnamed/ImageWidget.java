/*
 * Read from a layout stream as a widget header, an int image id and a short, then drawn clipped.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * An image drawn at the widget's corner, cut to the widget's box.
 */
public class ImageWidget extends Widget2 {
	public ButtonImage image;

	public ImageWidget() {
		super(0, 0, 0, 0);
	}

	public static ImageWidget read(int id, byte type, DataInputStream in) throws IOException {
		ImageWidget w = new ImageWidget();
		Widget2.readHeader(w, id, type, in);
		int imageId = in.readInt();
		w.image = new ButtonImage(imageId, in.readShort());
		return w;
	}

	public void paint(Graphics g) {
		// clipRect only narrows the clip, so saving it first lets later drawing get its full area
		// back.
		GameUtil.saveClip(g);
		g.clipRect(x, y, width, height);
		image.draw(g, x, y, 0);
		GameUtil.restoreClip(g);
	}
}
