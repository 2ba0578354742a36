package unnamed;

public class Skin {
	// TODO
	public int getLineHeight() {
		return GameConfig.fontHeight;
	}

	public int widthOf(int glyphs) {
		return glyphs;
	}
}
