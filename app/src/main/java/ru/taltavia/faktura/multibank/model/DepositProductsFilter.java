/*
 * Holds the search options a server offers for deposit products. It is built from a JSON response
 * and passed between Android components as a Parcelable. parse turns the JSON object into lists of
 * currencies, periods, branches and capitalization periods, plus three feature flags and a
 * capitalization mode. Each list stays null when its array is missing or yields no non-null items.
 * The nested Period and Capitalization enums map server strings to constants and to string
 * resource ids for display. A DepositProductsHelperFilter with the user's current choices can be
 * attached afterwards and travels in the same parcel.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * Фильтр по доступным параметрам вкладных продуктов
 */
public class DepositProductsFilter implements Parcelable {

    /**
     * Rebuilds instances through the private Parcel constructor, which must read fields in exactly
     * the order writeToParcel writes them.
     */
    public static final Parcelable.Creator<DepositProductsFilter> CREATOR = new Parcelable.Creator<DepositProductsFilter>() {
        @Override
        public DepositProductsFilter createFromParcel(final Parcel source) {
            return new DepositProductsFilter(source);
        }

        @Override
        public DepositProductsFilter[] newArray(final int size) {
            return new DepositProductsFilter[size];
        }
    };

    //Список доступных валют для всех вкладных продуктов
    private List<Currency> currencies;
    //Список доступных периодов для всех вкладных продуктов
    private List<Period> periods;
    //Признак того что есть вклады с "Возможностью пополнения вклада."
    private final boolean reinforcement;
    //Признак того что есть вклады с "Возможностью частичного снятия со вклада."
    private final boolean withdraw;
    //Признак того что есть вклады с "Возможностью продления вклада на новый срок"
    private final boolean prolongation;
    //Способы капитализации
    private final Capitalization capitalization;
    //Список доступных отделений банка
    private List<FilialBank> filialBank;
    //Список доступных периодов капитализации
    private List<FilialBank> capitalizationPeriods;

    /**
     * The user's selection, attached by setDepositProductsHelperFilter. The JSON constructor never
     * fills it, so it is null until set, but it survives parceling.
     */
    private DepositProductsHelperFilter currentFilter;


    /**
     * Each array is optional: a missing key gives a count of zero, the loop is skipped, and the
     * field stays null. If a present array holds an element of the wrong type, getJSONObject or
     * getString throws JSONException out of parse.
     */
    private DepositProductsFilter(final JSONObject response) throws JSONException {

        final JSONArray jCurrencies = response.optJSONArray("currencies");
        final int currenciesCount = jCurrencies == null ? 0 : jCurrencies.length();
        for (int i = 0; i < currenciesCount; i++) {
            addCurrency(Currency.parse(jCurrencies.getJSONObject(i)));
        }

        // Period names that match no constant come back null from getPeriod and are dropped by
        // addPeriod, so unknown periods shorten the list instead of failing the parse.
        final JSONArray jPeriods = response.optJSONArray("periods");
        final int periodsCount = jPeriods == null ? 0 : jPeriods.length();
        for (int i = 0; i < periodsCount; i++) {
            addPeriod(Period.getPeriod(jPeriods.getString(i)));
        }

        final JSONArray jFilialBank = response.optJSONArray("filials");
        final int filialBankCount = jFilialBank == null ? 0 : jFilialBank.length();
        for (int i = 0; i < filialBankCount; i++) {
            addFilialBank(FilialBank.parse(jFilialBank.getJSONObject(i)));
        }

            // Capitalization periods are parsed into the same element type as branches, so each
            // entry is read exactly as a filials entry would be.
            final JSONArray jcapitalizationPeriods = response.optJSONArray("capitalizationPeriods");
        final int capitalizationPeriodsCount = jcapitalizationPeriods == null ? 0 : jcapitalizationPeriods.length();
        for (int i = 0; i < capitalizationPeriodsCount; i++) {
                addcapitalizationPeriods(FilialBank.parse(jcapitalizationPeriods.getJSONObject(i)));
        }

        reinforcement = JsonParser.getBoolean(response, "reinforcement");
        withdraw = JsonParser.getBoolean(response, "withdraw");
        prolongation = JsonParser.getBoolean(response, "prolongation");
        // An absent, empty or unrecognised capitalization string yields null here, not ANY.
        capitalization = Capitalization.getCapitalization(JsonParser.getNullableString(response, "capitalization"));
    }

    /**
     * Returns null for null input instead of throwing, so callers must null-check the result.
     */
    public static DepositProductsFilter parse(final JSONObject response) throws JSONException {
        if(response == null) {
            return null;
        }
            return new DepositProductsFilter(response);

        }

