package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Single map tile drawn from a sprite frame; defaults to a 32 px, one-cell tile.
 */
public class GameTile extends BaseSprite {
	/** Tick counter, wraps at 126. */
	public static byte tickCounter = 0;

	/** Sprite identifier passed to the tile frame drawing. */
	public short spriteId;

	// Flag bit values, set once during initialization
	public static int flagMask15;
	public static int flagMask14;
	public static int flagMask13;
	public static int flagMask12;
	public static int flagMask11;

	public static int lowByteMask;
	public static int minFlag;
	public static int defaultFlag;

	// Single-bit masks 1 to 128
	public static short bit1;
	public static short bit2;
	public static short bit4;
	public static short bit8;
	public static short bit16;
	public static short bit32;
	public static short bit64;
	public static short bit128;
	public static short[] bitMasks;

	/**
	 * Advances the animation tick counter, wrapping at 126.
	 */
	public static void advanceTick() {
		// Counts 0 to 126, which is 127 values, and stays below the byte maximum of 127.
		if (tickCounter >= 126) {
			tickCounter = 0;
		} else {
			tickCounter++;
		}
	}

	public GameTile() {
		tileSize = 32;
		widthTiles = 1;
		heightTiles = 1;
	}

	/**
	 * Assigns the sprite ID and dimensions in one call.
	 *
	 * @param spriteId
	 *            sprite resource identifier
	 * @param w
	 *            sprite width in tiles
	 * @param h
	 *            sprite height in tiles
	 */
	public void setSprite(int spriteId, byte w, byte h) {
		widthTiles = w;
		heightTiles = h;
		// The cast keeps the low 16 bits, so IDs above 32767 become negative.
		this.spriteId = (short) spriteId;
	}

	/**
	 * Draws the tile at its current position, passing the tile's bit
	 * from the map's tile-flags array as the draw flag.
	 *
	 * @param g
	 *            graphics context
	 */
	@Override
	public void drawTile(Graphics g) {
		// Anchors the sprite at the bottom centre of the cell.
		int screenX = MapState.tileWidth * tileX
				- MapState.getInstance().viewX + (MapState.tileWidth >> 1);
		int screenY = MapState.tileHeight * tileY
				- MapState.getInstance().viewY + MapState.tileHeight;

		// Retrieve the tile-flag byte and test the corresponding bit
		int cellIndex = tileX + MapState.getInstance().mapWidth * tileY;
		// One bit per cell, row-major, lowest bit first. For example, mapWidth 10 and tile (3,1)
		// give index 13, which is byte 1 with mask bitMasks[5] = 32.
		int flagByte = MapState.getInstance().tileFlags[cellIndex / 8];
		int activeFlag = (bitMasks[cellIndex % 8] & flagByte) != 0 ? 1 : 0;

		drawSprite(g, screenX, screenY, activeFlag);
	}

	/**
	 * Draws the tile at its current position with the given flag value.
	 * Unless the sprite's expanded flags contain {@code flagMask13} or
	 * {@code flagMask14}, the position is shifted by half a tile width
	 * and a full tile height.
	 *
	 * @param g
	 *            graphics context
	 * @param flag
	 *            draw-state flag
	 */
	public void drawAt(Graphics g, int flag) {
		int screenX = MapState.tileWidth * tileX
				- MapState.getInstance().viewX;
		int screenY = MapState.tileHeight * tileY
				- MapState.getInstance().viewY;

		short tileFlags = ButtonImage.expandBits(spriteId);
		// Sprites with either bit set are drawn at the cell's top-left corner.
		if (((tileFlags & flagMask13) == 0) && ((tileFlags & flagMask14) == 0)) {
			screenX += MapState.tileWidth >> 1;
			screenY += MapState.tileHeight;
		}

		drawSprite(g, screenX, screenY, flag);
	}

	/**
	 * Draws the sprite frame selected by {@code spriteId} at screen
	 * coordinate {@code (x, y)} with the given draw-mode flag.
	 *
	 * @param g
	 *            graphics context
	 * @param x
	 *            screen x position
	 * @param y
	 *            screen y position
	 * @param flag
	 *            draw-mode flag
	 */
	public void drawSprite(Graphics g, int x, int y, int flag) {
		ButtonImage.drawTileFrame(g, spriteId, x, y, flag);
	}

	static {
		lowByteMask = 255;

		flagMask15 = 32768;
		flagMask14 = 16384;
		flagMask13 = 8192;
		flagMask12 = 4096;
		flagMask11 = 2048;
		bit1 = 1;
		bit2 = 2;
		bit4 = 4;
		bit8 = 8;
		bit16 = 16;
		bit32 = 32;
		bit64 = 64;
		bit128 = 128;
		// The index equals the bit position, so bitMasks[n] == 1 << n.
		bitMasks = new short[] { bit1, bit2, bit4, bit8, bit16, bit32,
				bit64, bit128 };
		minFlag = 1;
		defaultFlag = 32;
	}
}
