/*
 * Runs the player's plane. It takes its stats from PlaneConfig by type and grade and its prop
 * durations from GameState.props, adds volleys of bullets to the shared playerBullets list, and
 * resolves those bullets against the enemy and boss vectors each frame. Three BuffManager timers
 * pace firing, the short immunity after a hit and the non-normal mode, and update turns their
 * expiry back into normal state. The constructor loads no sprites: reset loads them and must run
 * before update or takeDamage, and release frees them, so a reused plane needs reset again.
 */
package app.effects;

import android.game.planefight.MainActivity;
import android.game.planefight.PlaneFightView;
import android.graphics.Canvas;
import android.graphics.Paint;
import app.game.ResourceCache;
import app.game.state.GameState;
import app.powerup.Buff;
import app.powerup.BuffManager;
import app.sprite.SpriteAnimator;

import java.util.Vector;

public class PlayerPlane extends GameObject
{
    /**
     * This is a 1-based type id, and every table lookup uses weaponType - 1 as its row.
     */
    public int weaponType;
    public int boostedWaveCount;
    public int bombUses;
    public int killCount;
    public int hitCount;
    /**
     * Column for the firing tables, which have four-column rows, so it must stay in 0..3.
     * takeDamage lowers it by one per counted hit but not below 0, and reset and release set it to
     * 0.
     */
    public int powerLevel;
    public int boostUses;
    /**
     * While this is false, takeDamage ignores hits and draw adds shieldSprite. update sets it back
     * to true once shieldTimer is idle.
     */
    public boolean normalMode = true;
    boolean alive = true;
    /**
     * Set by an accepted hit and cleared by update once hitTimer is idle, blocking further damage
     * in between.
     */
    public boolean invincible;
    public boolean speedBoosted;
    public float bombDuration;
    float shieldDuration;
    public int boostWaves;
    /**
     * hitTimer times the immunity after a hit and shieldTimer times the non-normal mode; update
     * polls both idle flags.
     */
    Buff hitTimer;
    Buff shieldTimer;
    public SpriteAnimator speedSprite;
    public SpriteAnimator shieldSprite;

    public PlayerPlane(int weaponType)
    {
        typeCode = 0;
        boostedWaveCount = 0;
        // The argument is a 0-based index turned into a 1-based id, e.g. argument 1 gives id 2 and
        // row 1 in every table below.
        this.weaponType = PlaneConfig.typeIds[weaponType];
        setGrade(PlaneConfig.grades[weaponType]);
        // Grade 1 means column 0, so health and maxHealth start equal, e.g. 400 for id 2.
        health = PlaneConfig.maxHealthTable[getWeaponType() - 1][getGrade() - 1];
        maxHealth = PlaneConfig.maxHealthTable[getWeaponType() - 1][getGrade() - 1];
        bulletDamage = PlaneConfig.damageTable[getWeaponType() - 1][getGrade() - 1];
        bonusPoints = PlaneConfig.priceTable[getWeaponType() - 1][getGrade() - 1];
        dropRate = PlaneConfig.costTable[getWeaponType() - 1][getGrade() - 1];
        dropChance = PlaneConfig.shotCountTable[getWeaponType() - 1][getGrade() - 1];
        // This uses the grade column, while fire passes bulletSpeedTable by powerLevel to each
        // Bullet instead of this field.
        bulletSpeed = PlaneConfig.bulletSpeedTable[getWeaponType() - 1][getGrade() - 1];
        // Prop levels from getDuration are 1-based. These arrays have five entries, so only levels
        // 1..5 are valid, and level 1 gives 3. shieldDuration is later used as the length of the
        // non-normal mode in setNormalMode.
        shieldDuration = ItemConfig.shieldDurations[GameState.props[0x02].getDuration() - 1];
        bombDuration = ItemConfig.bombDurations[GameState.props[0x01].getDuration() - 1];
        boostWaves = ItemConfig.boostWaveCounts[GameState.props[0x03].getDuration() - 1];
        // Separate timers let the fire cooldown, the hit immunity and the non-normal mode expire
        // independently.
        fireTimer = BuffManager.create();
        shieldTimer = BuffManager.create();
        hitTimer = BuffManager.create();
        // active, stopped and retreating are the inherited flags behind setShielded, setFrozen and
        // setGrounded, and all start false.
        active = false;
        stopped = false;
        retreating = false;
        speedBoosted = false;
        setDead(false);
    }

