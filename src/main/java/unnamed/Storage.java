package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The map markers shown on the radar and the game's flags.
 */
public class Storage {
	/** Markers as Item[] {type, x, y}. */
	public static Vector entries = new Vector();
	/** Flag values by flag number (Integer to Integer), as the game sets them. */
	private static Hashtable flags = new Hashtable();

	public static void setFlag(int flag, int value) {
		flags.put(new Integer(flag), new Integer(value));
	}

	/** The value of the flag; 0 for a flag never set. */
	public static int flagValue(int flag) {
		Integer value = (Integer) flags.get(new Integer(flag));
		return value == null ? 0 : value.intValue();
	}
}
