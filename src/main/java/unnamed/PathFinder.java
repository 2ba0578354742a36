package unnamed;

import java.util.Vector;

/**
 * Breadth-first search over the map's cells, four directions.
 */
public class PathFinder {
	private static PathFinder instance;

	public static PathFinder getInstance() {
		if (instance == null)
			instance = new PathFinder();
		return instance;
	}

	/**
	 * The shortest path from one cell to another as a Vector of Cells, from the first step to the
	 * destination (empty when they are the same cell), or null when there is none within limit
	 * expanded cells. Mode 0 walks free cells only; mode 2 also crosses blocked cells, so a path to
	 * a blocked cell is found anyway.
	 */
	public Vector findPath(byte mode, Cell from, Cell to, int limit) {
		GameMap map = GameMap.getInstance();
		int width = map.width;
		if (!map.inside(from.x, from.y) || !map.inside(to.x, to.y))
			return null;
		if (mode != 2 && map.isBlocked((byte) 0, to.x, to.y))
			return null;
		int start = from.x + from.y * width;
		int goal = to.x + to.y * width;
		// previous cell on the shortest path + 1, 0 for cells not reached yet
		int[] previous = new int[width * map.height];
		int[] queue = new int[previous.length];
		int head = 0;
		int tail = 0;
		queue[tail++] = start;
		previous[start] = start + 1;
		while (head < tail && previous[goal] == 0) {
			if (head >= limit)
				return null;
			int cell = queue[head++];
			int x = cell % width;
			int y = cell / width;
			for (int direction = 0; direction < 4; direction++) {
				int nextX = x + (direction == 0 ? 1 : direction == 1 ? -1 : 0);
				int nextY = y + (direction == 2 ? 1 : direction == 3 ? -1 : 0);
				int next = nextX + nextY * width;
				if (map.inside(nextX, nextY) && previous[next] == 0 && (mode == 2 || !map.isBlocked((byte) 0, nextX, nextY))) {
					previous[next] = cell + 1;
					queue[tail++] = next;
				}
			}
		}
		if (previous[goal] == 0)
			return null;
		Vector path = new Vector();
		for (int cell = goal; cell != start; cell = previous[cell] - 1)
			path.insertElementAt(new Cell(cell % width, cell / width), 0);
		return path;
	}
}
