/*
 * Parses a sprite stream into image names and bitmaps, source rectangles, frame sets and parts.
 * For types 3 and 5 it then adds three rotated copies of every frame set, each with its own
 * rotated parts. SpriteAnimator takes these arrays as they are, and release clears them.
 */
package app.sprite;

import android.graphics.Bitmap;

import app.game.ResourceCache;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class SpriteData {
	public String name;
	public String[] names;
	public Bitmap[] images;
	public short[][] sourceRects;
	public FrameSet[] frameSets;
	public SpritePart[] parts;
	public byte type;
	public int reserved;

	public SpriteData(DataInputStream input, String name, byte type)
			throws IOException {
		this.name = name;
		this.type = type;
		// Every section starts with a UTF string that is read and discarded, so the sections must
		// come in this order: names, rectangles, frame sets, parts.
		input.readUTF();
		this.names = new String[input.readShort()];
		for (int index = 0; index < this.names.length; index++) {
			this.names[index] = input.readUTF();
		}
		this.images = new Bitmap[this.names.length];
		for (int index = 0; index < this.images.length; index++) {
			this.images[index] = ResourceCache
					.loadDrawable(this.names[index]);
		}
		input.readUTF();
		// Each rectangle is a short length followed by that many shorts, and drawing reads at
		// least five of them.
		this.sourceRects = new short[input.readShort()][];
		for (int index = 0; index < this.sourceRects.length; index++) {
			short length = input.readShort();
			this.sourceRects[index] = new short[length];
			for (int value = 0; value < this.sourceRects[index].length; value++) {
				this.sourceRects[index][value] = input.readShort();
			}
		}
		input.readUTF();
		this.frameSets = new FrameSet[input.readShort()];
		for (int index = 0; index < this.frameSets.length; index++) {
			this.frameSets[index] = new FrameSet(input);
		}
		input.readUTF();
		this.parts = new SpritePart[input.readShort()];
		// expanded starts with the parsed parts in order, so existing part indices stay valid
		// while rotated copies are appended after them.
		Vector expanded = new Vector();
		for (int index = 0; index < this.parts.length; index++) {
			this.parts[index] = new SpritePart(input);
			expanded.add(this.parts[index]);
		}
		input.readUTF();
		// Types 3 and 5 build four rotated variants of each frame set, rotation by rotation
		if ((type == 3) || (type == 5)) {
			// Slots are grouped by rotation first: with 8 sets, rotation 2 of set 3 sits at 2 * 8
			// + 3 = 19. Rotation 0 leaves its copies pointing at the original parts. With exactly
			// four sets, this layout matches SpriteBase's direction * 4 + action lookup.
			FrameSet[] variants = new FrameSet[this.frameSets.length * 4];
			for (int rotation = 0; rotation < 4; rotation++) {
				for (int set = 0; set < this.frameSets.length; set++) {
					int slot = rotation * this.frameSets.length + set;
					variants[slot] = new FrameSet(this.frameSets[set]);
					variants[slot].applyTransform(expanded, rotation,
							this.sourceRects);
				}
			}
			// The final arrays are rebuilt from fresh copies of every part and every variant.
			this.parts = new SpritePart[expanded.size()];
			for (int index = 0; index < expanded.size(); index++) {
				this.parts[index] = new SpritePart(
						(SpritePart) expanded.elementAt(index));
			}
			this.frameSets = new FrameSet[variants.length];
			for (int index = 0; index < this.frameSets.length; index++) {
				this.frameSets[index] = new FrameSet(variants[index]);
			}
		}
	}

	public void release() {
		try {
			this.names = null;
			if (this.sourceRects != null) {
				for (int index = 0; index < this.sourceRects.length; index++) {
					this.sourceRects[index] = null;
				}
				this.sourceRects = null;
			}
			if (this.parts != null) {
				for (int index = 0; index < this.parts.length; index++) {
					this.parts[index].release();
					this.parts[index] = null;
				}
				this.parts = null;
			}
			if (this.frameSets != null) {
				for (int index = 0; index < this.frameSets.length; index++) {
					this.frameSets[index].release();
					this.frameSets[index] = null;
				}
				this.frameSets = null;
			}
			if (this.images != null) {
				for (int index = 0; index < this.images.length; index++) {
					this.images[index] = null;
				}
				this.images = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
