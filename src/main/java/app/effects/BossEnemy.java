/*
 * Drives one boss from the BossConfig rows indexed by its stage: it slides in from above, plays an
 * intro animation, then roams a box and cycles through attack phases. update runs each frame:
 * updateMovement moves it only while attacking is false, and updateAttack, whenever attackTimer is
 * idle, calls the stage's attackPattern method, which picks a fire method by shotPattern. Burst
 * methods are re-entered on every update, space their volleys with volleyTimer and count them in
 * burstLeft, spiralStep or spreadCounter; each finished attack raises attackCount and restarts
 * attackTimer with cooldown. After maxAttacks attacks, a rest of 101 updates advances phaseIndex
 * and reloads the phase settings. Health is split across two bars that takeDamage drains in turn,
 * and draw shows them and applies body contact with the player.
 */
package app.effects;

import android.game.planefight.MainActivity;
import android.game.planefight.PlaneFightView;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import app.game.CanvasDrawer;
import app.game.RandomUtils;
import app.game.ResourceCache;
import app.game.scene.Drop;
import app.powerup.Buff;
import app.powerup.BuffManager;
import app.sprite.SpriteAnimator;

/**
 * Uses GameObject's stage, health, hitBox, sprite and bullet fields; typeCode 3 is passed on to
 * every Bullet it creates.
 */
public class BossEnemy extends GameObject {

	/**
	 * Attacks finished in the current phase. updateAttack compares it with maxAttacks, the
	 * single-call fire methods use it as the index into BossConfig.bossBulletSpeeds, and it is
	 * reset to 0 when a phase ends.
	 */
	int attackCount;

	int counter;

	float size;

	int level;

	/**
	 * True from the update that starts an attack until a burst finishes or the rest phase begins;
	 * while it is true, update skips updateMovement, so the boss holds still.
	 */
	public boolean attacking;

	/**
	 * Counts update calls spent resting after maxAttacks is reached; the phase advances on the
	 * call that takes it past 100.
	 */
	int restTimer;

	/**
	 * Full size of each bar, used as the divisor when draw crops the bar images.
	 */
	public int partMaxHealth;

	public int partHealth0;

	public int partHealth1;

	/**
	 * Movement state, static so it is shared by every BossEnemy. 0 slides in, 4 waits for the
	 * intro animation, 1 roams and fires, and 3 is set once the boss is dead or released. The
	 * constructor sets it to 0.
	 */
	public static int state = -1;

	/**
	 * Column read from the stage's BossConfig phase rows; it starts at 0, which matches the column
	 * the constructor loads.
	 */
	private int phaseIndex;

	/**
	 * Which bar takeDamage drains: 0 for partHealth0, then 1 for partHealth1 once the first bar is
	 * empty. Nothing sets it back to 0.
	 */
	private int partIndex;

	/**
	 * Static flag set by update once the boss is dead; nothing in this class clears it.
	 */
	public static boolean gameOver;

	private int shakeY;

	private int shakeX;

	/**
	 * bulletType, cooldown and maxAttacks hold the current phase's settings, loaded from column 0
	 * in the constructor and from column phaseIndex when a rest ends.
	 */
	int bulletType;

	float cooldown;

	int maxAttacks;

	/**
	 * Sets the gap between attacks. updateAttack starts or continues an attack only while it is
	 * idle, and every finished attack restarts it with cooldown.
	 */
	Buff attackTimer;

	Buff secondaryTimer;

	/**
	 * Roaming step per updateMovement call. dirX starts at 3, but each wall bounce sets it to 1 or
	 * -1, so the first sweep is faster than the later ones.
	 */
	int dirX = 3;

	int dirY = 2;

	int barImageCount = 4;

	/**
	 * barImages[0] is drawn behind the stage title, [1] is drawn uncropped under the bars, [2] is
	 * cropped by partHealth1 and [3] by partHealth0.
	 */
	Bitmap[] barImages;

	/**
	 * Spacing between volleys inside one attack, shared by every burst and spiral method; each
	 * fires only while it is idle and then restarts it with 0.1 or 0.2.
	 */
	Buff volleyTimer = BuffManager.create();

	/**
	 * Volleys left in the current burst. It counts down from 5 and is reset to 5 by the call that
	 * fires the last one.
	 */
	int burstLeft = 5;

	/**
	 * Shots fired in the current spiral, from 1 to 9. The spiral methods derive each angle from it
	 * and reset it to 0 after the ninth shot.
	 */
	int spiralStep = 0;

	/**
	 * Volleys left for fireWideShot, which runs 18 volleys of two bullets, 36 bullets in all,
	 * before it counts one attack.
	 */
	int spreadCounter = 18;

	/**
	 * Loads every per-stage setting from the BossConfig row at index, taking the phase-dependent
	 * values from column 0; index must be a valid row in each of those tables.
	 */
	public BossEnemy(int index) {
		typeCode = 3;
		stage = index;
		maxHealth = BossConfig.bossHealth[stage];
		health = maxHealth;
		// two health bars, each holding half of the total
		partHealth0 = maxHealth / 2;
		// An odd total loses one point in the split. maxHealth 101 gives two bars of 50, so both
		// bars can be empty while health is still 1.
		partHealth1 = maxHealth / 2;
		partMaxHealth = maxHealth / 2;
		counter = 0;
		size = BossConfig.bossSizes[stage][0];
		bulletDamage = BossConfig.bossDamages[stage];
		level = BossConfig.bossSpawnLimits[stage];
		spawnDelay = BossConfig.bossCooldowns[stage];
		recoil = BossConfig.bossMoveSpeeds[stage];
		bulletSpeed = BossConfig.bossBulletSpeeds[stage];
		bulletType = BossConfig.bossBulletTypes[stage][0];
		shotPattern = BossConfig.bossShotPatterns[stage][0];
		cooldown = BossConfig.bossAttackCooldowns[stage][0];
		maxAttacks = BossConfig.bossAttackTable[stage][0];
		attackTimer = BuffManager.create();
		secondaryTimer = BuffManager.create();
		setDead(false);
		levelIndex = BossConfig.bossLevels[stage];
		// The sprite is loaded under BossConfig.bossKeys[stage], and release frees it under the
		// same key.
		sprite = new SpriteAnimator(ResourceCache.loadSprite(
				BossConfig.bossKeys[stage], (byte) 1));
		barImages = new Bitmap[barImageCount];
		barImages[0] = ResourceCache.loadBitmap("bossxue_1");
		barImages[1] = ResourceCache.loadBitmap("bossxue_2");
		barImages[2] = ResourceCache.loadBitmap("bossxue_4");
		barImages[3] = ResourceCache.loadBitmap("bossxue_3");
		// Bounds are read while action 2, the action used for roaming, is selected. The sprite is
		// then centred at x 360 with y set to minus its own height, so it starts above the top,
		// and it is switched to action 0 for the slide-in.
		sprite.setAction(2);
		hitBox = sprite.getBounds();
		sprite.setOffset(360, -hitBox.height, 0);
		sprite.setAction(0);
		state = 0;
	}

