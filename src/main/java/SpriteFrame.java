/*
 * Describes one sprite frame as a list of placed image parts and draws it clipped to a rectangle.
 * The constructor takes a shared part table and this frame's entries. Part rows are image index,
 * source x, source y, width and height; entry rows are part index, x, y and transform code. From
 * these it computes the frame's bounding box. draw rejects frames whose box misses the bounds,
 * then clips each part, adjusts its source rectangle for the transform and passes it to
 * GameCanvas.drawTransformed.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpriteFrame {

	public SpriteFrame(int[][] parts, int[][] entries) {
		this.parts = parts;
		this.entries = entries;
		// The box starts at the smallest entry position and ends at the largest right and bottom
		// edge of any part.
		if (entries.length > 0) {
			int minX = Integer.MAX_VALUE;
			int minY = Integer.MAX_VALUE;
			int maxX = Integer.MIN_VALUE;
			int maxY = Integer.MIN_VALUE;
			for (int i = 0; i < entries.length; i++) {
				int flags = entries[i][3];
				int part[] = parts[entries[i][0]];
				if (entries[i][1] < minX) {
					minX = entries[i][1];
				}
				if (entries[i][2] < minY) {
					minY = entries[i][2];
				}
				int partMaxX;
				int partMaxY;
				// Codes with bit 4 or bit 0x10 set swap the part's width and height on screen. For
				// example, an entry at (10, 20) using a 30 by 8 part with code 4 reaches right 18
				// and bottom 50.
				if ((flags & 4) != 0 || (flags & 0x10) != 0) {
					partMaxX = entries[i][1] + part[4];
					partMaxY = entries[i][2] + part[3];
				} else {
					partMaxX = entries[i][1] + part[3];
					partMaxY = entries[i][2] + part[4];
				}
				if (partMaxX > maxX) {
					maxX = partMaxX;
				}
				if (partMaxY > maxY) {
					maxY = partMaxY;
				}
			}

			originX = minX;
			originY = minY;
			width = maxX - minX;
			height = maxY - minY;
		} else {
			// A frame with no entries gets a zero box at the origin, and inBounds then returns
			// false for it.
			originX = 0;
			originY = 0;
			width = 0;
			height = 0;
		}
	}

	/**
	 * Tests whether the frame's box, placed at (x, y), overlaps the bounds rectangle. Frames with
	 * no entries never do.
	 */
	private boolean inBounds(int x, int y, int boundsX, int boundsY, int boundsW, int boundsH) {
		if (entries.length > 0) {
			if (Ranges.overlaps(x + originX, width, boundsX, boundsW)
					&& Ranges.overlaps(y + originY, height, boundsY, boundsH)) {
				return true;
			}
		}
		return false;
	}

	public final void draw(Graphics graphics, Image images[], int x, int y,
			int bounds_x, int bounds_y, int bounds_w, int bounds_h,
			Object tag, DrawFilter filter) {
		SpriteFrame.drawParts(this, graphics, images, x, y, bounds_x, bounds_y,
				bounds_w, bounds_h, tag, filter);
	}

	public final boolean equals(Object obj) {
		return SpriteFrame.sameAs(this, obj);
	}

	private static void drawParts(SpriteFrame frame, Graphics graphics,
			Image images[], int x, int y, int bounds_x, int bounds_y,
			int bounds_w, int bounds_h, Object tag, DrawFilter filter) {
		if (!frame.inBounds(x, y, bounds_x, bounds_y, bounds_w, bounds_h)) {
			return;
		}

		// Each part is tested again, because the frame's box can overlap the bounds while some of
		// its parts do not.
		int bounds_right = bounds_x + bounds_w;
		int bounds_bottom = bounds_y + bounds_h;
		for (int index = 0; index < frame.entries.length; index++) {
			int partIndex = frame.entries[index][0];
			int trans = frame.entries[index][3];
			int imgIndex = frame.parts[partIndex][0];
			int img_x = frame.parts[partIndex][1];
			int img_y = frame.parts[partIndex][2];
			int img_w = frame.parts[partIndex][3];
			int img_h = frame.parts[partIndex][4];
			int dest_x = x + frame.entries[index][1];
			int dest_y = y + frame.entries[index][2];
			int mapped_width;
			int mapped_height;
			// Uses the same swap rule as the constructor, so clipping works on the on-screen size.
			if ((trans & 4) != 0 || (trans & 0x10) != 0) {
				mapped_width = img_h;
				mapped_height = img_w;
			} else {
				mapped_width = img_w;
				mapped_height = img_h;
			}

			if (Ranges.overlaps(dest_x, mapped_width, bounds_x, bounds_w)
					&& Ranges.overlaps(dest_y, mapped_height, bounds_y,
							bounds_h)) {
				int dest_right = dest_x + mapped_width;
				int dest_bottom = dest_y + mapped_height;
				// Each offset is how far the part sticks out past that side of the bounds, or 0.
				// For example, dest_x -5 with bounds_x 0 gives offset_left 5.
				int offset_left = (dest_x >= bounds_x) ? 0 : bounds_x - dest_x;
				int offset_top = (dest_y >= bounds_y) ? 0 : bounds_y - dest_y;
				int offset_right = (dest_right <= bounds_right) ? 0
						: dest_right - bounds_right;
				int offset_bottom = (dest_bottom <= bounds_bottom) ? 0
						: dest_bottom - bounds_bottom;
				int draw_img_x = 0;
				int draw_img_y = 0;
				int draw_img_w = 0;
				int draw_img_h = 0;
				// The visible part is drawn from the clipped top-left corner.
				int draw_dest_x = dest_x + offset_left;
				int draw_dest_y = dest_y + offset_top;
				// Maps each screen-side trim onto the matching side of the source rectangle for
				// the transform. In the default case, offset_left 5 advances draw_img_x by 5 and
				// cuts draw_img_w by 5. Codes that swap axes cut source width by the top and
				// bottom trims and source height by the left and right trims. Code 16, for
				// example, moves source x by the bottom trim.
				switch (trans) {
				case 16:
					draw_img_x = img_x + offset_bottom;
					draw_img_y = img_y + offset_left;
					draw_img_w = img_w - offset_top - offset_bottom;
					draw_img_h = img_h - offset_left - offset_right;
					break;
				case 6:
				case 17:
					draw_img_x = img_x + offset_bottom;
					draw_img_y = img_y + offset_right;
					draw_img_w = img_w - offset_top - offset_bottom;
					draw_img_h = img_h - offset_left - offset_right;
					break;
				case 18:
				case 5:
					draw_img_x = img_x + offset_top;
					draw_img_y = img_y + offset_left;
					draw_img_w = img_w - offset_top - offset_bottom;
					draw_img_h = img_h - offset_left - offset_right;
					break;
				case 4:
					draw_img_x = img_x + offset_top;
					draw_img_y = img_y + offset_right;
					draw_img_w = img_w - offset_top - offset_bottom;
					draw_img_h = img_h - offset_left - offset_right;
					break;
				case 3:
				case 8:
					draw_img_x = img_x + offset_right;
					draw_img_y = img_y + offset_bottom;
					draw_img_w = img_w - offset_left - offset_right;
					draw_img_h = img_h - offset_top - offset_bottom;
					break;
				case 2:
				case 9:
					draw_img_x = img_x + offset_left;
					draw_img_y = img_y + offset_bottom;
					draw_img_w = img_w - offset_left - offset_right;
					draw_img_h = img_h - offset_top - offset_bottom;
					break;
				case 1:
				case 10:
					draw_img_x = img_x + offset_right;
					draw_img_y = img_y + offset_top;
					draw_img_w = img_w - offset_left - offset_right;
					draw_img_h = img_h - offset_top - offset_bottom;
					break;
				default:
					draw_img_x = img_x + offset_left;
					draw_img_y = img_y + offset_top;
					draw_img_w = img_w - offset_left - offset_right;
					draw_img_h = img_h - offset_top - offset_bottom;
					break;
				}
				// Parts are drawn only when no filter is given.
				if (filter == null) {
					GameCanvas.drawTransformed(graphics,
							images[imgIndex], draw_img_x, draw_img_y,
							draw_img_w, draw_img_h, trans, draw_dest_x,
							draw_dest_y, Graphics.TOP | Graphics.LEFT);
				}
			}
		}

	}

	/**
	 * Equal when origin, size, the whole part table and every entry row match element by element.
	 * The part table is compared even though frames from one file share it.
	 */
	private static boolean sameAs(SpriteFrame a, Object b) {
		boolean flag = false;
		if (b instanceof SpriteFrame) {
			SpriteFrame s = (SpriteFrame) b;
			if (a.originX == s.originX && a.originY == s.originY
					&& a.width == s.width && a.height == s.height) {
				flag = true;
				if (a.parts.length != s.parts.length) {
					flag = false;
				} else if (a.entries.length != s.entries.length) {
					flag = false;
				} else {
					for (int i = 0; i < a.parts.length; i++) {
						if (a.parts[i].length != s.parts[i].length) {
							flag = false;
							break;
						}
						for (int j = 0; j < a.parts[i].length; j++) {
							if (a.parts[i][j] != s.parts[i][j]) {
								flag = false;
								break;
							}
						}
						if (!flag) {
							break;
						}
					}
					if (flag) {
						for (int k = 0; k < a.entries.length; k++) {
							if (a.entries[k].length != s.entries[k].length) {
								flag = false;
								break;
							}
							for (int l = 0; l < a.entries[k].length; l++) {
								if (a.entries[k][l] != s.entries[k][l]) {
									flag = false;
									break;
								}
							}
							if (!flag) {
								break;
							}
						}
					}
				}
			}
		}
		return flag;
	}

	public final int originX;
	public final int originY;
	public final int width;
	public final int height;
	private final int parts[][];
	private final int entries[][];
}
