/*
 * Describes the limits and defaults for early loan repayment: separate partial and full repayment
 * settings, a repayment mode and an optional info block. The outer parse reads each part from its
 * own key, sending the two EarlyRepayment objects through their own parse, the mode through
 * Mode.getMode and the info block through the app's shared Gson instance. EarlyRepayment then
 * supplies form defaults by clamping the suggested amount and date into their allowed ranges, and
 * also builds amount validators and turns forbidden dates into millisecond values. Both classes
 * are Parcelable, and each parcel constructor must read fields in the same order its writeToParcel
 * writes them.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.model.forms.Validator;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.TimeUtils;

public class EarlyRepaymentParams implements Parcelable {

    private EarlyRepayment partialRepayment;
    private EarlyRepayment fullRepayment;
    private Mode mode;
    private InfoBlock infoBlock;

    @Nullable
    public static EarlyRepaymentParams parse(@Nullable JSONObject json) {
        // Only the outer object returns null for a null input; the nested repayments below always
        // come back as instances.
        if (json == null) return null;

        EarlyRepaymentParams params = new EarlyRepaymentParams();
        // optJSONObject returns null for a missing key, which EarlyRepayment.parse turns into an
        // empty instance whose amounts and dates are null and whose flags are false.
        params.partialRepayment = EarlyRepayment.parse(json.optJSONObject("partialRepayment"));
        params.fullRepayment = EarlyRepayment.parse(json.optJSONObject("fullRepayment"));
        // A missing or unrecognised mode string leaves mode null.
        params.mode = Mode.getMode(JsonParser.getNullableString(json, "mode"));
        // The info block is parsed by Gson from the object's JSON text rather than field by field,
        // and stays null when the key is missing.
        params.infoBlock = json.optJSONObject("infoBlock") == null ? null :
                FakturaApp.gson.fromJson(json.optJSONObject("infoBlock").toString(), InfoBlock.class);
        return params;
    }

    private EarlyRepaymentParams() {
    }

    public EarlyRepayment getPartialRepayment() {
        return partialRepayment;
    }

    public EarlyRepayment getFullRepayment() {
        return fullRepayment;
    }

    public Mode getMode() {
        return mode;
    }

    @Nullable
    public InfoBlock getInfoBlock() {
        return infoBlock;
    }

    protected EarlyRepaymentParams(final Parcel in) {
        // Nested parcelables are read with this class's loader, in the same order writeToParcel
        // writes them.
        partialRepayment = in.readParcelable(getClass().getClassLoader());
        fullRepayment = in.readParcelable(getClass().getClassLoader());
        // The mode crosses the parcel as its enum name and is turned back by getMode, so a null
        // mode round-trips as null.
        mode = Mode.getMode(in.readString());
        infoBlock = in.readParcelable(getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(partialRepayment, flags);
        dest.writeParcelable(fullRepayment, flags);
        dest.writeString(mode == null ? null : mode.name());
        dest.writeParcelable(infoBlock, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static class EarlyRepayment implements Parcelable {

        private Double minAmount;
        private Double maxAmount;
        private Double currentAmount;
        private String nextPaymentDate;
        private String minPaymentDate;
        private String maxPaymentDate;
        private String comment;
        private boolean dateCanBeChanged;
        private boolean hidePaymentDate;
        private ArrayList<String> forbiddenDates;

        @Nullable
        public static EarlyRepayment parse(@Nullable JSONObject json) {
            // Unlike the outer parse, a null input still produces an instance, and its
            // forbiddenDates stays null; any non-null input gets a list, which is empty when the
            // array is absent.
            EarlyRepayment repayment = new EarlyRepayment();
            if (json != null) {
                repayment.minAmount = JsonParser.getNullableDouble(json, "minAmount");
                repayment.maxAmount = JsonParser.getNullableDouble(json, "maxAmount");
                repayment.currentAmount = JsonParser.getNullableDouble(json, "currentAmount");
                repayment.nextPaymentDate = JsonParser.getNullableString(json, "nextPaymentDate");
                repayment.minPaymentDate = JsonParser.getNullableString(json, "minPaymentDate");
                repayment.maxPaymentDate = JsonParser.getNullableString(json, "maxPaymentDate");
                repayment.comment = JsonParser.getNullableString(json, "comment");
                repayment.dateCanBeChanged = json.optBoolean("dateCanBeChanged");
                repayment.hidePaymentDate = json.optBoolean("hidePaymentDate");

                JSONArray forbiddenDates = json.optJSONArray("forbiddenDates");
                // A missing array counts as zero entries, so the loop does not run.
                int count = forbiddenDates == null ? 0 : forbiddenDates.length();
                repayment.forbiddenDates = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    if (forbiddenDates.optString(i) != null) {
                        repayment.forbiddenDates.add(forbiddenDates.optString(i));
                    }
                }

            }
            return repayment;
        }

        private EarlyRepayment() {
        }

        protected EarlyRepayment(final Parcel in) {
            // readValue restores the boxed Doubles and keeps null amounts null, which a plain
            // readDouble could not do.
            minAmount = (Double) in.readValue(Double.class.getClassLoader());
            maxAmount = (Double) in.readValue(Double.class.getClassLoader());
            currentAmount = (Double) in.readValue(Double.class.getClassLoader());
            nextPaymentDate = in.readString();
            minPaymentDate = in.readString();
            maxPaymentDate = in.readString();
            comment = in.readString();
            // Flags were written as 1 or 0, so comparing with 1 restores them.
            dateCanBeChanged = in.readByte() == 1;
            hidePaymentDate = in.readByte() == 1;
            forbiddenDates = in.createStringArrayList();
        }

        @Nullable
        public String getMinPaymentDate() {
            return minPaymentDate;
        }

        @Nullable
        public String getMaxPaymentDate() {
            return maxPaymentDate;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(minAmount);
            dest.writeValue(maxAmount);
            dest.writeValue(currentAmount);
            dest.writeString(nextPaymentDate);
            dest.writeString(minPaymentDate);
            dest.writeString(maxPaymentDate);
            dest.writeString(comment);
            dest.writeByte((byte) (dateCanBeChanged ? 1 : 0));
            dest.writeByte((byte) (hidePaymentDate ? 1 : 0));
            dest.writeStringList(forbiddenDates);
        }

        /**
         * Returns sum of partial repayment that will be set by default to the repayment form.
         *
         * @return a {@code Double} value that will be set by default to the repayment form
         */
        public Double chooseCurrentAmount() {
            // Clamps the server's current amount into the range from minAmount to maxAmount and
            // skips any missing bound. For example, with min 1000 and max 5000, a current amount
            // of 500 gives 1000, 7000 gives 5000, and 3000 is returned unchanged. No current
            // amount means no default.
            if (currentAmount == null) return null;
            if (minAmount != null && currentAmount.compareTo(minAmount) < 0) {
                return minAmount;
            }
            if (maxAmount != null && currentAmount.compareTo(maxAmount) > 0) {
                return maxAmount;
            }
            return currentAmount;
        }

        public Double getCurrentAmount() {
            return currentAmount;
        }

        /**
         * Returns minimum sum of partial repayment
         *
         * @return a {@code Double} value of {@link EarlyRepayment#minAmount}
         */
        public Double getMinAmount() {
            return minAmount;
        }

        /**
         * Returns repayment date that will be set by default to the repayment form.
         *
         * @return a String value that will be set by default to the repayment form
         */
        public String chooseCurrentDate() {
            // Uses the same clamping as chooseCurrentAmount, but the dates are strings ordered by
            // TimeUtils.compare. A next date before minPaymentDate returns minPaymentDate, and one
            // after maxPaymentDate returns maxPaymentDate.
            if (nextPaymentDate == null) return null;
            if (minPaymentDate != null && TimeUtils.compare(nextPaymentDate, minPaymentDate) < 0) {
                return minPaymentDate;
            }
            if (maxPaymentDate != null && TimeUtils.compare(nextPaymentDate, maxPaymentDate) > 0) {
                return maxPaymentDate;
            }
            return nextPaymentDate;
        }

        public String getCurrentDate() {
            return nextPaymentDate;
        }

        public String getComment() {
            return comment;
        }

        public boolean isDateCanBeChanged() {
            return dateCanBeChanged;
        }

        public boolean isHidePaymentDate() {
            return hidePaymentDate;
        }

        /**
         * Converts each forbidden date string with TimeUtils.getMilSecDate; with no list, or an
         * empty one, the result is an empty list rather than null.
         */
        public ArrayList<Long> getForbiddenDatesValues(){
            ArrayList<Long> forbiddenDatesValues = new ArrayList<>();
            if (forbiddenDates != null && !forbiddenDates.isEmpty()){
                for (String date: forbiddenDates) {
                    forbiddenDatesValues.add(TimeUtils.getMilSecDate(date));
                }
            }
            return forbiddenDatesValues;
        }

        @Nullable
        public List<Validator> getAmountValidators() {
            // Null, rather than an empty list, signals that the amount has no bounds to check.
            if (minAmount == null && maxAmount == null) return null;
            // The minimum is added before the maximum, so with both bounds the list holds minValue
            // then maxValue.
            List<Validator> validators = new ArrayList<>(2);
            if (minAmount != null) {
                validators.add(Validator.minValue(minAmount));
            }
            if (maxAmount != null) {
                validators.add(Validator.maxValue(maxAmount));
            }
            return validators;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<EarlyRepayment> CREATOR = new Creator<EarlyRepayment>() {
            @Override
            public EarlyRepayment createFromParcel(final Parcel in) {
                return new EarlyRepayment(in);
            }

            @Override
            public EarlyRepayment[] newArray(final int size) {
                return new EarlyRepayment[size];
            }
        };
    }

    public enum Mode {
        AMOUNT, TERM, ANY;


        @Nullable
        public static EarlyRepaymentParams.Mode getMode(@Nullable String value) {
            // Matching is exact and case-sensitive against the constant names, so a lowercase or
            // unknown value gives null, as does null or an empty string.
            if (TextUtils.isEmpty(value)) return null;
            for (Mode mode : Mode.values()) {
                if (value.equals(mode.name())) {
                    return mode;
                }
            }
            return null;
        }
    }

    public static final Creator<EarlyRepaymentParams> CREATOR = new Creator<EarlyRepaymentParams>() {
        @Override
        public EarlyRepaymentParams createFromParcel(final Parcel in) {
            return new EarlyRepaymentParams(in);
        }

        @Override
        public EarlyRepaymentParams[] newArray(final int size) {
            return new EarlyRepaymentParams[size];
        }
    };
}