    public void reset()
    {
        // Clearing powerLevel restarts firing at column 0, which gives two main bullets and no
        // side bullet.
        boostedWaveCount = 0;
        killCount = 0;
        hitCount = 0;
        powerLevel = 0;
        // Each call loads fresh sprites from ResourceCache, and release frees these same three
        // names.
        sprite = new SpriteAnimator(ResourceCache.loadSprite(getSpriteName(), (byte)1));
        shieldSprite = new SpriteAnimator(ResourceCache.loadSprite("hudun", (byte)1));
        speedSprite = new SpriteAnimator(ResourceCache.loadSprite("jisu", (byte)1));
        // The speed overlay's action is the type id minus 1; a type outside 1..3 leaves it unset
        // here.
        if (weaponType == 1)
        {
            speedSprite.setAction(0);
        } else
        if (getWeaponType() == 2)
        {
            speedSprite.setAction(1);
        } else
        if (getWeaponType() == 3)
        {
            speedSprite.setAction(2);
        }
        // hitBox comes from the newly loaded body sprite, so this line must follow the load above.
        hitBox = sprite.getBounds();
        health = PlaneConfig.maxHealthTable[getWeaponType() - 1][getGrade() - 1];
        maxHealth = PlaneConfig.maxHealthTable[getWeaponType() - 1][getGrade() - 1];
        setDead(false);
    }

    public void takeDamage(int damage)
    {
        // A hit counts only in normal mode and outside the immunity window. It starts 0.5 on
        // hitTimer and shows body action 3, so two hits in the same frame cost health once.
        if (normalMode && !invincible)
        {
            invincible = true;
            hitTimer.start(0.5F);
            sprite.setAction(3);
            // Health and powerLevel fall only when GameState's first value is nonzero, while
            // hitCount grows on every accepted hit.
            if (GameState.getFirst() != 0)
            {
                health -= damage;
            }
            hitCount++;
            if (GameState.first != 0 && powerLevel > 0)
            {
                powerLevel--;
            }
        }
    }

    public void setPosition(int x, int y)
    {
        // Moves only the body sprite; update aligns shieldSprite and speedSprite to getX and getY
        // on its next call.
        sprite.setOffset(x, y, 0);
    }

    /**
     * The speed overlay is drawn over the body and shieldSprite on top of both. shieldSprite is
     * drawn without a null check whenever normalMode is false.
     */
    public void draw(Canvas canvas, Paint paint)
    {
        if (sprite != null)
        {
            sprite.draw(canvas, paint, 0, 0);
        }
        if (speedBoosted && speedSprite != null)
        {
            speedSprite.draw(canvas, paint, 0, 0);
        }
        if (normalMode)
        {
            return;
        }
        shieldSprite.draw(canvas, paint, 0, 0);
    }

	// 碰撞处理
    public void checkCollisions(Canvas canvas, Paint paint, Vector enemies, Vector bosses)
    {
        // Walks playerBullets from the end so that remove(i) shifts only bullets already visited.
        for (int i = PlaneFightView.bulletManager.playerBullets.size(); --i >= 0;)
        {
            Bullet bullet = (Bullet)PlaneFightView.bulletManager.playerBullets.elementAt(i);
            int m = enemies.size();
            boolean hit = false;
            // Enemies are searched from the last index, and the first collision takes the bullet's
            // full damage and ends the search, so a bullet hits at most one target.
            do
            {
                if (--m < 0)
                {
                    break;
                }
                EnemyPlane enemy = (EnemyPlane)enemies.elementAt(m);
                if (bullet.collidesWith((GameObject)enemies.elementAt(m)))
                {
                    enemy.health -= bullet.damage;
                    if (enemy.health <= 0)
                    {
                        // The enemy is only marked dead here and stays in the enemies vector.
                        enemy.setDead(true);
                    }
                    hit = true;
                    bullet.recycle();
                    PlaneFightView.bulletManager.playerBullets.remove(i);
                    break;
                }
            } while (true);
            // Bosses are checked only when no enemy took the bullet, using the same first-hit
            // rule.
            if (!hit)
            {
                m = bosses.size();
                do
                {
                    if (--m < 0)
                    {
                        break;
                    }
                    BossEnemy boss = (BossEnemy)bosses.elementAt(m);
                    if (bullet.collidesWith((GameObject)bosses.elementAt(m)))
                    {
                        boss.health -= bullet.damage;
                        if (boss.health <= 0)
                        {
                            boss.setDead(true);
                        }
                        hit = true;
                        bullet.recycle();
                        PlaneFightView.bulletManager.playerBullets.remove(i);
                        break;
                    }
                } while (true);
            }
            // A bullet that hit nothing is dropped once off screen, and otherwise moved and drawn.
            // A bullet that hit is removed without being drawn this call.
            if (!hit)
            {
                if (bullet.isOffScreen())
                {
                    bullet.recycle();
                    PlaneFightView.bulletManager.playerBullets.remove(i);
                } else
                {
                    bullet.move();
                    bullet.draw(canvas, paint);
                }
            }
        }
    }

