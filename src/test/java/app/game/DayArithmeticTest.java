/*
 * Checks day counting in DateUtils and DateHelper across a month end, daylight-saving changes, a
 * null end date and an unparseable start.
 */
package app.game;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;

public class DayArithmeticTest {

	@Test
	public void daysAreCountedAcrossAMonthEnd() throws Exception {
		Date end = DateUtils.parseDate("2025-02-03", "yyyy-MM-dd");
		Date start = DateUtils.parseDate("2025-01-30", "yyyy-MM-dd");
		// From January 30 to February 3, one day passes at each of the 31st, the 1st, the 2nd and
		// the 3rd, so the count is four.
		assertEquals(4, DateUtils.diffMillis(end, start) / DateUtils.MILLIS_PER_DAY);

		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.add(Calendar.DAY_OF_MONTH, -2);
		String twoDaysBeforeMonthStart = DateUtils.formatDate(calendar.getTime(), "yyyy-MM-dd");
		// Two days before the 1st, today is its day of month plus one day away; on the 5th, that
		// makes 6.
		int expected = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + 1;
		assertEquals(expected, DateHelper.daysBetween(twoDaysBeforeMonthStart, DateHelper.today()));
		// A null end date counts up to today, so today gives 0, and a start that does not parse
		// gives -1.
		assertEquals(0, DateHelper.daysBetween(DateHelper.today(), null));
		assertEquals(-1, DateHelper.daysBetween("not a date", null));
	}

	@Test
	public void daysAreCountedAcrossADaylightSavingChange() {
		// Today lies in daylight-saving time in at least one of the two hemispheres, so some of
		// the spans back from it cross only the change into it.
		TimeZone zone = TimeZone.getDefault();
		try {
			for (String id : new String[] {"Europe/Berlin", "Australia/Sydney"}) {
				TimeZone.setDefault(TimeZone.getTimeZone(id));
				Calendar day = Calendar.getInstance();
				for (int days = 1; days <= 366; days++) {
					day.add(Calendar.DAY_OF_MONTH, -1);
					assertEquals(days, DateHelper.daysBetween(DateUtils.formatDate(day.getTime(), "yyyy-MM-dd"), null));
				}
			}
		} finally {
			// The default time zone is shared by the whole JVM, so it is put back for the tests
			// that follow.
			TimeZone.setDefault(zone);
		}
	}

}
