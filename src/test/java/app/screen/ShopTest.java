/*
 * Opens the shop from the main menu before each test and stops Play after it. The test checks row
 * selection, scrolling, a coin purchase and its saved effects, the out-of-coins dialog, and the
 * way back to screen 2. Row positions are 515 + row * 164 + scrollOffset, so the drag has to
 * happen before row 4's position is computed.
 */
package app.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

/** The shop (4), reached from the main menu with the tutorial done. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopTest {

	@Before
	public void openShop() {
		assertTrue(MenuSteps.startAtMenu());
		Play.tap(360, 540);
		assertTrue(Play.waitUntil(() -> !Play.view.switching && PlaneFightView.currentScreen == 4 && Play.view.shopScreen.active, 30000));
	}

	@After
	public void stop() {
		Play.stop();
	}

	@Test
	public void rowsScrollAndSelectCoinActionsSaveAndBackLeadsToTheMenu() {
		UpgradeScreen screen = Play.view.shopScreen;
		Play.tap(360, 843);
		assertEquals(2, screen.selectedRow);
		Play.drag(360, 1000, 360, 600);
		assertTrue(screen.scrollOffset < 0);

		// Row 4 (生命蓄力): a level for 3000, then one for 3000.
		int row4 = 515 + 4 * 164 + screen.scrollOffset;
		GameState.props[0].count = 6000;
		Play.tap(565, row4);
		assertEquals(4, screen.selectedRow);
		assertEquals(2, Play.prefs().getInt("fight-prop-order4", 0));
		Play.tap(582, 260);
		assertEquals(1, Play.prefs().getInt("fight-prop-4", 0));
		// A purchase also advances task 13, which is saved under croods-task-total-13 and shows as
		// progress 1 in memory.
		assertEquals(1, Play.prefs().getInt("croods-task-total-13", 0));
		assertEquals(1, ((AchievementItem) GameState.tasks.elementAt(13)).progress);
		assertEquals(0, Play.prefs().getInt("fight-prop-0", -1));

		// Without coins the dialog leads to the coin-pack overlay.
		Play.tap(582, 260);
		assertTrue(screen.dialog.isVisible());
		Play.tap(360, 778);
		assertTrue(GameScreen.restartRequested);
		Play.tap(651, 425);
		assertFalse(GameScreen.restartRequested);
		// Leaving the overlay must not add a prop, so the count stays at 1.
		assertEquals(1, GameState.props[4].count);

		Play.tap(100, 90);
		assertTrue(Play.waitForScreen(2, 30000));
	}

}
