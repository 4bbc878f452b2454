/*
 * Shows a three-frame bitmap effect at a screen point and can shift that point by a velocity. The
 * constructor calls loadFrames, which places the effect at 360, 640 and takes the three bitmaps
 * from ResourceCache, and releaseFrames drops them again.
 */
package app.effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import app.game.CanvasDrawer;
import app.game.ResourceCache;

public class AnimatedEffect
{
    public int screenX;
    public int screenY;
    double velocityX;
    double velocityY;
    Bitmap frame1;
    Bitmap frame2;
    Bitmap frame3;
    int offset;
    private int frameCounter;

    public AnimatedEffect()
    {
        offset = 0;
        loadFrames();
    }

    public void loadFrames()
    {
        screenX = 360;
        screenY = 640;
        frame1 = ResourceCache.loadBitmap("d1");
        frame2 = ResourceCache.loadBitmap("d2");
        frame3 = ResourceCache.loadBitmap("d3");
    }

    public void draw(Canvas canvas, Paint paint)
    {
        // The count of draw calls is not reset in this class, so calls 1..15 show frame1, calls
        // 16..30 show frame2, and every later call shows frame3.
        frameCounter++;
        if (frameCounter > 0x1e)
        {
            CanvasDrawer.drawAlignedBitmap(canvas, paint, frame3, screenX, screenY, 0);
            return;
        }
        if (frameCounter > 15)
        {
            CanvasDrawer.drawAlignedBitmap(canvas, paint, frame2, screenX, screenY, 0);
            return;
        } else
        {
            CanvasDrawer.drawAlignedBitmap(canvas, paint, frame1, screenX, screenY, 0);
            return;
        }
    }

    public void releaseFrames()
    {
        frame1 = null;
        frame2 = null;
        frame3 = null;
    }

    public void move()
    {
        // The compound assignment truncates the double result to int, e.g. 360 - 2.7 = 357.3
        // leaves 357.
        screenX -= velocityX;
        screenY -= velocityY;
    }
}
