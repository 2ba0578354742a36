package unnamed;

import javax.microedition.lcdui.Graphics;

public class Animation {
	public static Animation load(int id, int frames) {
		// TODO
		return new Animation();
	}

	public static Animation create(int id, int frames) {
		// TODO
		return new Animation();
	}

	public void setFrame(int frame, int delay) {
		// TODO
	}

	public void setState(int state, boolean enable) {
		// TODO
	}

	public void draw(int x, int y, Graphics g) {
		// TODO
	}

	public boolean isActive() {
		// TODO
		return false;
	}

	public void setDuration(int duration) {
		// TODO
	}
}
