package app.game;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateHelper
{

	/**
	 * fromDay must be "yyyy-MM-dd". Returns whole days from it to the current date, negative when
	 * it lies ahead. Also returns -1 when parsing fails.
	 */
	public static int daysBetween(String fromDay, String today)
	{
		int days = -1;
		try
		{
			String[] fields = fromDay.split("-");
			int year = Integer.parseInt(fields[0]);
			int month = Integer.parseInt(fields[1]);
			int day = Integer.parseInt(fields[2]);
			Calendar calendar = Calendar.getInstance();
			calendar.set(year, month - 1, day);
			Date date1 = new Date();
			date1.setTime(System.currentTimeMillis());
			// Formatting and reparsing strips the time of day, so both dates sit at midnight
			// before dividing by MILLIS_PER_DAY.
			date1 = DateUtils.parseDate(DateUtils.formatDate(date1, "yyyy-MM-dd"), "yyyy-MM-dd");
			Date date2 = calendar.getTime();
			date2 = DateUtils.parseDate(DateUtils.formatDate(date2, "yyyy-MM-dd"), "yyyy-MM-dd");

			// Rounded, since a day over a daylight-saving change is an hour short or long.
			days = (int)Math.round((double)DateUtils.diffMillis(date1, date2) / DateUtils.MILLIS_PER_DAY);
		}
		catch (Exception e)
		{

		}
		return days;

	}

	/**
	 * Returns the current local date in the "yyyy-MM-dd" form that daysBetween parses.
	 */
	public static String today()
	{
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		return formatter.format(new Date(System.currentTimeMillis()));

	}

}
