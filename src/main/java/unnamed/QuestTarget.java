package unnamed;

/**
 * A quest giver or event on the map; a positive kind is talked to, kind 0 is only looked at.
 */
public class QuestTarget extends Unit {
	public int id;
	public byte kind;

	public QuestTarget(int id, byte kind, int cellX, int cellY) {
		this.id = id;
		this.kind = kind;
		cursorX = cellX;
		cursorY = cellY;
		Cell centre = GameMap.getInstance().cellAt(cellX, cellY);
		viewX = centre.x;
		viewY = centre.y;
	}

	public byte getKind() {
		return kind;
	}
}
