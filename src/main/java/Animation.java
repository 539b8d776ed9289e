import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A named run of AnimationFrames. Once started, update moves on to the next frame when the
 * current one has been shown for its duration, and draw shows the current frame's SpriteFrame at
 * the frame's offset. The tag, loop count, sprite array and filter given to the constructor are
 * not used: the frames carry their own sprites and the filter comes with each draw.
 */
public final class Animation {

	public Animation(AnimationFrame animationFrames[], String animationName,
			Object animationTag, int startIndex, short loopCount,
			SpriteFrame spriteFrames[], DrawFilter drawFilter) {
		frames = animationFrames;
		name = animationName;
		index = startIndex;
	}

	/**
	 * Shows the first frame from now on.
	 */
	public final void start() {
		index = 0;
		frameStart = System.currentTimeMillis();
	}

	/**
	 * Playing past the last frame starts the animation over and tells the scene.
	 */
	public final void update() {
		if (index < 0 || frames.length == 0)
			return;
		long now = System.currentTimeMillis();
		if (now - frameStart < frames[index].duration)
			return;
		frameStart = now;
		index++;
		if (index >= frames.length) {
			index = 0;
			if (scene != null)
				scene.advanceState();
		}
	}

	/**
	 * Draws the current frame, placed at (x, y) and clipped to the bounds rectangle. Nothing is
	 * drawn before start.
	 */
	public final void draw(Graphics graphics, Image images[], int x, int y,
			int bounds_x, int bounds_y, int bounds_w, int bounds_h,
			DrawFilter drawFilter) {
		if (index < 0 || frames.length == 0)
			return;
		AnimationFrame frame = frames[index];
		frame.getSprite().draw(graphics, images, x + frame.offsetX,
				y + frame.offsetY, bounds_x, bounds_y, bounds_w, bounds_h,
				frame.tag, drawFilter);
	}

	/**
	 * Equal when the names match and the frames match pairwise by AnimationFrame.sameContent.
	 */
	public static boolean sameAs(Animation a, Animation b) {
		if (!a.name.equals(b.name) || a.frames.length != b.frames.length)
			return false;
		for (int i = 0; i < a.frames.length; i++)
			if (!AnimationFrame.sameContent(a.frames[i], b.frames[i]))
				return false;
		return true;
	}

	public final String name;
	public MainScreen scene;
	private final AnimationFrame frames[];
	private int index;
	private long frameStart;
}
