/*
 * Keeps a stack of open screens in a static Vector, where each screen's stored id is its screen
 * number times 1000 and the last element counts as the top. show either reuses an open screen
 * found by number or reads a new one from a layout resource named after the number, including its
 * widget records, and pushes it. showScreen, openDialog and openPopup all go through show. paint
 * draws visible screens from bottom to top, while handlePointer walks them from top to bottom so
 * that one screen gets the real event and the others a neutral one.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class ScreenManager
{
	private static ScreenManager	instance;
	/**
	 * Stack of open screens; index 0 is painted first and the last element is the top.
	 */
	private static Vector		  screens			 = new Vector(5);

	/**
	 * Set by handlePointer to the stack index of a visible persistent screen and reset to 0 before
	 * each real delivery, so index 0 and "none found" look the same.
	 */
	public static int				  focusIndex	 = 0;

	public ScreenManager()
    {
        GameUtil.initButtons();
	}


	/**
	 * Turns the stored id back into a screen number, so 21000 gives 21; an empty stack gives 0.
	 */
	public static int getTopId()
	{
		return screens.size() == 0 ? 0
				: (((Screen) screens.lastElement()).id / 1000);
	}


	/**
	 * Reads an id and a type byte, builds the widget, then shifts it from the layout's base origin
	 * to the screen's position: y 40 with baseY 10 and screen y 0 becomes 30. moveTo ignores a
	 * result of 0, so that axis keeps its value. The id is returned even when the type is unknown
	 * and no widget is made.
	 */
	private static int readWidgetRecord(Screen screen, DataInputStream in) throws IOException
	{
		int id = in.readInt();
		byte type = in.readByte();
		Widget2 w = ScreenManager.readWidget(id, type, in);
		if (w != null)
		{
			w.moveTo(w.x - screen.baseX + screen.x, w.y - screen.baseY + screen.y);
			// The gap between the bottom of a sprite widget and the bottom of the screen; it is 0
			// for other widgets.
			short h = (short) ((w.flagBits & Widget2.FLAG_GRAPHIC_SPRITE) != 0 ? (screen.height - w.y -
					w.height)
					: 0);
			int canvasH = Math.max(screen.height, MainCanvas.screenHeight);
			// On screens with bit 0x00200000, sprite widgets stretch to the taller of the screen
			// and canvas heights, less that gap. setSize is passed width 0, which keeps the
			// current width.
			if (((w.flagBits & Widget2.FLAG_GRAPHIC_SPRITE) != 0)
					&& (screen.flagBits & 0x00200000) != 0)
			{
				if (type == Widget2.TYPE_TILE)
					((TileWidget) w).layoutAt(canvasH - w.y - h, 11);
				else
					w.setSize(0, canvasH - w.y - h);
			}
			screen.addWidget(w);
		}
		return id;
	}


	/**
	 * Searches from the top, so the topmost screen whose stored id equals screenId * 1000 wins.
	 */
	public static Screen findScreen(int screenId)
	{
		for (int i = screens.size() - 1; i >= 0; i--)
		{
			Screen s = (Screen) screens.elementAt(i);
			if (s != null && s.getId() == screenId * 1000)
				return s;
		}
		return null;
	}


	/**
	 * flags bit 2 sets visibility. With bit 1, only an earlier copy is removed from the stack;
	 * without it, the whole stack is cleared without onClose. flags exactly 2 first closes the
	 * other screens with onClose. Re-raising an open screen removes it and pushes it again on top.
	 */
	public static Screen show(int id, byte flags, Screen screen)
	{
		System.out.println("UI:" + id);
		if (id == 2)
			InputState.pendingKey = 0;
		if (2 == flags)
		{
			closeAllExcept(0);
			closeScreen(3);
		}
		Screen existingScreen = findScreen(id);
		boolean alreadyOpen = existingScreen != null;
		// Screens 29 and 30 load the layout of 28. A failed load leaves screen null, so nothing is
		// pushed and null is returned.
		if (!alreadyOpen && screen != null)
			screen = loadScreen(screen, 29 == id
					|| 30 == id ? 28 : id);
		else
			screen = existingScreen;
		if (screen != null)
		{
			// onOpen runs only for a newly loaded screen, not for one that is raised again.
			if (!alreadyOpen)
                screen.onOpen();

            screen.setVisible((flags & 2) != 0);
			if ((flags & 1) != 0)
				removeScreen(id * 1000, false, false);
			else
				screens.removeAllElements();
			screens.addElement(screen);
		}
		return screen;
	}


	private static Screen loadScreen(Screen screen, int id)
	{
		// The path is separators[1], then "u", then the number, then ".ui", so number 28 ends in
		// "u28.ui". An error while reading the widget records still returns the screen, with the
		// unread widgetIds entries left at 0.
		StringBuffer sb = GameUtil.appendString(null, GameConfig.separators[1]);
		GameUtil.appendString(sb, "u");
		GameUtil.appendLong(sb, id);
		GameUtil.appendString(sb, ".ui");
		String path = sb.toString();
		DataInputStream in = null;
		InputStream is = null;
		try
		{
            is = GameUtil.openResource(path);
			in = new DataInputStream(is);
		}
		catch (Exception e)
	    {
		}
		if (in == null) return null;

        if (is == null) return null;

		Screen loadedScreen = null;
		try
		{
			loadedScreen = ScreenManager.readScreen(screen, in);
		}
		catch (Exception e)
	    {
			closeStream(in);
		}
		if (loadedScreen == null) return null;

        try
		{
			int size = in.readByte();
			loadedScreen.widgetIds = new int[size];
			for (int i = 0; i < size; i++)
				loadedScreen.widgetIds[i] = ScreenManager.readWidgetRecord(loadedScreen, in);

		}
		catch (Exception e)
	    {
		}
		closeStream(in);
		return loadedScreen;
	}


	private static void closeStream(InputStream in)
	{
		try
		{
			in.close();
		}
		catch (IOException e)
		{
		}
	}


	private static Screen readScreen(Screen screen, DataInputStream in) throws IOException
	{
		return (Screen) screen.readFrom(screen, in);
	}


	/**
	 * Hides the overlay, then shows the title as popup content with an empty title, type 112 and
	 * duration 3500.
	 */
	public static Screen openPage(String title)
	{

	    Overlay.getInstance().visible = false;
		return ScreenManager.openPopup("", title,
				112, 3500L);
	}


	/**
	 * Only one screen 1 exists at a time. If its first popup is blocking the call returns null;
	 * otherwise the old dialog is closed with onClose and a new one is shown. Afterwards the last
	 * key code and the active key are cleared.
	 */
	public static Screen openDialog(String title, String content, int contentType,
			int flag, boolean closeEnabled, Skin logoImage, String opts[])
	{
		Screen d = findScreen(1);
		if (d != null)
		{
			PopupInfo p = (PopupInfo) d.getPopup(0);
			if (p.blocking)
				return null;
			else
				closeScreen(1);
		}
		d = ScreenManager.showScreen(1);
		PageLoader.getInstance().loadDialog(title, content, contentType, flag, closeEnabled,
				logoImage, d, opts);
		MainCanvas.lastKeyCode = MainCanvas.activeKey = 0;
		return d;
	}


	public static Screen openPopup(String title, String content, int contentType, long duration)
	{
		Screen p = showScreen(50);
		int height = PageLoader.getInstance().loadPopup(title, content, contentType, duration, p);
		// Centres vertically: subtraction binds tighter than the shift, so height 100 on a 320
		// screen gives y 110.
		PageLoader.getInstance().placeAt(MainCanvas.screenHeight - height >> 1, p);
		return p;
	}


	/**
	 * The constructor runs GameUtil.initButtons, which happens only on the first call.
	 */
	public static ScreenManager getInstance()
	{
		if (instance == null) instance = new ScreenManager();
		return instance;
	}

	public static final byte	TYPE_IMAGE  = 0x02;
	public static final byte	TYPE_LABEL	= 0x04;
	public static final byte	TYPE_BUTTON = 0x07;
	private static final byte	TYPE_MENU   = 0x0b;
	private static final byte	TYPE_TILE   = 0x0c;


	/**
	 * Any other type returns null without reading more of the stream.
	 */
	static Widget2 readWidget(int id, byte type, DataInputStream in) throws IOException
	{
		Widget2 w = null;
		if (type == TYPE_IMAGE)
			w = ImageWidget.read(id, type, in);
		else if (type == TYPE_LABEL)
			w = LabelWidget.read(id, type, in);
		else if (type == TYPE_BUTTON)
			w = ButtonWidget.read(id, type, in);
		else if (type == TYPE_MENU)
			w = MenuWidget.read(id, type, in);
		else if (type == TYPE_TILE) w = TileWidget.read(id, type, in);
		return w;
	}


	/**
	 * If screen 21 is open (or 22 when 21 is not), screen 1 is moved to the index that screen
	 * held, which puts it directly below. For example [21, x, 1] becomes [1, 21, x].
	 */
	public static void raiseTop()
	{
		Screen s = findScreen(21);
		if (s == null) s = findScreen(22);
		if (s != null)
		{
			Screen dialog = findScreen(1);
			if (dialog != null)
			{
				screens.removeElement(dialog);
				screens.insertElementAt(dialog, screens.indexOf(s));
			}
		}
	}


	/**
	 * Walks from the top down, calling onClose on each screen and removing it, except id 3000 and
	 * screens whose stored id equals exceptId; exceptId is compared with the stored id, not the
	 * number.
	 */
	public static void closeAllExcept(int exceptId)
	{
		for (int i = screens.size() - 1; i >= 0; i--)
		{
			Screen s = (Screen) screens.elementAt(i);
			if (s.id != 3000 && exceptId != s.id && s != null)
			{
				s.onClose();
				screens.removeElementAt(i);
			}
		}
		System.gc();
	}


	public static void handlePointer(int keyCode, int inputFlags, int px, int py)
	{
		// only the topmost visible screen gets the real input, the others a neutral event
		boolean tap = true;
		try
		{
			// The size check is repeated because onPointer can close screens while the loop runs.
			for (int i = screens.size() - 1; i >= 0 && i < screens.size(); i--)
			{
				Screen screen = (Screen) screens.elementAt(i);
				if (screen.isVisible())
				{
					if (tap)
					{
						int tag = screen.getTag();
						// A plain touch (no key, no flags) inside the top visible untagged screen
						// ends real delivery without calling onPointer on that screen. Lower
						// screens still get the neutral event.
						if (tag == 0 && keyCode == 0 && inputFlags == 0
								&& MainCanvas.isOnScreen(px, py) && screen.hitTest(px, py))
						{
							tap = false;
							continue;
						}
						GameUtil.resetSlider();
						focusIndex = 0;
						ScreenManager.applyKeyHint(inputFlags, screen);
						int deliveredKey = keyCode;
						int deliveredFlags = inputFlags;
						// A mapped key replaces both the key and the flags with lastKeyCode and
						// activeKey; otherwise a nonzero tag replaces the key code.
						if (MainCanvas.mappedKey != 0)
						{
							deliveredKey = MainCanvas.lastKeyCode;
							deliveredFlags = MainCanvas.activeKey;
						}
						else if (tag != 0) deliveredKey = tag;
						Overlay.getInstance().clear();
						screen.onPointer(deliveredKey, deliveredFlags, px, py);
						tap = false;
					}
					else
						screen.onPointer(0, 0, -1, -1);
					// Re-syncs i to the screen's current index, since the handler may have moved
					// it. Exceptions end the walk without being reported.
					if (screens.contains(screen))
					{
						i = screens.indexOf(screen);
						if (ScreenManager.isPersistent(screen.id / 1000)
								&& focusIndex == 0) focusIndex = i;
					}
				}
			}
		}
		catch (Exception e)
	    {
		}
	}


	/**
	 * Acts only on screens with a skin. A mapped key is ignored when screenState % 10 is 4; with
	 * no mapped key, input flags equal to keyCodes[7] or keyCodes[8] give hints 37 or 38.
	 */
	private static void applyKeyHint(int inputFlags, Screen screen)
	{
		if (screen.skin != null)
		{
			short key = MainCanvas.mappedKey;
			if (MainCanvas.screenState % 10 == 4) key = 0;
			if (key != 0)
			{
				// Mapped keys from keyCodes[9] to keyCodes[18] give hints 27 upward;
				// keyCodes[9] itself gives 27.
				if (MainCanvas.mappedKey >= GameConfig.keyCodes[9]
						&& key <= GameConfig.keyCodes[18])
					screen.applyHint(key + 27
							- GameConfig.keyCodes[9], screen.skin);
			}
			else if (inputFlags == GameConfig.keyCodes[7])
				screen.applyHint(37,
						screen.skin);
			else if (inputFlags == GameConfig.keyCodes[8])
				screen.applyHint(38,
						screen.skin);
		}
	}


	public static void paint(Graphics g)
	{
		Screen s = null;
		for (int i = 0; i < screens.size(); i++)
		{
			s = (Screen) screens.elementAt(i);
			if (s.isVisible()) s.paint(g);
		}
		// The joystick depends on whether the last screen in the stack is modal, even when that
		// screen is hidden; the overlay is painted after everything else.
		if (s != null)
			if (ScreenManager.isModal(s.id / 1000))
				GameUtil.drawJoystick(g);
		Overlay.getInstance().paint(g);
	}


	/**
	 * Returns true for every screen number except the ones listed here.
	 */
	public static boolean isModal(int id)
	{
		switch (id)
		{
		case 2:
		case 4:
		case 10:
		case 11:
		case 28:
		case 29:
		case 30:
		case 32:
		case 48:
		case 61:
		case 110:
			return false;
		}
		return true;
	}


	/**
	 * With hideOnly set, the screen is only hidden and stays in the stack. Only the topmost match is
	 * affected.
	 */
	private static boolean removeScreen(int keyId, boolean hideOnly, boolean fireEvents)
	{
		for (int i = screens.size() - 1; i >= 0; i--)
		{
			Screen s = (Screen) screens.elementAt(i);
			if (s != null && s.id == keyId)
			{
				if (hideOnly)
					s.setVisible(false);
				else
				{
					// show passes fireEvents false when re-raising, so the reused screen is not
					// sent onClose.
					if (fireEvents) s.onClose();
					screens.removeElementAt(i);
                    System.gc();
				}
				return true;
			}
		}
		return false;
	}


	public static Screen showScreen(int id)
	{
		// Flags 3 mean visible and keep the rest of the stack. The new Screen is only used as the
		// read target when the screen is not already open.
		return show(id, (byte) 3, new Screen(0, 0, 0, -1));
	}


	public static boolean closeScreen(int id)
	{
		// Fires onClose and returns false when that screen number is not open.
		return removeScreen(id * 1000, false, true);
	}


	/**
	 * Returns true for every number except the ones listed here; handlePointer uses it to set
	 * focusIndex.
	 */
	private static boolean isPersistent(int id)
	{
		switch (id)
		{
		case 1:
		case 3:
		case 6:
		case 16:
		case 28:
		case 29:
		case 30:
		case 48:
		case 50:
		case 90:
		case 93:
		case 103:
            return false;
		}
		return true;
	}
}
