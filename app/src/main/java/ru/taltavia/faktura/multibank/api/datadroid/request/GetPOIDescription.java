/*
 * Fetches the description of either a discount or a bank POI object by id and returns the parsed
 * PoiDescription in a Bundle. The isDiscount flag picks the endpoint, the parameter name and the
 * first superclass argument together. parse stores the result under "saved_bundle_data".
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.PoiDescription;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class GetPOIDescription extends Request {
    public static final String DISCOUNT_URL = "json/getDiscountDescription";
    public static final String ADDRESS_URL = "json/getBankPOIDescription";

    public GetPOIDescription(String id, boolean isDiscount) {
        // Example: isDiscount=true gives DISCOUNT_URL and a false first argument; isDiscount=false
        // gives ADDRESS_URL, with the first argument true only when isTestingUrl() returns false.
        super(!isDiscount && !isTestingUrl(), isDiscount ? DISCOUNT_URL : ADDRESS_URL, NetworkConnection.Method.POST);
        // The same id is sent as "discountId" for discounts or as "objectUiid" otherwise.
        appendParameter(isDiscount ? "discountId" : "objectUiid", id);
    }

    @Override
    public Bundle parse(String jsonString) throws JSONException, CustomRequestException {
        final JSONObject jsonObject = ErrorHandler.processErrors(jsonString);

        final Bundle result = new Bundle();
        // Whatever PoiDescription.parse returns for the checked object is stored as is.
        result.putParcelable("saved_bundle_data", PoiDescription.parse(jsonObject));

        return result;
    }

    private GetPOIDescription(final Parcel in) {
        super(in);
    }

    /**
     * Parcelable factory Android uses to rebuild the request; the private constructor restores it
     * through the superclass.
     */
    public static final Parcelable.Creator<GetPOIDescription> CREATOR = new Parcelable.Creator<GetPOIDescription>() {
        @Override
        public GetPOIDescription createFromParcel(final Parcel in) {
            return new GetPOIDescription(in);
        }

        @Override
        public GetPOIDescription[] newArray(final int size) {
            return new GetPOIDescription[size];
        }
    };
}
