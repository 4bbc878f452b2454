/*
 * Holds a drawable frame piece: a list of positioned cells plus an image box and a collision box,
 * read as x0, y0, x1, y1 at least, from which one bounding Rect is built. FrameSet copies parts
 * and calls applyTransform on the copies to make rotated versions.
 */
package app.sprite;

import java.io.DataInputStream;
import java.io.IOException;

public class SpritePart {

	public PartCell[] cells;
	public short[] imageBox;
	public short[] collisionBox;
	public Rect bounds;

	/**
	 * Makes a deep copy: the boxes and cells are new arrays and objects, so transforming the copy
	 * leaves the source part unchanged. Both boxes are copied using the image box's length, which
	 * the stream constructor makes equal.
	 */
	public SpritePart(SpritePart part) {
		this.imageBox = new short[part.imageBox.length];
		this.collisionBox = new short[part.collisionBox.length];
		for (int index = 0; index < this.imageBox.length; index++) {
			this.imageBox[index] = part.imageBox[index];
			this.collisionBox[index] = part.collisionBox[index];
		}
		this.cells = new PartCell[part.cells.length];
		for (int index = 0; index < this.cells.length; index++) {
			this.cells[index] = new PartCell(part.cells[index]);
		}
		// Prefer the collision box when it has a width, else the image box
		if (this.collisionBox[2] - this.collisionBox[0] > 0) {
			this.bounds = new Rect(this.collisionBox[0], this.collisionBox[1],
					this.collisionBox[2] - this.collisionBox[0],
					this.collisionBox[3] - this.collisionBox[1]);
		} else {
			this.bounds = new Rect(this.imageBox[0], this.imageBox[1],
					this.imageBox[2] - this.imageBox[0], this.imageBox[3]
							- this.imageBox[1]);
		}
	}

	public SpritePart(DataInputStream input) throws IOException {
		// The two boxes are read interleaved, an image value then a collision value for each
		// index, and need at least four values for the bounds below. A collision box of {0, 0, 0,
		// 0} has no width, so an image box of {-10, -20, 10, 0} gives Rect(-10, -20, 20, 20).
		short length = input.readShort();
		this.imageBox = new short[length];
		this.collisionBox = new short[length];
		for (int index = 0; index < length; index++) {
			this.imageBox[index] = input.readShort();
			this.collisionBox[index] = input.readShort();
		}
		length = input.readShort();
		this.cells = new PartCell[length];
		for (int index = 0; index < length; index++) {
			this.cells[index] = new PartCell(input);
		}
		if (this.collisionBox[2] - this.collisionBox[0] > 0) {
			this.bounds = new Rect(this.collisionBox[0], this.collisionBox[1],
					this.collisionBox[2] - this.collisionBox[0],
					this.collisionBox[3] - this.collisionBox[1]);
		} else {
			this.bounds = new Rect(this.imageBox[0], this.imageBox[1],
					this.imageBox[2] - this.imageBox[0], this.imageBox[3]
							- this.imageBox[1]);
		}
	}

	public void release() {
		this.imageBox = null;
		this.collisionBox = null;
		this.bounds = null;
		if (this.cells != null) {
			for (int index = 0; index < this.cells.length; index++) {
				this.cells[index] = null;
			}
			this.cells = null;
		}
	}

	/**
	 * Only the cells move; the boxes and bounds keep their values.
	 */
	public void applyTransform(int type, short[][] sourceRects) {
		switch (type) {
			case 1:
			case 2:
			case 3:
				for (int index = 0; index < this.cells.length; index++) {
					this.cells[index].transform(type, sourceRects);
				}
		}
	}

	public Rect getBounds() {
		return this.bounds;
	}
}