    public void fire()
    {
        // A volley fires only while fireTimer is idle. The cooldown started after the switch
        // depends on powerLevel, from 0.3 at level 0 to 0.1 at level 3, and it starts even if no
        // case matches.
        if (fireTimer.idle)
        {
            // Every bullet is set at getX plus cx and 100 above getY, with cy lifting it further.
            // Each case gives main bullets 0..3 and side bullets 0..3 their own offsets.
            switch (weaponType)
            {
            case 1: // 主机1
                // Type 1 spreads by two bullet widths. With width 10, j 0 sits at cx -2 and j 1 at
                // 2, both 20 higher, while j 2 and j 3 sit at -20 and 20 on the base line.
                for (int j = 0; j < PlaneConfig.shotCountTable[getWeaponType() - 1][powerLevel]; j++)
                {
                    // Damage is bulletDamage, set by grade in the constructor, so powerLevel
                    // changes bullet count, type value and speed but not damage.
                    Bullet bullet = new Bullet(typeCode, PlaneConfig.bulletTable[getWeaponType() - 1][powerLevel], PlaneConfig.bulletSpeedTable[getWeaponType() - 1][powerLevel], 0, bulletDamage);
                    int cx = 0;
                    int cy = 0;
                    if (j == 0)
                    {
                        cx = bullet.width * -1 * 2 + 18;
                        cy = 15 + 5;
                    } else
                    if (j == 1)
                    {
                        cx = bullet.width * 1 * 2 - 18;
                        cy = 15 + 5;
                    } else
                    if (j == 2)
                    {
                        cx = (bullet.width * -1) * 2;
                        cy = 0;
                    } else
                    if (j == 3)
                    {
                        cx = (bullet.width * 1) * 2;
                        cy = 0;
                    }
                    bullet.setPosition(cx + getX(), getY() - 100 - cy);
                    PlaneFightView.bulletManager.playerBullets.addElement(bullet);
                }

                // With the current tables only k 0 runs, which places one side bullet centred 20
                // above the main line with the same speed and damage as the main bullets.
                for (int k = 0; k < PlaneConfig.sideShotCountTable[getWeaponType() - 1][powerLevel]; k++)
                {
                    Bullet sideBullet = new Bullet(typeCode, PlaneConfig.sideBulletTable[getWeaponType() - 1][powerLevel], PlaneConfig.bulletSpeedTable[getWeaponType() - 1][powerLevel], 0, bulletDamage);
                    int cx = 0;
                    int cy = 0;
                    if (k == 0)
                    {
                        cx = 0;
                        cy = 20;
                    } else
                    if (k == 1)
                    {
                        cx = 0;
                        cy = 40;
                    } else
                    if (k == 2)
                    {
                        cx = sideBullet.width * -1 * 2 + 45;
                        cy = 15 + 15;
                    } else
                    if (k == 3)
                    {
                        cx = sideBullet.width * 1 * 2 - 45;
                        cy = 15 + 15;
                    }
                    sideBullet.setPosition(cx + getX(), getY() - 100 - cy);
                    PlaneFightView.bulletManager.playerBullets.addElement(sideBullet);
                }
                break;
            // Type 3 spreads by one bullet width and pulls the inner pair in by 25. With width 10,
            // j 0 lands at cx 15 and j 1 at -15, while j 2 and j 3 land at -10 and 10.
            case 3: // 主机3
                for (int j = 0; j < PlaneConfig.shotCountTable[getWeaponType() - 1][powerLevel]; j++)
                {
                    Bullet bullet = new Bullet(typeCode, PlaneConfig.bulletTable[getWeaponType() - 1][powerLevel], PlaneConfig.bulletSpeedTable[getWeaponType() - 1][powerLevel], 0, bulletDamage);
                    int cx = 0;
                    int cy = 0;
                    if (j == 0)
                    {
                        cx = (bullet.width * -1 + 5 * 5) * 1;
                        cy = 15 + 5;
                    } else
                    if (j == 1)
                    {
                        cx = (bullet.width * 1 + 5 * -5) * 1;
                        cy = 15 + 5;
                    } else
                    if (j == 2)
                    {
                        cx = (bullet.width * -1) * 1;
                        cy = 0;
                    } else
                    if (j == 3)
                    {
                        cx = bullet.width * 1 * 1;
                        cy = 0;
                    }
                    bullet.setPosition(cx + getX(), getY() - 100 - cy);
                    PlaneFightView.bulletManager.playerBullets.addElement(bullet);
                }

                for (int k = 0; k < PlaneConfig.sideShotCountTable[getWeaponType() - 1][powerLevel]; k++)
                {
                    Bullet sideBullet = new Bullet(typeCode, PlaneConfig.sideBulletTable[getWeaponType() - 1][powerLevel], PlaneConfig.bulletSpeedTable[getWeaponType() - 1][powerLevel], 0, bulletDamage);
                    int cx = 0;
                    int cy = 0;
                    if (k == 0)
                    {
                        cx = 0;
                        cy = 20;
                    } else
                    if (k == 1)
                    {
                        cx = 0;
                        cy = 40;
                    } else
                    if (k == 2)
                    {
                        cx = sideBullet.width * -1 * 2 + (15 + 15 * 2);
                        cy = 15 + 15;
                    } else
                    if (k == 3)
                    {
                        cx = sideBullet.width * 1 * 2 + -(15 + 15 * 2);
                        cy = 15 + 15;
                    }
                    sideBullet.setPosition(cx + getX(), getY() - 100 - cy);
                    PlaneFightView.bulletManager.playerBullets.addElement(sideBullet);
                }

                break;
            // Type 2 spreads by three bullet widths. With width 10, the inner pair sits at cx -12
            // and 12 and the outer pair at -30 and 30.
            case 2: // 主机2
                for (int j = 0; j < PlaneConfig.shotCountTable[getWeaponType() - 1][powerLevel]; j++)
                {
                    Bullet bullet = new Bullet(typeCode, PlaneConfig.bulletTable[getWeaponType() - 1][powerLevel], PlaneConfig.bulletSpeedTable[getWeaponType() - 1][powerLevel], 0, bulletDamage);
                    int cx = 0;
                    int cy = 0;
                    if (j == 0)
                    {
                        cx = bullet.width * -1 * 3 + 18;
                        cy = 15 + 5;
                    } else
                    if (j == 1)
                    {
                        cx = bullet.width * 1 * 3 - 18;
                        cy = 15 + 5;
                    } else
                    if (j == 2)
                    {
                        cx = (bullet.width * -1) * 3;
                        cy = 0;
                    } else
                    if (j == 3)
                    {
                        cx = (bullet.width * 1) * 3;
                        cy = 0;
                    }
                    bullet.setPosition(cx + getX(), getY() - 100 - cy);
                    PlaneFightView.bulletManager.playerBullets.addElement(bullet);
                }

                for (int k = 0; k < PlaneConfig.sideShotCountTable[getWeaponType() - 1][powerLevel]; k++)
                {
                    Bullet sideBullet = new Bullet(typeCode, PlaneConfig.sideBulletTable[getWeaponType() - 1][powerLevel], PlaneConfig.bulletSpeedTable[getWeaponType() - 1][powerLevel], 0, bulletDamage);
                    int cx = 0;
                    int cy = 0;
                    if (k == 0)
                    {
                        cx = 0;
                        cy = 20;
                    } else
                    if (k == 1)
                    {
                        cx = 0;
                        cy = 40;
                    } else
                    if (k == 2)
                    {
                        cx = sideBullet.width * -1 * 3 + 45;
                        cy = 15 + 15;
                    } else
                    if (k == 3)
                    {
                        cx = sideBullet.width * 1 * 3 - 45;
                        cy = 15 + 15;
                    }
                    sideBullet.setPosition(cx + getX(), getY() - 100 - cy);
                    PlaneFightView.bulletManager.playerBullets.addElement(sideBullet);
                }

                break;
            }
            fireTimer.start(PlaneConfig.fireCooldownTable[getWeaponType() - 1][powerLevel]);
        }
    }

