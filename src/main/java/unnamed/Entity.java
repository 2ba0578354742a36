package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A unit that acts on the map: its stats, its path and its target. Player is the hero.
 * Stats sit in itemList by index: Values, and Strings for the texts at 4 (title), 38
 * (description) and 42 (hint); stat 11 is the hit points, so a unit at 0 is dead.
 */
public class Entity extends Unit {
	/** Metrics of the numbers queued over units. */
	public static Skin font = new Skin();
	/** Number of stat slots every unit has. */
	public static final int STAT_COUNT = 49;
	public int id;
	public int model;
	public byte kind;
	public int level;
	public int flags;
	public String name;
	/** Stats by index: Values, and Strings for the texts. */
	public Vector itemList = new Vector();
	/** Items held, as Value[] in the Skills layout. */
	public Vector items = new Vector();
	public byte mapId;
	/** The cell the unit is heading for (the end of its path). */
	public int targetX;
	public int targetY;
	/** The cells still to walk, first step first, or null when not walking. */
	public Vector pathNodes;
	/** Walking speed: stepSize * 8 map pixels per frame. */
	public int stepSize = 1;
	public int labelColor = 0xffffff;
	public int tabIndex;
	public byte state;
	public byte mode;
	public Unit target;
	public Unit currentTarget;
	public boolean hasPendingBeep;
	public Vector queuedNumbers = new Vector();
	/** The selected slot, -1 for none. */
	public int selection = -1;
	private Animation widget;

	public Entity(int id, int model, byte kind, int cellX, int cellY, int level, int flags, String name) {
		this.id = id;
		this.model = model;
		this.kind = kind;
		this.level = level;
		this.flags = flags;
		this.name = name;
		for (int index = 0; index < STAT_COUNT; index++) {
			if (index == 4 || index == 38 || index == 42)
				itemList.addElement(index == 4 ? name : "");
			else
				itemList.addElement(new IntValue(0));
		}
		cursorX = targetX = cellX;
		cursorY = targetY = cellY;
		Cell centre = GameMap.getInstance().cellAt(cellX, cellY);
		viewX = centre.x;
		viewY = centre.y;
	}

	public int getStat(int index) {
		return ((Value) itemList.elementAt(index)).intValue();
	}

	public byte getByteStat(int index) {
		return (byte) getStat(index);
	}

	public short getShortStat(int index) {
		return (short) getStat(index);
	}

	public String getString(int index) {
		return itemList.elementAt(index).toString();
	}

	/** The unit's sprite: image id model, square frames. */
	public Animation getSprite() {
		if (widget == null)
			widget = Animation.create(model, 0);
		return widget;
	}

	public byte getPriority() { return 0; }
	public int getLevel() { return level; }
	public String getTitle() { return name; }

	/** Draws the unit's count with its right edge at x and returns the text drawn. */
	protected String drawCount(Entity source, Graphics g, int x, int y) {
		String text = String.valueOf(source.getCount());
		GameUtil.drawText(g, text, x - GameConfig.font.stringWidth(text), y, labelColor);
		return text;
	}

	protected boolean isInteractive() { return false; }
	protected boolean isAutoClose() { return true; }
	protected boolean isSelectable() { return false; }
	public boolean isSolid() { return false; }
	public boolean isAutoMove() { return false; }

	/** Selects the unit standing on the cell (none when the cell is empty). */
	public void onSelect(int x, int y) {
		target = GameMap.getInstance().unitAt(x, y);
	}

	protected void onLoad() {}

	/** Drops the target when the unit's view closes. */
	protected void onClose() {
		target = null;
	}

	protected void onCancel() {
		stopWalking(false);
	}

	/** Starts an action with another unit: it becomes the target and the current target. */
	public void interact(int action, Unit other, Value[] items) {
		mode = (byte) action;
		target = currentTarget = other;
		Hud.getInstance().effects.spawn(Hud.EFFECT_ID, 0);
		Hud.getInstance().refreshSelection();
	}

	protected void drawLabel(Graphics g, String text, int x, int y) {
		GameUtil.drawShadowText(g, text, x, y, labelColor, 0);
	}

	/** An inactive unit has no slot selected. */
	public void setActive(boolean active) {
		if (!active)
			clearSelection();
	}

	public void setSelection(int index) {
		selection = index;
	}

	public short getDuration() { return 0; }
	public int getStepCount() { return 0; }
	public int getRange() { return 0; }
	public int getLimit() { return 0; }
	public int getSpeed() { return 0; }
	public int getStatMax() { return 0; }

