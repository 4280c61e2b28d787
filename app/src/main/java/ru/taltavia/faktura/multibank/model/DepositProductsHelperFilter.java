/*
 * Records the deposit search parameters a user has picked and carries them between components as a
 * Parcelable. Setters return the same instance so choices can be chained. Getters return enum
 * values as their names and the amount as text. toString(Context) assembles a readable title from
 * a heading, the amount, the currency and the period. Every field is nullable, and null means the
 * parameter was not chosen; isEmpty, equals and hashCode all rely on that.
 */
package ru.taltavia.faktura.multibank.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.util.NumberUtils;

/**
 * Выбранные параметры, по которым осуществляется поиск вкладных продуктов.
 */
public class DepositProductsHelperFilter implements Parcelable {

        /**
         * Creates instances through the private Parcel constructor, whose read order mirrors
         * writeToParcel.
         */
        public static final Parcelable.Creator<DepositProductsHelperFilter> CREATOR = new Parcelable.Creator<DepositProductsHelperFilter>() {
        @Override
        public DepositProductsHelperFilter createFromParcel(final Parcel source) {
            return new DepositProductsHelperFilter(source);
        }

        @Override
        public DepositProductsHelperFilter[] newArray(final int size) {
            return new DepositProductsHelperFilter[size];
        }
    };

    /**
     * Wrapper types are used for amount and the three flags so that null means "not chosen",
     * distinct from false or zero.
     */
    private Currency currency;
    private Double amount;
    private DepositProductsFilter.Period period;
    private Boolean reinforcement;
    private Boolean withdraw;
    private Boolean prolongation;
    private DepositProductsFilter.Capitalization capitalization;

    //Идентификатор выбранного отделения банка
    private String filialBankId;
    //Идентификатор выбранного периода капитализации
    private String capitalizationPeriodId;


    public DepositProductsHelperFilter() {
    }

    /**
     * Returns an empty string for a null context. With an amount, it appends the "on" word, the
     * formatted sum and, if set, the currency symbol. Without an amount, a set currency adds its
     * transfer name instead. The period text comes last, and parts are separated by single spaces.
     */
    public String toString(final Context context) {
        if (context == null) {
            return "";
        }
        StringBuilder name = new StringBuilder();

        name.append(context.getString(R.string.deposits));

        if (amount != null) {
            name.append(" ").append(context.getString(R.string.on)).append(" ").append(NumberUtils.formatSum(amount));
            if (currency != null) {
                name.append(" ").append(currency.getCurrencySymbol());
            }
        } else if (currency != null) {
            name.append(" ").append(currency.getTransferMoneyName(context));
        }

        if (period != null) {
            name.append(" ").append(context.getString(period.getExactValue()));
        }

        return name.toString();
    }

    public DepositProductsHelperFilter setCurrency(final Currency currency) {
        this.currency = currency;
        return this;
    }

    public DepositProductsHelperFilter setAmount(final Double amount) {
        this.amount = amount;
        return this;
    }

    /**
     * Takes the period's name; a null, empty or unknown string sets the period to null.
     */
    public DepositProductsHelperFilter setPeriod(final String periodString) {
        this.period = DepositProductsFilter.Period.getPeriod(periodString);
        return this;
    }


    /**
     * Only true is recorded. False leaves the field as it was, so an unset flag stays null rather
     * than false, and a flag set to true cannot be cleared through this method.
     */
    public DepositProductsHelperFilter setReinforcement(final boolean value) {
        if (value) {
            this.reinforcement = true;
        }
        return this;
    }

    public DepositProductsHelperFilter setWithdraw(final boolean value) {
        if (value) {
            this.withdraw = true;
        }
        return this;
    }

    public DepositProductsHelperFilter setProlongation(final boolean value) {
        if (value) {
            prolongation = true;
        }
        return this;
    }

    public DepositProductsHelperFilter setCapitalization(final DepositProductsFilter.Capitalization capitalization) {
        this.capitalization = capitalization;
        return this;
    }

    /**
     * Unlike the other setters this returns nothing, so it cannot be chained.
     */
    public void setFilialId(final String filialId) {
        filialBankId = filialId;
    }

    public DepositProductsHelperFilter setCapitalizationPeriods(final String capitalizationPeriodId) {
        this.capitalizationPeriodId = capitalizationPeriodId;
        return this;
    }

