/*
 * Parses one currency term of a deposit product from server JSON, and carries it through Android
 * Parcels. The term holds deposit limits, a maximum rate, amount intervals each with their own
 * rate periods, extra text lines and profitability data. Sub-lists are created only when a
 * non-null entry arrives, so callers can receive null instead of an empty list. A zero amount or
 * period bound in the JSON is stored as null, meaning no bound. Period turns its bounds into
 * display text.
 */
package ru.taltavia.faktura.multibank.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.util.NumberUtils;
import ru.taltavia.faktura.multibank.util.StringUtils;

public class DepositProductTerm implements Parcelable {

    /**
     * Limit amounts have their own currencies, which hasStaticDepositAmount compares against the
     * term currency.
     */
    private Currency currency;
    private Double minDepositAmount;
    private Currency minDepositCurrency;
    private Double maxDepositAmount;
    private Currency maxDepositCurrency;
    private Double maxRate;

    private List<AmountInterval> amountIntervals;
    private List<String> additionals;
    private ProfitabilityInfo profitabilityInfo;

    /**
     * Sub-objects and arrays are optional. Missing ones leave the matching field or list null.
     */
    protected DepositProductTerm(final JSONObject json) {
        currency = Currency.parse(json.optJSONObject("currency"));
        minDepositAmount = JsonParser.getNullableDouble(json, "minDepositAmount");
        minDepositCurrency = Currency.parse(json.optJSONObject("minDepositCurrency"));
        maxDepositAmount = JsonParser.getNullableDouble(json, "maxDepositAmount");
        maxDepositCurrency = Currency.parse(json.optJSONObject("maxDepositCurrency"));
        maxRate = JsonParser.getNullableDouble(json, "maxRate");

        final JSONArray amountsArray = json.optJSONArray("amountIntervals");
        int size = amountsArray == null ? 0 : amountsArray.length();
        for (int i = 0; i < size; i++) {
            addAmountInterval(AmountInterval.parse(amountsArray.optJSONObject(i)));
        }

        final JSONArray additionalsArray = json.optJSONArray("additionals");
        size = additionalsArray == null ? 0 : additionalsArray.length();
        for (int i = 0; i < size; i++) {
            // optString returns an empty string for null or missing entries, and addAdditional
            // skips those.
            addAdditional(additionalsArray.optString(i));
        }

        profitabilityInfo = ProfitabilityInfo.parse(json.optJSONObject("profitabilityInfo"));
    }

    private void addAmountInterval(final AmountInterval amountInterval) {
        if (amountInterval == null) {
            return;
        }
        if (amountIntervals == null) {
            amountIntervals = new ArrayList<>();
        }
        amountIntervals.add(amountInterval);
    }

    private void addAdditional(final String additional) {
        if (TextUtils.isEmpty(additional)) {
            return;
        }
        if (additionals == null) {
            additionals = new ArrayList<>();
        }
        additionals.add(additional);
    }

    public Currency getCurrency() {
        return currency;
    }

    public String getCurrencyCode() {
        return currency == null ? null : currency.getCode();
    }

    /**
     * True only when both limit currencies equal the term currency and both limit amounts are
     * present and equal by NumberUtils.equals. For example, min 1000 RUB, max 1000 RUB in a RUB
     * term gives true, while min 1000 and max 5000 gives false.
     */
    public boolean hasStaticDepositAmount() {
        return currency != null && currency.equals(minDepositCurrency) && currency.equals(maxDepositCurrency)
                && minDepositAmount != null && maxDepositAmount != null
                && NumberUtils.equals(minDepositAmount.doubleValue(), maxDepositAmount.doubleValue());
    }

    public Double getMinDepositAmount() {
        return minDepositAmount;
    }

    public Currency getMinDepositCurrency() {
        return minDepositCurrency;
    }

    public Double getMaxRate() {
        return maxRate;
    }

    public List<AmountInterval> getAmountIntervals() {
        return amountIntervals;
    }

    public List<String> getAdditionals() {
        return additionals;
    }

    public static DepositProductTerm parse(final JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        return new DepositProductTerm(jsonObject);
    }

    public ProfitabilityInfo getProfitabilityInfo() {
        return profitabilityInfo;
    }

    /**
     * An amount range, with either end possibly open, and the rate periods that apply inside it.
     */
    public static class AmountInterval implements Parcelable {

        public static AmountInterval parse(final JSONObject jsonObject) {
            if (jsonObject == null) {
                return null;
            }

            return new AmountInterval(jsonObject);
        }

        private Double minAmount;
        private Double maxAmount;
        private List<Period> periods;

        AmountInterval(final JSONObject json) {
            minAmount = JsonParser.getNullableDouble(json, "minAmount");
            // A zero bound is stored as null, so 0 and a missing value both mean the range is open
            // at that end.
            if (minAmount != null && minAmount == 0) {
                minAmount = null;
            }

            maxAmount = JsonParser.getNullableDouble(json, "maxAmount");
            if (maxAmount != null && maxAmount == 0) {
                maxAmount = null;
            }

            final JSONArray periodsArray = json.optJSONArray("periods");
            final int size = periodsArray == null ? 0 : periodsArray.length();
            for (int i = 0; i < size; i++) {
                // Periods here are read with the keys start and end; null entries are dropped by
                // addPeriod.
                addPeriod(Period.parse(periodsArray.optJSONObject(i), "start", "end"));
            }
        }

