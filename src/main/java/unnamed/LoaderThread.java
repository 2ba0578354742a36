package unnamed;

/**
 * Paints the loading screen while start-up loading runs, then hands the canvas to the frame loop.
 */
public class LoaderThread extends Thread {
	private MainCanvas canvas;

	public LoaderThread(MainCanvas canvas) {
		this.canvas = canvas;
	}

	public void run() {
		try {
			while (MainCanvas.loadProgress < 100) {
				MainCanvas.paintLoadingScreen(canvas, canvas.canvasGraphics);
				canvas.flushGraphics();
				Thread.sleep(50L);
			}
			MainCanvas.paintLoadingScreen(canvas, canvas.canvasGraphics);
			canvas.flushGraphics();
		} catch (InterruptedException e) {
		}
		canvas.releaseLoadingResources();
		MainCanvas.setLoaderThread(canvas, null);
	}
}
