package app.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.game.planefight.MainActivity;
import android.game.planefight.Play;
import android.game.planefight.PlaneFightView;
import app.game.state.GameState;
import cn.cmgame.billing.api.GameInterface;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * SMS purchases on plane select (3) and in the shop (4): unpaid they grant nothing; only when the
 * test makes the billing stand-in answer paid is the pack granted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PurchaseTest {

	private static void openFromMenu(int x, int y, int screen) {
		assertTrue(MenuSteps.atMenu());
		Play.tap(x, y);
		assertTrue(Play.waitUntil(() -> !Play.view.switching && PlaneFightView.currentScreen == screen && (screen == 3
				? Play.view.planeSelectScreen.running : Play.view.shopScreen.active), 30000));
	}

	/** Confirms the open dialog at (360,778) and waits until the answer is taken. */
	private static void confirm() {
		Play.tap(360, 778);
		assertTrue(Play.waitUntil(() -> MainActivity.payState == 0, 10000));
	}

	@Before
	public void openPlaneSelect() {
		assertTrue(MenuSteps.startAtMenu());
		openFromMenu(360, 1050, 3);
	}

	@After
	public void stop() {
		GameInterface.setPaid(false);
		Play.stop();
	}

	@Test
	public void specialOfferGrantsItsPackOnlyWhenPaid() {
		int coins = GameState.props[0].count;
		Play.tap(620, 200);
		Play.tap(360, 1020);
		assertTrue(Play.waitUntil(() -> !UpgradeScreen2.miniGameOpen, 10000));
		assertEquals(coins, GameState.props[0].count);
		assertEquals(0, GameState.props[4].count);

		GameInterface.setPaid(true);
		Play.tap(620, 200);
		Play.tap(360, 1020);
		assertTrue(Play.waitUntil(() -> !UpgradeScreen2.miniGameOpen, 10000));
		assertEquals(coins + 38888, GameState.props[0].count);
		assertEquals(5, GameState.props[4].count);
		assertEquals(5, GameState.props[1].count);
		assertEquals(5, GameState.props[2].count);
	}

	@Test
	public void unpaidGrantsNothingAndForgetsTheChoicePaidGrantsOnce() {
		// Plane 0's max upgrade (product 12).
		Play.tap(545, 1044);
		confirm();
		assertEquals(1, GameState.planes[0].getGrade());
		// The choice is forgotten: a late paid answer grants nothing.
		MainActivity.payState = 2;
		assertTrue(Play.waitUntil(() -> MainActivity.payState == 0, 10000));
		assertEquals(1, GameState.planes[0].getGrade());
		GameInterface.setPaid(true);
		Play.tap(545, 1044);
		confirm();
		assertEquals(4, GameState.planes[0].getGrade());

		// 6000 coins (product 7) in the coin-pack overlay, from a locked plane's "no coins" dialog.
		GameInterface.setPaid(false);
		Play.tap(670, 640);
		GameState.props[0].count = 0;
		Play.tap(360, 1140);
		Play.tap(360, 778);
		Play.tap(360, 778);
		confirm();
		assertEquals(0, GameState.props[0].count);
		GameInterface.setPaid(true);
		Play.tap(360, 778);
		Play.tap(360, 778);
		assertTrue(Play.waitUntil(() -> GameState.props[0].count == 6000, 10000));
		// Credited once: the answer is taken, so the next purchase waits for its own.
		assertEquals(0, MainActivity.payState);
		Play.tap(651, 425);

		// The wingman's max upgrade in the shop (product 11).
		GameInterface.setPaid(false);
		Play.key(4);
		openFromMenu(360, 540, 4);
		Play.tap(570, 1170);
		confirm();
		assertEquals(1, GameState.workers[0].getLevel());
		GameInterface.setPaid(true);
		Play.tap(570, 1170);
		confirm();
		assertEquals(12, GameState.workers[0].getLevel());
	}

}
