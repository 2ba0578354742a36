package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A unit that acts on the map: its stats, its path and its target. Player is the hero.
 */
public class Entity extends Unit {
	/** Metrics of the numbers queued over units. */
	public static Skin font = new Skin();
	public int id;
	public int model;
	public byte kind;
	public int level;
	public int flags;
	public String name;
	/** Stats by index: Values, and Strings for the texts. */
	public Vector itemList = new Vector();
	public byte mapId;
	public int targetX;
	public int targetY;
	public Vector pathNodes;
	public int stepSize;
	public int labelColor;
	public int tabIndex;
	public byte state;
	public byte mode;
	public Unit target;
	public Unit currentTarget;
	public boolean hasPendingBeep;
	public Vector queuedNumbers = new Vector();

	public Entity(int id, int model, byte kind, int cellX, int cellY, int level, int flags, String name) {
		this.id = id;
		this.model = model;
		this.kind = kind;
		this.level = level;
		this.flags = flags;
		this.name = name;
		cursorX = targetX = cellX;
		cursorY = targetY = cellY;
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

	public Animation getWidget() { return null; }
	public byte getPriority() { return 0; }
	public int getLevel() { return level; }
	public String getTitle() { return name; }
	protected String drawCount(Entity source, Graphics g, int x, int y) { return null; }
	protected boolean isInteractive() { return false; }
	protected boolean isAutoClose() { return true; }
	protected boolean isSelectable() { return false; }
	public boolean isSolid() { return false; }
	public boolean isAutoMove() { return false; }
	public void onSelect(int x, int y) {}
	protected void onLoad() {}
	protected void onClose() {}
	protected void onCancel() {}
	public void interact(int action, Unit other, Value[] items) {}
	protected void drawLabel(Graphics g, String text, int x, int y) {}
	public void setActive(boolean active) {}
	public void setSelection(int index) {}
	public short getDuration() { return 0; }
	public int getStepCount() { return 0; }
	public int getRange() { return 0; }
	public int getLimit() { return 0; }
	public int getSpeed() { return 0; }
	public int getStatMax() { return 0; }
	protected void setSlot33(int value) {}
	public byte getKind() { return kind; }
	public String getDescription() { return ""; }
	public byte getStatus() { return 0; }
	public int getXp() { return 0; }
	public int getMaxHp() { return 0; }
	public int getMinValue() { return 0; }
	public int getMaxValue() { return 0; }
	public int getCount() { return 0; }
	public int getCapacity() { return 0; }
	public void onPress(int key, int slot) {}
	public void activateSlot(int slot, boolean enable) {}
	public String getHint() { return ""; }
	public void resetLabelColor() {}
	public void setLabelColor(int color) { labelColor = color; }
	public int findIndex(int number) { return -1; }
	public boolean isSelecting() { return false; }
	public int getPanelWidth() { return 0; }
	public int glyphWidth(int number) { return 0; }
	public int finishNumber(int number) { return -1; }
	public boolean handleKey(int key) { return false; }
	public void clearSelection() {}
	public void performAt(int level, int action, int cellX, int cellY) {}
	public void resolveTarget() {}
	protected Unit getTarget() { return target; }
	public boolean tryUseItem(Unit user, int itemId, int x, int y, Value[] items) { return false; }
	public boolean hasItemType(int type) { return false; }
	public short getMaxItems() { return 0; }
	public boolean startMove(int cell, boolean a, boolean b, short c, short d) { return false; }
	public int planPath(byte cellX, byte cellY, byte limit) { return 0; }
	public boolean onBegin(boolean showMessage) { return true; }
	public void onMove(int x, int y) {}
	public void setSlot10(int value) {}
	public void setSlot11(int value) {}
	public void setSlot12(int value) {}
	public void setSlot13(int value) {}
	public void setSlot14(int value) {}
	public boolean canAct(boolean showMessage) { return false; }
	public void onTick() {}
	public boolean drawHeader(Graphics g, int x, int y, int width, int height) { return false; }
}
