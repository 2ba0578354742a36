package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public class TileWidget extends Widget2 {
	public TileWidget() {
		super(0, 0, 0, 0);
	}

	public static TileWidget read(int id, byte type, DataInputStream in) throws IOException {
		TileWidget w = new TileWidget();
		Widget2.readHeader(w, id, type, in);
		// TODO
		return w;
	}

	public void layoutAt(int height, int rows) {
		// TODO
	}
}
