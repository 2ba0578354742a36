package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * A line or lines of text ('\n' breaks a line).
 */
public class LabelWidget extends Widget2 {
	public String label = "";
	public int color;

	public LabelWidget() {
		super(0, 0, 0, 0);
	}

	public static LabelWidget read(int id, byte type, DataInputStream in) throws IOException {
		// the leading digit 5 of the id marks an editable field
		LabelWidget w = id / 100000000 == 5 ? new TextWidget() : new LabelWidget();
		Widget2.readHeader(w, id, type, in);
		w.label = in.readUTF();
		w.color = in.readInt();
		if (w instanceof TextWidget)
			((TextWidget) w).maxLength = in.readShort();
		return w;
	}

	public String getLabel() {
		return label;
	}

	/**
	 * Wraps the text at spaces into lines no wider than wrapWidth and fits the height to them;
	 * returns the height.
	 */
	public int setText(String text, int wrapWidth) {
		StringBuffer sb = new StringBuffer();
		int lines = 1;
		int lineWidth = 0;
		int space = font.charWidth(' ');
		for (int i = 0; i <= text.length();) {
			int end = text.indexOf(' ', i);
			if (end < 0)
				end = text.length();
			String word = text.substring(i, end);
			int w = font.stringWidth(word);
			if (lineWidth > 0 && lineWidth + space + w > wrapWidth) {
				sb.append('\n');
				lines++;
				lineWidth = 0;
			} else if (lineWidth > 0) {
				sb.append(' ');
				lineWidth += space;
			}
			sb.append(word);
			lineWidth += w;
			i = end + 1;
		}
		label = sb.toString();
		height = lines * GameConfig.fontHeight;
		return height;
	}

	public void paint(Graphics g) {
		int lineY = y;
		for (int i = 0; i <= label.length(); lineY += GameConfig.fontHeight) {
			int end = label.indexOf('\n', i);
			if (end < 0)
				end = label.length();
			GameUtil.drawText(g, label.substring(i, end), x, lineY, color);
			i = end + 1;
		}
	}
}
