import java.io.IOException;
import java.io.InputStream;

/**
 * The gzip header and the Huffman codes of deflate, for InflateInputStream.
 * 
 * A decoding table is a tree: node n holds its two children at table[ 2n ] (bit 0) and
 * table[ 2n + 1 ] (bit 1). A child above 0 is the node of that number; a leaf holds -1 - value;
 * 0 marks a code that is not in use. Node 0 is the root.
 */
public final class Huffman
{
	/** ( extra bits, base length ) for the length codes 257 to 285. */
	public static final int[] lengthTable = {
		0, 3, 0, 4, 0, 5, 0, 6, 0, 7, 0, 8, 0, 9, 0, 10,
		1, 11, 1, 13, 1, 15, 1, 17, 2, 19, 2, 23, 2, 27, 2, 31,
		3, 35, 3, 43, 3, 51, 3, 59, 4, 67, 4, 83, 4, 99, 4, 115,
		5, 131, 5, 163, 5, 195, 5, 227, 0, 258
	};
	
	/** ( extra bits, base distance ) for the distance codes 0 to 29. */
	public static final int[] distTable = {
		0, 1, 0, 2, 0, 3, 0, 4, 1, 5, 1, 7, 2, 9, 2, 13,
		3, 17, 3, 25, 4, 33, 4, 49, 5, 65, 5, 97, 6, 129, 6, 193,
		7, 257, 7, 385, 8, 513, 8, 769, 9, 1025, 9, 1537, 10, 2049, 10, 3073,
		11, 4097, 11, 6145, 12, 8193, 12, 12289, 13, 16385, 13, 24577
	};
	
	
	/**
	 * Reads the gzip header up to the first deflate block: the ten fixed bytes, then the extra
	 * field, file name, comment and header CRC where its flags announce them.
	 */
	public static void init( InputStream source ) throws IOException
	{
		int flags;
		
		readByte( source );
		readByte( source );
		readByte( source );
		flags = readByte( source );
		for ( int i = 0; i < 6; i++ )
		{
			readByte( source );
		}
		if ( ( flags & 4 ) != 0 )
		{
			int len = readByte( source ) | readByte( source ) << 8;
			for ( int i = 0; i < len; i++ )
			{
				readByte( source );
			}
		}
		if ( ( flags & 8 ) != 0 )
		{
			while ( readByte( source ) != 0 )
			{
			}
		}
		if ( ( flags & 16 ) != 0 )
		{
			while ( readByte( source ) != 0 )
			{
			}
		}
		if ( ( flags & 2 ) != 0 )
		{
			readByte( source );
			readByte( source );
		}
	}
	
	
	private static int readByte( InputStream source ) throws IOException
	{
		int b = source.read();
		if ( b == -1 )
		{
			throw new IOException();
		}
		return b;
	}
	
	
	/**
	 * Fills count with the number of codes of each bit length 1 to 15, as found in lengths.
	 */
	public static void countLengths( int[] count, byte[] lengths )
	{
		for ( int i = 0; i < count.length; i++ )
		{
			count[ i ] = 0;
		}
		for ( int i = 0; i < lengths.length; i++ )
		{
			count[ lengths[ i ] ]++;
		}
		count[ 0 ] = 0;
	}
	
	
	/**
	 * Turns the counts of countLengths into the code of each symbol, in place: afterwards
	 * codes[ i ] is the canonical code of symbol i, of lengths[ i ] bits.
	 */
	public static void assignCodes( int[] codes, byte[] lengths )
	{
		int[] next = new int[ 16 ];
		int code = 0;
		
		for ( int bits = 1; bits < 16; bits++ )
		{
			code = ( code + codes[ bits - 1 ] ) << 1;
			next[ bits ] = code;
		}
		for ( int i = 0; i < lengths.length; i++ )
		{
			if ( lengths[ i ] != 0 )
			{
				codes[ i ] = next[ lengths[ i ] ]++;
			}
		}
	}
	
	
	/**
	 * Builds the decoding tree of the symbols whose lengths are not 0; symbol i decodes to
	 * values[ i ].
	 */
	public static void buildTable( int[] codes, byte[] lengths, int[] values, short[] table )
	{
		int nodes = 1;
		
		for ( int i = 0; i < table.length; i++ )
		{
			table[ i ] = 0;
		}
		for ( int i = 0; i < lengths.length; i++ )
		{
			int node = 0;
			
			for ( int bit = lengths[ i ] - 1; bit >= 0; bit-- )
			{
				int slot = ( node << 1 ) + ( codes[ i ] >>> bit & 1 );
				if ( bit == 0 )
				{
					table[ slot ] = (short)( -1 - values[ i ] );
				}
				else
				{
					if ( table[ slot ] == 0 )
					{
						table[ slot ] = (short)nodes++;
					}
					node = table[ slot ];
				}
			}
		}
	}
	
	
	/**
	 * Takes one code from the bit buffer { bits, count }, lowest bit first, and returns its
	 * value; -1 for a code that is not in the table.
	 */
	public static int decodeSymbol( long[] bitBuf, short[] table )
	{
		int node = 0;
		
		while ( bitBuf[ 1 ] > 0 )
		{
			int child = table[ ( node << 1 ) + (int)( bitBuf[ 0 ] & 1 ) ];
			bitBuf[ 0 ] >>>= 1;
			bitBuf[ 1 ]--;
			if ( child < 0 )
			{
				return -1 - child;
			}
			if ( child == 0 )
			{
				break;
			}
			node = child;
		}
		return -1;
	}
	
	
	/**
	 * The fixed codes of block type 1: lengths 8, 9, 7 and 8 for the literal/length symbols and
	 * 5 for every distance, with their counts turned into codes.
	 */
	public static void initFixedCodes( int[] litLenCodes, byte[] litLenLengths, int[] distCodes, byte[] distLengths )
	{
		for ( int i = 0; i < litLenLengths.length; i++ )
		{
			litLenLengths[ i ] = (byte)( i < 144 ? 8 : i < 256 ? 9 : i < 280 ? 7 : 8 );
		}
		for ( int i = 0; i < distLengths.length; i++ )
		{
			distLengths[ i ] = 5;
		}
		countLengths( litLenCodes, litLenLengths );
		// symbols 286 and 287 have no place in the arrays but take two of the 8-bit codes
		litLenCodes[ 8 ] += 2;
		assignCodes( litLenCodes, litLenLengths );
		countLengths( distCodes, distLengths );
		assignCodes( distCodes, distLengths );
	}
}