    /**
     * Branch and capitalization period ids are not checked, so a filter with only those set still
     * counts as empty.
     */
    public boolean isEmpty() {
        return amount == null &&
                currency == null &&
                period == null &&
                reinforcement == null &&
                withdraw == null &&
                prolongation == null &&
                capitalization == null;
    }


    /**
     * Read order must match writeToParcel. readValue with a null class loader is enough for boxed
     * Double and Boolean values, and it returns null wherever null was written.
     */
    private DepositProductsHelperFilter(final Parcel source) {
        currency = source.readParcelable(Currency.class.getClassLoader());
        amount = (Double) source.readValue(null);
        period = DepositProductsFilter.Period.getPeriod(source.readString());
        reinforcement = (Boolean) source.readValue(null);
        withdraw = (Boolean) source.readValue(null);
        prolongation = (Boolean) source.readValue(null);
        capitalization = DepositProductsFilter.Capitalization.getCapitalization(source.readString());
        filialBankId = source.readString();
        capitalizationPeriodId = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeParcelable(currency, flags);
        dest.writeValue(amount);
        // Period is written by name and capitalization by toString. Both read back through the
        // matching lookup, and a written null reads back as null.
        dest.writeString(period == null ? null : period.name());
        dest.writeValue(reinforcement);
        dest.writeValue(withdraw);
        dest.writeValue(prolongation);
        dest.writeString(capitalization == null ? null : capitalization.toString());
        dest.writeString(filialBankId);
        dest.writeString(capitalizationPeriodId);
    }

        /**
         * Converts by string concatenation, so 1000.0 becomes "1000.0", not a formatted sum.
         */
        public String getAmount() {
        return amount == null ? null : "" + amount;
    }

    public DepositProductsFilter.Capitalization getCapitalization() {
        return capitalization;
    }

    public Currency getCurrency() {
        return currency;
    }

    public String getCurrencyCode() {
        return currency == null ? null : currency.getCode();
    }

    /**
     * Returns the enum name, the same form setPeriod accepts, so the value can round-trip.
     */
    public String getPeriod() {
        return period == null ? null : period.name();
    }

    public Boolean getProlongation() {
        return prolongation;
    }

    public Boolean getReinforcement() {
        return reinforcement;
    }

    public Boolean getWithdraw() {
        return withdraw;
    }

    public String getFilialBankId() {
        return filialBankId;
    }

    public String getCapitalizationPeriodId() {
        return capitalizationPeriodId;
    }

    /**
     * Compares branch and capitalization period ids as well, though isEmpty ignores them.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final DepositProductsHelperFilter that = (DepositProductsHelperFilter) o;

        if (currency != null ? !currency.equals(that.currency) : that.currency != null) return false;
        if (amount != null ? !amount.equals(that.amount) : that.amount != null) return false;
        if (period != that.period) return false;
        if (reinforcement != null ? !reinforcement.equals(that.reinforcement) : that.reinforcement != null) return false;
        if (withdraw != null ? !withdraw.equals(that.withdraw) : that.withdraw != null) return false;
        if (prolongation != null ? !prolongation.equals(that.prolongation) : that.prolongation != null) return false;
        if (filialBankId != null ? !filialBankId.equals(that.filialBankId) : that.filialBankId != null) return false;
        if (capitalizationPeriodId != null ? !capitalizationPeriodId.equals(that.capitalizationPeriodId) : that.capitalizationPeriodId != null) return false;
        return capitalization == that.capitalization;

    }

    /**
     * Combines the same nine fields that equals compares, using the multiply-by-31 step, so equal
     * filters always get equal hashes.
     */
    @Override
    public int hashCode() {
        int result = currency != null ? currency.hashCode() : 0;
        result = 31 * result + (amount != null ? amount.hashCode() : 0);
        result = 31 * result + (period != null ? period.hashCode() : 0);
        result = 31 * result + (reinforcement != null ? reinforcement.hashCode() : 0);
        result = 31 * result + (withdraw != null ? withdraw.hashCode() : 0);
        result = 31 * result + (prolongation != null ? prolongation.hashCode() : 0);
        result = 31 * result + (capitalization != null ? capitalization.hashCode() : 0);
        result = 31 * result + (filialBankId != null ? filialBankId.hashCode() : 0);
        result = 31 * result + (capitalizationPeriodId != null ? capitalizationPeriodId.hashCode() : 0);
        return result;
    }

}
