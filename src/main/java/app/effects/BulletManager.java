package app.effects;

import android.game.planefight.PlaneFightView;
import android.graphics.Canvas;
import android.graphics.Paint;
import app.game.ResourceCache;
import app.sprite.SpriteAnimator;

import java.util.Vector;

/**
 * Owns the four bullet lists and moves, draws and collides them each frame. enemyBullets and
 * trailBullets are tested only against the player's plane. playerBullets and turretBullets are
 * tested only against mainEnemies, enemyList and bosses. spawnPattern builds bullets from image set
 * 2 and spawnAltPattern from image set 3.
 */
public class BulletManager {
   // Lists to hold different types of bullets
   public Vector enemyBullets;    // Bullets that can hit the player
   public Vector playerBullets;   // Bullets fired by the player
   public Vector trailBullets;    // Second list of bullets that can hit the player
   PlaneFightView game;
   public Vector turretBullets;   // Bullets fired by the turrets, which hit enemies with their plain damage

   // Constructor - initializes the manager with reference to the game
   public BulletManager(PlaneFightView gameRef) {
       game = gameRef;
       initLists();
   }
   
   // Initializes all bullet lists
   public void initLists() {
       playerBullets = new Vector();
       enemyBullets = new Vector();
       trailBullets = new Vector();
       turretBullets = new Vector();
   }

