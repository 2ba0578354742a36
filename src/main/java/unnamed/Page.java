package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * A data record: a list of Items read from a stream.
 */
public class Page {
	public Vector entries = new Vector();

	public void load(DataInputStream in) throws IOException {
		// TODO
	}

	public int getCount() {
		return entries.size();
	}

	public int getValue(int index) {
		return ((Item) entries.elementAt(index)).getValue();
	}
}
