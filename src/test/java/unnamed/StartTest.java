package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** Start, loading screen, keys, notices, the connect overlay and frame statistics. */
public class StartTest {
	private static MainCanvas canvas;

	@BeforeClass
	public static void start() throws Exception {
		canvas = Host.start();
	}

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
		MainCanvas.loadProgress = 0;
		canvas.setLoadProgress(30);
		Thread loader = (Thread) field("loaderThread").get(canvas);
		assertTrue(loader.isAlive());
		Host.frames(3);
		assertNotNull(field("logoSprite").get(canvas));
		canvas.setLoadProgress(100);
		loader.join(2000L);
		assertNull(field("loaderThread").get(canvas));
		assertNull(field("logoSprite").get(canvas));
	}

	@Test
	public void loadingScreenDrawsBarAndPercentOnBlack() {
		Image image = Image.createImage(MainCanvas.screenWidth, MainCanvas.screenHeight);
		MainCanvas.loadProgress = 50;
		MainCanvas.paintLoadingScreen(canvas, image.getGraphics());
		MainCanvas.loadProgress = 100;
		canvas.releaseLoadingResources();
		int[] row = new int[MainCanvas.screenWidth];
		image.getRGB(row, 0, row.length, 0, 10, row.length, 1);
		assertEquals(0, row[0] & 0xffffff);
		boolean white = false;
		for (int y = MainCanvas.screenHeight - 20; y < MainCanvas.screenHeight - 5 && !white; y++) {
			image.getRGB(row, 0, row.length, 0, y, row.length, 1);
			for (int x = 0; x < row.length; x++)
				white |= (row[x] & 0xffffff) == 0xffffff;
		}
		assertTrue("the label is drawn", white);
	}

	@Test
	public void builtInKeyTableWithoutKeysFile() {
		short[] keys = MainCanvas.loadKeyMap();
		for (int i = 0; i < 19; i++)
			assertEquals(GameConfig.byteTable[i], keys[i]);
	}

	@Test
	public void keyPressReachesTheTopScreenThenIsHeldUntilReleased() throws Exception {
		final int[] seen = new int[2];
		Screen top = new Screen(0, 0, 0, -1) {
			public void onPointer(int keyCode, int inputFlags, int px, int py) {
				if (inputFlags != 0) {
					seen[0] = keyCode;
					seen[1] = inputFlags;
				}
			}
		};
		assertSame(top, ScreenManager.show(50, (byte) 3, top));
		canvas.keyPressed(53);
		Host.frames(3);
		ScreenManager.closeScreen(50);
		assertEquals(GameConfig.byteTable[6], seen[1]);
		assertEquals(4, MainCanvas.screenState % 10);
		canvas.keyReleased(53);
		assertEquals(0, MainCanvas.screenState % 10);
		assertEquals(0, MainCanvas.lastKeyCode);
	}

	@Test
	public void noticesScrollAcrossAndClearTheirColour() throws Exception {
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
		canvas.keyPressed(-4);
		assertEquals(0, MainCanvas.screenState % 10);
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
		InputState input = InputState.getInstance();
		Thread.sleep(2100L);
		// About 1000 / GameConfig.panelWidth frames a second: the loop sleeps for the rest of its budget.
		assertTrue(input.framesPerSecond > 2);
		assertTrue(input.framesPerSecond <= 1000 / GameConfig.panelWidth + 2);
	}
}
