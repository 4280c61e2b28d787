/*
 * Builds display labels for date ranges and measures the distance between dates. getNameForPeriod
 * uses isOneMonth to choose between a month name for a whole calendar month and a start-to-end
 * range, and builds the text with the formatting helpers. The diff helpers count calendar fields
 * or elapsed milliseconds.
 */
package ru.taltavia.faktura.multibank.util;

import android.content.Context;
import android.content.res.Configuration;
import android.text.format.DateUtils;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class PeriodUtils {

	public static Locale getLocale(Context context) {
		// Falls back to the default Locale when no context or configuration is available;
		// otherwise it uses the first locale in the configuration's list.
		if (context == null || context.getResources() == null) {
			return Locale.getDefault();
		}
		Configuration configuration = context.getResources().getConfiguration();
		if (configuration == null) {
			return Locale.getDefault();
		}
		return configuration.getLocales().get(0);
	}

	public static String formatMonthAndYear(Context context, Calendar c) {
		return DateUtils.formatDateTime(context, c.getTimeInMillis(), DateUtils.FORMAT_SHOW_DATE |
				DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_SHOW_YEAR);
	}

	public static String formatDayMonthAndYear(Context context, Calendar c) {
		return c.get(Calendar.DAY_OF_MONTH) + " " + c.getDisplayName(Calendar.MONTH, Calendar.SHORT, getLocale(context)) + " " + c.get(Calendar.YEAR);
	}

	public static String upperCaseFirstLetter(String value) {
		// The value must be non-empty, since charAt(0) throws on an empty string.
		return Character.toUpperCase(value.charAt(0)) + value.substring(1);
	}

	public static String getNameForPeriod(Context context, boolean hideDay, Calendar startCalendar, Calendar endCalendar) {

		if (!hideDay && (endCalendar != null && isOneMonth(startCalendar, endCalendar))) {
			int flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_MONTH_DAY;

			// Within the current year the year is left out, so only the month name shows.
			if (Calendar.getInstance().get(Calendar.YEAR) == startCalendar.get(Calendar.YEAR)) {
				flags |= DateUtils.FORMAT_NO_YEAR;
			} else {
				flags |= DateUtils.FORMAT_SHOW_YEAR;
			}

			return upperCaseFirstLetter(DateUtils.formatDateTime(context, startCalendar.getTimeInMillis(), flags));

		} else {
			String periodStartTxt = hideDay ?
					formatMonthAndYear(context, startCalendar) :
					formatDayMonthAndYear(context, startCalendar);
			if (null == endCalendar) return periodStartTxt;
			String periodEndTxt = hideDay ?
					formatMonthAndYear(context, endCalendar) :
					formatDayMonthAndYear(context, endCalendar);
			// Equal texts, such as a single day, or two dates in one month when hideDay is set,
			// collapse to one label instead of a range joined by a horizontal bar.
			if (!periodStartTxt.equals(periodEndTxt)) {
				periodStartTxt += " \u2015 " + periodEndTxt;
			}
			return periodStartTxt;
		}
	}

	public static String getNameForPeriod(Context context, boolean hideDay, Long startTime, Long endTime) {

		Calendar startCalendar = Calendar.getInstance();
		// A null startTime or endTime throws NullPointerException on unboxing; the end calendar is
		// always set, so the single-date return is never reached from here.
		startCalendar.setTimeInMillis(startTime);

		Calendar endCalendar = Calendar.getInstance();
		endCalendar.setTimeInMillis(endTime);
		return getNameForPeriod(context, hideDay, startCalendar, endCalendar);
	}

	public static boolean isOneMonth(Calendar start, Calendar end) {
		Calendar now = Calendar.getInstance();
		// True when both fall in one month, the start is day 1, and the end is either the month's
		// last day or today's date.
		return start.get(Calendar.YEAR) == end.get(Calendar.YEAR) && start.get(Calendar.MONTH) == end.get(Calendar
				.MONTH) && start.get(Calendar.DAY_OF_MONTH) == 1 && (end.get(Calendar.DAY_OF_MONTH) ==
				end.getActualMaximum(Calendar.DAY_OF_MONTH) || end.get(Calendar.DAY_OF_MONTH) == now.get
				(Calendar.DAY_OF_MONTH) && end.get(Calendar.MONTH) == now.get(Calendar.MONTH) &&
				end.get(Calendar.YEAR) == now.get(Calendar.YEAR));
	}

	public static boolean isOneYear(Calendar start, Calendar end) {
		Calendar now = Calendar.getInstance();
		return start.get(Calendar.YEAR) == end.get(Calendar.YEAR)
				&& start.get(Calendar.MONTH) == Calendar.JANUARY
				&& (end.get(Calendar.MONTH) == end.getActualMaximum(Calendar.MONTH)
					|| end.get(Calendar.MONTH) == now.get(Calendar.MONTH) &&
						end.get(Calendar.YEAR) == now.get(Calendar.YEAR))
				&& start.get(Calendar.DAY_OF_MONTH) == 1
				&& (end.get(Calendar.DAY_OF_MONTH) == end.getActualMaximum(Calendar.DAY_OF_MONTH)
					|| end.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH) &&
						end.get(Calendar.YEAR) == now.get(Calendar.YEAR));
	}

	public static long getDaysDiff(long start, long end) {
		long diff = end - start;
		// Truncates toward zero: 36 hours gives 1, and an end before start gives a negative count.
		return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
	}

	public static int getMonthsDiff(Calendar start, Calendar end) {
		// Counts month boundaries, not elapsed time: start month index 10 and end month index 1 of
		// the next year give 12 + (1 - 10) = 3.
		int monthDiff = (end.get(Calendar.YEAR) - start.get(Calendar.YEAR)) * 12;
		monthDiff += end.get(Calendar.MONTH) - start.get(Calendar.MONTH);
		return monthDiff;
	}

	public static int getDiffYears(Calendar start, Calendar end) {
		return end.get(Calendar.YEAR) - start.get(Calendar.YEAR);
	}
}
