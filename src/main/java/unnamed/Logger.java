package unnamed;

/**
 * Writes records into the phone's record stores (RMS).
 */
public class Logger {
	public static void log(String store, int recordId, String record) {
		// TODO
	}

	public static void log(String store, String key, String record) {
		// TODO
	}
}
