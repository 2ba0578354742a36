package unnamed;

public class GameMap {
	private static GameMap instance;
	public int currentCell;

	public static GameMap getInstance() {
		if (instance == null)
			instance = new GameMap();
		return instance;
	}

	public boolean isBlocked(byte map, int cellX, int cellY) {
		// TODO
		return false;
	}

	public int toScreenX(int x) {
		return x - MapState.getInstance().viewX;
	}

	public int toScreenY(int y) {
		return y - MapState.getInstance().viewY;
	}

	public Cell cellAt(int cellX, int cellY) {
		// TODO
		return new Cell(cellX, cellY);
	}

	public int heightAt(int cellX, int cellY) {
		// TODO
		return 0;
	}

	public void register(Entity entity) {
		// TODO
	}

	public static boolean inRange(Unit target, Unit from, int range) {
		// TODO
		return true;
	}

	public static void focusOn(Unit target, Object unused) {
		// TODO
	}
}
