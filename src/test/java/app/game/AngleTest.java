/*
 * Checks CanvasDrawer.fastAtan2 returns exactly plus or minus half pi for points (0, 5) and (0,
 * -5).
 */
package app.game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AngleTest {

	@Test
	public void pointsStraightAboveAndBelowGetOppositeAngles() {
		assertEquals(Math.PI / 2, CanvasDrawer.fastAtan2(0, 5), 0.0);
		assertEquals(-Math.PI / 2, CanvasDrawer.fastAtan2(0, -5), 0.0);
	}

}
