/**
 * The CRC-32 that gzip stores in its trailer (polynomial 0xEDB88320).
 */
public final class Crc32
{
	private static int[] table;
	
	
	/**
	 * Continues crc, the value returned for the bytes before, over len bytes of buf from off.
	 * The first call takes 0.
	 */
	public static int update( byte[] buf, int crc, int off, int len )
	{
		if ( table == null )
		{
			int[] t = new int[ 256 ];
			for ( int n = 0; n < 256; n++ )
			{
				int c = n;
				for ( int k = 0; k < 8; k++ )
				{
					c = ( c & 1 ) != 0 ? 0xEDB88320 ^ ( c >>> 1 ) : c >>> 1;
				}
				t[ n ] = c;
			}
			table = t;
		}
		int c = ~crc;
		for ( int i = off; i < off + len; i++ )
		{
			c = table[ ( c ^ buf[ i ] ) & 0xFF ] ^ ( c >>> 8 );
		}
		return ~c;
	}
}
