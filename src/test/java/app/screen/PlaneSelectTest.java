/*
 * Opens plane select from the main menu before each test and stops Play after it. The test drives
 * the screen with taps. The arrow selects slot 1 and saves which plane is in use. A short purchase
 * leads through the dialog to the coin-pack overlay. Then come a paid purchase, an upgrade, the
 * special-offer overlay and the button to screen 9. Saved values are checked under keys built by
 * planeKey.
 */
package app.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.game.planefight.Play;
import android.game.planefight.PlaneFightView;
import app.game.state.GameState;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Plane select (3), reached from the main menu with the tutorial done. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlaneSelectTest {

	/**
	 * Keys follow the weapon type, not the slot: "fight-palne-", then getWeaponType(), then a
	 * suffix such as -user, -have or -grade.
	 */
	private static String planeKey(int slot, String field) {
		return "fight-palne-" + GameState.planes[slot].getWeaponType() + field;
	}

	@Before
	public void openPlaneSelect() {
		assertTrue(MenuSteps.startAtMenu());
		Play.tap(360, 1050);
		assertTrue(Play.waitUntil(() -> !Play.view.switching && PlaneFightView.currentScreen == 3 && Play.view.planeSelectScreen.running, 30000));
	}

	@After
	public void stop() {
		Play.stop();
	}

	@Test
	public void arrowsBuyUpgradeOfferAndConfirm() {
		UpgradeScreen2 screen = Play.view.planeSelectScreen;
		// The preview plane and wingman fire.
		assertTrue(Play.waitUntil(() -> PlaneFightView.bulletManager.playerBullets.size() > 0
				&& PlaneFightView.bulletManager.turretBullets.size() > 0, 10000));

		Play.tap(670, 640);
		assertEquals(1, screen.selectedSlot);
		assertTrue(Play.prefs().getBoolean(planeKey(1, "-user"), false));
		assertFalse(Play.prefs().getBoolean(planeKey(0, "-user"), true));

		// Plane 1 costs 50000: without them the dialog leads to the coin-pack overlay.
		GameState.props[0].count = 1000;
		Play.tap(360, 1140);
		assertTrue(screen.dialog.isVisible());
		Play.tap(360, 778);
		assertTrue(GameScreen.restartRequested);
		Play.tap(651, 425);
		assertFalse(GameScreen.restartRequested);
		assertFalse(GameState.planes[1].getFrozen());

		// 70000 - 50000 leaves 20000 after buying. The upgrade then takes 8000, which leaves 12000
		// and grade 2.
		GameState.props[0].count = 70000;
		Play.tap(360, 1140);
		assertTrue(Play.prefs().getBoolean(planeKey(1, "-have"), false));
		assertEquals(20000, GameState.props[0].count);
		// The price shown under the upgrade button for plane 1 at grade 1 is 8000.
		Play.tap(180, 1044);
		assertEquals(2, Play.prefs().getInt(planeKey(1, "-grade"), 0));
		assertEquals(12000, GameState.props[0].count);

		Play.tap(620, 200);
		assertTrue(UpgradeScreen2.miniGameOpen);
		Play.tap(670, 220);
		assertFalse(UpgradeScreen2.miniGameOpen);

		Play.tap(360, 1226);
		assertTrue(Play.waitForScreen(9, 30000));
	}

}
