package app.screen;

import android.game.planefight.PlaneFightView;
import android.game.planefight.Play;

/** Steps the shop-side tests share: reaching the main menu with the tutorial done. */
class MenuSteps {

	/** Starts with the tutorial done and waits for the main menu. */
	static boolean startAtMenu() {
		Play.prefs().edit().putInt("first", 1).commit();
		Play.start();
		return atMenu();
	}

	/** Waits for the main menu; the daily reward (1) may come first, and its button leads on. */
	static boolean atMenu() {
		return Play.waitUntil(() -> {
			if (PlaneFightView.currentScreen == 1) {
				Play.tap(360, 882);
			}
			return !Play.view.switching && PlaneFightView.currentScreen == 2 && Play.view.mainMenuScreen.loaded;
		}, 60000);
	}

}
