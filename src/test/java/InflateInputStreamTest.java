/*
 * Compresses data with the JDK's GZIPOutputStream and checks that InflateInputStream gives it back
 * for stored, fixed-code and dynamic-code blocks. It also checks that a corrupted trailer CRC
 * throws, and that bytes already decoded can still be read after the source ends. inflate reads
 * through a 777-byte buffer until read returns 0 or less.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;

public class InflateInputStreamTest {

	private static byte[] gzip(byte[] data, final int level) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		GZIPOutputStream out = new GZIPOutputStream(bytes) {
			{
				// The instance initializer runs after GZIPOutputStream's constructor has made def
				// and written the header, so the level applies to all the compressed data.
				def.setLevel(level);
			}
		};
		out.write(data);
		out.close();
		return bytes.toByteArray();
	}

	private static byte[] inflate(byte[] gz) throws IOException {
		InputStream in = new InflateInputStream(new ByteArrayInputStream(gz));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[777];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	/** The type of the first deflate block, from the two bits after BFINAL. */
	private static int firstBlockType(byte[] gz) {
		// GZIPOutputStream writes a ten-byte header with no optional fields, so byte 10 starts the
		// deflate data. Bit 0 is BFINAL and bits 1 and 2 are the type; for example 0x05 gives 2.
		return (gz[10] >> 1) & 3;
	}

	private static byte[] text(int length) {
		Random random = new Random(7);
		String[] words = { "card ", "dealer ", "chip ", "ace ", "stand ", "double ", "split ", "21 " };
		StringBuilder s = new StringBuilder();
		while (s.length() < length) {
			s.append(words[random.nextInt(words.length)]);
		}
		return s.substring(0, length).getBytes();
	}

	@Test
	public void givesBackWhatGzipWroteInEachBlockType() throws IOException {
		// At level 0 these 70000 bytes exceed the 65535-byte limit of one stored block, so more
		// than one stored block is read.
		byte[] random = new byte[70000];
		new Random(3).nextBytes(random);
		byte[] stored = gzip(random, 0);
		assertEquals(0, firstBlockType(stored));
		assertArrayEquals(random, inflate(stored));

		byte[] small = "hit, stand, double or split".getBytes();
		byte[] fixed = gzip(small, 9);
		assertEquals(1, firstBlockType(fixed));
		assertArrayEquals(small, inflate(fixed));

		byte[] long_ = text(200000);
		byte[] dynamic = gzip(long_, 9);
		assertEquals(2, firstBlockType(dynamic));
		assertArrayEquals(long_, inflate(dynamic));
	}

	/** Read a byte at a time, as AnimationData's DataInputStream reads its header and numbers. */
	@Test(expected = IOException.class)
	public void wrongTrailerCrcThrows() throws IOException {
		byte[] gz = gzip(text(5000), 6);
		// The trailer is the CRC-32 and then the input size, four bytes each, so gz.length - 8 is
		// the CRC's lowest byte.
		gz[gz.length - 8] ^= 1;
		InputStream in = new InflateInputStream(new ByteArrayInputStream(gz));
		while (in.read() != -1) {
		}
	}

	/** available() can meet the end of the source while decoded bytes still wait to be read. */
	@Test
	public void bytesDecodedBeforeTheSourceEndsAreStillRead() throws IOException {
		byte[] small = "hit, stand, double or split".getBytes();
		InputStream in = new InflateInputStream(new ByteArrayInputStream(gzip(small, 9)));
		assertEquals(small[0], in.read());
		assertEquals(small.length - 1, in.available());
		byte[] rest = new byte[small.length - 1];
		assertEquals(rest.length, in.read(rest));
		assertEquals(-1, in.read());
	}
}
