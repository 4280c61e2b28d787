/*
 * Holds what the backend returns for push tokenization: the opaque card payload from the "jwe"
 * field and an optional billing address. parse builds it from JSON, Parcelable lets it travel
 * between components, and pushTokenizeRequest reads getOpaquePaymentData and getAddress.
 */
package ru.taltavia.faktura.multibank.api.tapandpay;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.identity.intents.model.UserAddress;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

public class CardTokenizationData implements Parcelable {
    private String opc;
    private UserAddress address;

    public static CardTokenizationData parse(JSONObject jresult) {

        // Null JSON gives null; a missing "jwe" leaves opc null, so getOpaquePaymentData returns
        // null and pushTokenizeRequest returns false.
        if (jresult == null) return null;

        CardTokenizationData result = new CardTokenizationData();
        result.opc = JsonParser.getNullableString(jresult, "jwe");

        JSONObject addr = jresult.optJSONObject("address");

        // The address is built only when an "address" object is present; any missing field inside
        // it is passed to the builder as null.
        if (addr != null) {
            String name = JsonParser.getNullableString(addr, "fio");
            String country = JsonParser.getNullableString(addr, "countryCode");
            String postal = JsonParser.getNullableString(addr, "postalCode");
            String area = JsonParser.getNullableString(addr, "area");
            String locality = JsonParser.getNullableString(addr, "city");
            String address1 = JsonParser.getNullableString(addr, "street");
            String address2 = JsonParser.getNullableString(addr, "flat");
            String phone = JsonParser.getNullableString(addr, "phoneNumber");

            UserAddress userAddress = UserAddress.newBuilder()
                    .setName(name)
                    .setCountryCode(country)
                    .setPostalCode(postal)
                    .setAdministrativeArea(area)
                    .setLocality(locality)
                    .setAddress1(address1)
                    .setAddress2(address2)
                    .setPhoneNumber(phone)
                    .build();
            result.address = userAddress;
        }

        return result;
    }

    /**
     * Private, so instances come only from parse or the Parcel constructor.
     */
    private CardTokenizationData() {
    }

    public String getOpc() {
        return opc;
    }

    public byte[] getOpaquePaymentData() {
        // Encodes with the platform default charset.
        return opc == null ? null : opc.getBytes();
    }

    public UserAddress getAddress() {
        return address;
    }

    /**
     * Fields are read in the same order writeToParcel writes them, so changing one requires
     * changing the other.
     */
    protected CardTokenizationData(Parcel in) {
        opc = in.readString();
        address = in.readParcelable(UserAddress.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(opc);
        dest.writeParcelable(address, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CardTokenizationData> CREATOR = new Parcelable.Creator<CardTokenizationData>() {
        @Override
        public CardTokenizationData createFromParcel(Parcel in) {
            return new CardTokenizationData(in);
        }

        @Override
        public CardTokenizationData[] newArray(int size) {
            return new CardTokenizationData[size];
        }
    };
}
