/*
 * Models one enemy plane. The constructor pulls its health, speed, damage and weapon rows from
 * LevelTable by stage. update moves it along the path chosen by movePhase, and draw renders it
 * with a health bar and handles ramming the player. For planes on movePhase 2, firing runs as a
 * cycle: patrol picks a bounce axis and sets patternChosen, update then calls shoot each tick,
 * shoot freezes movement and fires a single pattern or a five-volley burst, and nextWeapon
 * advances to the next table entry, clears patternChosen and restarts fireTimer. Bullets go to the
 * shared PlaneFightView.bulletManager.
 */
package app.effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import android.game.planefight.PlaneFightView;
import app.game.CanvasDrawer;
import app.game.RandomUtils;
import app.game.ResourceCache;
import app.game.state.GameState;
import app.powerup.Buff;
import app.powerup.BuffManager;
import app.screen.LevelMapScreen;
import app.sprite.SpriteAnimator;

public class EnemyPlane extends GameObject {
    /**
     * Tick counter for the arc paths; each arc move advances it by one and passes twice its value,
     * signed, as the last polar argument.
     */
    private int sweepStep;
    private int dropType;
    private int bulletPattern;
    /**
     * Position in this stage's rows of LevelTable.weaponPatterns and weaponIds; only nextWeapon
     * moves it, keeping bulletPattern and bulletType in step with it.
     */
    private int patternIndex;
    /**
     * Patrol direction: 0 up, 1 down, 2 left, 3 right. shoot sets 4, which no patrol case handles,
     * so the plane holds still while it fires.
     */
    int movePattern;
    /**
     * Set by takeDamage and cleared in update once hitTimer goes idle; while it is set, draw shows
     * the health bar.
     */
    private boolean damaged;
    /**
     * Volleys left in the current burst; each burst method counts it down from 5 and refills it
     * when it calls nextWeapon.
     */
    int shotsLeft;
    int spawnCount;
    /**
     * Pixels covered by the fly-in in patrol; the bounce starts once this passes 250.
     */
    int approachDistance;
    private int bulletType;
    public int variant;
    /**
     * True from the moment patrol picks an axis until nextWeapon clears it; update only calls
     * shoot while it is set.
     */
    public boolean patternChosen;
    Bitmap healthBarBack;
    Bitmap healthBarFill;
    Buff hitTimer;
    /**
     * Spaces volleys within one burst, restarted with 0.1 after each volley; fireTimer instead
     * spaces whole patterns.
     */
    Buff fireCooldown;

    /**
     * stageNumber is 1-based and picks the stage. movePhase chooses the path taken in update.
     */
    public EnemyPlane(int stageNumber, int movePhase, int dropType) {
        shotsLeft = 5;
        spawnCount = 0;
        fireCooldown = BuffManager.create();
        // Passed as the first argument of each Bullet this plane creates; Turret passes 1.
        typeCode = 2;
        // stageNumber must be 1 to 12, the length of the LevelTable rows; it is mapped through
        // stageIds, and the result minus one indexes the other tables.
        stage = LevelTable.stageIds[stageNumber - 1];
        // variant is looked up by stageNumber directly, unlike the fields below, which go through
        // stage.
        variant = LevelTable.weaponVariants[stageNumber - 1];
        speedX = LevelTable.moveSpeeds[stage - 1];
        speedY = LevelTable.moveSpeeds[stage - 1];
        bulletDamage = LevelTable.bulletDamages[stage - 1];
        // When GameState.first is 0 the plane keeps its table health; otherwise health grows with
        // how far selectedLevel is past the stage.
        if (GameState.first == 0) {
            maxHealth = LevelTable.baseHealths[stage - 1];
        } else {
            // Integer division runs left to right, so the bonus is a whole multiple of the base.
            // Stage 2 (base 500) with selectedLevel 4 gives (4 + 1 - 2) * 20 = 60, and 60 / 100 =
            // 0, so health stays 500. With selectedLevel 6 the gap is 5, 100 / 100 = 1, and health
            // is 1000.
            maxHealth = LevelTable.baseHealths[stage - 1] + (LevelMapScreen.selectedLevel + 1 - stage) * 20 / 100 * LevelTable.baseHealths[stage - 1];
        }
        setDropType(dropType);
        fireInterval = LevelTable.fireIntervals[stage - 1];
        bulletSpeed = LevelTable.bulletSpeeds[stage - 1];
        // Must follow the stage assignment, since loadWeapon reads the weapon rows for stage.
        loadWeapon();
        this.movePhase = movePhase;
        // Starts at full health; set after maxHealth is final so the scaling above applies.
        health = maxHealth;
        fireTimer = BuffManager.create();
        hitTimer = BuffManager.create();
        setDead(false);
        levelIndex = LevelTable.speedLevels[stage - 1];
        sprite = new SpriteAnimator(ResourceCache.loadSprite(getImageName(), (byte) 1));
        healthBarBack = ResourceCache.loadBitmap("guaixue_2");
        healthBarFill = ResourceCache.loadBitmap("guaixue_1");
        // hitBox comes from the sprite's bounds, so it can only be read after the sprite is built;
        // collidesWith and the bullet spawn offsets depend on it.
        hitBox = sprite.getBounds();
    }

