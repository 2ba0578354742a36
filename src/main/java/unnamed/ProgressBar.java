package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * A bar filled to its percent, with the percent written on it.
 */
public class ProgressBar extends Widget2 {
	/** Fill in tenths of a percent, 0 to 1000. */
	public int percent;
	public int color;

	public ProgressBar() {
		super(0, 0, 0, 0);
	}

	public static ProgressBar read(int id, byte type, DataInputStream in) throws IOException {
		ProgressBar w = new ProgressBar();
		Widget2.readHeader(w, id, type, in);
		w.color = in.readInt();
		return w;
	}

	public void paint(Graphics g) {
		MainCanvas.drawProgressBar(g, x, y, width, height, percent, 1000, color, 0);
		String text = new StringBuffer().append(percent / 10).append('%').toString();
		GameUtil.drawShadowText(g, text, x + (width - font.stringWidth(text)) / 2,
				y + (height - GameConfig.fontHeight) / 2, GameConfig.colorPalette[0], 0);
	}
}
