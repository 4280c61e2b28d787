package ru.taltavia.faktura.chat.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Dates of the chat: the server's text form and what the list shows. */
public final class ChatDateFormatter {

    /** Form of the dates the chat socket sends and expects. */
    public static final String SERVER_FORMAT = "dd.MM.yyyy HH:mm:ss";

    private ChatDateFormatter() {
    }

    /**
     * @param date           server time as text
     * @param timeDifference local time minus server time, ms, added to the result
     * @return the local time, or null for null or unreadable text
     */
    public static Date parseDateFromServer(String date, long timeDifference) {
        if (date == null) return null;
        try {
            return new Date(new SimpleDateFormat(SERVER_FORMAT, Locale.ENGLISH).parse(date).getTime() + timeDifference);
        } catch (ParseException e) {
            return null;
        }
    }

    /** @return the server's current time as text, given local minus server time in ms */
    public static String getNowString(long timeDifference) {
        return new SimpleDateFormat(SERVER_FORMAT, Locale.ENGLISH).format(new Date(System.currentTimeMillis() - timeDifference));
    }

    /** Header of a day: "14 декабря", with the year when it is not this year. */
    public static String formatDay(Date date) {
        if (date == null) return "";
        Calendar now = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        String pattern = now.get(Calendar.YEAR) == day.get(Calendar.YEAR) ? "d MMMM" : "d MMMM yyyy";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** Time of a message: "14:05". */
    public static String formatTime(Date date) {
        return date == null ? "" : new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
    }

    /** @return whether both dates are on the same calendar day; false when either is null */
    public static boolean isSameDay(Date first, Date second) {
        if (first == null || second == null) return false;
        Calendar a = Calendar.getInstance();
        a.setTime(first);
        Calendar b = Calendar.getInstance();
        b.setTime(second);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
