package unnamed;

import java.io.IOException;

import javax.microedition.io.Connection;

public class BaseTask {
	public Connection openConnection(String server) throws IOException {
		// TODO
		return null;
	}

	public void closeConnection(Connection connection) {
		// TODO
	}
}