	protected void setStepCount(int value) {
		((Value) itemList.elementAt(33)).setValue(value);
	}

	public byte getKind() { return kind; }
	public String getDescription() { return ""; }
	public byte getStatus() { return 0; }
	public int getXp() { return 0; }
	public int getMaxHp() { return getStat(11); }
	public int getMinValue() { return 0; }
	public int getMaxValue() { return 0; }
	public int getCount() { return 0; }
	public int getCapacity() { return 0; }

	/** Any key activates the slot. */
	public void onPress(int key, int slot) {
		activateSlot(slot, true);
	}

	/** Uses the item held in the slot on the target, or on the unit itself without one. */
	public void activateSlot(int slot, boolean enable) {
		if (!enable || slot < 0 || slot >= items.size())
			return;
		setSelection(slot);
		Unit user = target != null ? target : this;
		tryUseItem(user, ((Value[]) items.elementAt(slot))[Skills.ID].intValue(), user.cursorX, user.cursorY, null);
	}

	public String getHint() { return ""; }
	public void resetLabelColor() {}

	public void setLabelColor(int color) {
		labelColor = color;
	}

	public int findIndex(int number) { return -1; }

	/** A slot is selected: numbers are then queued over the unit. */
	public boolean isSelecting() {
		return selection >= 0;
	}

	public int getPanelWidth() {
		return GameConfig.panelWidth;
	}

	/** The glyphs (digits) the number takes. */
	public int glyphWidth(int number) {
		return String.valueOf(number).length();
	}

	/** The index of the last queued entry holding the number, or -1. */
	public int finishNumber(int number) {
		for (int index = queuedNumbers.size() - 1; index >= 0; index--)
			if (((IntValue) queuedNumbers.elementAt(index)).offset % 10000 == number)
				return index;
		return -1;
	}

	/**
	 * A direction key (GameConfig.keyCodes[2..5]: left, right, up, down) plans a one-cell step;
	 * true when the step was planned.
	 */
	public boolean handleKey(int key) {
		int x = cursorX;
		int y = cursorY;
		if (key == GameConfig.keyCodes[2])
			x--;
		else if (key == GameConfig.keyCodes[3])
			x++;
		else if (key == GameConfig.keyCodes[4])
			y--;
		else if (key == GameConfig.keyCodes[5])
			y++;
		else
			return false;
		if (GameMap.getInstance().isBlocked(mapId, x, y))
			return false;
		return planPath((byte) x, (byte) y, (byte) 1) > 0;
	}

	public void clearSelection() {
		selection = -1;
	}

	/**
	 * Aims at a cell: the unit standing there (if any) becomes the target. Action -2 aims by cell,
	 * so the mode becomes 2, where getTarget looks the target cell up.
	 */
	public void performAt(int level, int action, int cellX, int cellY) {
		mode = (byte) Math.abs(action);
		targetX = cellX;
		targetY = cellY;
		target = GameMap.getInstance().unitAt(cellX, cellY);
	}

	public void resolveTarget() {
		performAt(getLevel(), -2, targetX, targetY);
	}

	/** The unit standing on the target cell. */
	protected Unit getTarget() {
		return GameMap.getInstance().unitAt(targetX, targetY);
	}

	/**
	 * Uses the item on the user at (x, y): not while dead or while the item cools down; the item
	 * then starts its cool-down and true is returned.
	 */
	public boolean tryUseItem(Unit user, int itemId, int x, int y, Value[] items) {
		if (items == null || isDead(true) || !Skills.checkRequirements(items, true))
			return false;
		target = user;
		targetX = x;
		targetY = y;
		Skills.startCooldown(items);
		return true;
	}

	public boolean hasItemType(int type) {
		for (int index = 0; index < items.size(); index++)
			if (((Value[]) items.elementAt(index))[Skills.TYPE].intValue() == type)
				return true;
		return false;
	}

	/** The most cells a move by startMove may take. */
	public short getMaxItems() {
		return (short) getLimit();
	}

