package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A screen: a layout of widgets read from /u<id>.ui by ScreenManager, stored under id * 1000.
 */
public class Screen extends Widget2 implements WidgetContainer, InputListener {
	public int[] widgetIds;
	public int baseX;
	public int baseY;
	public Vector widgets = new Vector();
	public Vector popups = new Vector();
	/** Drawn in a title bar along the top edge; empty for none. */
	public String title = "";
	private int tag;
	private Widget2 focus;

	public Screen(int x, int y, int width, int height) {
		super(x, y, width, height);
	}

	/**
	 * Reads the header of a layout. Layout format (/u<id>.ui, big-endian as DataInputStream reads it):
	 * <pre>
	 * header (here):  int id (screen id * 1000), short x, y, width, height (0 = the canvas's),
	 *                 int flagBits (0x00200000 stretches sprite widgets), short baseX, baseY,
	 *                 int tag (see getTag), UTF title, int background colour (-1 none, the Skin),
	 *                 byte popup count, then per popup: boolean blocking (a PopupInfo)
	 * body (ScreenManager.loadScreen): byte count, then per widget: int id, byte type, data
	 * data = Widget2.readHeader's: byte neighbours reached with keys -3, -4, -1, -2 (Widget2.getNeighbour;
	 *                 offsets in the screen's block, -1 none), short x, y, width, height (relative to
	 *                 baseX/baseY), int layer, int extra, short flag, byte attributes (0x08 visible,
	 *                 0x04 focusable); then by type:
	 *   0x02 image:   int image id, short frames
	 *   0x04 label:   UTF text, int colour; an id with leading digit 5 (5xxxxxxxx) is an editable
	 *                 TextWidget and adds short length limit
	 *   0x07 button:  UTF text
	 *   0x0b menu:    a Panel: byte count, then children as widgets (int id, byte type, data), types
	 *                 0x02, 0x04, 0x07 or 0x01 = ProgressBar (int fill colour); child positions are
	 *                 relative to the panel
	 *   0x0c tile:    int image id, short row height
	 * </pre>
	 * An id with leading digit 2 (2xxxxxxxx) marks a sprite widget (Widget2.readHeader).
	 */
	public Widget2 readFrom(Screen screen, DataInputStream in) throws IOException {
		screen.id = in.readInt();
		short x = in.readShort();
		short y = in.readShort();
		short w = in.readShort();
		short h = in.readShort();
		screen.setPosition(x, y, 0);
		screen.width = w == 0 ? MainCanvas.screenWidth : w;
		screen.height = h == 0 ? MainCanvas.screenHeight : h;
		screen.flagBits = in.readInt();
		screen.baseX = in.readShort();
		screen.baseY = in.readShort();
		screen.tag = in.readInt();
		screen.title = in.readUTF();
		Skin look = new Skin();
		look.background = in.readInt();
		screen.setSkin(look);
		screen.widgets.removeAllElements();
		screen.popups.removeAllElements();
		screen.focus = null;
		for (int n = in.readByte(); n > 0; n--) {
			PopupInfo p = new PopupInfo();
			p.blocking = in.readBoolean();
			screen.popups.addElement(p);
		}
		return screen;
	}

	public void addWidget(Widget2 w) {
		widgets.addElement(w);
	}

	public Widget2 getWidget(int id) {
		for (int i = 0; i < widgets.size(); i++) {
			Widget2 w = (Widget2) widgets.elementAt(i);
			if (w.id == id)
				return w;
		}
		return null;
	}

	public Object getPopup(int index) {
		return index < popups.size() ? popups.elementAt(index) : null;
	}

	/**
	 * A key code handed to this screen in place of the held key while it is on top; 0 for none.
	 */
	public int getTag() {
		return tag;
	}

	/**
	 * True when the point lies outside this screen, so that a plain tap there goes to the screen
	 * below.
	 */
	public boolean hitTest(int x, int y) {
		return x < this.x || y < this.y || x >= this.x + width || y >= this.y + height;
	}

	/** Focuses the first widget that takes the focus. */
	public void onOpen() {
		for (int i = 0; i < widgets.size() && focus == null; i++) {
			Widget2 w = (Widget2) widgets.elementAt(i);
			if (w.isVisible() && w.hasFlag(FLAG_FOCUSABLE))
				setFocus(w);
		}
		TextWidget address = (TextWidget) getWidget(2001);
		if (address != null)
			address.label = InputState.connectionBytes != null ? new String(InputState.connectionBytes) : GameConfig.messages[0];
	}

