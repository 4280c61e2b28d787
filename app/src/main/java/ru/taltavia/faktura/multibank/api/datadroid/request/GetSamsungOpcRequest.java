/*
 * Asks the server for the OPC payload needed to add a card to Samsung Pay, then hands it to
 * SamsungPayApi.addCard. The constructor sends card, wallet, device and bank identifiers as
 * parameters. It keeps the card type, tokenization provider and last four PAN digits locally,
 * because addCard needs them after the response arrives. These three values are parcelled with the
 * request so they are still there when parse runs.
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
import ru.taltavia.faktura.multibank.api.tapandpay.SamsungPayApi;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.Card;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.exception.DataException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Request for getting Opc data for card adding to Samsung Pay.
 */
public class GetSamsungOpcRequest extends Request {

    private static final String URL = "json/getAndroidOpc";

    /**
     * Not sent to the server; used only when calling addCard in parse.
     */
    private final String cardType;
    private final String tokenizationProvider;
    private final String fPan;

    public GetSamsungOpcRequest(final Card card, final String walletAccountId, final String deviceId) {
        super(URL, NetworkConnection.Method.POST);

        appendParameter("cardId", card.getProductId());
        appendParameter("appId", AndroidPayApi.CLIENT_APP_ID);
        appendParameter("walletProvider", SamsungPayApi.WALLET_PROVIDER);
        appendParameter("walletAccountId", walletAccountId);
        appendParameter("deviceId", deviceId);
        appendParameter("bankId", BanksHelper.getSelectedBankId());
        appendParameter("payType", "Samsung Pay");

        // The same value for every card added through this request.
        cardType = "PAYMENT";
        tokenizationProvider = SamsungPayApi.getCardTokenizationProvider(card);
        fPan = card.getLast4Pan();
    }

    @Override
    public Bundle parse(final String response)
            throws JSONException, CustomRequestException, DataException {

        JSONObject json = ErrorHandler.processErrors(response);
        CardTokenizationData data = CardTokenizationData.parse(json);
        // Missing tokenization data or an empty OPC raises DataException with the
        // add-to-Samsung-Pay error text, so addCard is never called without an OPC.
        if (data == null || TextUtils.isEmpty(data.getOpc())) {
            throw new DataException(R.string.add_to_samsung_pay_error);
        }

        // The outcome goes through SamsungPayApi, and the returned Bundle is always null.
        SamsungPayApi.addCard(cardType, tokenizationProvider, fPan, data.getOpc());

        return null;
    }

    /**
     * Reads the three strings after the base state, in the order writeToParcel writes them.
     * Reordering either side swaps the values.
     */
    private GetSamsungOpcRequest(final Parcel in) {
        super(in);
        cardType = in.readString();
        tokenizationProvider = in.readString();
        fPan = in.readString();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(cardType);
        dest.writeString(tokenizationProvider);
        dest.writeString(fPan);
    }

    public static final Parcelable.Creator<GetSamsungOpcRequest> CREATOR = new Parcelable.Creator<GetSamsungOpcRequest>() {
        public GetSamsungOpcRequest createFromParcel(final Parcel in) {
            return new GetSamsungOpcRequest(in);
        }

        public GetSamsungOpcRequest[] newArray(final int size) {
            return new GetSamsungOpcRequest[size];
        }
    };
}
