/*
 * Runs stubs/GameServer.java as a separate JVM on a free port, collects its output on a reader
 * thread, and checks what the program's own Network and InputState code make it print. Tests wait
 * on that collected text, first for "listening", then for decoded message lines or "connection
 * test". The stub process is destroyed after each test.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Runs the stand-in server (stubs/GameServer.java) and talks to it through the program's own code. */
public class NetworkTest {
	private Process stub;
	/**
	 * Written by the reader thread and read by waitFor; StringBuffer's methods are synchronized,
	 * so both threads can use it.
	 */
	private final StringBuffer stubOut = new StringBuffer();
	private String address;

	@Before
	public void startStub() throws Exception {
		Host.start();
		int port = freePort();
		stub = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/GameServer.java", "" + port)
				.redirectErrorStream(true).start();
		final BufferedReader in = new BufferedReader(new InputStreamReader(stub.getInputStream()));
		// Drains the stub's merged stdout and stderr so it does not stall on a full pipe; the loop
		// ends when the stream closes.
		new Thread() {
			public void run() {
				try {
					for (String line; (line = in.readLine()) != null;)
						stubOut.append(line).append('\n');
				} catch (Exception e) {
				}
			}
		}.start();
		waitFor("listening", 20000);
		address = "http://127.0.0.1:" + port + "/";
	}

	@After
	public void stopStub() {
		stub.destroy();
	}

	/**
	 * Binding port 0 makes the OS pick a free port, which is then released for the stub or for a
	 * test that needs a port with no listener.
	 */
	private static int freePort() throws Exception {
		ServerSocket s = new ServerSocket(0);
		int port = s.getLocalPort();
		s.close();
		return port;
	}

	/**
	 * Polls the output every 50 ms and returns true as soon as the text appears, or false after ms
	 * milliseconds.
	 */
	private boolean waitFor(String text, long ms) throws Exception {
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(50))
			if (stubOut.toString().indexOf(text) >= 0)
				return true;
		return false;
	}

	@Test
	public void messagesReachTheStubDecodedInOrder() throws Exception {
		// The network code sends to the address held in connectionBytes.
		InputState.connectionBytes = address.getBytes();
		Network.getInstance().send(1145, new ByteValue((byte) -3), new IntValue(1203), new LongValue(4294967297L));
		// the hero's travel to another area asks the server through the same channel
		if (GameData.hero == null)
			GameData.enterWorld();
		int cell = GameMap.getInstance().currentCell + 100;
		assertTrue(((Player) GameData.hero).tryMoveTo(cell, 6, 3, -1));
		MainCanvas.startConnectWait(false, false);
		// The travel request arrives as message 1145 with byte 0, the target area's cell as an int
		// and the coordinates as bytes.
		String travel = "message 1145: byte 0, int " + cell + ", byte 6, byte 3";
		assertTrue(stubOut.toString(), waitFor(travel, 5000));
		// The direct send and the travel line must appear back to back in that order.
		assertTrue(stubOut.toString().indexOf("message 1145: byte -3, int 1203, long 4294967297\n" + travel) >= 0);
	}

	/** Runs InputState.testConnection() against the server until its result shows. */
	private void testConnection(String server, boolean twice) throws Exception {
		InputState.connectionBytes = server.getBytes();
		ConnectStatus.state = 0;
		InputState.testConnection();
		// The second call is made while the first test may still be running.
		if (twice)
			InputState.testConnection();
		for (int i = 0; i < 100 && InputState.connectionBusy; i++)
			Host.frames(1);
		Host.frames(5);
		assertFalse(InputState.connectionBusy);
	}

	/** Failure, then success: the failed test must have been handled (overlay closed) before another can start. */
	@Test
	public void connectionTestFailsThenOpensTheSuccessPopupOnce() throws Exception {
		ScreenManager.closeScreen(50);
		// A just-released port has no listener, so the test fails: state 1, no popup 50, and
		// dialog 1 open, which has to be closed before the next try.
		testConnection("http://127.0.0.1:" + freePort() + "/", false);
		assertEquals(1, ConnectStatus.state);
		assertNull(ScreenManager.findScreen(50));
		assertTrue(ScreenManager.closeScreen(1));
		testConnection(address, true);
		assertEquals(2, ConnectStatus.state);
		Screen popup = ScreenManager.findScreen(50);
		assertTrue(popup.getWidget(50001).getLabel().startsWith("Thi\u1ebft l\u1eadp m\u1ea1ng th\u00e0nh c\u00f4ng"));
		ScreenManager.closeScreen(50);
		String stubLines = stubOut.toString();
		// The first and last positions of "connection test" match, so the second call started no
		// second test.
		assertEquals(stubLines, stubLines.indexOf("connection test"), stubLines.lastIndexOf("connection test"));
	}
}
