/*
 * Formats and parses dates and times for display and for server exchange. It also answers calendar
 * questions such as whether a date is today, yesterday, tomorrow or in the current month. All
 * formatters are shared static SimpleDateFormat instances: the month-name ones use the device
 * locale from when the class loaded, and the rest use fixed English patterns. Server dates are
 * parsed as dd.MM.yy and written as dd.MM.yyyy. Parse failures are recorded through
 * FakturaApp.crashlytics and become null, which formatHistoryDate, compare and getMilSecDate each
 * handle with a fallback. Cache freshness is judged from millisecond timestamps kept in the app's
 * SharedPreferences.
 */
package ru.taltavia.faktura.multibank.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import ru.taltavia.faktura.multibank.R;

public class TimeUtils {

    /**
     * Durations are in milliseconds: 86400000 is 24 × 60 × 60 × 1000, and THREE_DAY is three times
     * that.
     */
    public static final long ONE_DAY = 86400000;
    public static final long THREE_DAY = 259200000;
    public static final long ONE_HOUR = 3600000;
    public static final long ONE_SECOND_IN_MILLISECOND = 1000;
    public static final long ONE_SECOND_IN_NANOSECOND = 1000000000;

    /**
     * The locale is read once when the class loads, so later language changes on the device do not
     * affect these month-name formatters.
     */
    private static final SimpleDateFormat SHORT_DATE_FORMAT = new SimpleDateFormat("d MMMM", Locale.getDefault());
    private static final SimpleDateFormat COURSES_DATE_FORMAT = new SimpleDateFormat("d MMMM yyyy", Locale.getDefault());
    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat VIEW_DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH);
    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat TEST_DATE_TIME_FORMAT = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH);
    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat SERVER_IN_DATE_FORMAT = new SimpleDateFormat("dd.MM.yy", Locale.ENGLISH);
    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat SERVER_OUT_DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH);
    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat CALLS_DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat ACTION_USER_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ENGLISH);
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    /**
     * Проверяет надо ли отправлять запрос или есть актуальный кеш.
     *
     * @param key     ключ для хранения и поиска настройки
     * @param ttlTime ttl кеша в миллисекундах
     */
    public static boolean checkNeedRequest(final String key, final long ttlTime) {
        final SharedPreferences prefs = FakturaApp.getPrefs();
        // A request is needed when the key was never stored, or when its stored timestamp is older
        // than now minus ttlTime. With a one-hour TTL, a value stored 90 minutes ago triggers a
        // request and one stored 30 minutes ago does not.
        return !prefs.contains(key) || prefs.getLong(key, 0) < System.currentTimeMillis() - ttlTime;
    }

    /**
     * Форматирование даты ГИС ГМП у органов власти. Дата нужна в формате 15.MM.yyyy
     */
    public static String formatGisDate(String sDate) {
        // Empty or null input gives null; otherwise day 15 is prefixed to the given month-and-year
        // text.
        if (TextUtils.isEmpty(sDate)) {
            return null;
        }
        return "15." + sDate;
    }

    /**
     * These Date formatters map a null date to an empty string rather than null.
     */
    public static String formatDate(Date date) {
        if (date == null) {
            return "";
        }
        return VIEW_DATE_FORMAT.format(date);
    }

    public static String formatUserDate(Date date) {
        if (date == null) {
            return "";
        }
        return COURSES_DATE_FORMAT.format(date);
    }

    public static String formatServerDate(Date date) {
        if (date == null) {
            return "";
        }
        return SERVER_OUT_DATE_FORMAT.format(date);
    }

    public static String formatTestTime(Date date) {
        if (date == null) {
            return "";
        }
        return TEST_DATE_TIME_FORMAT.format(date);
    }

    public static String formatCallsTime(Date date) {
        if (date == null) {
            return "";
        }

        return CALLS_DATE_TIME_FORMAT.format(date);
    }

    public static String formatDateActionUser(Date date) {
        if (date == null) {
            return "";
        }

        return ACTION_USER_DATE_FORMAT.format(date);
    }

    /**
     * Returns null when the text does not parse as dd.MM.yy, after reporting the ParseException.
     */
    public static Date parseDateFromServer(String s) {
        try {
            return SERVER_IN_DATE_FORMAT.parse(s);
        } catch (ParseException e) {
            FakturaApp.crashlytics.recordException(e);
            e.printStackTrace();
        }
        return null;
    }

    public static Date parseViewDateFormat(String s) {
        try {
            return VIEW_DATE_FORMAT.parse(s);
        } catch (ParseException e) {
            FakturaApp.crashlytics.recordException(e);
            e.printStackTrace();
        }
        return null;
    }

    public static String formatTime(Date date) {
        if (date == null) {
            return "";
        }
        return TIME_FORMAT.format(date);
    }

    /**
     * Empty or unparseable input is returned unchanged. Otherwise the date becomes the today or
     * yesterday word, day and month for the current year, or day, month and year for other years.
     */
    public static String formatHistoryDate(String sDate, Context context) {
        if (TextUtils.isEmpty(sDate)) {
            return sDate;
        }

        Date d = parseDateFromServer(sDate);

        // определяем что за день необходимо вывести в сообщении
        if (d == null) {
            return sDate;
        }

        Calendar c = Calendar.getInstance();
        c.setTime(d);
        Calendar now = Calendar.getInstance();

        // Today, yesterday and tomorrow are all checked in the local time zone.
        if (now.get(Calendar.YEAR) == c.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == c.get(Calendar.DAY_OF_YEAR)) {

            return context.getString(R.string.today_str);

        } else if (isYesterday(c)) {
            return context.getString(R.string.yesterday_str);

        } else if (now.get(Calendar.YEAR) == c.get(Calendar.YEAR)) {
            return SHORT_DATE_FORMAT.format(d);

        } else {
            return COURSES_DATE_FORMAT.format(d);
        }

    }

    /**
     * Works like formatHistoryDate but takes an already parsed date, which must not be null. It
     * checks tomorrow instead of yesterday and uses a lower-case today string.
     */
    public static String formatFutureDate(Date d, Context context) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        Calendar now = Calendar.getInstance();

        if (now.get(Calendar.YEAR) == c.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == c.get(Calendar.DAY_OF_YEAR)) {

            return context.getString(R.string.today_str_small);

        } else if (isTomorrow(c)) {
            return context.getString(R.string.tomorrow_str);

        } else if (now.get(Calendar.YEAR) == c.get(Calendar.YEAR)) {
            return SHORT_DATE_FORMAT.format(d);

        } else {
            return COURSES_DATE_FORMAT.format(d);
        }
    }

    /**
     * Calendar.add rolls over year ends, so the last day of one year and the first day of the next
     * compare correctly on both year and day of year.
     */
    private static boolean isTomorrow(Calendar calendar) {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        return tomorrow.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                && tomorrow.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR);
    }

    private static boolean isYesterday(Calendar calendar) {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        return yesterday.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Compares only the date parts, ignoring case; two null or empty inputs count as the same day.
     */
    public static boolean isSameDay(String date1, String date2) {
        return substringDate(date1).equalsIgnoreCase(substringDate(date2));
    }

    /**
     * Takes everything before the last space, so "dd.MM.yyyy HH:mm" yields the date part. A string
     * without spaces is returned whole, and null or empty gives "".
     */
    public static String substringDate(String date) {//"18.09.2018 12:00"
        if (date != null && date.length() > 0) {
            int spaceIndex = date.lastIndexOf(" ");
            return spaceIndex != -1 ? date.substring(0, spaceIndex) : date;
        } else {
            return "";
        }
    }

    /**
     * The result keeps the leading space, so "dd.MM.yyyy HH:mm" yields " HH:mm".
     */
    public static String substringTime(String date) {//"18.09.2018 12:00"
        if (date != null && date.length() > 0) {
            int spaceIndex = date.lastIndexOf(" ");
            return spaceIndex != -1 ? date.substring(spaceIndex) : date;
        } else {
            return "";
        }
    }

    /**
     * Compare two dates in {@code String}
     *
     * @param date    dd.MM.yy
     * @param compare dd.MM.yy
     * @return 0 - dates are equal, 1 date is later, -1 date before
     */
    public static int compare(String date, String compare) {
        // If either string fails to parse, 0 is returned, the same as for equal dates; otherwise
        // Date.compareTo gives -1, 0 or 1.
        Date date1 = parseDateFromServer(date);
        Date date2 = parseDateFromServer(compare);

        if (date1 != null && date2 != null) {
            return date1.compareTo(date2);
        }

        return 0;
    }

    /**
     * Formats month and year like 'Октябрь 2018' or 'Июнь 2019'.<br>
     * For current year it shows month without year.
     *
     * @param context  {@link Context}
     * @param calendar {@link Calendar} to format
     * @return beautiful month and year format
     */
    public static String formatMonthAndYear(Context context, Calendar calendar) {
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);

        // The flags drop the day of month and keep the month, adding the year only when it differs
        // from the current one; the first character is then upper-cased.
        int flags = currentYear == calendar.get(Calendar.YEAR)//only for current year
                ? DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR
                : DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR;

        final String text = DateUtils.formatDateTime(context, calendar.getTimeInMillis(), flags);
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    /**
     * Formats year like ' 2019': month is removed from 'Октябрь 2019'.
     *
     * @param context  {@link Context}
     * @param calendar {@link Calendar} to format
     * @return year part of the month and year format
     */
    public static String formatYear(Context context, Calendar calendar) {
        int flags = DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR;
        final String text = DateUtils.formatDateTime(context, calendar.getTimeInMillis(), flags);
        final String space = " ";
        // Cuts at the first space and keeps it, so "<month> <year>" gives " <year>". Text with no
        // space (index -1) or starting with one (index 0) is returned whole.
        int index = text.indexOf(space);//remove month and leave year

        return index > 0
                ? text.substring(index)
                : text;
    }

    /**
     * Checks that month and year from {@link Calendar} is the same from current {@link Calendar}.
     *
     * @param calendar {@link Calendar}
     * @return {@code true} if parameter is current year and month.
     */
    public static boolean isCurrentMonth(Calendar calendar) {
        Calendar now = Calendar.getInstance();

        return calendar.get(Calendar.MONTH) == now.get(Calendar.MONTH) &&
                calendar.get(Calendar.YEAR) == now.get(Calendar.YEAR);
    }

    public static String getMinSecTime(Context context, int millisecondsTime) {
        // Up to one second shows as 1 second; longer times are truncated to whole seconds, so
        // 125000 ms gives 2 min 5 sec and 59999 ms gives 59 sec.
        int seconds = millisecondsTime > 1000 ? millisecondsTime / 1000 : 1;
        return seconds < 60
                ? seconds + " " + context.getString(R.string.time_sec)
                : seconds / 60 + " " + context.getString(R.string.time_min) + " "
                + seconds % 60 + " " + context.getString(R.string.time_sec);
    }

    public static Long getMilSecDate(String usedDate) {
        // An empty string gives 0. An unparseable one gives the current time, because the calendar
        // keeps its initial value. A parsed dd.MM.yy date gives its local midnight.
        if (usedDate.isEmpty()) return (long) 0;
        Calendar cal = Calendar.getInstance();
        Date date = parseDateFromServer(usedDate);
        if (date != null) {
            cal.setTime(date);
        }
        long dateMilli = cal.getTimeInMillis();

        return dateMilli;
    }

    /**
     * True when biggerDate is not before lessDate and at most interval milliseconds after it; with
     * THREE_DAY, dates two days apart give true and four days apart give false. An unparseable
     * date is measured as the current time.
     */
    public static boolean isIntervalLessThen(String biggerDate, String lessDate, Long interval) {
        boolean isInside = false;
        if (biggerDate != null && !biggerDate.isEmpty() && lessDate != null && !lessDate.isEmpty() && interval != null) {
            Long bigMilliDate = getMilSecDate(biggerDate);
            Long lessMilliDate = getMilSecDate(lessDate);
            long difMilli = bigMilliDate - lessMilliDate;
            if (difMilli >= 0 && difMilli <= interval) {
                isInside = true;
            }
        }
        return isInside;
    }

    /**
     * Получение длительности между отображаемым на устройстве часовым поясом и UTC
     * @return промежуток в минутах между двумя часовыми поясами
     */
    public static long getDifferenceTimeZoneWithUtc() {
        Calendar calendarUTC = Calendar.getInstance();
        calendarUTC.setTimeZone(TimeZone.getTimeZone("UTC"));
        Calendar calendar = Calendar.getInstance();

        final long d2 = calendar.getTimeInMillis();
        // Sets a local-zone calendar's fields to the current UTC wall-clock time; that wall time
        // read locally is off from the real now by the zone offset. Three hours ahead of UTC,
        // local 15:00 becomes local 12:00, so d2 − d1 is 180 minutes. Zones behind UTC give
        // negative values.
        calendar.set(calendarUTC.get(Calendar.YEAR), calendarUTC.get(Calendar.MONTH), calendarUTC.get(Calendar.DATE),
                calendarUTC.get(Calendar.HOUR_OF_DAY), calendarUTC.get(Calendar.MINUTE));
        final long d1 = calendar.getTimeInMillis();

        long differenceTime = (d2 - d1) / 60000L;

        return differenceTime;
    }

    public static Date roundDateToNearestWholeHour(Long dmilSec) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dmilSec);
        int minute = calendar.get(Calendar.MINUTE);
        // Rounds half up on minutes: 10:29 becomes 10:00 and 10:30 becomes 11:00. Adding the hour
        // before clearing the minutes lets the calendar roll into the next day when needed.
        if (minute >= 30) {
            calendar.add(Calendar.HOUR, 1);
        }
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTime();
    }

    public static String differenceSec(Long timeStart, Long timeFinish) {
        if (timeStart != null && timeFinish != null) {
            Long duration = timeFinish - timeStart;
            // Integer division truncates, so 2500 ms gives "2"; a missing timestamp gives
            // "unknown" instead.
            return String.valueOf(duration / 1000);
        }
        return "unknown";
    }
}
