/*
 * Reads this app's version code, version name and install and update times from PackageManager.
 * The first call that finds packageInfo null caches one PackageInfo in static fields. Each getter
 * swallows any Throwable and returns a fallback: -1, "unknown" or -1L.
 */
package app.proto;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class PackageInfoUtil {

	static PackageManager packageManager;
	static PackageInfo packageInfo;

	static void loadPackageInfo(Context context) {
		packageManager = context.getPackageManager();
		try {
			// If this lookup fails, packageInfo stays null. Every later getter then retries the
			// lookup, and reading a field of the null value throws into the getter's catch, which
			// returns the fallback.
			packageInfo = packageManager.getPackageInfo(
					context.getPackageName(), PackageManager.GET_SIGNATURES);
		} catch (Throwable e) {
		}
	}

	public static int getVersionCode(Context context) {
		int code = -1;
		try {
			if (packageInfo == null)
				loadPackageInfo(context);
			code = packageInfo.versionCode;
		} catch (Throwable e) {
		}
		return code;
	}

	public static String getVersionName(Context context) {
		String name = "unknown";
		try {
			if (packageInfo == null)
				loadPackageInfo(context);
			name = packageInfo.versionName;
		} catch (Throwable e) {
		}
		return name;
	}

	public static long getFirstInstallTime(Context context) {
		long time = -1L;
		try {
			if (packageInfo == null)
				loadPackageInfo(context);
			// Install and update times exist from API level 9 on
			if (SdkVersion.isAtLeast(Build.VERSION_CODES.GINGERBREAD)) {
				time = packageInfo.firstInstallTime;
			}
		} catch (Throwable e) {
		}
		return time;
	}

	public static long getLastUpdateTime(Context context) {
		long time = -1L;
		try {
			if (packageInfo == null)
				loadPackageInfo(context);
			if (SdkVersion.isAtLeast(Build.VERSION_CODES.GINGERBREAD)) {
				time = packageInfo.lastUpdateTime;
			}
		} catch (Throwable e) {
		}
		return time;
	}

}
