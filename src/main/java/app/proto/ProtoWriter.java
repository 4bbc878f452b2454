package app.proto;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Writes the fields of a Message. Counts, numbers and strings take a variable length (a base-128
 * varint, strings as a varint byte length before their UTF-8 bytes); a boolean takes one byte and
 * a double eight. Each sizeOf and fixedSizeOf returns exactly the bytes its matching write emits.
 */
public class ProtoWriter {

	private final OutputStream out;

	public ProtoWriter(OutputStream out) {
		this.out = out;
	}

	public static int sizeOf(long value) {
		int size = 1;
		while ((value >>>= 7) != 0) {
			size++;
		}
		return size;
	}

	public static int sizeOf(String value) {
		int length = value.getBytes(StandardCharsets.UTF_8).length;
		return sizeOf(length) + length;
	}

	public static int fixedSizeOf(boolean value) {
		return 1;
	}

	public static int fixedSizeOf(double value) {
		return 8;
	}

	public void writeFieldCount(int count) throws IOException {
		write((long) count);
	}

	public void write(long value) throws IOException {
		while ((value & ~0x7FL) != 0) {
			out.write((int) (value & 0x7F) | 0x80);
			value >>>= 7;
		}
		out.write((int) value);
	}

	public void write(String value) throws IOException {
		byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
		write((long) bytes.length);
		out.write(bytes);
	}

	public void write(boolean value) throws IOException {
		out.write(value ? 1 : 0);
	}

	public void write(double value) throws IOException {
		long bits = Double.doubleToLongBits(value);
		for (int i = 56; i >= 0; i -= 8) {
			out.write((int) (bits >>> i));
		}
	}

}
