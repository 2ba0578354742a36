package unnamed;

/**
 * Counters shown in the radar's header row: the turns played and the tick the map started at.
 */
public class MapScreen {
	public static int turnCount = 0;
	public static int startTick = 0;
}
