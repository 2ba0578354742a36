package unnamed;

public class Skills {
	public static Animation defaultWidget;

	public static void activate(Entity user) {
		// TODO
	}

	public static void showError(String text) {
		// TODO
	}

	public static boolean checkRequirements(Value[] items, boolean showMessage) {
		// TODO
		return true;
	}

	public static boolean checkUser(Entity user, Value[] items, boolean showMessage) {
		// TODO
		return true;
	}

	public static boolean checkCost(short cost, Value[] items, boolean showMessage) {
		// TODO
		return true;
	}

	public static int getTargetType(Value[] items) {
		// TODO
		return 0;
	}

	public static boolean canTarget(Value[] items, Unit target, boolean showMessage) {
		// TODO
		return true;
	}

	public static int getRange(Value[] items) {
		// TODO
		return 0;
	}
}
