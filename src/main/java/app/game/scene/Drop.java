/*
 * An item drop that starts with a random velocity and moves on each update call according to its
 * type. Types 0 to 3 bounce inside a 720x1280 field, while types 4 to 6 rise, slow to a stop, then
 * fall. Either group switches to aimAt steering once the player plane is within a square range
 * around the drop. Position lives in the sprite's offset, so getX, getY and setPosition all go
 * through the SpriteAnimator. After release the sprite is null, so draw does nothing and the
 * position getters would throw.
 */
package app.game.scene;

import android.game.planefight.MainActivity;
import android.graphics.Canvas;
import android.graphics.Paint;
import app.effects.GameObject;
import app.effects.PlayerPlane;
import app.game.CanvasDrawer;
import app.game.RandomUtils;
import app.game.ResourceCache;
import app.sprite.Rect;
import app.sprite.SpriteAnimator;

public class Drop {
    /**
     * Indexes GameData.itemResources to pick the sprite and selects the branch in update; a value
     * outside 0 to 6 makes the constructor throw on the array lookup.
     */
    public int type;
    SpriteAnimator sprite;
    public Rect hitbox;
    public int speedX;
    public int speedY;

    /**
     * Read only by types 4 to 6: 0 while rising, 1 while falling.
     */
    private int phase;
    public int moveCounter;

    public Drop(int type) {
        this.speedX = 8;
        this.speedY = 6;
        this.moveCounter = 10;
        this.type = type;
        this.sprite = new SpriteAnimator(ResourceCache.loadSprite(getItemName(), (byte) 1));
        this.hitbox = this.sprite.getBounds();
        // The fixed 8 and 6 set above are replaced here by random magnitudes, each given a sign by
        // a coin flip on randomInt(2).
        int magnitude = RandomUtils.randomIntBelow(8, 6);
        int signX = (RandomUtils.randomInt(2) == 1) ? -1 : 1;
        this.speedX = magnitude * signX;
        this.speedY = RandomUtils.randomIntBelow(10, 8) * ((RandomUtils.randomInt(2) != 1) ? 1 : -1);
    }

    public int getX() {
        return this.sprite.offsetX;
    }

    public int getY() {
        return this.sprite.offsetY;
    }

    public void setPosition(int x, int y) {
        this.sprite.setOffset(x, y, 0);
    }

    public String getItemName() {
        return GameData.itemResources[this.type];
    }

    public boolean isPlayerNearby() {
        int px = MainActivity.gameView.gameScreen.player.plane.getX();
        int py = MainActivity.gameView.gameScreen.player.plane.getY();
        // Square range with strict bounds: with the plane at x 360, a drop at x 60 or x 660 is
        // outside, and one at x 61 is inside.
        return getX() > px - 300 && getX() < px + 300 && getY() > py - 300 && getY() < py + 300;
    }

    public boolean isPlayerClose() {
        int px = MainActivity.gameView.gameScreen.player.plane.getX();
        int py = MainActivity.gameView.gameScreen.player.plane.getY();
        return getX() > px - 180 && getX() < px + 180 && getY() > py - 180 && getY() < py + 180;
    }

    public void release() {
        ResourceCache.releaseSprite(this.sprite.name);
        this.sprite.release();
        this.sprite = null;
    }

    public boolean collidesWith(GameObject other) {
        // Box overlap measured between centres with integer half sizes. For widths 40 and 60 the
        // limit is 20 + 30 = 50, so a horizontal gap of 49 can collide and a gap of 50 cannot.
        return Math.abs(other.getX() - getX()) < other.hitBox.width / 2 + this.hitbox.width / 2
                && Math.abs(other.getY() - getY()) < other.hitBox.height / 2 + this.hitbox.height / 2;
    }

    public void aimAt(int speed) {
        // update subtracts the speeds set here from the offset. The casts truncate toward zero,
        // and when the drop shares the plane's x, speedY is made non-negative so that the
        // subtraction cannot increase offsetY.
        double angle = CanvasDrawer.fastAtan2(getX() - MainActivity.gameView.gameScreen.player.plane.getX(), getY() - MainActivity.gameView.gameScreen.player.plane.getY());
        this.speedX = (int) (speed * Math.cos(angle));
        if (getX() == MainActivity.gameView.gameScreen.player.plane.getX()) {
            this.speedY = Math.abs((int) (Math.sin(angle) * speed));
        } else {
            this.speedY = (int) (Math.sin(angle) * speed);
        }
    }

    public void update(int tick) {
        switch (this.type) {
            case 4:
            case 5:
            case 6:
                if (isPlayerNearby()) {
                    aimAt(25);
                    this.sprite.offsetX -= this.speedX;
                    this.sprite.offsetY -= this.speedY;
                    break;
                } else {
                    // Rising decelerates: offsetY drops by 10, 9, and so on down to 0, a total of
                    // 55 over 11 ticks. When the counter reaches -1 the phase flips to 1, and from
                    // then on the drop falls 18 per tick.
                    switch (this.phase) {
                        case 0:
                            this.sprite.offsetY -= this.moveCounter;
                            this.moveCounter--;
                            if (this.moveCounter < 0) {
                                this.phase = 1;
                                this.moveCounter = 10;
                                return;
                            }
                            return;
                        case 1:
                            this.sprite.offsetY += 18;
                            return;
                        default:
                            return;
                    }
                }
            case 0:
            case 1:
            case 2:
            case 3:
                if (isPlayerClose()) {
                    aimAt(30);
                    this.sprite.offsetX -= this.speedX;
                    this.sprite.offsetY -= this.speedY;
                    return;
                }
                this.sprite.offsetX += this.speedX;
                this.sprite.offsetY += this.speedY;
                // A bounce resets the speed to the fixed magnitude 8 or 6, so the random magnitude
                // from the constructor is lost. Because of the else-if chain, a corner touching
                // both a side and the top fixes only x on that tick.
                if (this.sprite.offsetX + (this.hitbox.width / 2) >= 720) {
                    this.speedX = -8;
                } else if (this.sprite.offsetX - (this.hitbox.width / 2) <= 0) {
                    this.speedX = 8;
                } else if (this.sprite.offsetY - (this.hitbox.height / 2) <= 0) {
                    this.speedY = 6;
                }
                if (this.sprite.offsetY + (this.hitbox.height / 2) >= 1280) {
                    this.speedY = -6;
                    return;
                }
                return;
            default:
                return;
        }
    }

    public void draw(Canvas canvas, Paint paint, PlayerPlane player) {
        if (this.sprite != null) {
            this.sprite.draw(canvas, paint, 0, 0);
        }
    }
}