    public void heal(int amount)
    {
        // Clamped to maxHealth, e.g. health 350 of 400 healed by 100 ends at 400.
        health += amount;
        if (health > maxHealth)
        {
            health = maxHealth;
        }
    }

    /**
     * Leaving normal mode starts shieldTimer for shieldDuration. update() restores normal mode once
     * it goes idle. Passing true does not stop the timer.
     */
    public void setNormalMode(boolean mode)
    {
        normalMode = mode;
        if (!normalMode)
        {
            shieldTimer.start(shieldDuration);
        }
    }

    /**
     * release itself dereferences all three sprites, so it cannot run twice without a reset in
     * between, and update and takeDamage also need reset first.
     */
    public void release()
    {
        health = 0;
        maxHealth = 0;
        killCount = 0;
        powerLevel = 0;
        hitCount = 0;
        dead = false;
        // normalMode goes back to true, so draw, which checks sprite and speedSprite for null,
        // reaches no released sprite.
        normalMode = true;
        speedBoosted = false;
        shieldSprite.release();
        shieldSprite = null;
        speedSprite.release();
        speedSprite = null;
        sprite.release();
        sprite = null;
        ResourceCache.releaseSprite("hudun");
        ResourceCache.releaseSprite("jisu");
        ResourceCache.releaseSprite(getSpriteName());
    }

