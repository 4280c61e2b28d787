/*
 * Asks the server for the card data needed to add a card to Google Pay, then passes the answer to
 * AndroidPayApi.pushTokenizeRequest. The constructor sends fixed parameters and copies the card's
 * display details (name, last four digits, network, tsp) into fields, because only those fields,
 * not the Card, reach parse and survive parceling. preprocess reads the active wallet id and
 * either returns an empty Bundle early or adds the wallet and device ids plus action 0. parse
 * fails with a DataException carrying a user-facing message whenever the answer can't be turned
 * into a push request.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.api.tapandpay.AndroidPayApi;
import ru.taltavia.faktura.multibank.api.tapandpay.CardTokenizationData;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.Card;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.StringUtils;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.exception.DataException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class GetAndroidOpcRequest extends Request {

    public static final String URL = "json/getAndroidOpc";
    public static final Parcelable.Creator<GetAndroidOpcRequest> CREATOR = new Parcelable.Creator<GetAndroidOpcRequest>() {
        @Override
        public GetAndroidOpcRequest createFromParcel(final Parcel in) {
            return new GetAndroidOpcRequest(in);
        }

        @Override
        public GetAndroidOpcRequest[] newArray(final int size) {
            return new GetAndroidOpcRequest[size];
        }
    };

    /**
     * Passed to getActiveWalletId and then compared with its result; when they match, preprocess
     * returns before adding any wallet parameters.
     */
    private static final String CREATE_WALLET_CODE = "create_wallet_code_faktura";

    private final String name;
    private final String lastDigits;
    private final int cardNetwork;
    private final int tSP;

    public GetAndroidOpcRequest(Card card) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("cardId", card.getProductId());
        appendParameter("appId", AndroidPayApi.CLIENT_APP_ID);
        appendParameter("walletProvider", AndroidPayApi.WALLET_PROVIDER);
        appendParameter("needAddress", true);
        appendParameter("bankId", BanksHelper.getSelectedBankId());
        appendParameter("payType", "Google Pay");
        addActions(1);

        name = card.getName();
        // Keeps only the last four digits of the card number; the full number is not stored in
        // this request.
        lastDigits = StringUtils.getLastDigits(card.getNumber(), 4);
        cardNetwork = AndroidPayApi.getCardNetwork(card);
        tSP = AndroidPayApi.getTsp(card);
    }

    @Override
    public Bundle preprocess() throws DataException {
        // An empty id is logged to Crashlytics and turned into a DataException whose message is a
        // string resource, so the caller gets a text it can show.
        String walletId = AndroidPayApi.getActiveWalletId(CREATE_WALLET_CODE);
        if (TextUtils.isEmpty(walletId)) {
            FakturaApp.crashlytics.recordException(new RuntimeException("Empty walletID"));
            throw new DataException(R.string.add_to_android_pay_error_1);
        }
        // Returns a non-null empty Bundle here, unlike the null at the end of the normal path, and
        // skips walletAccountId, deviceId and addActions(0).
        if (CREATE_WALLET_CODE.equals(walletId)) return new Bundle();
        String stableHardwareId = AndroidPayApi.getStableHardwareId();
        if (TextUtils.isEmpty(stableHardwareId)) {
            FakturaApp.crashlytics.recordException(new RuntimeException("Empty stableHardwareId"));
            throw new DataException(R.string.add_to_android_pay_error_2);
        }
        appendParameter("walletAccountId", walletId);
        appendParameter("deviceId", stableHardwareId);
        // Added after the wallet checks pass; the constructor has already added action 1.
        addActions(0);
        return null;
    }

    @Override
    public Bundle parse(String answer) throws JSONException, CustomRequestException, DataException {
        // Both the raw answer and the parsed result are logged before the check, so a failed
        // tokenization leaves its data in the crash log.
        JSONObject o = ErrorHandler.processErrors(answer);
        if (o != null) {
            FakturaApp.crashlytics.log(o.toString());
        }
        CardTokenizationData result = CardTokenizationData.parse(o);
        if (result != null) {
            FakturaApp.crashlytics.log(result.toString());
        }
        // A null result short-circuits, so pushTokenizeRequest is called only with parsed data; it
        // returning false fails the same way as a parse failure.
        if (result == null || !AndroidPayApi.pushTokenizeRequest(
                name, lastDigits, cardNetwork, tSP,
                result)) {
            FakturaApp.crashlytics.recordException(new RuntimeException("Can't parse answer"));
            throw new DataException(R.string.add_to_android_pay_error_3);
        }
        return null;
    }

    /**
     * Must read in exactly the order writeToParcel writes: base fields, then name, lastDigits,
     * cardNetwork, tSP.
     */
    private GetAndroidOpcRequest(final Parcel in) {
        super(in);
        name = in.readString();
        lastDigits = in.readString();
        cardNetwork = in.readInt();
        tSP = in.readInt();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(name);
        dest.writeString(lastDigits);
        dest.writeInt(cardNetwork);
        dest.writeInt(tSP);
    }
}