	/**
	 * Moves by a direction key, or else towards the quest target with id cell: plans a path of at
	 * most limit steps (a limit outside 1..127 means any length) when plan is set. True when a
	 * step or path was planned.
	 */
	public boolean startMove(int cell, boolean plan, boolean showMessage, short limit, short unused) {
		if (GameUtil.isDirectionKey(cell))
			return handleKey(cell);
		QuestTarget quest = GameData.getQuest(cell);
		if (quest == null) {
			if (showMessage)
				ScreenManager.openPage(GameConfig.messages[627]);
			return false;
		}
		if (!plan)
			return true;
		if (planPath((byte) quest.cursorX, (byte) quest.cursorY, limit > 0 && limit < 128 ? (byte) limit : (byte) -1) > 0)
			return true;
		if (showMessage)
			ScreenManager.openPage(GameConfig.messages[80]);
		return false;
	}

	/**
	 * Plans a path from the cursor cell to the cell; limit is the most steps it may take (-1 any).
	 * Stores it in pathNodes and returns its length, or 0 (pathNodes unchanged) when there is none.
	 */
	public int planPath(byte cellX, byte cellY, byte limit) {
		Vector path = PathFinder.getInstance().findPath((byte) 0, new Cell(cursorX, cursorY), new Cell(cellX, cellY), 4096);
		if (path == null || path.size() == 0 || (limit >= 0 && path.size() > limit))
			return 0;
		pathNodes = path;
		targetX = cellX;
		targetY = cellY;
		if (this == GameData.hero)
			Hud.getInstance().markDestination(cellX, cellY);
		return path.size();
	}

	/** Stops the path being walked, back on the cursor cell. True when a path was stopped. */
	public boolean stopWalking(boolean showMessage) {
		if (pathNodes == null)
			return false;
		pathNodes = null;
		targetX = cursorX;
		targetY = cursorY;
		Cell centre = GameMap.getInstance().cellAt(cursorX, cursorY);
		viewX = centre.x;
		viewY = centre.y;
		return true;
	}

	/** The unit has reached the cell; the hero counts it as a step walked. */
	public void onMove(int x, int y) {
		cursorX = x;
		cursorY = y;
		if (this == GameData.hero)
			MapScreen.turnCount++;
	}

	public void setXp(int value) {
		((Value) itemList.elementAt(10)).setValue(value);
	}

	public void setMaxHp(int value) {
		((Value) itemList.elementAt(11)).setValue(value);
	}

	public void setMinValue(int value) {
		((Value) itemList.elementAt(12)).setValue(value);
	}

	public void setCount(int value) {
		((Value) itemList.elementAt(13)).setValue(value);
	}

	public void setDuration(int value) {
		((Value) itemList.elementAt(14)).setValue(value);
	}

	/** True when the unit is dead (no hit points): it can then do nothing. */
	public boolean isDead(boolean showMessage) {
		return getMaxHp() <= 0;
	}

	/** Called when the path has been walked to its end. */
	public void onPathEnd() {
		mode = 0;
	}

	/** Units draw no header bar of their own. */
	public boolean drawHeader(Graphics g, int x, int y, int width, int height) {
		return false;
	}

	/**
	 * One frame of walking: moves towards the next path cell by stepSize * 8 pixels; on reaching
	 * it the cursor moves there (onMove), and after the last one the path ends (onPathEnd).
	 */
	public void update() {
		Vector path = pathNodes;
		if (path == null)
			return;
		if (path.size() == 0) {
			pathNodes = null;
			onPathEnd();
			return;
		}
		Cell node = (Cell) path.elementAt(0);
		Cell goal = GameMap.getInstance().cellAt(node.x, node.y);
		int step = stepSize * 8;
		viewX += Math.max(-step, Math.min(step, goal.x - viewX));
		viewY += Math.max(-step, Math.min(step, goal.y - viewY));
		if (viewX == goal.x && viewY == goal.y) {
			path.removeElement(node);
			onMove(node.x, node.y);
			if (path.size() == 0 && pathNodes == path) {
				pathNodes = null;
				onPathEnd();
			}
		}
		if (this == GameData.hero)
			MainCanvas.repaintPending = true;
	}

	/** Draws the sprite with its bottom centre on the unit, lifted by the cell height, and the name above. */
	public void paint(Graphics g) {
		int x = GameMap.getInstance().toScreenX(viewX);
		int y = GameMap.getInstance().toScreenY(viewY) - GameMap.getInstance().heightAt(cursorX, cursorY);
		Animation sprite = getSprite();
		if (sprite != null)
			sprite.draw(x, y + (MapState.tileHeight >> 1), g);
		String title = getTitle();
		if (title != null)
			drawLabel(g, title, x - (GameConfig.font.stringWidth(title) >> 1), y - MapState.tileHeight - GameConfig.fontHeight);
	}
}
