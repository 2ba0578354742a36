package unnamed;

/**
 * The state of one hero's game, cleared when a new hero is made.
 */
public class GameState {
	/** Clears the floating messages, flags, queued moves, focus and counters and empties the team. */
	public static void reset() {
		Player.messageTexts.removeAllElements();
		Player.messageTimers.removeAllElements();
		Player.flagBits = 0;
		Player.pendingMove = null;
		Player.pendingCount = 0;
		Player.focusTarget = null;
		Player.selectedIndex = -1;
		MapScreen.turnCount = 0;
		GameData.members.removeAllElements();
	}
}
