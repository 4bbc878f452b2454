package cn.cmgame.billing.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the carrier's billing SDK, which no registry serves. It bills nothing: every
 * payment answers unpaid unless a test's own call to setPaid(true) says otherwise. The
 * "more games" page only records that it was asked for.
 */
public class GameInterface {

	private static boolean paid;

	/** For tests only: makes later payments answer paid or unpaid. */
	public static void setPaid(boolean answer) {
		paid = answer;
	}

	/** Bills the product with the given billing code and price in fen; true when paid. */
	public static boolean pay(Context context, String billingCode, int price) {
		Log.i("GameInterface", "payment " + billingCode + " " + price + (paid ? " paid" : " unpaid"));
		return paid;
	}

	public static void viewMoreGames(Context context) {
		Log.i("GameInterface", "more games");
	}

}
