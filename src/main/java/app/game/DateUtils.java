/*
 * Static helpers that format and parse dates with a given pattern and subtract two timestamps,
 * with one day's length in milliseconds as a shared divisor.
 */
package app.game;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils
{

	public static long MILLIS_PER_DAY = 24 * 60 * 60 * 1000;

	public static long diffMillis(Date date1, Date date2)
	{
		// Positive when date1 is later: one day apart gives 86400000.
		return date1.getTime() - date2.getTime();
	}

	public static String formatDate(Date date, String format)
	{
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(date);
	}
	
	public static Date parseDate(String dateString, String format) throws ParseException
	{
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.parse(dateString);
	}

}