    public void update(int deltaTime)
    {
        // Ends the immunity once hitTimer is idle and returns the body from hit action 3 to action
        // 0.
        if (invincible && hitTimer.idle)
        {
            invincible = false;
            sprite.setAction(0);
        }
        // When the non-normal mode expires, a sanguang effect plays at the plane and every enemy
        // and trail bullet is cleared, each leaving a zidanxiaoshi effect where it was.
        if (!normalMode && shieldTimer.idle)
        {
            normalMode = true;
            SpriteAnimator effect = new SpriteAnimator(ResourceCache.loadSprite("sanguang", (byte)1));
            MainActivity.gameView.gameScreen.effects.addElement(effect);
            effect.setOffset(getX(), getY(), 0);
            // The loop takes index 0 and removes it each pass, so it ends when the vector is empty
            // and no bullet is skipped.
            while (PlaneFightView.bulletManager.enemyBullets.size() > 0)
            {
                Bullet bullet = (Bullet)PlaneFightView.bulletManager.enemyBullets.elementAt(0);
                effect = new SpriteAnimator(ResourceCache.loadSprite("zidanxiaoshi", (byte)1));
                effect.setOffset(bullet.getX(), bullet.getY(), 0);
                MainActivity.gameView.gameScreen.effects.addElement(effect);
                bullet.recycle();
                PlaneFightView.bulletManager.enemyBullets.removeElementAt(0);
            }
            while (PlaneFightView.bulletManager.trailBullets.size() > 0)
            {
                Bullet bullet = (Bullet)PlaneFightView.bulletManager.trailBullets.elementAt(0);
                effect = new SpriteAnimator(ResourceCache.loadSprite("zidanxiaoshi", (byte)1));
                effect.setOffset(bullet.getX(), bullet.getY(), 0);
                MainActivity.gameView.gameScreen.effects.addElement(effect);
                bullet.recycle();
                PlaneFightView.bulletManager.trailBullets.removeElementAt(0);
            }
        }
        // The overlays follow the plane on every call, whether drawn or not, so both must already
        // be loaded by reset.
        shieldSprite.setOffset(getX(), getY(), 0);
        speedSprite.setOffset(getX(), getY(), 0);
    }

    /**
     * Writes only the inherited active flag; damage blocking here depends on normalMode and
     * invincible, not on this flag.
     */
    public void setShielded(boolean shielded)
    {
        this.active = shielded;
    }

    /**
     * Grade lives in the inherited levelIndex, and tables read it as grade - 1, so it must stay in
     * 1..4.
     */
    public void setGrade(int grade)
    {
        this.levelIndex = grade;
    }

    public void setFrozen(boolean frozen)
    {
        this.stopped = frozen;
    }

    public void setGrounded(boolean grounded)
    {
        this.retreating = grounded;
    }

    public void setBombUses(int bombUses)
    {
        this.bombUses = bombUses;
    }

    public void setBoostUses(int boostUses)
    {
        this.boostUses = boostUses;
    }

    public int getWeaponType()
    {
        return weaponType;
    }

    public int getGrade()
    {
        return levelIndex;
    }

    public boolean getShielded()
    {
        return active;
    }

    public boolean getFrozen()
    {
        return stopped;
    }

    public int getBombUses()
    {
        return bombUses;
    }

    public int getBoostUses()
    {
        return boostUses;
    }

    /**
     * This is the same key that reset loads and release frees, e.g. type 2 gives zhuji2.
     */
    public String getSpriteName()
    {
        return PlaneConfig.spriteNames[getWeaponType() - 1];
    }
}
