/*
 * Sends a card's product id and returns the card's token list, parsed by Card.parseTokens from the
 * "tokens" field. The list is stored in the Bundle under the URL constant, which acts as the key
 * callers read it back with.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.Card;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.exception.DataException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class GetAndroidPayCardTokensRequest extends Request {

    public static final String URL = "json/getAndroidPayCardTokens";
    public static final Parcelable.Creator<GetAndroidPayCardTokensRequest> CREATOR =
            new Parcelable.Creator<GetAndroidPayCardTokensRequest>() {
                @Override
                public GetAndroidPayCardTokensRequest createFromParcel(final Parcel in) {
                    return new GetAndroidPayCardTokensRequest(in);
                }

                @Override
                public GetAndroidPayCardTokensRequest[] newArray(final int size) {
                    return new GetAndroidPayCardTokensRequest[size];
                }
            };

    public GetAndroidPayCardTokensRequest(Card card) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("cardId", card.getProductId());
    }

    @Override
    public Bundle parse(String answer) throws JSONException, CustomRequestException, DataException {
        JSONObject jsonObject = ErrorHandler.processErrors(answer);
        Bundle result = new Bundle();
        // When processErrors yields no object the key is still written, with a null list, so a
        // reader must check for null rather than for a missing key.
        result.putStringArrayList(URL, jsonObject == null ? null : Card.parseTokens(jsonObject, "tokens"));
        return result;
    }

    /**
     * No fields of its own, so only the base class state is restored.
     */
    private GetAndroidPayCardTokensRequest(final Parcel in) {
        super(in);
    }

}
