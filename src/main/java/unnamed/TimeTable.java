package unnamed;

public class TimeTable {
	public static long getTimeValue(int time) {
		// TODO
		return 0L;
	}
}
