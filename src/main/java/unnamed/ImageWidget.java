package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public class ImageWidget extends Widget2 {
	public ImageWidget() {
		super(0, 0, 0, 0);
	}

	public static ImageWidget read(int id, byte type, DataInputStream in) throws IOException {
		ImageWidget w = new ImageWidget();
		Widget2.readHeader(w, id, type, in);
		// TODO
		return w;
	}
}
