/*
 * Wraps one SpriteAnimator built from the cached "ready" sprite, draws it at a given point and
 * reports being finished on its last frame. After release, the sprite is null, so draw and
 * isFinished must not be called again.
 */
package app.game.scene;

import android.graphics.Canvas;
import android.graphics.Paint;
import app.game.ResourceCache;
import app.sprite.SpriteAnimator;

public class ReadyEffect {

    public SpriteAnimator sprite = new SpriteAnimator(ResourceCache.loadSprite("ready", (byte) 0));

    public void release() {
        ResourceCache.releaseSprite(sprite.name);
        sprite.release();
        sprite = null;
    }

    public void draw(Canvas canvas, Paint paint, int x, int y) {
        sprite.draw(canvas, paint, x, y);
    }

    public boolean isFinished() {
        return sprite.isLastFrame();
    }


}
