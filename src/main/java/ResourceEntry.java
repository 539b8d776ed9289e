/**
 * One named block of bytes from a ResourcePack.
 */
public final class ResourceEntry {

	public ResourceEntry(String entryName, byte entryData[]) {
		name = entryName;
		data = entryData;
	}

	public final String name;
	public final byte data[];
}
