package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public class MenuWidget extends Widget2 {
	public MenuWidget() {
		super(0, 0, 0, 0);
	}

	public static MenuWidget read(int id, byte type, DataInputStream in) throws IOException {
		MenuWidget w = new MenuWidget();
		Widget2.readHeader(w, id, type, in);
		// TODO
		return w;
	}
}
