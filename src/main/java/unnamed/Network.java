package unnamed;

/**
 * Sends typed messages to the game server at InputState.connectionBytes.
 */
public class Network extends BaseTask {
	private static Network instance;

	public static Network getInstance() {
		if (instance == null)
			instance = new Network();
		return instance;
	}

	public void send(int command, Value... values) {
		// TODO
	}
}
