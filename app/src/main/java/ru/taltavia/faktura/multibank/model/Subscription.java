/*
 * Holds one subscription read from JSON: id, subscriber name, accrued amount, and the subscriber
 * id with its type id. It is Parcelable and sends the amount as a Serializable BigDecimal between
 * the id and the later string fields; the Parcel constructor reads in the same order.
 * formatAbonent joins the type id and the subscriber id with a space.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

public class Subscription implements Parcelable{

    private long subscriptionId;
    private String abonentName;
    private BigDecimal accruedAmount;
    private String abonentId;
    private String abonentTypeId;

    public Subscription(JSONObject subscriptionJson) {
        // A missing id becomes 0, and SubscriptionNotificationService drops subscriptions with
        // that id.
        subscriptionId = subscriptionJson.optLong("subscriptionId", 0);
        abonentName = JsonParser.getNullableString(subscriptionJson, "abonentName");
        accruedAmount = JsonParser.getNullableBigDecimal(subscriptionJson, "accruedAmount");
        abonentId = JsonParser.getNullableString(subscriptionJson, "abonentId");
        abonentTypeId = JsonParser.getNullableString(subscriptionJson, "abonentTypeId");
    }

    public long getSubscriptionId() {
        return subscriptionId;
    }

    public BigDecimal getAccruedAmount() {
        return accruedAmount;
    }

    public String getAbonentName() {
        return abonentName;
    }

    /**
     * Type id first, then id: type id "X" and id "42" give "X 42".
     */
    public String formatAbonent() {
        return abonentTypeId + " " + abonentId;
    }

    protected Subscription(Parcel in) {
        subscriptionId = in.readLong();
        abonentName = in.readString();
        // The amount is passed as a Serializable, so the cast matches the BigDecimal, or null,
        // that writeToParcel wrote at this position.
        accruedAmount = (BigDecimal) in.readSerializable();
        abonentId = in.readString();
        abonentTypeId = in.readString();
    }

    public static final Creator<Subscription> CREATOR = new Creator<Subscription>() {
        @Override
        public Subscription createFromParcel(Parcel in) {
            return new Subscription(in);
        }

        @Override
        public Subscription[] newArray(int size) {
            return new Subscription[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(subscriptionId);
        dest.writeString(abonentName);
        dest.writeSerializable(accruedAmount);
        dest.writeString(abonentId);
        dest.writeString(abonentTypeId);
    }
}
