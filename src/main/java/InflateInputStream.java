/*
 * Decompresses a DEFLATE stream as an InputStream, followed by a trailer holding a 32-bit checksum
 * and the 32-bit output length. Bits are pulled little-endian into the two-slot bitBuf by
 * refillBits and readBits. Then fill decodes stored, fixed or dynamic blocks (headers handled by
 * readBlockHeader) into outBuf and mirrors every byte into a 32 KB circular window for
 * back-references. The read methods serve bytes from outBuf and call fill when it runs dry. The
 * state byte orders the work: 0 needs a block header, 1 is inside a block, 2 has ended the last
 * block, and 3 has verified the trailer.
 */
import java.io.IOException;
import java.io.InputStream;

public final class InflateInputStream extends InputStream
{
	/**
	 * The order in which a dynamic header lists the 3-bit lengths of the code-length alphabet.
	 */
	private static final int[] codeLengthOrder = {
		16, 17, 18, 0, 8, 7, 9, 6, 10, 5, 11, 4, 12, 3, 13, 2, 14, 1, 15
	};
	private static final int[] codeLengthIdentity = {
		0, 1, 2, 3, 4, 5, 6, 7, 8, 9,
		10, 11, 12, 13, 14, 15, 16, 17, 18
	};
	
	/**
	 * Read by refillBits and, for stored blocks, directly by fill.
	 */
	private InputStream source;
	
	
	private boolean sourceEof;
	
	private boolean lastBlock;
	
	private boolean checksumOk;
	private byte state;
	private int blockType;
	
	private int windowPos;
	private int bufEnd;
	private int flushMark;
	private int bufPos;
	
	/**
	 * Bytes of the current stored block still to copy straight from source.
	 */
	private int storedRemaining;
	
	/**
	 * Running checksum and byte count over all decoded output, compared with the trailer.
	 */
	private int crc;
	
	private long totalOut;
	
	
	/**
	 * Slot 0 holds pending bits with the next bit lowest; slot 1 holds how many are valid.
	 */
	private long[] bitBuf;
	private short[] litLenTable;
	private short[] distTable;
	private byte[] window;
	private byte[] outBuf;
	private byte[] readBuf;
	
	public InflateInputStream( InputStream source ) throws IOException
	{
		this.source = source;
		state = 0;
		
		
		bitBuf = new long[ 2 ];
		
		
		litLenTable = new short[ 576 * 2 ];
		
		
		distTable = new short[ 64 * 2 ];
		
		
		window = new byte[ 1 << 15 ];
		
		
		
		outBuf = new byte[ 1324 ];
		
		
		
		readBuf = new byte[ 8 ];
		
		Huffman.init( source );
	}
	
	
	
	public final void close() throws IOException
	{
		source.close();
		bitBuf = null;
		litLenTable = null;
		distTable = null;
		window = null;
		outBuf = null;
		readBuf = null;
	}
	
	
	public final int available() throws IOException
	{
		// Refills when fewer than outBuf.length - 300 (1024) bytes are buffered.
		if ( bufEnd - bufPos < outBuf.length - 300 )
		{
			fill();
		}
		return bufEnd - bufPos;
	}
	
	
	
