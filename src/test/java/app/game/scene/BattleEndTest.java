package app.game.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.game.planefight.MainActivity;
import android.game.planefight.Play;
import android.game.planefight.PlaneFightView;
import android.os.SystemClock;
import android.view.MotionEvent;
import app.achievement.AchievementItem;
import app.achievement.ActivationPanel;
import app.effects.BossEnemy;
import app.effects.ItemConfig;
import app.effects.PlayerPlane;
import app.effects.ShapeTable;
import app.game.state.GameState;
import app.screen.LevelMapScreen;
import app.sprite.SpriteAnimator;
import cn.cmgame.billing.api.GameInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The battle's ends: the boss, the pause menu, death and revive, and the results. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BattleEndTest {

	private static final int MINUTE = 60000;

	@Before
	public void clearStatics() {
		// The tests of this class share one JVM; each starts with what a new process has.
		BossEnemy.state = -1;
		GameInterface.setPaid(false);
		MainActivity.payState = 0;
		ActivationPanel.active = false;
	}

	@After
	public void stop() {
		Play.stop();
	}


	/**
	 * Starts with the tutorial done (first = 1, the starter plane owned and chosen as the tutorial
	 * leaves it) and maxLevel levels open, then goes as the player does through the daily reward,
	 * the main menu, plane select and the level map, whose activation panel is passed by a paid
	 * SMS, and starts the newest level. Returns the battle once it is loaded (state 8, ready).
	 */
	private static GameScreen enterBattle(int maxLevel) {
		Play.prefs().edit().putInt("first", 1).putBoolean("fight-palne-1-have", true)
				.putBoolean("fight-palne-1-user", true).putInt("maxLv", maxLevel).commit();
		Play.start();
		assertTrue(Play.waitForScreen(1, MINUTE));
		assertTrue(Play.payActivationFromReward());
		GameInterface.setPaid(false);
		// The newest node opens its dialogue, and every further tap moves it on to the battle.
		int[][] nodes = { { 596, 1131 }, { 375, 995 } };
		assertTrue(Play.tapUntil(nodes[maxLevel - 1][0], nodes[maxLevel - 1][1], () -> PlaneFightView.currentScreen == 10));
		GameScreen battle = Play.view.gameScreen;
		assertTrue(Play.waitUntil(() -> battle.screenState == 8, MINUTE));
		return battle;
	}

	private static boolean hasEffect(GameScreen battle, String name) {
		for (Object effect : new ArrayList<Object>(battle.effects)) {
			if (name.equals(((SpriteAnimator) effect).name)) {
				return true;
			}
		}
		return false;
	}

	private static int drops(GameScreen battle, int type) {
		int n = 0;
		for (Object item : new ArrayList<Object>(battle.items)) {
			if (((Drop) item).type == type) {
				n++;
			}
		}
		return n;
	}

	/** Kills the plane as a hit that takes its health below 0 does, and waits for the death overlay. */
	private static void kill(GameScreen battle) {
		PlayerPlane plane = battle.player.plane;
		assertTrue(Play.waitUntil(() -> plane.normalMode && !plane.invincible, 30000));
		plane.takeDamage(plane.health + 1);
		plane.setDead(true);
		assertTrue(Play.waitUntil(() -> battle.screenState == 4, 5000));
	}

	private static AchievementItem task(int i) {
		return (AchievementItem) GameState.tasks.elementAt(i);
	}

	@Test
	public void bossComesAfterTheWavesAndItsDeathEndsTheStage() {
		GameScreen battle = enterBattle(2);
		assertEquals(1, LevelMapScreen.selectedLevel);
		// The waves are taken as done.
		battle.waveIndex = ShapeTable.getWaves(1).length;
		assertTrue(Play.waitUntil(() -> battle.screenState == 2, MINUTE));
		assertTrue(Play.waitUntil(() -> hasEffect(battle, "jinggao"), 10000));
		assertTrue(battle.bosses.isEmpty());
		// The boss comes with its music; the gift pack opens as the heal prop is out, and its
		// close goes back to play.
		assertTrue(Play.waitUntil(() -> battle.screenState == 5, 20000));
		assertEquals(1, battle.bosses.size());
		assertEquals(2, PlaneFightView.musicPlayer.getTrack());
		assertTrue(Play.tapUntil(670, 220, () -> battle.screenState == 2));
		BossEnemy boss = (BossEnemy) battle.bosses.get(0);
		assertTrue(Play.waitUntil(() -> boss.getY() > 100, 10000));
		// Emptying the first bar drops a shield and a weapon-up.
		boss.takeDamage(boss.partHealth0);
		assertEquals(1, drops(battle, 1));
		assertEquals(1, drops(battle, 0));
		// A killing shot: explosions, then energy, then the end of the stage.
		boss.takeDamage(boss.health);
		boss.setDead(true);
		assertTrue(Play.waitUntil(() -> hasEffect(battle, "dabaozha"), 10000));
		assertTrue(BossEnemy.gameOver);
		assertFalse(battle.stageEnded);
		assertTrue(Play.waitUntil(() -> battle.stageEnded, 20000));
		assertTrue(battle.bosses.isEmpty());
		assertTrue(drops(battle, 6) > 0);
		assertTrue(Play.waitUntil(() -> battle.screenState == 7, 20000));
	}

	@Test
	public void pauseContinuesVisitsShopAndSettingsAndLeavesForTheMenu() {
		GameScreen battle = enterBattle(1);
		assertTrue(Play.waitUntil(() -> battle.screenState == 2, MINUTE));
		Play.key(4);
		assertEquals(3, battle.screenState);
		// Continue: the 3-2-1 countdown, then play.
		assertTrue(Play.tapUntil(360, 350, () -> battle.screenState == 10));
		assertTrue(Play.waitUntil(() -> battle.screenState == 2, 20000));
		// The menu button opens the same menu; the shop and the settings come back to it.
		assertTrue(Play.tapUntil(650, 90, () -> battle.screenState == 3));
		assertTrue(Play.tapUntil(360, 480, () -> PlaneFightView.currentScreen == 4));
		assertTrue(Play.tapUntil(100, 90, () -> PlaneFightView.currentScreen == 10));
		assertSame(battle, Play.view.gameScreen);
		assertEquals(3, battle.screenState);
		assertTrue(Play.tapUntil(360, 610, () -> PlaneFightView.currentScreen == 6));
		assertTrue(Play.tapUntil(100, 90, () -> PlaneFightView.currentScreen == 10));
		assertSame(battle, Play.view.gameScreen);
		assertEquals(3, battle.screenState);
		// Main menu ends the battle.
		assertTrue(Play.tapUntil(360, 740, () -> PlaneFightView.currentScreen == 2));
		assertNull(Play.view.gameScreen);
	}

	@Test
	public void aBattleLeftDuringTheBossWarningLeavesTheNextOneFiring() {
		GameScreen battle = enterBattle(2);
		battle.waveIndex = ShapeTable.getWaves(1).length;
		assertTrue(Play.waitUntil(() -> battle.screenState == 2, MINUTE));
		assertTrue(Play.waitUntil(() -> BattleScene.bossWarning, 10000));
		Play.key(4);
		assertTrue(Play.tapUntil(360, 740, () -> PlaneFightView.currentScreen == 2));
		// The same level again, from the main menu.
		assertTrue(Play.tapUntil(360, 1050, () -> PlaneFightView.currentScreen == 3));
		assertTrue(Play.tapUntil(360, 1226, () -> PlaneFightView.currentScreen == 9));
		assertTrue(Play.tapUntil(375, 995, () -> PlaneFightView.currentScreen == 10));
		GameScreen next = Play.view.gameScreen;
		assertTrue(Play.waitUntil(() -> next.screenState == 2, MINUTE));
		Set<Object> old = Collections.newSetFromMap(new IdentityHashMap<>());
		old.addAll(new ArrayList<Object>(PlaneFightView.bulletManager.playerBullets));
		assertTrue(Play.waitUntil(() -> !old.containsAll(new ArrayList<Object>(PlaneFightView.bulletManager.playerBullets)), 5000));
	}

	@Test
	public void deathRevivesByPaidSmsThenByTheIconAndTheCountdownLeadsToTheMap() {
		GameScreen battle = enterBattle(1);
		assertTrue(Play.waitUntil(() -> battle.screenState == 2, MINUTE));
		PlayerPlane plane = battle.player.plane;
		// Without revives, the paid SMS 20 gives five and revives at full health.
		kill(battle);
		GameInterface.setPaid(true);
		assertTrue(Play.tapUntil(360, 1020, () -> battle.screenState == 2));
		assertEquals(5, GameState.props[13].count);
		assertEquals(plane.maxHealth, plane.health);
		assertFalse(plane.isDead());
		assertEquals(1, task(6).state);
		// With revives left, a touch on the icon revives at full health and takes one.
		kill(battle);
		Play.tap(360, 500);
		assertEquals(2, battle.screenState);
		assertEquals(4, GameState.props[13].count);
		assertEquals(plane.maxHealth, plane.health);
		assertFalse(plane.isDead());
		// Left alone, the countdown leads to the level map.
		kill(battle);
		assertTrue(Play.waitForScreen(9, 20000));
		assertEquals(4, GameState.props[13].count);
	}

	@Test
	public void withoutRevivesOnlyAPaidSmsRevivesAndTheCloseLeadsToTheMap() {
		GameScreen battle = enterBattle(1);
		assertTrue(Play.waitUntil(() -> battle.screenState == 2, MINUTE));
		kill(battle);
		// A touch on the revive area does nothing with none left.
		Play.tap(360, 500);
		Play.waitMs(500);
		assertEquals(4, battle.screenState);
		assertEquals(0, GameState.props[13].count);
		// An unpaid SMS grants nothing.
		Play.tap(360, 1020);
		Play.waitMs(500);
		assertEquals(4, battle.screenState);
		assertEquals(0, GameState.props[13].count);
		assertEquals(0, MainActivity.payState);
		assertEquals(0, task(6).state);
		assertTrue(Play.tapUntil(665, 240, () -> PlaneFightView.currentScreen == 9));
	}

	@Test
	public void clearingTheNewestLevelShowsItsDialogueVictoryAndResults() {
		GameScreen battle = enterBattle(1);
		assertTrue(Play.waitUntil(() -> battle.screenState == 2, MINUTE));
		// Play until the plane's fire has killed something, then take the waves as done.
		assertTrue(Play.waitUntil(() -> battle.kindA + battle.kindB + battle.kindC + battle.kindD > 0, MINUTE));
		battle.waveIndex = ShapeTable.getWaves(0).length;
		int coins = GameState.props[0].count;
		assertTrue(Play.waitUntil(() -> battle.screenState == 7, MINUTE));
		StageResultScene result = battle.stageResult;
		int medal = StageResultScene.wonMedal;
		assertTrue(medal == ItemConfig.medalTable[0][0] || medal == ItemConfig.medalTable[0][1] || medal == ItemConfig.medalTable[0][2]);
		assertEquals(1, GameState.props[medal].count);
		assertEquals(coins + battle.powerCount * 5, GameState.props[0].count);
		// The newest level's dialogue, then the victory effect, then the panel.
		assertEquals(3, result.state);
		assertTrue(Play.tapUntil(360, 640, () -> result.state == 0));
		assertTrue(Play.waitUntil(() -> result.state == 1 && result.phase == 4, 20000));
		int kills = battle.kindA + battle.kindB + battle.kindC + battle.kindD;
		assertEquals(kills, result.killTotal);
		assertEquals(kills, GameState.killNum);
		int hits = battle.player.plane.hitCount;
		assertEquals(hits <= 1 ? 3 : hits <= 3 ? 2 : 1, GameState.levelStars[0]);
		assertEquals(2, GameState.maxLevel);
		assertEquals(2, Play.prefs().getInt("maxLv", 0));
		assertEquals(GameState.levelStars[0], Play.prefs().getInt("lvStar_0", 0));
		assertEquals(kills, Play.prefs().getInt("killNum", 0));
		assertEquals(1, Play.prefs().getInt("fight-prop-" + medal, 0));
		// Back leads to the level map.
		assertTrue(Play.tapUntil(100, 90, () -> PlaneFightView.currentScreen == 9));
	}

	private static int stars(GameScreen scene, int level, int hits) {
		LevelMapScreen.selectedLevel = level;
		scene.player.plane.hitCount = hits;
		StageResultScene result = new StageResultScene(scene);
		result.settleStage();
		return result.starCount;
	}

	private static void release(StageResultScene result, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x * MainActivity.scaleX, y * MainActivity.scaleY, 0);
		result.onTouch(event);
		event.recycle();
	}

	@Test
	public void bossTouchStarsUnlocksRewardsAndTheSpinFollowTheirRules() {
		Play.prefs().edit().putInt("first", 1).commit();
		Play.start();
		assertTrue(Play.waitForScreen(1, MINUTE));
		// A results scene over a battle of its own, while the game waits on the daily reward.
		GameScreen scene = new GameScreen(Play.view);
		scene.player = new SceneHolder();

		// Touching a boss hurts the plane as an enemy's touch does, here by half its health.
		PlayerPlane plane = scene.player.plane;
		BossEnemy boss = new BossEnemy(0);
		plane.setPosition(boss.getX(), boss.getY());
		boss.draw(new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)), new Paint(), plane);
		assertEquals(plane.maxHealth - plane.maxHealth / 2, plane.health);
		assertEquals(1, plane.hitCount);

		// Stars by hits taken: boss levels (odd index) allow one more hit per star.
		assertEquals(3, stars(scene, 2, 1));
		assertEquals(2, stars(scene, 2, 2));
		assertEquals(2, stars(scene, 2, 3));
		assertEquals(1, stars(scene, 2, 4));
		assertEquals(3, stars(scene, 3, 2));
		assertEquals(2, stars(scene, 3, 3));
		assertEquals(2, stars(scene, 3, 4));
		assertEquals(1, stars(scene, 3, 5));
		// The best is kept and saved.
		assertEquals(3, GameState.levelStars[2]);
		assertEquals(3, Play.prefs().getInt("lvStar_2", 0));
		assertEquals(1, GameState.maxLevel);

		// Clearing the newest level runs its dialogue, raises maxLevel and saves it; the third
		// level open advances task 29. An older level unlocks nothing.
		LevelMapScreen.selectedLevel = 0;
		assertEquals(3, new StageResultScene(scene).state);
		stars(scene, 0, 0);
		assertEquals(2, GameState.maxLevel);
		assertEquals(0, task(29).state);
		stars(scene, 1, 0);
		assertEquals(3, GameState.maxLevel);
		assertEquals(1, task(29).state);
		LevelMapScreen.selectedLevel = 0;
		assertEquals(0, new StageResultScene(scene).state);
		stars(scene, 0, 0);
		assertEquals(3, GameState.maxLevel);
		assertEquals(3, Play.prefs().getInt("maxLv", 0));
		// At the last level the count stays and task 3 advances.
		GameState.maxLevel = 12;
		stars(scene, 11, 0);
		assertEquals(12, GameState.maxLevel);
		assertEquals(1, task(3).state);

		// Kills are added to the saved total.
		int killNum = GameState.killNum;
		scene.kindA = 3;
		scene.kindD = 1;
		stars(scene, 4, 0);
		assertEquals(killNum + 4, GameState.killNum);
		assertEquals(killNum + 4, Play.prefs().getInt("killNum", 0));

		// The reward: one medal prop of the level's three, and the stage's coins, both saved.
		LevelMapScreen.selectedLevel = 5;
		scene.powerCount = 7;
		int coins = GameState.props[0].count;
		BossEnemy.gameOver = true;
		scene.awardStageReward();
		int medal = StageResultScene.wonMedal;
		assertTrue(medal == ItemConfig.medalTable[5][0] || medal == ItemConfig.medalTable[5][1] || medal == ItemConfig.medalTable[5][2]);
		assertEquals(1, Play.prefs().getInt("fight-prop-" + medal, 0));
		assertEquals(coins + 35, Play.prefs().getInt("fight-prop-0", 0));
		assertFalse(BossEnemy.gameOver);

		// The lucky spin takes 1000 coins once, however often it is tapped while it turns.
		GameState.props[0].count = 2500;
		StageResultScene result = new StageResultScene(scene);
		result.setState(1);
		release(result, 360, 1052);
		assertTrue(result.spinning);
		release(result, 360, 1052);
		release(result, 360, 1052);
		assertEquals(1500, GameState.props[0].count);
		for (int i = 0; i < 1000 && result.spinning; i++) {
			result.update();
		}
		assertFalse(result.spinning);
		assertTrue(result.rewardPanel.isVisible());
	}
}
