/*
 * Defines a widget that draws one image again and again down its area, one copy per row, clipped
 * to its bounds. read fills it from a layout stream after the shared header. layoutAt sets its
 * height and row height.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * An image repeated down the widget in rows.
 */
public class TileWidget extends Widget2 {
	public ButtonImage image;
	public int rowHeight;

	public TileWidget() {
		super(0, 0, 0, 0);
	}

	public static TileWidget read(int id, byte type, DataInputStream in) throws IOException {
		TileWidget w = new TileWidget();
		Widget2.readHeader(w, id, type, in);
		// Layout order for this type: an int image id, then a short row height.
		w.image = new ButtonImage(in.readInt());
		w.rowHeight = in.readShort();
		return w;
	}

	/** Sets the height and the height of one row. */
	public void layoutAt(int height, int rowHeight) {
		setSize(0, height);
		this.rowHeight = rowHeight;
	}

	public void paint(Graphics g) {
		GameUtil.saveClip(g);
		g.clipRect(x, y, width, height);
		// A row height of 0 or less draws nothing and keeps the loop from never ending. Height 50
		// with rows of 20 draws at y, y + 20 and y + 40, and the clip cuts the last one.
		for (int rowY = y; rowHeight > 0 && rowY < y + height; rowY += rowHeight)
			image.draw(g, x, rowY, 0);
		GameUtil.restoreClip(g);
	}
}
