package unnamed;

import java.io.DataInputStream;

import work.main.MyMidlet;

/**
 * Start-up loading of the game's data, reported to the loading screen.
 */
public class Bootstrap {
	public static void init(boolean showProgress) {
		if (showProgress)
			show(MainCanvas.getInstance());
		report(showProgress, 10);
		Game.settings = new ResourceHeader(new DataInputStream(GameUtil.openResource("/settings.o"))).body;
		report(showProgress, 100);
	}

	/**
	 * Makes the canvas current, so the loading screen is what the display shows while loading runs.
	 * setCurrent takes effect later, on the host's event thread: this waits until the canvas shows,
	 * at most a second.
	 */
	private static void show(MainCanvas canvas) {
		MyMidlet.setDisplayable(canvas);
		try {
			for (int i = 0; i < 100 && !canvas.isShown(); i++)
				Thread.sleep(10L);
		} catch (InterruptedException e) {
		}
	}

	private static void report(boolean showProgress, int progress) {
		if (showProgress)
			MainCanvas.getInstance().setLoadProgress(progress);
	}
}
