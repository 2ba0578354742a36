package unnamed;

/**
 * One field of a data record (a Page entry or a map marker).
 */
public abstract class Item {
	public abstract int getValue();
}