	/**
	 * Zeroes health, sets state 3, drops the bar bitmaps, releases the sprite both directly and
	 * through ResourceCache, and nulls the sprite and both timers.
	 */
	public void release() {
		health = 0;
		maxHealth = 0;
		state = 3;
		dead = false;
		for (int i = 0; i < barImageCount; i++) {
			barImages[i] = null;
		}
		sprite.release();
		ResourceCache.releaseSprite(BossConfig.bossKeys[stage]);
		sprite = null;
		attackTimer = null;
		secondaryTimer = null;
	}

	/**
	 * Per-frame entry; viewY is passed on as updateAttack's range argument. Attacks are held back
	 * in states 0 and 4, so the boss fires only after it has finished sliding in and playing its
	 * intro.
	 */
	public void update(int viewY) {
		if (dead) {
			state = 3;
			gameOver = true;
		} else {
			if (!attacking)
				updateMovement();
			if (state != 4 && state != 0) {
				updateAttack(viewY, 0, 1280);
			}
		}
	}

	/**
	 * Each call starts or continues an attack, or counts rest. Burst fire methods start no
	 * attackTimer until their last volley, so attackTimer stays idle and the pattern method is
	 * re-entered on every update until the burst completes.
	 */
	public void updateAttack(int range, int left, int right) {
		if (dead)
			return;
		if (attackCount < maxAttacks) {
			if (attackTimer.idle) {
				// Set on every entry, including the calls in the middle of a burst; the burst
				// methods clear it on their final volley.
				attacking = true;
				// Only stages 0 to 5 have a pattern. Within it, shotPattern picks which shot is
				// fired.
				switch (stage) {
				case 0:
					attackPatternA();
					break;
				case 1:
					attackPatternB();
					break;
				case 2:
					attackPatternC();
					break;
				case 3:
					attackPatternD();
					break;
				case 4:
					attackPatternE();
					break;
				case 5:
					attackPatternF();
					break;
				}
			}
		} else {
			// rest, then move on to the next attack phase
			restTimer++;
			// Clearing attacking here lets the boss roam during the rest, including after
			// single-call patterns, which never clear it themselves.
			attacking = false;
			// restTimer reaches 101 on the 101st resting call, and that call advances the phase.
			if (restTimer > 100) {
				restTimer = 0;
				attackCount = 0;
				phaseIndex++;
				// phaseIndex wraps to 0 after the last entry, so phases cycle through
				// bossBulletTypes[stage] without end. The bossShotPatterns, bossAttackTable and
				// bossAttackCooldowns rows for this stage are read at the same index, so each must be
				// at least as long as the bossBulletTypes row.
				if (phaseIndex > BossConfig.bossBulletTypes[stage].length - 1) {
					phaseIndex = 0;
				}
				bulletType = BossConfig.bossBulletTypes[stage][phaseIndex];
				shotPattern = BossConfig.bossShotPatterns[stage][phaseIndex];
				maxAttacks = BossConfig.bossAttackTable[stage][phaseIndex];
				cooldown = BossConfig.bossAttackCooldowns[stage][phaseIndex];
			}
		}
	}

	/**
	 * Reduces the total health and the bar chosen by partIndex. Overflow is not carried over: with
	 * partHealth0 at 10, a hit of 25 leaves it at -15 and switches to the second bar, while
	 * partHealth1 stays untouched. This method does not mark the boss dead.
	 */
	public void takeDamage(int damage) {
		health -= damage;
		switch (partIndex) {
		case 0:
			partHealth0 -= damage;
			if (partHealth0 <= 0) {
				// first bar emptied: switch to the second and spawn two drops
				partIndex = 1;
				// Runs only once, because partIndex moves to 1 and case 0 is not entered again. A
				// Drop(1) is placed at the boss and a Drop(0) 20 to the right and 30 up, and both
				// are added to the game screen's items.
				Drop shieldDrop = new Drop(1);
				shieldDrop.setPosition(getX(), getY());
				Drop powerDrop = new Drop(0);
				powerDrop.setPosition(getX() + 20, getY() - 30);
				MainActivity.gameView.gameScreen.items.addElement(shieldDrop);
				MainActivity.gameView.gameScreen.items.addElement(powerDrop);
			}
			break;
		case 1:
			partHealth1 -= damage;
			break;
		}
	}

	/**
	 * Moves the sprite according to state; state 3 and any other value leave it where it is.
	 */
	public void updateMovement() {
		switch (state) {
		case 0:
			// slide in from the top
			if (sprite.offsetY <= 256) {
				sprite.offsetY += 10;
			} else {
				state = 4;
				sprite.setAction(1);
			}
			break;
		case 1:
			sprite.offsetX += dirX;
			sprite.offsetY += dirY;
			if (sprite.offsetX + hitBox.width / 2 >= 720) {
				dirX = -1;
			} else if (sprite.offsetX - hitBox.width / 2 <= 0) {
				dirX = 1;
			} else if (sprite.offsetY - hitBox.height / 2 - 100 <= 0) {
				dirY = 2;
			}
			// The bottom check stands alone, so it applies on every update. With a 200-high box,
			// the centre turns back once it reaches 326, and the top check turns it at 200.
			if (sprite.offsetY + hitBox.height / 2 >= 426) {
				dirY = -2;
			}

			break;
		case 4:
			// Waits for the intro animation to reach its last frame before switching to roaming
			// with action 2, which also lets update start attacks.
			if (sprite.isLastFrame()) {
				state = 1;
				sprite.setAction(2);
			}
			break;
		}
	}

	/**
	 * Draws the sprite and then, only while the boss is alive, the bar frame, the stage title from
	 * BossConfig.bossTitles and both health bars, and tests contact with the player.
	 */
	public void draw(Canvas canvas, Paint paint, PlayerPlane player) {

		// shake the sprite while dying
		if (dead) {
			// The offsets are re-rolled on every draw call, and the branch is picked at random
			// each time, so the sprite jitters.
			if (RandomUtils.randomInt(2) == 0) {
				shakeX = RandomUtils.randomInt(15) + 5;
				shakeY = RandomUtils.randomInt(15) + 5;
			} else {
				shakeX = -RandomUtils.randomInt(15) + 5;
				shakeY = -RandomUtils.randomInt(10) + 5;
			}
		} else {
			// Once the boss is no longer dead, the offsets are zeroed so the sprite draws at its
			// true position.
			if (shakeY != 0 || shakeX != 0) {
				shakeY = 0;
				shakeX = 0;
			}
		}
		// release sets sprite to null, and this check skips the sprite in that case.
		if (sprite != null) {
			sprite.draw(canvas, paint, shakeX, shakeY);
		}
		if (!dead) {
			CanvasDrawer.drawAlignedBitmap(canvas, paint, barImages[0], 78, 62, 0);
			CanvasDrawer.drawAnchoredText(canvas, paint, BossConfig.bossTitles[stage],
					30.0F, 78, 62, 16777215, 0);
			CanvasDrawer.drawAlignedBitmap(canvas, paint, barImages[1], 60, 107, 0);
			// Bars are cropped to width * part / partMaxHealth, multiplying first so integer
			// division keeps precision. A 200-wide bar at 25 of 50 draws 100 wide, whereas 25 / 50
			// alone would be 0. The first bar (barImages[3]) is drawn second at the same spot, so it
			// covers the second bar until it shrinks.
			CanvasDrawer.drawOrientedBitmap(canvas, paint, barImages[2], 0, 0,
					barImages[2].getWidth() * partHealth1 / partMaxHealth,
					barImages[3].getHeight(), 0, 60, 107, 0);
			CanvasDrawer.drawOrientedBitmap(canvas, paint, barImages[3], 0, 0,
					barImages[3].getWidth() * partHealth0 / partMaxHealth,
					barImages[3].getHeight(), 0, 60, 107, 0);
			// Contact with the player is only checked here in draw, so it happens only while the
			// boss is alive. player.takeDamage receives half the player's maxHealth. Each side is
			// clamped to 0 and marked dead once its health is below 0.
			if (collidesWith(player)) {
				player.takeDamage(player.maxHealth / 2);
				if (player.health < 0) {
					player.health = 0;
					player.setDead(true);
				}
				// Contact takes no health from the boss; this only catches a total that takeDamage
				// has already pushed below 0.
				if (health < 0) {
					health = 0;
					setDead(true);
				}
			}
		}
	}

