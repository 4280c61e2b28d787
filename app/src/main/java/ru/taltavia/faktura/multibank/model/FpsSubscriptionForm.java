/*
 * Carries the texts and status of one subscription form. parse builds it from JSON, returning null
 * for a null object, and CREATOR rebuilds it from a Parcel. Strings are stored as they are read,
 * so any absent key leaves its field null, while the status is kept as a Status value.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.Status;

public class FpsSubscriptionForm implements Parcelable {

    public static final String SUBSCRIPTION_FORM = "subscription_form";

    private String tradeName;
    private String subscriptionId;
    private Status status;
    private String redirectUrl;
    private String termsText;
    private String purpose;
    private String message;
    private String legalName;

    public static FpsSubscriptionForm parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        return new FpsSubscriptionForm(json);
    }

    private FpsSubscriptionForm(JSONObject json) {
        tradeName = JsonParser.getNullableString(json, "tradeName");
        subscriptionId = JsonParser.getNullableString(json, "subscriptionId");
        // Status.getKind turns the raw status string into a Status, so the object keeps the enum
        // value rather than the server text.
        status = Status.getKind(JsonParser.getNullableString(json, "status"));
        legalName = JsonParser.getNullableString(json, "legalName");
        redirectUrl = JsonParser.getNullableString(json, "redirectUrl");
        termsText = JsonParser.getNullableString(json, "termsText");
        purpose = JsonParser.getNullableString(json, "purpose");
        message = JsonParser.getNullableString(json, "message");
    }

    /**
     * Reads the eight fields in the same order writeToParcel writes them, with legalName right
     * after status; changing the order on one side alone would shift every later field.
     */
    private FpsSubscriptionForm(Parcel in) {
        tradeName = in.readString();
        subscriptionId = in.readString();
        // The status travels through the Parcel as its enum constant name and is restored with
        // valueOf, so the written name must match a constant of Status exactly.
        status = Status.valueOf(in.readString());
        legalName = in.readString();
        redirectUrl = in.readString();
        termsText = in.readString();
        purpose = in.readString();
        message = in.readString();
    }

    public static final Creator<FpsSubscriptionForm> CREATOR = new Creator<FpsSubscriptionForm>() {
        @Override
        public FpsSubscriptionForm createFromParcel(Parcel in) {
            return new FpsSubscriptionForm(in);
        }

        @Override
        public FpsSubscriptionForm[] newArray(int size) {
            return new FpsSubscriptionForm[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tradeName);
        dest.writeString(subscriptionId);
        dest.writeString(status.name());
        dest.writeString(legalName);
        dest.writeString(redirectUrl);
        dest.writeString(termsText);
        dest.writeString(purpose);
        dest.writeString(message);
    }

    public String getTradeName() {
        return tradeName;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public Status getStatus() {
        return status;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getTermsText() {
        return termsText;
    }

    public String getPurpose() {
        return purpose;
    }

    public String getMessage() {
        return message;
    }

    public String getLegalName() {
        return legalName;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
