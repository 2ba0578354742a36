package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public class LabelWidget extends Widget2 {
	public LabelWidget() {
		super(0, 0, 0, 0);
	}

	public static LabelWidget read(int id, byte type, DataInputStream in) throws IOException {
		LabelWidget w = new LabelWidget();
		Widget2.readHeader(w, id, type, in);
		// TODO
		return w;
	}
}
