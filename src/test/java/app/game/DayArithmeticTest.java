package app.game;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class DayArithmeticTest {

	@Test
	public void daysAreCountedAcrossAMonthEnd() throws Exception {
		Date end = DateUtils.parseDate("2025-02-03", "yyyy-MM-dd");
		Date start = DateUtils.parseDate("2025-01-30", "yyyy-MM-dd");
		assertEquals(4, DateUtils.diffMillis(end, start) / DateUtils.MILLIS_PER_DAY);

		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.add(Calendar.DAY_OF_MONTH, -2);
		String twoDaysBeforeMonthStart = DateUtils.formatDate(calendar.getTime(), "yyyy-MM-dd");
		int expected = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + 1;
		assertEquals(expected, DateHelper.daysBetween(twoDaysBeforeMonthStart, DateHelper.today()));
		assertEquals(0, DateHelper.daysBetween(DateHelper.today(), null));
		assertEquals(-1, DateHelper.daysBetween("not a date", null));
	}

}
