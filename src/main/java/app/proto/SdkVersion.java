package app.proto;

import android.os.Build;

/**
 * Tells whether the device runs at least a given Android SDK level.
 */
public class SdkVersion {

	public static boolean isAtLeast(int level) {
		return Build.VERSION.SDK_INT >= level;
	}

}
