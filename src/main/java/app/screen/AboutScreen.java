/*
 * Shows a static about page and returns to screen 2 when the Back key is pressed or the on-screen
 * back button is released. loadAssets raises the view's loading flag and starts an
 * AboutScreenLoader thread, which fills the six package-private bitmap fields and then lowers the
 * flag. draw layers those bitmaps in a fixed order, with the back button last so it sits on top.
 * releaseImages drops all six references, so loadAssets has to run again before the next draw.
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

public class AboutScreen {
    public PlaneFightView view;
    Bitmap background;
    Bitmap overlay;
    Bitmap title;
    Bitmap backButton;
    Bitmap footer;
    Bitmap content;
    /**
     * Center of the back button in layout coordinates; draw and the hit test in onTouch both read
     * it, so moving the button moves its touch area too.
     */
    int backX = 100;
    int backY = 90;
    /**
     * onTouch halves these with integer division (57 and 61), so a release counts only within 56
     * pixels horizontally and 60 vertically of the center; for example, x = 150 gives |150 - 100|
     * = 50 and hits.
     */
    int backWidth = 115;
    int backHeight = 123;

    public AboutScreen(PlaneFightView view) {
        this.view = view;
    }

    public void loadAssets() {
        view.setLoading(true);
        (new Thread(new AboutScreenLoader(this))).start();
    }

    public void update(int msec) {
    }

    public void onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves the same way the on-screen back button does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            view.setScreen(2);
        }

    }

    public void draw(Canvas canvas, Paint paint) {
        CanvasDrawer.drawAlignedBitmap(canvas, paint, background, 360, 640, 3);
        CanvasDrawer.drawAlignedBitmap(canvas, paint, overlay, 360, 640, 3);
        CanvasDrawer.drawAlignedBitmap(canvas, paint, title, 360, 34, 3);
        CanvasDrawer.drawAlignedBitmap(canvas, paint, footer, 360, 950, 3);
        CanvasDrawer.drawAlignedBitmap(canvas, paint, content, 360, 380, 3);
        CanvasDrawer.drawAlignedBitmap(canvas, paint, backButton, backX, backY, 3);
    }

    /**
     * Coordinates are scaled back into layout space. The button fires on release.
     */
    public void onTouch(MotionEvent event) {
        int touchX = (int) (event.getX() / MainActivity.scaleX);
        int touchY = (int) (event.getY() / MainActivity.scaleY);
        if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(touchX - backX) < backWidth / 2 && Math.abs(touchY - backY) < backHeight / 2) {
            view.setScreen(2);
            PlaneFightView.effectPlayer.play(3, false);
        }

    }

    public void releaseImages() {
        backButton = null;
        background = null;
        footer = null;
        overlay = null;
        content = null;
        title = null;
    }
}
