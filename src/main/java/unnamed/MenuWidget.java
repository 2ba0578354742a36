/*
 * After the header comes a byte child count; each child is an int id and byte type, then its data.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A panel read from a layout with its children.
 */
public class MenuWidget extends Panel {
	public static MenuWidget read(int id, byte type, DataInputStream in) throws IOException {
		MenuWidget w = new MenuWidget();
		Widget2.readHeader(w, id, type, in);
		for (int n = in.readByte(); n > 0; n--) {
			int childId = in.readInt();
			byte childType = in.readByte();
			// Type 1 is read as a ProgressBar; other types go to ScreenManager.readWidget.
			Widget2 child = childType == 0x01 ? ProgressBar.read(childId, childType, in)
					: ScreenManager.readWidget(childId, childType, in);
			w.children.addElement(child);
		}
		return w;
	}
}
