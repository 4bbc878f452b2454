/*
 * Loads the achievement screen's images on the worker thread that AchievementScreen.startLoading
 * starts. It fills the screen's bitmaps array, loads each task's own images and builds a new rank
 * panel, writing straight into the screen's fields. Only after all of that does it clear the
 * view's loading flag and set loaded. The screen's draw, touch and key handlers check loaded
 * first, so they never see a half-filled screen.
 */
package app.screen;

import android.graphics.Bitmap;

import app.achievement.AchievementItem;
import app.achievement.AchievementPage;
import app.game.ResourceCache;
import app.game.state.GameState;

class AchievementLoader  implements Runnable
{
	AchievementLoader(AchievementScreen screen)
	{
		this.screen = screen;
	}

	public void run()
	{
		// imageCount (19) covers slots 0 to 18.
		screen.bitmaps = new Bitmap[screen.imageCount];
		screen.bitmaps[0] = ResourceCache.loadBitmap("zhanji_2");
		screen.bitmaps[1] = ResourceCache.loadBitmap("chengjiu_1");
		screen.bitmaps[2] = ResourceCache.loadBitmap("fanhui");
		screen.bitmaps[3] = ResourceCache.loadBitmap("fm_2");
		screen.bitmaps[4] = ResourceCache.loadBitmap("chengjiu_2");

		// Slots 5 to 8 are tab images: draw shows 5 and 8 for tab 0 and 6 and 7 for tab 1. Slots 9
		// to 14 are the image pairs handed to each task row according to its state.
		screen.bitmaps[5] = ResourceCache.loadBitmap("chengjiu_7");
		screen.bitmaps[6] = ResourceCache.loadBitmap("chengjiu_9");
		screen.bitmaps[7] = ResourceCache.loadBitmap("chengjiu_8");
		screen.bitmaps[8] = ResourceCache.loadBitmap("chengjiu_10");
		screen.bitmaps[9] = ResourceCache.loadBitmap("chengjiu_4");
		screen.bitmaps[10] = ResourceCache.loadBitmap("chengjiu_3");
		screen.bitmaps[11] = ResourceCache.loadBitmap("chengjiu_5");
		screen.bitmaps[12] = ResourceCache.loadBitmap("chengjiu_6");
		screen.bitmaps[13] = ResourceCache.loadBitmap("chengjiu_11");
		screen.bitmaps[14] = ResourceCache.loadBitmap("chengjiu_12");
		screen.bitmaps[15] = ResourceCache.loadBitmap("zhuangbeiqianghua_52");
		screen.bitmaps[16] = ResourceCache.loadBitmap("zhuangbeiqianghua_51");
		
		screen.bitmaps[17] = ResourceCache.loadBitmap("zhuangbeiqianghua_11");
		screen.bitmaps[18] = ResourceCache.loadBitmap("zhuangbeiqianghua_23");


		for (int i = 0;i < GameState.tasks.size();i++)
		{
			((AchievementItem)GameState.tasks.elementAt(i)).loadImages();
		}
		screen.rankPanel = new AchievementPage();
		screen.view.setLoading(false);
		// Setting loaded last, on the volatile field, is what publishes every assignment above to
		// the UI thread.
		screen.loaded = true;
	}
	final AchievementScreen screen;
}
