/*
 * Points at a SpritePart by index, with a repeat count that FrameSet expands into that many
 * consecutive frames; both values are read as shorts.
 */
package app.sprite;

import java.io.DataInputStream;
import java.io.IOException;

public class PartRef {

	public int partIndex;
	public int repeat;

	public PartRef(PartRef ref) {
		this.partIndex = ref.partIndex;
		this.repeat = ref.repeat;
	}

	public PartRef(DataInputStream input) throws IOException {
		this.partIndex = input.readShort();
		this.repeat = input.readShort();
	}
}
