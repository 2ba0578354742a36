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
		showConnectionResult();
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
		// One test at a time: a press while a test runs starts nothing.
		if (connectionTesting)
			return;
		connectionBusy = true;
		connectionTesting = true;
		MainCanvas.startConnectWait(false, true);
		new NetworkTask().startTask(false);
	}

	/** True from the start of a connection test until its result is shown. */
	private static volatile boolean connectionTesting;

	/** Once the connection test has ended: the success popup, or a message on failure. */
	private static void showConnectionResult() {
		if (!connectionTesting || connectionBusy)
			return;
		connectionTesting = false;
		if (ConnectStatus.state == 2) {
			new NetworkTask().startTask(true);
		} else {
			MainCanvas.startConnectWait(false, false);
			showMessage("Thi\u1ebft l\u1eadp m\u1ea1ng th\u1ea5t b\u1ea1i!", true);
		}
	}

	public static void showMessage(String text, boolean dialog) {
		// TODO
	}
}