    public void loadWeapon() {
        // Stage 1's weapon rows are empty, so reading entry 0 is skipped for it. Stages 1, 5 and 9
        // keep bulletType and bulletPattern at their current values until nextWeapon sets them.
        switch (stage) {
            case 1:
            case 5:
            case 9:
                break;
            default:
                bulletType = LevelTable.weaponIds[stage - 1][0];
                bulletPattern = LevelTable.weaponPatterns[stage - 1][0];
                break;
        }
    }

    public void takeDamage(int amount) {
        // No floor is applied, so health can go below zero, and nothing here marks the plane dead.
        // Each hit restarts the 3.0 hitTimer countdown, so the bar stays up until 3.0 after the
        // latest hit.
        health -= amount;
        damaged = true;
        hitTimer.start(3.0f);
    }

    public void moveTo(int x, int y) {
        sprite.setOffset(x, y, 0);
    }

    public void shoot(int tick, int minY, int maxY) {
        // only fire while on screen
        if (getY() < 0 || getY() > 1280) {
            return;
        }
        if (getX() < 0 || getX() > 720) {
            return;
        }
        // Stage 1 never fires. Other stages wait for fireTimer, which nextWeapon restarts with
        // fireInterval (2 for stage 4), so that much passes between patterns.
        switch (stage) {
            case 1:
                break;
            default:
                if (!fireTimer.idle) {
                    return;
                }
                // Codes 14 to 18 start a burst that repeats over later ticks until shotsLeft runs
                // out. Every other code is spawned in one call, and the weapon advances at once.
                // Each branch sets movePattern to 4 so patrol holds the plane still while it
                // fires.
                switch (LevelTable.weaponPatterns[stage - 1][patternIndex]) {
                    case 14:
                        movePattern = 4;
                        fireTwinForward();
                        return;
                    case 15:
                        movePattern = 4;
                        fireTwoWay();
                        return;
                    case 16:
                        movePattern = 4;
                        fireThreeWay();
                        return;
                    case 17:
                        movePattern = 4;
                        fireFourWay();
                        return;
                    case 18:
                        movePattern = 4;
                        fireEightWay();
                        return;
                    default:
                        movePattern = 4;
                        // Bullets start at the plane's lower edge: centre y plus half the hit-box
                        // height.
                        PlaneFightView.bulletManager.spawnPattern(bulletType, bulletSpeed, getX(), getY() + hitBox.height / 2, bulletPattern, bulletDamage);
                        nextWeapon();
                        return;
                }
        }
    }

