package unnamed;

import java.util.Vector;

public class GameData {
	public static Entity defaultScreen;
	public static Vector members = new Vector();
	public static Vector eventList = new Vector();
	public static int defaultCode = 0;

	public static QuestTarget getQuest(int id) {
		// TODO
		return null;
	}

	public static Value[] getItemsFor(int itemId, int code) {
		// TODO
		return null;
	}
}
