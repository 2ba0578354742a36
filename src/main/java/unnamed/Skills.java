package unnamed;

/**
 * The checks before an item (or skill) is used. An item is a Value[] of these fields:
 * ID, TYPE (4: an item that forbids using others), TARGET (0 any unit, 5 no target, else the
 * kind the target must have), RANGE (cells), COST (what the user must have, Player.moveCost),
 * STATUS (0 any, else the user's getStatus() required), CODE (the group GameData.getItemsFor
 * looks in), COOLDOWN (ms before it can be used again).
 */
public class Skills {
	public static final int ID = 0;
	public static final int TYPE = 1;
	public static final int TARGET = 2;
	public static final int RANGE = 3;
	public static final int COST = 4;
	public static final int STATUS = 5;
	public static final int CODE = 6;
	public static final int COOLDOWN = 7;
	/** The image of the skill being cast (the hero in state 5). */
	public static final int CAST_ID = 2040000;
	public static Animation defaultWidget;
	/** When each item (by id) is ready again. */
	private static IntMap readyTimes = new IntMap();

	/** A new active unit: its casting sprite, and no item cooling down. */
	public static void activate(Entity active) {
		readyTimes = new IntMap();
		defaultWidget = Animation.create(CAST_ID, 0);
	}

	public static void showError(String text) {
		ScreenManager.openPage(text);
	}

	/** The item must not be cooling down (message 3, "@#" being the seconds left). */
	public static boolean checkRequirements(Value[] items, boolean showMessage) {
		Object ready = readyTimes.get(items[ID].intValue());
		long left = ready == null ? 0 : ((LongValue) ready).value - System.currentTimeMillis();
		if (left <= 0)
			return true;
		if (showMessage)
			showError(GameUtil.replaceAll(GameConfig.messages[3], "@#", String.valueOf((left + 999) / 1000)));
		return false;
	}

	public static void startCooldown(Value[] items) {
		readyTimes.put(items[ID].intValue(), new LongValue(System.currentTimeMillis() + items[COOLDOWN].intValue()));
	}

	/** The user must be in the status the item asks for (message 8). */
	public static boolean checkUser(Entity user, Value[] items, boolean showMessage) {
		int status = items[STATUS].intValue();
		if (status == 0 || user.getStatus() == status)
			return true;
		if (showMessage)
			showError(GameConfig.messages[8]);
		return false;
	}

	/** The item's cost must not exceed what the user has (message 72). */
	public static boolean checkCost(short cost, Value[] items, boolean showMessage) {
		if (items[COST].intValue() <= cost)
			return true;
		if (showMessage)
			showError(GameConfig.messages[72]);
		return false;
	}

	public static int getTargetType(Value[] items) {
		return items[TARGET].intValue();
	}

	/** The target must be of the kind the item asks for (message 18). */
	public static boolean canTarget(Value[] items, Unit target, boolean showMessage) {
		int type = getTargetType(items);
		if (type == 0 || target.getKind() == type)
			return true;
		if (showMessage)
			showError(GameConfig.messages[18]);
		return false;
	}

	public static int getRange(Value[] items) {
		return items[RANGE].intValue();
	}
}
