package unnamed;

/**
 * The camera over the map: viewX/viewY is the top-left map pixel on screen; mapX/mapY the
 * top-left map pixel of the radar window (GameUtil.drawRadar, two radar pixels per cell).
 */
public class MapState {
	private static MapState instance;
	public static int tileWidth = 32;
	public static int tileHeight = 32;
	public int viewX;
	public int viewY;
	public int mapX;
	public int mapY;
	/** Cells per map row. */
	public int mapWidth;
	/** One bit per cell, row-major, lowest bit first: set for blocked cells. */
	public byte[] tileFlags = new byte[1];
	public String title = "";

	public static MapState getInstance() {
		if (instance == null)
			instance = new MapState();
		return instance;
	}

	/**
	 * Centres the camera on the hero, kept inside the map, and the radar window (73 by 64 radar
	 * pixels, 4 map pixels each at 32 px cells) on the hero too.
	 */
	public void update() {
		Entity hero = GameData.hero;
		GameMap map = GameMap.getInstance();
		if (hero == null)
			return;
		viewX = clamp(hero.viewX - (MainCanvas.screenWidth >> 1), map.width * tileWidth - MainCanvas.screenWidth);
		viewY = clamp(hero.viewY - (MainCanvas.screenHeight >> 1), map.height * tileHeight - MainCanvas.screenHeight);
		mapX = clamp(hero.viewX - 73 * tileWidth / 4, map.width * tileWidth);
		mapY = clamp(hero.viewY - 64 * tileHeight / 4, map.height * tileHeight);
		GameScreen.radar.setRange(map.width * 2, mapX / tileWidth * 2);
		GameScreen.minimap.setRange(map.height * 2, mapY / tileHeight * 2);
	}

	private static int clamp(int value, int max) {
		return Math.max(0, Math.min(value, max));
	}
}
