package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Vector;

/**
 * The world: the hero, its team, the map's events, quest targets and items, read
 * from the map data file by load. The file is UTF-8 text, one record a line, fields split by
 * single spaces, a trailing name or text taking the rest of the line; '#' starts a comment:
 * <pre>
 * area A / map N      the map's area and number: GameMap.currentCell = A * 100 + N
 * title TEXT          MapState.title, scrolled in the radar
 * size W H            W by H cells (say before "row")
 * tile C SPRITE B H   cells drawn with the character C: tile sprite (GameTile, 0 none),
 *                     blocked (B 1, sets the cell's bit of MapState.tileFlags), height H pixels
 * row CHARS           the next row of cells, from the top, one character a cell
 * hero ID MODEL X Y NAME        the hero (Player) on cell (X, Y), sprite image MODEL
 * unit ID MODEL KIND X Y NAME   another unit (Entity)
 * stat I V / text I TEXT        stat I of the last hero or unit (text: 4, 38, 42)
 * item ID TYPE TARGET RANGE COST STATUS CODE COOLDOWN   an item (Value[] in the Skills layout)
 * hold ID             the last hero or unit holds item ID (of code defaultCode)
 * event ID X Y F5 F7  an event of eventList: Value[8] {0 id, 3 x, 4 y (ByteValue), 5 F5, 7 F7}
 * quest ID KIND X Y   a quest target (QuestTarget) on cell (X, Y)
 * marker TYPE X Y     a radar marker on cell (X, Y): Storage.entries gets Item[] {type, 2X, 2Y}
 * </pre>
 */
public class GameData {
	public static final String MAP_PATH = "/world.map";
	public static Entity hero;
	public static Vector members = new Vector();
	public static Vector eventList = new Vector();
	public static Vector quests = new Vector();
	public static Vector items = new Vector();
	public static int defaultCode = 0;
	/** The radar markers load put into Storage.entries. */
	private static Vector markers = new Vector();

	/** Loads the map, creates the hero and shows the HUD over the map (the first screen's enter button). */
	public static void enterWorld() {
		load(MAP_PATH);
		hero.mapId = (byte) (GameMap.getInstance().currentCell % 100);
		Player.registerHandler(hero.id, hero);
		members.addElement(hero);
		GameMap.getInstance().register(hero);
		hero.setActive(true);
		Bindings.bind(GameConfig.keyCodes[6], true, hero);
		MapScreen.startTick = GameTile.tickCounter;
		MapState.getInstance().update();
		ScreenManager.show(3, (byte) 2, Hud.getInstance());
		Hud.getInstance().setPathActive(false);
		Hud.getInstance().refreshStats();
		Hud.getInstance().refreshSelection();
	}

