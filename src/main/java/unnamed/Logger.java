package unnamed;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * Writes records into the phone's record stores (RMS), as UTF-8 text. Failures are ignored.
 */
public class Logger {
	/** Sets record recordId of the store to record; adds it as a new record when that id does not exist yet. */
	public static void log(String store, int recordId, String record) {
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(store, true);
			byte[] data = record.getBytes("UTF-8");
			try {
				rs.setRecord(recordId, data, 0, data.length);
			} catch (InvalidRecordIDException e) {
				rs.addRecord(data, 0, data.length);
			}
		} catch (Exception e) {
		}
		close(rs);
	}

	/** Stores "key|record" in the store, replacing the record that starts with "key|", if any. */
	public static void log(String store, String key, String record) {
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(store, true);
			byte[] data = (key + "|" + record).getBytes("UTF-8");
			int id = 0;
			RecordEnumeration records = rs.enumerateRecords(null, null, false);
			while (id == 0 && records.hasNextElement()) {
				int next = records.nextRecordId();
				if (new String(rs.getRecord(next), "UTF-8").startsWith(key + "|"))
					id = next;
			}
			records.destroy();
			if (id == 0)
				rs.addRecord(data, 0, data.length);
			else
				rs.setRecord(id, data, 0, data.length);
		} catch (Exception e) {
		}
		close(rs);
	}

	private static void close(RecordStore rs) {
		try {
			if (rs != null)
				rs.closeRecordStore();
		} catch (Exception e) {
		}
	}
}
