/*
 * Holds a short array, read as a short length followed by that many shorts; the copy constructor
 * builds an independent array and release drops it.
 */
package app.sprite;

import java.io.DataInputStream;
import java.io.IOException;

public class IndexList {

	public short[] values;

	public IndexList(IndexList list) {
		this.values = new short[list.values.length];
		for (int index = 0; index < this.values.length; index++) {
			this.values[index] = list.values[index];
		}
	}

	public IndexList(DataInputStream input) throws IOException {
		this.values = new short[input.readShort()];
		for (int index = 0; index < this.values.length; index++) {
			this.values[index] = input.readShort();
		}
	}

	public void release() {
		this.values = null;
	}
}
