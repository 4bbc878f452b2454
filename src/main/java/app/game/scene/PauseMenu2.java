/*
 * Runs a pause overlay on a 720 by 1280 design space. Construction loads seven bitmaps, sets their
 * starting slide positions and plays sound effect 10. Each animate tick first drops the top
 * bitmap, then slides four button bitmaps in from the left and right edges toward x 360; phase
 * never moves past 1. onTouch scales the raw touch into design coordinates and, on release, tests
 * four fixed hit boxes in order, switching screens through the owning GameScreen or the shared
 * game view.
 */
package app.game.scene;

import android.game.planefight.MainActivity;
import android.game.planefight.PlaneFightView;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;

import app.game.CanvasDrawer;
import app.game.ResourceCache;

public class PauseMenu2 {

    boolean visible;
    Bitmap[] buttonBitmaps;
    int bitmapCount;
    int phase;
    int topSpeed;
    int leftSpeed;
    int rightSpeed;
    int topY;
    int leftX;
    int rightX;
    /**
     * Each button box is centred on its (x, y) and hits when a touch is less than half the width
     * and half the height away, so resume covers x 126 to 594 and y 301 to 399.
     */
    int resumeX;
    int resumeY;
    int resumeWidth;
    int resumeHeight;
    int shopX;
    int shopY;
    int shopWidth;
    int shopHeight;
    int settingsX;
    int settingsY;
    int settingsWidth;
    int settingsHeight;
    int menuX;
    int menuY;
    int menuWidth;
    int menuHeight;

    public PauseMenu2(GameScreen screen) {
        this.bitmapCount = 7;
        this.resumeX = 360;
        this.resumeY = 350;
        this.resumeWidth = 470;
        this.resumeHeight = 100;
        this.shopX = 360;
        this.shopY = 480;
        this.shopWidth = 470;
        this.shopHeight = 100;
        this.settingsX = 360;
        this.settingsY = 610;
        this.settingsWidth = 470;
        this.settingsHeight = 100;
        this.menuX = 360;
        this.menuY = 740;
        this.menuWidth = 470;
        this.menuHeight = 100;
        this.screen = screen;
        this.loadBitmaps();
    }

    public void loadBitmaps() {
        this.buttonBitmaps = new Bitmap[this.bitmapCount];
        this.buttonBitmaps[0] = ResourceCache.loadBitmap("zhanji_2");
        this.buttonBitmaps[1] = ResourceCache.loadBitmap("zanting_1");
        this.buttonBitmaps[2] = ResourceCache.loadBitmap("zanting_2");
        this.buttonBitmaps[3] = ResourceCache.loadBitmap("zanting_3");
        this.buttonBitmaps[4] = ResourceCache.loadBitmap("zanting_5");
        this.buttonBitmaps[5] = ResourceCache.loadBitmap("zanting_6");
        this.buttonBitmaps[6] = ResourceCache.loadBitmap("zanting_4");
        // Starting positions lie half a bitmap beyond an edge: the top one above y 0, the left
        // column left of x 0 and the right column right of x 720. Both columns use bitmap 4's
        // width, so they travel the same distance.
        this.topY = -this.buttonBitmaps[0].getHeight() / 2;
        this.leftX = -this.buttonBitmaps[4].getWidth() / 2;
        this.rightX = this.buttonBitmaps[4].getWidth() / 2 + 720;
        this.topSpeed = 80;
        this.leftSpeed = 100;
        this.rightSpeed = 100;
        this.visible = true;
        PlaneFightView.effectPlayer.play(10, false);
    }

    public void onKey(int keyCode, KeyEvent event) {
    }

    public void draw(Canvas canvas, Paint paint) {
        if (this.visible) {
            CanvasDrawer.fillRectAlpha(canvas, 160, 0, 0, 720, 1280, 0);
            CanvasDrawer.drawAlignedBitmap(canvas, paint, this.buttonBitmaps[0], 360, 640, 3);
            CanvasDrawer.drawAlignedBitmap(canvas, paint, this.buttonBitmaps[1], 360, 34, 3);
            // Bitmaps 3 and 5 share leftX and bitmaps 4 and 6 share rightX, so the buttons arrive
            // in alternating rows that meet at x 360.
            CanvasDrawer.drawAlignedBitmap(canvas, paint, this.buttonBitmaps[2], 360, this.topY, 3);
            CanvasDrawer.drawAlignedBitmap(canvas, paint, this.buttonBitmaps[3], this.leftX, 350, 3);
            CanvasDrawer.drawAlignedBitmap(canvas, paint, this.buttonBitmaps[4], this.rightX, 480, 3);
            CanvasDrawer.drawAlignedBitmap(canvas, paint, this.buttonBitmaps[5], this.leftX, 610, 3);
            CanvasDrawer.drawAlignedBitmap(canvas, paint, this.buttonBitmaps[6], this.rightX, 740, 3);
        }

    }

    public void onTouch(MotionEvent event) {
        // Dividing by MainActivity's scale factors maps device pixels back to the design
        // coordinates the hit boxes use.
        int x = (int)(event.getX() / MainActivity.scaleX);
        int y = (int)(event.getY() / MainActivity.scaleY);
        // Only ACTION_UP triggers a button. The boxes do not depend on the slide state, so a
        // button can be pressed before it has arrived. Resume goes through the owning GameScreen,
        // while the other three switch the whole game view.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (Math.abs(x - this.resumeX) < this.resumeWidth / 2 && Math.abs(y - this.resumeY) < this.resumeHeight / 2) {
                this.screen.setScreen(10);
            } else if (Math.abs(x - this.shopX) < this.shopWidth / 2 && Math.abs(y - this.shopY) < this.shopHeight / 2) {
                MainActivity.gameView.setScreen(4);
            } else if (Math.abs(x - this.settingsX) < this.settingsWidth / 2 && Math.abs(y - this.settingsY) < this.settingsHeight / 2) {
                MainActivity.gameView.setScreen(6);
            } else if (Math.abs(x - this.menuX) < this.menuWidth / 2 && Math.abs(y - this.menuY) < this.menuHeight / 2) {
                MainActivity.gameView.setScreen(2);
                PlaneFightView.musicPlayer.play(0, true);
            }
        }

    }

    public void animate() {
        if (this.visible) {
            switch (this.phase) {
                case 0:
                    // Speed grows by 2 per tick from 80. With a top bitmap 200 high, topY runs
                    // -100, -20, 62, 146, 232, 320, 410, 502, and the next tick snaps it back to
                    // 462 and starts phase 1, so the overshoot shows for one frame.
                    if (this.topY < 462) {
                        this.topY += this.topSpeed;
                        this.topSpeed += 2;
                    } else {
                        this.topY = 462;
                        this.topSpeed = 0;
                        this.phase = 1;
                    }
                    break;
                case 1:
                    // Both columns start the same distance from centre and use equal speeds, so
                    // they reach x 360 on the same tick and then stay clamped there.
                    if (this.leftX < 360) {
                        this.leftX += this.leftSpeed;
                        this.leftSpeed += 2;
                    } else {
                        this.leftX = 360;
                        this.leftSpeed = 0;
                    }

                    if (this.rightX > 360) {
                        this.rightX -= this.rightSpeed;
                        this.rightSpeed += 2;
                    } else {
                        this.rightX = 360;
                        this.rightSpeed = 0;
                    }
            }
        }

    }

    public void release() {
        for(int i = 0; i < this.buttonBitmaps.length; ++i) {
            this.buttonBitmaps[i] = null;
        }

        this.buttonBitmaps = null;
    }

    public GameScreen screen;
}