    public void draw(Canvas canvas, Paint paint, PlayerPlane player) {
        if (sprite != null) {
            sprite.draw(canvas, paint, 0, 0);
        }
        // Stage 1 planes never show a bar; others show it only while damaged is set.
        if (stage != 1 && damaged) {
            CanvasDrawer.drawAlignedBitmap(canvas, paint, healthBarBack, getX() - healthBarBack.getWidth() / 2, getY() + 80, 0);
            // The fill is cropped to width * health / maxHealth, multiplying first to keep integer
            // precision: a 100 px bar at 250 of 1000 health draws 25 px.
            CanvasDrawer.drawOrientedBitmap(canvas, paint, healthBarFill, 0, 0, healthBarFill.getWidth() * health / maxHealth, healthBarFill.getHeight(), 0, getX() - healthBarFill.getWidth() / 2, getY() + 80, 0);
        }
        // ramming the player hurts it and destroys this plane
        if (collidesWith(player)) {
            // Only a negative result is clamped to 0 and marks the player dead; the plane itself
            // always dies on contact.
            player.takeDamage(100);
            if (player.health < 0) {
                player.health = 0;
                player.setDead(true);
            }
            health = 0;
            setDead(true);
        }
    }

    /**
     * Axis-aligned overlap of two boxes centred on each object's position; the strict comparisons
     * mean boxes that only touch do not collide. For widths 60 and 40 the x limit is 30 + 20 = 50,
     * so a centre gap of 49 overlaps and 50 does not.
     */
    public boolean collidesWith(GameObject other) {
        if (Math.abs(other.getX() - getX()) < other.hitBox.width / 2 + hitBox.width / 2 && Math.abs(other.getY() - getY()) < other.hitBox.height / 2 + hitBox.height / 2) {
            return true;
        }
        return false;
    }

    /**
     * Zeroes health and drops the bar bitmaps, then releases the sprite through destroy, so the
     * sprite must still be set.
     */
    public void reset() {
        health = 0;
        maxHealth = 0;
        healthBarBack = null;
        healthBarFill = null;
        dead = false;
        destroy();
    }

    public void update(int deltaTime) {
        // Firing is checked before movement, so a burst started this tick sets movePattern 4
        // before patrol runs.
        if (movePhase == 2 && patternChosen) {
            shoot(deltaTime, 0, 1280);
        }
        // damaged lasts only until hitTimer, restarted by each takeDamage, goes idle.
        if (damaged && hitTimer.idle) {
            damaged = false;
        }
        // Phases 0 and 1 follow arcs, 2 flies in and patrols, and 3 to 6 travel straight or
        // diagonally at speedX and speedY; any other phase leaves the plane still.
        switch (movePhase) {
            case 0:
                moveArcRight();
                return;
            case 1:
                moveArcLeft();
                return;
            case 2:
                patrol();
                return;
            case 3:
                moveRight();
                return;
            case 4:
                moveDiagonalRight();
                return;
            case 5:
                moveLeft();
                return;
            case 6:
                moveDiagonalLeft();
                return;
            default:
                return;
        }
    }

    /**
     * Unlike reset, this keeps the sprite but nulls all three timers, so update, shoot and the
     * burst methods cannot run afterwards.
     */
    public void release() {
        health = 0;
        maxHealth = 0;
        healthBarBack = null;
        healthBarFill = null;
        dead = false;
        fireTimer = null;
        hitTimer = null;
        fireCooldown = null;
    }

    public void setDropType(int type) {
        dropType = type;
    }

    /**
     * Releases both the animator and the cached sprite under the stage's image name; afterwards
     * getX and getY cannot be used.
     */
    public void destroy() {
        sprite.release();
        ResourceCache.releaseSprite(getImageName());
        sprite = null;
    }

