/**
 * One-dimensional interval tests.
 */
public final class Ranges {

	/**
	 * True when [start, start + length) and [otherStart, otherStart + otherLength) share at least
	 * one point.
	 */
	public static boolean overlaps(int start, int length, int otherStart,
			int otherLength) {
		return start < otherStart + otherLength
				&& otherStart < start + length;
	}
}
