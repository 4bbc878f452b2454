/*
 * Holds one animation's frame list: an index list plus part references read from a sprite stream,
 * with repeated references expanded so each frame slot has its own PartRef. SpriteData copies
 * these sets and calls applyTransform to point them at rotated parts. The animator then picks
 * refs[frameCounter >> frameShift] as the frame to draw.
 */
package app.sprite;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class FrameSet {

	public IndexList indices;
	public int count;
	public PartRef[] refs;

	public FrameSet(FrameSet snapshot) {
		this.indices = new IndexList(snapshot.indices);
		this.count = snapshot.count;
		this.refs = new PartRef[this.count];
		for (int index = 0; index < this.count; index++) {
			this.refs[index] = new PartRef(snapshot.refs[index]);
		}
	}

	/**
	 * Reads an IndexList, a short reference count and that many PartRefs, then rebuilds refs with
	 * the repeats expanded. count is the expanded length, so repeats of 3 and 0 give 3 + 1 = 4
	 * entries.
	 */
	public FrameSet(DataInputStream input) throws IOException {
		this.indices = new IndexList(input);
		short references = input.readShort();
		this.refs = new PartRef[references];
		for (int index = 0; index < references; index++) {
			this.refs[index] = new PartRef(input);
		}
		// A reference with a repeat count is expanded into that many copies
		Vector expanded = new Vector();
		for (int index = 0; index < this.refs.length; index++) {
			if (this.refs[index].repeat > 0) {
				for (int repeat = 0; repeat < this.refs[index].repeat; repeat++) {
					expanded.addElement(new PartRef(this.refs[index]));
				}
			} else {
				expanded.addElement(this.refs[index]);
			}
		}
		this.count = expanded.size();
		this.refs = new PartRef[this.count];
		for (int index = 0; index < this.count; index++) {
			this.refs[index] = ((PartRef) expanded.elementAt(index));
		}
	}

	public void release() {
		if (this.indices != null) {
			this.indices.release();
			this.indices = null;
		}
		if (this.refs != null) {
			for (int index = 0; index < this.refs.length; index++) {
				this.refs[index] = null;
			}
			this.refs = null;
		}
	}

	/**
	 * Type 0 and unknown types leave the refs as they are. With 10 parts, a ref to part 4 gets a
	 * transformed copy appended at index 10 and is re-pointed there. Two refs to one part get two
	 * separate copies.
	 */
	public void applyTransform(Vector parts, int type, short[][] rects) {
		switch (type) {
			case 1:
			case 2:
			case 3:
				// Each referenced part is copied, transformed and appended; the
				// reference then points at the new copy
				for (int index = 0; index < this.count; index++) {
					SpritePart transformed = new SpritePart(
							(SpritePart) parts
									.elementAt(this.refs[index].partIndex));
					transformed.applyTransform(type, rects);
					parts.add(transformed);
					this.refs[index].partIndex = (parts.size() - 1);
				}
		}
	}
}
