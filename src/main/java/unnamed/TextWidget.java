package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * An editable text field; its value is the length limit of the text.
 */
public class TextWidget extends LabelWidget {
	public int maxLength;

	public String getText() {
		return label;
	}

	public int getValue() {
		return maxLength;
	}

	public void paint(Graphics g) {
		GameUtil.drawEdgeLines(g, x, y, width, height, 0x101820, 0x404850, 0x8090a0);
		GameUtil.saveClip(g);
		g.setClip(x + 2, y, width - 4, height);
		GameUtil.drawText(g, label, x + 3, y + (height - GameConfig.fontHeight) / 2, color);
		GameUtil.restoreClip(g);
	}
}
