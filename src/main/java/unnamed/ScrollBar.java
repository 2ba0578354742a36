package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A scroll bar: a track of the set length with a thumb showing which part of a range of items is
 * in view. GameUtil.drawPanel's bar, ScrollBar(16, 7, 2, 8, 0), is horizontal and 7 px thick, with
 * 8 items in view and a thumb at least 16 px long inside a 2 px border.
 */
public class ScrollBar {
	/**
	 * Icon strips of the radar. [1] is the map marker strip (/40026.png, one frame at least 120 px
	 * wide) from which GameUtil.drawMarker cuts the 8 px columns at 91, 98, 105 and 112; [0] has no
	 * user.
	 */
	public static ButtonImage[] markerIcons;
	private int minThumb;
	private int thickness;
	private int border;
	private int visible;
	private boolean vertical;
	private int range;
	private int start;
	private int x;
	private int y;
	private int length;

	static {
		markerIcons = new ButtonImage[2];
		markerIcons[1] = new ButtonImage(40026, 1);
	}

	/** vertical is 0 for a horizontal bar, 1 for a vertical one. */
	public ScrollBar(int minThumb, int thickness, int border, int visible, int vertical) {
		this.minThumb = minThumb;
		this.thickness = thickness;
		this.border = border;
		this.visible = visible;
		this.vertical = vertical != 0;
	}

	/** range items in all, the first in view at start. */
	public void setRange(int range, int start) {
		this.range = range;
		this.start = start;
	}

	/** The track's top-left corner. */
	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void setLength(int length) {
		this.length = length;
	}

	/**
	 * The thumb fills the track when every item is in view, else its share is visible / range of
	 * the track, and it moves with start from one end (start 0) to the other (start range -
	 * visible).
	 */
	public void draw(Graphics g) {
		int inner = length - 2 * border;
		int thumb = inner;
		int offset = 0;
		if (range > visible) {
			thumb = inner * visible / range;
			if (thumb < minThumb)
				thumb = minThumb;
			offset = (inner - thumb) * start / (range - visible);
		}
		g.setColor(3948871);
		if (vertical) {
			g.fillRect(x, y, thickness, length);
			g.setColor(11318711);
			g.fillRect(x + border, y + border + offset, thickness - 2 * border, thumb);
		} else {
			g.fillRect(x, y, length, thickness);
			g.setColor(11318711);
			g.fillRect(x + border + offset, y + border, thumb, thickness - 2 * border);
		}
	}
}
