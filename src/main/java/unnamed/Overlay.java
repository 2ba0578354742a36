package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Drawn over every screen: the frame around the focused widget of the top screen.
 */
public class Overlay {
	private static Overlay instance;
	public boolean visible = true;
	private boolean marked;
	private Widget2 focus;

	public static Overlay getInstance() {
		if (instance == null)
			instance = new Overlay();
		return instance;
	}

	public void clear() {
		marked = false;
		focus = null;
	}

	/** Only the first screen after clear, the top one, gets its focus marked. */
	public void mark(Widget2 w) {
		if (!marked) {
			marked = true;
			focus = w;
		}
	}

	public void paint(Graphics g) {
		Widget2 w = focus;
		if (visible && w != null)
			GameUtil.drawFrame(g, w.x - 1, w.y - 1, w.width + 1, w.height + 1, GameConfig.highlightColor);
	}
}
