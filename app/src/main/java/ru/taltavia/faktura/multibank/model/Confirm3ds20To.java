/*
 * Carries the 3-D Secure 2.0 data returned for a confirmation step: method URL, server transaction
 * id, timeout and a list of warnings. The private constructor leaves parse as the only way to
 * build an instance from JSON. The Parcel constructor and writeToParcel restore it between
 * components using one fixed field order.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * API 3-D Secure 2.0 модель
 */

public class Confirm3ds20To implements Parcelable {

    /** Поле содержит URL 3DS Server обработчика метода */
    private String threeDSMethodURL;
    /** Поле содержит идентификатор транзакции для аутентификации */
    private String threeDSServerTransID;
    /** Таймаут 3DS */
    private Integer threeDSTimeOUT;
    /** Поле содержащее предупреждения */
    private List<Warning> warnings;

    private Confirm3ds20To() {
    }

    /**
     * Returns null for a null object. Warnings stay null, not an empty list, when the key is
     * missing, holds no array, or holds an empty array, so callers of getWarnings must check for
     * null.
     */
    public static Confirm3ds20To parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        Confirm3ds20To confirmTo = new Confirm3ds20To();
        confirmTo.threeDSMethodURL = JsonParser.getNullableString(jsonObject, "threeDSMethodURL");
        confirmTo.threeDSServerTransID = JsonParser.getNullableString(jsonObject, "threeDSServerTransID");
        confirmTo.threeDSTimeOUT = JsonParser.getNullableInt(jsonObject, "threeDSTimeOUT");
        JSONArray warningsArray = jsonObject.optJSONArray("warnings");
        int size = warningsArray == null ? 0 : warningsArray.length();
        if (size > 0) {
            confirmTo.warnings = new ArrayList<>(size);
            // Bad elements are dropped rather than failing the whole parse. Given an array holding
            // an object, a number and an object, getJSONObject throws for the number, which is
            // skipped. At most two warnings remain, fewer if Warning.parse returns null for either
            // object.
            for (int i = 0; i < size; i++) {
                Warning warning = null;
                try {
                    warning = Warning.parse(warningsArray.getJSONObject(i));
                } catch (JSONException e) {
                    // элемент не является объектом и пропускается
                }
                if (warning != null) {
                    confirmTo.warnings.add(warning);
                }
            }
        }
        return confirmTo;
    }

    /**
     * The timeout uses a presence byte before the int so that null survives the round trip. A
     * warnings list written as null is read back as null.
     */
    protected Confirm3ds20To(Parcel in) {
        this.threeDSMethodURL = in.readString();
        this.threeDSServerTransID = in.readString();
        if (in.readByte() == 0) {
            this.threeDSTimeOUT = null;
        } else {
            this.threeDSTimeOUT = in.readInt();
        }
        this.warnings = in.createTypedArrayList(Warning.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.threeDSMethodURL);
        parcel.writeString(this.threeDSServerTransID);
        if (this.threeDSTimeOUT == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(this.threeDSTimeOUT);
        }
        parcel.writeTypedList(this.warnings);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Confirm3ds20To> CREATOR = new Parcelable.Creator<Confirm3ds20To>() {
        @Override
        public Confirm3ds20To createFromParcel(Parcel in) {
            return new Confirm3ds20To(in);
        }

        @Override
        public Confirm3ds20To[] newArray(int size) {
            return new Confirm3ds20To[size];
        }
    };


    public String getThreeDSMethodURL() {
        return threeDSMethodURL;
    }

    public String getThreeDSServerTransID() {
        return threeDSServerTransID;
    }

    public Integer getThreeDSTimeOUT() {
        return threeDSTimeOUT;
    }

    public List<Warning> getWarnings() {
        return warnings;
    }
}
