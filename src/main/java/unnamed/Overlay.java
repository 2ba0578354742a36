package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Drawn over every screen.
 */
public class Overlay {
	private static Overlay instance;
	public boolean visible = false;

	public static Overlay getInstance() {
		if (instance == null)
			instance = new Overlay();
		return instance;
	}

	public void clear() {
		// TODO
	}

	public void paint(Graphics g) {
		// TODO
	}
}
