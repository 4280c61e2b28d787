/*
 * Value object naming a bank plus a source and a target currency for a rate lookup. Equality and
 * hashing use all three fields, null currencies included, so equal pairs hash alike and can serve
 * as keys in hash-based collections. The Parcel code writes the same three fields in the order it
 * reads them.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Класс описывает пару для подбора курса валют
 */
public class ConversionInOutPair implements Parcelable {
    private long bankId;
    private Currency fromCurrency;
    private Currency toCurrency;

    public ConversionInOutPair(long bankId, Currency fromCurrency, Currency toCurrency) {
        this.bankId = bankId;
        this.fromCurrency = fromCurrency;
        this.toCurrency = toCurrency;
    }

    public long getBankId() {
        return bankId;
    }

    public Currency getFromCurrency() {
        return fromCurrency;
    }

    public Currency getToCurrency() {
        return toCurrency;
    }

    /**
     * Requires fromCurrency to be non-null because the call goes straight to it;
     * getToRoundDecimals has the same requirement for toCurrency.
     */
    public int getFromRoundDecimals() {
        return fromCurrency.getRoundDecimals();
    }

    public int getToRoundDecimals() {
        return toCurrency.getRoundDecimals();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing exact classes instead of using instanceof means an instance of a subclass
        // never equals a plain pair.
        if (o == null || getClass() != o.getClass()) return false;

        ConversionInOutPair that = (ConversionInOutPair) o;

        if (bankId != that.bankId) return false;
        if (fromCurrency != null ? !fromCurrency.equals(that.fromCurrency) : that.fromCurrency != null)
            return false;
        return toCurrency != null ? toCurrency.equals(that.toCurrency) : that.toCurrency == null;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its high and low halves; for bankId 5 the
        // high half is 0, so the seed is 5. Each currency hash is then mixed in by multiplying by
        // 31, with 0 standing for a null currency.
        int result = (int) (bankId ^ (bankId >>> 32));
        result = 31 * result + (fromCurrency != null ? fromCurrency.hashCode() : 0);
        result = 31 * result + (toCurrency != null ? toCurrency.hashCode() : 0);
        return result;
    }

    private ConversionInOutPair(final Parcel in) {
        bankId = in.readLong();
        fromCurrency = in.readParcelable(Currency.class.getClassLoader());
        toCurrency = in.readParcelable(Currency.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(bankId);
        dest.writeParcelable(fromCurrency, flags);
        dest.writeParcelable(toCurrency, flags);
    }

    public static final Creator<ConversionInOutPair> CREATOR = new Creator<ConversionInOutPair>() {
        @Override
        public ConversionInOutPair createFromParcel(final Parcel in) {
            return new ConversionInOutPair(in);
        }

        @Override
        public ConversionInOutPair[] newArray(final int size) {
            return new ConversionInOutPair[size];
        }
    };
}