   // Creates different bullet patterns based on pattern type
   public void spawnPattern(int bulletType, int speed, int x, int y, int pattern, int power) {
       Bullet bullet;
       double angle;
       int i;

       // Pattern ids not listed here spawn nothing. Angles are in degrees, with cos giving x and
       // sin giving y. Move mode 2 adds velY to y, so 90 degrees moves toward larger y.
       switch (pattern) {
           case 0: // Single aimed shot at player
               // Mode 3 subtracts velX and velY on every update, so the velocity set by
               // aimAtPlayer is applied with its sign reversed.
               bullet = new Bullet(2, bulletType, speed, 3, power);
               bullet.setPosition(x, y);
               bullet.aimAtPlayer(speed);
               trailBullets.addElement(bullet);
               break;
               
           case 1: // Double parallel shots
               for (i = 0; i < 2; i++) {
                   bullet = new Bullet(2, bulletType, speed, 3, power);
                   // The two shots share x and start at y and y + 50.
                   bullet.setPosition(x, 50 * i + y);  // 50 pixels apart
                   bullet.aimAtPlayer(speed);
                   trailBullets.addElement(bullet);
               }
               break;
           
           case 2: // 3-way spread (45 degree angles)
               for (i = 0; i < 3; i++) {
                   bullet = new Bullet(2, bulletType, speed, 2, power);
                   bullet.setPosition(x, y);
                   // Gives 45, 90 and 135 degrees: the 90-degree axis and the two diagonals on
                   // either side of it.
                   angle = (i * 45 + 45) * Math.PI / 180; // Convert degrees to radians
                   setAngledVelocity(bullet, speed, angle);
                   trailBullets.addElement(bullet);
               }
               break;
               
           case 3: // 5-way spread (30 degree angles)
               for (i = 0; i < 5; i++) {
                   bullet = new Bullet(2, bulletType, speed, 2, power);
                   bullet.setPosition(x, y);
                   // Gives 30 to 150 degrees in 30-degree steps.
                   angle = (i * 30 + 30) * Math.PI / 180;
                   setAngledVelocity(bullet, speed, angle);
                   trailBullets.addElement(bullet);
               }
               break;
           
           case 4: // 5-shot vertical line aimed at player
               for (i = 0; i < 5; i++) {
                   bullet = new Bullet(2, bulletType, speed, 1, power);
                   // A column of five starting at y: y, y+50, ... y+200.
                   bullet.setPosition(x, y + 50 * i);
                   bullet.aimAtPlayer(speed);
                   trailBullets.addElement(bullet);
               }
               break;
           
           case 5: // Single aimed shot, same as pattern 0
               bullet = new Bullet(2, bulletType, speed, 3, power);
               bullet.setPosition(x, y);
               bullet.aimAtPlayer(speed);
               trailBullets.addElement(bullet);
               break;
           
           case 6: // 7-way spread (30 degree angles)
               for (i = 0; i < 7; i++) {
                   bullet = new Bullet(2, bulletType, speed, 2, power);
                   bullet.setPosition(x, y);
                   // Gives 30 to 210 degrees. The last shot (210) has a negative sin, so it moves
                   // toward smaller y.
                   angle = (i * 30 + 30) * Math.PI / 180;
                   setAngledVelocity(bullet, speed, angle);
                   trailBullets.addElement(bullet);
               }
               break;
           
           case 7: // 18-way radial spread (20 degree angles)
               for (i = 0; i < 18; i++) {
                   bullet = new Bullet(2, bulletType, speed, 2, power);
                   bullet.setPosition(x, y);
                   // Gives 10 to 350 degrees in 20-degree steps: a full ring with no shot exactly
                   // on an axis.
                   angle = (i * 20 + 10) * Math.PI / 180;
                   setAngledVelocity(bullet, speed, angle);
                   trailBullets.addElement(bullet);
               }
               break;
           
           case 9: // Horizontal line of aimed shots
               for (i = 0; i < 5; i++) {
                   bullet = new Bullet(2, bulletType, speed, 1, power);
                   // The x offsets -100, -50, 0, 50, 100 centre the row on x. Unlike the patterns
                   // above, these go into enemyBullets.
                   bullet.setPosition(x + 50 * i - 100, y);
                   bullet.aimAtPlayer(speed);
                   enemyBullets.addElement(bullet);
               }
               break;
           
           case 11: // Special combination pattern
               for (i = 0; i < 3; i++) {
                   if (i == 0) {
                       // Single straight shot
                       bullet = new Bullet(2, bulletType, speed, 1, power);
                   } else if (i == 1) {
                       // Drifts left once below y 640
                       bullet = new Bullet(2, bulletType, speed, 5, power);
                       // Modes 5 and 6 add velY (here speed) every update. They move sideways by
                       // velX (10 px) only once y is past 640.
                       bullet.setVelocity(10, speed);
                   } else {
                       // Drifts right once below y 640
                       bullet = new Bullet(2, bulletType, speed, 6, power);
                       bullet.setVelocity(10, speed);
                   }
                   bullet.setPosition(x, y);
                   enemyBullets.addElement(bullet);
               }
               break;
           
           case 12: // 4-shot cross pattern (2x2)
               for (i = 0; i < 4; i++) {
                   bullet = new Bullet(2, bulletType, speed, 1, power);
                   if (i < 2) {
                       // Two columns 36 px apart (x-18 and x+18), with rows 50 px apart starting
                       // at y. Mode 1 then adds speed to y on each update.
                       bullet.setPosition(x - 18, i * 50 + y); // Left side
                   } else {
                       bullet.setPosition(x + 18, (i - 2) * 50 + y); // Right side
                   }
                   trailBullets.addElement(bullet);
               }
               break;
           
           case 31: // Another 10-shot cross pattern
               for (i = 0; i < 10; i++) {
                   // Same layout as pattern 13: five rows in each column.
                   bullet = new Bullet(2, bulletType, speed, 1, power);
                   if (i < 5) {
                       bullet.setPosition(x - 18, i * 50 + y); // Left side
                   } else {
                       bullet.setPosition(x + 18, (i - 5) * 50 + y); // Right side
                   }
                   trailBullets.addElement(bullet);
               }
               break;
           
           case 13: // Large cross pattern (5x2)
               for (i = 0; i < 10; i++) {
                   bullet = new Bullet(2, bulletType, speed, 1, power);
                   if (i < 5) {
                       bullet.setPosition(x - 18, i * 50 + y); // Left side
                   } else {
                       bullet.setPosition(x + 18, (i - 5) * 50 + y); // Right side
                   }
                   trailBullets.addElement(bullet);
               }
               break;
           
           case 22:
           case 23: // Double circle spread patterns
               // Inner circle (7 bullets)
               for (i = 0; i < 7; i++) {
                   bullet = new Bullet(2, bulletType, speed, 2, power);
                   bullet.setPosition(x, y);
                   // Gives 10 to 190 degrees in 30-degree steps.
                   angle = (i * 30 + 10) * Math.PI / 180;
                   setAngledVelocity(bullet, speed, angle);
                   enemyBullets.addElement(bullet);
               }
               // Outer circle (10 faster bullets)
               for (i = 0; i < 10; i++) {
                   bullet = new Bullet(2, bulletType, speed, 2, power);
                   bullet.setPosition(x, y);
                   // Gives 10 to 190 degrees in 20-degree steps. The speed + 2 lets this ring pull
                   // ahead of the first one.
                   angle = (i * 20 + 10) * Math.PI / 180;
                   setAngledVelocity(bullet, speed + 2, angle); // +2 speed
                   enemyBullets.addElement(bullet);
               }
               break;
       }
   }
   
