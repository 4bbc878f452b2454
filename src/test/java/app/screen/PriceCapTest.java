package app.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.game.planefight.Play;
import android.game.planefight.PlaneFightView;
import app.achievement.AchievementItem;
import app.game.state.GameState;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Coin upgrades take the price shown and stop at their caps, on plane select (3) and in the shop (4). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PriceCapTest {

	@After
	public void stop() {
		Play.stop();
	}

	private static int taskState(int index) {
		return ((AchievementItem) GameState.tasks.elementAt(index)).state;
	}

	private static void openFromMenu(int x, int y, int screen) {
		assertTrue(MenuSteps.atMenu());
		Play.tap(x, y);
		assertTrue(Play.waitUntil(() -> !Play.view.switching && PlaneFightView.currentScreen == screen && (screen == 3
				? Play.view.planeSelectScreen.running : Play.view.shopScreen.active), 30000));
	}

	@Test
	public void upgradesTakeTheShownPriceAndStopAtTheirCaps() {
		assertTrue(MenuSteps.startAtMenu());
		openFromMenu(360, 1050, 3);
		// Plane 0 from grade 3: the shown 6000, grade 4 and task 23 (any plane maxed), then no more.
		GameState.planes[0].setGrade(3);
		GameState.props[0].count = 10000;
		Play.tap(180, 1044);
		assertEquals(4, GameState.planes[0].getGrade());
		assertEquals(4000, GameState.props[0].count);
		assertEquals(1, taskState(23));
		assertEquals(0, taskState(22));
		GameState.props[0].count = 20000;
		Play.tap(180, 1044);
		assertEquals(4, GameState.planes[0].getGrade());
		assertEquals(20000, GameState.props[0].count);

		Play.key(4);
		openFromMenu(360, 540, 4);
		// Wingman from level 11: 11000, level 12 and task 22, then no more.
		GameState.workers[0].setLevel(11);
		GameState.props[0].count = 23000;
		Play.tap(565, 515);
		assertEquals(12, GameState.workers[0].getLevel());
		assertEquals(12000, GameState.props[0].count);
		assertEquals(1, taskState(22));
		Play.tap(565, 515);
		assertEquals(12, GameState.workers[0].getLevel());
		// Plane 0 is at grade 4 already.
		Play.tap(565, 679);
		assertEquals(4, GameState.planes[0].getGrade());
		assertEquals(12000, GameState.props[0].count);
		// Prop 4 from level 4: 9000, level 5 and task 26, then no more.
		UpgradeScreen shop = Play.view.shopScreen;
		Play.drag(360, 1000, 360, 600);
		GameState.props[4].duration = 4;
		GameState.props[0].count = 9000;
		Play.tap(565, 515 + 4 * 164 + shop.scrollOffset);
		assertEquals(5, GameState.props[4].duration);
		assertEquals(0, GameState.props[0].count);
		assertEquals(1, taskState(26));
		GameState.props[0].count = 20000;
		Play.tap(565, 515 + 4 * 164 + shop.scrollOffset);
		assertEquals(5, GameState.props[4].duration);
		assertEquals(20000, GameState.props[0].count);
	}

}
