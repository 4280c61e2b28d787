/*
 * Builds loyalty bonus requests: a validator request that checks one card, and a transfer request
 * that moves an amount between two cards. Both send the locale and the app version. A flag set by
 * the factory methods, and kept through a Parcel, tells parse which reply it is handling.
 * Validator replies become BonusCardValidate; transfer replies yield only the server message.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.BonusCardValidate;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;
import ru.taltavia.faktura.utils.CoreApp;

public class CardBonusRequest extends Request {

    public final static Parcelable.Creator<CardBonusRequest> CREATOR = new Parcelable.Creator<CardBonusRequest>() {
        @Override
        public CardBonusRequest createFromParcel(final Parcel in) {
            return new CardBonusRequest(in);
        }

        @Override
        public CardBonusRequest[] newArray(final int size) {
            return new CardBonusRequest[size];
        }
    };

    public static final String URL_VALIDATOR = "json/getLoyaltyBonusValidator";
    private static final String URL_TRANSFER = "json/loyaltyBonusTransfer";

    /**
     * These are Bundle keys: URL_VALID holds the validator flag, and MESSAGE_TRANSFER holds the
     * transfer message.
     */
    public static final String URL_VALID = "urlValid";
    public static final String MESSAGE_TRANSFER = "message";

    /**
     * This flag is set per request by its factory and is kept through a Parcel.
     */
    private boolean isUrlValidator;

    /**
     * Every request starts with locale and appver, and then the factory methods append their own
     * parameters.
     */
    protected CardBonusRequest(String url) {
        super(url, NetworkConnection.Method.POST);
        appendParameter("locale", getLocale());
        appendParameter("appver", CoreApp.getVersionName());
    }

    public static CardBonusRequest getValidator(String cardId) {
        CardBonusRequest request = new CardBonusRequest(URL_VALIDATOR);
        request.isUrlValidator = true;
        request.appendParameter("cardId", cardId);
        return request;
    }

    public static CardBonusRequest getTransferRequest(String maxAmount, String toCardId, String fromCardId) {
        CardBonusRequest request = new CardBonusRequest(URL_TRANSFER);
        request.isUrlValidator = false;
        request.appendParameter("amount", maxAmount);
        // lastParamName is always sent as amount for transfers.
        request.appendParameter("lastParamName", "amount");
        request.appendParameter("toCardId", toCardId);
        request.appendParameter("fromCardId", fromCardId);
        return request;
    }

    @Override
    public Bundle parse(String json) throws JSONException, CustomRequestException {
        JSONObject jsonObject = ErrorHandler.processErrors(json);

        Bundle bundle = new Bundle();
        // The flag is put in the bundle so that receivers know which of the two result keys below
        // is filled.
        bundle.putBoolean(URL_VALID, isUrlValidator);

        if (isUrlValidator) {
            bundle.putParcelable(URL_VALIDATOR, BonusCardValidate.parse(jsonObject));
        } else {
            // The transfer message is read from the raw json string, not from the parsed object.
            bundle.putString(MESSAGE_TRANSFER, ErrorHandler.getMessage(json));
        }

        return bundle;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        // The flag is written after the parent's data, so the Parcel constructor must read it only
        // after super(in) has consumed that data.
        dest.writeInt(isUrlValidator ? 1 : 0);
    }

    private CardBonusRequest(final Parcel in) {
        super(in);
        // Any nonzero int restores true, matching the 1 or 0 written in writeToParcel.
        isUrlValidator = in.readInt() != 0;
    }
}
