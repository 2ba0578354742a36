package unnamed;

public class Engine {
	private static Engine instance;
	public PageLoader pageLoader;
	public Renderer renderer;

	public static Engine getInstance() {
		if (instance == null)
			instance = new Engine();
		return instance;
	}

	public String resolvePath(String base, String name) {
		// TODO
		return name;
	}
}
