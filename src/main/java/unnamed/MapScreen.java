package unnamed;

/**
 * Counters shown in the radar's header row: the steps the hero has walked (turnCount, counted by
 * Entity.onMove) and the tile tick the map started at (startTick, set by GameData.enterWorld).
 */
public class MapScreen {
	public static int turnCount = 0;
	public static int startTick = 0;
}