   // Helper method to set bullet velocity based on angle
   public void setAngledVelocity(Bullet bullet, int speed, double angle) {
       // The casts truncate toward zero, so small speeds lose a lot. At speed 5 and 45 degrees
       // each component is 3.53, stored as 3.
       bullet.velX = (int)(speed * Math.cos(angle)); // X velocity
       bullet.velY = (int)(speed * Math.sin(angle)); // Y velocity
   }
   
   // Draws all bullets
   public void draw(Canvas canvas, Paint paint) {
       // Draw enemy bullets first (under player bullets)
       for (int i = 0; i < enemyBullets.size(); i++) {
           ((Bullet)enemyBullets.elementAt(i)).draw(canvas, paint);
       }
       // Then player bullets
       for (int i = 0; i < playerBullets.size(); i++) {
           ((Bullet)playerBullets.elementAt(i)).draw(canvas, paint);
       }
       // Then trail bullets
       for (int i = 0; i < trailBullets.size(); i++) {
           ((Bullet)trailBullets.elementAt(i)).draw(canvas, paint);
       }
       // Finally turret bullets (on top)
       for (int i = 0; i < turretBullets.size(); i++) {
           ((Bullet)turretBullets.elementAt(i)).draw(canvas, paint);
       }
   }
   
   // Checks if a bullet has left the screen
   public boolean isOffScreen(Bullet bullet) {
       // A bullet counts as gone once it is more than 50 px outside x 0..720 or y 0..1280. Keep
       // these bounds equal to Bullet.isOffScreen().
       return bullet.getY() < -50 || bullet.getY() > 1330 || bullet.getX() < -50 || bullet.getX() > 770;
   }
   
   // Updates all bullet positions and checks for collisions
   public void updateAll() {
       // Player and turret bullets are resolved against enemies before enemy and trail bullets are
       // tested against the player in the same frame.
       updatePlayerBullets();
       updateTurretBullets();
       updateEnemyBullets();
       updateTrailBullets();
   }
   
