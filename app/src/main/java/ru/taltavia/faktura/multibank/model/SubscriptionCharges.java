/*
 * Turns a JSON response into a list of charge groups, one per subscription.
 * parseSubscriptionChargesList walks the subscriptionList array and builds one instance per slot.
 * Each instance reads its id, type name, fio and a list of Charge objects. Charges go through
 * addCharge, which skips nulls and creates the list only on the first accepted charge, so an
 * instance with no charges has a null list. The Parcel constructor and writeToParcel use the same
 * order: id, type name, fio, charges.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

public class SubscriptionCharges implements Parcelable{

    private long subscriptionId;
    private String subscriptionTypeName;
    private String fio;
    private ArrayList<Charge> charges;

    /**
     * rootJson is dereferenced directly, so it must be non-null; a missing subscriptionList gives
     * an empty result, and elements keep their array order.
     */
    public static ArrayList<SubscriptionCharges> parseSubscriptionChargesList(JSONObject rootJson) {
        final ArrayList<SubscriptionCharges> arrayList = new ArrayList<>();
        final JSONArray subscriptionListJson = rootJson.optJSONArray("subscriptionList");
        final int length = subscriptionListJson == null ? 0: subscriptionListJson.length();
        for (int i = 0; i < length; i++) {
            final SubscriptionCharges subscriptionCharges = new SubscriptionCharges(subscriptionListJson.optJSONObject(i));
            arrayList.add(subscriptionCharges);
        }
        return arrayList;
    }

    private SubscriptionCharges(JSONObject chargesJson) {
        // A missing id defaults to 0.
        subscriptionId = chargesJson.optLong("subscriptionId", 0);
        subscriptionTypeName = JsonParser.getNullableString(chargesJson, "subscriptionTypeName");
        fio = JsonParser.getNullableString(chargesJson, "fio");
        final JSONArray chargesListJson = chargesJson.optJSONArray("charges");
        final int length = chargesListJson == null
                ? 0 : chargesListJson.length();
        for (int i = 0; i < length; i++) {
            // Charge.parse results pass through addCharge, so a charges array of three with one
            // null result leaves two charges.
            addCharge(Charge.parse(chargesListJson.optJSONObject(i)));
        }
    }

    public long getSubscriptionId() {
        return subscriptionId;
    }

    public String getSubscriptionTypeName() {
        return subscriptionTypeName;
    }

    public String getFio() {
        return fio;
    }

    public ArrayList<Charge> getCharges() {
        return charges;
    }

    private void addCharge(Charge charge) {
        if (charge != null) {
            if (charges == null) {
                charges = new ArrayList<>();
            }
            charges.add(charge);
        }
    }

    /**
     * createTypedArrayList returns null when writeTypedList wrote a null list, which keeps the
     * lazy null state across a Parcel.
     */
    private SubscriptionCharges(Parcel in) {
        subscriptionId = in.readLong();
        subscriptionTypeName = in.readString();
        fio = in.readString();
        charges = in.createTypedArrayList(Charge.CREATOR);
    }

    public static final Creator<SubscriptionCharges> CREATOR = new Creator<SubscriptionCharges>() {
        @Override
        public SubscriptionCharges createFromParcel(Parcel in) {
            return new SubscriptionCharges(in);
        }

        @Override
        public SubscriptionCharges[] newArray(int size) {
            return new SubscriptionCharges[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(subscriptionId);
        dest.writeString(subscriptionTypeName);
        dest.writeString(fio);
        dest.writeTypedList(charges);
    }
}
