/*
 * Holds a currency conversion quote parsed from JSON: amounts on both sides, the two exchange
 * values, the currencies involved, a comment and an expiry time. parse fills the fields once, and
 * the getters expose them without setters. The object is passed between components as a
 * Parcelable, and the nullable Double amounts are written as boxed values so that a null survives
 * the round trip.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

public class OnlineRate implements Parcelable {
    /**
     * Read as nullable, unlike sumFrom and sumTo, which are read with getNotNullableDouble.
     */
    private Double calculatedSum; //	Сумма пересчета
    private Double sumFrom; //	Сумма, которая из чего переводим
    private Double sumTo; //	Сумма пересчета
    private Currency calculatedCurrency; //	Валюта сумма пересчета (курс)
    private double fromValue; // Валюта\Валюта курс перевода из
    private double toValue; // Валюта\Валюта курс перевода в
    private Currency fromCurrency; //	Валюта, из которой переводим
    private Currency toCurrency;
    private String rateComment; // Описание курса (ЦБ/кросс-курс)
    private int exchangeRateExpireTime; // Время действия курса

    /**
     * A null source returns an empty instance rather than null, leaving null amounts and
     * currencies, zero exchange values and an expiry of 0.
     */
    public static OnlineRate parse(JSONObject source) {
        OnlineRate onlineRate = new OnlineRate();
        if (source == null) return onlineRate;

        onlineRate.calculatedSum = JsonParser.getNullableDouble(source, "calculatedSum");
        onlineRate.sumFrom = JsonParser.getNotNullableDouble(source, "sumFrom");
        onlineRate.sumTo = JsonParser.getNotNullableDouble(source, "sumTo");

        // Currency.parse receives null when the key is missing or not an object, because
        // optJSONObject returns null in those cases.
        onlineRate.calculatedCurrency = Currency.parse(source.optJSONObject("calculatedCurrency"));

        onlineRate.fromValue = JsonParser.getNotNullableDouble(source, "fromValue");
        onlineRate.toValue = JsonParser.getNotNullableDouble(source, "toValue");

        onlineRate.fromCurrency = Currency.parse(source.optJSONObject("fromCurrency"));
        onlineRate.toCurrency = Currency.parse(source.optJSONObject("toCurrency"));

        onlineRate.rateComment = JsonParser.getNullableString(source, "rateComment");
        onlineRate.exchangeRateExpireTime = JsonParser.getNotNullableInt(source, "exchangeRateExpireTime");

        return onlineRate;
    }

    public Double getCalculatedSum() {
        return calculatedSum;
    }

    public Double getSumFrom() {
        return sumFrom;
    }

    public Double getSumTo() {
        return sumTo;
    }

    public Currency getCalculatedCurrency() {
        return calculatedCurrency;
    }

    public double getFromValue() {
        return fromValue;
    }

    public double getToValue() {
        return toValue;
    }

    public Currency getFromCurrency() {
        return fromCurrency;
    }

    public Currency getToCurrency() {
        return toCurrency;
    }

    public String getRateComment() {
        return rateComment;
    }

    public int getExchangeRateExpireTime() {
        return exchangeRateExpireTime;
    }

    private OnlineRate() {

    }

    /**
     * readValue(null) uses the default class loader, which is enough for boxed Double values,
     * while the three Currency objects are restored with Currency's class loader. The read order
     * mirrors writeToParcel field for field.
     */
    private OnlineRate(final Parcel in) {
        calculatedSum = (Double) in.readValue(null);
        sumFrom = (Double) in.readValue(null);
        sumTo = (Double) in.readValue(null);
        calculatedCurrency = in.readParcelable(Currency.class.getClassLoader());
        fromValue = in.readDouble();
        toValue = in.readDouble();
        fromCurrency = in.readParcelable(Currency.class.getClassLoader());
        toCurrency = in.readParcelable(Currency.class.getClassLoader());
        rateComment = in.readString();
        exchangeRateExpireTime = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is three boxed Doubles, calculatedCurrency, fromValue, toValue, fromCurrency,
     * toCurrency, rateComment, then the expiry time; any change here needs the same change in the
     * Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(calculatedSum);
        dest.writeValue(sumFrom);
        dest.writeValue(sumTo);
        dest.writeParcelable(calculatedCurrency, flags);
        dest.writeDouble(fromValue);
        dest.writeDouble(toValue);
        dest.writeParcelable(fromCurrency, flags);
        dest.writeParcelable(toCurrency, flags);
        dest.writeString(rateComment);
        dest.writeInt(exchangeRateExpireTime);
    }

    public static final Parcelable.Creator<OnlineRate> CREATOR = new Parcelable.Creator<OnlineRate>() {
        @Override
        public OnlineRate createFromParcel(final Parcel in) {
            return new OnlineRate(in);
        }

        @Override
        public OnlineRate[] newArray(final int size) {
            return new OnlineRate[size];
        }
    };
}
