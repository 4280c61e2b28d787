/*
 * Requests a batch of offers for the selected bank, asking for ten through the "count" parameter.
 * parse maps each element of the "offers" array to a Document with Gson, marks it as
 * DocKind.FREE_DOC, and keeps only offers whose id OffersHelper does not already contain. The
 * result list is stored under BUNDLE_EXTRA_FIRST_OFFERS_RESPONSE.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.custom.patched.json.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.datamanager.OffersHelper;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.DocKind;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.Document;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Запрос на получения десяти оферт.
 */
public class GetFirstOffersRequest extends Request {

    public static final Parcelable.Creator<GetFirstOffersRequest> CREATOR = new Parcelable.Creator<GetFirstOffersRequest>() {
        @Override
        public GetFirstOffersRequest createFromParcel(final Parcel source) {
            return new GetFirstOffersRequest(source);
        }

        @Override
        public GetFirstOffersRequest[] newArray(final int size) {
            return new GetFirstOffersRequest[size];
        }
    };
    public static final String URL = "json/getFirstOffers";
    /**
     * Result from {@link #parse(String)} in {@link Bundle}.
     */
    public static final String BUNDLE_EXTRA_FIRST_OFFERS_RESPONSE = "com.ftc.faktura.extra.FirstOffersResponse";

    public GetFirstOffersRequest() {
        super(URL, NetworkConnection.Method.POST);

        // The count goes out as the string "10", not as a number.
        appendParameter("count", "10");
        appendParameter("bankId", BanksHelper.getSelectedBankId());
    }

    @Override
    public Bundle parse(final String response) throws JSONException, CustomRequestException {
        JSONObject jObject = ErrorHandler.processErrors(response);

        JSONArray jData = null == jObject ? null : jObject.optJSONArray("offers");
        // One Gson instance serves the whole loop.
        final Gson gson = new Gson();
        final int offerCount = null == jData ? 0 : jData.length();
        ArrayList<Document> listOffers = new ArrayList<Document>(offerCount);
        if (offerCount > 0) {
            for (int i = 0; i < offerCount; i++) {
                // Each element is turned back into a JSON string so Gson can map it onto Document.
                Document offer = gson.fromJson(jData.optJSONObject(i).toString(), Document.class);
                offer.setNewKind(DocKind.FREE_DOC);
                // Offers already known to OffersHelper are dropped: if 10 arrive and 3 of their
                // ids are known, the list holds 7.
                if (null != offer && !OffersHelper.contain(offer.getAnyId())) {
                    listOffers.add(offer);
                }
            }
        }

        Bundle bundle = new Bundle();
        // The list may be empty when the array is missing or every offer is already known.
        bundle.putParcelableArrayList(BUNDLE_EXTRA_FIRST_OFFERS_RESPONSE, listOffers);

        return bundle;
    }

    private GetFirstOffersRequest(final Parcel source) {
        super(source);
    }
}
