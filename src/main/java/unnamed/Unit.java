package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Anything on the map that can be a target: it stands on a cell and is drawn at a map pixel.
 */
public abstract class Unit {
	/** The cell the unit stands on. */
	public int cursorX;
	public int cursorY;
	/** The unit's position in map pixels. */
	public int viewX;
	public int viewY;

	public abstract byte getKind();

	public void paint(Graphics g) {
	}
}
