/*
 * Turns a JSON work-hours description into a week of per-day time periods plus an optional fixed
 * offset from GMT, and answers whether a place is working at a given moment. WorkTime.parse hands
 * "week_schedule" to WeekSchedule.parse, which builds each weekday with DaySchedule.parse, which
 * builds each entry with Period.parse, which reads both ends with Time.valueOf. A level that
 * yields nothing returns null, so a WorkTime built by parse has at least one working day. Day
 * arrays are Monday-first, indices 0 to 6, and getDayInWeek maps Calendar constants to that index.
 * Every type is Parcelable, and each reads its fields back in the order it writes them.
 */
package ru.taltavia.faktura.multibank.map;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.NumberUtils;
import ru.taltavia.faktura.multibank.util.StringUtils;

public class WorkTime implements Parcelable {

    private WeekSchedule weekSchedule;
    /**
     * Null when the offset is absent or rejected by Time.valueOf, in which case isWork and
     * getToday keep the calendar's own zone.
     */
    private TimeZone timeZone;

    public static WorkTime parse(String s) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        JSONObject json = null;
        try {
            json = new JSONObject(s);
        } catch (JSONException e) {
            // Malformed JSON is reported to crash reporting and then handled like empty input,
            // returning null.
            FakturaApp.crashlytics.recordException(e);
            e.printStackTrace();
        }
        if (json == null) {
            return null;
        }
        WeekSchedule weekSchedule = WeekSchedule.parse(json.optJSONObject("week_schedule"));
        if (weekSchedule != null) {
            WorkTime workTime = new WorkTime();
            workTime.weekSchedule =  weekSchedule;
            // The offset uses the same HH:mm format as the periods, e.g. "03:00" gives Time(3,0),
            // and toMs yields (3*60+0)*60*1000 = 10,800,000 ms.
            Time timeOffset = Time.valueOf(JsonParser.getNullableString(json, "GMT_offset"));
            if (timeOffset != null) {
                // "q" is only the zone ID; the zone has a raw offset and no daylight-saving rules.
                workTime.timeZone = new SimpleTimeZone(timeOffset.toMs(), "q");
            }
            return workTime;
        }
        return null;
    }

    public static class DaySchedule implements Parcelable {
        private ArrayList<Period> periods;

        /**
         * Returns null when the day is missing, its array is empty, or no entry parses, and
         * callers treat a null day as closed.
         */
        public static DaySchedule parse(JSONObject json) {
            JSONArray array = null;
            if (json != null) {
                array = json.optJSONArray("day_schedule");
            }
            int length = 0;
            if (array != null) {
                length = array.length();
            }
            if (length > 0) {
                DaySchedule schedule = new DaySchedule();
                // Length is only a capacity hint; invalid entries are skipped, so the list may end
                // up shorter.
                schedule.periods = new ArrayList<>(length);
                for (int i = 0; i < length; i++) {
                    Period p = Period.parse(array.optJSONObject(i));
                    if (p != null) {
                        schedule.periods.add(p);
                    }
                }
                // A day whose every period failed to parse is reported as closed rather than as an
                // empty schedule.
                if (schedule.periods.isEmpty()) {
                    return null;
                }
                return schedule;
            }
            return null;
        }

        public ArrayList<Period> getPeriods() {
            return periods;
        }

        public String createWorkText() {
            // One period prints alone, e.g. "09:00 - 18:00"; several are joined with ", ".
            if (periods.size() == 1) {
                return periods.get(0).toString();
            }
            return StringUtils.uniteList(", ", periods);
        }

        /**
         * Returns true if any period contains the time, so overlapping or unordered periods still
         * work.
         */
        public boolean isWork(int hour, int minute) {
            for (int i = 0; i < periods.size(); i++) {
                if (periods.get(i).contains(hour, minute)) {
                    return true;
                }
            }
            return false;
        }

        public boolean isWorkAroundTheClock() {
            for (Period p : periods) {
                // Only the literal span 00:00 to 24:00 counts; Time.valueOf accepts hour 24 so
                // this end can be parsed.
                if (p.from.hour == 0 && p.from.minute == 0 && p.to.hour == 24 && p.to.minute == 0) {
                    return true;
                }
            }
            return false;
        }

        private DaySchedule() {
        }

        protected DaySchedule(Parcel in) {
            periods = in.createTypedArrayList(Period.CREATOR);
        }

        public static final Creator<DaySchedule> CREATOR = new Creator<DaySchedule>() {
            @Override
            public DaySchedule createFromParcel(Parcel in) {
                return new DaySchedule(in);
            }

            @Override
            public DaySchedule[] newArray(int size) {
                return new DaySchedule[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(periods);
        }
    }

    public static class Period implements Parcelable {
        private Time from;
        private Time to;

        public static Period parse(JSONObject json) {
            if (json == null) {
                return null;
            }
            Time from = Time.valueOf(JsonParser.getNullableString(json, "from"));
            Time to = Time.valueOf(JsonParser.getNullableString(json, "to"));
            // Both ends are required; a period with one bad or missing end is dropped.
            if (from != null && to != null) {
                return new Period(from, to);
            }
            return null;
        }

        public Period(Time from, Time to) {
            this.from = from;
            this.to = to;
        }

        /**
         * The start is inclusive and the end exclusive: for 09:00-18:00, 09:00 gives less(9,0)
         * true and larger(9,0) true, so it is inside, while 18:00 fails larger(18,0) because 0 < 0
         * is false.
         */
        public boolean contains(int hour, int minute) {
            return from.less(hour, minute) && to.larger(hour, minute);
        }

        protected Period(Parcel in) {
            // Must read from and then to, matching writeToParcel.
            from = in.readParcelable(Time.class.getClassLoader());
            to = in.readParcelable(Time.class.getClassLoader());
        }

        public String toPeriod() {
            // Two-line form of the period, start above end.
            return from + "\n" + to;
        }

        @Override
        public String toString() {
            return from + " - " + to;
        }

        public static final Creator<Period> CREATOR = new Creator<Period>() {
            @Override
            public Period createFromParcel(Parcel in) {
                return new Period(in);
            }

            @Override
            public Period[] newArray(int size) {
                return new Period[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(from, flags);
            dest.writeParcelable(to, flags);
        }
    }

    // Maps a Calendar day of week to a Monday-first index
    private static int getDayInWeek(int dayOfWeekCalendar) {
        // Calendar's Sunday-first constants become a Monday-first index, e.g. SUNDAY gives 6; any
        // other value falls back to 0.
        switch (dayOfWeekCalendar) {
            case Calendar.MONDAY:
                return 0;
            case Calendar.TUESDAY:
                return 1;
            case Calendar.WEDNESDAY:
                return 2;
            case Calendar.THURSDAY:
                return 3;
            case Calendar.FRIDAY:
                return 4;
            case Calendar.SATURDAY:
                return 5;
            case Calendar.SUNDAY:
                return 6;
        }
        return 0;
    }

    public boolean isWork(Calendar calendar) {
        if (timeZone != null) {
            // This changes the caller's calendar: the instant stays the same but its fields are
            // recomputed in the place's zone, so at 21:30 GMT with offset 03:00 the day advances
            // and the hour reads 00:30.
            calendar.setTimeZone(timeZone);
        }
        DaySchedule daySchedule = weekSchedule.daySchedules[getDayInWeek(calendar.get(Calendar.DAY_OF_WEEK))];
        // A null day means closed, so no period lookup is needed.
        return daySchedule != null && daySchedule.isWork(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
    }

    public boolean isWorkOnWeekend() {
        // Indices 5 and 6 are Saturday and Sunday in the Monday-first order.
        return weekSchedule.daySchedules[5] != null || weekSchedule.daySchedules[6] != null;
    }

    public boolean isWorkAroundTheClock() {
        // Every one of the seven days must be present and have a 00:00-24:00 period; one closed
        // day makes the result false.
        for (DaySchedule schedule : weekSchedule.daySchedules) {
            if (schedule == null || !schedule.isWorkAroundTheClock()) {
                return false;
            }
        }
        return true;
    }

    public DaySchedule[] getDaySchedules() {
        return weekSchedule.daySchedules;
    }

    public int getToday() {
        // Uses the current moment, shifted to the place's zone when one was parsed, so "today" is
        // the place's local day.
        Calendar calendar = Calendar.getInstance();
        if (timeZone != null) {
            calendar.setTimeZone(timeZone);
        }
        return getDayInWeek(calendar.get(Calendar.DAY_OF_WEEK));
    }

    protected static class WeekSchedule implements Parcelable {
        /**
         * Fixed at seven slots, Monday first, and filled in that order by parse.
         */
        private DaySchedule[] daySchedules = new DaySchedule[7];

        private WeekSchedule() {
        }

        protected WeekSchedule(Parcel in) {
            // The array comes back at the length that writeToParcel wrote.
            daySchedules = in.createTypedArray(DaySchedule.CREATOR);
        }

        public static final Creator<WeekSchedule> CREATOR = new Creator<WeekSchedule>() {
            @Override
            public WeekSchedule createFromParcel(Parcel in) {
                return new WeekSchedule(in);
            }

            @Override
            public WeekSchedule[] newArray(int size) {
                return new WeekSchedule[size];
            }
        };

        public static WeekSchedule parse(JSONObject json) {
            if (json == null) {
                return null;
            }
            WeekSchedule weekSchedule = new WeekSchedule();
            weekSchedule.daySchedules[0] = DaySchedule.parse(json.optJSONObject("monday"));
            weekSchedule.daySchedules[1] = DaySchedule.parse(json.optJSONObject("tuesday"));
            weekSchedule.daySchedules[2] = DaySchedule.parse(json.optJSONObject("wednesday"));
            weekSchedule.daySchedules[3] = DaySchedule.parse(json.optJSONObject("thursday"));
            weekSchedule.daySchedules[4] = DaySchedule.parse(json.optJSONObject("friday"));
            weekSchedule.daySchedules[5] = DaySchedule.parse(json.optJSONObject("saturday"));
            weekSchedule.daySchedules[6] = DaySchedule.parse(json.optJSONObject("sunday"));

            // A week with no working day at all is rejected, which makes WorkTime.parse return
            // null too.
            boolean noWork = true;
            for (DaySchedule ds: weekSchedule.daySchedules) {
                if (ds != null) {
                    noWork = false;
                    break;
                }
            }

            if (noWork) {
                return null;
            }
            return weekSchedule;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedArray(daySchedules, flags);
        }
    }

    private WorkTime() {
    }

    protected WorkTime(Parcel in) {
        weekSchedule = in.readParcelable(WeekSchedule.class.getClassLoader());
        // The zone travels as a Serializable and may be null; it is read after the schedule,
        // matching writeToParcel.
        timeZone = (TimeZone) in.readSerializable();
    }

    public static final Creator<WorkTime> CREATOR = new Creator<WorkTime>() {
        @Override
        public WorkTime createFromParcel(Parcel in) {
            return new WorkTime(in);
        }

        @Override
        public WorkTime[] newArray(int size) {
            return new WorkTime[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters: schedule first, then zone, as the Parcel constructor reads them.
        dest.writeParcelable(weekSchedule, flags);
        dest.writeSerializable(timeZone);
    }

    protected static class Time implements Parcelable {
        int hour;
        int minute;

        public static Time valueOf(String string) {
            if (TextUtils.isEmpty(string)) {
                return null;
            }
            //HH:mm
            int h = -1;
            int m = -1;
            // Requiring the colon past index 0 rejects strings with an empty hour part such as
            // ":30", and a string without a colon leaves both values at -1.
            int ps = string.indexOf(':');

            if (ps > 0) {
                h = NumberUtils.parseInt(string.substring(0, ps), -1);
                m = NumberUtils.parseInt(string.substring(ps + 1), -1);
            }
            // Hours 0 to 24 and minutes 0 to 60 are accepted, so "24:00" is valid as an end of
            // day; e.g. "9:5" gives hour 9, minute 5.
            if (h >= 0 && h <= 24 && m >= 0 && m <= 60) {
                return new Time(h, m);
            }
            return null;
        }

        public Time(int hour, int minute) {
            this.hour = hour;
            this.minute = minute;
        }

        public int toMs() {
            // Minutes since midnight times 60,000; the largest accepted value, 24:60, gives
            // 90,000,000, well within int range.
            return (hour * 60 + minute) * 60 * 1000;
        }

        public boolean less(int hour, int minute) {
            // True when the given time is at or after this time, so this time is the inclusive
            // start.
            return hour > this.hour || hour == this.hour && minute >= this.minute;
        }

        public boolean larger(int hour, int minute) {
            // True when the given time is strictly before this time, so this time is the exclusive
            // end.
            return hour < this.hour || hour == this.hour && minute < this.minute;
        }

        protected Time(Parcel in) {
            hour = in.readInt();
            minute = in.readInt();
        }

        public static final Creator<Time> CREATOR = new Creator<Time>() {
            @Override
            public Time createFromParcel(Parcel in) {
                return new Time(in);
            }

            @Override
            public Time[] newArray(int size) {
                return new Time[size];
            }
        };

        @Override
        public String toString() {
            String h, m;

            // Pads each part to two digits, e.g. Time(7,5) prints as "07:05".
            if (hour < 10) {
                h = "0" + hour;
            } else {
                h = Integer.toString(hour);
            }

            if (minute < 10) {
                m = "0" + minute;
            } else {
                m = Integer.toString(minute);
            }

            return h + ":" + m;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Hour then minute, the same order the Parcel constructor reads.
            dest.writeInt(hour);
            dest.writeInt(minute);
        }
    }
}
