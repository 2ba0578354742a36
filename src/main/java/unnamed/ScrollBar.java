package unnamed;

import javax.microedition.lcdui.Graphics;

public class ScrollBar {
	public static ButtonImage[] markerIcons;

	public ScrollBar(int width, int height, int a, int b, int c) {
		// TODO
	}

	public void setRange(int range, int start) {
		// TODO
	}

	public void setPosition(int x, int y) {
		// TODO
	}

	public void setLength(int length) {
		// TODO
	}

	public void draw(Graphics g) {
		// TODO
	}
}
