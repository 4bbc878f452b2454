/*
 * Shows a menu that slides down into place, with two flag toggles and a back button. After
 * loadImages, PauseMenuLoader fills images on a worker thread, and every method waits for the
 * volatile loaded flag. scroll advances the slide each frame, and draw and onTouch both offset the
 * toggles by scrollY, so the pictures and their hit boxes move together. Leaving goes back to
 * screen 10 with its inner screen set to 3 when previousScreen is 10, and to screen 2 otherwise.
 */
package app.screen;

import android.game.planefight.MainActivity;
import android.game.planefight.PlaneFightView;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;
import app.game.CanvasDrawer;

// 游戏暂停菜单界面
public class PauseMenu {
    public PlaneFightView game;
    int imageCount = 8;
    public Bitmap[] images;

    volatile boolean loaded;
    private int scrollY;
    private int scrollSpeed = 40;

    int backX = 100, backY = 90;
    int backWidth = 115, backHeight = 123;
    /**
     * Toggle Ys are relative: each on-screen centre is the value plus scrollY, the same offsets
     * draw uses.
     */
    int musicToggleX = 490, musicToggleY = -650;
    int toggleWidth = 71, toggleHeight = 72;
    int effectToggleX = 490, effectToggleY = -515;

    /**
     * The loader sets this to minus half the height of images[0].
     */
    int baseY;

    public PauseMenu(PlaneFightView game) {
        this.game = game;
    }

    public void loadImages() {
        loaded = false;
        game.setLoading(true);
        new Thread(new PauseMenuLoader(this)).start();
    }

    public void scroll(int msec) { // 处理滚动效果
        if (loaded) {
            // The slide accelerates: speed starts at 40 and grows by 2 per frame, so scrollY goes
            // 40, 82, 126 and so on. It is clamped at images[0]'s height minus 170, where the
            // speed drops to zero; for a 1000-pixel image it stops at 830.
            if (scrollY < images[0].getHeight() - 170) {
                scrollY += scrollSpeed;
                scrollSpeed += 2;
            } else {
                scrollY = images[0].getHeight() - 170;
                scrollSpeed = 0;
            }
        }
    }

    public void onKeyDown(int keyCode, KeyEvent event) {
        if (loaded) {
            // Back returns the same way as the on-screen back button.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (PlaneFightView.previousScreen == 10) {
                    game.setScreen(10);
                    game.gameScreen.setScreen(3);
                } else {
                    game.setScreen(2);
                }
            }
        }
    }

    public void draw(Canvas canvas, Paint paint) {
        if (loaded) {
            // Drawing runs back to front: images[3] and images[0] stay fixed, while images[2]
            // slides down from baseY and images[4] from -590 as scrollY grows.
            CanvasDrawer.drawAlignedBitmap(canvas, paint, images[3], 360, 640, 3);
            CanvasDrawer.drawAlignedBitmap(canvas, paint, images[0], 360, 640, 3);
            CanvasDrawer.drawAlignedBitmap(canvas, paint, images[1], 360, 34, 3);
            CanvasDrawer.drawAlignedBitmap(canvas, paint, images[2], 360, baseY + scrollY, 3);
            CanvasDrawer.drawAlignedBitmap(canvas, paint, images[4], 360, scrollY - 590, 3);

            // These toggle Ys (scrollY - 650, and scrollY - 650 + 135 = -515) must match
            // musicToggleY and effectToggleY, which the hit test uses. images[5] marks a set flag
            // and images[6] a cleared one.
            if (PlaneFightView.musicMuted) {
                CanvasDrawer.drawAlignedBitmap(canvas, paint, images[5], 490, scrollY - 650, 3);
            } else {
                CanvasDrawer.drawAlignedBitmap(canvas, paint, images[6], 490, scrollY - 650, 3);
            }

            if (PlaneFightView.paused) {
                CanvasDrawer.drawAlignedBitmap(canvas, paint, images[5], 490, scrollY - 650 + 135, 3);
            } else {
                CanvasDrawer.drawAlignedBitmap(canvas, paint, images[6], 490, scrollY - 650 + 135, 3);
            }

            CanvasDrawer.drawAlignedBitmap(canvas, paint, images[7], backX, backY, 3);
        }
    }

    public void onTouch(MotionEvent event) {
        if (loaded) {
            int touchX = (int) (event.getX() / MainActivity.scaleX);
            int touchY = (int) (event.getY() / MainActivity.scaleY);

            // Only ACTION_UP acts, and the else-if chain lets one tap change at most one control.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (Math.abs(touchX - musicToggleX) < toggleWidth / 2 &&
                    Math.abs(touchY - (musicToggleY + scrollY)) < toggleHeight / 2) {
                    // The music toggle flips musicMuted and also pauses or resumes musicPlayer,
                    // keeping the flag and the player in step. The click plays either way.
                    if (PlaneFightView.musicMuted) {
                        PlaneFightView.musicMuted = false;
                        PlaneFightView.musicPlayer.resume();
                    } else {
                        PlaneFightView.musicMuted = true;
                        PlaneFightView.musicPlayer.pause();
                    }
                    PlaneFightView.effectPlayer.play(3, false);
                }
                else if (Math.abs(touchX - effectToggleX) < toggleWidth / 2 &&
                        Math.abs(touchY - (effectToggleY + scrollY)) < toggleHeight / 2) {
                    // The click sound plays only when paused is being cleared, not when it is set.
                    if (PlaneFightView.paused) {
                        PlaneFightView.paused = false;
                        PlaneFightView.effectPlayer.play(3, false);
                    } else {
                        PlaneFightView.paused = true;
                    }
                }
                else if (Math.abs(touchX - backX) < backWidth / 2 &&
                        Math.abs(touchY - backY) < backHeight / 2) {
                    if (PlaneFightView.previousScreen == 10) {
                        game.setScreen(10);
                        game.gameScreen.setScreen(3);
                    } else {
                        game.setScreen(2);
                    }
                    PlaneFightView.effectPlayer.play(3, false);
                }
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
            }
        }
    }

    /**
     * This drops the bitmap references, so the loader must run again before draw or scroll can use
     * images.
     */
    public void releaseImages() {
        for (int i = 0; i < images.length; i++) {
            images[i] = null;
        }
        images = null;
    }
}
