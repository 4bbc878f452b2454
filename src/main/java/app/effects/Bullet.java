/*
 * Represents one projectile. The constructor loads its image from one of three tables through
 * ResourceCache, and recycle releases that same entry, so imageSet and imageIndex must not change
 * in between. Each update calls move, which steps x and y by the rule chosen by moveMode: speed
 * drives the straight modes and velX/velY the rest. aimAtPlayer reads the player's plane through
 * MainActivity, so it needs a live game screen. Callers move the bullet first, then test
 * isOffScreen and collidesWith, then recycle it and drop it.
 */
package app.effects;

import android.game.planefight.MainActivity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import app.game.CanvasDrawer;
import app.game.ResourceCache;

public class Bullet {
   public int x;
   public int y;
   /**
    * Used only by move mode 7: zigzagCount holds the summed horizontal offset and zigzagState the
    * current direction.
    */
   private int zigzagCount;
   private int zigzagState;
   public int layer;
   public int speed;
   public int velX;
   public int velY;
   public int moveMode;
   public int damage;
   public int hitRadius;
   public int width;
   public int height;
   public Bitmap image;
   public boolean removed;
   public int imageSet;
   public int imageIndex;
   public int maxHits;

   public Bullet(int setIndex, int index, int speed, int mode, int damage) {
       layer = 2;
       imageIndex = index;
       imageSet = setIndex;
       moveMode = mode;
       // setIndex must be 0 to 3, with 0 and 1 sharing the player table; any other value leaves
       // image null, so the width read below throws.
       switch (imageSet) {
           case 0:
           case 1:
               image = ResourceCache.loadBitmap(UnitConfig.playerBulletImages[imageIndex]);
               break;
           case 2:
               image = ResourceCache.loadBitmap(UnitConfig.enemyBulletImages[imageIndex]);
               break;
           case 3:
               image = ResourceCache.loadBitmap(UnitConfig.bossBulletImages[imageIndex]);
               break;
       }
       width = image.getWidth();
       height = image.getHeight();
       hitRadius = UnitConfig.slotIndices[imageIndex];
       this.damage = damage;
       maxHits = UnitConfig.slotValues[imageIndex];
       removed = false;
       this.speed = speed;
   }

   // Releases the bullet image from the cache
   public void recycle() {
       switch (imageSet) {
           case 0:
           case 1:
               ResourceCache.releaseBitmap(UnitConfig.playerBulletImages[imageIndex]);
               break;
           case 2:
               ResourceCache.releaseBitmap(UnitConfig.enemyBulletImages[imageIndex]);
               break;
           case 3:
               ResourceCache.releaseBitmap(UnitConfig.bossBulletImages[imageIndex]);
               break;
       }
       image = null;
   }

   public void update() {
       move();
   }

   public boolean isOffScreen() {
       // A bullet counts as off screen only once it is more than 50 pixels beyond x 0 to 720 or y
       // 0 to 1280.
       return getY() < -50 || getY() > 1330 || getX() < -50 || getX() > 770;
   }

   // Sets the velocity along the line between this bullet and the player's plane
   public void aimAtPlayer(int speed) {
       double angle = CanvasDrawer.fastAtan2(x - MainActivity.gameView.gameScreen.player.plane.getX(), y - MainActivity.gameView.gameScreen.player.plane.getY());
       velX = (int) (speed * Math.cos(angle));
       // When the bullet's x equals the plane's x, velY is forced to be non-negative.
       if (x == MainActivity.gameView.gameScreen.player.plane.getX()) {
           velY = Math.abs((int) (Math.sin(angle) * speed));
       } else {
           velY = (int) (Math.sin(angle) * speed);
       }
   }

   public void setPosition(int x, int y) {
       this.x = x;
       this.y = y;
   }

   public void setVelocity(int velX, int velY) {
       this.velX = velX;
       this.velY = velY;
   }

   public int getX() {
       return x;
   }

   public int getY() {
       return y;
   }

   // Moves the bullet according to its move mode
   public void move() {
       switch (moveMode) {
           case 0:
               y -= speed;
               return;
           case 1:
               y += speed;
               return;
           case 2:
               x += velX;
               y += velY;
               return;
           case 3:
               x -= velX;
               y -= velY;
               return;
           case 4:
               y += speed;
               return;
           case 5:
               y += velY;
               // The bullet falls by velY and starts drifting left by velX only once y passes 640;
               // mode 6 does the same to the right.
               if (y > 640) {
                   x -= velX;
                   return;
               }
               return;
           case 6:
               y += velY;
               if (y > 640) {
                   x += velX;
                   return;
               }
               return;
           case 7:
               y += velY;
               // With velX 4, state 0 adds 4 per frame until the count reaches 32, then state 1
               // subtracts. The flip back is checked before subtracting, so the count reaches -4
               // before state returns to 0, and x swings back and forth.
               switch (zigzagState) {
                   case 0:
                       zigzagCount += velX;
                       x += velX;
                       if (zigzagCount > 30) {
                           zigzagState = 1;
                           return;
                       }
                       return;
                   case 1:
                       if (zigzagCount < 0) {
                           zigzagState = 0;
                       }
                       zigzagCount -= velX;
                       x -= velX;
                       return;
                   default:
                       return;
               }
           case 8:
               x += velX;
               y += velY;
               return;
           case 9:
               x -= velX;
               // Mode 9 moves against velX and mode 10 moves with it. Both negate velX at the 0
               // and 720 edges, so the bullet bounces sideways while y advances by velY.
               if (x <= 0) {
                   velX = -velX;
               } else if (x >= 720) {
                   velX = -velX;
               }
               y += velY;
               return;
           case 10:
               x += velX;
               if (x >= 720) {
                   velX = -velX;
               } else if (x <= 0) {
                   velX = -velX;
               }
               y += velY;
               return;
           default:
               return;
       }
   }

   public void draw(Canvas canvas, Paint paint) {
       CanvasDrawer.drawAlignedBitmap(canvas, paint, image, x, y, 3);
   }

   // Box overlap test between this bullet's image and the object's hit box
   public boolean collidesWith(GameObject object) {
       // The test compares centre distances with summed half-sizes, using the image size rather
       // than hitRadius. With a hit box 40 wide and a bullet 20 wide, a hit needs a horizontal gap
       // under 30 pixels.
       return Math.abs(object.getX() - getX()) < (object.hitBox.width / 2) + (width / 2) && Math.abs(object.getY() - getY()) < (object.hitBox.height / 2) + (height / 2);
   }
}
