/*
 * Plays the opening sequence. Once the loader thread sets loaded, update slides a logo toward a
 * resting point by 20 pixels per call on each axis, and draw starts the sprite animation only
 * after the logo has settled. When draw reaches the animation's last frame, it sets finished, and
 * the next update sends the view to screen 1. loadAssets resets the logo position and flags on
 * each call.
 */
package app.screen;

import android.game.planefight.PlaneFightView;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;
import app.game.CanvasDrawer;
import app.game.ResourceCache;
import app.sprite.SpriteAnimator;

public class IntroScreen {
    public PlaneFightView view;
    public Bitmap[] images;
    public int imageCount = 4;
    SpriteAnimator animation;
    private boolean settled;
    public boolean finished;
    /**
     * Written by the loader thread and read on the update and draw path; volatile makes the write
     * visible, and the loader sets it last so the images and animation are already in place.
     */
    volatile boolean loaded;
    private int logoX;
    private int logoY;

    public IntroScreen(PlaneFightView view) {
        this.view = view;
    }

    public void loadAssets() {
        finished = false;
        loaded = false;
        logoX = 1139;
        logoY = -100;
        view.setLoading(true);
        (new Thread(new IntroScreenLoader(this))).start();
    }

    public void update(int msec) {
        if (loaded) {
            if (finished) {
                view.setScreen(1);
            }

            // From the start values, Y reaches 720 exactly on call 41, while X steps from 1139 to
            // 319 on call 41 and is clamped to 320 on call 42, so settled turns true on the 42nd
            // loaded update.
            if (logoX <= 320) {
                logoX = 320;
            } else {
                logoX -= 20;
            }

            if (logoY >= 720) {
                logoY = 720;
            } else {
                logoY += 20;
            }

            if (logoY == 720 && logoX == 320) {
                settled = true;
            }
        }

    }

    public void onKeyDown(int keyCode, KeyEvent event) {
    }

    public void draw(Canvas canvas, Paint paint) {
        if (loaded) {
            CanvasDrawer.drawAlignedBitmap(canvas, paint, images[0], 360, 640, 3);
            CanvasDrawer.drawAlignedBitmap(canvas, paint, images[1], logoX, logoY, 3);
            if (settled) {
                animation.draw(canvas, paint, 0, 0);
            }

            if (animation.isLastFrame()) {
                animation.setAction(1);
                finished = true;
            }
        }

    }

    public void onTouch(MotionEvent event) {
    }

    public void releaseImages() {
        for (int i = 0; i < images.length; ++i) {
            images[i] = null;
        }

        images = null;
        animation.release();
        ResourceCache.releaseSprite("fm_donghua");
        animation = null;
    }
}
