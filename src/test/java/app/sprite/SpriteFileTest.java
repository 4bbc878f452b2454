/*
 * Loads the zhuji1 sprite through ResourceCache, with the application set as
 * PlaneFightView.context, and then checks the animator and its frame data. One test plays action 3
 * to its last frame on an off-screen canvas. The other reads the same file with flag 3 and expects
 * four times as many frame sets.
 */
package app.sprite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.game.planefight.PlaneFightView;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import app.game.ResourceCache;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpriteFileTest {

	@Test
	public void rawSpriteIsReadAndStepsThroughItsActionsToTheLastFrame() {
		PlaneFightView.context = RuntimeEnvironment.getApplication();
		SpriteData data = ResourceCache.loadSprite("zhuji1", (byte) 1);
		assertNotNull(data.images[0]);
		SpriteAnimator plane = new SpriteAnimator(data);
		plane.setOffset(360, 640, 0);
		Rect bounds = plane.getBounds();
		assertTrue(bounds.width > 0 && bounds.height > 0);

		Canvas canvas = new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.RGB_565));
		Paint paint = new Paint();
		plane.setAction(3);
		int frames = data.frameSets[3].count;
		assertTrue(frames > 1);
		// Each frame shows for two draws.
		int draws = 0;
		// Starting at frame 0 with two draws per frame, reaching the last frame takes 2 * (frames
		// - 1) draws; for example, 4 frames need 6 draws. The 2 * frames bound ends a loop that
		// would never stop.
		while (!plane.isLastFrame()) {
			assertFalse(draws > 2 * frames);
			plane.draw(canvas, paint, 0, 0);
			draws++;
		}
		assertEquals(2 * (frames - 1), draws);
	}

	@Test
	public void aRotatedSpriteGetsFourVariantsOfEachFrameSet() throws Exception {
		PlaneFightView.context = RuntimeEnvironment.getApplication();
		int sets = ResourceCache.loadSprite("zhuji1", (byte) 1).frameSets.length;
		assertTrue(sets > 1);
		SpriteData rotated = new SpriteData(ResourceCache.openDataStream("zhuji1"), "zhuji1", (byte) 3);
		assertEquals(4 * sets, rotated.frameSets.length);
		// The set at sets + 3 must keep set 3's frame count, which ties each variant block to its
		// source set by that offset.
		assertEquals(rotated.frameSets[3].count, rotated.frameSets[sets + 3].count);
	}

}