    /**
     * Each call fires at most one volley, when fireCooldown is idle, then restarts it with 0.1.
     * shoot calls this every tick, so five volleys go out before nextWeapon moves on. Here two
     * bullets start 18 px either side of centre, both with velocity (3, 12).
     */
    public void fireTwinForward() {
        if (fireCooldown.idle) {
            shotsLeft--;
            Bullet left = new Bullet(typeCode, bulletType, bulletSpeed, 7, bulletDamage);
            left.setPosition(getX() - 18, getY() + hitBox.height / 2);
            left.setVelocity(3, 12);
            Bullet right = new Bullet(typeCode, bulletType, bulletSpeed, 7, bulletDamage);
            right.setPosition(getX() + 18, getY() + hitBox.height / 2);
            right.setVelocity(3, 12);
            PlaneFightView.bulletManager.trailBullets.addElement(left);
            PlaneFightView.bulletManager.trailBullets.addElement(right);
            fireCooldown.start(0.1f);
        }
        // Checked on every call, so nextWeapon runs on the same tick as the fifth volley and
        // shotsLeft is back at 5 for the next burst.
        if (shotsLeft <= 0) {
            nextWeapon();
            shotsLeft = 5;
        }
    }

    /**
     * Same volley and refill cycle as fireTwinForward; two bullets from the centre spread sideways
     * at -3 and 3 with downward speed 10.
     */
    public void fireTwoWay() {
        if (fireCooldown.idle) {
            shotsLeft--;
            Bullet left = new Bullet(typeCode, bulletType, bulletSpeed, 8, bulletDamage);
            left.setPosition(getX(), getY() + hitBox.height / 2);
            left.setVelocity(-3, 10);
            Bullet right = new Bullet(typeCode, bulletType, bulletSpeed, 8, bulletDamage);
            right.setPosition(getX(), getY() + hitBox.height / 2);
            right.setVelocity(3, 10);
            PlaneFightView.bulletManager.trailBullets.addElement(left);
            PlaneFightView.bulletManager.trailBullets.addElement(right);
            fireCooldown.start(0.1f);
        }
        if (shotsLeft <= 0) {
            nextWeapon();
            shotsLeft = 5;
        }
    }

    /**
     * Adds a straight-down bullet to the two-way spread, so a full five-volley burst puts out 15
     * bullets.
     */
    public void fireThreeWay() {
        if (fireCooldown.idle) {
            shotsLeft--;
            Bullet left = new Bullet(typeCode, bulletType, bulletSpeed, 8, bulletDamage);
            left.setPosition(getX(), getY() + hitBox.height / 2);
            left.setVelocity(-3, 10);
            Bullet right = new Bullet(typeCode, bulletType, bulletSpeed, 8, bulletDamage);
            right.setPosition(getX(), getY() + hitBox.height / 2);
            right.setVelocity(3, 10);
            Bullet center = new Bullet(typeCode, bulletType, bulletSpeed, 8, bulletDamage);
            center.setPosition(getX(), getY() + hitBox.height / 2);
            center.setVelocity(0, 10);
            PlaneFightView.bulletManager.trailBullets.addElement(left);
            PlaneFightView.bulletManager.trailBullets.addElement(right);
            PlaneFightView.bulletManager.trailBullets.addElement(center);
            fireCooldown.start(0.1f);
        }
        if (shotsLeft <= 0) {
            nextWeapon();
            shotsLeft = 5;
        }
    }

    /**
     * Two outer bullets at x speed -4 and 4 and two inner ones at -1 and 1, all at y speed 10, for
     * 20 bullets per burst.
     */
    public void fireFourWay() {
        if (fireCooldown.idle) {
            shotsLeft--;
            Bullet far1 = new Bullet(typeCode, bulletType, bulletSpeed, 8, bulletDamage);
            far1.setPosition(getX(), getY() + hitBox.height / 2);
            far1.setVelocity(-4, 10);
            Bullet far2 = new Bullet(typeCode, bulletType, bulletSpeed, 8, bulletDamage);
            far2.setPosition(getX(), getY() + hitBox.height / 2);
            far2.setVelocity(4, 10);
            Bullet near1 = new Bullet(typeCode, bulletType, bulletSpeed, 8, bulletDamage);
            near1.setPosition(getX(), getY() + hitBox.height / 2);
            near1.setVelocity(-1, 10);
            Bullet near2 = new Bullet(typeCode, bulletType, bulletSpeed, 8, bulletDamage);
            near2.setPosition(getX(), getY() + hitBox.height / 2);
            near2.setVelocity(1, 10);
            PlaneFightView.bulletManager.trailBullets.addElement(far1);
            PlaneFightView.bulletManager.trailBullets.addElement(far2);
            PlaneFightView.bulletManager.trailBullets.addElement(near1);
            PlaneFightView.bulletManager.trailBullets.addElement(near2);
            fireCooldown.start(0.1f);
        }
        if (shotsLeft <= 0) {
            nextWeapon();
            shotsLeft = 5;
        }
    }

