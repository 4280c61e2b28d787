/*
 * Fetches the Nds value list from the server and returns it as SelectItem objects in a Bundle. The
 * constructor adds no parameters beyond the endpoint and method. parse passes the reply through
 * ErrorHandler, then converts the "items" array of the resulting object.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.forms.SelectItem;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class GetNdsValues extends Request {
    public static final String URL = "json/getNdsValues";
    /**
     * Bundle key for the ArrayList of SelectItem produced by parse.
     */
    public static final String BUNDLE_VAT_RESPONSE = "com.ftc.faktura.extra.ndsValues";

    public GetNdsValues() {
        super(URL, NetworkConnection.Method.POST);
    }

    @Override
    public Bundle parse(String jsonString) throws JSONException, CustomRequestException {
        JSONObject obj = ErrorHandler.processErrors(jsonString);

        Bundle result = new Bundle();

        // The list comes from the "items" field of the object returned by the error check.
        ArrayList<SelectItem> list = SelectItem.parseArray(obj, "items");
        result.putParcelableArrayList(BUNDLE_VAT_RESPONSE, list);
        return result;
    }

    private GetNdsValues(final Parcel in) {
        super(in);
    }

    /**
     * Parcelable factory Android uses to recreate the request; restoring goes entirely through the
     * superclass Parcel constructor.
     */
    public static final Parcelable.Creator<GetNdsValues> CREATOR = new Parcelable.Creator<GetNdsValues>() {
        @Override
        public GetNdsValues createFromParcel(final Parcel in) {
            return new GetNdsValues(in);
        }

        @Override
        public GetNdsValues[] newArray(final int size) {
            return new GetNdsValues[size];
        }
    };
}
