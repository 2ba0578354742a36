package unnamed;

import java.io.DataInputStream;

/**
 * The time values by index, read once from /time.o (a short version and a Page of numbers). The
 * ten-thousands digit of a value is its quality tier (5 to 9, below 5 plain), e.g. 93000 is tier 9.
 */
public class TimeTable {
	private static Page table;

	/** The value at index time; 0 past the end of the table. */
	public static long getTimeValue(int time) {
		if (table == null)
			table = new ResourceHeader(new DataInputStream(GameUtil.openResource("/time.o"))).body;
		if (time < 0 || time >= table.getCount())
			return 0L;
		return table.getValue(time);
	}
}
