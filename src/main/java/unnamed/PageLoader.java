package unnamed;

/**
 * Fills the dialog (screen 1) and popup (screen 50) layouts with their text.
 */
public class PageLoader {
	private static PageLoader instance;
	public static int stage = 0;
	public InputState inputState;
	public Engine engine;
	public Renderer renderer;

	public static PageLoader getInstance() {
		if (instance == null)
			instance = new PageLoader();
		return instance;
	}

	public static void setStage(int newStage) {
		stage = newStage;
	}

	/**
	 * Content goes into label 1001, the options into buttons 1002 to 1004 (unused ones are hidden),
	 * stacked below the content; the dialog is then fitted and centred. Flag bit 1 makes it
	 * blocking; closeEnabled lets the right soft key close it; logoImage, when given, is its skin.
	 */
	public void loadDialog(String title, String content, int contentType, int flag, boolean closeEnabled, Skin logoImage, Screen dialog, String[] options) {
		PopupInfo p = (PopupInfo) dialog.getPopup(0);
		p.blocking = (flag & 1) != 0;
		p.closable = closeEnabled;
		if (logoImage != null)
			dialog.setSkin(logoImage);
		dialog.title = title;
		LabelWidget text = (LabelWidget) dialog.getWidget(1001);
		text.y = (short) (dialog.y + (title.length() > 0 ? 24 : 0) + 4);
		int y = text.y + text.setText(content, text.width) + 4;
		for (int i = 0; i < 3; i++) {
			Widget2 b = dialog.getWidget(1002 + i);
			boolean used = options != null && i < options.length;
			b.setVisible(used);
			if (used) {
				((ButtonWidget) b).label = options[i];
				b.y = (short) y;
				y += b.height + 4;
			}
		}
		dialog.setFocus(dialog.getWidget(1002));
		dialog.height = y - dialog.y;
		placeAt(MainCanvas.screenHeight - dialog.height >> 1, dialog);
	}

	/** Wraps the content into label 50001; the popup closes itself after time ms. */
	public int loadPopup(String title, String content, int contentType, long time, Screen popup) {
		popup.title = title;
		((PopupInfo) popup.getPopup(0)).closeTime = System.currentTimeMillis() + time;
		LabelWidget text = (LabelWidget) popup.getWidget(50001);
		text.y = (short) (popup.y + (title.length() > 0 ? 24 : 0) + 6);
		popup.height = text.y - popup.y + text.setText(content, text.width) + 6;
		return popup.height;
	}

	/** Moves the screen to y, its widgets with it. */
	public void placeAt(int y, Screen screen) {
		int dy = y - screen.y;
		screen.y = (short) y;
		for (int i = 0; i < screen.widgets.size(); i++) {
			Widget2 w = (Widget2) screen.widgets.elementAt(i);
			w.y += dy;
		}
	}
}
