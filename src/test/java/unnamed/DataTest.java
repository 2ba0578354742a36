/*
 * Checks the data helpers against the running program: tier digits and colours taken from the time
 * table, template expansion that reads settings and flags, the versioned resource header, and
 * resource block reading. start boots the host once before any test, because the tests read the
 * program's own resources.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

public class DataTest {
	@BeforeClass
	public static void start() throws Exception {
		Host.start();
	}

	@Test
	public void tierDigitOfTheTimeTable() {
		// /time.o: 10000, 50000, 60000, 70000, 80000, 93000
		String tags = "";
		// Index 6 is one past the six values listed above.
		for (int i = 0; i <= 6; i++)
			tags += GameUtil.getDigitTag(i, 14);
		assertEquals("*1*0*3*4*7*5*1", tags);
		assertEquals("*6", GameUtil.getDigitTag(5, 15));
		assertEquals(GameConfig.colorPalette[6], GameUtil.digitColor(5, 15));
		assertEquals(GameConfig.colorPalette[7], GameUtil.digitColor(4, 0));
		assertEquals(GameConfig.colorPalette[10], GameUtil.digitColor(0, 0));
	}

	@Test
	public void templateUsesSettingsAndFlags() {
		// Game.settings is shared static state, so it is swapped for a fresh read of /settings.o
		// and put back in finally.
		Page saved = Game.settings;
		Game.settings = new ResourceHeader(new DataInputStream(GameUtil.openResource("/settings.o"))).body;
		try {
			Vector items = new Vector();
			assertEquals("Hi 4, y!", GameUtil.expandTemplate("Hi $n, $s(x,y>!", items));
			// Setting the flag whose number is settings value 3 changes which choice $s(x,y>
			// picks: "y" before, "x" after.
			Storage.setFlag(Game.settings.getValue(3), 1);
			assertEquals("x go", GameUtil.expandTemplate("$s(x,y> go$m(1,2,3,Nha>", items));
			// $m(...) expands to nothing but adds one marker array to items; its third entry
			// counts as 3 and its fourth is the text "Nha".
			Item[] marker = (Item[]) items.elementAt(0);
			assertEquals(1, items.size());
			assertEquals("3 Nha", marker[2].getValue() + " " + marker[3]);
		} finally {
			// Setting the flag back to 0 makes it read as a flag never set.
			Storage.setFlag(Game.settings.getValue(3), 0);
			Game.settings = saved;
		}
	}

	@Test
	public void headerReadsVersionAndPage() throws Exception {
		// Builds a header by hand: version 2, then 3, then three entries, each a type byte
		// followed by its data: an int -5 and the strings "12" and a non-ASCII word.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeShort(2);
		out.writeShort(3);
		out.writeByte(0);
		out.writeInt(-5);
		out.writeByte(1);
		out.writeUTF("12");
		out.writeByte(1);
		out.writeUTF("M\u1ea1ng");
		byte[] data = bytes.toByteArray();
		ResourceHeader header = new ResourceHeader(new DataInputStream(new ByteArrayInputStream(data)));
		assertEquals(2, header.version);
		// The string "12" reads back as the number 12, and the non-ASCII text survives the UTF
		// round trip unchanged.
		Item[] items = GameUtil.toPageArray(2, 1, header.body);
		assertEquals(12, items[0].getValue());
		assertEquals("M\u1ea1ng", items[1].toString());
		assertEquals(-5, header.body.getValue(0));
		// a stream cut short gives version 0
		header = new ResourceHeader(new DataInputStream(new ByteArrayInputStream(data, 0, data.length - 2)));
		assertEquals(0, header.version);
	}

	@Test
	public void resourceBlocksReadTheirLength() {
		// a header array with no stream comes back unmasked in a copy, the array left as it was
		byte[] masked = { 0x0e, 0x0d };
		byte[] copy = GameUtil.readResource(null, true, 0, masked);
		assertEquals(1, copy[0]);
		assertEquals(2, copy[1]);
		assertEquals(0x0e, masked[0]);
		// a one-byte length of 200 reads a block of 200 bytes
		byte[] data = new byte[201];
		// Stored as a byte, 200 is negative when read signed, so 200 comes back only if the length
		// is read unsigned. The 201 bytes are the length byte plus 200 bytes of data.
		data[0] = (byte) 200;
		assertEquals(200, GameUtil.readResource(new ByteArrayInputStream(data), false, 1, null).length);
	}
}
