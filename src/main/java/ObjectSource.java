import java.io.IOException;

/**
 * Supplies the tag objects of animations and frames in place of the strings stored in the file.
 */
public interface ObjectSource {

	public Object read() throws IOException;
}
