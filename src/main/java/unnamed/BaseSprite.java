package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A map object drawn from a sprite, covering widthTiles by heightTiles cells of tileSize pixels.
 */
public abstract class BaseSprite extends TileObject {
	public int tileSize;
	public byte widthTiles;
	public byte heightTiles;

	public abstract void drawTile(Graphics g);
}
