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

	public Screen(int x, int y, int width, int height) {
		super(x, y, width, height);
	}

	public Widget2 readFrom(Screen screen, DataInputStream in) throws IOException {
		// TODO
		return screen;
	}

	public void addWidget(Widget2 w) {
		widgets.addElement(w);
	}

	public Widget2 getWidget(int id) {
		// TODO
		return null;
	}

	public Object getPopup(int index) {
		// TODO
		return null;
	}

	public int getTag() {
		// TODO
		return 0;
	}

	public boolean hitTest(int x, int y) {
		// TODO
		return false;
	}

	public void onOpen() {
		// TODO
	}

	public void onPointer(int keyCode, int inputFlags, int px, int py) {
		// TODO
	}

	public void applyHint(int hint, Skin skin) {
		// TODO
	}

	public void paint(Graphics g) {
		// TODO
	}

	public void onInput(String text, String secondText, int constraints) {
		// TODO
	}
}
