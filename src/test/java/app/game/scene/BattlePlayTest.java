package app.game.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.game.planefight.Play;
import android.game.planefight.PlaneFightView;
import android.graphics.Canvas;
import android.view.MotionEvent;
import app.achievement.AchievementItem;
import app.effects.BossEnemy;
import app.effects.Bullet;
import app.effects.BulletManager;
import app.effects.EnemyPlane;
import app.effects.ItemConfig;
import app.effects.PlaneConfig;
import app.effects.PlayerPlane;
import app.effects.ShapeTable;
import app.effects.Turret;
import app.game.ResourceCache;
import app.game.state.GameState;
import cn.cmgame.billing.api.GameInterface;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The battle's jobs from the start: each test goes through the menus and the paid activation into
 * level 1, then stops the game's own thread and plays frame by frame, as GameThread does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BattlePlayTest {

	private boolean frozen;
	private final Canvas canvas = new Canvas(Play.screen);

	@After
	public void stop() {
		if (!frozen) {
			Play.stop();
		}
	}

	/**
	 * From a fresh start with the tutorial done: the daily reward, the main menu's start, the
	 * plane select's confirm, the level map's activation paid through the billing stand-in, then
	 * level 1's node and its dialogue, whose last tap asks for the battle (screen 10). The game's
	 * own thread is stopped on the level map, so the battle's first frame is the test's to run.
	 */
	private void enterLevel1() {
		Play.prefs().edit().putInt("first", 1).commit();
		Play.start();
		assertTrue(Play.payActivationFromReward());
		Play.stop();
		frozen = true;
		// The newest node opens its dialogue; two lines, and the last tap enters the battle.
		Play.tap(596, 1131);
		Play.tap(360, 640);
		Play.tap(360, 640);
	}

	/** Enters level 1 and waits until its battle has loaded. */
	private GameScreen loadLevel1() {
		enterLevel1();
		step(1);
		GameScreen game = Play.view.gameScreen;
		assertTrue(Play.waitUntil(() -> game.loaded, 60000));
		return game;
	}

	/** Enters level 1 and plays on until play (state 2) starts. */
	private GameScreen playLevel1() {
		GameScreen game = loadLevel1();
		stepUntil(() -> game.screenState == 2, 1000);
		return game;
	}


	/** Runs frames as GameThread does: update, draw, then every timer ticks once. */
	private void step(int frames) {
		for (int i = 0; i < frames; i++) {
			Play.view.updateScreen(20);
			canvas.save();
			Play.view.draw(canvas);
			canvas.restore();
			Play.view.buffManager.tick();
		}
	}

	/** Steps until the condition holds, at most frames; returns the frames it took. */
	private int stepUntil(BooleanSupplier done, int frames) {
		int n = 0;
		while (!done.getAsBoolean()) {
			assertTrue("not reached in " + frames + " frames", n < frames);
			step(1);
			n++;
		}
		return n;
	}

	@Test
	public void loadsOnItsOwnThreadThenReadyThenPlayOverTheLevelsScrollingBackground() {
		enterLevel1();
		// The load's first sprite waits for the cache held here, so its start can be seen.
		synchronized (ResourceCache.spriteCache) {
			step(1);
			assertEquals(10, PlaneFightView.currentScreen);
			assertEquals(1, Play.view.gameScreen.screenState);
			assertTrue(Play.view.loading);
			assertFalse(Play.view.gameScreen.loaded);
		}
		GameScreen game = Play.view.gameScreen;
		// No frame runs while loading: the load finishes on its own thread and lifts the overlay.
		assertTrue(Play.waitUntil(() -> game.loaded, 60000));
		assertFalse(Play.view.loading);
		assertNotNull(game.player.plane);
		step(1);
		assertEquals(8, game.screenState);
		assertEquals("ready", game.readyEffect.sprite.name);
		int readyFrames = stepUntil(() -> game.screenState != 8, 1000);
		assertEquals(2, game.screenState);
		assertTrue(readyFrames > 1);
		assertSame(ResourceCache.loadBitmap("xingkong_1"), game.backdrop.bitmap);
		int y = game.backdrop.scrollY;
		step(5);
		assertEquals(y + 40, game.backdrop.scrollY);
	}

	/** A drop of the type right on the plane, picked up in the next frame. */
	private void pickUp(GameScreen game, int type) {
		Drop drop = new Drop(type);
		drop.setPosition(game.player.plane.getX(), game.player.plane.getY());
		game.items.addElement(drop);
		step(1);
		assertFalse(game.items.contains(drop));
	}

	/** An enemy shot that stays where it is put. */
	private Bullet enemyShot(int x, int y, int damage) {
		Bullet shot = new Bullet(2, 0, 0, 11, damage);
		shot.setPosition(x, y);
		PlaneFightView.bulletManager.enemyBullets.addElement(shot);
		return shot;
	}

	/** An enemy of the stage that stays where it is put, as a wave enemy. */
	private EnemyPlane enemyAt(GameScreen game, int stage, int drop, int x, int y) {
		EnemyPlane enemy = new EnemyPlane(stage, 9, drop);
		enemy.moveTo(x, y);
		game.mainEnemies.addElement(enemy);
		return enemy;
	}

	private static boolean taskDone(int task) {
		return ((AchievementItem) GameState.tasks.elementAt(task)).getState() == 1;
	}

	@Test
	public void wavesComeInOrderOneEnemyEveryFourTenthsOfASecondWithRandomGroupsBetween() {
		GameScreen game = playLevel1();
		int[][][] waves = ShapeTable.getWaves(0);
		Set<Object> seen = Collections.newSetFromMap(new IdentityHashMap<>());
		int frame = 0;
		int lastSpawn = 0;
		int groupMembers = 0;
		for (int w = 0; w < 3; w++) {
			for (int s = 0; s < waves[w].length; s++) {
				EnemyPlane enemy = null;
				while (enemy == null) {
					assertTrue(frame < 3000);
					step(1);
					frame++;
					for (Object member : game.enemyList) {
						if (seen.add(member)) {
							assertEquals(1, ((EnemyPlane) member).stage);
							assertEquals(-1, ((EnemyPlane) member).getDropType());
							groupMembers++;
						}
					}
					for (Object spawned : game.mainEnemies) {
						if (seen.add(spawned)) {
							enemy = (EnemyPlane) spawned;
						}
					}
				}
				int[] row = waves[w][s];
				String at = "wave " + w + " step " + s;
				assertEquals(at, row[0], enemy.stage);
				assertEquals(at, row[1], enemy.movePhase);
				assertEquals(at, row[3], enemy.getDropType());
				assertEquals(at, ShapeTable.layouts[row[2] - 1][s][0], enemy.getX());
				assertEquals(at, ShapeTable.layouts[row[2] - 1][s][1], enemy.getY());
				if (s > 0) {
					assertEquals(at, 20, frame - lastSpawn);
				} else if (w > 0) {
					// A wave comes once the one before has gone.
					assertEquals(at, 1, game.mainEnemies.size());
				}
				lastSpawn = frame;
			}
		}
		// Random groups of three to five came meanwhile, one every three seconds.
		assertTrue(groupMembers >= 3 * (frame / 150));
	}

	@Test
	public void aDragMovesThePlaneWithItsWingmanOnScreenAndBothFireByThemselves() {
		GameScreen game = loadLevel1();
		// A finger put down before play and lifted in play on the shield button uses a shield.
		stepUntil(() -> game.screenState == 8, 1000);
		Play.touch(MotionEvent.ACTION_DOWN, 660, 1200);
		stepUntil(() -> game.screenState == 2, 1000);
		Play.touch(MotionEvent.ACTION_UP, 660, 1200);
		assertEquals(1, GameState.props[2].count);
		PlayerPlane plane = game.player.plane;
		Turret wingman = game.player.wingman;
		int type = plane.getWeaponType() - 1;
		int[] gaps = new int[4];
		for (int p = 0; p < 4; p += 3) {
			while (plane.powerLevel < p) {
				game.applyPowerup(0);
			}
			// Every volley of the plane has its power level's forward and side shots; the wingman
			// fires pairs 90 px to its sides.
			BulletManager bullets = PlaneFightView.bulletManager;
			Set<Object> seen = Collections.newSetFromMap(new IdentityHashMap<>());
			seen.addAll(bullets.playerBullets);
			seen.addAll(bullets.turretBullets);
			List<Integer> volleys = new ArrayList<>();
			int pairs = 0;
			for (int f = 0; f < 60; f++) {
				step(1);
				int shots = 0;
				for (Object shot : bullets.playerBullets) {
					shots += seen.add(shot) ? 1 : 0;
				}
				if (shots > 0) {
					assertEquals(PlaneConfig.shotCountTable[type][p] + PlaneConfig.sideShotCountTable[type][p], shots);
					volleys.add(f);
				}
				List<Integer> sides = new ArrayList<>();
				for (Object shot : bullets.turretBullets) {
					if (seen.add(shot)) {
						sides.add(((Bullet) shot).getX() - wingman.getX());
					}
				}
				if (!sides.isEmpty()) {
					assertEquals(Arrays.asList(-90, 90), sides);
					pairs++;
				}
			}
			assertTrue(volleys.size() > 2);
			assertTrue(pairs > 1);
			gaps[p] = volleys.get(2) - volleys.get(1);
		}
		assertTrue(gaps[3] < gaps[0]);

		Play.drag(300, 900, 200, 800);
		assertEquals(260, plane.getX());
		assertEquals(860, plane.getY());
		assertEquals(260, wingman.getX());
		assertEquals(860, wingman.getY());
		// Dragged far past the bottom-left, then past the top-right, it stays on the screen.
		Play.drag(400, 700, -400, 1600);
		assertTrue(plane.getX() > 0 && plane.getY() < 1280);
		assertEquals(plane.getX(), wingman.getX());
		assertEquals(plane.getY(), wingman.getY());
		Play.drag(300, 1000, 1100, -400);
		assertTrue(plane.getX() < 720 && plane.getY() > 0);
		assertEquals(plane.getX(), wingman.getX());
		assertEquals(plane.getY(), wingman.getY());
	}

	@Test
	public void shotsDamageEnemiesAndBossesAndKillsCountWhileEnemyShotsAndRammingHurtThePlane() {
		GameScreen game = playLevel1();
		PlayerPlane plane = game.player.plane;
		Turret wingman = game.player.wingman;
		// One enemy ahead of the plane's shots, one in the line of the wingman's right-hand shots.
		EnemyPlane ahead = enemyAt(game, 2, -1, 360, 500);
		EnemyPlane aside = enemyAt(game, 3, -1, 450, 500);
		int kindB = game.kindB;
		stepUntil(() -> aside.health < aside.maxHealth, 200);
		assertEquals(aside.maxHealth - wingman.bulletDamage, aside.health);
		stepUntil(ahead::isDead, 200);
		assertEquals(kindB + 1, game.kindB);
		game.mainEnemies.removeElement(aside);
		BossEnemy boss = new BossEnemy(0);
		game.bosses.addElement(boss);
		stepUntil(() -> BossEnemy.state == 1, 1000);
		stepUntil(() -> boss.health < boss.maxHealth, 200);
		game.bosses.removeElement(boss);
		boss.release();

		// An enemy shot costs health and a power level, then 0.5 s pass without harm.
		plane.powerLevel = 1;
		plane.heal(plane.maxHealth);
		enemyShot(plane.getX(), plane.getY(), 30);
		step(1);
		assertEquals(plane.maxHealth - 30, plane.health);
		assertEquals(0, plane.powerLevel);
		enemyShot(plane.getX(), plane.getY(), 30);
		assertEquals(25, stepUntil(() -> !plane.invincible, 100));
		assertEquals(plane.maxHealth - 30, plane.health);
		// Ramming costs 100 and destroys the rammer.
		plane.heal(plane.maxHealth);
		EnemyPlane rammer = enemyAt(game, 1, -1, plane.getX(), plane.getY());
		step(1);
		assertEquals(0, plane.health);
		plane.heal(plane.maxHealth);
		step(1);
		assertFalse(game.mainEnemies.contains(rammer));

		// At the stage's end the kills of every kind are added to killNum.
		game.mainEnemies.removeAllElements();
		game.waveIndex = ShapeTable.getWaves(0).length;
		stepUntil(() -> game.screenState == 7, 200);
		int kills = game.kindA + game.kindB + game.kindC + game.kindD;
		// The level's closing dialogue has two lines.
		Play.tap(360, 640);
		Play.tap(360, 640);
		stepUntil(() -> GameState.killNum > 0, 500);
		assertEquals(kills, GameState.killNum);
	}

	@Test
	public void dropsRaiseThePowerStartTheShieldHealClearTheScreenAndAddEnergy() {
		GameScreen game = playLevel1();
		PlayerPlane plane = game.player.plane;
		pickUp(game, 0);
		assertEquals(1, plane.powerLevel);
		plane.health = 50;
		pickUp(game, 2);
		assertEquals(50 + plane.maxHealth * ItemConfig.healPercents[0] / 100, plane.health);
		pickUp(game, 6);
		assertEquals(1, game.powerCount);

		// The shield keeps hits off for its time.
		pickUp(game, 1);
		assertFalse(plane.normalMode);
		int health = plane.health;
		enemyShot(plane.getX(), plane.getY(), 30);
		step(1);
		assertEquals(health, plane.health);
		assertEquals(ItemConfig.shieldDurations[0] * 50, 1 + stepUntil(() -> plane.normalMode, 500));

		// The bomb comes with the level's third wave's last enemy and kills whatever comes for its
		// time.
		game.waveIndex = 2;
		game.waveStep = 2;
		stepUntil(() -> !game.mainEnemies.isEmpty() && ((EnemyPlane) game.mainEnemies.lastElement()).getDropType() == 3, 100);
		((EnemyPlane) game.mainEnemies.lastElement()).setDead(true);
		step(1);
		Drop bomb = null;
		for (Object item : game.items) {
			bomb = ((Drop) item).type == 3 ? (Drop) item : bomb;
		}
		bomb.setPosition(plane.getX(), plane.getY());
		step(1);
		assertFalse(game.items.contains(bomb));
		assertTrue(game.bombActive);
		EnemyPlane caught = enemyAt(game, 2, -1, 600, 300);
		step(1);
		assertFalse(game.mainEnemies.contains(caught));
		assertEquals(ItemConfig.bombDurations[0] * 50, 1 + stepUntil(() -> !game.bombActive, 500));
		EnemyPlane spared = enemyAt(game, 2, -1, 600, 300);
		step(1);
		assertTrue(game.mainEnemies.contains(spared));
	}

	@Test
	public void itemButtonsUseTheirPropAndAtZeroOpenTheGiftPackThatGrantsOnlyWhenPaid() {
		GameScreen game = playLevel1();
		PlayerPlane plane = game.player.plane;
		assertSame(GameState.planes[0], plane);
		// The activation gave 2 bombs, 2 shields and 2 dashes, and no heal. The plane in use has
		// two bombs and two dashes behind it, the other planes more than three of each.
		for (int i = 0; i < 3; i++) {
			GameState.planes[i].bombUses = i == 0 ? 2 : 4;
			GameState.planes[i].boostUses = i == 0 ? 2 : 4;
		}
		// Dash, while its gauge runs: the plane holds the centre and everything on screen dies.
		Play.tap(360, 500);
		assertTrue(plane.speedBoosted);
		assertEquals(1, GameState.props[3].count);
		assertEquals(3, plane.getBoostUses());
		assertTrue(taskDone(10));
		EnemyPlane caught = enemyAt(game, 2, -1, 600, 300);
		step(1);
		assertEquals(360, plane.getX());
		assertEquals(640, plane.getY());
		assertFalse(game.mainEnemies.contains(caught));
		stepUntil(() -> !plane.speedBoosted, 3000);
		// The drops of the dash's kills are left out: a wave's bomb would lengthen the bomb below.
		game.items.removeAllElements();

		Play.tap(80, 1200);
		assertEquals(1, GameState.props[1].count);
		assertEquals(3, plane.getBombUses());
		assertTrue(taskDone(9));
		stepUntil(() -> game.bombActive, 500);
		stepUntil(() -> !game.bombActive, 500);

		Play.tap(660, 1200);
		assertEquals(1, GameState.props[2].count);
		assertFalse(plane.normalMode);

		// No heal left: the gift pack opens; unpaid it grants nothing, paid it grants two of each.
		GameInterface.setPaid(false);
		Play.tap(640, 780);
		step(1);
		assertEquals(5, game.screenState);
		Play.tap(360, 1020);
		step(1);
		assertEquals(2, game.screenState);
		assertEquals(0, GameState.props[4].count);
		assertEquals(1, GameState.props[1].count);
		GameInterface.setPaid(true);
		Play.tap(640, 780);
		step(1);
		Play.tap(360, 1020);
		step(1);
		assertEquals(2, game.screenState);
		assertEquals(2, GameState.props[4].count);
		assertEquals(3, GameState.props[1].count);
		assertEquals(3, GameState.props[2].count);
		assertEquals(3, GameState.props[3].count);
		// Heal works only below full health.
		plane.heal(plane.maxHealth);
		Play.tap(640, 780);
		assertEquals(2, GameState.props[4].count);
		plane.health = 50;
		Play.tap(640, 780);
		assertEquals(1, GameState.props[4].count);
		assertEquals(50 + plane.maxHealth * ItemConfig.healPercents[0] / 100, plane.health);

		// The uses per plane were saved and load back.
		plane.bombUses = 0;
		plane.boostUses = 0;
		GameState.loadPlanes();
		assertEquals(3, plane.getBombUses());
		assertEquals(3, plane.getBoostUses());
		// A second tap while the bomb still shows takes no second bomb.
		Play.tap(80, 1200);
		Play.tap(80, 1200);
		assertEquals(2, GameState.props[1].count);
	}

	@Test
	public void dropEffectsOfKillsEnergyShieldEndAndRevive() {
		GameScreen game = playLevel1();
		PlayerPlane plane = game.player.plane;
		// A killed wave enemy leaves its own drop and its stage's energy.
		EnemyPlane carrier = enemyAt(game, 2, 1, 600, 200);
		carrier.setDead(true);
		Set<Object> before = Collections.newSetFromMap(new IdentityHashMap<>());
		before.addAll(game.items);
		step(1);
		int[] left = new int[7];
		for (Object item : game.items) {
			if (!before.contains(item)) {
				left[((Drop) item).type]++;
			}
		}
		int[] expected = new int[7];
		expected[1] = 1;
		expected[GameData.bonusDropTypes[1]] += GameData.bonusDropCounts[1];
		assertEquals(Arrays.toString(expected), Arrays.toString(left));

		// Small energy counts a quarter, middle energy a half; the stage's coins are five a unit.
		for (int i = 0; i < 3; i++) {
			pickUp(game, 4);
		}
		pickUp(game, 5);
		assertEquals(0, game.powerCount);
		pickUp(game, 4);
		assertEquals(1, game.powerCount);
		pickUp(game, 5);
		assertEquals(2, game.powerCount);
		int coins = GameState.props[0].count;
		game.awardStageReward();
		assertEquals(coins + 10, GameState.props[0].count);

		// When the shield ends, the enemy shots on screen vanish.
		pickUp(game, 1);
		Bullet far = enemyShot(100, 100, 30);
		stepUntil(() -> plane.normalMode, 500);
		assertFalse(PlaneFightView.bulletManager.enemyBullets.contains(far));
		// The revive starts the shield as well.
		plane.setDead(true);
		step(1);
		assertEquals(4, game.screenState);
		game.reviveMenu.resumeGame();
		assertEquals(2, game.screenState);
		assertFalse(plane.normalMode);
		// The first death finishes task 5, the tenth revive task 7 and the twentieth task 8.
		assertTrue(taskDone(5));
		for (int revives = 1; revives < 20; revives++) {
			assertEquals(revives >= 10, taskDone(7));
			assertFalse(taskDone(8));
			plane.setDead(true);
			step(1);
			game.reviveMenu.resumeGame();
		}
		assertTrue(taskDone(8));
	}

	@Test
	public void powerLevelBoundsAndHealCaps() {
		GameScreen game = playLevel1();
		PlayerPlane plane = game.player.plane;
		for (int i = 0; i < 5; i++) {
			game.applyPowerup(0);
		}
		assertEquals(3, plane.powerLevel);
		for (int i = 0; i < 5; i++) {
			enemyShot(plane.getX(), plane.getY(), 1);
			step(1);
			stepUntil(() -> !plane.invincible, 100);
		}
		assertEquals(0, plane.powerLevel);
		assertEquals(plane.maxHealth - 5, plane.health);

		// Heal gives the heal prop's level's share of full health, and stops at full health.
		for (int level = 1; level <= 5; level++) {
			GameState.props[4].setDuration(level);
			plane.health = 1;
			game.applyPowerup(2);
			assertEquals(1 + plane.maxHealth * ItemConfig.healPercents[level - 1] / 100, plane.health);
			plane.health = plane.maxHealth - 1;
			game.applyPowerup(2);
			assertEquals(plane.maxHealth, plane.health);
		}
	}

}
