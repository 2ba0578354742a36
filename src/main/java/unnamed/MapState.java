package unnamed;

/**
 * The camera over the map: viewX/viewY is the top-left map pixel on screen.
 */
public class MapState {
	private static MapState instance;
	public static int tileWidth = 32;
	public static int tileHeight = 32;
	public int viewX;
	public int viewY;
	public int mapX;
	public int mapY;
	public int mapWidth;
	public byte[] tileFlags = new byte[1];
	public String title = "";

	public static MapState getInstance() {
		if (instance == null)
			instance = new MapState();
		return instance;
	}

	public void update() {
		// TODO
	}
}
