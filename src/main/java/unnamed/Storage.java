package unnamed;

import java.util.Vector;

/**
 * The map markers shown on the radar and the game's flags.
 */
public class Storage {
	/** Markers as Item[] {type, x, y}. */
	public static Vector entries = new Vector();

	public static int flagValue(int flag) {
		// TODO
		return 0;
	}
}
