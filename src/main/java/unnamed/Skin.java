package unnamed;

import javax.microedition.lcdui.Font;

/**
 * The look of a screen: its background colour and font.
 */
public class Skin {
	/** -1 draws no background. */
	public int background = -1;
	public Font font = GameConfig.font;

	public int getLineHeight() {
		return font.getHeight();
	}

	/** Width of the given number of glyphs, taking a digit as the glyph. */
	public int widthOf(int glyphs) {
		return glyphs * font.charWidth('0');
	}
}
