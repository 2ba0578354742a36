package unnamed;

/**
 * Per-frame bookkeeping of the frame loop, the connection settings and messages to the user.
 */
public class InputState {
	private static InputState instance;
	public static long lastPollTime = 0L;
	public static int pendingKey = 0;
	/** The server address, as bytes. */
	public static byte[] connectionBytes;
	public static int connectionType = 0;
	public static volatile boolean connectionBusy = false;

	public static InputState getInstance() {
		if (instance == null)
			instance = new InputState();
		return instance;
	}

	public static void initInput() {
		// TODO
	}

	public static void resetInput() {
		// TODO
	}

	public void start() {
		// TODO
	}

	public void beginFrame() {
		// TODO
	}

	public void endFrame() {
		// TODO
	}

	public void processInput() {
		// TODO
	}

	public void recordFrameTime(long averageFrameTime) {
		// TODO
	}

	public void logStats() {
		// TODO
	}

	/** Tests the connection to the server address in the background (the first screen's network button). */
	public static void testConnection() {
		// TODO
	}

	public static void showMessage(String text, boolean dialog) {
		// TODO
	}
}
