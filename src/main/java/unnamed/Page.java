package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * A data record: a list of Items read from a stream.
 *
 * Format (big-endian, DataInputStream): short count, then count items, each a byte kind followed by
 *   kind 0: int (a NumberItem); kind 1: UTF string, as writeUTF writes it (a TextItem).
 * Data files (/settings.o, /time.o) are a short version followed by a Page (see ResourceHeader).
 */
public class Page {
	public Vector entries = new Vector();

	public void load(DataInputStream in) throws IOException {
		int count = in.readShort();
		for (int i = 0; i < count; i++) {
			if (in.readByte() == 0)
				entries.addElement(new NumberItem(in.readInt()));
			else
				entries.addElement(new TextItem(in.readUTF()));
		}
	}

	public int getCount() {
		return entries.size();
	}

	public int getValue(int index) {
		return ((Item) entries.elementAt(index)).getValue();
	}
}
