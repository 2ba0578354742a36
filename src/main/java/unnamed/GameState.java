package unnamed;

public class GameState {
	public static void reset() {
		// TODO
	}
}
