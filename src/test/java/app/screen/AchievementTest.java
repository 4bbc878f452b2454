/*
 * Drives the achievement screen (5) from the main menu and checks the task rules in GameState
 * directly. Each test starts at the menu through MenuSteps and stops Play afterwards. Saved
 * results are read back with Play.prefs(). Task states seen here are 0 unfinished, 1 finished and
 * 2 claimed. advanceTask counts toward a threshold, and completeTask only moves a finished task to
 * claimed.
 */
package app.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.game.planefight.Play;
import android.game.planefight.PlaneFightView;
import app.achievement.AchievementItem;
import app.game.state.GameState;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Achievements (5) and the task rules behind them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AchievementTest {

	/**
	 * Returns the task at this index in GameState.tasks, so in-memory state can be checked next to
	 * the saved croods-task keys.
	 */
	private static AchievementItem task(int index) {
		return (AchievementItem) GameState.tasks.elementAt(index);
	}

	@Before
	public void startAtMenu() {
		assertTrue(MenuSteps.startAtMenu());
	}

	@After
	public void stop() {
		Play.stop();
	}

	@Test
	public void medalRowsTradeForCoinsAndFinishedTasksAreClaimedOnce() {
		// Task 0 is finished and props 5 to 7 are set to one each, so the first medal row and the
		// first task both have something to claim.
		GameState.advanceTask(0);
		GameState.updateProp(5, 1);
		GameState.updateProp(6, 1);
		GameState.updateProp(7, 1);
		int coins = GameState.props[0].count;
		Play.tap(360, 740);
		assertTrue(Play.waitUntil(() -> !Play.view.switching && PlaneFightView.currentScreen == 5 && Play.view.achievementScreen.loaded, 30000));

		// Tab 0: the first row's three medals for 2000 coins.
		Play.tap(570, 310);
		assertEquals(coins + 2000, GameState.props[0].count);
		assertEquals(0, Play.prefs().getInt("fight-prop-5", -1));

		// Tab 1: task 0 (2000 coins) is claimed once; task 1 is not finished.
		Play.tap(560, 1175);
		// The first row is tapped twice but pays 2000 only once, which leaves task 0 claimed (2).
		// The tap on the second row changes nothing because task 1 is still 0.
		Play.tap(570, 310);
		Play.tap(570, 310);
		Play.tap(570, 445);
		assertEquals(coins + 4000, Play.prefs().getInt("fight-prop-0", 0));
		assertEquals(2, Play.prefs().getInt("croods-task-state-0", 0));
		assertEquals(0, task(1).state);
	}

	@Test
	public void advanceTaskFinishesAtTheThresholdAndOnlyFinishedTasksAreClaimed() {
		// Threshold 10 (累计 10次购买超级导弹): finished on the tenth call, then it stays.
		for (int i = 0; i < 9; i++) {
			GameState.advanceTask(11);
		}
		assertEquals(0, task(11).state);
		GameState.advanceTask(11);
		GameState.advanceTask(11);
		assertEquals(10, Play.prefs().getInt("croods-task-total-11", 0));
		assertEquals(1, Play.prefs().getInt("croods-task-state-11", 0));
		// No threshold: finished on the first call, the last task too.
		GameState.advanceTask(31);
		assertEquals(1, Play.prefs().getInt("croods-task-state-31", 0));

		// Claiming unfinished task 12 leaves it at 0. Claiming finished task 11 sets it to 2, and
		// a later advance keeps both its claimed state and its progress of 10.
		GameState.completeTask(12);
		assertEquals(0, task(12).state);
		GameState.completeTask(11);
		GameState.advanceTask(11);
		assertEquals(2, Play.prefs().getInt("croods-task-state-11", 0));
		assertEquals(10, task(11).progress);
	}

}
