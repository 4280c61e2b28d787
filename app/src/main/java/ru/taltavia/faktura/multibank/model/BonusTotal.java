/*
 * Holds the bonus balance for one loyalty program. It is built from a JSON object and passed
 * between Android components as a Parcelable. parse keeps a record only when the bank settings
 * know its loyaltyId and at least one of the two amounts is present. getEmpty gives an instance
 * with id 0 and no amounts. writeToParcel and the Parcel constructor must handle the same three
 * fields in the same order.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

public class BonusTotal implements Parcelable {

    private long loyaltyId;
    /**
     * Boxed Double, so an amount missing from the JSON stays null and is not confused with 0.
     */
    private Double amount;
    private Double availableAmount;

    public static BonusTotal parse(JSONObject object, BankSettings bankSettings) {
        if (object == null || bankSettings == null) return null;

        long loyaltyId = JsonParser.getNotNullableLong(object, "loyaltyId");
        // A loyaltyId with no loyalty settings in this bank's configuration yields null, so totals
        // for unconfigured programs are dropped.
        if (bankSettings.getLoyaltySettingsById(loyaltyId) == null) return null;

        BonusTotal bonusTotal = new BonusTotal();
        bonusTotal.loyaltyId = loyaltyId;
        bonusTotal.amount = JsonParser.getNullableDouble(object, "amount");
        bonusTotal.availableAmount = JsonParser.getNullableDouble(object, "availableAmount");

        // For example, amount 120.5 with no availableAmount keeps the object, while both amounts
        // absent returns null.
        return bonusTotal.amount != null || bonusTotal.availableAmount != null ? bonusTotal : null;
    }

    public static BonusTotal getEmpty() {
        return new BonusTotal();
    }

    private BonusTotal() {
    }

    public long getLoyaltyId() {
        return loyaltyId;
    }

    public Double getAmount() {
        return amount;
    }

    public Double getAvailableAmount() {
        return availableAmount;
    }

    protected BonusTotal(Parcel in) {
        loyaltyId = in.readLong();
        // readValue pairs with writeValue in writeToParcel, so null amounts survive the round
        // trip.
        amount = (Double) in.readValue(Double.class.getClassLoader());
        availableAmount = (Double) in.readValue(Double.class.getClassLoader());
    }

    public static final Creator<BonusTotal> CREATOR = new Creator<BonusTotal>() {
        @Override
        public BonusTotal createFromParcel(Parcel in) {
            return new BonusTotal(in);
        }

        @Override
        public BonusTotal[] newArray(int size) {
            return new BonusTotal[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(loyaltyId);
        dest.writeValue(amount);
        dest.writeValue(availableAmount);
    }
}
