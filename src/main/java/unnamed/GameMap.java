package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The loaded map: width by height cells of MapState.tileWidth by tileHeight pixels, their tiles,
 * heights and blocked bits (MapState.tileFlags), and the units on it. currentCell is
 * area * 100 + map number, so maps of one area share currentCell / 100.
 */
public class GameMap {
	private static GameMap instance;
	public int currentCell;
	public int width;
	public int height;
	/** Height of each cell in pixels, row-major. */
	public byte[] heights = new byte[0];
	public GameTile[] tiles = new GameTile[0];
	/** Units on the map, painted in this order. */
	public Vector units = new Vector();

	public static GameMap getInstance() {
		if (instance == null)
			instance = new GameMap();
		return instance;
	}

	/** Starts an empty map of the given size: every cell free, flat, without a tile. */
	public void reset(int area, int number, int width, int height) {
		currentCell = area * 100 + number;
		this.width = width;
		this.height = height;
		heights = new byte[width * height];
		tiles = new GameTile[width * height];
		units.removeAllElements();
		MapState state = MapState.getInstance();
		state.mapWidth = width;
		state.tileFlags = new byte[(width * height + 7) / 8];
	}

	/** Sets a cell; sprite 0 leaves it without a tile. */
	public void setCell(int cellX, int cellY, boolean blocked, int height, int sprite) {
		int index = cellX + cellY * width;
		if (blocked)
			MapState.getInstance().tileFlags[index / 8] |= GameTile.bitMasks[index % 8];
		heights[index] = (byte) height;
		if (sprite != 0) {
			GameTile tile = new GameTile();
			tile.setSprite(sprite, (byte) 1, (byte) 1);
			tile.tileX = (short) cellX;
			tile.tileY = (short) cellY;
			tiles[index] = tile;
		}
	}

	public boolean inside(int cellX, int cellY) {
		return cellX >= 0 && cellY >= 0 && cellX < width && cellY < height;
	}

	/** Cells off the map are blocked. One map is loaded at a time, so map is not looked at. */
	public boolean isBlocked(byte map, int cellX, int cellY) {
		if (!inside(cellX, cellY))
			return true;
		int index = cellX + cellY * width;
		return (MapState.getInstance().tileFlags[index / 8] & GameTile.bitMasks[index % 8]) != 0;
	}

	public int toScreenX(int x) {
		return x - MapState.getInstance().viewX;
	}

	public int toScreenY(int y) {
		return y - MapState.getInstance().viewY;
	}

	/** The map pixel at the centre of the cell. */
	public Cell cellAt(int cellX, int cellY) {
		return new Cell(cellX * MapState.tileWidth + (MapState.tileWidth >> 1), cellY * MapState.tileHeight + (MapState.tileHeight >> 1));
	}

	/** The cell holding the map pixel. */
	public Cell cellOf(int x, int y) {
		return new Cell(x / MapState.tileWidth, y / MapState.tileHeight);
	}

	public int heightAt(int cellX, int cellY) {
		return inside(cellX, cellY) ? heights[cellX + cellY * width] : 0;
	}

	/** Puts the entity on the map once; later calls (each cell it walks) keep it there. */
	public void register(Entity entity) {
		if (!units.contains(entity))
			units.addElement(entity);
	}

	/** The unit standing on the cell, or null. */
	public Unit unitAt(int cellX, int cellY) {
		for (int index = units.size() - 1; index >= 0; index--) {
			Unit unit = (Unit) units.elementAt(index);
			if (unit.cursorX == cellX && unit.cursorY == cellY)
				return unit;
		}
		return null;
	}

	/** Draws the tiles in view, then the units. */
	public void paint(Graphics g) {
		MapState state = MapState.getInstance();
		Cell first = cellOf(Math.max(0, state.viewX), Math.max(0, state.viewY));
		Cell last = cellOf(state.viewX + MainCanvas.screenWidth, state.viewY + MainCanvas.screenHeight);
		for (int y = first.y; y <= last.y && y < height; y++)
			for (int x = first.x; x <= last.x && x < width; x++)
				if (tiles[x + y * width] != null)
					tiles[x + y * width].drawTile(g);
		for (int index = 0; index < units.size(); index++)
			((Unit) units.elementAt(index)).paint(g);
	}

	/** True when target is at most range cells from from on both axes. */
	public static boolean inRange(Unit target, Unit from, int range) {
		return Math.abs(target.cursorX - from.cursorX) <= range && Math.abs(target.cursorY - from.cursorY) <= range;
	}

	/** The hero looks at the target: it becomes the hero's target, shown by the HUD. */
	public static void focusOn(Unit target, Object unused) {
		Player.focusTarget = target;
		if (GameData.hero != null)
			GameData.hero.target = target;
		Hud.getInstance().refreshSelection();
	}
}
