/*
 * Reads a resource pack: a five-byte header, a short entry count, then per entry a UTF name, an
 * int length and that many data bytes. The constructor loads every entry into memory. loadEntry
 * reopens the resource and walks it to decode just one entry, skipping the others by their length
 * prefixes. Both readers check the header the same way and close the stream when done. equals
 * compares names and bytes in order.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ResourcePack {

	public ResourcePack(String s) throws IOException,
			IllegalArgumentException {
		// s.getClass() is String.class, so a leading slash resolves the path from the classpath
		// root.
		this(s.getClass().getResourceAsStream(s));
	}

	private ResourcePack(InputStream is) throws IOException,
			IllegalArgumentException {
		entries = readAll(is);
	}

	/**
	 * Cast to short, matching the short count read from the file.
	 */
	public final short getCount() {
		return (short) entries.length;
	}

	public static ResourceEntry loadEntry(String s, int index)
			throws IOException, IllegalArgumentException {
		return readEntry(s.getClass().getResourceAsStream(s), index);
	}

	/**
	 * Returns null when index is negative or not below the entry count, because no iteration
	 * matches.
	 */
	private static ResourceEntry readEntry(InputStream is, int index)
			throws IOException, IllegalArgumentException {
		ResourceEntry entry = null;
		DataInputStream stream;
		if (is instanceof DataInputStream)
			stream = (DataInputStream) is;
		else
			stream = new DataInputStream(is);
		try {
			checkHeader(stream);
			int entry_count = stream.readShort();
			for (int i = 0; i < entry_count; i++)
				if (i == index) {
					String name = stream.readUTF();
					int data_length = stream.readInt();
					byte[] data = new byte[data_length];
					stream.readFully(data);
					entry = new ResourceEntry(name, data);
					break;
				} else {
					// readUTF data begins with a two-byte unsigned length, so reading it and
					// skipping that many bytes passes over the name undecoded. For example, a
					// 4-byte name occupies 6 bytes.
					int name_length = stream.readUnsignedShort();
					stream.skipBytes(name_length);
					int data_length = stream.readInt();
					stream.skipBytes(data_length);
				}

		} finally {
			// Close failures are ignored so an exception from reading still propagates.
			try {
				if (stream != null)
					stream.close();
			} catch (IOException ignored) {
			}
		}
		return entry;
	}

	private static ResourceEntry[] readAll(InputStream is)
			throws IOException, IllegalArgumentException {
		ResourceEntry entries[] = null;
		DataInputStream stream;
		if (is instanceof DataInputStream)
			stream = (DataInputStream) is;
		else
			stream = new DataInputStream(is);
		try {
			checkHeader(stream);
			// A negative count from readShort makes this allocation throw.
			entries = new ResourceEntry[stream.readShort()];
			for (int i = 0; i < entries.length; i++) {
				String name = stream.readUTF();
				int data_length = stream.readInt();
				byte[] data = new byte[data_length];
				stream.readFully(data);
				entries[i] = new ResourceEntry(name, data);
			}

		} finally {
			try {
				if (stream != null)
					stream.close();
			} catch (IOException ignored) {
			}
		}
		return entries;
	}

	/**
	 * All names are compared first, then data byte by byte; entry order must match.
	 */
	public final boolean equals(Object obj) {
		if (obj instanceof ResourcePack) {
			ResourcePack that = (ResourcePack) obj;
			if (entries.length == that.entries.length) {
				for (int i = 0; i < entries.length; i++)
					if (!entries[i].name.equals(that.entries[i].name))
						return false;

				for (int i = 0; i < entries.length; i++) {
					if (entries[i].data.length != that.entries[i].data.length)
						return false;
					for (int j = 0; j < entries[i].data.length; j++)
						if (entries[i].data[j] != that.entries[i].data[j])
							return false;

				}

				return true;
			}
		}
		return false;
	}

	private static void checkHeader(DataInputStream stream)
			throws IOException, IllegalArgumentException {
		// The header must be 0x88, 'B', 'I', 'N', then format byte 9; anything else throws
		// IllegalArgumentException.
		if ((stream.readByte() & 0xff) != 0x88
				|| stream.readByte() != 'B' || stream.readByte() != 'I'
				|| stream.readByte() != 'N'
				|| (stream.readByte() & 0xff) != 9)
			throw new IllegalArgumentException("\u8D44\u6E90\u5305\u6570\u636E\u4E0D\u6B63\u786E\u3002");
	}

	private ResourceEntry entries[];
}
