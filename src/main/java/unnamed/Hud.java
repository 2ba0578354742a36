package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The HUD over the map, screen 3 (layout /u3.ui, where widget 3013 is a Panel whose child 1 is
 * the path ProgressBar). Each frame (onPointer) it walks the units and takes the map input: a
 * tap on a cell selects the unit on it or else moves the hero there, direction keys and the
 * on-screen stick step it. paint draws the map, its units, the destination marker, the effects,
 * the HUD texts and the radar column.
 */
public class Hud extends Screen {
	/** Image ids: the effect played when an interaction starts, the radar's status bar. */
	public static final int EFFECT_ID = 2030000;
	public static final int STATUS_BAR_ID = 6010;
	private static Hud instance;
	public ButtonImage statusBar;
	public EffectLayer effects = new EffectLayer();
	public TileMarker marker = new TileMarker();
	private boolean pathActive;
	/** The hero's stats, its target and the prompt, drawn over the map. */
	public String statsText = "";
	public String selectionText = "";
	public String promptText;
	public String[] promptOptions;
	/** Bottom of the radar column drawn last frame; taps above it are not map taps. */
	private int radarBottom;

	public Hud() {
		super(0, 0, 0, -1);
		statusBar = new ButtonImage(STATUS_BAR_ID);
	}

	public static Hud getInstance() {
		if (instance == null)
			instance = new Hud();
		return instance;
	}

	public void refreshStats() {
		Entity hero = GameData.hero;
		if (hero != null)
			statsText = GameConfig.messages[118] + " " + hero.getLevel() + "  HP " + hero.getMaxHp() + "  EXP " + hero.getXp();
	}

	public void refreshSelection() {
		Entity hero = GameData.hero;
		Unit target = hero != null ? hero.target : null;
		if (target == null)
			selectionText = "";
		else if (target instanceof Entity)
			selectionText = ((Entity) target).getTitle();
		else
			selectionText = GameConfig.messages[41] + " " + ((QuestTarget) target).id;
	}

	/** Shows a text and its options at the bottom of the map; a null text clears it. */
	public void showPrompt(String text, String[] options) {
		promptText = text;
		promptOptions = options;
	}

	/** Shows or hides the path panel 3013, its bar starting empty. */
	public void setPathActive(boolean active) {
		pathActive = active;
		Panel panel = (Panel) getWidget(3013);
		if (panel != null) {
			panel.setVisible(active);
			((ProgressBar) panel.getChild(1)).percent = 0;
		}
	}

	public boolean isPathActive() {
		return pathActive;
	}

	/** Plays the destination marker on the cell. */
	public void markDestination(int cellX, int cellY) {
		marker.tileX = (short) cellX;
		marker.tileY = (short) cellY;
		TileMarker.sprite.setFrame(0, 0);
		TileMarker.sprite.setState(1, true);
	}

	/** The HUD takes every tap itself: none passes through to a screen below. */
	public boolean hitTest(int x, int y) {
		return false;
	}

