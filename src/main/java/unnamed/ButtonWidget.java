/*
 * A text button: read from a stream, painted as an edged box with its label centred.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * A button with a text, lit while it has the focus.
 */
public class ButtonWidget extends Widget2 {
	public String label;

	public ButtonWidget() {
		super(0, 0, 0, 0);
	}

	public static ButtonWidget read(int id, byte type, DataInputStream in) throws IOException {
		ButtonWidget w = new ButtonWidget();
		// The header comes before the label in the stream, so this order must match the data.
		Widget2.readHeader(w, id, type, in);
		w.label = in.readUTF();
		return w;
	}

	public String getLabel() {
		return label;
	}

	public void paint(Graphics g) {
		// Focusable buttons get the brighter fill.
		GameUtil.drawEdgeLines(g, x, y, width, height, isFocusable() ? 0x3d6e8c : 0x2c3a46, 0x8090a0, 0x101820);
		GameUtil.drawShadowText(g, label, x + (width - font.stringWidth(label)) / 2,
				y + (height - GameConfig.fontHeight) / 2, GameConfig.colorPalette[0], 0);
	}
}
