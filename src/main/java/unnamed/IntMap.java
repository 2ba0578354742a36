/*
 * Wraps a Hashtable, boxing each int key as an Integer so equal ints find the same entry.
 */
package unnamed;

import java.util.Hashtable;

/**
 * A table keyed by int.
 */
public class IntMap {
	private Hashtable table = new Hashtable();

	public Object get(int key) {
		return table.get(new Integer(key));
	}

	public void put(int key, Object value) {
		table.put(new Integer(key), value);
	}

	public void remove(int key) {
		table.remove(new Integer(key));
	}
}
