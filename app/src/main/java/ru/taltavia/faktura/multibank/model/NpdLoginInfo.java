/*
 * Carries Npd login data (a token, a url, a category flag and a partner id) that parse reads from
 * JSON, and the object is passed between components as a Parcelable. setStaticField copies one
 * instance into public static fields, which act as process-wide state that other code can read
 * without holding the instance. Those statics keep their defaults of null and 0 until
 * setStaticField is called with a non-null argument.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

public class NpdLoginInfo implements Parcelable {

    private String authToken;
    private String npdUrl;
    private boolean isNpdCategory;
    private int partnerFakturaId;
    /**
     * Shared across the whole process; each non-null setStaticField call replaces all four values
     * together.
     */
    public static String NPD_URL;
    public static int PARTHNER_FAKTURA_ID;
    public static String AUTH_TOKEN;
    public static Boolean IS_NPD_CATEGORY;

    /**
     * Returns null for null input. isNpdCategory uses optBoolean, so a missing key gives false.
     */
    public static NpdLoginInfo parse(JSONObject jsonObject) {
        if (jsonObject != null) {
            NpdLoginInfo npdLoginInfo = new NpdLoginInfo();
            npdLoginInfo.authToken = JsonParser.getNullableString(jsonObject, "authToken");
            npdLoginInfo.npdUrl = JsonParser.getNullableString(jsonObject, "npdUrl");
            npdLoginInfo.isNpdCategory = jsonObject.optBoolean("isNpdCategory");
            npdLoginInfo.partnerFakturaId = JsonParser.getNullableInt(jsonObject, "partnerFakturaId");
            return npdLoginInfo;
        }
        return null;
    }

    public NpdLoginInfo() {

    }

    private NpdLoginInfo(Parcel in) {
        this.authToken = in.readString();
        this.npdUrl = in.readString();
        this.isNpdCategory = in.readByte() == 1;
        this.partnerFakturaId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.authToken);
        dest.writeString(this.npdUrl);
        // The parcel layout is string, string, byte, int, and the Parcel constructor reads it back
        // in the same order.
        dest.writeByte((byte) (isNpdCategory ? 1 : 0));
        dest.writeInt(this.partnerFakturaId);
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getNpdUrl() {
        return npdUrl;
    }

    public int getPartnerFakturaId() {
        return partnerFakturaId;
    }

    /**
     * A null argument leaves the previous static values in place.
     */
    public static void setStaticField(NpdLoginInfo npdLoginInfo) {
        if (npdLoginInfo!=null){
            NpdLoginInfo.NPD_URL = npdLoginInfo.getNpdUrl();
            NpdLoginInfo.PARTHNER_FAKTURA_ID = npdLoginInfo.getPartnerFakturaId();
            NpdLoginInfo.AUTH_TOKEN = npdLoginInfo.getAuthToken();
            NpdLoginInfo.IS_NPD_CATEGORY = npdLoginInfo.getIsNpdCategory();
        }
    }

    public boolean getIsNpdCategory() {
        return isNpdCategory;
    }

    public static final Parcelable.Creator<NpdLoginInfo> CREATOR = new Parcelable.Creator<NpdLoginInfo>() {
        @Override
        public NpdLoginInfo createFromParcel(Parcel in) {
            return new NpdLoginInfo(in);
        }
        @Override
        public NpdLoginInfo[] newArray(int size) {
            return new NpdLoginInfo[size];
        }
    };

}
