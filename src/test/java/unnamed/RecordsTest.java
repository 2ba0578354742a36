/*
 * Checks what GameUtil's report methods write to three record stores named in GameConfig, reading
 * them back through RecordStore. The stores are deleted before the test body and after each test,
 * so record ids start at 1.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Test;

public class RecordsTest {
	private static final String[] STORES = {GameConfig.loginRecordName, GameConfig.loginScreenName, GameConfig.registerName};

	/** The records of a store in id order, joined by newlines. */
	private static String read(String name) throws Exception {
		RecordStore rs = RecordStore.openRecordStore(name, true);
		StringBuffer text = new StringBuffer();
		for (int id = 1; id < rs.getNextRecordID(); id++)
			text.append(new String(rs.getRecord(id), "UTF-8")).append('\n');
		rs.closeRecordStore();
		return text.toString();
	}

	@After
	public void deleteStores() throws Exception {
		for (int i = 0; i < STORES.length; i++)
			try {
				// Deleting a store that does not exist throws, which is ignored here.
				RecordStore.deleteRecordStore(STORES[i]);
			} catch (Exception e) {
			}
	}

	@Test
	public void reportsAreWrittenAndReplaced() throws Exception {
		Host.start();
		deleteStores();
		GameUtil.reportEvent(7, "k", "v", "chi ti\u1ebft", "");
		GameUtil.reportEvent(8, "j", "w", "d", "tag");
		GameUtil.reportEvent(9, "k", "x", "d", null);
		GameUtil.reportSimple("a", "b");
		GameUtil.reportSimple("c", "d");
		// record 1 is set each time; the key store keeps one record per key
		assertEquals("9|k|x|0|0|d|test\n", read(GameConfig.loginRecordName));
		assertEquals("k|9|k|x|0|0|d|test\nj|8|j|w|0|0|d|tag\n", read(GameConfig.loginScreenName));
		// The simple store keeps only the latest pair.
		assertEquals("c|d\n", read(GameConfig.registerName));
	}
}
