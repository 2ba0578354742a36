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

	/** The resource path of name under base; a name starting with the separator is already one. */
	public String resolvePath(String base, String name) {
		String sep = GameConfig.separators[0];
		if (name.startsWith(sep))
			return name;
		StringBuffer sb = GameUtil.appendString(null, base);
		if (!base.endsWith(sep))
			GameUtil.appendString(sb, sep);
		return GameUtil.appendString(sb, name).toString();
	}
}