	/**
	 * Axis-aligned overlap test on centres: both the x gap and the y gap must be strictly below
	 * the sum of the half-sizes. Each half-size is integer-divided on its own, so widths 101 and
	 * 61 give a limit of 50 + 30 = 80, and a gap of exactly 80 does not collide.
	 */
	public boolean collidesWith(GameObject other) {
		if (Math.abs(other.getX() - getX()) < other.hitBox.width / 2 + hitBox.width / 2) {
			if (Math.abs(other.getY() - getY()) < other.hitBox.height / 2
					+ hitBox.height / 2) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Fires one shot per idle volleyTimer, stepping the angle by 10 degrees: spiralStep 1 gives 40
	 * degrees and 9 gives 120. The ninth shot ends the attack in the same call and resets
	 * spiralStep for the next spiral.
	 */
	public void fireSpiral(int x, int y) {
		if (volleyTimer.idle) {
			spiralStep++;
			final int speed = 20;
			Bullet b = new Bullet(typeCode, bulletType, speed, 2, bulletDamage);
			b.setPosition(x, y);
			// setAngledVelocity takes radians, so the degree value is converted here.
			PlaneFightView.bulletManager.setAngledVelocity(b, speed,
					(spiralStep * 10 + 30) * Math.PI / 180.0);
			PlaneFightView.bulletManager.trailBullets.addElement(b);
			volleyTimer.start(0.2f);
		}
		if (spiralStep >= 9) {
			spiralStep = 0;
			attackCount++;
			attackTimer.start(cooldown);
			attacking = false;
		}
	}

	/**
	 * Mirror of fireSpiral. The angle 150 - spiralStep * 10 runs from 140 degrees at step 1 down
	 * to 60 at step 9, with volleys twice as close, 0.1 instead of 0.2. Nine shots make one
	 * attack.
	 */
	public void fireReverseSpiral(int x, int y) {
		if (volleyTimer.idle) {
			spiralStep++;
			final int speed = 20;
			Bullet b = new Bullet(typeCode, bulletType, speed, 2, bulletDamage);
			b.setPosition(x, y);
			PlaneFightView.bulletManager.setAngledVelocity(b, speed,
					(150 - spiralStep * 10) * Math.PI / 180.0);
			PlaneFightView.bulletManager.trailBullets.addElement(b);
			volleyTimer.start(0.1f);
		}
		if (spiralStep >= 9) {
			spiralStep = 0;
			attackCount++;
			attackTimer.start(cooldown);
			attacking = false;
		}
	}

	/**
	 * Two spirals on the shared spiralStep. The bullet at (x2, y2) sweeps 40 to 120 degrees and
	 * the one at (x1, y1) sweeps 140 to 60.
	 */
	public void fireSpiralPair(int x1, int y1, int x2, int y2) {
		if (volleyTimer.idle) {
			spiralStep++;
			final int speed = 20;
			// Callers pass the point right of centre as (x1, y1), so the right-hand bullet sweeps
			// 140 to 60 and the left-hand one 40 to 120.
			Bullet reverseBullet = new Bullet(typeCode, bulletType, speed, 2, bulletDamage);
			reverseBullet.setPosition(x1, y1);

			Bullet forwardBullet = new Bullet(typeCode, bulletType, speed, 2, bulletDamage);
			forwardBullet.setPosition(x2, y2);
			PlaneFightView.bulletManager.setAngledVelocity(forwardBullet, speed,
					(spiralStep * 10 + 30) * Math.PI / 180.0);
			PlaneFightView.bulletManager.trailBullets.addElement(forwardBullet);
			PlaneFightView.bulletManager.setAngledVelocity(reverseBullet, speed,
					(150 - spiralStep * 10) * Math.PI / 180.0);
			PlaneFightView.bulletManager.trailBullets.addElement(reverseBullet);
			volleyTimer.start(0.2f);
		}
		if (spiralStep >= 9) {
			spiralStep = 0;
			attackCount++;
			attackTimer.start(cooldown);
			attacking = false;
		}
	}

	/**
	 * Burst form used by most fire methods below. Each idle volleyTimer fires one volley and uses
	 * one of burstLeft's 5. The call that fires the fifth volley also resets burstLeft, counts one
	 * attack, starts the cooldown and clears attacking. burstLeft is shared by all burst patterns,
	 * so only one may run at a time; shotPattern changes only after a phase's attacks have all
	 * finished.
	 */
	public void fireFan() {
		if (volleyTimer.idle) {
			burstLeft--;
			// Four bullets leave the bottom centre of the hitBox with velocities (-4, 10), (4,
			// 10), (-1, 10) and (1, 10), making a narrow fan; five volleys give 20 bullets per
			// attack.
			Bullet[] fan = new Bullet[4];
			fan[0] = new Bullet(typeCode, bulletType, bulletSpeed, 8,
					bulletDamage);
			fan[0].setPosition(getX(), getY() + hitBox.height / 2);
			fan[0].setVelocity(-4, 10);
			fan[1] = new Bullet(typeCode, bulletType, bulletSpeed, 8,
					bulletDamage);
			fan[1].setPosition(getX(), getY() + hitBox.height / 2);
			fan[1].setVelocity(4, 10);
			fan[2] = new Bullet(typeCode, bulletType, bulletSpeed, 8,
					bulletDamage);
			fan[2].setPosition(getX(), getY() + hitBox.height / 2);
			fan[2].setVelocity(-1, 10);
			fan[3] = new Bullet(typeCode, bulletType, bulletSpeed, 8,
					bulletDamage);
			fan[3].setPosition(getX(), getY() + hitBox.height / 2);
			fan[3].setVelocity(1, 10);
			for (Bullet b : fan) {
				PlaneFightView.bulletManager.trailBullets.addElement(b);
			}
			volleyTimer.start(0.1f);
		}
		if (burstLeft <= 0) {
			burstLeft = 5;
			attackCount++;
			attackTimer.start(cooldown);
			attacking = false;
		}
	}

	/**
	 * Eight bullets leave the bottom centre: four along the axes at 10 and four on the diagonals
	 * at (±8, ±8). Volleys come every 0.2, and the five-volley burst fires 40 bullets.
	 */
	public void fireRing() {
		if (volleyTimer.idle) {
			burstLeft--;
			Bullet[] ring = new Bullet[8];
			ring[0] = new Bullet(typeCode, bulletType, bulletSpeed, 8,
					bulletDamage);
			ring[0].setPosition(getX(), getY() + hitBox.height / 2);
			ring[0].setVelocity(0, -10);
			ring[1] = new Bullet(typeCode, bulletType, bulletSpeed, 8,
					bulletDamage);
			ring[1].setPosition(getX(), getY() + hitBox.height / 2);
			ring[1].setVelocity(0, 10);
			ring[2] = new Bullet(typeCode, bulletType, bulletSpeed, 8,
					bulletDamage);
			ring[2].setPosition(getX(), getY() + hitBox.height / 2);
			ring[2].setVelocity(-10, 0);
			ring[3] = new Bullet(typeCode, bulletType, bulletSpeed, 8,
					bulletDamage);
			ring[3].setPosition(getX(), getY() + hitBox.height / 2);
			ring[3].setVelocity(10, 0);
			ring[4] = new Bullet(typeCode, bulletType, bulletSpeed, 8,
					bulletDamage);
			ring[4].setPosition(getX(), getY() + hitBox.height / 2);
			ring[4].setVelocity(-8, -8);
			ring[5] = new Bullet(typeCode, bulletType, bulletSpeed, 8,
					bulletDamage);
			ring[5].setPosition(getX(), getY() + hitBox.height / 2);
			ring[5].setVelocity(8, -8);
			ring[6] = new Bullet(typeCode, bulletType, bulletSpeed, 8,
					bulletDamage);
			ring[6].setPosition(getX(), getY() + hitBox.height / 2);
			ring[6].setVelocity(-8, 8);
			ring[7] = new Bullet(typeCode, bulletType, bulletSpeed, 8,
					bulletDamage);
			ring[7].setPosition(getX(), getY() + hitBox.height / 2);
			ring[7].setVelocity(8, 8);
			for (Bullet b : ring) {
				PlaneFightView.bulletManager.trailBullets.addElement(b);
			}
			volleyTimer.start(0.2f);
		}
		if (burstLeft <= 0) {
			burstLeft = 5;
			attackCount++;
			attackTimer.start(cooldown);
			attacking = false;
		}
	}

	/**
	 * Each volley fires two bullets from (x, y) with velocities (-3, 10) and (3, 10); five volleys
	 * make 10 bullets per attack.
	 */
	public void fireTwin(int x, int y) {
		if (volleyTimer.idle) {
			burstLeft--;
			Bullet left, right;
			left = new Bullet(typeCode, bulletType, bulletSpeed, 8, bulletDamage);
			left.setPosition(x, y);
			left.setVelocity(-3, 10);
			right = new Bullet(typeCode, bulletType, bulletSpeed, 8, bulletDamage);
			right.setPosition(x, y);
			right.setVelocity(3, 10);
			PlaneFightView.bulletManager.trailBullets.addElement(left);
			PlaneFightView.bulletManager.trailBullets.addElement(right);
			volleyTimer.start(0.1f);
		}
		if (burstLeft <= 0) {
			burstLeft = 5;
			attackCount++;
			attackTimer.start(cooldown);
			attacking = false;
		}
	}

	/**
	 * Both bullets get the same velocity (3, 12), so they travel side by side 100 apart, starting
	 * 50 either side of x and half a hitBox height below y.
	 */
	public void fireTwinSides(int x, int y) {
		if (volleyTimer.idle) {
			burstLeft--;
			Bullet left, right;
			left = new Bullet(typeCode, bulletType, bulletSpeed, 7, bulletDamage);
			left.setPosition(x - 50, hitBox.height / 2 + y);
			left.setVelocity(3, 12);
			right = new Bullet(typeCode, bulletType, bulletSpeed, 7, bulletDamage);
			right.setPosition(x + 50, hitBox.height / 2 + y);
			right.setVelocity(3, 12);
			PlaneFightView.bulletManager.trailBullets.addElement(left);
			PlaneFightView.bulletManager.trailBullets.addElement(right);
			volleyTimer.start(0.1f);
		}
		if (burstLeft <= 0) {
			burstLeft = 5;
			attackCount++;
			attackTimer.start(cooldown);
			attacking = false;
		}
	}

	/**
	 * Each volley fires one bullet from each of the four points, all with velocity (3, 12), so the
	 * bullets keep the layout of the points; 20 bullets per attack.
	 */
	public void fireFourShot(int x1, int y1, int x2, int y2, int x3, int y3,
			int x4, int y4) {
		if (volleyTimer.idle) {
			burstLeft--;
			Bullet b0 = new Bullet(typeCode, bulletType, bulletSpeed, 7,
					bulletDamage);
			b0.setPosition(x1, y1);
			b0.setVelocity(3, 12);

			Bullet b1 = new Bullet(typeCode, bulletType, bulletSpeed, 7,
					bulletDamage);
			b1.setPosition(x2, y2);
			b1.setVelocity(3, 12);
			Bullet b2 = new Bullet(typeCode, bulletType, bulletSpeed, 7,
					bulletDamage);
			b2.setPosition(x3, y3);
			b2.setVelocity(3, 12);
			Bullet b3 = new Bullet(typeCode, bulletType, bulletSpeed, 7,
					bulletDamage);
			b3.setPosition(x4, y4);
			b3.setVelocity(3, 12);
			PlaneFightView.bulletManager.trailBullets.addElement(b0);
			PlaneFightView.bulletManager.trailBullets.addElement(b1);
			PlaneFightView.bulletManager.trailBullets.addElement(b2);
			PlaneFightView.bulletManager.trailBullets.addElement(b3);
			volleyTimer.start(0.1f);
		}
		if (burstLeft <= 0) {
			burstLeft = 5;
			attackCount++;
			attackTimer.start(cooldown);
			attacking = false;
		}
	}

	/**
	 * Fires all five at once, with no volleyTimer spacing. It leaves attacking set, so the boss
	 * stays still until the rest phase clears it. bossBulletSpeeds is indexed by attackCount here, so
	 * it needs at least maxAttacks entries.
	 */
	public void fireFiveShot(int pattern, int x1, int y1, int x2, int y2, int x3,
			int y3, int x4, int y4, int x5, int y5) {
		PlaneFightView.bulletManager.spawnAltPattern(bulletType, BossConfig
				.bossBulletSpeeds[attackCount], x1, y1, pattern, bulletDamage);
		PlaneFightView.bulletManager.spawnAltPattern(bulletType, BossConfig
				.bossBulletSpeeds[attackCount], x2, y2, pattern, bulletDamage);
		PlaneFightView.bulletManager.spawnAltPattern(bulletType, BossConfig
				.bossBulletSpeeds[attackCount], x3, y3, pattern, bulletDamage);
		PlaneFightView.bulletManager.spawnAltPattern(bulletType, BossConfig
				.bossBulletSpeeds[attackCount], x4, y4, pattern, bulletDamage);
		PlaneFightView.bulletManager.spawnAltPattern(bulletType, BossConfig
				.bossBulletSpeeds[attackCount], x5, y5, pattern, bulletDamage);
		attackCount++;
		attackTimer.start(cooldown);
	}

	/**
	 * Each of the four points fires a pair at (-3, 10) and (3, 10): 8 bullets per volley at 0.2
	 * spacing, 40 per attack.
	 */
	public void fireEightShot(int x1, int y1, int x2, int y2, int x3, int y3,
			int x4, int y4) {
		if (volleyTimer.idle) {
			burstLeft--;
			Bullet b0, b1, b2, b3, b4, b5, b6, b7;
			b0 = new Bullet(typeCode, bulletType, bulletSpeed, 8, bulletDamage);
			b0.setPosition(x1, y1);
			b0.setVelocity(-3, 10);
			b1 = new Bullet(typeCode, bulletType, bulletSpeed, 8, bulletDamage);
			b1.setPosition(x1, y1);
			b1.setVelocity(3, 10);
			b2 = new Bullet(typeCode, bulletType, bulletSpeed, 8, bulletDamage);
			b2.setPosition(x2, y2);
			b2.setVelocity(-3, 10);
			b3 = new Bullet(typeCode, bulletType, bulletSpeed, 8, bulletDamage);
			b3.setPosition(x2, y2);
			b3.setVelocity(3, 10);
			b4 = new Bullet(typeCode, bulletType, bulletSpeed, 8, bulletDamage);
			b4.setPosition(x3, y3);
			b4.setVelocity(-3, 10);
			b5 = new Bullet(typeCode, bulletType, bulletSpeed, 8, bulletDamage);
			b5.setPosition(x3, y3);
			b5.setVelocity(3, 10);
			b6 = new Bullet(typeCode, bulletType, bulletSpeed, 8, bulletDamage);
			b6.setPosition(x4, y4);
			b6.setVelocity(-3, 10);
			b7 = new Bullet(typeCode, bulletType, bulletSpeed, 8, bulletDamage);
			b7.setPosition(x4, y4);
			b7.setVelocity(3, 10);
			PlaneFightView.bulletManager.trailBullets.addElement(b0);
			PlaneFightView.bulletManager.trailBullets.addElement(b1);
			PlaneFightView.bulletManager.trailBullets.addElement(b2);
			PlaneFightView.bulletManager.trailBullets.addElement(b3);
			PlaneFightView.bulletManager.trailBullets.addElement(b4);
			PlaneFightView.bulletManager.trailBullets.addElement(b5);
			PlaneFightView.bulletManager.trailBullets.addElement(b6);
			PlaneFightView.bulletManager.trailBullets.addElement(b7);
			volleyTimer.start(0.2f);
		}
		if (burstLeft <= 0) {
			burstLeft = 5;
			attackCount++;
			attackTimer.start(cooldown);
			attacking = false;
		}
	}

	/**
	 * Each of the two points fires three bullets with x velocity -3, 0 and 3 and y velocity 10; 6
	 * bullets per volley, 30 per attack.
	 */
	public void fireSixShot(int x1, int y1, int x2, int y2) {
		if (volleyTimer.idle) {
			burstLeft--;
			Bullet b0, b1, b2, b3, b4, b5;
			b0 = new Bullet(typeCode, bulletType, bulletSpeed, 8, bulletDamage);
			b0.setPosition(x1, y1);
			b0.setVelocity(-3, 10);
			b1 = new Bullet(typeCode, bulletType, bulletSpeed, 8, bulletDamage);
			b1.setPosition(x1, y1);
			b1.setVelocity(3, 10);
			b2 = new Bullet(typeCode, bulletType, bulletSpeed, 8, bulletDamage);
			b2.setPosition(x1, y1);
			b2.setVelocity(0, 10);
			b3 = new Bullet(typeCode, bulletType, bulletSpeed, 8, bulletDamage);
			b3.setPosition(x2, y2);
			b3.setVelocity(-3, 10);
			b4 = new Bullet(typeCode, bulletType, bulletSpeed, 8, bulletDamage);
			b4.setPosition(x2, y2);
			b4.setVelocity(3, 10);
			b5 = new Bullet(typeCode, bulletType, bulletSpeed, 8, bulletDamage);
			b5.setPosition(x2, y2);
			b5.setVelocity(0, 10);
			PlaneFightView.bulletManager.trailBullets.addElement(b0);
			PlaneFightView.bulletManager.trailBullets.addElement(b1);
			PlaneFightView.bulletManager.trailBullets.addElement(b2);
			PlaneFightView.bulletManager.trailBullets.addElement(b3);
			PlaneFightView.bulletManager.trailBullets.addElement(b4);
			PlaneFightView.bulletManager.trailBullets.addElement(b5);
			volleyTimer.start(0.1f);
		}
		if (burstLeft <= 0) {
			burstLeft = 5;
			attackCount++;
			attackTimer.start(cooldown);
			attacking = false;
		}
	}

	/**
	 * Fires three bullets from each point at once, with speed 10 instead of bulletSpeed. It uses
	 * neither volleyTimer nor a counter and counts no attack itself; attackPatternA and
	 * attackPatternB do the count and start the cooldown after calling it. The first bullet of
	 * each three gets no setVelocity call and keeps what the Bullet constructor gives it, while
	 * the other two get (10, 10).
	 */
	public void fireFanRows(int x1, int y1, int x2, int y2) {
		Bullet b;
		for (int i = 0; i < 3; i++) {
			if (i == 0) {
				b = new Bullet(typeCode, bulletType, 10, 1, bulletDamage);
			} else if (i == 1) {
				b = new Bullet(typeCode, bulletType, 10, 5, bulletDamage);
				b.setVelocity(10, 10);
			} else {
				b = new Bullet(typeCode, bulletType, 10, 6, bulletDamage);
				b.setVelocity(10, 10);
			}
			b.setPosition(x1, y1);
			PlaneFightView.bulletManager.trailBullets.addElement(b);
		}

		for (int i = 0; i < 3; i++) {
			if (i == 0) {
				b = new Bullet(typeCode, bulletType, 10, 1, bulletDamage);
			} else if (i == 1) {
				b = new Bullet(typeCode, bulletType, 10, 5, bulletDamage);
				b.setVelocity(10, 10);
			} else {
				b = new Bullet(typeCode, bulletType, 10, 6, bulletDamage);
				b.setVelocity(10, 10);
			}
			b.setPosition(x2, y2);
			PlaneFightView.bulletManager.trailBullets.addElement(b);
		}
	}

	/**
	 * Each of two points fires a pair at (-3, 10) and (3, 10); 4 bullets per volley at 0.2
	 * spacing, 20 per attack.
	 */
	public void fireQuadSides(int x1, int y1, int x2, int y2) {
		if (volleyTimer.idle) {
			burstLeft--;

			Bullet b0, b1, b2, b3;
			b0 = new Bullet(typeCode, bulletType, bulletSpeed, 8, bulletDamage);
			b0.setPosition(x1, y1);
			b0.setVelocity(-3, 10);
			b1 = new Bullet(typeCode, bulletType, bulletSpeed, 8, bulletDamage);
			b1.setPosition(x1, y1);
			b1.setVelocity(3, 10);
			b2 = new Bullet(typeCode, bulletType, bulletSpeed, 8, bulletDamage);
			b2.setPosition(x2, y2);
			b2.setVelocity(-3, 10);
			b3 = new Bullet(typeCode, bulletType, bulletSpeed, 8, bulletDamage);
			b3.setPosition(x2, y2);
			b3.setVelocity(3, 10);
			PlaneFightView.bulletManager.trailBullets.addElement(b0);
			PlaneFightView.bulletManager.trailBullets.addElement(b1);
			PlaneFightView.bulletManager.trailBullets.addElement(b2);
			PlaneFightView.bulletManager.trailBullets.addElement(b3);
			volleyTimer.start(0.2f);
		}
		if (burstLeft <= 0) {
			burstLeft = 5;
			attackCount++;
			attackTimer.start(cooldown);
			attacking = false;
		}
	}

	/**
	 * Same single-call form as fireFiveShot, with shotPattern passed as the pattern value.
	 */
	public void firePhasePattern(int x, int y) {
		PlaneFightView.bulletManager.spawnAltPattern(bulletType, BossConfig
				.bossBulletSpeeds[attackCount], x, y, shotPattern, bulletDamage);
		attackCount++;
		attackTimer.start(cooldown);
	}

	/**
	 * Fires fireRing's eight directions from two points at once: 16 bullets per volley and 80 over
	 * the five-volley burst.
	 */
	public void fireDoubleRing(int x1, int y1, int x2, int y2) {
		if (volleyTimer.idle) {
			burstLeft--;
			Bullet[] firstRing = new Bullet[8];
			firstRing[0] = new Bullet(typeCode, bulletType, bulletSpeed, 8,
					bulletDamage);
			firstRing[0].setPosition(x1, y1);
			firstRing[0].setVelocity(0, -10);
			firstRing[1] = new Bullet(typeCode, bulletType, bulletSpeed, 8,
					bulletDamage);
			firstRing[1].setPosition(x1, y1);
			firstRing[1].setVelocity(0, 10);
			firstRing[2] = new Bullet(typeCode, bulletType, bulletSpeed, 8,
					bulletDamage);
			firstRing[2].setPosition(x1, y1);
			firstRing[2].setVelocity(-10, 0);
			firstRing[3] = new Bullet(typeCode, bulletType, bulletSpeed, 8,
					bulletDamage);
			firstRing[3].setPosition(x1, y1);
			firstRing[3].setVelocity(10, 0);
			firstRing[4] = new Bullet(typeCode, bulletType, bulletSpeed, 8,
					bulletDamage);
			firstRing[4].setPosition(x1, y1);
			firstRing[4].setVelocity(-8, -8);
			firstRing[5] = new Bullet(typeCode, bulletType, bulletSpeed, 8,
					bulletDamage);
			firstRing[5].setPosition(x1, y1);
			firstRing[5].setVelocity(8, -8);
			firstRing[6] = new Bullet(typeCode, bulletType, bulletSpeed, 8,
					bulletDamage);
			firstRing[6].setPosition(x1, y1);
			firstRing[6].setVelocity(-8, 8);
			firstRing[7] = new Bullet(typeCode, bulletType, bulletSpeed, 8,
					bulletDamage);
			firstRing[7].setPosition(x1, y1);
			firstRing[7].setVelocity(8, 8);

			Bullet[] secondRing = new Bullet[8];
			secondRing[0] = new Bullet(typeCode, bulletType, bulletSpeed, 8,
					bulletDamage);
			secondRing[0].setPosition(x2, y2);
			secondRing[0].setVelocity(0, -10);
			secondRing[1] = new Bullet(typeCode, bulletType, bulletSpeed, 8,
					bulletDamage);
			secondRing[1].setPosition(x2, y2);
			secondRing[1].setVelocity(0, 10);
			secondRing[2] = new Bullet(typeCode, bulletType, bulletSpeed, 8,
					bulletDamage);
			secondRing[2].setPosition(x2, y2);
			secondRing[2].setVelocity(-10, 0);
			secondRing[3] = new Bullet(typeCode, bulletType, bulletSpeed, 8,
					bulletDamage);
			secondRing[3].setPosition(x2, y2);
			secondRing[3].setVelocity(10, 0);
			secondRing[4] = new Bullet(typeCode, bulletType, bulletSpeed, 8,
					bulletDamage);
			secondRing[4].setPosition(x2, y2);
			secondRing[4].setVelocity(-8, -8);
			secondRing[5] = new Bullet(typeCode, bulletType, bulletSpeed, 8,
					bulletDamage);
			secondRing[5].setPosition(x2, y2);
			secondRing[5].setVelocity(8, -8);
			secondRing[6] = new Bullet(typeCode, bulletType, bulletSpeed, 8,
					bulletDamage);
			secondRing[6].setPosition(x2, y2);
			secondRing[6].setVelocity(-8, 8);
			secondRing[7] = new Bullet(typeCode, bulletType, bulletSpeed, 8,
					bulletDamage);
			secondRing[7].setPosition(x2, y2);
			secondRing[7].setVelocity(8, 8);

			for (Bullet b : firstRing) {
				PlaneFightView.bulletManager.trailBullets.addElement(b);
			}
			for (Bullet b : secondRing) {
				PlaneFightView.bulletManager.trailBullets.addElement(b);
			}

			volleyTimer.start(0.2f);
		}
		if (burstLeft <= 0) {
			burstLeft = 5;
			attackCount++;
			attackTimer.start(cooldown);
			attacking = false;
		}
	}

	/**
	 * Counted by spreadCounter instead of burstLeft: 18 volleys at 0.1 spacing. Both bullets share
	 * the position and the velocity (vx, vy) and differ only in the fourth Bullet argument, 9 and
	 * 10.
	 */
	public void fireWideShot(int x, int y, int vx, int vy) {
		if (volleyTimer.idle) {
			spreadCounter--;
			Bullet left, right;
			left = new Bullet(typeCode, bulletType, bulletSpeed, 9, bulletDamage);
			left.setPosition(x, y);
			left.setVelocity(vx, vy);
			right = new Bullet(typeCode, bulletType, bulletSpeed, 10,
					bulletDamage);
			right.setPosition(x, y);
			right.setVelocity(vx, vy);
			PlaneFightView.bulletManager.trailBullets.addElement(left);
			PlaneFightView.bulletManager.trailBullets.addElement(right);
			volleyTimer.start(0.1f);
		}
		if (spreadCounter <= 0) {
			spreadCounter = 18;
			attackCount++;
			attackTimer.start(cooldown);
			attacking = false;
		}
	}

	/**
	 * Fires fireFan's four velocities from two points: 8 bullets per volley, 40 per attack.
	 */
	public void fireOctoPair(int x1, int y1, int x2, int y2) {
		if (volleyTimer.idle) {
			burstLeft--;
			Bullet b0, b1, b2, b3, b4, b5, b6, b7;
			b0 = new Bullet(typeCode, bulletType, bulletSpeed, 8, bulletDamage);
			b0.setPosition(x1, y1);
			b0.setVelocity(-4, 10);
			b1 = new Bullet(typeCode, bulletType, bulletSpeed, 8, bulletDamage);
			b1.setPosition(x1, y1);
			b1.setVelocity(4, 10);
			b2 = new Bullet(typeCode, bulletType, bulletSpeed, 8, bulletDamage);
			b2.setPosition(x1, y1);
			b2.setVelocity(-1, 10);
			b3 = new Bullet(typeCode, bulletType, bulletSpeed, 8, bulletDamage);
			b3.setPosition(x1, y1);
			b3.setVelocity(1, 10);
			b4 = new Bullet(typeCode, bulletType, bulletSpeed, 8, bulletDamage);
			b4.setPosition(x2, y2);
			b4.setVelocity(-4, 10);
			b5 = new Bullet(typeCode, bulletType, bulletSpeed, 8, bulletDamage);
			b5.setPosition(x2, y2);
			b5.setVelocity(4, 10);
			b6 = new Bullet(typeCode, bulletType, bulletSpeed, 8, bulletDamage);
			b6.setPosition(x2, y2);
			b6.setVelocity(-1, 10);
			b7 = new Bullet(typeCode, bulletType, bulletSpeed, 8, bulletDamage);
			b7.setPosition(x2, y2);
			b7.setVelocity(1, 10);
			PlaneFightView.bulletManager.trailBullets.addElement(b0);
			PlaneFightView.bulletManager.trailBullets.addElement(b1);
			PlaneFightView.bulletManager.trailBullets.addElement(b2);
			PlaneFightView.bulletManager.trailBullets.addElement(b3);
			PlaneFightView.bulletManager.trailBullets.addElement(b4);
			PlaneFightView.bulletManager.trailBullets.addElement(b5);
			PlaneFightView.bulletManager.trailBullets.addElement(b6);
			PlaneFightView.bulletManager.trailBullets.addElement(b7);
			volleyTimer.start(0.1f);
		}
		if (burstLeft <= 0) {
			burstLeft = 5;
			attackCount++;
			attackTimer.start(cooldown);
			attacking = false;
		}
	}

	/**
	 * Single-call form: two spawnAltPattern shots with the given pattern, then one attack is
	 * counted and the cooldown started, with attacking left set. Like fireFiveShot, it reads
	 * bossBulletSpeeds at attackCount.
	 */
	public void firePatternPair(int pattern, int x1, int y1, int x2, int y2) {
		PlaneFightView.bulletManager.spawnAltPattern(bulletType, BossConfig
				.bossBulletSpeeds[attackCount], x1, y1, pattern, bulletDamage);
		PlaneFightView.bulletManager.spawnAltPattern(bulletType, BossConfig
				.bossBulletSpeeds[attackCount], x2, y2, pattern, bulletDamage);
		attackCount++;
		attackTimer.start(cooldown);
	}

	/**
	 * Stage 0 dispatch on shotPattern. Points are offsets from the boss centre (getX(), getY()),
	 * and adding hitBox.height / 2 puts them on the bottom edge.
	 */
	public void attackPatternA() {
		switch (shotPattern) {
		// fireFanRows counts nothing itself, so this case counts the attack and starts the
		// cooldown; attacking stays set until the rest phase.
		case 11:
			fireFanRows(getX() + 40, getY() + hitBox.height / 2, getX() - 40, getY()
					+ hitBox.height / 2);
			attackCount++;
			attackTimer.start(cooldown);
			break;
		case 15:
			fireTwin(getX(), getY() + hitBox.height / 2);
			break;
		case 25:
			firePatternPair(4, getX() - 200, getY(), getX() + 200, getY());
			break;
		case 17:
			fireFan();
			break;
		case 24:
			fireQuadSides(getX() - 200, getY(), getX() + 200, getY());
			break;
		case 21:
			fireSpiralPair(getX() + 20, getY() + hitBox.height / 2, getX() - 20,
					getY() + hitBox.height / 2);
			break;
		case 18:
			fireRing();
			break;
		// Cases 23 and 22 fire firePhasePattern 200 to the right or left of centre, passing
		// shotPattern itself, 23 or 22, as the pattern.
		case 23:
			firePhasePattern(getX() + 200, getY());
			break;
		case 22:
			firePhasePattern(getX() - 200, getY());
			break;
		case 19:
			fireSpiral(getX(), getY());
			break;
		case 20:
			fireReverseSpiral(getX(), getY());
			break;
		default:
			// Any other shotPattern value fires one spawnAltPattern shot from the bottom centre,
			// indexing bossBulletSpeeds by attackCount as in fireFiveShot.
			PlaneFightView.bulletManager.spawnAltPattern(bulletType, BossConfig
					.bossBulletSpeeds[attackCount], getX(), getY() + hitBox.height / 2,
					shotPattern, bulletDamage);
			attackCount++;
			attackTimer.start(cooldown);
			break;
		}
	}

	/**
	 * Stage 1 has the same cases as attackPatternA, with narrower pattern pairs at ±100, the
	 * single spirals moved 80 to each side and 40 down, and cases 26 and 27 added for patterns 7
	 * and 10.
	 */
	public void attackPatternB() {
		switch (shotPattern) {

		case 11:{
			fireFanRows(getX() + 40, getY() + hitBox.height / 2, getX() - 40, getY()
					+ hitBox.height / 2);
			attackCount++;
			attackTimer.start(cooldown);
			break;
		}
		case 15:
			fireTwin(getX(), getY() + hitBox.height / 2);
			break;
		case 25:
			firePatternPair(4, getX() - 100, getY(), getX() + 100, getY());
			break;
		case 26:
			firePatternPair(7, getX() - 40, getY() + 90, getX() + 40,
					getY() + 90);
			break;
		case 27:
			firePatternPair(10, getX() - 180, getY() + 180, getX() + 180,
					getY() + 180);
			break;
		case 17:
			fireFan();
			break;
		case 24:
			fireQuadSides(getX() - 200, getY(), getX() + 200, getY());
			break;
		case 18:
			fireRing();
			break;
		case 23:
			firePhasePattern(getX() + 200, getY());
			break;
		case 22:
			firePhasePattern(getX() - 200, getY());
			break;
		case 21:
			fireSpiralPair(getX() + 20, getY() + hitBox.height / 2, getX() - 20,
					getY() + hitBox.height / 2);
			break;
		case 19:
			fireSpiral(getX() - 80, getY() + 40);
			break;
		case 20:
			fireReverseSpiral(getX() + 80, getY() + 40);
			break;
		default:
			PlaneFightView.bulletManager.spawnAltPattern(bulletType, BossConfig
					.bossBulletSpeeds[attackCount], getX(), getY() + hitBox.height / 2,
					shotPattern, bulletDamage);
			attackCount++;
			attackTimer.start(cooldown);
			break;
		}
	}

	/**
	 * Stage 2 has its own set of cases: six-shot, eight-shot, quad and double-ring bursts placed
	 * 70 to 160 either side of centre, and pattern 3 pairs for case 28.
	 */
	public void attackPatternC() {
		switch (shotPattern) {
		case 16:
			fireSixShot(getX() - 70, getY() + 90, getX() + 70, getY() + 90);
			break;
		case 28:
			firePatternPair(3, getX() - 70, getY() + 90, getX() + 70,
					getY() + 90);
			break;
		case 21:
			fireSpiralPair(getX() + 160, getY() + hitBox.height / 2, getX() - 160,
					getY() + hitBox.height / 2);
			break;
		case 22:
			firePhasePattern(getX() - 150, getY() + 50);
			break;
		case 23:
			firePhasePattern(getX() + 150, getY() + 50);
			break;
		case 24:
			fireQuadSides(getX() - 70, getY() + 90, getX() + 70, getY() + 90);
			break;
		// The inner pair sits 70 either side at y + 90 and the outer pair 150 either side, 30
		// lower; each point fires fireEightShot's two-way pair.
		case 29: {
			int x1 = getX() - 70;
			int y1 = getY() + 90;
			int x2 = getX() + 70;
			int y2 = getY() + 90;

			int x3 = getX() - 150;
			int y3 = getY() + 90 + 30;
			int x4 = getX() + 150;
			int y4 = getY() + 90 + 30;
			fireEightShot(x1, y1, x2, y2, x3, y3, x4, y4);
			break;
		}
		case 30:
			fireDoubleRing(getX() + 160, getY() + hitBox.height / 2, getX() - 160,
					getY() + hitBox.height / 2);
			break;
		default:
			PlaneFightView.bulletManager.spawnAltPattern(bulletType, BossConfig
					.bossBulletSpeeds[attackCount], getX(), getY() + hitBox.height / 2,
					shotPattern, bulletDamage);
			attackCount++;
			attackTimer.start(cooldown);
			break;
		}
	}

	/**
	 * Stage 3. Case 32 is the only caller of fireFiveShot, so it alone fires five patterns in one
	 * call.
	 */
	public void attackPatternD() {
		switch (shotPattern) {
		case 16:
			fireSixShot(getX() - 210, getY() + 50, getX() + 210, getY() + 50);
			break;
		case 14:
			fireTwinSides(getX(), getY());
			break;
		case 17:
			fireFan();
			break;
		case 24:
			fireQuadSides(getX() - 70, getY() + hitBox.height / 2, getX() + 70,
					getY() + hitBox.height / 2);
			break;
		case 21:
			fireSpiralPair(getX() + 140, getY() + hitBox.height / 2, getX() - 140,
					getY() + hitBox.height / 2);
			break;
		case 25:
			firePatternPair(4, getX() - 100, getY(), getX() + 100, getY());
			break;
		case 22:
			firePhasePattern(getX(), getY() + hitBox.height / 2);
			break;
		// Five pattern-3 shots in a V: the centre on the bottom edge, then 70 out and 30 up, then
		// 140 out and 60 up.
		case 32: {
			int x1 = getX() - 70;
			int y1 = getY() + hitBox.height / 2 - 30;
			int x2 = getX() + 70;
			int y2 = getY() + hitBox.height / 2 - 30;
			int x3 = getX() - 140;
			int y3 = getY() + hitBox.height / 2 - 60;
			int x4 = getX() + 140;
			int y4 = getY() + hitBox.height / 2 - 60;
			fireFiveShot(3, getX(), getY() + hitBox.height / 2, x1, y1, x2, y2, x3,
					y3, x4, y4);
			break;
		}
		default:
			PlaneFightView.bulletManager.spawnAltPattern(bulletType, BossConfig
					.bossBulletSpeeds[attackCount], getX(), getY() + hitBox.height / 2,
					shotPattern, bulletDamage);
			attackCount++;
			attackTimer.start(cooldown);
			break;
		}
	}

	/**
	 * Stage 4. Cases 22 and 31 pass their own shotPattern value as the firePatternPair pattern,
	 * while 26 maps to pattern 7 and 27 to pattern 10, as in attackPatternB.
	 */
	public void attackPatternE() {
		switch (shotPattern) {
		case 16:
			fireSixShot(getX() + 140, getY() + hitBox.height / 2, getX() - 140,
					getY() + hitBox.height / 2);
			break;
		case 21:
			fireSpiralPair(getX() + 140, getY() + hitBox.height / 2, getX() - 140,
					getY() + hitBox.height / 2);
			break;
		case 30:
			fireDoubleRing(getX() + 140, getY() + 80, getX() - 140, getY() + 80);
			break;
		case 22:
			firePatternPair(22, getX() + 140, getY() + hitBox.height / 2,
					getX() - 140, getY() + hitBox.height / 2);
			break;
		case 26:
			firePatternPair(7, getX() - 60, getY() + hitBox.height / 2,
					getX() + 60, getY() + hitBox.height / 2);
			break;
		case 27:
			firePatternPair(10, getX() - 180, getY() + hitBox.height / 2,
					getX() + 180, getY() + hitBox.height / 2);
			break;
		case 34:
			fireOctoPair(getX() + 80, getY() + 80, getX() - 80, getY() + 80);
			break;
		case 31:
			firePatternPair(31, getX() - 130, getY() + hitBox.height / 2,
					getX() + 130, getY() + hitBox.height / 2);
			break;
		// Four points on the bottom edge, 40 and 140 either side of centre, all firing
		// fireFourShot's shared (3, 12) velocity.
		case 33: {
			int x1 = getX() + 40;
			int y1 = getY() + hitBox.height / 2;
			int x2 = getX() - 40;
			int y2 = getY() + hitBox.height / 2;
			int x3 = getX() + 140;
			int y3 = getY() + hitBox.height / 2;
			int x4 = getX() - 140;
			int y4 = getY() + hitBox.height / 2;
			fireFourShot(x1, y1, x2, y2, x3, y3, x4, y4);
			break;
		}
		default:
			PlaneFightView.bulletManager.spawnAltPattern(bulletType, BossConfig
					.bossBulletSpeeds[attackCount], getX(), getY() + hitBox.height / 2,
					shotPattern, bulletDamage);
			attackCount++;
			attackTimer.start(cooldown);
			break;
		}
	}

	/**
	 * Stage 5 has every case of attackPatternE at the same positions, plus cases 36 and 37, which
	 * run fireWideShot from the centre with (12, 8) and (8, 18).
	 */
	public void attackPatternF() {
		switch (shotPattern) {
		case 37:
			fireWideShot(getX(), getY(), 8, 18);
			break;
		case 36:
			fireWideShot(getX(), getY(), 12, 8);
			break;
		case 16:
			fireSixShot(getX() + 140, getY() + hitBox.height / 2, getX() - 140,
					getY() + hitBox.height / 2);
			break;
		case 21:
			fireSpiralPair(getX() + 140, getY() + hitBox.height / 2, getX() - 140,
					getY() + hitBox.height / 2);
			break;
		case 30:
			fireDoubleRing(getX() + 140, getY() + 80, getX() - 140, getY() + 80);
			break;
		case 22:
			firePatternPair(22, getX() + 140, getY() + hitBox.height / 2,
					getX() - 140, getY() + hitBox.height / 2);
			break;
		case 26:
			firePatternPair(7, getX() - 60, getY() + hitBox.height / 2,
					getX() + 60, getY() + hitBox.height / 2);
			break;
		case 27:
			firePatternPair(10, getX() - 180, getY() + hitBox.height / 2,
					getX() + 180, getY() + hitBox.height / 2);
			break;
		case 34:
			fireOctoPair(getX() + 80, getY() + 80, getX() - 80, getY() + 80);
			break;
		case 31:
			firePatternPair(31, getX() - 130, getY() + hitBox.height / 2,
					getX() + 130, getY() + hitBox.height / 2);
			break;
		case 33: {
			int x1 = getX() + 40;
			int y1 = getY() + hitBox.height / 2;
			int x2 = getX() - 40;
			int y2 = getY() + hitBox.height / 2;
			int x3 = getX() + 140;
			int y3 = getY() + hitBox.height / 2;
			int x4 = getX() - 140;
			int y4 = getY() + hitBox.height / 2;
			fireFourShot(x1, y1, x2, y2, x3, y3, x4, y4);
			break;
		}
		default:
			PlaneFightView.bulletManager.spawnAltPattern(bulletType, BossConfig
					.bossBulletSpeeds[attackCount], getX(), getY() + hitBox.height / 2,
					shotPattern, bulletDamage);
			attackCount++;
			attackTimer.start(cooldown);
			break;
		}
	}
}
