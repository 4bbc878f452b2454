/*
 * A latitude and longitude pair, serialized as a field count of two followed by both doubles, each
 * sized with fixedSizeOf.
 */
package app.proto;

import java.io.IOException;

public class GeoPoint implements Message {

	public double latitude = 0;
	public double longitude = 0;

	public int computeSize() {
		return ProtoWriter.sizeOf(2) + ProtoWriter.fixedSizeOf(latitude)
				+ ProtoWriter.fixedSizeOf(longitude);
	}

	@Override
	public void writeTo(ProtoWriter out) throws IOException {
		// Field count first, then the fields in order
		out.writeFieldCount(2);
		out.write(latitude);
		out.write(longitude);
	}

}
