package app.proto;

import android.content.Context;
import android.util.Log;

/**
 * The game's page and event records. With no analytics server to send them to, each record goes
 * to the log under the tag "DialogHelper".
 */
public class DialogHelper {

	private static final String TAG = "DialogHelper";

	public static void enterPage(Context context, String page) {
		Log.i(TAG, "enter " + page);
	}

	public static void leavePage(Context context, String page) {
		Log.i(TAG, "leave " + page);
	}

	public static void show(Context context, String event) {
		Log.i(TAG, "event " + event);
	}

	public static void show(Context context, String event, String detail) {
		logEvent(context, event, detail);
	}

	public static void logEvent(Context context, String event, String detail) {
		Log.i(TAG, "event " + event + ": " + detail);
	}

}
