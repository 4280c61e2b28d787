/*
 * Holds an auto-payment schedule: an active flag, period bounds, a list of days, a period type, a
 * time and the next payments. It is built from JSON, from a Parcel or through setters. Both
 * constructors store a missing or empty days list as null, and the period type as an enum resolved
 * by name with NO as the fallback. equals ignores nextAutoPayments, and the static compare also
 * treats an inactive schedule as the same as no schedule. clone gives the copy its own days list
 * so it can be edited without touching the original.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.model.forms.SelectItem;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.StringUtils;
import ru.taltavia.faktura.utils.FakturaLog;

public class AutoPay implements Parcelable, Cloneable {

    private boolean active;

    private String periodBegin;

    private String periodEnd;

    private ArrayList<Integer> periodDays;

    private PeriodType periodType;

    private NextAutoPayments nextAutoPayments;

    private String time;

    public AutoPay() {
    }

    @Override
    public AutoPay clone() {
        try {
            AutoPay autoPay = (AutoPay) super.clone();
            autoPay.periodDays = clonePeriodDays(autoPay.periodDays);
            return autoPay;
        } catch (CloneNotSupportedException e) {
            FakturaApp.crashlytics.recordException(e);
            FakturaLog.e("AutoPay", e.getMessage());
            return null;
        }
    }

    private ArrayList<Integer> clonePeriodDays(ArrayList<Integer> periodDays) {
        // Collapsing an empty list to null keeps clones in the same form the constructors produce.
        if (periodDays == null || periodDays.isEmpty()) {
            return null;
        }
        ArrayList<Integer> clone = new ArrayList<>(periodDays.size());
        clone.addAll(periodDays);
        return clone;
    }

    public static AutoPay parse(JSONObject json) {
        return json == null ? null : new AutoPay(json);
    }

    /**
     * Both null or the same instance match. Null against an inactive schedule matches, but null
     * against an active one does not. Two non-null values are compared with equals.
     */
    public static boolean compare(AutoPay autoPay, AutoPay autoPay2) {
        return autoPay == autoPay2 || (autoPay == null && (autoPay2 == null || !autoPay2.active))
                || (autoPay2 == null && !autoPay.active)
                || (autoPay != null && autoPay.equals(autoPay2));
    }

    private AutoPay(JSONObject json) {
        // optBoolean yields false when the key is absent.
        active = json.optBoolean("active");
        periodBegin = JsonParser.getNullableString(json, "periodBegin");
        periodEnd = JsonParser.getNullableString(json, "periodEnd");

        JSONArray daysArray = json.optJSONArray("periodDays");
        final int size = (daysArray == null) ? 0 : daysArray.length();
        for (int i = 0; i < size; i++) {
            // Only elements stored as Integer are kept, so a string "2" in the array is skipped;
            // if nothing is kept, periodDays stays null.
            if (daysArray.opt(i) instanceof Integer) {
                addPeriodDay(daysArray.optInt(i));
            }
        }
        // A missing or unknown period type resolves to NO, so this constructor never leaves
        // periodType null.
        periodType = PeriodType.getPeriodType(JsonParser.getNullableString(json, "periodType"));
        time = JsonParser.getNullableString(json, "time");
    }

    protected AutoPay(Parcel in) {
        // The read order must match writeToParcel field for field, or every later value is read
        // from the wrong position.
        active = in.readByte() != 0;
        periodBegin = in.readString();
        periodEnd = in.readString();
        // The size prefix written by writeToParcel tells whether a list follows; zero leaves
        // periodDays null.
        int size = in.readInt();
        if (size > 0) {
            periodDays = new ArrayList<>(size);
            in.readList(periodDays, Integer.class.getClassLoader());
        }
        // A null name written for a missing type reads back as NO.
        periodType = PeriodType.getPeriodType(in.readString());
        nextAutoPayments = in.readParcelable(NextAutoPayments.class.getClassLoader());
        time = in.readString();
    }

    /**
     * The list is created lazily, so it stays null until the first day is added.
     */
    private void addPeriodDay(int dayOfWeek) {
        if (periodDays == null) {
            periodDays = new ArrayList<>();
        }
        periodDays.add(dayOfWeek);
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getPeriodBegin() {
        return periodBegin;
    }

    public void setPeriodBegin(String periodBegin) {
        this.periodBegin = periodBegin;
    }

    public String getPeriodEnd() {
        return periodEnd;
    }

    public void setPeriodEnd(String periodEnd) {
        this.periodEnd = periodEnd;
    }

    public ArrayList<Integer> getPeriodDays() {
        return periodDays;
    }

    public void setPeriodDays(ArrayList<Integer> periodDays) {
        this.periodDays = periodDays;
    }

    public PeriodType getPeriodType() {
        return periodType;
    }

    /**
     * Takes a type name rather than the enum; an unknown or empty name stores NO.
     */
    public void setPeriodType(String periodType) {
        this.periodType = PeriodType.getPeriodType(periodType);
    }

    public NextAutoPayments getNextAutoPayments() {
        return nextAutoPayments;
    }

    public void setNextAutoPayments(NextAutoPayments nextAutoPayments) {
        this.nextAutoPayments = nextAutoPayments;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof AutoPay)) {
            return false;
        }

        AutoPay autoPay = (AutoPay) object;

        String periodTypeName = periodType == null ? null : periodType.name();
        String periodTypeName2 = autoPay.periodType == null ? null : autoPay.periodType.name();

        // a missing list of days counts as equal to an empty one
        return active == autoPay.active
                && StringUtils.compare(periodBegin, autoPay.periodBegin)
                && StringUtils.compare(periodEnd, autoPay.periodEnd)
                && StringUtils.compare(periodTypeName, periodTypeName2)
                && (periodDays == autoPay.periodDays
                || (periodDays == null && autoPay.periodDays.isEmpty())
                || (autoPay.periodDays == null && periodDays.isEmpty())
                || (periodDays != null && periodDays.equals(autoPay.periodDays)))
                && StringUtils.compare(time, autoPay.time);
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeString(periodBegin);
        dest.writeString(periodEnd);
        // Null and empty lists both write size 0 and no list, so both read back as null.
        int size = (periodDays == null) ? 0 : periodDays.size();
        dest.writeInt(size);
        if (size > 0) {
            dest.writeList(periodDays);
        }
        // A null type is written as a null string, which getPeriodType reads back as NO.
        dest.writeString(periodType == null ? null : periodType.name());
        dest.writeParcelable(nextAutoPayments, flags);
        dest.writeString(time);
    }

    public static final Creator<AutoPay> CREATOR = new Creator<AutoPay>() {
        @Override
        public AutoPay createFromParcel(Parcel in) {
            return new AutoPay(in);
        }

        @Override
        public AutoPay[] newArray(int size) {
            return new AutoPay[size];
        }
    };

    /**
     * getPeriodTypes offers MONTH, WEEK and DAY in that order and leaves NO out of the choices.
     */
    public enum PeriodType {
        NO,
        DAY,
        WEEK,
        MONTH;

        public static ArrayList<SelectItem> getPeriodTypes() {
            ArrayList<SelectItem> list = new ArrayList<>(3);
            list.add(new SelectItem(MONTH.name(), R.string.monthly));
            list.add(new SelectItem(WEEK.name(), R.string.weekly));
            list.add(new SelectItem(DAY.name(), R.string.daily));
            return list;
        }

        /**
         * Matching is exact and case-sensitive against constant names, so "WEEK" gives WEEK while
         * "week" gives NO.
         */
        public static PeriodType getPeriodType(String name) {
            if (TextUtils.isEmpty(name)) {
                return NO;
            }
            for (PeriodType periodType : values()) {
                if (name.equals(periodType.toString())) {
                    return periodType;
                }
            }
            return NO;
        }
    }

    /**
     * getAmountTypes offers only the two real choices. getAmountType maps empty or unknown names
     * to NO in the same way as PeriodType.
     */
    public enum AmountType {
        PROVIDER_AMOUNT,
        MY_AMOUNT,
        NO;

        public static ArrayList<SelectItem> getAmountTypes() {
            ArrayList<SelectItem> list = new ArrayList<>(2);
            list.add(new SelectItem(PROVIDER_AMOUNT.name(), R.string.accrued_by_the_supplier));
            list.add(new SelectItem(MY_AMOUNT.name(), R.string.specified_in_the_template));
            return list;
        }

        public static AmountType getAmountType(String name) {
            if (TextUtils.isEmpty(name)) {
                return NO;
            }
            for (AmountType amountType : values()) {
                if (name.equals(amountType.toString())) {
                    return amountType;
                }
            }
            return NO;
        }
    }

}
