package app.game;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateHelper
{

	/**
	 * gs_day must be "yyyy-MM-dd". Returns whole days from it to the current date, negative when
	 * it lies ahead. Also returns -1 when parsing fails.
	 */
	public static int daysBetween(String gs_day, String today)
	{
		int ret = -1;
		try
		{
			String[] arr = gs_day.split("-");
			int year = Integer.parseInt(arr[0]);
			int month = Integer.parseInt(arr[1]);
			int day = Integer.parseInt(arr[2]);
			Calendar myCalendar1 = Calendar.getInstance();
			myCalendar1.set(year, month - 1, day);
			Date date1 = new Date();
			date1.setTime(System.currentTimeMillis());
			// Formatting and reparsing strips the time of day, so both dates sit at midnight
			// before dividing by MILLIS_PER_DAY.
			String curDate = DateUtils.formatDate(date1, "yyyy-MM-dd");
			date1 = DateUtils.parseDate(curDate, "yyyy-MM-dd");
			Date date2 = myCalendar1.getTime();
			String otherDate = DateUtils.formatDate(date2, "yyyy-MM-dd");
			date2 = DateUtils.parseDate(otherDate, "yyyy-MM-dd");

			// Rounded, since a day over a daylight-saving change is an hour short or long.
			long time1 = DateUtils.diffMillis(date1, date2);
			ret = (int)Math.round((double)time1 / DateUtils.MILLIS_PER_DAY);
		}
		catch (Exception e)
		{

		}
		return ret;

	}

	/**
	 * Returns the current local date in the "yyyy-MM-dd" form that daysBetween parses.
	 */
	public static String today()
	{
		SimpleDateFormat curFormatter = new SimpleDateFormat("yyyy-MM-dd");
		Date mNow = new Date(System.currentTimeMillis());
		return curFormatter.format(mNow);

	}

}
