/*
 * Parses a compressed binary animation file into sprite frames and named animations, then answers
 * lookups by name. load opens a classpath resource and passes it, with no tag source, to readData.
 * readData inflates the stream and reads, in order, a fixed header, a piece table, sprite frames
 * built on that table, and animations whose frames index into the sprite array. The parsed arrays
 * are exposed as public final fields, and equality compares them element by element in order.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class AnimationData {

	/**
	 * The piece table is not kept here; each SpriteFrame already holds a reference to it.
	 */
	private AnimationData(SpriteFrame spriteFrames[], Animation animationList[],
			int pieces[][]) {
		frames = spriteFrames;
		animations = animationList;
	}

	public static final AnimationData load(String s)
			throws IOException, IllegalArgumentException {
		return AnimationData.loadFromResource(s, null);
	}

	private static AnimationData loadFromResource(String s, ObjectSource source)
			throws IOException, IllegalArgumentException {
		// s.getClass() is String.class, so the path is resolved through String's class; a leading
		// slash makes it absolute.
		return AnimationData.readData(s.getClass().getResourceAsStream(s),
				source);
	}

	private static AnimationData readData(InputStream is, ObjectSource source)
			throws IOException, IllegalArgumentException {
		// The whole file is read through InflateInputStream, so every field below comes from the
		// decompressed bytes.
		DataInputStream stream = new DataInputStream(new InflateInputStream(is));
		try {
			// Five header bytes must match: 0x88, 'A', 'N', 'T', then format byte 2. Masking with
			// 0xff lets the signed byte compare with 0x88. A mismatch throws
			// IllegalArgumentException before anything else is read.
			if ((stream.readByte() & 0xff) != 0x88
					|| stream.readByte() != 'A' || stream.readByte() != 'N'
					|| stream.readByte() != 'T'
					|| (stream.readByte() & 0xff) != 2)
				throw new IllegalArgumentException("\u52A8\u753B\u6570\u636E\u4E0D\u6B63\u786E\u3002");
			// An optional pair of shorts is read and discarded only to advance the stream.
			if (stream.readBoolean()) {
				stream.readShort();
				stream.readShort();
			}
			// Piece table: a short count, then one short and four ints per piece, stored as a
			// five-element row that SpriteFrame reads as image index, source x, source y, width,
			// height.
			int all_piece_idxs[][] = new int[stream.readShort()][5];
			for (int i = 0; i < all_piece_idxs.length; i++)
				all_piece_idxs[i] = (new int[] { stream.readShort(),
						stream.readInt(), stream.readInt(), stream.readInt(),
						stream.readInt() });

			SpriteFrame all_frames[] = new SpriteFrame[stream.readShort()];
			for (int i = 0; i < all_frames.length; i++) {
				// Each frame entry is a part index, x, y and a flags byte; the byte is
				// sign-extended into the int row.
				int frame_pieces[][] = new int[stream.readShort()][4];
				for (int j = 0; j < frame_pieces.length; j++)
					frame_pieces[j] = (new int[] { stream.readShort(),
							stream.readInt(), stream.readInt(),
							stream.readByte() });

				// Every frame built here shares the same piece table array.
				all_frames[i] = new SpriteFrame(all_piece_idxs, frame_pieces);
			}

			Animation all_animations[] = new Animation[stream.readShort()];
			for (int i = 0; i < all_animations.length; i++) {
				String name = stream.readUTF();
				Object tag = null;
				// With a null source the tag is the stored UTF string; otherwise the string is
				// still read to keep the stream aligned, and the tag comes from source.read().
				if (stream.readBoolean())
					if (source == null) {
						tag = stream.readUTF();
					} else {
						stream.readUTF();
						tag = source.read();
					}
				AnimationFrame frames[] = new AnimationFrame[stream.readShort()];
				for (int j = 0; j < frames.length; j++) {
					short frame_spriteIndex = stream.readShort();
					int frame_x = stream.readInt();
					int frame_y = stream.readInt();
					long frame_delay = stream.readLong();
					Object frame_tag = null;
					if (stream.readBoolean())
						if (source == null) {
							frame_tag = stream.readUTF();
						} else {
							stream.readUTF();
							frame_tag = source.read();
						}
					// Frames receive the full sprite array and resolve frame_spriteIndex into it
					// only when getSprite is called.
					frames[j] = new AnimationFrame(frame_spriteIndex,
							frame_x, frame_y, frame_delay, frame_tag,
							all_frames);
					// Box coordinates are shifted by the frame offset before storing. For example,
					// an attack box at left 3 in a frame with offsetX 10 is stored at 13.
					short attackcount = stream.readShort();
					for (int k = 0; k < attackcount; k++) {
						int attack_left = stream.readInt();
						int attack_top = stream.readInt();
						int attack_w = stream.readInt();
						int attack_h = stream.readInt();
						String attack_tag = null;
						// Attack boxes carry an optional tag, but a hurt box always reads one.
						if (stream.readBoolean())
							attack_tag = stream.readUTF();
						HitBox box = new HitBox(
								attack_left + frames[j].offsetX,
								attack_top + frames[j].offsetY,
								attack_w, attack_h, attack_tag);
						frames[j].addAttackBox(box);
					}

					short hurtcount = stream.readShort();
					for (int k = 0; k < hurtcount; k++) {
						int hurt_left = stream.readInt();
						int hurt_top = stream.readInt();
						int hurt_w = stream.readInt();
						int hurt_h = stream.readInt();
						String hurt_tag = stream.readUTF();
						HitBox box = new HitBox(
								hurt_left + frames[j].offsetX,
								hurt_top + frames[j].offsetY,
								hurt_w, hurt_h, hurt_tag);
						frames[j].addHurtBox(box);
					}

				}

				all_animations[i] = new Animation(frames, name, tag, -1,
						(short) 0, all_frames, null);
			}

			return new AnimationData(all_frames, all_animations,
					all_piece_idxs);
		} finally {
			try {
				stream.close();
			} catch (IOException ignored) {
			}
		}
	}

	/**
	 * A linear scan returns the first animation whose name matches exactly, or null if none does.
	 */
	public final Animation findAnimation(String name) {
		for (int i = 0; i < animations.length; i++)
			if (animations[i].name.equals(name))
				return animations[i];

		return null;
	}

	public final boolean equals(Object obj) {
		return AnimationData.sameAs(this, obj);
	}

	/**
	 * Equal only when both hold the same number of sprite frames and animations and each pair at
	 * the same index matches, so order matters.
	 */
	private static boolean sameAs(AnimationData a, Object b) {
		if (b instanceof AnimationData) {
			AnimationData a2 = (AnimationData) b;
			if (a.frames.length == a2.frames.length
					&& a.animations.length == a2.animations.length) {
				for (int i = 0; i < a.frames.length; i++)
					if (!a.frames[i].equals(a2.frames[i]))
						return false;

				for (int j = 0; j < a.animations.length; j++)
					if (!Animation.sameAs(a.animations[j],
							a2.animations[j]))
						return false;

				return true;
			}
		}
		return false;
	}

	public final SpriteFrame frames[];
	public final Animation animations[];
}
