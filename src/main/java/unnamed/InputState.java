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
	/** Frames drawn and the time they spent after drawing, since the last logStats. */
	public int frameCount;
	public long frameTime;
	private long frameStart;
	/** The running average frame time reported by the frame loop. */
	public long averageFrameTime;

	public static InputState getInstance() {
		if (instance == null)
			instance = new InputState();
		return instance;
	}

	public static void initInput() {
		connectionBytes = GameConfig.messages[0].getBytes();
	}

	public static void resetInput() {
		pendingKey = 0;
		MainCanvas.resetTouchState();
		GameUtil.resetSlider();
	}

	public void start() {
		lastPollTime = System.currentTimeMillis();
		frameCount = 0;
		frameTime = 0L;
	}

	public void beginFrame() {
		frameCount++;
		frameStart = System.currentTimeMillis();
	}

	public void endFrame() {
		frameTime += System.currentTimeMillis() - frameStart;
	}

	public void processInput() {
		showConnectionResult();
	}

	public void recordFrameTime(long averageFrameTime) {
		this.averageFrameTime = averageFrameTime;
	}

	/** Reports the frames of the last second and starts counting again. */
	public void logStats() {
		System.out.println(new StringBuffer().append("FPS:").append(frameCount).append(" idle:").append(frameTime).append("ms avg:").append(averageFrameTime).append("ms").toString());
		frameCount = 0;
		frameTime = 0L;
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

	/** A dialog with an OK option, or else a short popup. */
	public static void showMessage(String text, boolean dialog) {
		if (dialog)
			ScreenManager.openDialog("", text, 0, 0, true, null, new String[] {GameConfig.labels[6]});
		else
			ScreenManager.openPage(text);
	}
}
