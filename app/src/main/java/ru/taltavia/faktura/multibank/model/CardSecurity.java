/*
 * Card security entries, each a permission toggle, a category of spending limits, or both, parsed
 * from a server JSON response and passed between components as Parcelables. parseToList reads the
 * response-level transSchemesAvailable flag once and hands it to every CardPermission as its
 * enabled state. It keeps only entries that have a permission, or a limit category with at least
 * one limit whose period is recognized. Each Limit has a Period, current day or current month,
 * whose label comes from resources, plus nullable Double amounts that are parcelled behind a
 * presence byte. Every Parcelable writes and reads its fields in the same order and parcels nested
 * objects through their own CREATORs.
 */
package ru.taltavia.faktura.multibank.model;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

public class CardSecurity implements Parcelable {

    private CardPermission permission;
    private LimitCategory limitCategory;

    /**
     * A null object gives an empty list, with transSchemesAvailable treated as false.
     */
    public static ArrayList<CardSecurity> parseToList(JSONObject object) {
        boolean transSchemesAvailable = object != null && object.optBoolean("transSchemesAvailable");
        JSONArray securitiesJSON = object == null ? null : object.optJSONArray("securities");
        int count = securitiesJSON == null ? 0 : securitiesJSON.length();
        ArrayList<CardSecurity> result = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            JSONObject securityJSON = securitiesJSON.optJSONObject(i);
            // Non-object elements become null and are skipped; entries that fail isValid are
            // dropped too.
            CardSecurity security = securityJSON == null ? null : new CardSecurity(securityJSON, transSchemesAvailable);
            if (security != null && security.isValid()) {
                result.add(security);
            }
        }
        return result;
    }

    /**
     * Both parts are optional and independent, so one entry can carry a permission and a limit
     * category at the same time.
     */
    private CardSecurity(JSONObject object, boolean transSchemesAvailable) {
        JSONObject permissionJSON = object.optJSONObject("permission");
        if (permissionJSON != null) {
            permission = new CardPermission(permissionJSON, transSchemesAvailable);
        }
        JSONObject limitCategoryJSON = object.optJSONObject("category");
        if (limitCategoryJSON != null) {
            limitCategory = new LimitCategory(limitCategoryJSON);
        }
    }

    /**
     * A permission alone is enough. A category counts only when it has at least one valid limit,
     * so a category whose limits all lack a known periodCode is dropped.
     */
    private boolean isValid() {
        return permission != null || (limitCategory != null && limitCategory.isValid());
    }

    public String getId() {
        // The permission id wins when present, otherwise the category code. For entries from
        // parseToList at least one part is non-null, so the fallback never touches a null
        // category.
        return permission != null ? permission.getId() : limitCategory.getCode();
    }

    public CardPermission getPermission() {
        return permission;
    }

    public LimitCategory getLimitCategory() {
        return limitCategory;
    }

    public enum Period {

        /**
         * Constants are matched against periodCode case-insensitively, so "cday" or "CDAY" both
         * resolve to CDay.
         */
        CDay(), //Текущий день
        CMonth(); //Текущий месяц

        /**
         * The zero-based month (January is 0) is taken once when the enum class loads and is not
         * refreshed afterwards.
         */
        private static final int MONTH = Calendar.getInstance().get(Calendar.MONTH);

        /**
         * CDay maps to a fixed string. CMonth picks the months_in array entry at index MONTH, and
         * the TypedArray is recycled in finally even if the lookup throws.
         */
        public String getName(Context context) {
            if (this == CDay) {
                return context.getString(R.string.limit_today);
            }
            TypedArray months = context.getResources().obtainTypedArray(R.array.months_in);
            try {
                return months.getString(MONTH);
            } finally {
                months.recycle();
            }
        }

        /**
         * Returns a string resource id, not text, so the caller resolves it.
         */
        public int getFullName() {
            return this == CDay ? R.string.limit_today_full : R.string.limit_month_full;
        }

        /**
         * Null, empty or unrecognized names give null. The Parcel constructor of Limit also relies
         * on this to restore the period.
         */
        public static Period getPeriod(String name) {
            if (TextUtils.isEmpty(name)) {
                return null;
            }
            for (Period period : values()) {
                if (name.equalsIgnoreCase(period.toString())) {
                    return period;
                }
            }
            return null;
        }
    }

    public static class Limit implements Parcelable {

        private String code;
        private Period period;
        private boolean canInputAmount;
        private Double currentValue;
        private Double setLimitValue;
        private Double maxLimitValue;
        private Double availableAmount;
        private Currency currency;

        /**
         * An unknown or missing periodCode leaves period null; LimitCategory filters such limits
         * out through isValid.
         */
        public Limit(JSONObject object) {
            this.code = JsonParser.getNullableString(object, "code");
            this.period = Period.getPeriod(JsonParser.getNullableString(object, "periodCode"));
            this.canInputAmount = object.optBoolean("canInputAmount");
            this.currentValue = JsonParser.getNullableDouble(object, "currentValue");
            this.setLimitValue = JsonParser.getNullableDouble(object, "setLimitValue");
            this.maxLimitValue = JsonParser.getNullableDouble(object, "maxLimitValue");
            this.availableAmount = JsonParser.getNullableDouble(object, "availableAmount");
            this.currency = Currency.parseAllowNull(object.optJSONObject("currency"));
        }

        public boolean isValid() {
            return period != null;
        }

        public String getCode() {
            return code;
        }

        /**
         * Both period accessors dereference period, so they must only be called on limits that
         * pass isValid.
         */
        public String getPeriod(Context context) {
            return period.getName(context);
        }

        public String getPeriodCode() {
            return period.name();
        }

        public boolean isCanInputAmount() {
            return canInputAmount;
        }

        public Double getCurrentValue() {
            return currentValue;
        }

        public Double getSetLimitValue() {
            return setLimitValue;
        }

        /**
         * The value set here is what writeToParcel carries on.
         */
        public void setLimitValue(Double setLimitValue) {
            this.setLimitValue = setLimitValue;
        }

        public Double getMaxLimitValue() {
            return maxLimitValue;
        }

        /**
         * Each nullable Double is preceded by a presence byte: 0 means null with no double
         * following, and 1 means a double follows. For example, a null currentValue and a
         * setLimitValue of 500.0 read as 0, then 1 followed by 500.0.
         */
        protected Limit(Parcel in) {
            code = in.readString();
            // period travels as its enum name, and a null name restores a null period.
            period = Period.getPeriod(in.readString());
            canInputAmount = in.readByte() != 0;
            if (in.readByte() == 0) {
                currentValue = null;
            } else {
                currentValue = in.readDouble();
            }
            if (in.readByte() == 0) {
                setLimitValue = null;
            } else {
                setLimitValue = in.readDouble();
            }
            if (in.readByte() == 0) {
                maxLimitValue = null;
            } else {
                maxLimitValue = in.readDouble();
            }
            if (in.readByte() == 0) {
                availableAmount = null;
            } else {
                availableAmount = in.readDouble();
            }
            currency = in.readParcelable(Currency.class.getClassLoader());
        }

        public Currency getCurrency() {
            return currency;
        }

        public Double getAvailableAmount() {
            return availableAmount;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(code);
            // A null period is written as a null string so the reader's getPeriod returns null
            // again.
            dest.writeString(period == null ? null : period.name());
            dest.writeByte((byte) (canInputAmount ? 1 : 0));
            if (currentValue == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeDouble(currentValue);
            }
            if (setLimitValue == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeDouble(setLimitValue);
            }
            if (maxLimitValue == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeDouble(maxLimitValue);
            }
            if (availableAmount == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeDouble(availableAmount);
            }
            dest.writeParcelable(currency, flags);
        }

        public static final Creator<Limit> CREATOR = new Creator<Limit>() {
            @Override
            public Limit createFromParcel(Parcel in) {
                return new Limit(in);
            }

            @Override
            public Limit[] newArray(int size) {
                return new Limit[size];
            }
        };
    }

    public static class LimitCategory implements Parcelable {

        private String code;
        private String name;
        private List<Limit> limits;

        /**
         * limits is always allocated, and only limits with a recognized period are kept.
         */
        private LimitCategory(JSONObject object) {
            this.code = JsonParser.getNullableString(object, "code");
            this.name = JsonParser.getNullableString(object, "name");
            JSONArray limitsJSON = object.optJSONArray("limits");
            int limitCount = limitsJSON == null ? 0 : limitsJSON.length();
            limits = new ArrayList<>(limitCount);
            for (int i = 0; i < limitCount; i++) {
                Limit limit = new Limit(limitsJSON.optJSONObject(i));
                if (limit.isValid()) {
                    limits.add(limit);
                }
            }
        }

        /**
         * Valid only when at least one limit survived parsing.
         */
        public boolean isValid() {
            return !(limits == null || limits.isEmpty());
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public List<Limit> getLimits() {
            return limits;
        }

        protected LimitCategory(Parcel in) {
            code = in.readString();
            name = in.readString();
            limits = in.createTypedArrayList(Limit.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(code);
            dest.writeString(name);
            dest.writeTypedList(limits);
        }

        public static final Creator<LimitCategory> CREATOR = new Creator<LimitCategory>() {
            @Override
            public LimitCategory createFromParcel(Parcel in) {
                return new LimitCategory(in);
            }

            @Override
            public LimitCategory[] newArray(int size) {
                return new LimitCategory[size];
            }
        };
    }

    public static class CardPermission implements Parcelable {

        private String id;
        private String name;
        private boolean active;
        private boolean enabled;

        /**
         * enabled comes from the response-level flag rather than the entry, so every permission in
         * one response shares the same enabled value.
         */
        private CardPermission(JSONObject object, boolean transSchemesAvailable) {
            this.id = JsonParser.getNullableString(object, "id");
            this.name = JsonParser.getNullableString(object, "name");
            this.active = JsonParser.getBoolean(object, "active");
            this.enabled = transSchemesAvailable;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isActive() {
            return active;
        }

        /**
         * Mutable, and the new value is what writeToParcel stores.
         */
        public void setActive(boolean active) {
            this.active = active;
        }

        public boolean isEnabled() {
            return enabled;
        }

        protected CardPermission(Parcel in) {
            id = in.readString();
            name = in.readString();
            // Each flag byte is true only when it equals 1.
            active = in.readByte() == 1;
            enabled = in.readByte() == 1;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeByte((byte) (active ? 1 : 0));
            dest.writeByte((byte) (enabled ? 1 : 0));
        }

        public static final Creator<CardPermission> CREATOR = new Creator<CardPermission>() {
            @Override
            public CardPermission createFromParcel(Parcel in) {
                return new CardPermission(in);
            }

            @Override
            public CardPermission[] newArray(int size) {
                return new CardPermission[size];
            }
        };
    }

    /**
     * Each part is read with its own class loader; a part written as null reads back as null, in
     * the order permission then category.
     */
    protected CardSecurity(Parcel in) {
        permission = in.readParcelable(CardPermission.class.getClassLoader());
        limitCategory = in.readParcelable(LimitCategory.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(permission, flags);
        dest.writeParcelable(limitCategory, flags);
    }

    public static final Creator<CardSecurity> CREATOR = new Creator<CardSecurity>() {
        @Override
        public CardSecurity createFromParcel(Parcel in) {
            return new CardSecurity(in);
        }

        @Override
        public CardSecurity[] newArray(int size) {
            return new CardSecurity[size];
        }
    };
}
