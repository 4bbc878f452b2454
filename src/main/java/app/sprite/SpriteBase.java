/*
 * Holds the animation state that sprites share: the loaded arrays, the draw offset, and the
 * counter, shift, direction and action that select a frame. Frame sets and sequences are indexed
 * as direction * 4 + action, and the frame within one as frameCounter >> frameShift. release only
 * drops these references.
 */
package app.sprite;

import android.graphics.Bitmap;

import java.util.Vector;

public class SpriteBase {

	public String name;
	public String[] imageNames;
	public Bitmap[] bitmaps;
	public FrameSet[] frameSets;
	public SpritePart[] parts;
	public short[][][] frameSequences;
	public short[][] sourceRects;
	public int[][] offsets;
	public int offsetX;
	public int offsetY;
	public int layer;
	public int stepX;
	public int stepY;
	public int scale;
	public int mode;
	public int frameCounter;
	public boolean loop;
	public byte direction;
	public byte action;
	public byte frameShift;
	public byte type;
	public boolean visible = true;
	public boolean paused = false;
	public int elapsed = 0;
	public boolean active = true;
	public Vector pending = new Vector();

	// Maps a sequence entry's transform code to the flip code used for drawing
	public static final short[] mirrorTable;
	public static int defaultSpeed;
	public static int maxSpeed;

	static {
		// Index 0 stays 0, so code 0 gives flip 0. Code 2 maps to 3, for example, and codes above
		// 7 throw.
		short[] table = new short[8];

		table[1] = 6;
		table[2] = 3;
		table[3] = 5;
		table[4] = 2;
		table[5] = 1;
		table[6] = 7;
		table[7] = 4;
		mirrorTable = table;
		defaultSpeed = 5;
		maxSpeed = 5;
	}

	public void release() {
		this.bitmaps = null;
		this.parts = null;
		this.frameSets = null;
		this.frameSequences = null;
		this.imageNames = null;
		this.sourceRects = null;
		this.offsets = null;
	}

	/**
	 * Resetting the counter makes the new action start from its first frame.
	 */
	public void setAction(int action) {
		this.action = ((byte) action);
		this.frameCounter = 0;
	}

	public void setOffset(int offsetX, int offsetY, int layer) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.layer = layer;
	}

	public boolean isInView(int x, int y, int width, int height) {
		return true;
	}

	public Rect getBounds() {
		if (this.mode == 0) {
			return null;
		}
		// Uses the same frame lookup as drawFrame but does not advance the counter. It returns the
		// part's own Rect, so changing the result changes the part.
		PartRef ref = (this.frameCounter >> this.frameShift) >= this.frameSets[(this.direction
				* 4 + this.action)].count ? this.frameSets[(this.direction
				* 4 + this.action)].refs[0]
				: this.frameSets[(this.direction * 4 + this.action)].refs[(this.frameCounter >> this.frameShift)];
		return this.parts[ref.partIndex].getBounds();
	}

	/**
	 * Stores one less than given. An argument of 2 gives shift 1, so each frame lasts 2 counter
	 * steps. An argument of 0 gives -1, which Java's int shift treats as 31.
	 */
	public void setFrameShift(int frameShift) {
		this.frameShift = ((byte) (frameShift - 1));
	}

	/**
	 * Returns true once the frame index reaches the last frame of the current frame set, or,
	 * outside mode 1, of the current sequence.
	 */
	public boolean isLastFrame() {
		boolean isLastFrame = true;
		if (this.mode == 1) {
			if ((this.frameCounter >> this.frameShift) < this.frameSets[(this.direction
					* 4 + this.action)].count - 1) {
				isLastFrame = false;
			}
		} else if ((this.frameCounter >> this.frameShift) < this.frameSequences[(this.direction
				* 4 + this.action)].length - 1) {
			isLastFrame = false;
		}
		return isLastFrame;
	}
}
