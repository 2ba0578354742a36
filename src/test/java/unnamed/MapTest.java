/*
 * Drives the map and the hero through the real canvas that Host.start() returns. The tests cover
 * walking along planned paths, the pending-move queue, floating messages, the radar, the stats
 * line and item use. The @Before step enters the world once, by tapping widget 2003 of screen 2
 * and waiting for screen 3, or reshows screen 3 if it is missing. It then clears the hero's walk,
 * queue, lock and popup 50 and puts him on cell (3, 3). Game state lives in GameData, Player
 * statics and the HUD singleton and is shared between tests, which is why every test goes through
 * that reset. The helpers place, tap and key turn cells and key codes into canvas input, and
 * Host.frames lets the frame loop run between checks.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class MapTest {
	/**
	 * Every pointer and key event in these tests goes through this canvas.
	 */
	private MainCanvas canvas;
	/**
	 * GameData.hero cast to Player; tests read and set its path, cursor and target fields
	 * directly.
	 */
	private Player hero;

	@Before
	public void enter() throws Exception {
		canvas = Host.start();
		// GameData.hero stays set across tests, so only the first test walks through the entry
		// screen; later ones only make sure screen 3, the HUD, is open.
		if (GameData.hero == null) {
			// a user enters the world with the first screen's "Vào thế giới"
			Widget2 enter = ScreenManager.findScreen(2).getWidget(2003);
			canvas.pointerPressed(enter.getCenterX(), enter.getCenterY());
			canvas.pointerReleased(enter.getCenterX(), enter.getCenterY());
			// Waits at most 100 frames for screen 3 to reach the top; the two extra frames give it
			// time to run before the hero is read.
			for (int i = 0; i < 100 && ScreenManager.getTopId() != 3; i++)
				Host.frames(1);
			Host.frames(2);
		} else if (ScreenManager.findScreen(3) == null)
			ScreenManager.show(3, (byte) 2, Hud.getInstance());
		hero = (Player) GameData.hero;
		Hud.getInstance().setVisible(true);
		// Undoes what an earlier test may have left behind: a walk in progress, queued moves, the
		// movement lock and popup 50.
		hero.stopWalking(false);
		hero.pendingMoves = null;
		Player.isLocked = false;
		ScreenManager.closeScreen(50);
		place(3, 3);
	}

	/**
	 * Puts the hero on a cell at once, without walking: onMove gets the cell, the target is set to
	 * the same cell, and the view is centred on the cell's centre point before MapState.update()
	 * runs on it.
	 */
	private void place(int x, int y) {
		hero.onMove(x, y);
		hero.targetX = x;
		hero.targetY = y;
		Cell centre = GameMap.getInstance().cellAt(x, y);
		hero.viewX = centre.x;
		hero.viewY = centre.y;
		MapState.getInstance().update();
	}

	/** Presses and releases the pointer on a cell of the map. */
	private void tap(int cellX, int cellY) {
		// Converts the cell's map centre to screen pixels through the map's current view, so the
		// tap lands on the cell wherever the view has scrolled.
		Cell centre = GameMap.getInstance().cellAt(cellX, cellY);
		int x = GameMap.getInstance().toScreenX(centre.x);
		int y = GameMap.getInstance().toScreenY(centre.y);
		canvas.pointerPressed(x, y);
		canvas.pointerReleased(x, y);
	}

	@Test
	public void tapOnAFreeCellWalksThereCellByCell() throws Exception {
		// the wall in row 28 (x 5 to 19) stands between: the shortest way goes round its left end
		place(6, 27);
		// The turn count is read first so the walk can be checked by the difference.
		int turns = MapScreen.turnCount;
		tap(6, 29);
		int x = 6, y = 27, steps = 0;
		// Polls every 5 ms for up to 10 s until the hero is on (6, 29) with no path nodes left;
		// each change of cursor counts as one step.
		for (long end = System.currentTimeMillis() + 10000L; (x != 6 || y != 29 || hero.pathNodes != null)
				&& System.currentTimeMillis() < end; Thread.sleep(5L)) {
			if (hero.cursorX != x || hero.cursorY != y) {
				if (steps++ == 0)
					assertTrue(Hud.getInstance().isPathActive());
				// Each step moves exactly one cell along one axis, and none lands on a blocked
				// cell.
				assertEquals(1, Math.abs(hero.cursorX - x) + Math.abs(hero.cursorY - y));
				x = hero.cursorX;
				y = hero.cursorY;
				assertFalse(GameMap.getInstance().isBlocked((byte) 0, x, y));
			}
		}
		// Round the wall's left end the six steps are (5, 27), (4, 27), (4, 28), (4, 29), (5, 29),
		// (6, 29), and each adds one to MapScreen.turnCount.
		assertEquals(6, steps);
		assertEquals(turns + 6, MapScreen.turnCount);
		assertNull(hero.pathNodes);
		// One more frame lets the HUD see the finished path and clear its path flag.
		Host.frames(1);
		assertFalse(Hud.getInstance().isPathActive());
		assertEquals(0, hero.pathLength);
		assertFalse(Player.isMoving);
		assertSame(hero, GameMap.getInstance().unitAt(6, 29));
		// message 76 pops up on arrival and takes the keys until it closes
		assertTrue(ScreenManager.closeScreen(50));
		// a key while the bar still shows, the walked path's length reset, moves the hero
		Hud.getInstance().setPathActive(true);
		// handleKey reports the key as taken; the same key sent through the canvas then moves the
		// target from x 6 to 5.
		assertTrue(hero.handleKey(GameConfig.keyCodes[2]));
		key(GameConfig.keyCodes[2]);
		assertEquals(5, hero.targetX);
	}

	/**
	 * Presses and releases a key, then runs two frames so the game reacts before the test reads
	 * any state.
	 */
	private void key(int code) throws Exception {
		canvas.keyPressed(code);
		canvas.keyReleased(code);
		Host.frames(2);
	}

	@Test
	public void blockedCellsPullBackAndEventsSnap() throws Exception {
		// The target lands on a free cell within Manhattan distance 2 of (9, 7), and a path is
		// still planned to it.
		hero.moveCursor(9, 7, true);
		assertFalse(GameMap.getInstance().isBlocked((byte) 0, hero.targetX, hero.targetY));
		assertTrue(Math.abs(hero.targetX - 9) + Math.abs(hero.targetY - 7) <= 2);
		assertNotNull(hero.pathNodes);
		hero.stopWalking(false);
		// Aiming at (6, 10) snaps the target to (5, 12) and makes quest 7 the hero's current
		// target.
		hero.moveCursor(6, 10, true);
		assertEquals(5, hero.targetX);
		assertEquals(12, hero.targetY);
		assertSame(GameData.getQuest(7), hero.currentTarget);
		hero.stopWalking(false);
		// event 8 has field 7 set, so it does not capture the destination
		hero.moveCursor(11, 4, true);
		assertEquals(11, hero.targetX);
		assertEquals(4, hero.targetY);
	}

	@Test
	public void movesByAreaAndStops() throws Exception {
		int cell = GameMap.getInstance().currentCell;
		// In the current area tryMoveTo returns false yet starts a walk, which shows in the HUD's
		// path flag; stopWalking(true) clears both the path nodes and the flag.
		assertFalse(hero.tryMoveTo(cell, 6, 3, -1));
		assertTrue(Hud.getInstance().isPathActive());
		assertTrue(hero.canLeave(true));
		assertTrue(hero.stopWalking(true));
		assertNull(hero.pathNodes);
		assertFalse(Hud.getInstance().isPathActive());
		// tryPlanPath refuses another area, the cell (0, 0), the hero's own cell (3, 3), and any
		// cell at all while Player.isLocked is set.
		assertFalse(hero.tryPlanPath(cell + 100, 6, 3));
		assertFalse(hero.tryPlanPath(cell, 0, 0));
		assertFalse(hero.tryPlanPath(cell, 3, 3));
		Player.isLocked = true;
		assertFalse(hero.tryPlanPath(cell, 6, 3));
		Player.isLocked = false;
		// Key code 3 moves the target to x 4 and the value 7 moves it to y 12, while 0 is refused.
		assertTrue(hero.tryMoveToCell(GameConfig.keyCodes[3]));
		assertEquals(4, hero.targetX);
		assertTrue(hero.tryMoveToCell(7));
		assertEquals(12, hero.targetY);
		assertFalse(hero.tryMoveToCell(0));
		// updateTarget(true) puts the target back on the cursor.
		assertTrue(hero.updateTarget(false));
		assertTrue(hero.updateTarget(true));
		assertEquals(hero.cursorX, hero.targetX);
	}

	/**
	 * Builds one queue entry in the form the hero's pending moves hold: area cell, x, y and a
	 * flag, each wrapped as an IntValue.
	 */
	private Value[] move(int cell, int x, int y, int flag) {
		return new Value[] { new IntValue(cell), new IntValue(x), new IntValue(y), new IntValue(flag) };
	}

	@Test
	public void pendingMovesContinueOrAreAbandoned() throws Exception {
		int cell = GameMap.getInstance().currentCell;
		// the frame loop's world tick works the queue too: it is held (the HUD hidden) while the
		// test calls the hero's hooks itself
		Hud.getInstance().setVisible(false);
		hero.pendingMoves = new Vector();
		hero.pendingMoves.addElement(move(cell, 3, 5, 0));
		hero.pendingMoves.addElement(move(cell, 6, 5, 0));
		// The head (3, 5) is taken off the queue and becomes the target, leaving one entry.
		hero.advancePendingMove();
		assertEquals(1, hero.pendingMoves.size());
		assertEquals(5, hero.targetY);
		// the HUD goes on with the queue in this area until it is empty
		Hud.getInstance().setVisible(true);
		// Forty frames let the hero walk to (3, 5) and on to (6, 5); once done, the queue is null
		// rather than empty.
		Host.frames(40);
		assertEquals(6, hero.cursorX);
		assertEquals(5, hero.cursorY);
		assertNull(hero.pendingMoves);
		assertFalse(Hud.getInstance().isPathActive());
		Hud.getInstance().setVisible(false);
		hero.pendingMoves = new Vector();
		hero.pendingMoves.addElement(move(cell, 9, 7, 0));
		// Advancing a queue of one entry leaves it null.
		hero.advancePendingMove();
		assertNull(hero.pendingMoves);
		// a queue the hero is not on the head of is dropped when a path ends
		hero.pendingMoves = new Vector();
		hero.pendingMoves.addElement(move(cell, 1, 1, 0));
		Player.pendingMove = move(cell, 20, 2, 1);
		hero.onPathEnd();
		assertNull(hero.pendingMoves);
		assertNull(Player.pendingMove);
		// on the head's cell with flag 1, travel to the next entry is asked for
		hero.pendingMoves = new Vector();
		hero.pendingMoves.addElement(move(cell + 100, 1, 1, 0));
		Player.pendingMove = move(cell, hero.cursorX, hero.cursorY, 1);
		hero.onPathEnd();
		// The queue keeps its one entry after the request for the other area goes out.
		MainCanvas.startConnectWait(false, false);
		assertEquals(1, hero.pendingMoves.size());
	}

	/** The top row of pixels of the colour in the frame's box, or -1 when there are none. */
	private static int top(int[] frame, int colour, int left, int right, int bottom) {
		for (int y = 0; y < bottom; y++)
			for (int x = left; x < right; x++)
				if (frame[y * MainCanvas.screenWidth + x] == colour)
					return y;
		return -1;
	}

	@Test
	public void floatingMessagesRiseOverTheHeroAndGo() throws Exception {
		Player.addMessage("2Lên cấp", false);
		Player.addMessage("2Lên cấp", false);
		Player.addMessage("x", true);
		assertEquals(2, Player.messageTexts.size());
		// the first, in palette colour 2 (its leading digit), is drawn over the hero and rises
		// from frame to frame until it is dropped
		int x = GameMap.getInstance().toScreenX(hero.viewX), left = x - 20, right = Math.min(x, MainCanvas.screenWidth - 80);
		int bottom = GameMap.getInstance().toScreenY(hero.viewY) - 60, last = bottom, rises = 0;
		// Samples a frame every 20 ms for up to 5 s while messages remain; the text's top row must
		// never move down and must rise more than three times.
		for (long end = System.currentTimeMillis() + 5000L; Player.messageTexts.size() > 0 && System.currentTimeMillis() < end; Thread.sleep(20L)) {
			int y = top(Host.frame(canvas), GameConfig.colorPalette[2], left, right, bottom);
			if (y >= 0) {
				assertTrue(y <= last);
				rises += y < last ? 1 : 0;
				last = y;
			}
		}
		assertTrue(rises > 3);
		assertEquals(0, Player.messageTimers.size());
		// One frame after the last message is dropped, its colour no longer shows in the box.
		Host.frames(1);
		assertEquals(-1, top(Host.frame(canvas), GameConfig.colorPalette[2], left, right, bottom));
	}

	@Test
	public void deadHeroCannotMoveOrUseItems() throws Exception {
		Value[] sword = GameData.getItemsFor(501, GameData.defaultCode);
		// With a maximum of 0 the hero counts as dead; the finally block restores 120 so the
		// shared hero is not left dead for later tests.
		hero.setMaxHp(0);
		try {
			assertTrue(hero.isDead(true));
			assertFalse(hero.tryPlanPath(GameMap.getInstance().currentCell, 6, 3));
			assertFalse(hero.handleKey(GameConfig.keyCodes[3]));
			assertFalse(hero.canUseItems(sword, true));
		} finally {
			hero.setMaxHp(120);
		}
		// The stats text shows the restored maximum.
		assertTrue(Hud.getInstance().statsText.indexOf("120") > 0);
		// With the chief at (7, 2) as target, canMoveWithItems fails from (3, 3) and passes from
		// (6, 3), diagonally next to him; the hero as his own target fails.
		Unit chief = GameMap.getInstance().unitAt(7, 2);
		hero.target = chief;
		assertFalse(hero.canMoveWithItems(sword, true));
		place(6, 3);
		assertTrue(hero.canMoveWithItems(sword, true));
		hero.target = hero;
		assertFalse(hero.canMoveWithItems(sword, true));
		// Item 999 is refused, while item 501 works once and is then refused, and
		// canUseItems(false) fails afterwards too.
		assertFalse(hero.tryUseItem(chief, 999, 7, 2, null));
		assertTrue(hero.tryUseItem(chief, 501, 7, 2, null));
		assertFalse(hero.tryUseItem(chief, 501, 7, 2, null));
		assertFalse(hero.canUseItems(sword, false));
		// With item 502 in the list the hero has an item of type 4, and the key move is refused.
		hero.items.addElement(GameData.getItemsFor(502, 0));
		assertTrue(hero.hasItemType(4));
		assertFalse(hero.tryMoveToCell(GameConfig.keyCodes[2]));
		hero.items.removeElementAt(1);
		Skills.activate(hero);
	}

	@Test
	public void handlersRegisterOnceAndTargetsAreShown() {
		Entity other = new Entity(5, 0, (byte) 2, 1, 1, 1, 0, "x");
		// Neither null nor a second entity replaces the hero under id 77, and the hero is also
		// found under its own id.
		Player.registerHandler(77, null);
		Player.registerHandler(77, other);
		assertSame(hero, Player.handlerTable.get(77));
		assertSame(hero, Player.handlerTable.get(hero.id));
		// Selecting (7, 2) puts the unit's name in the HUD, onClose clears an open prompt, and
		// selecting (1, 1) leaves the selection text empty.
		hero.onSelect(7, 2);
		assertEquals("Trưởng làng", Hud.getInstance().selectionText);
		Hud.getInstance().showPrompt("?", new String[] { "a" });
		hero.onClose();
		assertNull(Hud.getInstance().promptText);
		hero.onSelect(1, 1);
		assertEquals("", Hud.getInstance().selectionText);
	}

	@Test
	public void pathSearchIsBoundedAndGoesAround() {
		PathFinder finder = PathFinder.getInstance();
		// The last argument bounds the search: 4096 finds a 14-cell way round between (14, 10) and
		// (16, 10), while 50 gives null.
		Vector path = finder.findPath((byte) 0, new Cell(14, 10), new Cell(16, 10), 4096);
		assertEquals(14, path.size());
		assertNull(finder.findPath((byte) 0, new Cell(14, 10), new Cell(16, 10), 50));
		// Layer 0 finds no way from (7, 7) to (9, 7), but layer 2 finds two cells ending at x 9,
		// so the path holds the cells after the start; start equal to goal gives an empty path,
		// not null, even with a bound of 1.
		assertNull(finder.findPath((byte) 0, new Cell(7, 7), new Cell(9, 7), 4096));
		path = finder.findPath((byte) 2, new Cell(7, 7), new Cell(9, 7), 4096);
		assertEquals(2, path.size());
		Cell end = (Cell) path.lastElement();
		assertEquals(9, end.x);
		assertEquals(0, finder.findPath((byte) 0, new Cell(3, 3), new Cell(3, 3), 1).size());
	}

	@Test
	public void radarDrawsMarkersInItsWindow() {
		Image image = Image.createImage(MainCanvas.screenWidth, MainCanvas.screenHeight);
		int left = MainCanvas.screenWidth - 80;
		int[] pixel = new int[1];
		GameUtil.viewMode = 0;
		// drawRadar returns the height it took: the font height plus 14 in view mode 0, and 120 px
		// more in mode 2.
		assertEquals(GameConfig.fontHeight + 14, GameUtil.drawRadar(image.getGraphics(), Storage.entries));
		GameUtil.viewMode = 2;
		assertEquals(120 + GameConfig.fontHeight + 14, GameUtil.drawRadar(image.getGraphics(), Storage.entries));
		// marker -1 on cell (5, 12): radar pixel (10, 24), in the window at (3, 16)
		image.getRGB(pixel, 0, 1, left + 14, 41, 1, 1);
		assertEquals(0xffff00, pixel[0] & 0xffffff);
		// marker -4 on cell (7, 2) shows, but not in view mode 1
		image.getRGB(pixel, 0, 1, left + 18, 21, 1, 1);
		assertEquals(0xffff, pixel[0] & 0xffffff);
		GameUtil.viewMode = 1;
		// Mode 1 is drawn on a fresh image so the marker pixel from mode 2 cannot linger.
		image = Image.createImage(MainCanvas.screenWidth, MainCanvas.screenHeight);
		GameUtil.drawRadar(image.getGraphics(), Storage.entries);
		image.getRGB(pixel, 0, 1, left + 18, 21, 1, 1);
		assertTrue((pixel[0] & 0xffffff) != 0xffff);
		// view mode 3 shows the units around the hero: the chief is 4 cells right, 1 up
		GameUtil.viewMode = 3;
		// Mode 3 is checked through the HUD's own paint rather than through drawRadar alone.
		Hud.getInstance().paint(image.getGraphics());
		image.getRGB(pixel, 0, 1, left + 46 + 1, 30 + 14, 1, 1);
		assertEquals(0xffff, pixel[0] & 0xffffff);
		GameUtil.viewMode = 2;
	}

	@Test
	public void numbersQueueOnlyWhenThePanelIsFull() {
		hero.queuedNumbers.removeAllElements();
		hero.clearSelection();
		// With no selection and an empty queue, findIndex(5) gives -1 and queues nothing.
		assertEquals(-1, hero.findIndex(5));
		hero.setSelection(0);
		assertEquals(-1, hero.findIndex(5));
		assertEquals(0, hero.queuedNumbers.size());
		// an entry that took all of the panel's width leaves no room: the number is queued
		int taken = hero.getPanelWidth() - Entity.font.getLineHeight() - 1 + Entity.font.widthOf(1);
		hero.queuedNumbers.addElement(new IntValue(taken * 10000 + 5));
		assertEquals(1, hero.findIndex(5));
		assertEquals(2, hero.queuedNumbers.size());
		hero.queuedNumbers.removeAllElements();
		hero.clearSelection();
	}

	/**
	 * Reads one row of ARGB pixels.
	 */
	private static int[] row(Image image, int y) {
		int[] pixels = new int[image.getWidth()];
		image.getRGB(pixels, 0, pixels.length, 0, y, pixels.length, 1);
		return pixels;
	}

	/**
	 * True when any pixel's RGB, with alpha masked off, equals the colour.
	 */
	private static boolean has(Image image, int colour) {
		for (int y = 0; y < image.getHeight(); y++)
			for (int x = 0, pixels[] = row(image, y); x < pixels.length; x++)
				if ((pixels[x] & 0xffffff) == colour)
					return true;
		return false;
	}

	@Test
	public void statsLineShowsInFullOverTheMap() throws Exception {
		// the line drawn alone, white on black: each of its white pixels is white in the frame too
		int w = MainCanvas.screenWidth, h = MainCanvas.screenHeight;
		Image alone = Image.createImage(w, h);
		Graphics g = alone.getGraphics();
		// A new mutable image starts white and the default colour is black, so this gives a black
		// ground for the white text.
		g.fillRect(0, 0, w, h);
		g.setFont(GameConfig.font);
		GameUtil.drawShadowText(g, Hud.getInstance().statsText, 2, h - GameConfig.fontHeight - 2, 0xffffff, 0);
		int[] text = new int[w * h];
		alone.getRGB(text, 0, w, 0, 0, w, h);
		boolean shown = false;
		// Up to five frames are tried, since one may be caught before the HUD redraws; a frame
		// passes when every white pixel of the reference is white in it too, while other pixels
		// may be anything.
		for (int tries = 0; tries < 5 && !shown; tries++) {
			Host.frames(1);
			int[] frame = Host.frame(canvas);
			shown = true;
			for (int i = 0; i < text.length; i++)
				shown &= (text[i] & 0xffffff) != 0xffffff || frame[i] == 0xffffff;
		}
		assertTrue(shown);
	}

	@Test
	public void countAndLabelDrawInTheirColours() {
		Image image = Image.createImage(60, 20);
		// drawCount returns the text it drew, the party size over 9, in the label colour; column
		// 45 stays white top to bottom, so nothing is drawn there.
		assertEquals(GameData.members.size() + "/9", hero.drawCount(hero, image.getGraphics(), 40, 0));
		assertTrue(has(image, hero.labelColor));
		for (int y = 0; y < 20; y++)
			assertEquals(0xffffff, row(image, y)[45] & 0xffffff);
		image = Image.createImage(60, 20);
		// With tabIndex 2 the label uses tab colour 1 as well as the label colour; tabIndex goes
		// back to 0 afterwards.
		hero.tabIndex = 2;
		hero.drawLabel(image.getGraphics(), "W", 5, 2);
		hero.tabIndex = 0;
		assertTrue(has(image, GameConfig.tabColors[1]));
		assertTrue(has(image, hero.labelColor));
	}
}