   // Creates bullet patterns that use the third image set
   public void spawnAltPattern(int bulletType, int speed, int x, int y, int pattern, int power) {
       Bullet bullet;
       double angle;
       int i;

       // Same pattern ids as spawnPattern but with image set 3. Several ids here fill enemyBullets
       // where spawnPattern fills trailBullets, so the target list depends on which method is
       // called.
       switch (pattern) {
           // Similar structure to spawnPattern() but with unique configurations
           case 3: // 5-way spread (30 degree angles)
               for (i = 0; i < 5; i++) {
                   bullet = new Bullet(3, bulletType, speed, 2, power);
                   bullet.setPosition(x, y);
                   angle = (i * 30 + 30) * Math.PI / 180;
                   setAngledVelocity(bullet, speed, angle);
                   trailBullets.addElement(bullet);
               }
               break;
           
           case 4: // 5-shot vertical line aimed at player
               for (i = 0; i < 5; i++) {
                   bullet = new Bullet(3, bulletType, speed, 1, power);
                   bullet.setPosition(x, y + 50 * i);
                   bullet.aimAtPlayer(speed);
                   enemyBullets.addElement(bullet);
               }
               break;
               
           case 7: // 18-way spread (wide angle)
               for (i = 0; i < 18; i++) {
                   bullet = new Bullet(3, bulletType, speed, 2, power);
                   bullet.setPosition(x, y);
                   angle = (i * 20 + 10) * Math.PI / 180;
                   setAngledVelocity(bullet, speed, angle);
                   enemyBullets.addElement(bullet);
               }
               break;
           
           case 8: // 9-way spread (20 degree angles)
               for (i = 0; i < 9; i++) {
                   bullet = new Bullet(3, bulletType, speed, 2, power);
                   bullet.setPosition(x, y);
                   angle = (i * 20 + 10) * Math.PI / 180;
                   setAngledVelocity(bullet, speed, angle);
                   enemyBullets.addElement(bullet);
               }
               break;
           
           case 9: // Horizontal line of aimed shots
               for (i = 0; i < 5; i++) {
                   bullet = new Bullet(3, bulletType, speed, 3, power);
                   bullet.setPosition(x + 50 * i - 100, y);
                   bullet.aimAtPlayer(speed);
                   enemyBullets.addElement(bullet);
               }
               break;
           
           case 10: // Mixed pattern (horizontal and vertical lines)
               for (i = 0; i < 10; i++) {
                   bullet = new Bullet(3, bulletType, speed, 1, power);
                   if (i < 5) {
                       bullet.setPosition(x + 50 * i - 100, y); // Horizontal line
                   } else {
                       // For i = 5..9, y + 50*i - 350 runs from y-100 to y+100. The two lines
                       // cross at (x, y), and two bullets start on that point.
                       bullet.setPosition(x, y + 50 * i - 350); // Vertical line
                   }
                   bullet.aimAtPlayer(speed);
                   enemyBullets.addElement(bullet);
               }
               break;
           
           case 11: // Special combination pattern
               for (i = 0; i < 3; i++) {
                   if (i == 0) {
                       bullet = new Bullet(3, bulletType, speed, 1, power);
                   } else if (i == 1) {
                       bullet = new Bullet(3, bulletType, speed, 5, power);
                       bullet.setVelocity(10, speed);
                   } else {
                       bullet = new Bullet(3, bulletType, speed, 6, power);
                       bullet.setVelocity(10, speed);
                   }
                   bullet.setPosition(x, y);
                   enemyBullets.addElement(bullet);
               }
               break;
           
           case 35: // Complex multi-directional pattern
               // 4 groups of 3 bullets each at different angles
               for (i = 0; i < 3; i++) {
                   bullet = new Bullet(3, bulletType, speed, 2, power);
                   bullet.setPosition(x, y);
                   // The four groups cover 35-65, 215-245, 125-155 and -55 to -25 degrees: four
                   // three-shot fans 90 degrees apart.
                   angle = (i * 15 + 35) * Math.PI / 180;
                   setAngledVelocity(bullet, speed, angle);
                   trailBullets.addElement(bullet);
               }
               for (i = 0; i < 3; i++) {
                   bullet = new Bullet(3, bulletType, speed, 2, power);
                   bullet.setPosition(x, y);
                   angle = (i * 15 + 215) * Math.PI / 180;
                   setAngledVelocity(bullet, speed, angle);
                   trailBullets.addElement(bullet);
               }
               for (i = 0; i < 3; i++) {
                   bullet = new Bullet(3, bulletType, speed, 2, power);
                   bullet.setPosition(x, y);
                   angle = (i * 15 + 125) * Math.PI / 180;
                   setAngledVelocity(bullet, speed, angle);
                   trailBullets.addElement(bullet);
               }
               for (i = 0; i < 3; i++) {
                   bullet = new Bullet(3, bulletType, speed, 2, power);
                   bullet.setPosition(x, y);
                   angle = (i * 15 - 55) * Math.PI / 180;
                   setAngledVelocity(bullet, speed, angle);
                   trailBullets.addElement(bullet);
               }
               // Plus 18 faster bullets in all directions
               for (i = 0; i < 18; i++) {
                   bullet = new Bullet(3, bulletType, speed, 2, power);
                   bullet.setPosition(x, y);
                   angle = (i * 20 + 10) * Math.PI / 180;
                   // This ring goes into enemyBullets while the fans above go into trailBullets.
                   setAngledVelocity(bullet, speed + 5, angle); // Faster bullets
                   enemyBullets.addElement(bullet);
               }
               break;
           
           case 25: // Vertical line of aimed shots
               for (i = 0; i < 5; i++) {
                   bullet = new Bullet(3, bulletType, speed, 3, power);
                   bullet.setPosition(x, y + 50 * i);
                   bullet.aimAtPlayer(speed);
                   enemyBullets.addElement(bullet);
               }
               break;
           
           case 22:
           case 23: // Double circle spread
               // Inner circle (9 bullets)
               for (i = 0; i < 9; i++) {
                   bullet = new Bullet(3, bulletType, speed, 2, power);
                   bullet.setPosition(x, y);
                   // Nine steps of 30 from 10 reach 250 degrees, so this ring spans wider than the
                   // 7-shot ring in spawnPattern.
                   angle = (i * 30 + 10) * Math.PI / 180;
                   setAngledVelocity(bullet, speed, angle);
                   enemyBullets.addElement(bullet);
               }
               // Outer circle (10 faster bullets)
               for (i = 0; i < 10; i++) {
                   bullet = new Bullet(3, bulletType, speed, 2, power);
                   bullet.setPosition(x, y);
                   angle = (i * 20 + 10) * Math.PI / 180;
                   setAngledVelocity(bullet, speed + 2, angle);
                   enemyBullets.addElement(bullet);
               }
               break;
           
           case 31: // 10-shot cross pattern (same as before)
               for (i = 0; i < 10; i++) {
                   bullet = new Bullet(3, bulletType, speed, 1, power);
                   if (i < 5) {
                       bullet.setPosition(x - 18, i * 50 + y); // Left side
                   } else {
                       bullet.setPosition(x + 18, (i - 5) * 50 + y); // Right side
                   }
                   trailBullets.addElement(bullet);
               }
               break;
       }
   }
   
