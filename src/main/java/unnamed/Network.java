package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Sends typed messages to the game server at InputState.connectionBytes: each message is one HTTP
 * POST, made by a worker thread so the frame loop never waits on the network. A message that
 * cannot be sent is dropped.
 *
 * Message body, big-endian (DataOutputStream):
 *   int command, byte count, then count values, each a byte type followed by
 *   type 1: 1 byte; type 3: int, 4 bytes; type 4: long, 8 bytes.
 * Example: send(1145, ByteValue 3, IntValue 1203) =
 *   00 00 04 79 | 02 | 01 03 | 03 00 00 04 B3
 */
public class Network extends BaseTask implements Runnable {
	private static Network instance;
	/** Encoded messages waiting to be posted, oldest first. */
	private Vector queue = new Vector();
	private boolean running;

	public static Network getInstance() {
		if (instance == null)
			instance = new Network();
		return instance;
	}

	public void send(int command, Value... values) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			out.writeInt(command);
			out.writeByte(values.length);
			for (int i = 0; i < values.length; i++) {
				int type = values[i].getType();
				out.writeByte(type);
				if (type == 1)
					out.writeByte(values[i].intValue());
				else if (type == 4)
					out.writeLong(((LongValue) values[i]).value);
				else
					out.writeInt(values[i].intValue());
			}
		} catch (IOException e) {
		}
		synchronized (queue) {
			queue.addElement(bytes.toByteArray());
			if (!running) {
				running = true;
				new Thread(this).start();
			}
		}
	}

	/** Posts the queued messages in order; the thread ends when the queue is empty. */
	public void run() {
		while (true) {
			byte[] body;
			synchronized (queue) {
				if (queue.isEmpty()) {
					running = false;
					return;
				}
				body = (byte[]) queue.elementAt(0);
				queue.removeElementAt(0);
			}
			HttpConnection connection = null;
			try {
				connection = (HttpConnection) Connector.open(new String(InputState.connectionBytes), Connector.READ_WRITE);
				connection.setRequestMethod(HttpConnection.POST);
				connection.setRequestProperty("Content-Type", "application/octet-stream");
				OutputStream os = connection.openOutputStream();
				os.write(body);
				os.close();
				connection.getResponseCode();
			} catch (Exception e) {
			}
			closeConnection(connection);
		}
	}
}
