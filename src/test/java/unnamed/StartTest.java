/*
 * Tests, with JUnit 4, one MainCanvas started once by Host.start and shared by every test. They
 * check its wiring, the loading screen and its loader thread, key delivery to the top screen,
 * scrolling notices, the connect overlay and the per-second frame report. Private members of
 * MainCanvas are reached by reflection through field(), so renaming those fields breaks these
 * tests. The canvas and the static state of MainCanvas, Game and ScreenManager carry over between
 * tests. For that reason, several tests reset loadProgress first and close the screens they open.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.ImagesTest.rgb;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** Start, loading screen, keys, notices, the connect overlay and frame statistics. */
public class StartTest {
	/**
	 * Set once in start() before any test runs.
	 */
	private static MainCanvas canvas;

	@BeforeClass
	public static void start() throws Exception {
		canvas = Host.start();
	}

	/**
	 * Makes a declared, possibly private, field of MainCanvas accessible. Static fields are then
	 * read or set with a null target, and instance fields with the canvas.
	 */
	private static Field field(String name) throws Exception {
		Field f = MainCanvas.class.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	@Test
	public void startsFullScreenWiredOnTheFirstScreen() {
		assertSame(canvas, Host.display().getCurrent());
		assertEquals(canvas.getHeight(), MainCanvas.screenHeight);
		assertSame(Engine.getInstance(), PageLoader.getInstance().engine);
		assertSame(Renderer.getInstance(), Engine.getInstance().renderer);
		assertSame(InputState.getInstance(), Renderer.getInstance().inputState);
		assertEquals(2, Host.firstTopId);
		assertNotNull(Game.settings);
	}

	@Test
	public void loadingScreenRunsUntilFullThenReleasesItsImages() throws Exception {
		// Reset because another test may have left progress at 100. At 30% the loader thread must
		// still be alive.
		MainCanvas.loadProgress = 0;
		canvas.setLoadProgress(30);
		Thread loader = (Thread) field("loaderThread").get(canvas);
		assertTrue(loader.isAlive());
		Host.frames(3);
		assertNotNull(field("logoSprite").get(canvas));
		canvas.setLoadProgress(100);
		// Waits at most 2 s for the loader to end after 100%. After that, the thread reference and
		// the logo sprite must both be cleared.
		loader.join(2000L);
		assertNull(field("loaderThread").get(canvas));
		assertNull(field("logoSprite").get(canvas));
	}

	@Test
	public void loadingScreenIsOnTheDisplayWhileStartUpLoadingRuns() throws Exception {
		Display display = Host.display();
		// Puts an empty Form on the display to take the canvas off it. The loop polls because
		// Display.setCurrent may take effect later.
		display.setCurrent(new Form(""));
		while (display.getCurrent() == canvas)
			Thread.sleep(10L);
		MainCanvas.loadProgress = 0;
		Thread loading = new Thread() {
			public void run() {
				Bootstrap.init(true);
			}
		};
		loading.start();
		// the progress is read before the displayable: once loading has begun, the canvas is current
		for (int progress = 0; progress < 100; Thread.sleep(1L)) {
			progress = MainCanvas.loadProgress;
			if (progress != 0)
				assertSame(canvas, display.getCurrent());
		}
		loading.join();
	}

	@Test
	public void loadingScreenDrawsTheBarToItsProgressAndThePercent() {
		// barX centres the 240 px bar; with w = 320, barX = 40, so at 50% the fill edge is at 160.
		int w = MainCanvas.screenWidth, h = MainCanvas.screenHeight, barX = (w - 240) / 2;
		Image image = Image.createImage(w, h);
		// 50%: 120 px of the 240 px bar are filled, and the 26 px cap is centred on the fill's edge
		MainCanvas.loadProgress = 50;
		MainCanvas.paintLoadingScreen(canvas, image.getGraphics());
		canvas.releaseLoadingResources();
		int edge = barX + 120;
		// The 26 px cap covers edge-13 to edge+12. One pixel left of it is green fill, and one
		// pixel right is unfilled black.
		assertEquals(0x30a030, rgb(image, edge - 14, h - 1));
		assertEquals(0xe0c020, rgb(image, edge - 13, h - 1));
		assertEquals(0xe0c020, rgb(image, edge + 12, h - 1));
		assertEquals(0, rgb(image, edge + 13, h - 1));
		// the label's pixels are those of "Đang tải 50%" drawn alone in white on black
		String label = "Đang tải 50%";
		Image alone = Image.createImage(w, h);
		Graphics g = alone.getGraphics();
		g.setColor(0);
		g.fillRect(0, 0, w, h);
		g.setColor(0xffffff);
		// Shift binds looser than minus, so x is (w - width) / 2, which centres the label. Anchor
		// 0 means top-left.
		g.drawString(label, w - GameConfig.font.stringWidth(label) >> 1, h - 20, 0);
		// Only whiteness is compared, over one font height of rows. Bar colours in those rows
		// therefore only matter if they are white.
		for (int y = h - 20; y < h - 20 + GameConfig.fontHeight; y++)
			for (int x = 0; x < w; x++)
				assertEquals(rgb(alone, x, y) == 0xffffff, rgb(image, x, y) == 0xffffff);
		// 95%: no cap; the logo is drawn again after its images were released
		MainCanvas.loadProgress = 95;
		MainCanvas.paintLoadingScreen(canvas, image.getGraphics());
		MainCanvas.loadProgress = 100;
		canvas.releaseLoadingResources();
		assertEquals(0x30a030, rgb(image, w - 1, h - 1));
		assertEquals(0x2040a0, rgb(image, (w - 96) / 2 + 1, 41));
	}

	@Test
	public void keyPressReachesTheTopScreenThenIsHeldUntilReleased() throws Exception {
		final int[] seen = new int[2];
		// Records the key code and flags only when flags are nonzero; only the flags are asserted.
		Screen top = new Screen(0, 0, 0, -1) {
			public void onPointer(int keyCode, int inputFlags, int px, int py) {
				if (inputFlags != 0) {
					seen[0] = keyCode;
					seen[1] = inputFlags;
				}
			}
		};
		assertSame(top, ScreenManager.show(50, (byte) 3, top));
		// 53 is the MIDP code for the 5 key.
		canvas.keyPressed(53);
		Host.frames(3);
		ScreenManager.closeScreen(50);
		assertEquals(GameConfig.keyCodes[6], seen[1]);
		// The units digit of screenState holds key state: 4 while held, 0 after release.
		assertEquals(4, MainCanvas.screenState % 10);
		canvas.keyReleased(53);
		assertEquals(0, MainCanvas.screenState % 10);
		assertEquals(0, MainCanvas.lastKeyCode);
	}

	@Test
	public void noticesScrollAcrossAndClearTheirColour() throws Exception {
		// The colour is set so its reset to 0 shows the notice ended. The loop waits at most 200 ×
		// 50 ms = 10 s.
		Game.colorIndex = 0xff00ff;
		Game.midMessage = "Xin chào";
		Host.frames(2);
		assertNotNull(Game.midMessage);
		for (int i = 0; i < 200 && Game.midMessage != null; i++)
			Thread.sleep(50L);
		assertNull(Game.midMessage);
		assertEquals(0, Game.colorIndex);
	}

	@Test
	public void connectOverlayBlocksInputAndTimesOut() throws Exception {
		MainCanvas.startConnectWait(true, false);
		// Key -4 must leave screenState's units digit at 0 while the connect wait is pending.
		canvas.keyPressed(-4);
		assertEquals(0, MainCanvas.screenState % 10);
		// Backdating the start by 4001 ms expires the pending wait. The waiting state below needs
		// 60001 ms and leaves screen 1 open.
		field("connectStartTime").setLong(null, System.currentTimeMillis() - 4001L);
		Host.frames(2);
		assertFalse(field("connectPending").getBoolean(null));

		MainCanvas.startConnectWait(false, true);
		Host.frames(2);
		assertTrue(field("connectWaiting").getBoolean(null));
		field("connectStartTime").setLong(null, System.currentTimeMillis() - 60001L);
		Host.frames(2);
		assertFalse(field("connectWaiting").getBoolean(null));
		assertNotNull(ScreenManager.findScreen(1));
		ScreenManager.closeScreen(1);
	}

	@Test
	public void frameStatisticsAreCountedEverySecond() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// Captures stdout for 1.5 s, long enough for at least one per-second report.
		System.setOut(new PrintStream(log, true));
		try {
			Thread.sleep(1500L);
		} finally {
			System.setOut(out);
		}
		// "FPS:n idle:...": about 1000 / GameConfig.panelWidth frames a second, as the loop sleeps
		// for the rest of its budget
		String report = log.toString();
		// Keeps the text after the first "FPS:" and parses the number up to the next space.
		report = report.substring(report.indexOf("FPS:") + 4);
		int frames = Integer.parseInt(report.substring(0, report.indexOf(' ')));
		assertTrue(frames > 2);
		assertTrue(frames <= 1000 / GameConfig.panelWidth + 2);
	}
}
