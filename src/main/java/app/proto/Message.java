/*
 * Contract for types that write themselves to a ProtoWriter, as DeviceInfo and GeoPoint do.
 */
package app.proto;

import java.io.IOException;

public interface Message {

	public void writeTo(ProtoWriter out) throws IOException;

}
