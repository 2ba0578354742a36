/*
 * STAND-IN GAME SERVER (a stub, not the real one, which is not rebuilt).
 * It listens on 127.0.0.1 at the port given as its argument and speaks the client's HTTP transport:
 *  - GET (the client's connection test): answers 200 "OK";
 *  - POST (a message from unnamed.Network): decodes the body and prints one line
 *      message <command>: <type> <value>, ...      e.g. "message 1145: byte 0, int 1203, byte 5, byte 7"
 *    then answers 200 with an empty body.
 * Body format (big-endian): int command, byte count, then count values, each a byte type followed by
 * type 1: 1 byte; type 3: int; type 4: long.
 * Run: java stubs/GameServer.java 8765   (JDK 11+), then point the client at http://127.0.0.1:8765/
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;

public class GameServer {
	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", GameServer::handle);
		server.start();
		System.out.println("listening on http://127.0.0.1:" + port + "/");
	}

	static void handle(HttpExchange exchange) throws IOException {
		byte[] reply = new byte[0];
		if ("POST".equals(exchange.getRequestMethod())) {
			System.out.println(decode(exchange.getRequestBody().readAllBytes()));
		} else {
			System.out.println("connection test");
			reply = "OK".getBytes();
		}
		exchange.sendResponseHeaders(200, reply.length == 0 ? -1 : reply.length);
		exchange.getResponseBody().write(reply);
		exchange.close();
	}

	static String decode(byte[] body) {
		StringBuilder line = new StringBuilder("message ");
		try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(body))) {
			line.append(in.readInt()).append(':');
			int count = in.readUnsignedByte();
			for (int i = 0; i < count; i++) {
				int type = in.readUnsignedByte();
				line.append(i == 0 ? " " : ", ");
				if (type == 1)
					line.append("byte ").append(in.readByte());
				else if (type == 3)
					line.append("int ").append(in.readInt());
				else if (type == 4)
					line.append("long ").append(in.readLong());
				else
					return line.append(" unknown type ").append(type).toString();
			}
		} catch (IOException e) {
			line.append(" truncated");
		}
		return line.toString();
	}
}