	/** A timed popup gives the overlay back when it closes (openPage hid it). */
	public void onClose() {
		PopupInfo p = (PopupInfo) getPopup(0);
		if (p != null && p.closeTime != 0)
			Overlay.getInstance().visible = true;
	}

	public void setFocus(Widget2 w) {
		if (w == null || !w.isVisible())
			return;
		if (focus != null)
			focus.setFocusable(false);
		focus = w;
		w.setFocusable(true);
	}

	/**
	 * Runs every frame. The top screen gets the real input: a tap focuses and presses the widget
	 * under it, or, on a modal screen, drives the on-screen stick; fire and the left soft key press
	 * the focused widget, the right soft key closes a closable dialog, arrows move the focus to the
	 * neighbour.
	 */
	public void onPointer(int keyCode, int inputFlags, int px, int py) {
		PopupInfo p = (PopupInfo) getPopup(0);
		if (p != null && p.closeTime != 0 && System.currentTimeMillis() >= p.closeTime) {
			ScreenManager.closeScreen(id / 1000);
			return;
		}
		if (px != -1) {
			Widget2 w = widgetAt(px, py);
			if (w != null) {
				setFocus(w);
				// only a released tap presses; a held press just focuses
				if (MainCanvas.screenState / 10 == 32)
					activate(w);
			} else if (ScreenManager.isModal(id / 1000))
				GameUtil.handleSliderTouch(px, py);
		} else if (inputFlags == GameConfig.keyCodes[6] || inputFlags == GameConfig.keyCodes[1]) {
			if (focus != null)
				activate(focus);
		} else if (inputFlags == GameConfig.keyCodes[0]) {
			if (p != null && p.closable)
				ScreenManager.closeScreen(id / 1000);
		} else if (focus != null && GameUtil.isDirectionKey(inputFlags))
			setFocus(getWidget(focus.getNeighbour(inputFlags)));
		Overlay.getInstance().mark(focus);
	}

	private Widget2 widgetAt(int px, int py) {
		for (int i = widgets.size() - 1; i >= 0; i--) {
			Widget2 w = (Widget2) widgets.elementAt(i);
			if (w.isVisible() && w.hasFlag(FLAG_FOCUSABLE) && px >= w.x && py >= w.y && px < w.x + w.width
					&& py < w.y + w.height)
				return w;
		}
		return null;
	}

	/** Presses a widget: a text field opens for editing, a button runs its action. */
	public void activate(Widget2 w) {
		w.onPress();
		if (w instanceof TextWidget)
			InputForm.showFieldInput(title, -1, 0, w.id, this);
		else if (w.id == 2002)
			InputState.testConnection();
		else if (w.id == 2003)
			GameData.enterWorld();
		else if (id == 1000 && w instanceof ButtonWidget)
			ScreenManager.closeScreen(1);
	}

	/**
	 * Key hints: 27 to 36 are the digits 0 to 9, a digit n presses the n-th visible button; 37
	 * ('*') is the left soft key, 38 ('#') the right one.
	 */
	public void applyHint(int hint, Skin skin) {
		if (hint == 37)
			onPointer(0, GameConfig.keyCodes[1], -1, -1);
		else if (hint == 38)
			onPointer(0, GameConfig.keyCodes[0], -1, -1);
		else {
			int n = hint - 27;
			for (int i = 0; i < widgets.size(); i++) {
				Widget2 w = (Widget2) widgets.elementAt(i);
				if (w instanceof ButtonWidget && w.isVisible() && --n == 0) {
					setFocus(w);
					activate(w);
					return;
				}
			}
		}
	}

	public void paint(Graphics g) {
		if (skin.background != -1) {
			g.setColor(skin.background);
			g.fillRect(x, y, width, height);
		}
		GameUtil.drawTitleBar(g, title, x, y, width, 0, 0);
		for (int i = 0; i < widgets.size(); i++) {
			Widget2 w = (Widget2) widgets.elementAt(i);
			if (w.isVisible())
				w.paint(g);
		}
	}

	/**
	 * Writes the accepted text, cut to the field's limit, into the focused text field; a two-field
	 * form writes its texts into its own two fields.
	 */
	public void onInput(String text, String secondText, int constraints) {
		InputForm form = InputForm.current;
		if (form != null && form.fields != null) {
			setText(form.fields[0], text);
			setText(form.fields[1], secondText);
		} else if (focus instanceof TextWidget)
			setText((TextWidget) focus, text);
	}

	private static void setText(TextWidget field, String text) {
		if (text.length() > field.maxLength)
			text = text.substring(0, field.maxLength);
		field.label = text;
		if (field.id == 2001)
			InputState.connectionBytes = text.getBytes();
	}
}
