/*
 * Turns the login reply JSON into a response object holding the user, bank list, NPD info, push
 * timeout, client id, image URL, two flags and frame call points. Parsing also updates shared
 * state as it goes: it fills Session, sets NpdLoginInfo's static field and User.ABS_CLIENT_ID, and
 * writes the discount bank id and the login to the app preferences. The object can pass through a
 * Parcel with a fixed field order.
 */
package ru.taltavia.faktura.multibank.model;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.datamanager.Session;
import ru.taltavia.faktura.multibank.util.FakturaApp;

public class LoginResponse implements Parcelable {

    public static final Creator<LoginResponse> CREATOR = new Creator<LoginResponse>() {
        @Override
        public LoginResponse createFromParcel(Parcel in) {
            return new LoginResponse(in);
        }

        @Override
        public LoginResponse[] newArray(int size) {
            return new LoginResponse[size];
        }
    };
    /**
     * Ключ для параметра {@link #bankInfos}
     */
    public static final String BANK_INFO_KEY = "bankInfos";
    private User user;
    /**
     * Final and filled in place by both parse and the Parcel constructor. getBankInfos hands out
     * this same list, so changes made by callers show up here.
     */
    private final ArrayList<BankInfo> bankInfos = new ArrayList<>();
    private Integer pushEnabledTimeout;
    private NpdLoginInfo npdLoginInfo;
    private String absClientId;
    private String imageCdnUrl;
    private boolean switchedToPush;
    private boolean specialInterface;
    private ArrayList<FrameCallPoint> frameCallPointInfos = new ArrayList<>();

    private LoginResponse() {
    }

    /**
     * Reads in the order writeToParcel writes. The two lists are filled in place.
     */
    private LoginResponse(Parcel in) {
        user = in.readParcelable(User.class.getClassLoader());
        in.readTypedList(bankInfos, BankInfo.CREATOR);
        pushEnabledTimeout = (Integer) in.readValue(null);
        npdLoginInfo = in.readParcelable(NpdLoginInfo.class.getClassLoader());
        absClientId = in.readString();
        imageCdnUrl = in.readString();
        switchedToPush = in.readByte() == 1;
        specialInterface = in.readByte() == 1;
        in.readTypedList(frameCallPointInfos, FrameCallPoint.CREATOR);
    }

