package unnamed;

/**
 * Start-up loading, reported to the loading screen.
 */
public class Bootstrap {
	public static void init(boolean showProgress) {
		// TODO
	}
}
