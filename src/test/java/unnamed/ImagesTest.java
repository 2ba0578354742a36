/*
 * Checks drawing code pixel by pixel. Effects, animation clocks, tile markers, game tiles, the
 * on-screen controls and the image builders are drawn onto new images and sampled with rgb. A
 * small test picture with a known colour in each quarter lets assertFrame tell which frame, and
 * which turn of it, landed where. Tests that need the map, the buttons or the canvas size boot the
 * host first. Tests that swap shared static state put it back, either in finally or right after
 * drawing.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class ImagesTest {
	/**
	 * A new mutable image starts all white, so WHITE at a sample point means nothing was drawn
	 * there.
	 */
	static final int WHITE = 0xffffff;

	/**
	 * Reads one pixel and drops its alpha, so colours compare as 0xRRGGBB.
	 */
	static int rgb(Image img, int x, int y) {
		int[] p = new int[1];
		img.getRGB(p, 0, 1, x, y, 1, 1);
		return p[0] & 0xffffff;
	}

	/** The tests' own picture /1000999.png (tile sprite 999): two 16 px frames of four 8 px quarters each. */
	static final int PICTURE = 1000999;
	/**
	 * Per frame, in quarter order q: bit 0 of q is the column and bit 1 the row, so 0 is top-left,
	 * 1 top-right, 2 bottom-left, 3 bottom-right.
	 */
	static final int[][] QUARTERS = { { 0xc00000, 0x00c000, 0x0000c0, 0xc0c000 }, { 0x00c0c0, 0xc000c0, 0x606060, 0x600000 } };

	/** Asserts that frame f of the picture lies at (x, y), turned by transform t (MIDP's Sprite.TRANS_* 0 to 3). */
	static void assertFrame(Image img, int x, int y, int f, int t) {
		// Samples the centre of each 8 px quarter. Bit 1 of t swaps columns (q ^ 1) and bit 0
		// swaps rows (q ^ 2). With t = 2, the top-left sample must show QUARTERS[f][1], the
		// top-right colour.
		for (int q = 0; q < 4; q++)
			assertEquals(QUARTERS[f][q ^ (t >> 1) ^ (t & 1) * 2], rgb(img, x + 4 + (q & 1) * 8, y + 4 + (q >> 1) * 8));
	}

	@Test
	public void effectPlaysOnceAndIsRemovedAfterItsLastFrame() {
		// Id 999 spawns nothing and returns null, while 2020000 spawns an effect.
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
		// After the last frame, red is found at the corners (18, 16) and (41, 39) and white just
		// past them at (42, 39) and (30, 40). So the frame is centred on x 30 and ends on the row
		// above y 40.
		assertEquals(0xff2020, rgb(img, 18, 16));
		assertEquals(0xff2020, rgb(img, 41, 39));
		assertEquals(WHITE, rgb(img, 30, 40));
		assertEquals(WHITE, rgb(img, 42, 39));
		// an effect behind one that ends in a pass still runs in that pass
		layer.spawn(2020000, 0);
		for (int i = 0; i < 6; i++)
			layer.drawAll(img.getGraphics(), 30, 40, false);
		// The first effect ends in the first of the next seven passes. If the second effect were
		// skipped in that pass, it would still be listed after the seventh.
		layer.spawn(2020000, 0);
		for (int i = 0; i < 7; i++)
			layer.drawAll(img.getGraphics(), 30, 40, false);
		assertEquals(0, layer.size());
	}

	@Test
	public void animationClockRunsOnlyWhilePlaying() {
		// load finds nothing for 999, but create still returns an animation that can be drawn.
		// Once started, it stays active for one step and stops on the next.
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
		// Here the clock counts the milliseconds passed in. After 149 + 1 + 99 = 249 it is still
		// active, and one more ends it.
		a.setFrame(4, 50);
		a.setDuration(149);
		a.setDuration(1);
		a.setDuration(99);
		assertTrue(a.isActive());
		a.setDuration(1);
		assertFalse(a.isActive());
		// The step taken while stopped does not count. After the restart, one step still plays and
		// the next ends it.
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
		// TileMarker.sprite is shared static state; the test drives it and restores it in finally.
		Animation saved = TileMarker.sprite;
		try {
			TileMarker marker = new TileMarker();
			marker.tileX = 2;
			marker.tileY = 3;
			GameMap map = GameMap.getInstance();
			Cell cell = map.cellAt(2, 3);
			Image img = Image.createImage(100, 100);
			Graphics g = img.getGraphics();
			// Moves the origin so that the cell's screen point, raised by the cell's height, lands
			// at (50, 50).
			g.translate(50 - map.toScreenX(cell.x), 50 - map.toScreenY(cell.y) + map.heightAt(2, 3));
			marker.paint(g);
			// Before the sprite is started, painting leaves the image white.
			assertEquals(WHITE, rgb(img, 50, 49));
			TileMarker.sprite.setFrame(0, 0);
			TileMarker.sprite.setState(1, true);
			for (int i = 0; i < 6; i++) {
				assertTrue(TileMarker.sprite.isActive());
				marker.paint(g);
			}
			assertFalse(TileMarker.sprite.isActive());
			// Red at (50, 49) and (38, 26) with white at (50, 50) and (37, 49) puts the last frame
			// above the anchor row, left edge at x 38.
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
		// The map view, width and flags are shared; they are saved here and restored in finally.
		int vx = ms.viewX, vy = ms.viewY, mw = ms.mapWidth;
		byte[] flags = ms.tileFlags;
		try {
			ms.viewX = ms.viewY = 0;
			ms.mapWidth = 4;
			// The single byte 2 has only bit 1 set, the bit the comment below ties to cell 1.
			ms.tileFlags = new byte[] { 2 };
			Image img = Image.createImage(160, 100);
			Graphics g = img.getGraphics();
			GameTile tile = new GameTile();
			tile.tileX = 1;
			// cell 1 has its flag set: frame 1 of sprite 999, bottom centre at (48, 32)
			tile.setSprite(999, (byte) 1, (byte) 2);
			tile.drawTile(g);
			// A 16 px frame whose bottom centre is (48, 32) starts at (40, 16). (56, 31) lies just
			// right of it and (40, 32) just below.
			assertFrame(img, 40, 16, 1, 0);
			assertEquals(WHITE, rgb(img, 56, 31));
			assertEquals(WHITE, rgb(img, 40, 32));
			// grid pieces (bit 13, or bit 14 on an id past 32767) sit at the cell's top-left
			tile.tileY = 1;
			tile.setSprite(GameTile.flagMask13 | 2, (byte) 1, (byte) 1);
			tile.drawAt(g, 1);
			tile.tileX = 3;
			tile.setSprite(0xc001, (byte) 1, (byte) 1);
			tile.drawAt(g, 0);
			// Tile 1's centre at x 48 gives 32 px cells. Cell (1, 1) spans 32 to 63 on both axes,
			// cell (3, 1) starts at x 96, and y 64 is the row below it.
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
		// a toggle's caps are whole frames, the right one mirrored; its middle repeats the frame from x 11
		ButtonImage toggle = GameUtil.buttons[10];
		GameUtil.buttons[10] = new ButtonImage(PICTURE);
		GameUtil.drawToggle(g, 0, 0, 100, 10, true);
		GameUtil.buttons[10] = toggle;
		// Left cap: frame 1 as is at x 0. Right cap: frame 1 mirrored (transform 2) at x 86.
		// Column 11 lies in the right quarters, so the middle at x 50 shows QUARTERS[1][1] at y 4
		// and QUARTERS[1][3] at y 12.
		assertFrame(img, 0, 0, 1, 0);
		assertFrame(img, 86, 0, 1, 2);
		assertEquals(QUARTERS[1][1], rgb(img, 50, 4));
		assertEquals(QUARTERS[1][3], rgb(img, 50, 12));
		assertEquals(WHITE, rgb(img, 102, 5));
		GameUtil.drawTitleBar(g, "A", 0, 30, w, 0, 0);
		// The bar colour reaches both ends and 23 rows down. A centred piece 118 px wide shows
		// 0xa08020 one pixel inside its left edge.
		assertEquals(0x603010, rgb(img, 1, 31));
		assertEquals(0x603010, rgb(img, w - 2, 53));
		assertEquals(0xa08020, rgb(img, (w - 118) / 2 + 1, 31));
		GameUtil.drawArrows(g, c, h - 22);
		GameUtil.drawSideButtons(g, 0, 0, 0, 0);
		// Each hit test is checked at the same point that is then sampled, so the drawn buttons
		// and the touch areas must line up. The centre between the two buttons is neither hit nor
		// drawn.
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
		// the ring is one quarter drawn four times, each turned by its transform; then the knob
		ButtonImage ring = GameUtil.buttons[6], knob = GameUtil.buttons[0];
		GameUtil.buttons[6] = new ButtonImage(PICTURE);
		GameUtil.buttons[6].setFrame(1);
		GameUtil.buttons[0] = new ButtonImage(PICTURE);
		GameUtil.drawJoystick(g);
		GameUtil.buttons[6] = ring;
		GameUtil.buttons[0] = knob;
		// s[0], s[1] is the ring's centre and s[2] its 60 px half size. The quarters sit around
		// the centre: top-left as is, bottom-left flipped top to bottom (t 1), top-right flipped
		// sideways (t 2), bottom-right both (t 3). s[4], s[5] is where the knob's frame 0 starts.
		int[] s = GameUtil.sliderBounds;
		assertEquals(60, s[2]);
		assertFrame(img, s[0] - 60, s[1] - 60, 1, 0);
		assertFrame(img, s[0] - 60, s[1], 1, 1);
		assertFrame(img, s[0], s[1], 1, 3);
		assertFrame(img, s[0], s[1] - 60, 1, 2);
		assertFrame(img, s[4], s[5], 0, 0);
		GameUtil.drawScrollbar(g, 1, 40, 100);
		assertEquals(0xf0f060, rgb(img, (w - 18) / 2, 67));
		assertEquals(0xf0f060, rgb(img, (w - 18) / 2 + 17, 88));
		GameUtil.drawPanel(g, 10, 120, 16, 60);
		// These are ScrollBar.draw's thumb and track colours: the thumb reaches x 39, and the
		// track runs from x 40 to at least (69, 119).
		assertEquals(11318711, rgb(img, 39, 115));
		assertEquals(3948871, rgb(img, 40, 115));
		assertEquals(3948871, rgb(img, 69, 119));

		img = Image.createImage(w, h);
		g = img.getGraphics();
		// a widget steps to its next frame each time it is drawn, wrapping at the end
		Widget spinner = new Widget(PICTURE, 2);
		// Centred on (30, 150), a 16 px frame starts at (22, 142). After drawing frame 1, the next
		// is (1 + 1) % 2 = 0, which the call passing -1 draws.
		GameUtil.drawWidget(spinner, 1, 30, 150, g);
		assertFrame(img, 22, 142, 1, 0);
		GameUtil.drawWidget(spinner, -1, 30, 150, g);
		assertFrame(img, 22, 142, 0, 0);
		assertEquals(WHITE, rgb(img, 38, 150));
		GameUtil.drawButton(GameUtil.buttons[7], 1, 60, 150, g);
		assertEquals(0xf08020, rgb(img, 79, 169));
		GameUtil.drawTexturedBar(g, 100, 140, 20, 10, 20, 0);
		GameUtil.drawGlowButton(g, 100, 160, 0, 0, w, h, 10);
		// Only checks that each bar drew something at a point inside it.
		assertTrue(rgb(img, 110, 145) != WHITE && rgb(img, 110, 170) != WHITE);
	}

	@Test
	public void imageHelpersBuildTheirPixels() {
		Image src = Image.createRGBImage(new int[] { 0xff000001, 0xff000002, 0xff000003, 0xff000004 }, 2, 2, false);
		// Each source pixel becomes a 2 x 2 block. (1, 1) comes from source (0, 0) = 1, (2, 0)
		// from (1, 0) = 2, and (3, 3) from (1, 1) = 4.
		Image big = GameUtil.scaleImage(src, 4, 4);
		assertEquals(1, rgb(big, 1, 1));
		assertEquals(2, rgb(big, 2, 0));
		assertEquals(4, rgb(big, 3, 3));
		// Weight 1 of 2 gives the halfway colour, 255 / 2 = 0x7f in red. Weight 0 gives back the
		// first colour unchanged.
		assertEquals(0x7f0000, GameUtil.blendColor(0, 0xff0000, 1, 2));
		assertEquals(0x123456, GameUtil.blendColor(0x123456, 0xff0000, 0, 2));
		// GameUtil.backgroundImage is kept as it was around the createBitMask call.
		Image saved = GameUtil.backgroundImage;
		Image mask = GameUtil.createBitMask(new byte[] { 1, 0 }, 4, 3, 0);
		GameUtil.backgroundImage = saved;
		int[] p = new int[2];
		mask.getRGB(p, 0, 2, 1, 1, 2, 1);
		assertEquals(0xff000000, p[0]);
		assertEquals(0xffaaaaaa, p[1]);
		int[] round = new int[100];
		GameUtil.createRoundImage(10, 10, 0xff0000).getRGB(round, 0, 10, 0, 0, 10, 10);
		// Pixels are read row by row, so index 0 is the top-left corner and 99 the bottom-right
		// one (9 * 10 + 9).
		assertEquals(0, round[0]);
		assertEquals(0xffff0000, round[99]);
		int[] glow = new int[100];
		GameUtil.createGlowImage(10, 10, 0x00ff00).getRGB(glow, 0, 10, 0, 0, 10, 10);
		assertEquals(0xff00ff00, glow[0]);
		// Alpha is the top byte, taken unsigned with >>>. The glow is opaque at the top-left and
		// nearly clear at the bottom-right.
		assertTrue((glow[99] >>> 24) < 0x40);
	}
}
