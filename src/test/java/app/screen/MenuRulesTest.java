/*
 * Tests the rules behind the menu jobs on a Robolectric-built MainActivity, without starting a
 * game thread. Setup builds the activity, keeps its view and private preferences, and loads props,
 * planes, workers and tasks into GameState so tests can change and save them. The cases are: the
 * start loading saved state while the overlay is up, a save-and-load round trip of every kept
 * value, the seven-day reward cycle, and the back key in settings returning to a paused battle.
 */
package app.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.game.planefight.MainActivity;
import android.game.planefight.PlaneFightView;
import app.achievement.AchievementItem;
import app.effects.ItemData;
import app.effects.PlayerPlane;
import app.effects.Turret;
import app.game.DateHelper;
import app.game.state.GameState;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The rules under the menu jobs, on the activity's own view with no game thread running. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuRulesTest {

	private PlaneFightView view;
	private SharedPreferences saved;

	@Before
	public void createActivity() {
		// The statics MainActivity.gameView and MainActivity.instance are only read after
		// create(), so this call has to come first.
		Robolectric.buildActivity(MainActivity.class).create();
		view = MainActivity.gameView;
		saved = MainActivity.instance.getPreferences(Activity.MODE_PRIVATE);
		// These loads fill the GameState arrays that the tests index, such as props[5] and
		// planes[2].
		GameState.loadProps();
		GameState.loadPlanes();
		GameState.loadWorkers();
		GameState.loadTasks();
	}

	/** Notes, at each read or write of the saved state, whether the loading overlay is up. */
	public static class WatchedActivity extends MainActivity {
		/**
		 * Holds one entry per getPreferences call, in call order. An empty list would mean the
		 * saved state was never read.
		 */
		final List<Boolean> overlayUp = new ArrayList<>();

		@Override
		public SharedPreferences getPreferences(int mode) {
			overlayUp.add(gameView.loading);
			return super.getPreferences(mode);
		}
	}

	@Test
	public void theStartLoadsTheSavedStateUnderTheLoadingOverlay() {
		WatchedActivity activity = Robolectric.buildActivity(WatchedActivity.class).create().get();
		// Setting screen -3 and then calling updateScreen(20) runs the start load. The test
		// requires at least one preferences read, none of them with the overlay down, and the
		// overlay cleared once loading ends.
		PlaneFightView.currentScreen = -3;
		MainActivity.gameView.updateScreen(20);
		assertFalse(activity.overlayUp.isEmpty());
		assertFalse(activity.overlayUp.contains(false));
		assertFalse(MainActivity.gameView.loading);
		// A fresh install goes on to the story.
		assertEquals(11, MainActivity.gameView.pendingScreen);
	}

	@Test
	public void everySavedValueLoadsBackUnderItsKey() {
		// Each field gets a non-default value, so a load that fell back to its default would fail
		// the matching assert.
		GameState.first = 1;
		GameState.activation = 1;
		GameState.killNum = 42;
		GameState.dayIndex = 3;
		GameState.timeDate = "2024-02-29";
		GameState.gameStarted = true;
		GameState.levelStars[11] = 3;
		GameState.maxLevel = 12;
		GameState.props[5].count = 7;
		GameState.props[5].duration = 4;
		PlayerPlane plane = GameState.planes[2];
		plane.setFrozen(true);
		plane.setShielded(true);
		plane.setGrade(4);
		plane.setBombUses(2);
		plane.setBoostUses(3);
		Turret worker = GameState.workers[0];
		worker.setStopped(true);
		worker.setActive(true);
		worker.setLevel(12);
		GameState.saveFirst();
		GameState.saveActivation();
		GameState.saveKillNum();
		GameState.saveDate();
		GameState.saveLevels();
		GameState.saveProps();
		GameState.savePlanes();
		GameState.saveWorkers();
		// Task 0 is finished and then claimed (state 2), and task 7 is advanced once (progress 1,
		// state still 0), so both task paths get saved.
		GameState.advanceTask(0);
		GameState.completeTask(0);
		GameState.advanceTask(7);

		// The fields are zeroed and the arrays replaced with new arrays of null elements. This way
		// the asserts only pass if each load rebuilds its objects from preferences, not from
		// leftovers.
		GameState.first = GameState.activation = GameState.killNum = GameState.dayIndex = 0;
		GameState.gameStarted = false;
		GameState.levelStars = new int[12];
		GameState.props = new ItemData[14];
		GameState.planes = new PlayerPlane[3];
		GameState.workers = new Turret[1];
		GameState.loadFirst();
		GameState.loadActivation();
		GameState.loadKillNum();
		GameState.loadDate();
		GameState.loadLevels();
		GameState.loadProps();
		GameState.loadPlanes();
		GameState.loadWorkers();
		GameState.loadTasks();

		assertEquals(1, GameState.first);
		assertEquals(1, GameState.activation);
		assertEquals(42, GameState.killNum);
		assertEquals(3, GameState.dayIndex);
		assertEquals("2024-02-29", GameState.timeDate);
		assertTrue(GameState.gameStarted);
		assertEquals(3, GameState.levelStars[11]);
		assertEquals(12, GameState.maxLevel);
		assertEquals(7, GameState.props[5].count);
		assertEquals(4, GameState.props[5].duration);
		plane = GameState.planes[2];
		assertTrue(plane.getFrozen() && plane.getShielded());
		assertEquals(4, plane.getGrade());
		assertEquals(2, plane.getBombUses());
		assertEquals(3, plane.getBoostUses());
		worker = GameState.workers[0];
		assertTrue(worker.isStopped() && worker.isActive());
		assertEquals(12, worker.getLevel());
		AchievementItem claimed = (AchievementItem) GameState.tasks.elementAt(0);
		AchievementItem counting = (AchievementItem) GameState.tasks.elementAt(7);
		assertEquals(2, claimed.state);
		assertEquals(0, counting.state);
		assertEquals(1, counting.progress);
	}

	@Test
	public void eachDayPaysItsRewardOnceAndTheWeekStartsAgain() {
		// ready is set by hand because nothing else readies the screen here. loadDate reads the
		// fresh preferences, so the loop starts on day one.
		StageScreen screen = new StageScreen(view);
		screen.ready = true;
		GameState.loadDate();
		// Prop kind and amount for days 1 to 7, then day 1 of the next week.
		int[][] rewards = { { 0, 500 }, { 0, 1500 }, { 0, 3000 }, { 4, 3 }, { 2, 4 }, { 1, 3 }, { 3, 4 }, { 0, 500 } };
		for (int day = 1; day <= rewards.length; day++) {
			// A first start, and every later day, may claim.
			assertTrue(screen.canClaimToday());
			ItemData prop = GameState.props[rewards[day - 1][0]];
			int before = prop.count;
			screen.claimReward();
			assertEquals(rewards[day - 1][1], prop.count - before);
			assertEquals((day - 1) % 7 + 1, saved.getInt("dayIndex", 0));
			assertEquals(DateHelper.today(), saved.getString("timeDate", null));
			assertTrue(saved.getBoolean("isgame", false));
			// The same day offers nothing more.
			assertFalse(screen.canClaimToday());
			screen.claimReward();
			assertEquals(rewards[day - 1][1], prop.count - before);
			// Switching timeDate to another date makes the next pass count as a later day, so the
			// same claim check runs again.
			GameState.timeDate = "2024-02-29";
		}
	}

	@Test
	public void settingsBackReturnsToTheKeptBattlesPauseMenu() {
		// With previousScreen set to 10 and a fresh GameScreen, key 4 (KEYCODE_BACK) must queue
		// screen 10 and leave the battle in screenState 3.
		PauseMenu settings = new PauseMenu(view);
		settings.loaded = true;
		view.gameScreen = new app.game.scene.GameScreen(view);
		PlaneFightView.previousScreen = 10;
		settings.onKeyDown(4, null);
		assertEquals(10, view.pendingScreen);
		assertEquals(3, view.gameScreen.screenState);
	}

}
