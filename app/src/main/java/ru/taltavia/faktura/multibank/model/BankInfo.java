/*
 * Bank model that adds an id, network, main-branch flag, settings, own e-mail, registration
 * number, support e-mails and push-notification state to BankDetails. An instance is built either
 * from server JSON through parse or from a Parcel through CREATOR, and in both cases the
 * superclass reads its part first. writeToParcel and the Parcel constructor must handle the fields
 * in the same order. Equality and hashing use only the id.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

/**
 * Information about bank.
 */
@SuppressWarnings({"UnusedDeclaration"})
public class BankInfo extends BankDetails implements Bank {

    public static final Creator<BankInfo> CREATOR = new Creator<BankInfo>() {
        @Override
        public BankInfo createFromParcel(Parcel in) {
            return new BankInfo(in);
        }

        @Override
        public BankInfo[] newArray(int size) {
            return new BankInfo[size];
        }
    };

    private long id;
    private boolean mainBranch;
    private Long network;
    private BankSettings settings;
    private String ownEmail;
    private String regNumber;
    // Default for the no-argument constructor, so push management starts out unavailable.
    private PushState pushState = PushState.UNAVAILABLE;
    private List<String> supportEmails;

    public BankInfo() {
        super();
    }

    protected BankInfo(Parcel in) {
        super(in);
        id = in.readLong();
        // Reads the nullable Long written by writeValue, so a null network survives the round
        // trip.
        network = (Long) in.readValue(null);
        mainBranch = in.readByte() == 1;
        settings = (BankSettings) in.readParcelable(BankSettings.class.getClassLoader());
        ownEmail = in.readString();
        // The state was written as its enum name or as null; getPushState turns null or an unknown
        // name into UNAVAILABLE.
        pushState = PushState.getPushState(in.readString());
        regNumber = in.readString();
        supportEmails = in.createStringArrayList();
    }

    protected BankInfo(JSONObject jObj) {
        super(jObj);
        id = JsonParser.getNotNullableLong(jObj, "id");
        network = JsonParser.getNullableLong(jObj, "network");
        mainBranch = JsonParser.getBoolean(jObj, "mainBranch");
        settings = BankSettings.parse(jObj.optJSONObject("settings"));
        pushState = PushState.getPushState(JsonParser.getNullableString(jObj, "pushState"));
        // Credit form mode is read separately from the same nested settings object and set on the
        // settings parsed just above, so this must run after that parse.
        settings.setCreditFormMode(BankSettings.CreditFormMode.getCreditFormMode(
                JsonParser.getNullableString(jObj.optJSONObject("settings"), "creditFormMode")));
        ownEmail = JsonParser.getNullableString(jObj, "ownEmail");
        regNumber = JsonParser.getNullableString(jObj, "regNumber");
        supportEmails = parseSupportEmails(jObj);
    }

    // Blank entries are dropped, so the list can be shorter than the array: ["first", ""] gives
    // ["first"]. A missing or non-array key makes getJSONArray throw, and the method returns null
    // rather than an empty list.
    private List<String> parseSupportEmails(JSONObject jObj) {
        final List<String> result;
        try {
            int length = jObj.getJSONArray("supportEmails").length();
            result = new ArrayList<>(length);
            for (int i = 0; i < length; i++) {
                String email = jObj.getJSONArray("supportEmails").optString(i);
                if (!TextUtils.isEmpty(email)) {
                    result.add(email);
                }
            }
            return result;
        } catch (JSONException ignored) {
            return null;
        }
    }

    public static BankInfo parse(JSONObject jObj) {
        if (jObj == null) {
            return null;
        }
        return new BankInfo(jObj);
    }

    @Override
    public long getId() {
        return id;
    }

    public boolean isMainBranch() {
        return mainBranch;
    }

    public void setMainBranch(boolean mainBranch) {
        this.mainBranch = mainBranch;
    }

    public Long getNetwork() {
        return network;
    }

    public List<String> getSupportEmails() {
        return supportEmails;
    }

    public void setNetwork(Long network) {
        this.network = network;
    }

    public void setId(long id) {
        this.id = id;
    }

    public BankSettings getSettings() {
        return settings;
    }

    public void setSettings(BankSettings settings) {
        this.settings = settings;
    }

    public String getOwnEmail() {
        return ownEmail;
    }

    // True for NONE, REGISTERED and ENABLED, that is, any state other than UNAVAILABLE.
    public boolean canManagePush() {
        return pushState != null && pushState != PushState.UNAVAILABLE;
    }

    public PushState getPushState() {
        return pushState;
    }

    // Only NONE and REGISTERED allow registration, so once registerForNotifications has run this
    // returns false.
    public boolean mayRegisterForNotifications() {
        return pushState == PushState.NONE || pushState == PushState.REGISTERED;
    }

    // Only changes the in-memory state; nothing here contacts a server or stores the change.
    public void registerForNotifications() {
        pushState = PushState.ENABLED;
    }

    public String getRegNumber() {
        return regNumber;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof BankInfo)) return false;

        BankInfo bankInfo = (BankInfo) o;

        if (id != bankInfo.id) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Keeps only the low 32 bits of the id, so ids 1 and 4294967297 hash alike; equals still
        // tells them apart.
        return (int) id;
    }

    // Order must mirror the Parcel constructor: superclass, id, network, mainBranch, settings,
    // ownEmail, pushState, regNumber, supportEmails.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(id);
        dest.writeValue(network);
        dest.writeByte((byte) (mainBranch ? 1 : 0));
        dest.writeParcelable(settings, flags);
        dest.writeString(ownEmail);
        dest.writeString(pushState == null ? null : pushState.name());
        dest.writeString(regNumber);
        dest.writeStringList(supportEmails);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @SuppressWarnings("unused")
    public enum PushState {
        UNAVAILABLE,
        NONE,
        REGISTERED,
        ENABLED;

        /**
         * Matches the exact, case-sensitive enum name, so "ENABLED" gives ENABLED but "enabled"
         * gives UNAVAILABLE; null or empty input also gives UNAVAILABLE.
         */
        public static PushState getPushState(String pushState) {
            if (TextUtils.isEmpty(pushState)) {
                return PushState.UNAVAILABLE;
            }
            PushState[] pushStates = PushState.values();
            for (PushState ps : pushStates) {
                if (pushState.equals(ps.toString())) {
                    return ps;
                }
            }
            return PushState.UNAVAILABLE;
        }
    }

}
