/*
 * Checks buff timing on BuffManager.tick: a buff started with 1.5 still runs after 74 ticks and
 * goes idle on the 75th (50 ticks per unit), while 0 never ends.
 */
package app.powerup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BuffTimingTest {

	@Test
	public void buffGoesIdleAfterFiftyTicksPerUnitAndZeroNeverEnds() {
		BuffManager manager = new BuffManager();
		Buff timed = BuffManager.create();
		Buff endless = BuffManager.create();
		timed.start(1.5f);
		endless.start(0);
		for (int i = 0; i < 74; i++) {
			manager.tick();
		}
		assertFalse(timed.isIdle());
		manager.tick();
		assertTrue(timed.isIdle());
		for (int i = 0; i < 1000; i++) {
			manager.tick();
		}
		assertFalse(endless.isIdle());
	}

}