	public void onPointer(int keyCode, int inputFlags, int px, int py) {
		super.onPointer(keyCode, inputFlags, px, py);
		Player hero = (Player) GameData.hero;
		if (hero == null)
			return;
		if (px != -1 && py != -1) {
			if (GameUtil.handleSliderTouch(px, py)) {
				int direction = GameUtil.sliderBounds[6];
				if (direction >= 2 && direction <= 5 && hero.pathNodes == null)
					hero.handleKey(GameConfig.keyCodes[direction]);
			} else if (MainCanvas.screenState / 10 == 32 && !onWidget(px, py) && (px < MainCanvas.screenWidth - 80 || py >= radarBottom)) {
				MapState state = MapState.getInstance();
				Cell cell = GameMap.getInstance().cellOf(px + state.viewX, py + state.viewY);
				Unit unit = GameMap.getInstance().unitAt(cell.x, cell.y);
				if (unit != null && unit != hero) {
					hero.onSelect(cell.x, cell.y);
				} else {
					hero.moveCursor(cell.x, cell.y, true);
					if (hero.pathLength > 0)
						setPathActive(true);
				}
			}
		} else if (GameUtil.isDirectionKey(keyCode)) {
			hero.handleKey(keyCode);
		} else if (keyCode != 0 && Bindings.get(keyCode) != null) {
			Bindings.get(keyCode).onPress(keyCode, Bindings.get(keyCode).selection);
		}
		// the world tick: queued moves in this area go on, units walk their paths, the bar shows
		// the hero's progress
		if (hero.pathNodes == null && hero.pendingMoves != null && (hero.pendingMoves.size() == 0
				|| ((Value[]) hero.pendingMoves.elementAt(0))[0].intValue() / 100 == GameMap.getInstance().currentCell / 100))
			hero.advancePendingMove();
		if (hero.pathNodes != null)
			Player.isMoving = true;
		for (int index = 0; index < GameMap.getInstance().units.size(); index++) {
			Object unit = GameMap.getInstance().units.elementAt(index);
			if (unit instanceof Entity)
				((Entity) unit).update();
		}
		hero.updatePathProgress();
	}

	private boolean onWidget(int px, int py) {
		for (int index = 0; index < widgets.size(); index++) {
			Widget2 widget = (Widget2) widgets.elementAt(index);
			if (widget.isVisible() && px >= widget.x && py >= widget.y && px < widget.x + widget.width && py < widget.y + widget.height)
				return true;
		}
		return false;
	}

	/**
	 * Markers for the radar's view mode 3: Item[] {id, x, y, type} of the units and quest targets
	 * around the hero, two pixels a cell, the hero (type -2) in the middle of the window.
	 */
	private Vector nearbyMarkers(Entity hero) {
		Vector markers = new Vector();
		Vector units = GameMap.getInstance().units;
		for (int index = 0; index < units.size() + GameData.quests.size(); index++) {
			Unit unit = (Unit) (index < units.size() ? units.elementAt(index) : GameData.quests.elementAt(index - units.size()));
			int type = unit == hero ? -2 : unit instanceof QuestTarget ? -1 : -4;
			markers.addElement(new Item[] { new NumberItem(index), new NumberItem((unit.cursorX - hero.cursorX) * 2 + 38),
					new NumberItem((unit.cursorY - hero.cursorY) * 2 + 32), new NumberItem(type) });
		}
		return markers;
	}

	public void paint(Graphics g) {
		Entity hero = GameData.hero;
		if (hero != null) {
			GameTile.advanceTick();
			GameMap.getInstance().paint(g);
			marker.paint(g);
			effects.drawAll(g, GameMap.getInstance().toScreenX(hero.viewX), GameMap.getInstance().toScreenY(hero.viewY), false);
			GameUtil.resetClip(g);
			// the bottom row is the only one wide enough for the stats line that no part of the HUD
			// covers: not the radar column, the strips, the path panel nor the stick
			GameUtil.drawShadowText(g, statsText, 2, MainCanvas.screenHeight - GameConfig.fontHeight - 2, GameConfig.colorPalette[0], 0);
			GameUtil.drawShadowText(g, selectionText, 2, 2 + GameConfig.fontHeight, GameConfig.colorPalette[6], 0);
			hero.drawCount(hero, g, MainCanvas.screenWidth - 82, 2);
			if (promptText != null) {
				StringBuffer line = new StringBuffer(promptText);
				for (int index = 0; promptOptions != null && index < promptOptions.length; index++)
					line.append("  ").append(promptOptions[index]);
				GameUtil.drawShadowText(g, line.toString(), 2, MainCanvas.screenHeight - 2 * GameConfig.fontHeight - 4, GameConfig.colorPalette[0], 0);
			}
			radarBottom = GameUtil.drawRadar(g, GameUtil.viewMode == 3 ? nearbyMarkers(hero) : Storage.entries);
			GameUtil.resetClip(g);
		}
		super.paint(g);
	}
}