	/** Reads the map data file (format above) into the map, this class and Storage.entries. */
	public static void load(String path) {
		String text;
		try {
			InputStream in = GameUtil.openResource(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[512];
			for (int count = in.read(buffer); count > 0; count = in.read(buffer))
				out.write(buffer, 0, count);
			in.close();
			text = new String(out.toByteArray(), "UTF-8");
		} catch (Exception e) {
			return;
		}
		GameMap map = GameMap.getInstance();
		int area = 0;
		int row = 0;
		String legend = "";
		int[][] kinds = new int[0][];
		Entity last = null;
		eventList.removeAllElements();
		quests.removeAllElements();
		items.removeAllElements();
		for (int index = 0; index < markers.size(); index++)
			Storage.entries.removeElement(markers.elementAt(index));
		markers.removeAllElements();
		String[] lines = GameUtil.split(text, "\n");
		for (int index = 0; index < lines.length; index++) {
			String line = lines[index].trim();
			if (line.length() == 0 || line.charAt(0) == '#')
				continue;
			String[] f = GameUtil.split(line, " ");
			String key = f[0];
			if (key.equals("area")) {
				area = number(f, 1);
			} else if (key.equals("map")) {
				map.currentCell = area * 100 + number(f, 1);
			} else if (key.equals("title")) {
				MapState.getInstance().title = rest(line, 1);
			} else if (key.equals("size")) {
				map.reset(area, map.currentCell % 100, number(f, 1), number(f, 2));
				row = 0;
			} else if (key.equals("tile")) {
				legend += f[1];
				int[][] more = new int[kinds.length + 1][];
				System.arraycopy(kinds, 0, more, 0, kinds.length);
				more[kinds.length] = new int[] { number(f, 2), number(f, 3), number(f, 4) };
				kinds = more;
			} else if (key.equals("row")) {
				String cells = f[1];
				for (int x = 0; x < cells.length() && x < map.width; x++) {
					int[] kind = kinds[legend.indexOf(cells.charAt(x))];
					map.setCell(x, row, kind[1] == 1, kind[2], kind[0]);
				}
				row++;
			} else if (key.equals("hero")) {
				last = hero = new Player(number(f, 1), number(f, 2), (byte) 1, number(f, 3), number(f, 4), 1, 0, rest(line, 5));
			} else if (key.equals("unit")) {
				last = new Entity(number(f, 1), number(f, 2), (byte) number(f, 3), number(f, 4), number(f, 5), 1, 0, rest(line, 6));
				map.register(last);
			} else if (key.equals("stat")) {
				last.itemList.setElementAt(new IntValue(number(f, 2)), number(f, 1));
			} else if (key.equals("text")) {
				last.itemList.setElementAt(rest(line, 2), number(f, 1));
			} else if (key.equals("item")) {
				Value[] item = new Value[8];
				for (int field = 0; field < 8; field++)
					item[field] = new IntValue(number(f, field + 1));
				items.addElement(item);
			} else if (key.equals("hold")) {
				last.items.addElement(getItemsFor(number(f, 1), defaultCode));
			} else if (key.equals("event")) {
				Value[] event = new Value[8];
				for (int field = 0; field < 8; field++)
					event[field] = new IntValue(0);
				event[0] = new IntValue(number(f, 1));
				event[3] = new ByteValue((byte) number(f, 2));
				event[4] = new ByteValue((byte) number(f, 3));
				event[5] = new IntValue(number(f, 4));
				event[7] = new IntValue(number(f, 5));
				eventList.addElement(event);
			} else if (key.equals("quest")) {
				quests.addElement(new QuestTarget(number(f, 1), (byte) number(f, 2), number(f, 3), number(f, 4)));
			} else if (key.equals("marker")) {
				Item[] marker = new Item[] { new NumberItem(number(f, 1)), new NumberItem(number(f, 2) * 2), new NumberItem(number(f, 3) * 2) };
				markers.addElement(marker);
				Storage.entries.addElement(marker);
			}
		}
		GameUtil.createBitMask(MapState.getInstance().tileFlags, map.width, map.height, 0);
	}

	private static int number(String[] fields, int index) {
		return Integer.parseInt(fields[index]);
	}

	/** The line from its field'th space on: a name or text with spaces. */
	private static String rest(String line, int field) {
		int start = 0;
		for (int count = 0; count < field; count++)
			start = line.indexOf(' ', start) + 1;
		return line.substring(start);
	}

	public static QuestTarget getQuest(int id) {
		for (int index = 0; index < quests.size(); index++) {
			QuestTarget quest = (QuestTarget) quests.elementAt(index);
			if (quest.id == id)
				return quest;
		}
		return null;
	}

	/** The item with this id in the code's group, or null. */
	public static Value[] getItemsFor(int itemId, int code) {
		for (int index = 0; index < items.size(); index++) {
			Value[] item = (Value[]) items.elementAt(index);
			if (item[Skills.ID].intValue() == itemId && item[Skills.CODE].intValue() == code)
				return item;
		}
		return null;
	}
}
