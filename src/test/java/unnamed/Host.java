package unnamed;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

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
			// the canvas shows while start-up loading runs; the program has started once frames run
			for (int i = 0; i < 200 && !(display().getCurrent() instanceof MainCanvas && MainCanvas.getInstance().frameSampleCount > 0); i++)
				Thread.sleep(50L);
			firstTopId = ScreenManager.getTopId();
		}
		return MainCanvas.getInstance();
	}

	public static Display display() {
		return Display.getDisplay(MIDletBridge.getCurrentMIDlet());
	}

	/** The frame the program drew last, the canvas's off-screen buffer, as RGB pixels by rows. */
	public static int[] frame(MainCanvas canvas) throws Exception {
		Field buffer = GameCanvas.class.getDeclaredField("offscreenBuffer");
		buffer.setAccessible(true);
		Image image = (Image) buffer.get(canvas);
		int[] pixels = new int[image.getWidth() * image.getHeight()];
		image.getRGB(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
		for (int i = 0; i < pixels.length; i++)
			pixels[i] &= 0xffffff;
		return pixels;
	}

	/** Waits a few frames of the frame loop. */
	public static void frames(int count) throws InterruptedException {
		Thread.sleep(count * (long) GameConfig.panelWidth + 20L);
	}
}