    /**
     * Null JSON returns an empty response: user and the other fields stay null and no shared state
     * is changed.
     */
    public static LoginResponse parse(JSONObject loginResponseJson) {
        LoginResponse loginResponse = new LoginResponse();
        if (loginResponseJson == null) {
            return loginResponse;
        }
        Session.parse(loginResponseJson.optJSONObject("session"));
        loginResponse.user = User.parse(loginResponseJson.optJSONObject("user"));
        loginResponse.npdLoginInfo = NpdLoginInfo.parse(loginResponseJson.optJSONObject("npdLoginInfo"));
        NpdLoginInfo.setStaticField(loginResponse.npdLoginInfo);
        List<BankInfo> infoList = loginResponse.getBankInfos();
        JSONArray bankInfoJsonArray = loginResponseJson.optJSONArray(BANK_INFO_KEY);
        // When the "bankInfos" array is absent, the method returns here. Preferences are not
        // touched, the later fields are not read, and User.ABS_CLIENT_ID keeps its previous value.
        if (bankInfoJsonArray == null) {
            return loginResponse;
        }
        // The skin BIC picks the bank whose discounts apply. -1 means none found, and a null BIC
        // never matches.
        String bic = BanksHelper.getSkinBic();
        long bankIdForDiscounts = -1;
        for (int i = 0; i < bankInfoJsonArray.length(); i++) {
            // Unparsable entries are skipped and never added. When more than one bank matches, the
            // id of the last match wins.
            BankInfo bankInfo = BankInfo.parse(bankInfoJsonArray.optJSONObject(i));
            if (bankInfo == null) {
                continue;
            }
            infoList.add(bankInfo);
            if (bankInfo.getSettings().isShowDiscounts()
                    && bic != null && bic.equals(bankInfo.getBic())) {
                bankIdForDiscounts = bankInfo.getId();
            }
        }
        // One editor carries both keys, and apply at the end commits them together.
        SharedPreferences.Editor preferences = FakturaApp.getPrefs().edit();
        // Removes the stored id when no bank matches, so a value from an earlier login does not
        // linger.
        if (bankIdForDiscounts == -1) {
            preferences.remove("bankIdForDiscounts");
        } else {
            preferences.putLong("bankIdForDiscounts", bankIdForDiscounts);
        }

        String login = JsonParser.getNullableString(loginResponseJson, "login");
        // A null or empty login leaves the previously saved login in place.
        if (!TextUtils.isEmpty(login)) {
            preferences.putString("fragment_login", login);
        }

        preferences.apply();

        loginResponse.pushEnabledTimeout = JsonParser.getNullableInteger(loginResponseJson, "pushEnabledTimeout");
        loginResponse.absClientId = JsonParser.getNullableString(loginResponseJson, "absClientId");
        loginResponse.imageCdnUrl = JsonParser.getNullableString(loginResponseJson, "imageCdnUrl");
        loginResponse.switchedToPush = loginResponseJson.optBoolean("switchedToPush");
        loginResponse.specialInterface = loginResponseJson.optBoolean("specialInterface");
        // The list is never null: a missing array gives an empty list.
        loginResponse.frameCallPointInfos = getFrameCallPoints(loginResponseJson.optJSONArray("frameCallPointInfos"));

        // Publishes the client id to a static field, which may become null.
        User.ABS_CLIENT_ID = loginResponse.absClientId;

        return loginResponse;
    }

    /**
     * A null array counts as length 0, and null parses are dropped. Example: three entries with
     * one unparsable give a list of two.
     */
    private static ArrayList<FrameCallPoint> getFrameCallPoints(JSONArray frameCallPointsJson) {
        int length = frameCallPointsJson == null ? 0 : frameCallPointsJson.length();
        ArrayList<FrameCallPoint> frameCallPoints = new ArrayList<>(length);
        if (length > 0) {
            for (int i = 0; i < length; i++) {
                FrameCallPoint frameCallPoint = FrameCallPoint.parse(frameCallPointsJson.optJSONObject(i));
                if (frameCallPoint != null) {
                    frameCallPoints.add(frameCallPoint);
                }
            }
        }
        return frameCallPoints;
    }

    public User getUser() {
        return user;
    }

    public List<BankInfo> getBankInfos() {
        return bankInfos;
    }

    public NpdLoginInfo getNpdLoginInfo() {
        return npdLoginInfo;
    }

    public Integer getPushEnabledTimeout() {
        return pushEnabledTimeout;
    }

    public void setPushEnabledTimeout(int pushEnabledTimeout) {
        this.pushEnabledTimeout = pushEnabledTimeout;
    }

    public String getAbsClientId() {
        return absClientId;
    }

    public String getImageCdnUrl() {
        return imageCdnUrl;
    }

    public boolean getSwitchedToPush() {
        return switchedToPush;
    }

    public boolean isSpecialInterface() {
        return specialInterface;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract read back by the Parcel constructor.
        dest.writeParcelable(user, flags);
        dest.writeTypedList(bankInfos);
        dest.writeValue(pushEnabledTimeout);
        dest.writeParcelable(npdLoginInfo, flags);
        dest.writeString(absClientId);
        dest.writeString(imageCdnUrl);
        dest.writeByte((byte) (switchedToPush ? 1 : 0));
        dest.writeByte((byte) (specialInterface ? 1 : 0));
        dest.writeTypedList(frameCallPointInfos);
    }

    public ArrayList<FrameCallPoint> getFrameCallPointInfos() {
        return frameCallPointInfos;
    }
}
