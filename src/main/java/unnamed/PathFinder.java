package unnamed;

import java.util.Vector;

public class PathFinder {
	private static PathFinder instance;

	public static PathFinder getInstance() {
		if (instance == null)
			instance = new PathFinder();
		return instance;
	}

	public Vector findPath(byte mode, Cell from, Cell to, int limit) {
		// TODO
		return null;
	}
}
