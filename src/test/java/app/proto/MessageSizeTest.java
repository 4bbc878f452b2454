/*
 * Checks that each message's computeSize equals the byte count that writeTo emits through a
 * ProtoWriter. The cases are an empty DeviceInfo, a DeviceInfo with a long multibyte model,
 * extreme and negative numbers, and a GeoPoint.
 */
package app.proto;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.Test;

public class MessageSizeTest {

	/**
	 * Serialises into memory and returns the length, which is the value computeSize has to
	 * predict.
	 */
	private static int written(Message message) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		message.writeTo(new ProtoWriter(bytes));
		return bytes.size();
	}

	@Test
	public void deviceInfoSizeMatchesWrittenBytesForShortAndLongValues() throws IOException {
		DeviceInfo info = new DeviceInfo();
		assertEquals(info.computeSize(), written(info));
		info.model = "模型-" + "x".repeat(300);
		info.region = "CN";
		info.debug = true;
		info.time = Long.MAX_VALUE;
		info.startTime = -1;
		info.endTime = 128;
		assertEquals(info.computeSize(), written(info));
	}

	@Test
	public void geoPointSizeMatchesWrittenBytes() throws IOException {
		GeoPoint point = new GeoPoint();
		point.latitude = 31.2304;
		point.longitude = -121.4737;
		assertEquals(point.computeSize(), written(point));
	}

}
