package unnamed;

import java.util.Vector;

public class GameData {
	public static Entity defaultScreen;
	public static Vector members = new Vector();
	public static Vector eventList = new Vector();
	public static int defaultCode = 0;

	/** Loads the map, creates the hero and shows the HUD over the map (the first screen's enter button). */
	public static void enterWorld() {
		// TODO
	}

	public static QuestTarget getQuest(int id) {
		// TODO
		return null;
	}

	public static Value[] getItemsFor(int itemId, int code) {
		// TODO
		return null;
	}
}
