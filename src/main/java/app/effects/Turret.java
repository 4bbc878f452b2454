/*
 * Models a player-side turret built from a GameData index: its level picks the bullet speed,
 * damage, bullet type, shot spread and sprite skin. fireSideShots adds a pair of bullets to the
 * shared turretBullets list whenever fireTimer is idle. resolveHits then moves, draws and collides
 * every bullet in that list against the enemy and boss vectors. The constructor builds no sprite,
 * so createSprite must run before draw, moveTo or any position read, and release frees it.
 */
package app.effects;

import android.graphics.Canvas;
import android.graphics.Paint;

import android.game.planefight.PlaneFightView;
import app.game.ResourceCache;
import app.powerup.BuffManager;
import app.sprite.SpriteAnimator;

import java.util.Vector;

public class Turret extends GameObject {

    public Turret(int index) {
        typeCode = 1;
        // index picks the turret's entries in GameData; the level must be at least 1 because the
        // step tables are read at level minus one.
        stage = GameData.turretIds[index];
        setLevel(GameData.startLevels[index]);
        bulletSpeed = GameData.bulletSpeedSteps[getLevel() - 1];
        bulletDamage = GameData.damageSteps[getLevel() - 1];
        // Starts inactive, not stopped and not retreating; the setters below change these flags.
        active = false;
        stopped = false;
        retreating = false;
        fireInterval = GameData.fireIntervals[index];
        fireTimer = BuffManager.create();
    }

    /**
     * Fires nothing until fireTimer is idle, then restarts it with fireInterval, so fireInterval sets
     * the gap between pairs. The bullet type changes every four levels: levels 1-4 use entry 0, 5-8
     * entry 1, 9-12 entry 2.
     */
    public void fireSideShots() {
        if (!fireTimer.idle) return;
        Bullet left = new Bullet(typeCode,
                GameData.bulletTypes[(getLevel() - 1) / 4],
                GameData.bulletSpeedSteps[getLevel() - 1], 0, bulletDamage);
        Bullet right = new Bullet(typeCode,
                GameData.bulletTypes[(getLevel() - 1) / 4],
                GameData.bulletSpeedSteps[getLevel() - 1], 0, bulletDamage);
        // Above level 8 the pair spreads wider, 125 px from centre instead of 90, both 20 px above
        // the turret.
        if (getLevel() > 8) {
            left.setPosition(getX() - 125, getY() - 20);
            right.setPosition(getX() + 125, getY() - 20);
        } else {
            left.setPosition(getX() - 90, getY() - 20);
            right.setPosition(getX() + 90, getY() - 20);
        }
        PlaneFightView.bulletManager.turretBullets.addElement(left);
        PlaneFightView.bulletManager.turretBullets.addElement(right);
        fireTimer.start(fireInterval);
    }

    public void draw(Canvas canvas, Paint paint) {
        if (sprite != null) {
            sprite.draw(canvas, paint, 0, 0);
        }
    }

    public void resolveHits(Canvas canvas, Paint paint, Vector enemies, Vector bosses) {
        // Walks the bullet list from the end so remove(i) only shifts entries already visited.
        int i = PlaneFightView.bulletManager.turretBullets.size();
        while (--i >= 0) {
            Bullet bullet = (Bullet) PlaneFightView.bulletManager.turretBullets.elementAt(i);
            boolean hit = false;
            int j = enemies.size();
            while (--j >= 0) {
                EnemyPlane enemy = (EnemyPlane) enemies.elementAt(j);
                // A bullet hits at most one target: the first enemy found scanning from the end,
                // and bosses only if no enemy was hit. Elements are cast to EnemyPlane and
                // BossEnemy, so the vectors must hold only those types.
                if (bullet.collidesWith((GameObject) enemies.elementAt(j))) {
                    enemy.health -= bullet.damage;
                    // Health at or below zero marks the target dead; this method does not remove
                    // it from its vector.
                    if (enemy.health <= 0) {
                        enemy.setDead(true);
                    }
                    // A bullet that hits is recycled and dropped without being moved or drawn.
                    bullet.recycle();
                    PlaneFightView.bulletManager.turretBullets.remove(i);
                    hit = true;
                    break;
                }
            }
            if (!hit) {
                int k = bosses.size();
                while (--k >= 0) {
                    BossEnemy boss = (BossEnemy) bosses.elementAt(k);
                    if (bullet.collidesWith((GameObject) bosses.elementAt(k))) {
                        boss.health -= bullet.damage;
                        if (boss.health <= 0) {
                            boss.setDead(true);
                        }
                        bullet.recycle();
                        PlaneFightView.bulletManager.turretBullets.remove(i);
                        hit = true;
                        break;
                    }
                }
            }
            if (!hit) {
                // Bullets that hit nothing are recycled once off screen; the rest advance one step
                // and are drawn.
                if (bullet.isOffScreen()) {
                    bullet.recycle();
                    PlaneFightView.bulletManager.turretBullets.remove(i);
                } else {
                    bullet.move();
                    bullet.draw(canvas, paint);
                }
            }
        }
    }

    public void onTick(int tick) {
    }

    public void moveTo(int x, int y) {
        sprite.setOffset(x, y, 0);
    }

    public void createSprite() {
        sprite = new SpriteAnimator(ResourceCache.loadSprite(getSpriteName(), (byte) 1));
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setLevel(int level) {
        this.levelIndex = level;
    }

    /**
     * Releases the cache entry under getSpriteName, so the level must not change between
     * createSprite and release, or a different skin's entry is released.
     */
    public void release() {
        health = 0;
        maxHealth = 0;
        dead = false;
        ResourceCache.releaseSprite(getSpriteName());
        sprite.release();
        sprite = null;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public int getId() {
        return stage;
    }

    public void setRetreating(boolean retreating) {
        this.retreating = retreating;
    }

    public int getLevel() {
        return levelIndex;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isStopped() {
        return stopped;
    }

    public String getSpriteName() {
        // Levels 1 to 4 use skin 0, 5 to 8 skin 1 and above 8 skin 2, the same bands as the bullet
        // types and the wider spread above 8.
        int idx = levelIndex > 8 ? 2 : levelIndex > 4 ? 1 : 0;
        return GameData.skinNames[idx];
    }
}
