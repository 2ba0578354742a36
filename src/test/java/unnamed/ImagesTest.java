package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class ImagesTest {
	static final int WHITE = 0xffffff;

	static int rgb(Image img, int x, int y) {
		int[] p = new int[1];
		img.getRGB(p, 0, 1, x, y, 1, 1);
		return p[0] & 0xffffff;
	}

	@Test
	public void loadingScreenDrawsBarInThreePartsAndLogoAgainAfterRelease() throws Exception {
		MainCanvas canvas = Host.start();
		int w = MainCanvas.screenWidth, h = MainCanvas.screenHeight, barX = (w - 240) / 2;
		int saved = MainCanvas.loadProgress;
		Image img = Image.createImage(w, h);
		try {
			for (int pass = 0; pass < 2; pass++) {
				// 50%: fill to 120, the cap centred on its edge, black past it; 95%: fill only
				MainCanvas.loadProgress = pass == 0 ? 50 : 95;
				MainCanvas.paintLoadingScreen(canvas, img.getGraphics());
				assertEquals(0x2040a0, rgb(img, (w - 96) / 2 + 1, 41));
				assertEquals(0x30a030, rgb(img, barX + 41, h - 1));
				assertEquals(pass == 0 ? 0xe0c020 : 0x30a030, rgb(img, barX + 125, h - 1));
				assertEquals(pass == 0 ? 0 : 0x30a030, rgb(img, barX + 200, h - 1));
				canvas.releaseLoadingResources();
			}
		} finally {
			MainCanvas.loadProgress = saved;
		}
	}

	@Test
	public void effectPlaysOnceAndIsRemovedAfterItsLastFrame() {
		EffectLayer layer = new EffectLayer();
		assertNull(layer.spawn(999, 0));
		assertNotNull(layer.spawn(2020000, 0));
		Image img = Image.createImage(60, 60);
		// six square frames: six passes keep it, the seventh draws the last frame and drops it
		for (int i = 0; i < 6; i++) {
			layer.drawAll(img.getGraphics(), 30, 40, false);
			assertEquals(1, layer.size());
		}
		layer.drawAll(img.getGraphics(), 30, 40, false);
		assertEquals(0, layer.size());
		assertEquals(0xff2020, rgb(img, 18, 16));
		assertEquals(0xff2020, rgb(img, 41, 39));
		assertEquals(WHITE, rgb(img, 30, 40));
		assertEquals(WHITE, rgb(img, 42, 39));
	}

	@Test
	public void animationClockRunsOnlyWhilePlaying() {
		assertNull(Animation.load(999, 0));
		Animation none = Animation.create(999, 2);
		none.draw(0, 0, Image.createImage(4, 4).getGraphics());
		none.setState(1, true);
		none.setDuration(-1);
		assertTrue(none.isActive());
		none.setDuration(-1);
		assertFalse(none.isActive());

		Animation a = Animation.create(2020000, 6);
		a.setDuration(1000);
		a.setState(1, true);
		for (int i = 0; i < 5; i++)
			a.setDuration(-1);
		assertTrue(a.isActive());
		a.setFrame(4, 50);
		a.setDuration(149);
		a.setDuration(1);
		a.setDuration(99);
		assertTrue(a.isActive());
		a.setDuration(1);
		assertFalse(a.isActive());
		a.setFrame(4, 0);
		a.setDuration(-1);
		a.setState(1, true);
		a.setDuration(-1);
		assertTrue(a.isActive());
		a.setDuration(-1);
		assertFalse(a.isActive());
	}

	@Test
	public void tileMarkerPaintsAtItsCellWhileActive() throws Exception {
		Host.start();
		Animation saved = TileMarker.sprite;
		try {
			TileMarker marker = new TileMarker();
			marker.tileX = 2;
			marker.tileY = 3;
			GameMap map = GameMap.getInstance();
			Cell cell = map.cellAt(2, 3);
			Image img = Image.createImage(100, 100);
			Graphics g = img.getGraphics();
			g.translate(50 - map.toScreenX(cell.x), 50 - map.toScreenY(cell.y) + map.heightAt(2, 3));
			marker.paint(g);
			assertEquals(WHITE, rgb(img, 50, 49));
			TileMarker.sprite.setFrame(0, 0);
			TileMarker.sprite.setState(1, true);
			for (int i = 0; i < 6; i++) {
				assertTrue(TileMarker.sprite.isActive());
				marker.paint(g);
			}
			assertFalse(TileMarker.sprite.isActive());
			assertEquals(0xff2020, rgb(img, 50, 49));
			assertEquals(0xff2020, rgb(img, 38, 26));
			assertEquals(WHITE, rgb(img, 50, 50));
			assertEquals(WHITE, rgb(img, 37, 49));
		} finally {
			TileMarker.sprite = saved;
		}
	}

	@Test
	public void gameTileDrawsItsFrameFromTheCellAnchor() throws Exception {
		Host.start();
		MapState ms = MapState.getInstance();
		int vx = ms.viewX, vy = ms.viewY, mw = ms.mapWidth;
		byte[] flags = ms.tileFlags;
		try {
			ms.viewX = ms.viewY = 0;
			ms.mapWidth = 4;
			ms.tileFlags = new byte[] { 2 };
			Image img = Image.createImage(160, 100);
			Graphics g = img.getGraphics();
			GameTile tile = new GameTile();
			tile.tileX = 1;
			// cell 1 has its flag set: frame 1 of a 1x2 sprite, bottom centre at (48, 32)
			tile.setSprite(3, (byte) 1, (byte) 2);
			tile.drawTile(g);
			assertEquals(0x206020, rgb(img, 32, 31));
			assertEquals(0x206020, rgb(img, 63, 0));
			assertEquals(WHITE, rgb(img, 64, 31));
			assertEquals(WHITE, rgb(img, 32, 32));
			// grid pieces (bit 13, or bit 14 on an id past 32767) sit at the cell's top-left
			tile.tileY = 1;
			tile.setSprite(GameTile.flagMask13 | 2, (byte) 1, (byte) 1);
			tile.drawAt(g, 1);
			tile.tileX = 3;
			tile.setSprite(0xc001, (byte) 1, (byte) 1);
			tile.drawAt(g, 0);
			assertEquals(0x3060a0, rgb(img, 32, 32));
			assertEquals(0x3060a0, rgb(img, 63, 63));
			assertEquals(0x807050, rgb(img, 96, 32));
			assertEquals(WHITE, rgb(img, 96, 64));
		} finally {
			ms.viewX = vx;
			ms.viewY = vy;
			ms.mapWidth = mw;
			ms.tileFlags = flags;
		}
	}

	@Test
	public void drawingHelpersDrawWhereTheHitTestsLook() throws Exception {
		Host.start();
		int w = MainCanvas.screenWidth, h = MainCanvas.screenHeight, c = w / 2;
		Image img = Image.createImage(w, h);
		Graphics g = img.getGraphics();
		GameUtil.drawToggle(g, 0, 0, 100, 10, true);
		assertEquals(0x705030, rgb(img, 0, 5));
		assertEquals(0x705030, rgb(img, 50, 25));
		assertEquals(0x705030, rgb(img, 101, 5));
		assertEquals(WHITE, rgb(img, 102, 5));
		GameUtil.drawTitleBar(g, "A", 0, 30, w, 0, 0);
		assertEquals(0x603010, rgb(img, 1, 31));
		assertEquals(0x603010, rgb(img, w - 2, 53));
		assertEquals(0xa08020, rgb(img, (w - 118) / 2 + 1, 31));
		GameUtil.drawArrows(g, c, h - 22);
		GameUtil.drawSideButtons(g, 0, 0, 0, 0);
		assertTrue(GameUtil.hitLeftButton(c - 20, h - 12));
		assertEquals(0xf08020, rgb(img, c - 20, h - 12));
		assertTrue(GameUtil.hitRightButton(c + 20, h - 12));
		assertEquals(0xf08020, rgb(img, c + 20, h - 12));
		assertFalse(GameUtil.hitRightButton(c, h - 12));
		assertEquals(WHITE, rgb(img, c, h - 12));
		assertTrue(GameUtil.hitCenterButton(w - 14, h - 162, 48, 40));
		assertEquals(0x902090, rgb(img, w - 14, h - 162));
		assertTrue(GameUtil.hitBottomButton(w - 50, h - 110, 48, 40));
		assertEquals(0x209090, rgb(img, w - 50, h - 110));

		img = Image.createImage(w, h);
		g = img.getGraphics();
		GameUtil.drawJoystick(g);
		int[] s = GameUtil.sliderBounds;
		assertEquals(60, s[2]);
		int[][] ring = { { -55, -55 }, { -55, 55 }, { 55, 55 }, { 55, -55 } };
		// the stick's placeholders are see-through, so the map shows under them
		int ringColour = rgb(img, s[0] - 55, s[1] - 55);
		assertTrue(ringColour != WHITE);
		for (int i = 1; i < 4; i++)
			assertEquals(ringColour, rgb(img, s[0] + ring[i][0], s[1] + ring[i][1]));
		assertTrue(rgb(img, s[4] + 26, s[5] + 26) != ringColour);
		GameUtil.drawScrollbar(g, 1, 40, 100);
		assertEquals(0xf0f060, rgb(img, (w - 18) / 2, 67));
		assertEquals(0xf0f060, rgb(img, (w - 18) / 2 + 17, 88));
		GameUtil.drawPanel(g, 10, 120, 16, 60);
		assertEquals(11318711, rgb(img, 39, 115));
		assertEquals(3948871, rgb(img, 40, 115));
		assertEquals(3948871, rgb(img, 69, 119));

		img = Image.createImage(w, h);
		g = img.getGraphics();
		Widget spinner = new Widget(6400000, 8);
		GameUtil.drawWidget(spinner, 7, 30, 150, g);
		GameUtil.drawWidget(spinner, -1, 30, 150, g);
		GameUtil.drawButton(GameUtil.buttons[7], 1, 60, 150, g);
		assertEquals(0xe0e0e0, rgb(img, 22, 142));
		assertEquals(0xe0e0e0, rgb(img, 37, 157));
		assertEquals(WHITE, rgb(img, 38, 150));
		assertEquals(0xf08020, rgb(img, 79, 169));
		GameUtil.drawTexturedBar(g, 100, 140, 20, 10, 20, 0);
		GameUtil.drawGlowButton(g, 100, 160, 0, 0, w, h, 10);
		assertTrue(rgb(img, 110, 145) != WHITE && rgb(img, 110, 170) != WHITE);
	}

	@Test
	public void imageHelpersBuildTheirPixels() {
		Image src = Image.createRGBImage(new int[] { 0xff000001, 0xff000002, 0xff000003, 0xff000004 }, 2, 2, false);
		Image big = GameUtil.scaleImage(src, 4, 4);
		assertEquals(1, rgb(big, 1, 1));
		assertEquals(2, rgb(big, 2, 0));
		assertEquals(4, rgb(big, 3, 3));
		assertEquals(0x7f0000, GameUtil.blendColor(0, 0xff0000, 1, 2));
		assertEquals(0x123456, GameUtil.blendColor(0x123456, 0xff0000, 0, 2));
		Image saved = GameUtil.backgroundImage;
		Image mask = GameUtil.createBitMask(new byte[] { 1, 0 }, 4, 3, 0);
		GameUtil.backgroundImage = saved;
		int[] p = new int[2];
		mask.getRGB(p, 0, 2, 1, 1, 2, 1);
		assertEquals(0xff000000, p[0]);
		assertEquals(0xffaaaaaa, p[1]);
		int[] round = new int[100];
		GameUtil.createRoundImage(10, 10, 0xff0000).getRGB(round, 0, 10, 0, 0, 10, 10);
		assertEquals(0, round[0]);
		assertEquals(0xffff0000, round[99]);
		int[] glow = new int[100];
		GameUtil.createGlowImage(10, 10, 0x00ff00).getRGB(glow, 0, 10, 0, 0, 10, 10);
		assertEquals(0xff00ff00, glow[0]);
		assertTrue((glow[99] >>> 24) < 0x40);
	}
}
