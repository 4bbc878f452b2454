/*
 * On a fresh install with no saved state, the game shows screen 11 while first is still 0. It then
 * moves to screen 0, whose frame must come to match fm_2's pixel at (360, 100).
 */
package android.game.planefight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.game.ResourceCache;
import app.game.state.GameState;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@After
	public void stop() {
		Play.stop();
	}

	@Test
	public void freshInstallRunsTheStoryThenShowsTheIntro() {
		Play.start();
		assertTrue(Play.waitForScreen(11, 5000));
		assertEquals(0, GameState.getFirst());
		assertTrue(Play.waitForScreen(0, 20000));
		int background = ResourceCache.loadBitmap("fm_2").getPixel(360, 100);
		assertTrue(Play.waitUntil(() -> Play.view.backBitmap.getPixel(360, 100) == background, 20000));
	}

}
