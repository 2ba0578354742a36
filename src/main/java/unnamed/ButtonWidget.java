package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public class ButtonWidget extends Widget2 {
	public ButtonWidget() {
		super(0, 0, 0, 0);
	}

	public static ButtonWidget read(int id, byte type, DataInputStream in) throws IOException {
		ButtonWidget w = new ButtonWidget();
		Widget2.readHeader(w, id, type, in);
		// TODO
		return w;
	}
}
