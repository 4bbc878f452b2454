/*
 * Shared state for game entities: position comes from the sprite's offsets, while health, speed,
 * firing and stage fields are filled in by subclasses such as EnemyPlane and Turret.
 */
package app.effects;

import app.powerup.Buff;
import app.sprite.Rect;
import app.sprite.SpriteAnimator;

public class GameObject {

    public int typeCode;
    public int baseSpeed = 100;
    public int levelIndex;
    public int speedLevel;
    public int movePhase;

    public boolean dead;
    public boolean active;
    public boolean stopped;
    public boolean retreating;

    public Rect hitBox;
    public int maxHealth;
    public int health;

    public int bulletDamage;

    public int speedX;
    public int speedY;
    public float fireInterval;
    public int bulletSpeed;

    public SpriteAnimator sprite;
    public Buff fireTimer;

    public int spawnDelay;
    public int shotPattern;
    public int recoil;
    public int stage;
    public int waitTime;
    public float dropRate;
    public int dropChance;

    public int bonusPoints;

    public void setDead(boolean dead) {
        this.dead = dead;
    }

    /**
     * getX and getY read the sprite's offsets, so they fail once a subclass has nulled its sprite;
     * collision tests treat this point as the object's centre.
     */
    public int getX() {
        return sprite.offsetX;
    }

    public int getY() {
        return sprite.offsetY;
    }

    public boolean isDead() {
        return dead;
    }
}
