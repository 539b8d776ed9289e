/*
 * Holds one step of an animation: which sprite from a shared array to show, where, for how long,
 * plus attack and hurt box lists filled after construction. The loader creates each frame and then
 * adds its boxes in file order. sameContent matches position, timing and boxes only. equals also
 * requires the sprite arrays to match element by element. Neither comparison looks at tag.
 */
import java.util.Vector;

public final class AnimationFrame {

	public AnimationFrame(short index, int x, int y, long delay, Object frameTag,
			SpriteFrame spriteFrames[]) {
		spriteIndex = index;
		offsetX = x;
		offsetY = y;
		duration = delay;
		tag = frameTag;
		sprites = spriteFrames;
		attackBoxes = new Vector();
		hurtBoxes = new Vector();
	}

	/**
	 * Indexes the array passed to the constructor, so spriteIndex must lie within it.
	 */
	public final SpriteFrame getSprite() {
		return sprites[spriteIndex];
	}

	public final void addAttackBox(HitBox box) {
		attackBoxes.addElement(box);
	}

	public final void addHurtBox(HitBox box) {
		hurtBoxes.addElement(box);
	}

	public final boolean equals(Object target) {
		return AnimationFrame.sameFrame(this, target);
	}

	/**
	 * Boxes are compared pairwise in insertion order, so the same boxes added in a different order
	 * make frames unequal.
	 */
	public static boolean sameContent(
			AnimationFrame a, AnimationFrame b) {
		if (a.spriteIndex == b.spriteIndex && a.offsetX == b.offsetX
				&& a.offsetY == b.offsetY && a.duration == b.duration
				&& a.attackBoxes.size() == b.attackBoxes.size()
				&& a.hurtBoxes.size() == b.hurtBoxes.size()) {
			int boxcount = a.attackBoxes.size();
			int k;
			for (k = 0; k < boxcount; k++)
				if (!((HitBox) a.attackBoxes.elementAt(k))
						.equals(b.attackBoxes.elementAt(k)))
					return false;

			boxcount = a.hurtBoxes.size();
			for (k = 0; k < boxcount; k++)
				if (!((HitBox) a.hurtBoxes.elementAt(k))
						.equals(b.hurtBoxes.elementAt(k)))
					return false;

			return true;
		} else {
			return false;
		}
	}

	/**
	 * Besides the fields sameContent checks, this requires sprite arrays of equal length whose
	 * elements are equal under SpriteFrame.equals.
	 */
	private static boolean sameFrame(AnimationFrame a,
			Object b) {
		if (b instanceof AnimationFrame) {
			AnimationFrame a2 = (AnimationFrame) b;
			if (a.spriteIndex == a2.spriteIndex && a.offsetX == a2.offsetX
					&& a.offsetY == a2.offsetY && a.duration == a2.duration
					&& a.attackBoxes.size() == a2.attackBoxes.size()
					&& a.hurtBoxes.size() == a2.hurtBoxes.size()
					&& a.sprites.length == a2.sprites.length) {
				int boxscount = a.attackBoxes.size();
				for (int i = 0; i < boxscount; i++)
					if (!((HitBox) a.attackBoxes.elementAt(i))
							.equals(a2.attackBoxes.elementAt(i)))
						return false;

				boxscount = a.hurtBoxes.size();
				for (int j = 0; j < boxscount; j++)
					if (!((HitBox) a.hurtBoxes.elementAt(j))
							.equals(a2.hurtBoxes.elementAt(j)))
						return false;

				for (int k = 0; k < a.sprites.length; k++)
					if (!a.sprites[k].equals(a2.sprites[k]))
						return false;

				return true;
			}
		}
		return false;
	}

	public final short spriteIndex;
	public final int offsetX;
	public final int offsetY;
	/**
	 * Unlike the index and offsets, duration and tag stay writable after construction.
	 */
	public long duration;
	public Object tag;
	private Vector attackBoxes;
	private Vector hurtBoxes;
	private SpriteFrame sprites[];
}
