package unnamed;

import java.io.DataInputStream;

/**
 * Start-up loading of the game's data, reported to the loading screen.
 */
public class Bootstrap {
	public static void init(boolean showProgress) {
		report(showProgress, 10);
		Game.settings = new ResourceHeader(new DataInputStream(GameUtil.openResource("/settings.o"))).body;
		report(showProgress, 100);
	}

	private static void report(boolean showProgress, int progress) {
		if (showProgress)
			MainCanvas.getInstance().setLoadProgress(progress);
	}
}
