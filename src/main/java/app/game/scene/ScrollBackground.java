/*
 * Scrolls a level background vertically and shakes it while a bomb is active or the plane is
 * invincible. update moves scrollY by 8 per tick, or by 50 when the player's plane is speed
 * boosted, and wraps it to 0 at the bitmap height. draw paints the bitmap twice, the second copy
 * 1280 higher, so the two copies tile the view as scrollY grows.
 */
package app.game.scene;

import android.game.planefight.MainActivity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.game.CanvasDrawer;
import app.game.RandomUtils;
import app.game.ResourceCache;

public class ScrollBackground {
    public String[] backgroundNames;
    public int level;
    public Bitmap bitmap;
    public int scrollY;
    public int originX;
    public int frameCount;
    public int normalStep;
    public int frameStep;
    public int boostStep;
    private int shakeY;
    private int shakeX;
    public boolean finished;

    /**
     * level indexes the 13 background names, so it must be from 0 to 12.
     */
    public ScrollBackground(int level) {
        // Indexed by level, 13 in all.
        this.backgroundNames = new String[]{"xingkong_1", "shamo", "xingkong_1", "huoshan", "xingkong_1", "senling", "xingkong_1", "xingkong_1", "haiyang", "senling", "xingkong_1", "huoshan", "senling"};
        this.scrollY = 0;
        this.originX = 0;
        this.frameCount = 0;
        this.normalStep = 8;
        this.frameStep = 7;
        this.boostStep = 50;
        this.level = level;
        this.bitmap = ResourceCache.loadBitmap(this.backgroundNames[this.level]);
    }

    public void reset() {
        this.scrollY = 0;
        this.frameCount = 0;
        this.bitmap = null;
    }

    public void update(int tick) {
        if (!this.finished) {
            // Boost is read each tick from the current game screen's plane, so a speed change
            // shows at once.
            if (MainActivity.gameView.gameScreen.player.plane.speedBoosted) {
                this.scrollY += this.boostStep;
            } else {
                this.scrollY += this.normalStep;
            }

            if (this.scrollY >= this.bitmap.getHeight()) {
                this.scrollY = 0;
            }

            this.frameCount += this.frameStep;
        } else {
            // Once finished, scrolling stops and frameCount advances by 1 instead of by frameStep.
            ++this.frameCount;
        }

        // 震屏时背景随机抖动
        if (MainActivity.gameView.gameScreen.bombActive || MainActivity.gameView.gameScreen.player.plane.invincible) {
            if (RandomUtils.randomInt(2) == 0) {
                this.shakeX = RandomUtils.randomInt(15) + 5;
                this.shakeY = RandomUtils.randomInt(15) + 5;
            } else {
                // The minus applies only to the random part, so a random value of 3 gives an
                // offset of 2 rather than -8.
                this.shakeX = -RandomUtils.randomInt(15) + 5;
                this.shakeY = -RandomUtils.randomInt(10) + 5;
            }
        } else if (this.shakeY != 0 || this.shakeX != 0) {
            this.shakeY = 0;
            this.shakeX = 0;
        }

    }

    public void draw(Canvas canvas, Paint paint) {
        try {
            CanvasDrawer.drawAlignedBitmap(canvas, paint, this.bitmap, this.originX + this.shakeX, this.scrollY + this.shakeY, 0);
            CanvasDrawer.drawAlignedBitmap(canvas, paint, this.bitmap, this.originX + this.shakeX, this.scrollY - 1280 + this.shakeY, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
