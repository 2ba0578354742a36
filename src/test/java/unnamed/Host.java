package unnamed;

import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the program once per test run in MicroEmulator's headless host, in this JVM, so tests
 * reach its classes directly.
 */
public class Host {
	private static boolean started;
	/** The top screen once the program had started, before any test changed it. */
	public static int firstTopId;

	public static synchronized MainCanvas start() throws InterruptedException {
		if (!started) {
			started = true;
			Headless.main(new String[] {"--appclassloader", "system", "work.main.MyMidlet"});
			for (int i = 0; i < 200 && !(display().getCurrent() instanceof MainCanvas); i++)
				Thread.sleep(50L);
			firstTopId = ScreenManager.getTopId();
		}
		return MainCanvas.getInstance();
	}

	public static Display display() {
		return Display.getDisplay(MIDletBridge.getCurrentMIDlet());
	}

	/** Waits a few frames of the frame loop. */
	public static void frames(int count) throws InterruptedException {
		Thread.sleep(count * (long) GameConfig.panelWidth + 20L);
	}
}
