package unnamed;

/**
 * Keys bound to units: a bound key acts on its unit.
 */
public class Bindings {
	private static IntMap table = new IntMap();

	/** Binds the key to the target, or (enable false) removes the key's binding to it. */
	public static void bind(int key, boolean enable, Entity target) {
		if (enable)
			table.put(key, target);
		else if (table.get(key) == target)
			table.remove(key);
	}

	public static Entity get(int key) {
		return (Entity) table.get(key);
	}
}
