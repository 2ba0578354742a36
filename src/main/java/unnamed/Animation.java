package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A frame strip played once: while playing, its clock moves one frame per FRAME_TIME ms, and
 * moving past the last frame stops it on that frame.
 */
public class Animation {
	public static final int FRAME_TIME = 100;
	private ButtonImage strip;
	private int frame;
	/** ms spent on the current frame. */
	private int clock;
	/** State bits; bit 1 is playing. */
	private int state;

	private Animation(ButtonImage strip) {
		this.strip = strip;
	}

	/** Returns null when the image is missing. */
	public static Animation load(int id, int frames) {
		ButtonImage strip = new ButtonImage(id, frames);
		return strip.image == null ? null : new Animation(strip);
	}

	/** Never null: a missing image gives an animation that runs but draws nothing. */
	public static Animation create(int id, int frames) {
		return new Animation(new ButtonImage(id, frames));
	}

	/** Sets the current frame, held delay ms longer than the others. */
	public void setFrame(int frame, int delay) {
		this.frame = frame;
		clock = -delay;
	}

	public void setState(int state, boolean enable) {
		if (enable)
			this.state |= state;
		else
			this.state &= ~state;
	}

	/** Draws the current frame with its bottom centre at (x, y). */
	public void draw(int x, int y, Graphics g) {
		strip.setFrame(frame);
		strip.draw(g, x - (strip.getWidth() >> 1), y - strip.getHeight(), 0);
	}

	public boolean isActive() {
		return (state & 1) != 0;
	}

	/** Advances the clock of a playing animation by duration ms; -1 advances one frame. */
	public void setDuration(int duration) {
		if (!isActive())
			return;
		if (duration == -1) {
			clock = 0;
			step();
			return;
		}
		for (clock += duration; clock >= FRAME_TIME && isActive(); clock -= FRAME_TIME)
			step();
	}

	private void step() {
		if (frame + 1 < strip.frameCount)
			frame++;
		else
			setState(1, false);
	}
}