	/**
	 * Skips byte by byte through read, returning fewer than num if the stream ends.
	 */
	public final long skip( long num ) throws IOException
	{
		long numLeft = num;
		
		while ( numLeft > 0
				&& read() >= 0 )
		{
			numLeft--;
		}
		return num - numLeft;
	}
	
	
	public final int read() throws IOException
	{
		if ( bufEnd - bufPos == 0 )
		{
			fill();
		}
		// after the trailer the source may end while decoded bytes still wait in outBuf
		if ( bufEnd - bufPos != 0
				&& ( sourceEof == false || state == 3 ) )
		{
			// Adding 256 and masking maps the signed byte to 0..255, so -1 stays the end marker.
			return outBuf[ bufPos++ ] + 256 & 0xFF;
		}
		return -1;
	}
	
	
	public final int read( byte[] b ) throws IOException
	{
		return read( b, 0, b.length );
	}
	
	
	public final int read( byte[] b, int offset, int len ) throws IOException
	{
		int result, n = 0;
		
		if ( b == null )
		{
			throw new NullPointerException();
		}
		if ( offset < 0 || offset > b.length || len < 0 || ( offset + len ) > b.length || ( offset + len ) < 0 )
		{
			throw new IndexOutOfBoundsException();
		}
		if ( len == 0 )
		{
			return 0;
		}
		// An IOException on this first byte reaches the caller; later ones are swallowed so the
		// bytes already copied are returned.
		if ( ( result = read() ) == -1 )
		{
			return -1;
		}
		b[ offset ] = (byte)result;
		
		n = 1;
		try
		{
			while ( n < len && ( result = read() ) != -1 )
			{
				if ( b != null )
				{
					b[ offset + n ] = (byte)result;
				}
				n = n + 1;
			}
		}
		catch ( IOException e )
{
}

		return n;
	}
	
	
	/**
	 * Reads len bytes starting at offset, splitting the copy in two where it passes the end of the
	 * window.
	 */
	private void copyFromWindow( int offset, int len, byte[] dest, int destoffset )
	{
		if ( offset + len < window.length )
		{
			System.arraycopy( window, offset, dest, 0 + destoffset, len );
		}
		else
		{
			System.arraycopy( window, offset, dest, 0 + destoffset, window.length - offset );
			System.arraycopy( window, 0, dest, window.length - offset + destoffset, len - ( window.length - offset ) );
		}
	}
	
	
	private void copyToWindow( int offset, int len, byte[] source, int sourceoffset )
	{
		if ( len + offset < window.length )
		{
			System.arraycopy( source, sourceoffset, window, offset, len );
		}
		else
		{
			System.arraycopy( source, sourceoffset, window, offset, window.length - offset );
			System.arraycopy( source, sourceoffset + ( window.length - offset ), window, 0, len - ( window.length - offset ) );
		}
	}
	
	
	/**
	 * Moves unread bytes to the front of outBuf. flushMark then marks where new output starts, so
	 * the checksum and totalOut cover each byte once.
	 */
	private void fill() throws IOException
	{
		
		byte[] lz77window = window;
		byte[] out = outBuf;
		
		
		System.arraycopy( out, bufPos, out, 0, bufEnd - bufPos );
		bufEnd -= bufPos;
		bufPos = 0;
		flushMark = bufEnd;
		
		
		
		// A stored block's data does not go through bitBuf, so refilling then would pull its bytes
		// in early.
		if ( storedRemaining == 0 && bitBuf[ 1 ] < 15 )
		{
			refillBits();
		}
		// keep room for one maximal back-reference in the output buffer
		while ( out.length - bufEnd > 300 && ( bitBuf[ 1 ] > 0 || storedRemaining > 0 ) )
		{
			if ( state == 3 )
			{
				break;
			}
			if ( state == 0 )
			{
				readBlockHeader();
			}
			
			if ( state == 1 )
			{
				if ( blockType == 0 )
				{
					if ( storedRemaining > 0 )
					{
						int max, num;
						
						// Copies no more than both the block remainder and the free space in
						// outBuf.
						max = out.length - bufEnd > storedRemaining ? storedRemaining : out.length - bufEnd;
						num = source.read( out, bufEnd, max );
						copyToWindow( windowPos, num, out, bufEnd );
						bufEnd += num;
						windowPos = windowPos + num & ( 1 << 15 ) - 1;
						storedRemaining -= num;
					}
					else
					{
						if ( lastBlock )
						{
							state = 2;
						}
						else
						{
							state = 0;
						}
						if ( bitBuf[ 1 ] < 15 )
						{
							refillBits();
						}
					}
				}
				else
				{
					if ( bitBuf[ 1 ] < 15 )
					{
						refillBits();
					}
					
					int litLenDist;
					
					if ( ( litLenDist = Huffman.decodeSymbol( bitBuf, litLenTable ) ) < 256 )
					{
						lz77window[ windowPos ] = (byte)litLenDist;
						windowPos = windowPos + 1 & ( 1 << 15 ) - 1;
						out[ bufEnd ] = (byte)litLenDist;
						bufEnd++;
					}
					
					else
					
					{
						if ( litLenDist == 256 )
						{
							if ( lastBlock )
							{
								state = 2;
							}
							else
							{
								state = 0;
							}
						}
						
						else
						
						{
							int offset;
							int len;
							int i, limit, end;
							
							if ( litLenDist > 285 )
							{
								
								throw new IOException();
							}
							// Each length symbol 257..285 owns a pair in lengthTable: the
							// extra-bit count, then the base added to those bits.
							len = readBits( Huffman.lengthTable[ ( litLenDist - 257 ) << 1 ] )
									+ Huffman.lengthTable[ ( ( litLenDist - 257 ) << 1 ) + 1 ];
							
							if ( bitBuf[ 1 ] < 15 )
							{
								refillBits();
							}
							litLenDist = Huffman.decodeSymbol( bitBuf, distTable );
							offset = readBits( Huffman.distTable[ litLenDist << 1 ] ) + Huffman.distTable[ ( litLenDist << 1 ) + 1 ];
							
							// start of the match in the circular window
							end = windowPos - offset;
							end += ( end < 0 ? lz77window.length : 0 );
							// The match is copied in whole chunks of offset bytes and then a
							// remainder, so an overlapping match repeats its pattern. For offset 3
							// and len 8: limit 2, two 3-byte chunks, then 2 bytes.
							limit = len / offset;
							
							len -= offset * limit;
							
							for ( i = 0; i < limit; i++ )
							{
								copyFromWindow( end, offset, out, bufEnd );
								copyToWindow( windowPos, offset, out, bufEnd );
								bufEnd += offset;
								windowPos = windowPos + offset & ( 1 << 15 ) - 1;
							}
							copyFromWindow( end, len, out, bufEnd );
							
							copyToWindow( windowPos, len, out, bufEnd );
							bufEnd += len;
							windowPos = windowPos + len & ( 1 << 15 ) - 1;
						}
						
						if ( bitBuf[ 1 ] < 15 )
						{
							refillBits();
						}
					}
				}
			}
			
			if ( state == 2 )
			{
				state = 3;
				
				// The output of this pass is counted here, because the update after the loop is
				// skipped once state is 3.
				totalOut = totalOut + bufEnd - flushMark;
				crc = Crc32.update( out, crc, flushMark, bufEnd - flushMark );
				
				// Drops the bits left in the current byte so the trailer starts on a byte
				// boundary.
				readBits( (long)bitBuf[ 1 ] & ( 1 << 3 ) - 1 );
				
				// trailer: checksum, then total output length
				int adler = ( readBits( 8 ) | readBits( 8 ) << 8 | readBits( 8 ) << ( 8 * 2 ) | readBits( 8 ) << ( 8 * 3 ) );
				
				checksumOk = ( ( readBits( 8 ) | readBits( 8 ) << 8 | readBits( 8 ) << ( 8 * 2 ) | readBits( 8 ) << ( 8 * 3 ) ) == totalOut );
				
				// Both the length and the checksum must match, or decoding fails.
				checksumOk &= crc == adler;
				if ( !checksumOk )
				{
					
					throw new IOException();
				}
			}
		}
		
		if ( state != 3 )
		{
			totalOut = totalOut + bufEnd - flushMark;
			crc = Crc32.update( out, crc, flushMark, bufEnd - flushMark );
		}
	}
	
	
	/**
	 * Reads the final-block flag and 2-bit type, then prepares the block. Type 1 builds the fixed
	 * tables. Type 2 reads lengths through a code-length code and builds litLenTable and
	 * distTable. Type 0 checks LEN against its complement and starts copying. Type 3 is rejected.
	 * It always leaves state at 1.
	 */
	private void readBlockHeader() throws IOException
	{
		final byte[] dynamicLitLenLength = new byte[ 257 + 29 ];
		final byte[] dynamicDistLength = new byte[ 30 ];
		final byte[] codeLengthLength = new byte[ 19 ];
		
		final int[] huffCodeCnt = new int[ 30 ];
		final int[] huffValues = new int[ 30 ];
		
		final int[] huffCodeCntLitLen = new int[ 257 + 29 ];
		final int[] huffValuesLitLen = new int[ 257 + 29 ];
		
		final int[] clCodeCnt = new int[ 19 ];
		final short[] clTable = new short[ 76 ];
		
		lastBlock = ( readBits( 1 ) == 1 );
		blockType = readBits( 2 );
		
		if ( blockType == 3 )
		{
			
			throw new IOException();
		}
		
		if ( blockType == 1 )
		{
			Huffman.initFixedCodes( huffCodeCntLitLen, dynamicLitLenLength, huffCodeCnt, dynamicDistLength );
			
			for ( int i = 0; i < 257 + 29; i++ )
			{
				huffValuesLitLen[ i ] = i;
			}
			
			for ( int i = 0; i < 30; i++ )
			{
				huffValues[ i ] = i;
			}
			
			Huffman.buildTable( huffCodeCntLitLen, dynamicLitLenLength, huffValuesLitLen, litLenTable );
			Huffman.buildTable( huffCodeCnt, dynamicDistLength, huffValues, distTable );
		}
		else if ( blockType == 2 )
		{
			final int hlit = readBits( 5 );
			final int hdist = readBits( 5 );
			final int hclen = readBits( 4 );
			
			byte b = 0;
			
			int len, codeLength = 0;
			
			
			// Entries not listed stay 0, and length 0 is left out of the code.
			for ( int i = 0; i < hclen + 4; i++ )
			{
				codeLengthLength[ codeLengthOrder[ i ] ] = (byte)readBits( 3 );
			}
			
			
			Huffman.countLengths( clCodeCnt, codeLengthLength );
			Huffman.assignCodes( clCodeCnt, codeLengthLength );
			Huffman.buildTable( clCodeCnt, codeLengthLength, codeLengthIdentity, clTable );
			
			
			for ( int i = 0; i < dynamicLitLenLength.length; i++ )
			dynamicLitLenLength[ i ] = 0;
			
			for ( int i = 0; i < dynamicDistLength.length; i++ )
			dynamicDistLength[ i ] = 0;
			
			
			// Reads hlit + 257 literal/length lengths followed by hdist + 1 distance lengths as
			// one run; repeats may cross the boundary between them.
			for ( int i = 0; i < 257 + hlit + hdist + 1; )
			{
				if ( bitBuf[ 1 ] < 15 )
				{
					refillBits();
				}
				codeLength = Huffman.decodeSymbol( bitBuf, clTable );
				len = codeLength;
				if ( codeLength < 16 )
				{
					b = (byte)codeLength;
					len = 1;
				}
				
				else if ( codeLength == 16 )
				{
					// Symbol 16 repeats the previous length, still held in b, 3 to 6 times.
					len = readBits( 2 ) + 3;
				}
				
				else if ( codeLength == 17 )
				{
					b = 0;
					len = readBits( 3 ) + 3;
				}
				
				else if ( codeLength == 18 )
				{
					b = 0;
					// Symbol 18 writes 11 to 138 zeros; a 7-bit value of 5 gives 16 zeros.
					len = readBits( 7 ) + 11;
				}
				
				for ( int j = 0; j < len; j++ )
				{
					if ( i < 257 + hlit )
					{
						dynamicLitLenLength[ i ] = b;
					}
					else
					{
						dynamicDistLength[ i - ( 257 + hlit ) ] = b;
					}
					i = i + 1;
				}
			}
			
			Huffman.countLengths( huffCodeCntLitLen, dynamicLitLenLength );
			
			for ( int i = 0; i < huffValuesLitLen.length; i++ )
			{
				huffValuesLitLen[ i ] = i;
			}
			
			Huffman.assignCodes( huffCodeCntLitLen, dynamicLitLenLength );
			Huffman.buildTable( huffCodeCntLitLen, dynamicLitLenLength, huffValuesLitLen, litLenTable );
			
			
			for ( int i = 0; i < huffValues.length; i++ )
			{
				huffValues[ i ] = i;
			}
			
			Huffman.countLengths( huffCodeCnt, dynamicDistLength );
			Huffman.assignCodes( huffCodeCnt, dynamicDistLength );
			Huffman.buildTable( huffCodeCnt, dynamicDistLength, huffValues, distTable );
		}
		
		else
		
		{
			
			// Discarding count & 7 bits leaves a whole number of bytes in bitBuf.
			readBits( (long)bitBuf[ 1 ] & ( 1 << 3 ) - 1 );
			
			storedRemaining = readBits( 8 ) | readBits( 8 ) << 8;
			
			if ( bitBuf[ 1 ] < 15 )
			{
				refillBits();
			}
			if ( storedRemaining + ( readBits( 8 ) | readBits( 8 ) << 8 ) != ( 1 << 16 ) - 1 )
			{
				
				throw new IOException();
			}
			
			// Bytes already buffered in bitBuf are emitted first; fill reads the rest straight
			// from source.
			while ( bitBuf[ 1 ] != 0 && storedRemaining > 0 )
			{
				int b = readBits( 8 );
				window[ windowPos ] = (byte)b;
				windowPos = windowPos + 1 & ( 1 << 15 ) - 1;
				outBuf[ bufEnd ] = (byte)b;
				bufEnd++;
				storedRemaining--;
			}
		}
		state = 1;
	}
	
	
	private int readBits( long bitWidth ) throws IOException
	{
		if ( bitWidth == 0 )
		{
			return 0;
		}
		
		if ( bitBuf[ 1 ] < bitWidth )
		{
			refillBits();
		}
		int bits = (int)( bitBuf[ 0 ] & ( 1 << (int)bitWidth ) - 1 );
		
		bitBuf[ 0 ] = bitBuf[ 0 ] >>> (int)bitWidth;
		bitBuf[ 1 ] -= bitWidth;
		return bits;
	}
	
	
	private void refillBits() throws IOException
	{
		int num, i, needed;
		if ( !sourceEof )
		{
			// Reads up to 7 - count/8 bytes so the 64-bit slot never overflows: with 10 bits held
			// it asks for 6 bytes, giving 58 bits.
			needed = (int)( 7 - bitBuf[ 1 ] / 8 );
			if ( ( num = source.read( readBuf, 0, needed ) ) == -1 )
			{
				sourceEof = true;
			}
			for ( i = 0; i < num; i++ )
			{
				// Clears the target byte first, since bits above the valid count may hold
				// leftovers from earlier shifts.
				bitBuf[ 0 ] &= ~( (long)0xFFL << (int)bitBuf[ 1 ] );
				if ( readBuf[ i ] < 0 )
				{
					bitBuf[ 0 ] |= (long)( readBuf[ i ] + 256 ) << (int)bitBuf[ 1 ];
				}
				else
				{
					bitBuf[ 0 ] |= (long)readBuf[ i ] << (int)bitBuf[ 1 ];
				}
				bitBuf[ 1 ] += 8;
			}
			return;
		}
	}
}