        private void addPeriod(final Period period) {
            if (period == null) {
                return;
            }
            if (periods == null) {
                periods = new ArrayList<>();
            }
            periods.add(period);
        }

        public Double getMaxAmount() {
            return maxAmount;
        }

        public Double getMinAmount() {
            return minAmount;
        }

        public List<Period> getPeriods() {
            return periods;
        }

        //=====PARCELABLE METHODS=====
        private AmountInterval(final Parcel in) {
            minAmount = (Double) in.readValue(null);
            maxAmount = (Double) in.readValue(null);
            periods = in.createTypedArrayList(Period.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            dest.writeValue(minAmount);
            dest.writeValue(maxAmount);
            dest.writeTypedList(periods);
        }

        public static final Parcelable.Creator<AmountInterval> CREATOR = new Parcelable.Creator<AmountInterval>() {
            @Override
            public AmountInterval createFromParcel(final Parcel in) {
                return new AmountInterval(in);
            }

            @Override
            public AmountInterval[] newArray(final int size) {
                return new AmountInterval[size];
            }
        };
    }

    /**
     * A day range with an optional rate. The JSON key names for the bounds are supplied by the
     * caller of parse.
     */
    public static class Period implements Parcelable {

        public static Period parse(final JSONObject jsonObject, final String beginKey, final String endKey) {
            if (jsonObject == null) {
                return null;
            }

            return new Period(jsonObject, beginKey, endKey);
        }

        private Integer start;
        private Integer end;
        public Double rate;

        Period(final JSONObject json, final String beginKey, final String endKey) {
            start = JsonParser.getNullableInteger(json, beginKey);
            // As with amounts, a zero bound becomes null and counts as open.
            if (start != null && start == 0) {
                start = null;
            }

            end = JsonParser.getNullableInteger(json, endKey);
            if (end != null && end == 0) {
                end = null;
            }

            rate = JsonParser.getNullableDouble(json, "rate");
        }

        public boolean isEmptyPeriod() {
            return start == null && end == null;
        }

        /**
         * Builds display text from the bounds. No bounds gives null, one bound goes to
         * StringUtils.generateFromTo, equal bounds give a single number, and for example start 31
         * and end 90 give 31 – 90 with an en dash.
         */
        public String getPeriod(final Context context) {
            if (start == null && end == null) {
                return null;
            }
            // задана только одна граница
            if (start == null || end == null) {
                return StringUtils.generateFromTo(context, start, end);
            }
            //если начало равно концу, то выводим только начало
            if (start.equals(end)) {
                return NumberUtils.formatInteger(start);
            }

            return NumberUtils.formatInteger(start) + " – " + NumberUtils.formatInteger(end);
        }

        public Double getRate() {
            return rate;
        }

        //=====PARCELABLE METHODS=====
        private Period(final Parcel in) {
            start = (Integer) in.readValue(null);
            end = (Integer) in.readValue(null);
            rate = (Double) in.readValue(null);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            dest.writeValue(start);
            dest.writeValue(end);
            dest.writeValue(rate);
        }

        public static final Parcelable.Creator<Period> CREATOR = new Parcelable.Creator<Period>() {
            @Override
            public Period createFromParcel(final Parcel in) {
                return new Period(in);
            }

            @Override
            public Period[] newArray(final int size) {
                return new Period[size];
            }
        };
    }

    //=====PARCELABLE METHODS=====
    protected DepositProductTerm(final Parcel in) {
        // The read order must match writeToParcel. Nested currencies and profitability data are
        // restored through their own class loaders.
        currency = in.readParcelable(Currency.class.getClassLoader());
        minDepositAmount = (Double) in.readValue(null);
        minDepositCurrency = in.readParcelable(Currency.class.getClassLoader());
        maxDepositAmount = (Double) in.readValue(null);
        maxDepositCurrency = in.readParcelable(Currency.class.getClassLoader());
        maxRate = (Double) in.readValue(null);

        amountIntervals = in.createTypedArrayList(AmountInterval.CREATOR);
        // A null additionals list was written as a null marker, and it comes back here as null.
        additionals = in.createStringArrayList();
        profitabilityInfo = in.readParcelable(ProfitabilityInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeParcelable(currency, flags);
        dest.writeValue(minDepositAmount);
        dest.writeParcelable(minDepositCurrency, flags);
        dest.writeValue(maxDepositAmount);
        dest.writeParcelable(maxDepositCurrency, flags);
        dest.writeValue(maxRate);

        dest.writeTypedList(amountIntervals);
        dest.writeStringList(additionals);
        dest.writeParcelable(profitabilityInfo, flags);
    }

    public static final Parcelable.Creator<DepositProductTerm> CREATOR = new Parcelable.Creator<DepositProductTerm>() {
        @Override
        public DepositProductTerm createFromParcel(final Parcel in) {
            return new DepositProductTerm(in);
        }

        @Override
        public DepositProductTerm[] newArray(final int size) {
            return new DepositProductTerm[size];
        }
    };
}