    /**
     * Fires in eight directions: the four axes at speed 10 and the diagonals at (±8, ±8), about
     * 11.3 per tick, so diagonal bullets travel slightly faster; a burst is 40 bullets.
     */
    public void fireEightWay() {
        if (fireCooldown.idle) {
            shotsLeft--;
            Bullet up = new Bullet(typeCode, bulletType, bulletSpeed, 8, bulletDamage);
            up.setPosition(getX(), getY() + hitBox.height / 2);
            up.setVelocity(0, -10);
            Bullet down = new Bullet(typeCode, bulletType, bulletSpeed, 8, bulletDamage);
            down.setPosition(getX(), getY() + hitBox.height / 2);
            down.setVelocity(0, 10);
            Bullet left = new Bullet(typeCode, bulletType, bulletSpeed, 8, bulletDamage);
            left.setPosition(getX(), getY() + hitBox.height / 2);
            left.setVelocity(-10, 0);
            Bullet right = new Bullet(typeCode, bulletType, bulletSpeed, 8, bulletDamage);
            right.setPosition(getX(), getY() + hitBox.height / 2);
            right.setVelocity(10, 0);
            Bullet upLeft = new Bullet(typeCode, bulletType, bulletSpeed, 8, bulletDamage);
            upLeft.setPosition(getX(), getY() + hitBox.height / 2);
            upLeft.setVelocity(-8, -8);
            Bullet upRight = new Bullet(typeCode, bulletType, bulletSpeed, 8, bulletDamage);
            upRight.setPosition(getX(), getY() + hitBox.height / 2);
            upRight.setVelocity(8, -8);
            Bullet downLeft = new Bullet(typeCode, bulletType, bulletSpeed, 8, bulletDamage);
            downLeft.setPosition(getX(), getY() + hitBox.height / 2);
            downLeft.setVelocity(-8, 8);
            Bullet downRight = new Bullet(typeCode, bulletType, bulletSpeed, 8, bulletDamage);
            downRight.setPosition(getX(), getY() + hitBox.height / 2);
            downRight.setVelocity(8, 8);
            PlaneFightView.bulletManager.trailBullets.addElement(up);
            PlaneFightView.bulletManager.trailBullets.addElement(down);
            PlaneFightView.bulletManager.trailBullets.addElement(left);
            PlaneFightView.bulletManager.trailBullets.addElement(right);
            PlaneFightView.bulletManager.trailBullets.addElement(upLeft);
            PlaneFightView.bulletManager.trailBullets.addElement(upRight);
            PlaneFightView.bulletManager.trailBullets.addElement(downLeft);
            PlaneFightView.bulletManager.trailBullets.addElement(downRight);
            fireCooldown.start(0.1f);
        }
        if (shotsLeft <= 0) {
            nextWeapon();
            shotsLeft = 5;
        }
    }

    /**
     * Steps to the next entry in the stage row and wraps to 0 after the last, so a one-entry row
     * stays on entry 0. Restarting fireTimer with fireInterval sets the pause before the next
     * pattern.
     */
    public void nextWeapon() {
        // weaponIds is read at the same index, so its row must be as long as the patterns row. For
        // stage 4 the index alternates 0, 1, 0, switching between pattern 3 with weapon 0 and
        // pattern 4 with weapon 2.
        if (patternIndex < LevelTable.weaponPatterns[stage - 1].length - 1) {
            patternIndex++;
            bulletPattern = LevelTable.weaponPatterns[stage - 1][patternIndex];
            bulletType = LevelTable.weaponIds[stage - 1][patternIndex];
        } else {
            patternIndex = 0;
            bulletPattern = LevelTable.weaponPatterns[stage - 1][patternIndex];
            bulletType = LevelTable.weaponIds[stage - 1][patternIndex];
        }
        // Clearing patternChosen stops update from calling shoot and makes patrol pick a fresh
        // random axis on its next run.
        patternChosen = false;
        fireTimer.start(fireInterval);
    }

