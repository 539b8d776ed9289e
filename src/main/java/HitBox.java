/**
 * A tagged rectangle attached to an animation frame.
 */
public final class HitBox {

	public HitBox(int left, int top, int w, int h, String boxTag) {
		x = left;
		y = top;
		width = w;
		height = h;
		tag = boxTag;
	}

	/**
	 * Equal when the rectangle and the tag match. Two null tags match.
	 */
	public final boolean equals(Object obj) {
		if (!(obj instanceof HitBox))
			return false;
		HitBox box = (HitBox) obj;
		return x == box.x && y == box.y && width == box.width
				&& height == box.height
				&& (tag == null ? box.tag == null : tag.equals(box.tag));
	}

	public final int x;
	public final int y;
	public final int width;
	public final int height;
	public final String tag;
}
