/*
 * Checks how progress is kept in GameState while the game's own thread runs. Task states are read
 * through AchievementItem.getState, where 1 means done. The first test waits with waitUntil after
 * each change, since the states are seen to change only some time after the call. The second test
 * settles stages directly with a StageResultScene over a bare GameScreen and SceneHolder, and
 * reads the level count and saved values.
 */
package android.game.planefight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.achievement.AchievementItem;
import app.game.scene.GameScreen;
import app.game.scene.SceneHolder;
import app.game.scene.StageResultScene;
import app.game.state.GameState;
import app.screen.LevelMapScreen;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgressTest {

	@After
	public void stop() {
		Play.stop();
	}

	private static int task(int i) {
		return ((AchievementItem) GameState.tasks.elementAt(i)).getState();
	}

	@Test
	public void eachTickAdvancesTheTiersAndTask28OnlyWhenEveryUpgradeTaskIsDone() {
		Play.start();
		assertTrue(Play.waitForScreen(11, 30000));
		GameState.advanceTask(22);
		GameState.addKill(600);
		// The kill count is raised by 600 and the coins by 60000. Task 18 follows the kills and
		// task 15 the coins.
		assertTrue(Play.waitUntil(() -> task(18) == 1, 5000));
		GameState.updateProp(0, 60000);
		assertTrue(Play.waitUntil(() -> task(15) == 1, 5000));
		// Task 28 is still open with only task 22 advanced. It completes once tasks 23 to 27 are
		// advanced as well.
		assertEquals(0, task(28));
		for (int i = 23; i <= 27; i++) {
			GameState.advanceTask(i);
		}
		assertTrue(Play.waitUntil(() -> task(28) == 1, 5000));
	}

	@Test
	public void clearingTheNewestLevelUnlocksTheNextAndSavesIt() {
		Play.prefs().edit().putInt("first", 1).putInt("maxLv", 2).commit();
		Play.start();
		assertTrue(Play.waitForScreen(0, 30000));
		GameScreen battle = new GameScreen(Play.view);
		battle.player = new SceneHolder();
		LevelMapScreen.selectedLevel = 0;
		new StageResultScene(battle).settleStage();
		// Level 1 is not the newest of the two open levels, so clearing it leaves maxLevel at 2.
		assertEquals(2, GameState.maxLevel);
		// Level 2 is the newest and a boss level: level 3 opens, with the first boss task.
		LevelMapScreen.selectedLevel = 1;
		new StageResultScene(battle).settleStage();
		assertEquals(3, GameState.maxLevel);
		assertEquals(3, Play.prefs().getInt("maxLv", 0));
		// Level 2 is saved with three stars from a battle whose player is a fresh SceneHolder.
		assertEquals(3, Play.prefs().getInt("lvStar_1", 0));
		assertEquals(1, task(29));
	}

}
