package android.game.planefight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import app.achievement.AchievementItem;
import app.achievement.ActivationPanel;
import app.achievement.TutorialPage;
import app.game.DateHelper;
import app.game.state.GameState;
import app.screen.LevelMapScreen;
import cn.cmgame.billing.api.GameInterface;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LevelMapTest {

	@After
	public void stop() {
		GameInterface.setPaid(false);
		Play.stop();
	}

	/**
	 * Tutorial done, today's reward taken, levels 1-3 open with 3 and 1 stars; main menu, plane
	 * select, then the level map.
	 */
	private static void toMap() {
		Play.prefs().edit().putInt("first", 1).putBoolean("isgame", true).putString("timeDate", DateHelper.today())
				.putInt("maxLv", 3).putInt("lvStar_0", 3).putInt("lvStar_1", 1).commit();
		Play.start();
		assertTrue(Steps.ready(2));
		Play.tap(360, 1050);
		assertTrue(Steps.ready(3));
		Play.tap(360, 1226);
		assertTrue(Steps.ready(9));
	}

	/** On the activation panel: "activate", then buy in the 6元 pack. */
	private static void buyActivation() {
		Play.tap(360, 1165);
		assertTrue(Play.waitUntil(() -> ActivationPanel.active, 5000));
		Play.tap(360, 1020);
		assertTrue(Play.waitUntil(() -> !ActivationPanel.active, 10000));
	}

	@Test
	public void mapShowsOpenLevelsWithStarsAndStartsThem() {
		toMap();
		GameInterface.setPaid(true);
		buyActivation();
		// Level 1 has all three stars, level 2 one filled and an empty one, locked level 4 none.
		assertTrue(Steps.shows("xuanguan_7", 22, 22, 648, 1223, 5000));
		assertTrue(Steps.shows("xuanguan_7", 22, 22, 327, 1087, 5000));
		assertTrue(Steps.shows("xuanguan_6", 22, 22, 377, 1087, 5000));
		assertFalse(Steps.shows("xuanguan_6", 22, 22, 267, 555, 1000));
		// An older level asks in the popup; its X closes it.
		Play.tap(596, 1131);
		assertTrue(Steps.shows("fuhuo_3", 300, 20, 360, 370, 5000));
		Play.tap(641, 435);
		assertFalse(Steps.shows("fuhuo_3", 300, 20, 360, 370, 1000));
		// The newest level runs its three-line dialogue, then the battle.
		Play.tap(182, 726);
		assertTrue(Steps.shows("jiaoxue_4", 20, 130, 60, 640, 5000));
		Play.tap(360, 640);
		Play.tap(360, 640);
		assertFalse(Play.waitUntil(() -> PlaneFightView.currentScreen != 9, 1000));
		Play.tap(360, 640);
		assertTrue(Steps.ready(10));
		assertEquals(2, LevelMapScreen.selectedLevel);
	}

	@Test
	public void gateTakesEveryTouchUntilTheStandInAnswersPaid() {
		toMap();
		// Level nodes, the popup's confirm and the back key do nothing behind the panel.
		Play.tap(596, 1131);
		Play.tap(360, 778);
		Play.key(4);
		assertFalse(Play.waitUntil(() -> PlaneFightView.currentScreen != 9, 2000));
		// Unpaid: nothing is granted and the gate stays.
		buyActivation();
		assertEquals(0, MainActivity.payState);
		assertEquals(0, GameState.activation);
		assertEquals(0, GameState.props[0].count);
		assertEquals(0, GameState.props[1].count + GameState.props[2].count + GameState.props[3].count);
		assertFalse(Play.prefs().contains("Activation"));
		// The X leads to plane select, and the map comes back behind the gate.
		Play.tap(670, 50);
		assertTrue(Steps.ready(3));
		Play.tap(360, 1226);
		assertTrue(Steps.ready(9));
		assertTrue(Steps.shows("jihuo", 360, 640, 360, 640, 5000));
		// Paid: the pack, the saved activation, its task, and an open map.
		GameInterface.setPaid(true);
		buyActivation();
		assertEquals(1, GameState.activation);
		assertEquals(1, ((AchievementItem) GameState.tasks.elementAt(1)).state);
		assertEquals(1, Play.prefs().getInt("Activation", 0));
		assertEquals(8888, GameState.props[0].count);
		assertEquals(2, GameState.props[1].count);
		assertEquals(2, GameState.props[2].count);
		assertEquals(2, GameState.props[3].count);
		Play.tap(596, 1131);
		assertTrue(Steps.shows("fuhuo_3", 300, 20, 360, 370, 5000));
		Play.tap(360, 778);
		assertTrue(Steps.ready(10));
		assertEquals(0, LevelMapScreen.selectedLevel);
	}

	@Test
	public void lastLevelsAfterClearDialogueShowsEveryLine() {
		Play.start();
		TutorialPage page = new TutorialPage();
		page.start(11, true);
		Bitmap frame = Bitmap.createBitmap(720, 1280, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(frame);
		MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 360, 640, 0);
		page.draw(canvas, new Paint());
		page.handleTouch(up);
		page.draw(canvas, new Paint());
		// Line 2 is spoken by portrait 2, drawn from (274,40).
		assertEquals(app.game.ResourceCache.loadBitmap("jiaoxue_2").getPixel(100, 20), frame.getPixel(374, 60));
		page.handleTouch(up);
		page.draw(canvas, new Paint());
		assertTrue(page.isActive());
	}

}