   // Updates all enemy bullet positions and checks for hits on player
   public void updateEnemyBullets() {
       Bullet bullet;
       int i = 0;

       while (true) {
           if (i >= enemyBullets.size()) {
               return;
           }
           
           bullet = (Bullet)enemyBullets.elementAt(i);
           bullet.update();
           
           // Check if bullet left screen
           boolean offScreen = false;
           if (isOffScreen(bullet)) {
               bullet.recycle();
               enemyBullets.removeElementAt(i);
               // removeElementAt shifts later elements left. Stepping i back before the i++ below
               // makes the next pass read the element that moved into slot i.
               i--;
               bullet = null;
               offScreen = true;
           }
           
           // Check if bullet hit player
           if (!offScreen && bullet.collidesWith(game.gameScreen.player.plane)) {
               // Player takes damage
               game.gameScreen.player.plane.takeDamage(bullet.damage);
               // Only health below zero marks the plane dead. A plane left at exactly 0 is not
               // marked dead here.
               if (game.gameScreen.player.plane.health < 0) {
                   game.gameScreen.player.plane.setDead(true);
               }
               bullet.recycle();
               PlaneFightView.bulletManager.enemyBullets.remove(i);
               i--;
           }
           
           i++;
       }
   }
   
   // Updates all player bullet positions and checks for hits on enemies
   public void updatePlayerBullets() {
       // Each player bullet is tried against mainEnemies, then enemyList, then bosses. A later group
       // is tried only while offScreen is still false.
       int i = 0;
       Bullet bullet;

       while (i < playerBullets.size()) {
           bullet = (Bullet)playerBullets.elementAt(i);
           bullet.update();
           
           // Check if bullet left screen
           boolean offScreen = false;
           if (isOffScreen(bullet)) {
               bullet.recycle();
               playerBullets.removeElementAt(i);
               i--;
               bullet = null;
               offScreen = true;
           }
           
           // Check collisions with enemies
           if (!offScreen) {
               // Check collision with standard enemies
               int j = game.gameScreen.mainEnemies.size();
               // Targets are scanned from last to first, and the scan stops at the first hit, so
               // one bullet damages at most one target per update.
               while (--j >= 0) {
                   EnemyPlane enemy = (EnemyPlane)game.gameScreen.mainEnemies.elementAt(j);
                   // Damage is damage*(shots - p)/(shots + p) + (100 - 15*p), where p is
                   // powerLevel. shots is the sum of two table entries at row weaponType - 1 (so
                   // weapon types start at 1) and column p. Example: damage 200, shots 5, p 1
                   // gives 200*4/6 = 133 by integer division, plus 85, for 218. The flat part goes
                   // negative from p = 7.
                   if (bullet.collidesWith((GameObject)game.gameScreen.mainEnemies.elementAt(j))) {
                       // Show explosion
                       SpriteAnimator effect = new SpriteAnimator(ResourceCache.loadSprite("baozha_1",
                               (byte)1));
                       effect.setOffset(bullet.getX(), bullet.getY(), 0);
                       game.gameScreen.effects.addElement(effect);
                       
                       // Calculate damage based on player stats
                       int totalShots = PlaneConfig.shotCountTable[game.gameScreen.player.plane.getWeaponType() - 1][game.gameScreen.player.plane.powerLevel]
                               + PlaneConfig.sideShotCountTable[game.gameScreen.player.plane.getWeaponType() - 1][game.gameScreen.player.plane.powerLevel];
                       
                       // Apply damage to enemy
                       enemy.takeDamage(
                               (bullet.damage * (totalShots - game.gameScreen.player.plane.powerLevel) /
                                       (totalShots + game.gameScreen.player.plane.powerLevel)) +
                                       (100 - 15 * game.gameScreen.player.plane.powerLevel));
                       
                       // Check if enemy dies
                       if (enemy.health <= 0) {
                           game.gameScreen.countKill(enemy);
                           enemy.setDead(true);
                           PlaneFightView.effectPlayer.play(12, false);
                       }
                       
                       bullet.recycle();
                       PlaneFightView.bulletManager.playerBullets.remove(i);
                       i--;
                       bullet = null;
                       offScreen = true;
                       break;
                   }
               }
           }
           
           // Check collision with other enemies if no hit yet
           if (!offScreen) {
               int j = game.gameScreen.enemyList.size();
               while (--j >= 0) {
                   // Elements of enemies are cast to EnemyPlane, so that list must hold only
                   // EnemyPlane objects.
                   EnemyPlane enemy = (EnemyPlane)game.gameScreen.enemyList.elementAt(j);
                   if (bullet.collidesWith((GameObject)game.gameScreen.enemyList.elementAt(j))) {
                       // Show explosion
                       SpriteAnimator effect = new SpriteAnimator(ResourceCache.loadSprite("baozha_1",
                               (byte)1));
                       effect.setOffset(bullet.getX(), bullet.getY(), 0);
                       game.gameScreen.effects.addElement(effect);
                       
                       // Calculate damage
                       int totalShots = PlaneConfig.shotCountTable[game.gameScreen.player.plane.getWeaponType() - 1][game.gameScreen.player.plane.powerLevel]
                               + PlaneConfig.sideShotCountTable[game.gameScreen.player.plane.getWeaponType() - 1][game.gameScreen.player.plane.powerLevel];
                       
                       // Apply damage to enemy
                       enemy.takeDamage(
                               (bullet.damage * (totalShots - game.gameScreen.player.plane.powerLevel) /
                                       (totalShots + game.gameScreen.player.plane.powerLevel)) +
                                       (100 - 15 * game.gameScreen.player.plane.powerLevel));
                       
                       // Check if enemy dies
                       if (enemy.health <= 0) {
                           game.gameScreen.countKill(enemy);
                           enemy.setDead(true);
                           PlaneFightView.effectPlayer.play(12, false);
                       }
                       
                       bullet.recycle();
                       PlaneFightView.bulletManager.playerBullets.removeElementAt(i);
                       i--;
                       bullet = null;
                       offScreen = true;
                       break;
                   }
               }
           }
           
           // Check collision with bosses if no hit yet
           if (!offScreen) {
               int j = game.gameScreen.bosses.size();
               while (--j >= 0) {
                   // Bosses take the same scaled damage but are only marked dead here, with no
                   // countKill call and no sound.
                   BossEnemy boss = (BossEnemy)game.gameScreen.bosses.elementAt(j);
                   if (bullet.collidesWith((GameObject)game.gameScreen.bosses.elementAt(j))) {
                       // Show explosion
                       SpriteAnimator effect = new SpriteAnimator(ResourceCache.loadSprite("baozha_1",
                               (byte)1));
                       effect.setOffset(bullet.getX(), bullet.getY(), 0);
                       game.gameScreen.effects.addElement(effect);
                       
                       // Calculate damage
                       int totalShots = PlaneConfig.shotCountTable[game.gameScreen.player.plane.getWeaponType() - 1][game.gameScreen.player.plane.powerLevel]
                               + PlaneConfig.sideShotCountTable[game.gameScreen.player.plane.getWeaponType() - 1][game.gameScreen.player.plane.powerLevel];
                       
                       // Apply damage to boss
                       boss.takeDamage((bullet.damage * (totalShots - game.gameScreen.player.plane.powerLevel) /
                               (totalShots + game.gameScreen.player.plane.powerLevel)) +
                               (100 - 15 * game.gameScreen.player.plane.powerLevel));
                       
                       // Check if boss dies
                       if (boss.health <= 0) {
                           boss.setDead(true);
                       }
                       
                       bullet.recycle();
                       PlaneFightView.bulletManager.playerBullets.removeElementAt(i);
                       i--;
                       break;
                   }
               }
           }
           
           i++;
       }
   }