    public void moveArcRight() {
        // The two arc paths differ only in the second polarX argument (20 here, 700 in
        // moveArcLeft, symmetric about 360 on a 720 px width) and in the sign of the step passed
        // last.
        sprite.offsetX = CanvasDrawer.polarX(300, 20, 90, sweepStep * 2);
        sprite.offsetY = CanvasDrawer.polarY(300, 640, 90, sweepStep * 2);
        sweepStep++;
        moveTo(sprite.offsetX, sprite.offsetY);
    }

    public void moveArcLeft() {
        // Stepping by -2 instead of 2 runs this arc the opposite way from moveArcRight.
        sprite.offsetX = CanvasDrawer.polarX(300, 700, 90, sweepStep * -2);
        sprite.offsetY = CanvasDrawer.polarY(300, 640, 90, sweepStep * -2);
        sweepStep++;
        moveTo(sprite.offsetX, sprite.offsetY);
    }

    /**
     * The approach runs while approachDistance is at most 250, so it covers 252 px: 36 ticks at
     * speed 7, or 21 at speed 12. The bounce then moves 1 px per tick, either vertically between the
     * top edge and y 400 or horizontally within the 720 px width, keeping the hitbox inside.
     */
    public void patrol() {
        // fly in first, then bounce along a randomly chosen axis
        if (approachDistance <= 250) {
            // The fly-in moves offsetY directly without moveTo, as does the bounce below.
            approachDistance += speedY;
            sprite.offsetY += speedY;
            return;
        }
        if (!patternChosen) {
            patternChosen = true;
            // randomInt(4) picks the first bounce case; each case then flips to its opposite at
            // its edge.
            movePattern = RandomUtils.randomInt(4);
        }
        switch (movePattern) {
            case 0:
                sprite.offsetY--;
                // Turns back once half the hit box reaches the top edge; the downward leg turns
                // back at y 400.
                if (sprite.offsetY <= 0 + (hitBox.height / 2)) {
                    movePattern = 1;
                    return;
                }
                return;
            case 1:
                sprite.offsetY++;
                if (sprite.offsetY >= 400) {
                    movePattern = 0;
                    return;
                }
                return;
            case 2:
                sprite.offsetX--;
                if (sprite.offsetX <= 0 + (hitBox.width / 2)) {
                    movePattern = 3;
                    return;
                }
                return;
            case 3:
                sprite.offsetX++;
                if (sprite.offsetX >= 720 - (hitBox.width / 2)) {
                    movePattern = 2;
                    return;
                }
                return;
            default:
                return;
        }
    }

    public void moveRight() {
        // speedX is 7 for stages 1 to 7 and 12 after, so this moves 7 or 12 px per tick.
        sprite.offsetX += speedX;
        moveTo(sprite.offsetX, sprite.offsetY);
    }

    public void moveDiagonalRight() {
        // Canvas y grows downward, so subtracting speedY moves the plane toward the top of the
        // screen.
        sprite.offsetX += speedX;
        sprite.offsetY -= speedY;
        moveTo(sprite.offsetX, sprite.offsetY);
    }

    public void moveLeft() {
        sprite.offsetX -= speedX;
        moveTo(sprite.offsetX, sprite.offsetY);
    }

    public void moveDiagonalLeft() {
        sprite.offsetX -= speedX;
        sprite.offsetY -= speedY;
        moveTo(sprite.offsetX, sprite.offsetY);
    }

    public String getImageName() {
        // The same name loads the sprite in the constructor and releases it in destroy.
        return LevelTable.spriteNames[stage - 1];
    }

    public int getDropType() {
        return dropType;
    }
}
