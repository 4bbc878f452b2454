/*
 * Holds one placed piece of a sprite part: the source rectangle to draw, its flip code and its
 * offset from the part's anchor, read as four shorts. transform turns the cell a quarter, half or
 * three-quarter turn by moving its offset and remapping its flip code.
 */
package app.sprite;

import java.io.DataInputStream;
import java.io.IOException;

public class PartCell {

	public int rectIndex;
	public short flip;
	public int x;
	public int y;

	public PartCell(PartCell cell) {
		this.rectIndex = cell.rectIndex;
		this.flip = cell.flip;
		this.x = cell.x;
		this.y = cell.y;
	}

	public PartCell(DataInputStream input) throws IOException {
		this.rectIndex = input.readShort();
		this.flip = input.readShort();
		this.x = input.readShort();
		this.y = input.readShort();
	}

	// Rotates the cell's position and remaps its flip code for the given turn
	public void transform(int type, short[][] sourceRects) {
		// x is saved because cases 1 and 3 overwrite it before computing y. Type 1 sends (10, 4)
		// to (4, -10). Types 2 and 3 equal type 1 applied twice and three times, for offsets and
		// flip codes alike: flip 0 goes to 6, then 3, then 5. Other types, and flip codes outside
		// 0 to 7, are left unchanged.
		int previousX = this.x;
		switch (type) {
		case 1:
			this.x = this.y;
			this.y = (-previousX);
			switch (this.flip) {
			case 0:
				this.flip = 6;
				break;
			case 1:
				this.flip = 7;
				break;
			case 2:
				this.flip = 4;
				break;
			case 3:
				this.flip = 5;
				break;
			case 4:
				this.flip = 1;
				break;
			case 5:
				this.flip = 0;
				break;
			case 6:
				this.flip = 3;
				break;
			case 7:
				this.flip = 2;
			}
			break;
		case 2:
			this.x = (-this.x);
			this.y = (-this.y);
			switch (this.flip) {
			case 0:
				this.flip = 3;
				break;
			case 1:
				this.flip = 2;
				break;
			case 2:
				this.flip = 1;
				break;
			case 3:
				this.flip = 0;
				break;
			case 4:
				this.flip = 7;
				break;
			case 5:
				this.flip = 6;
				break;
			case 6:
				this.flip = 5;
				break;
			case 7:
				this.flip = 4;
			}
			break;
		case 3:
			this.x = (-this.y);
			this.y = previousX;
			switch (this.flip) {
			case 0:
				this.flip = 5;
				break;
			case 1:
				this.flip = 4;
				break;
			case 2:
				this.flip = 7;
				break;
			case 3:
				this.flip = 6;
				break;
			case 4:
				this.flip = 2;
				break;
			case 5:
				this.flip = 3;
				break;
			case 6:
				this.flip = 0;
				break;
			case 7:
				this.flip = 1;
			}
			break;
		}
	}
}
