import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;

import javax.microedition.rms.RecordStore;

/**
 * Name and score records in one record store. Every call opens and closes the store itself, and
 * all failures are swallowed.
 */
public final class SaveData {

	public SaveData() {
		recordStore = null;
		label = "unknown";
		value = 0;
	}

	/**
	 * Always appends a new record rather than replacing one.
	 */
	public final void saveRecord(String name, int num) {
		try {
			recordStore = RecordStore.openRecordStore(tablename, true);
			ByteArrayOutputStream byteStream;
			DataOutputStream dataStream;
			byte bytes[];
			byteStream = new ByteArrayOutputStream();
			dataStream = new DataOutputStream(byteStream);
			dataStream.writeUTF(name);
			dataStream.writeInt(num);
			bytes = byteStream.toByteArray();
			recordStore.addRecord(bytes, 0, bytes.length);
			recordStore.closeRecordStore();
		} catch (Exception ignored) {
			closeAfterFailure();
		}
	}

	/**
	 * index is a record store id, not a position. On failure, label and value keep their
	 * previous values.
	 */
	public final void loadRecord(int index) {
		try {
			recordStore = RecordStore.openRecordStore(tablename, true);
			recordStore.enumerateRecords(null, null, true);
			byte bytes[] = recordStore.getRecord(index);
			ByteArrayInputStream byteStream = new ByteArrayInputStream(
					bytes);
			DataInputStream dataStream = new DataInputStream(
					byteStream);
			// If the record is truncated after the name, label is updated but value keeps its
			// old value.
			try {
				label = dataStream.readUTF();
				value = dataStream.readInt();
			} catch (EOFException ignored) {
			}
			recordStore.closeRecordStore();
		} catch (Exception ignored) {
			closeAfterFailure();
		}
	}

	public final int recordCount() {
		int count = 0;
		try {
			recordStore = RecordStore.openRecordStore(tablename, true);
			count = recordStore.getNumRecords();
			recordStore.closeRecordStore();
		} catch (Exception ignored) {
		}
		return count;
	}

	/**
	 * Overwrites record recordNum in place. The loadRecord call first refreshes label and
	 * value with that record's old contents.
	 */
	public final void updateRecord(int recordNum, String name, int num) {
		try {
			loadRecord(recordNum);
			recordStore = RecordStore.openRecordStore(tablename, true);
			recordStore.enumerateRecords(null, null, true);
			ByteArrayOutputStream byteStream;
			DataOutputStream dataStream;
			byte bytes[];
			byteStream = new ByteArrayOutputStream();
			dataStream = new DataOutputStream(byteStream);
			dataStream.writeUTF(name);
			dataStream.writeInt(num);
			bytes = byteStream.toByteArray();
			recordStore.setRecord(recordNum, bytes, 0, bytes.length);
			recordStore.closeRecordStore();
		} catch (Exception ignored) {
			closeAfterFailure();
		}
	}

	/** A failed add, read or write still closes the store that the call opened. */
	private void closeAfterFailure() {
		try {
			recordStore.closeRecordStore();
		} catch (Exception ignored) {
		}
	}

	public RecordStore recordStore;
	public String label;
	public String tablename = "TableName10";
	public int value;
}
