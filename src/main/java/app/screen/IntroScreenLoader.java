/*
 * Loads the intro's four bitmaps and sprite animation on a background thread, places the animation
 * at (360, 200) and starts music track 0 looping. It then clears the view's loading flag and sets
 * loaded last, which update and draw check before touching any of these fields.
 */
package app.screen;

import android.graphics.Bitmap;
import android.game.planefight.PlaneFightView;
import app.game.ResourceCache;
import app.sprite.SpriteAnimator;

class IntroScreenLoader implements Runnable {
    final IntroScreen screen;

    IntroScreenLoader(IntroScreen screen) {
        this.screen = screen;
    }

    public void run() {
        this.screen.images = new Bitmap[screen.imageCount];
        this.screen.images[0] = ResourceCache.loadBitmap("fm_2");
        this.screen.images[1] = ResourceCache.loadBitmap("fm_1");
        this.screen.images[2] = ResourceCache.loadBitmap("fm_zhuangbei");
        this.screen.images[3] = ResourceCache.loadBitmap("fm_chengjiu");
        this.screen.animation = new SpriteAnimator(ResourceCache.loadSprite("fm_donghua", (byte) 1));
        this.screen.animation.setOffset(360, 200, 0);
        PlaneFightView.musicPlayer.play(0, true);
        this.screen.view.setLoading(false);
        this.screen.loaded = true;
    }
}
