/*
 * Draws its edged box, then its visible children in list order, shifted by its corner since their
 * coordinates are panel-relative.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A box of child widgets placed relative to its corner.
 */
public class Panel extends Widget2 {
	public Vector children = new Vector();

	public Panel() {
		super(0, 0, 0, 0);
	}

	public Widget2 getChild(int index) {
		return (Widget2) children.elementAt(index);
	}

	public void paint(Graphics g) {
		GameUtil.drawEdgeLines(g, x, y, width, height, 0x202830, 0x8090a0, 0x101820);
		g.translate(x, y);
		for (int i = 0; i < children.size(); i++) {
			Widget2 w = getChild(i);
			if (w.isVisible())
				w.paint(g);
		}
		// Undoing the shift keeps later widgets in screen coordinates.
		g.translate(-x, -y);
	}
}
