/*
 * Runs on a background thread to fill StageScreen's three bitmap arrays and set the title's y
 * position. It then clears the view's loading flag and sets ready last, so drawing and touch
 * handling only ever see fully filled arrays.
 */
package app.screen;

import android.graphics.Bitmap;
import app.game.ResourceCache;

class StageScreenLoader implements Runnable {
    final StageScreen screen;

    StageScreenLoader(StageScreen screen) {
        this.screen = screen;
    }

    public void run() {
        // images takes the screen's imageCount of 16, which matches indices 0 to 15 read by
        // drawScene; digits and labels hold one bitmap for each of the seven slots.
        this.screen.images = new Bitmap[screen.imageCount];
        this.screen.digits = new Bitmap[7];
        this.screen.labels = new Bitmap[7];
        this.screen.images[0] = ResourceCache.loadBitmap("fm_2");
        this.screen.images[1] = ResourceCache.loadBitmap("zhanji_2");
        this.screen.images[2] = ResourceCache.loadBitmap("zanting_2");
        this.screen.images[3] = ResourceCache.loadBitmap("denglu_1");
        this.screen.images[4] = ResourceCache.loadBitmap("denglu_16");
        this.screen.images[5] = ResourceCache.loadBitmap("denglu_17");
        this.screen.images[6] = ResourceCache.loadBitmap("denglu_13");
        this.screen.images[7] = ResourceCache.loadBitmap("denglu_18");
        // Indices 8 to 14 are the per-slot pictures: drawScene places 8 to 11 on the first row and
        // 12 to 14 on the second.
        this.screen.images[8] = ResourceCache.loadBitmap("denglu_2");
        this.screen.images[9] = ResourceCache.loadBitmap("denglu_3");
        this.screen.images[10] = ResourceCache.loadBitmap("denglu_4");
        this.screen.images[11] = ResourceCache.loadBitmap("denglu_5");
        this.screen.images[12] = ResourceCache.loadBitmap("denglu_6");
        this.screen.images[13] = ResourceCache.loadBitmap("denglu_7");
        this.screen.images[14] = ResourceCache.loadBitmap("denglu_8");
        // drawScene draws this second, at (320, 720), between images[0] and images[1].
        this.screen.images[15] = ResourceCache.loadBitmap("fm_1");
        // digits[i] is drawn over slot i, so slots 0 to 2 show the bitmap loaded under the same
        // name.
        this.screen.digits[0] = ResourceCache.loadBitmap("denglu_10");
        this.screen.digits[1] = ResourceCache.loadBitmap("denglu_10");
        this.screen.digits[2] = ResourceCache.loadBitmap("denglu_10");
        this.screen.digits[3] = ResourceCache.loadBitmap("denglu_20");
        this.screen.digits[4] = ResourceCache.loadBitmap("denglu_19");
        this.screen.digits[5] = ResourceCache.loadBitmap("denglu_22");
        this.screen.digits[6] = ResourceCache.loadBitmap("denglu_21");
        // labels[i] is drawn below slot i at the row's label height, in the same slot order as
        // digits.
        this.screen.labels[0] = ResourceCache.loadBitmap("denglu_23");
        this.screen.labels[1] = ResourceCache.loadBitmap("denglu_27");
        this.screen.labels[2] = ResourceCache.loadBitmap("denglu_24");
        this.screen.labels[3] = ResourceCache.loadBitmap("denglu_29");
        this.screen.labels[4] = ResourceCache.loadBitmap("denglu_25");
        this.screen.labels[5] = ResourceCache.loadBitmap("denglu_28");
        this.screen.labels[6] = ResourceCache.loadBitmap("denglu_26");
        // Read only by drawScene, for the y of images[2].
        this.screen.titleY = 462;
        this.screen.view.setLoading(false);
        this.screen.ready = true;
    }
}
