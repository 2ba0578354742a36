package unnamed;

import java.io.IOException;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Opens and closes HTTP connections to the game server.
 */
public class BaseTask {
	/** Requests the server's address; returns the open connection when it answers HTTP 200, else null. */
	public Connection openConnection(String server) throws IOException {
		HttpConnection connection = null;
		try {
			connection = (HttpConnection) Connector.open(server);
			if (connection.getResponseCode() == HttpConnection.HTTP_OK)
				return connection;
		} catch (IOException e) {
		}
		closeConnection(connection);
		return null;
	}

	public void closeConnection(Connection connection) {
		try {
			if (connection != null)
				connection.close();
		} catch (IOException e) {
		}
	}
}