    /**
     * Lists are created lazily on the first non-null item, which is why the getters can return
     * null rather than an empty list.
     */
    private void addCurrency(final Currency currency) {
        if (currency == null) {
            return;
        }
        if (currencies == null) {
            currencies = new ArrayList<>(5);
        }
        currencies.add(currency);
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

        private void addFilialBank(final FilialBank FilialBank) {
        if (FilialBank == null) {
            return;
        }
        if (filialBank == null) {
            filialBank = new ArrayList<>();
        }
            filialBank.add(FilialBank);
        }

        private void addcapitalizationPeriods(final FilialBank capitalizationPeriods) {
            if (capitalizationPeriods == null) {
                return;
            }
            if (DepositProductsFilter.this.capitalizationPeriods == null) {
                DepositProductsFilter.this.capitalizationPeriods = new ArrayList<>();
            }
            DepositProductsFilter.this.capitalizationPeriods.add(capitalizationPeriods);
        }

    public void setDepositProductsHelperFilter(final   DepositProductsHelperFilter  currentFilter) {
        this.currentFilter = currentFilter;
    }

    public DepositProductsHelperFilter getCurrentHelperFilter() {
        return currentFilter;
    }

    public List<Currency> getCurrencies() {
        return currencies;
    }

    public List<Period> getPeriods() {
        return periods;
    }

    public boolean hasProlongation() {
        return prolongation;
    }

    public boolean hasReinforcement() {
        return reinforcement;
    }

    public boolean hasWithdraw() {
        return withdraw;
    }

    public Capitalization getCapitalization() {
        return capitalization;
    }

    public List<FilialBank> getFilialBank() {
        return filialBank;
    }

    /**
     * With non-null text returns a copy of the stored list with a header item at index 0; the
     * stored list and the parcel keep only the parsed periods. Throws NullPointerException if no
     * capitalization periods were parsed and text is given.
     */
    public List<FilialBank> getCapitalizationPeriods(final String textForFirstitem) {
            if (textForFirstitem != null) {
                // Adding at index 0 shifts every parsed item one place down: three parsed periods
                // become a four-entry list with the header at position 0 and the first parsed
                // period at 1.
                final List<FilialBank> withFirstItem = new ArrayList<>(capitalizationPeriods);
                withFirstItem.add(0, new FilialBank(null, textForFirstitem));
                return withFirstItem;
            }
            return capitalizationPeriods;
        }

    /**
     * Deposit term options. Each constant carries a string resource id used as its display text,
     * not a number of months.
     */
    public enum Period {

        ANY(R.string.any_ordinary),
        ON_CALL(R.string.period_on_call),
        ONE_MONTH(R.string.period_1_month),
        TWO_MONTHS(R.string.period_2_months),
        THREE_MONTH(R.string.period_3_months),
        SIX_MONTH(R.string.period_6_months),
        NINE_MONTHS(R.string.period_9_months),
        ONE_YEAR(R.string.period_12_months),
        ONE_YEAR_AND_HALF(R.string.period_18_months),
        TWO_YEARS(R.string.period_2_years),
        THREE_YEARS(R.string.period_3_years),
        FIVE_YEARS(R.string.period_5_years);

        private final int exactValue;

        /**
         * Matches by exact, case-sensitive comparison with the constant's toString, which for
         * these constants is the declared name. For example, "ONE_YEAR" gives ONE_YEAR, while
         * "one_year" gives null.
         */
        public static Period getPeriod(String name) {
            if (TextUtils.isEmpty(name)) {
                return null;
            }
            for (Period current : values()) {
                if (name.equals(current.toString())) {
                    return current;
                }
            }
            return null;
        }

        /**
         * Converts periods to names for parceling. A null list stays null, and a null element
         * would throw when name() is called on it.
         */
        public static List<String> toStringList(List<Period> list) {
            if (list == null) {
                return null;
            }
            List<String> result = new ArrayList<>(list.size());
            for (Period current : list) {
                result.add(current.name());
            }
            return result;
        }

        /**
         * Inverse of toStringList, but unlike addPeriod it keeps a null element for every string
         * that matches no constant, so the list size stays equal to the input size.
         */
        public static List<Period> fromStringList(List<String> list) {
            if (list == null) {
                return null;
            }
            List<Period> result = new ArrayList<>(list.size());
            for (String current : list) {
                result.add(Period.getPeriod(current));
            }
            return result;
        }


        Period(final int exactValue) {
            this.exactValue = exactValue;
        }

        public int getExactValue() {
            return exactValue;
        }

    }

    /**
     * Ways interest is paid out, each tied to a display string resource. Lookup uses the same
     * exact name match as Period.
     */
    public enum Capitalization {

        ANY(R.string.any_option),
        DEPOSIT(R.string.payment_of_interest_on_deposit),
        OTHER_ACCOUNT(R.string.payment_of_interest_on_account);

        private final int exactValue;

        public static Capitalization getCapitalization(String name) {
            if (TextUtils.isEmpty(name)) {
                return null;
            }
            for (Capitalization current : values()) {
                if (name.equals(current.toString())) {
                    return current;
                }
            }
            return null;
        }

        Capitalization(final int exactValue) {
            this.exactValue = exactValue;
        }

        public int getExactValue() {
            return exactValue;
        }
    }

    /**
     * Fields are read in the same order writeToParcel writes them. Changing either method alone
     * misaligns every read that follows.
     */
    private DepositProductsFilter(final Parcel source) {
        currencies = source.createTypedArrayList(Currency.CREATOR);
        periods = Period.fromStringList(source.createStringArrayList());
        // Each flag occupies one byte, 1 for true and 0 for false.
        reinforcement = source.readByte() == 1;
        withdraw = source.readByte() == 1;
        prolongation = source.readByte() == 1;
        // A null written for a missing capitalization reads back as null through
        // getCapitalization's empty check.
        capitalization = Capitalization.getCapitalization(source.readString());
        // The class loader of DepositProductsHelperFilter is passed so the nested Parcelable's
        // class can be resolved while unmarshalling.
        currentFilter = source.readParcelable(DepositProductsHelperFilter.class.getClassLoader());
        filialBank = source.createTypedArrayList(FilialBank.CREATOR);
        capitalizationPeriods = source.createTypedArrayList(FilialBank.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeTypedList(currencies);
        // Periods are written as enum names rather than as a typed list because Period does not
        // implement Parcelable.
        dest.writeStringList(Period.toStringList(periods));
        dest.writeByte((byte) (reinforcement ? 1 : 0));
        dest.writeByte((byte) (withdraw ? 1 : 0));
        dest.writeByte((byte) (prolongation ? 1 : 0));
        dest.writeString(capitalization == null ? null : capitalization.toString());
        dest.writeParcelable(currentFilter, flags);
        dest.writeTypedList(filialBank);
        dest.writeTypedList(capitalizationPeriods);
    }
}
