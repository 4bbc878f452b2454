/*
 * Holds nine device and session fields that serialize through ProtoWriter. computeSize adds up the
 * encoded size of the field count and of each field. writeTo emits the count, then each field in
 * the same order.
 */
package app.proto;

import java.io.IOException;

public class DeviceInfo implements Message {

	public String model = "";
	public String osVersion = "";
	public String channel = "";
	public long time = 0;
	public String language = "";
	public String region = "";
	public boolean debug = false;
	public long startTime = 0;
	public long endTime = 0;

	public int computeSize() {
		// Keep this sum matched with writeTo: adding a field means changing the count 9 in both
		// places and both lists.
		return ProtoWriter.sizeOf(9) + ProtoWriter.sizeOf(model)
				+ ProtoWriter.sizeOf(osVersion) + ProtoWriter.sizeOf(channel)
				+ ProtoWriter.sizeOf(time) + ProtoWriter.sizeOf(language)
				+ ProtoWriter.sizeOf(region) + ProtoWriter.fixedSizeOf(debug)
				+ ProtoWriter.sizeOf(startTime) + ProtoWriter.sizeOf(endTime);
	}

	@Override
	public void writeTo(ProtoWriter out) throws IOException {
		// Field count first, then the fields in order
		out.writeFieldCount(9);
		out.write(model);
		out.write(osVersion);
		out.write(channel);
		out.write(time);
		out.write(language);
		out.write(region);
		// debug is the only field here sized with fixedSizeOf rather than sizeOf.
		out.write(debug);
		out.write(startTime);
		out.write(endTime);
	}

}
