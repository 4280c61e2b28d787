/*
 * Options for a card reissue form, built from JSON through parse and carried as a Parcelable: an
 * info block, reissue reasons, selectable cities and two flags. In the JSON path both lists are
 * always allocated and are left empty when their arrays are missing. The Parcel layout orders
 * fields differently from the JSON reading, so writeToParcel and the Parcel constructor must be
 * kept in step with each other.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.model.forms.SelectItem;
import ru.taltavia.faktura.multibank.util.FakturaApp;

public class CardReissueForm implements Parcelable {

    private InfoBlock infoBlock;
    private ArrayList<Reason> reasons;
    private boolean abilityBlockedCard;
    private ArrayList<SelectItem> cities;
    private boolean courierDeliveryAvailable;

    /**
     * A null object yields null, so optJSONObject results can be passed straight in.
     */
    public static CardReissueForm parse(JSONObject object) {
        return object == null ? null : new CardReissueForm(object);
    }

    private CardReissueForm(JSONObject object) {
        // infoBlock is mapped by re-serializing the nested JSON object to text and feeding it to
        // the app's shared Gson; an absent key leaves it null.
        infoBlock = object.optJSONObject("infoBlock") == null ? null : FakturaApp.gson.fromJson(object.optJSONObject("infoBlock").toString(), InfoBlock.class);

        JSONArray reasonsJSON = object.optJSONArray("reasons");
        int reasonCount = reasonsJSON == null ? 0 : reasonsJSON.length();
        reasons = new ArrayList<>(reasonCount);
        for (int i = 0; i < reasonCount; i++) {
            // Reasons that Reason.parse returns as null are skipped.
            Reason reason = Reason.parse(reasonsJSON.optJSONObject(i));
            if (reason != null) {
                reasons.add(reason);
            }
        }
        JSONArray citiesJSON = object.optJSONArray("cities");
        int citiesCount = citiesJSON == null ? 0 : citiesJSON.length();
        cities = new ArrayList<>(citiesCount);
        for (int i = 0; i < citiesCount; i++) {
            // Each city is a bare string wrapped as a name-only SelectItem; optString turns
            // non-string elements into text, so 5 becomes "5".
            cities.add(SelectItem.fromOnlyName(citiesJSON.optString(i)));
        }
        abilityBlockedCard = object.optBoolean("abilityBlockedCard");
        courierDeliveryAvailable = object.optBoolean("courierDeliveryAvailable");
    }

    /**
     * The order is infoBlock, reasons, both flags, then cities, matching writeToParcel but not the
     * JSON reading order.
     */
    private CardReissueForm(Parcel in) {
        infoBlock = in.readParcelable(InfoBlock.class.getClassLoader());
        reasons = in.createTypedArrayList(Reason.CREATOR);
        // A flag is true only when its byte is exactly 1.
        abilityBlockedCard = in.readByte() == 1;
        courierDeliveryAvailable = in.readByte() == 1;
        cities = in.createTypedArrayList(SelectItem.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(infoBlock, flags);
        dest.writeTypedList(reasons);
        dest.writeByte((byte) (abilityBlockedCard ? 1 : 0));
        dest.writeByte((byte) (courierDeliveryAvailable ? 1 : 0));
        dest.writeTypedList(cities);
    }

    public static final Creator<CardReissueForm> CREATOR = new Creator<CardReissueForm>() {
        @Override
        public CardReissueForm createFromParcel(Parcel in) {
            return new CardReissueForm(in);
        }

        @Override
        public CardReissueForm[] newArray(int size) {
            return new CardReissueForm[size];
        }
    };

    public InfoBlock getInfoBlock() {
        return infoBlock;
    }

    public ArrayList<Reason> getReasons() {
        return reasons;
    }

    /**
     * Linear search by id that returns the first match. A null id, a null or empty list, or no
     * match gives null.
     */
    public Reason getReason(String id) {
        if (id != null && reasons != null && !reasons.isEmpty()) {
            for (Reason reason : reasons) {
                if (id.equals(reason.getId())) {
                    return reason;
                }
            }
        }
        return null;
    }

    public boolean isAbilityBlockedCard() {
        return abilityBlockedCard;
    }

    public boolean isCourierDeliveryAvailable() {
        return courierDeliveryAvailable;
    }

    public ArrayList<SelectItem> getCities() {
        return cities;
    }
}
