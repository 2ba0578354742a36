package work.main;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.MainCanvas;

/**
 * The MIDlet that starts the game: it shows the canvas, which loads everything it needs.
 */
public class MyMidlet extends MIDlet {
	private static Display display;

	protected void startApp() {
		display = Display.getDisplay(this);
		display.setCurrent(MainCanvas.getInstance());
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	public static void setDisplayable(Displayable displayable) {
		display.setCurrent(displayable);
	}
}