   // Updates the turret bullets, which hit enemies with their plain damage
   public void updateTurretBullets() {
       // Works like updatePlayerBullets, but applies bullet.damage unchanged with no power-level
       // scaling.
       Bullet bullet;
       int i;
       Bullet turretBullet;
       i = 0;
       while (true) {
           if (i >= turretBullets.size()) {
               return;
           }
           bullet = (Bullet) turretBullets.elementAt(i);
           bullet.update();
           boolean handled = false;
           if (isOffScreen(bullet)) {
               bullet.recycle();
               turretBullets.removeElementAt(i);
               i--;
               turretBullet = null;
               handled = true;
           } else {
               // turretBullet is null once the bullet is off screen. The hit tests below run only
               // while handled is false, so they never see that null.
               turretBullet = bullet;
           }
           if (!handled) {
               for (int m = game.gameScreen.mainEnemies.size(); (--m) >= 0; ) {
                   EnemyPlane enemyPlane = (EnemyPlane) game.gameScreen.mainEnemies.elementAt(m);
                   if (turretBullet.collidesWith((GameObject) game.gameScreen.mainEnemies.elementAt(m))) {
                       SpriteAnimator effect = new SpriteAnimator(ResourceCache.loadSprite("baozha_1", (byte) 1));
                       effect.setOffset(turretBullet.getX(), turretBullet.getY(), 0);
                       game.gameScreen.effects.addElement(effect);
                       enemyPlane.takeDamage(turretBullet.damage);
                       // Enemies die at health 0 or below, unlike the player's below-zero rule.
                       if (enemyPlane.health <= 0) {
                           game.gameScreen.countKill(enemyPlane);
                           enemyPlane.setDead(true);
                           PlaneFightView.effectPlayer.play(12, false);
                       }
                       turretBullet.recycle();
                       PlaneFightView.bulletManager.turretBullets.removeElementAt(i);
                       i--;
                       turretBullet = null;
                       handled = true;
                       break;
                   }
               }
           }
           if (!handled) {
               for (int n = game.gameScreen.enemyList.size(); (--n) >= 0; ) {
                   EnemyPlane enemyPlane = (EnemyPlane) game.gameScreen.enemyList.elementAt(n);
                   if (turretBullet.collidesWith((GameObject) game.gameScreen.enemyList.elementAt(n))) {
                       SpriteAnimator effect = new SpriteAnimator(ResourceCache.loadSprite("baozha_1", (byte) 1));
                       effect.setOffset(turretBullet.getX(), turretBullet.getY(), 0);
                       game.gameScreen.effects.addElement(effect);
                       enemyPlane.takeDamage(turretBullet.damage);
                       if (enemyPlane.health <= 0) {
                           game.gameScreen.countKill(enemyPlane);
                           enemyPlane.setDead(true);
                           PlaneFightView.effectPlayer.play(12, false);
                       }
                       turretBullet.recycle();
                       PlaneFightView.bulletManager.turretBullets.removeElementAt(i);
                       i--;
                       turretBullet = null;
                       handled = true;
                       break;
                   }
               }
           }
           if (!handled) {
               for (int n = game.gameScreen.bosses.size(); (--n) >= 0; ) {
                   BossEnemy boss = (BossEnemy) game.gameScreen.bosses.elementAt(n);
                   if (turretBullet.collidesWith((GameObject) game.gameScreen.bosses.elementAt(n))) {
                       SpriteAnimator effect = new SpriteAnimator(ResourceCache.loadSprite("baozha_1", (byte) 1));
                       effect.setOffset(turretBullet.getX(), turretBullet.getY(), 0);
                       game.gameScreen.effects.addElement(effect);
                       boss.takeDamage(turretBullet.damage);
                       if (boss.health <= 0) {
                           boss.setDead(true);
                       }
                       turretBullet.recycle();
                       PlaneFightView.bulletManager.turretBullets.removeElementAt(i);
                       i--;
                       break;
                   }
               }
           }
           i++;
       }
   }

   // Updates the second list of bullets and checks for hits on player
   public void updateTrailBullets() {
       Bullet bullet;
       // Both removal branches step i back so that the element sliding into slot i is processed on
       // the next pass.
       for (int i = 0; i < trailBullets.size(); i++) {
           bullet = (Bullet) trailBullets.elementAt(i);
           bullet.update();
           if (isOffScreen(bullet)) {
               bullet.recycle();
               trailBullets.removeElementAt(i);
               i--;
           } else if (bullet.collidesWith(game.gameScreen.player.plane)) {
               game.gameScreen.player.plane.takeDamage(bullet.damage);
               // Same below-zero death rule as in updateEnemyBullets.
               if (game.gameScreen.player.plane.health < 0) {
                   game.gameScreen.player.plane.setDead(true);
               }
               bullet.recycle();
               trailBullets.removeElementAt(i);
               i--;
           }
       }
   }
}
