package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a resource of the jar byte by byte; a missing resource has nothing to read.
 */
public class ResourceReader {
	private InputStream stream;
	private int next;

	public ResourceReader(String path) throws IOException {
		stream = GameUtil.openResource(path);
		next = stream == null ? -1 : stream.read();
	}

	public boolean hasMore() {
		return next != -1;
	}

	public int readByte() throws IOException {
		int value = next;
		next = stream.read();
		if (next == -1)
			stream.close();
		return value;
	}
}
