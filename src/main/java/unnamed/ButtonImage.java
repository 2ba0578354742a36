package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image loaded by id from "/" + id + ".png", cut into frames that lie side by side in equal
 * widths. A frame count of 0 reads the count from the image: when its width is a whole multiple
 * of its height it is a strip of square frames (52x26 gives two 26 px frames), otherwise it is one
 * frame (240x14 stays whole). A missing image draws nothing.
 * <p>
 * Map tiles: a tile's sprite id (GameTile.spriteId) holds the sprite number in bits 0 to 10 and
 * flags in bits 11 to 15 (GameTile.flagMask11 to flagMask15). Sprite number n is the image
 * TILE_IMAGES + n, two frames wide: frame 0 shows while the cell's bit in MapState.tileFlags is
 * clear, frame 1 while it is set. Bits 13 and 14 mark pieces laid on the cell grid (a floor piece,
 * a piece laid over): they are drawn from the cell's top-left corner. Any other sprite stands on
 * its cell and is drawn from its bottom centre.
 */
public class ButtonImage {
	/** The image id of tile sprite number 0; sprite 5 is /1000005.png. */
	public static final int TILE_IMAGES = 1000000;
	/** Tile sprites by number, loaded once. */
	private static Hashtable tiles = new Hashtable();

	public Image image;
	public int frameCount;
	private int frameWidth;
	private int frameHeight;
	private int frame;

	public ButtonImage(int id) {
		this(id, 0);
	}

	public ButtonImage(int id, int frames) {
		try {
			image = Image.createImage(GameUtil.openResource(new StringBuffer().append(GameConfig.separators[0]).append(id).append(GameConfig.messages[9]).toString()));
		} catch (Exception e) {
			image = null;
		}
		frameCount = frames > 0 ? frames : 1;
		if (image != null) {
			frameHeight = image.getHeight();
			if (frames == 0 && image.getWidth() % frameHeight == 0)
				frameCount = image.getWidth() / frameHeight;
			frameWidth = image.getWidth() / frameCount;
		}
	}

	/** Draws the current frame with its top-left corner at (x, y). */
	public void draw(Graphics g, int x, int y, int transform) {
		drawRegion(g, 0, 0, frameWidth, frameHeight, transform, x, y);
	}

	/** Draws a part of the current frame; srcX and srcY are relative to the frame. */
	public void drawRegion(Graphics g, int srcX, int srcY, int width, int height, int transform, int x, int y) {
		if (image != null)
			g.drawRegion(image, frame * frameWidth + srcX, srcY, width, height, transform, x, y, Graphics.TOP | Graphics.LEFT);
	}

	public void setFrame(int frame) {
		this.frame = frame;
	}

	public int getWidth() {
		return frameWidth;
	}

	public int getHeight() {
		return frameHeight;
	}

	/**
	 * The width of an end piece: a button row (GameUtil.drawButtonRow) uses one whole frame as each
	 * cap, and the joystick ring is a quarter frame whose width is the radius.
	 */
	public int getCapWidth() {
		return frameWidth;
	}

	public void dispose() {
		image = null;
	}

	/** The flag bits of a tile sprite id: the id with its sprite number cleared. */
	public static short expandBits(short spriteId) {
		return (short) (spriteId & ~(GameTile.flagMask11 - 1));
	}

	/**
	 * Draws frame flag of the tile sprite; (x, y) is the cell's top-left corner for grid pieces and
	 * the bottom centre of the sprite for the others.
	 */
	public static void drawTileFrame(Graphics g, short spriteId, int x, int y, int flag) {
		Integer number = new Integer(spriteId & (GameTile.flagMask11 - 1));
		ButtonImage tile = (ButtonImage) tiles.get(number);
		if (tile == null) {
			tile = new ButtonImage(TILE_IMAGES + number.intValue(), 2);
			tiles.put(number, tile);
		}
		if ((expandBits(spriteId) & (GameTile.flagMask13 | GameTile.flagMask14)) == 0) {
			x -= tile.frameWidth >> 1;
			y -= tile.frameHeight;
		}
		tile.setFrame(flag);
		tile.draw(g, x, y, 0);
	}
}
