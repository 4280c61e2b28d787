/*
 * Holds the server's registration options: which identification routes (card, passport, account
 * number) are open, whether a keyword is used, whether phone and email are shown, an agreement
 * text and an optional info block. parse builds an instance from a JSON response. The Parcelable
 * methods carry it between Android components, writing and reading the fields in one fixed order.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.datamanager.Session;
import ru.taltavia.faktura.multibank.util.FakturaApp;

public class RegistrationSettings implements Parcelable {

    private boolean useKeyword;
    private boolean registrationByCard;
    private boolean registrationByPassport;
    private boolean registrationByAccNumber;
    private boolean showPhone;
    private boolean showEmail;
    private String agreement;
    private InfoBlock infoBlock;

    /**
     * Never returns null: a null json yields an instance with every flag false and agreement and
     * infoBlock null. Before reading the flags it hands the nested "session" object to
     * Session.parse, so parsing these settings also feeds session state. A missing key or a
     * non-boolean value reads as false through optBoolean.
     */
    public static RegistrationSettings parse(JSONObject json) {
        RegistrationSettings res = new RegistrationSettings();

        if (json == null) {
            return res;
        }
        Session.parse(json.optJSONObject("session"));
        res.useKeyword = json.optBoolean("useKeyword");
        res.registrationByCard = json.optBoolean("registrationByCard");
        res.registrationByPassport = json.optBoolean("registrationByPassport");
        res.registrationByAccNumber = json.optBoolean("registrationByAccNumber");
        res.showPhone = json.optBoolean("showPhone");
        res.showEmail = json.optBoolean("showEmail");
        res.agreement = JsonParser.getNullableString(json, "agreement");
        // infoBlock is mapped by the app-wide Gson instance from the nested object's JSON text;
        // when the key is absent or not an object it stays null rather than becoming an empty
        // block.
        res.infoBlock = json.optJSONObject("infoBlock") == null ? null :
                FakturaApp.gson.fromJson(json.optJSONObject("infoBlock").toString(), InfoBlock.class);
        return res;
    }

    private RegistrationSettings() {

    }

    /**
     * Reads in exactly the order writeToParcel writes: six flag bytes, then agreement, then
     * infoBlock. Changing either side without the other shifts every later field. A byte of 1
     * means true and any other value means false.
     */
    private RegistrationSettings(final Parcel in) {
        useKeyword = in.readByte() == 1;
        registrationByCard = in.readByte() == 1;
        registrationByPassport = in.readByte() == 1;
        registrationByAccNumber = in.readByte() == 1;
        showPhone = in.readByte() == 1;
        showEmail = in.readByte() == 1;
        agreement = in.readString();
        infoBlock = in.readParcelable(InfoBlock.class.getClassLoader());
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeByte((byte) (useKeyword ? 1 : 0));
        dest.writeByte((byte) (registrationByCard ? 1 : 0));
        dest.writeByte((byte) (registrationByPassport ? 1 : 0));
        dest.writeByte((byte) (registrationByAccNumber ? 1 : 0));
        dest.writeByte((byte) (showPhone ? 1 : 0));
        dest.writeByte((byte) (showEmail ? 1 : 0));
        dest.writeString(agreement);
        dest.writeParcelable(infoBlock, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RegistrationSettings> CREATOR = new Creator<RegistrationSettings>() {
        @Override
        public RegistrationSettings createFromParcel(final Parcel in) {
            return new RegistrationSettings(in);
        }

        @Override
        public RegistrationSettings[] newArray(final int size) {
            return new RegistrationSettings[size];
        }
    };

    /**
     * True when at least one identification route is enabled; useKeyword, showPhone and showEmail
     * do not count. For example, card false, passport true and account false gives true, and all
     * three false gives false.
     */
    public boolean canRegister() {
        return registrationByCard || registrationByPassport || registrationByAccNumber;
    }

    public boolean isRegistrationByAccNumber() {
        return registrationByAccNumber;
    }

    public boolean isRegistrationByCard() {
        return registrationByCard;
    }

    public boolean isRegistrationByPassport() {
        return registrationByPassport;
    }

    public boolean isUseKeyword() {
        return useKeyword;
    }

    public boolean isShowPhone() {
        return showPhone;
    }

    public boolean isShowEmail() {
        return showEmail;
    }

    public String getAgreement() {
        return agreement;
    }

    public InfoBlock getInfoBlock() {
        return infoBlock;
    }
}
