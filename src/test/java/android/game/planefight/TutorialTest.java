/*
 * Runs the tutorial a fresh install gets, whose overlay leads through the menus in numbered
 * stages. With today's reward taken, the game opens on the main menu. menuPart taps through
 * overlay stages 0 to 5 and into the tutorial battle. useWhenFrozen waits for each teaching pause
 * in that battle and uses the item it points at. The graduation test then checks what the finished
 * tutorial saves and what it gives back.
 */
package android.game.planefight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.achievement.AchievementItem;
import app.game.DateHelper;
import app.game.scene.GameScreen;
import app.game.state.GameState;
import app.screen.LevelMapScreen;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TutorialTest {

	@After
	public void stop() {
		Play.stop();
	}

	/** A fresh install whose daily reward is already taken today. */
	private static void start() {
		Play.prefs().edit().putBoolean("isgame", true).putString("timeDate", DateHelper.today()).commit();
		Play.start();
		assertTrue(Steps.ready(2));
	}

	/** A tap off the target shows the hand, whose top left is on the target. */
	private static boolean pointsAt(int x, int y, long ms) {
		// The shou picture's pixel (40, 15), found at (x + 40, y + 15), places the picture's top
		// left at (x, y).
		return Steps.shows("shou", 40, 15, x + 40, y + 15, ms);
	}

	/** Main menu, shop buy, any tap, back, start, plane select confirm. */
	private static void menuPart(boolean check) {
		if (check) {
			assertEquals(0, Play.view.overlay.getStage());
			// Before any tap misses the target, no hand is drawn.
			assertFalse(pointsAt(360, 540, 1000));
		}
		// A tap away from the shop button makes the hand appear over the button at (360, 540).
		Play.tap(360, 900);
		assertTrue(!check || pointsAt(360, 540, 5000));
		Play.tap(360, 540);
		assertTrue(Steps.ready(4));
		assertEquals(1, Play.view.overlay.getStage());
		Play.tap(582, 260);
		assertTrue(Play.waitUntil(() -> Play.view.overlay.getStage() == 2, 5000));
		if (check) {
			// The shop step grants one each of props 1 to 3 and saves the count of prop 3.
			assertEquals(1, GameState.props[1].count);
			assertEquals(1, GameState.props[2].count);
			assertEquals(1, GameState.props[3].count);
			assertEquals(1, Play.prefs().getInt("fight-prop-3", 0));
		}
		Play.tap(360, 700);
		assertTrue(Play.waitUntil(() -> Play.view.overlay.getStage() == 3, 5000));
		Play.tap(100, 90);
		assertTrue(Steps.ready(2));
		assertEquals(4, Play.view.overlay.getStage());
		Play.tap(360, 1050);
		assertTrue(Steps.ready(3));
		assertEquals(5, Play.view.overlay.getStage());
		Play.tap(360, 900);
		assertTrue(!check || pointsAt(360, 1225, 5000));
		Play.tap(360, 1226);
		assertTrue(Steps.ready(10));
	}

	@Test
	public void menuTutorialLeadsIntoTheTutorialBattle() {
		start();
		menuPart(true);
		// The tutorial battle runs as level index 12, and first stays 0 until the battle is
		// finished.
		assertEquals(12, LevelMapScreen.selectedLevel);
		assertEquals(0, GameState.first);
	}

	/** Waits for play to freeze after the wave with the overlay at stage, then taps its button. */
	private static void useWhenFrozen(int wave, int stage, int x, int y, int prop) {
		GameScreen battle = Play.view.gameScreen;
		// The waves play in real time, so reaching a pause can take minutes.
		assertTrue(Play.waitUntil(() -> battle.screenState == 9, 300000));
		assertEquals(wave, battle.waveIndex);
		assertEquals(stage, Play.view.overlay.getStage());
		// Full health shows the plane took no damage before the pause.
		assertEquals(battle.player.plane.maxHealth, battle.player.plane.health);
		int count = GameState.props[prop].count;
		Play.tap(x, y);
		assertTrue(Play.waitUntil(() -> battle.screenState == 2, 5000));
		assertEquals(count - 1, GameState.props[prop].count);
	}

	@Test
	public void tutorialBattleTeachesEachItemAndGraduates() {
		start();
		menuPart(false);
		GameScreen battle = Play.view.gameScreen;
		// Each call gives the wave, the overlay stage, the button to tap and the prop it uses:
		// prop 3 at wave 0, prop 2 at wave 7 and prop 1 at wave 14.
		useWhenFrozen(0, 6, 360, 500, 3);
		useWhenFrozen(7, 7, 660, 1200, 2);
		useWhenFrozen(14, 8, 80, 1200, 1);
		assertTrue(Play.waitUntil(() -> Play.view.overlay.getStage() == 9, 300000));
		assertEquals(battle.player.plane.maxHealth, battle.player.plane.health);
		Play.tap(360, 640);
		assertTrue(Steps.ready(9));
		assertEquals(1, GameState.first);
		assertEquals(1, Play.prefs().getInt("first", 0));
		assertEquals(1, ((AchievementItem) GameState.tasks.elementAt(0)).getState());
		// The lent plane and wingman are given back.
		assertTrue(GameState.planes[0].getShielded() && GameState.planes[0].getFrozen());
		assertFalse(GameState.planes[2].getShielded() || GameState.planes[2].getFrozen());
		// The default is true, so this passes only when the key is saved as false.
		assertFalse(Play.prefs().getBoolean("fight-palne-" + GameState.planes[2].getWeaponType() + "-have", true));
		assertEquals(1, GameState.workers[0].getLevel());
	}

}
