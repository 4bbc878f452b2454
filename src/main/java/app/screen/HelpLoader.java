/*
 * Loads the five help images on a worker thread and sets baseY to minus half of image 0's height.
 * It then clears the view's loading flag and sets loaded last.
 */
package app.screen;

import android.graphics.Bitmap;

import app.game.ResourceCache;

class HelpLoader implements Runnable
{
	HelpLoader(HelpScreen help){
		this.screen = help;
	}
	public void run()
	{
		screen.bitmaps = new Bitmap[screen.imageCount];
		screen.bitmaps[0] = ResourceCache.loadBitmap("zhanji_2");
		screen.bitmaps[1] = ResourceCache.loadBitmap("guanyu_1");
		screen.bitmaps[2] = ResourceCache.loadBitmap("zanting_2");
		screen.bitmaps[3] = ResourceCache.loadBitmap("guanyu_2");
		screen.bitmaps[4] = ResourceCache.loadBitmap("fm_2");
		screen.baseY = -screen.bitmaps[0].getHeight() / 2;
		screen.view.setLoading(false);
		screen.loaded = true;
	}
	final HelpScreen screen;
}
