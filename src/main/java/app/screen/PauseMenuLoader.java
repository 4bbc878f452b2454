/*
 * Loads the eight bitmaps PauseMenu draws, on the worker thread that loadImages starts, then
 * derives baseY and publishes the result.
 */
package app.screen;

import android.graphics.Bitmap;
import app.game.ResourceCache;

class PauseMenuLoader implements Runnable {
    final PauseMenu owner;

    PauseMenuLoader(PauseMenu menu) {
        owner = menu;
    }

    @Override
    public void run() {
        owner.images = new Bitmap[owner.imageCount];
        owner.images[0] = ResourceCache.loadBitmap("zhanji_2");
        owner.images[1] = ResourceCache.loadBitmap("shezhi_1");
        owner.images[2] = ResourceCache.loadBitmap("zanting_2");
        owner.images[3] = ResourceCache.loadBitmap("fm_2");
        owner.images[4] = ResourceCache.loadBitmap("shezhi_2");
        owner.images[5] = ResourceCache.loadBitmap("shezhi_3");
        owner.images[6] = ResourceCache.loadBitmap("shezhi_4");
        owner.images[7] = ResourceCache.loadBitmap("fanhui");

        owner.game.setLoading(false);
        // baseY is minus half of images[0]'s height, for example -450 for a 900-pixel image.
        // loaded is written last, so PauseMenu never sees it true before images and baseY are set.
        owner.baseY = -owner.images[0].getHeight() / 2;
        owner.loaded = true;
    }
}
