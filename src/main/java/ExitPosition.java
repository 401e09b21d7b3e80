import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The chapter and position the reader left, kept in a RecordStore so that a restarted MIDlet
 * resumes there.
 */
class ExitPosition
{
	private static final String STORE = "ExitPosition";

	public static String chapter = null;
	public static int position = 0;

	public static void load()
	{
		chapter = null;
		position = 0;
		DataInputStream in = read(STORE);
		try
		{
			if (in != null)
			{
				chapter = in.readUTF();
				position = in.readInt();
			}
		}
		catch (IOException e)
		{
			// nothing usable saved: start from the beginning
		}
	}

	public static void save()
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try
		{
			out.writeUTF(chapter);
			out.writeInt(position);
		}
		catch (IOException e)
		{
			// not thrown by a ByteArrayOutputStream
		}
		write(STORE, bytes.toByteArray());
	}

	// Record 1 of the named store, or null when nothing is saved there (shared with BookmarkList)
	static DataInputStream read(String name)
	{
		try
		{
			RecordStore store = RecordStore.openRecordStore(name, true);
			byte[] record = store.getNumRecords() > 0 ? store.getRecord(1) : null;
			store.closeRecordStore();
			return record == null ? null : new DataInputStream(new ByteArrayInputStream(record));
		}
		catch (RecordStoreException e)
		{
			return null;
		}
	}

	// Saves data as record 1 of the named store
	static void write(String name, byte[] data)
	{
		try
		{
			RecordStore store = RecordStore.openRecordStore(name, true);
			if (store.getNumRecords() == 0)
				store.addRecord(data, 0, data.length);
			else
				store.setRecord(1, data, 0, data.length);
			store.closeRecordStore();
		}
		catch (RecordStoreException e)
		{
			// the position or bookmarks are not kept, the reading goes on
		}
	}
}
