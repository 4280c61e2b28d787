/*
 * Handles card reissue in two POST steps: requestForm fetches the form to fill in, and action
 * submits the completed application. Both go through the private constructor, which always adds
 * the selected bank's id and the product, so action only appends the application fields. parse
 * tells the steps apart by checking the request URL for FORM_URL.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.CardReissueForm;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class CardReissueRequest extends Request {

    /**
     * Public because it is also the Bundle key under which parse stores the parsed form, so
     * callers read the result with this same string.
     */
    public static final String FORM_URL = "json/cardReissueForm";

    private static final String ACTION_URL = "json/sendCardReissueApplication";


    public static CardReissueRequest requestForm(final String product) {
        return new CardReissueRequest(FORM_URL, product);
    }

    /**
     * Each argument becomes a form parameter of the same name and is passed to appendParameter
     * unchanged; nothing is checked here.
     */
    public static CardReissueRequest action(final String product,
                                            final String reasonId,
                                            final String description,
                                            final String officeId,
                                            final String abilityBlockCard,
                                            final String region,
                                            final String city,
                                            final String street,
                                            final String house,
                                            final String building,
                                            final String flat) {
        CardReissueRequest req = new CardReissueRequest(ACTION_URL, product);
        req.appendParameter("reasonId", reasonId);
        req.appendParameter("description", description);
        req.appendParameter("officeId", officeId);
        req.appendParameter("abilityBlockCard", abilityBlockCard);
        req.appendParameter("region", region);
        req.appendParameter("city", city);
        req.appendParameter("street", street);
        req.appendParameter("house", house);
        req.appendParameter("building", building);
        req.appendParameter("flat", flat);
        return req;
    }

    private CardReissueRequest(final String url, final String product) {
        super(url, NetworkConnection.Method.POST);
        // The bank id is read when the request is built, so a request built before the user
        // switches bank keeps the earlier bank's id.
        appendParameter("bankId", BanksHelper.getSelectedBankId());
        appendParameter("product", product);
    }

    @Override
    public Bundle parse(final String result) throws JSONException, CustomRequestException {
        // Both steps run error handling first. For action the result is then an empty bundle, so
        // no reply content is returned for the submitted application.
        JSONObject response = ErrorHandler.processErrors(result);
        Bundle bundle = new Bundle();
        if (getUrl().contains(FORM_URL)) {
            bundle.putParcelable(FORM_URL, CardReissueForm.parse(response));
        }
        return bundle;
    }

    public static final Creator<CardReissueRequest> CREATOR = new Creator<CardReissueRequest>() {
        @Override
        public CardReissueRequest createFromParcel(final Parcel in) {
            return new CardReissueRequest(in);
        }

        @Override
        public CardReissueRequest[] newArray(final int size) {
            return new CardReissueRequest[size];
        }
    };

    /**
     * The class has no fields of its own, so only superclass state is restored; parse recovers the
     * step from the URL.
     */
    private CardReissueRequest(final Parcel in) {
        super(in);
    }
}
