package android.game.planefight;

import app.game.ResourceCache;

/** Steps the map and tutorial tests share: saved state and waits on what the game shows. */
class Steps {

	/** Waits for the screen and for its loader to finish; false when it does not come. */
	static boolean ready(int screen) {
		boolean ready = Play.waitUntil(() -> PlaneFightView.currentScreen == screen && !Play.view.switching && !Play.view.loading, 60000);
		// Loaders turn the wait off just before they mark their screen loaded.
		Play.waitMs(300);
		return ready;
	}

	/** True when, within ms, the frame shows pixel (px,py) of the named picture at (x,y). */
	static boolean shows(String picture, int px, int py, int x, int y, long ms) {
		int pixel = ResourceCache.loadBitmap(picture).getPixel(px, py);
		return Play.waitUntil(() -> Play.view.backBitmap.getPixel(x, y) == pixel, ms);
	}

}
