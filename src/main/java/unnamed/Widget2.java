/*
 * Base for UI widgets read from screen layout data. readHeader decodes the common header and each
 * subclass reads its own part. State is kept in two sets: the byte flags for visibility (1) and
 * focusability (2), and the int flagBits for graphic, focus and other bits tested through hasFlag.
 * Neighbour ids drive key navigation through getNeighbour, and static fields shared by every
 * widget hold the font, a status table and speed.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public abstract class Widget2
{
	public static final int	 FLAG_GRAPHIC_SPRITE   = 0x08000000;
	public static final int	 FLAG_GRAPHIC_FRAME	= 0x02000000;

	public static final byte	TYPE_IMAGE		  = 0x02;
	public static final byte	TYPE_LABEL		  = 0x04;
	public static final byte	TYPE_BUTTON		 = 0x07;
	public static final byte	TYPE_MENU		   = 0x0b;
	public static final byte	TYPE_TILE		   = 0x0c;

	public static final int	 FLAG_FOCUSABLE		= 0x00000001;

	public int			    id;
	public byte			   flags			   = 0;
	public int				extra;
	public int				layer;
	public byte			   state;
	public short			  x;
	public short			  y;
	public int				width;
	public int				height;
	public Skin			   skin;
	public int				   flagBits;

	public static Font			  font				 = GameConfig.font;
	public int					 neighbourLeft		 = -1;
	public int					 neighbourRight	   = -1;
	public int					 neighbourUp		 = -1;
	public int					 neighbourDown		= -1;
	/**
	 * Indexed by screen number in getStatusCode, so it covers screen numbers 0 to 149.
	 */
	public static int[]			 statusTable		 = new int[150];
	public static int			  speed			   = 0;
	public static int			 lastLevel		   = 0;
	public static String		   text				= "";


	public Widget2(int x, int y, int width, int height)
	{
		this.x = (short) x;
		this.y = (short) y;
		this.width = width;
		this.height = height;
	}


	public boolean hasFlag(int flag)
	{
		return (flagBits & flag) != 0;
	}


	public boolean isVisible()
	{
		return (flags & 0x01) != 0;
	}


	/**
	 * Enabling sets both the flags bit and FLAG_FOCUSABLE, but disabling clears only the flags
	 * bit, so hasFlag(FLAG_FOCUSABLE) stays true.
	 */
	public void setFocusable(boolean enable)
	{
		if (enable)
		{
			flags |= 0x02;
			flagBits |= FLAG_FOCUSABLE;
		}
		else
			flags &= ~0x02;
	}


	public void onPress()
	{}


	public boolean isFocusable()
	{
		return (flags & 0x02) != 0;
	}


	public int getCenterY()
	{
		return y + (height >> 1);
	}


	public void onRelease()
	{}


	public void setSize(int width, int height)
	{
		// A zero keeps the current size; other values are cast to short and wrap above 32767.
		if (width != 0) this.width = (short) width;
		if (height != 0) this.height = (short) height;
	}


	public void setSkin(Skin skin)
	{
		this.skin = skin;
	}


	/**
	 * Returns speed only for widgets on screen 32 without flagBits 0x10; in every other case it
	 * returns 0.
	 */
	public int getHighlight()
	{
		int flag = 0;
		int screen = id / 1000;
		if ((flagBits & 0x10) == 0)
			if (screen == 32) flag = speed;
		return flag;
	}


	public void setFlag(int additionalFlags, boolean enable)
	{
		if (enable)
			flagBits |= additionalFlags;
		else
			flagBits &= ~additionalFlags;
	}


	public void paint(Graphics g)
	{}


	public void onPointer(int keyCode, int inputFlags, int px, int py)
	{}


	public void setPosition(int x, int y, int layerIndex)
	{
		this.x = (short) x;
		this.y = (short) y;
		layer = layerIndex;
	}


	public int getCenterX()
	{
		return x + (width >> 1);
	}


	public void setVisible(boolean visible)
	{
		if (visible)
			flags |= 0x01;
		else
			flags &= ~0x01;
	}


	public int getId()
	{
		return id;
	}


	public byte getState()
	{
		return state;
	}


	/**
	 * Reads four neighbour bytes, then x, y, width and height as shorts, then layer and extra as
	 * ints, a flag short and an attribute byte. It returns the category from the top digits of the
	 * id. For example id 200021005 gives category 2 and stored id 21005, and a neighbour byte 3
	 * becomes 21003.
	 */
	public static int readHeader(Widget2 w, int id, byte state, DataInputStream in) throws IOException
	{
		// the leading digits of the id select default flags
		int category = id / 100000000;
		switch (category)
		{
		case TYPE_IMAGE:
			w.setFlag(Widget2.FLAG_GRAPHIC_SPRITE, true);
			break;

		case 0:
			w.setFlag(FLAG_GRAPHIC_FRAME, true);
			break;

		case TYPE_BUTTON:
			w.setFlag(0x00001800, true);
			break;

		case TYPE_LABEL:
			w.setFlag(0x00200000, true);
			break;
		}

		id %= 100000000;
		int base = (id / 1000) * 1000;
		byte left = in.readByte();
		// A byte of -1 means no neighbour in that direction.
		if (left != -1) w.neighbourLeft = left + base;
		byte right = in.readByte();
		if (right != -1) w.neighbourRight = right + base;
		byte up = in.readByte();
		if (up != -1) w.neighbourUp = up + base;
		byte down = in.readByte();
		if (down != -1) w.neighbourDown = base + down;
		short x = in.readShort();
		short y = in.readShort();
		short width = in.readShort();
		short height = in.readShort();
		int layer = in.readInt();
		w.extra = in.readInt();
		short flag = in.readShort();
		// Only a positive short is merged, so a flag word with the top bit set is dropped.
		if (flag > 0) w.setFlag(flag, true);

		byte attributes = in.readByte();
		w.id = id;
		w.setState(state);
		w.setPosition(x, y, layer);
		// refreshFlags has to run after the id and position are set: it compares id with lastLevel
		// and replaces the layer just read.
		w.refreshFlags();
		w.setSize(width, height);
		// Without attribute bit 0x08 the widget keeps its earlier visibility, which starts hidden.
		if ((attributes & 0x08) != 0) w.setVisible(true);
		if ((attributes & 0x04) != 0) w.setFlag(FLAG_FOCUSABLE, true);
		
		return category;
	}


	/**
	 * A widget with no neighbours gets layer 0xffffff unless its id equals lastLevel; any other
	 * widget gets 0xfff3cb and becomes focusable.
	 */
	private void refreshFlags()
	{
		if (neighbourLeft == -1 && neighbourRight == -1 && neighbourUp == -1 && neighbourDown == -1
				&& Widget2.lastLevel != id)
			layer = 0xffffff;
		else
		{
			layer = 0xfff3cb;
			setFlag(FLAG_FOCUSABLE, true);
		}
	}


	/**
	 * True only when the span lies wholly below or above the canvas; y -50 with height 40 ends at
	 * -10, so it is offscreen.
	 */
	public static boolean isOffscreen(int y, int h)
	{
		return y > MainCanvas.screenHeight || y + h < 0;
	}


	/**
	 * keyCodes[2] to keyCodes[5] map to left, right, up and down; any other key gives -1.
	 */
	public int getNeighbour(int key)
	{
		int neighbour = -1;
		if (key == GameConfig.keyCodes[2])
			neighbour = neighbourLeft;
		else if (key == GameConfig.keyCodes[3])
			neighbour = neighbourRight;
		else if (key == GameConfig.keyCodes[4])
			neighbour = neighbourUp;
		else if (key == GameConfig.keyCodes[5]) neighbour = neighbourDown;
		return neighbour;
	}


	/**
	 * Keeps the last four decimal digits of the entry for the widget's screen, so 123456 gives
	 * 3456.
	 */
	public static int getStatusCode(int id)
	{
		int screen = id / 1000;
		return Widget2.statusTable[screen] % 10000;
	}


	public void onClose()
	{}


	/**
	 * Level 1 gives 2, level 2 gives 3 and every other level gives 0.
	 */
	public static int levelToIndex(int levelNumber)
	{
		if (1 == levelNumber) return 2;
		return 2 == levelNumber ? 3 : 0;
	}


	public void moveTo(int x, int y)
	{
		// A zero coordinate means "keep the current value", so a widget cannot be moved to 0 this
		// way.
		if (x != 0) this.x = (short) x;
		if (y != 0) this.y = (short) y;
	}


	public String getLabel()
	{
		return "";
	}


	public void setState(byte state)
	{
		this.state = state;
	}

}
