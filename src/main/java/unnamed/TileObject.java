package unnamed;

/**
 * Something placed on a map cell.
 */
public class TileObject {
	public short tileX;
	public short tileY;
}
