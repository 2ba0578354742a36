package unnamed;

/**
 * Result of the last connection test: 0 none yet, 1 failed, 2 the server answered.
 */
public class ConnectStatus {
	public static int state = 0;
}
