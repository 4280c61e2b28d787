/*
 * Renames a product on the server. Once the reply has passed error handling, it returns the
 * requested new name in the Bundle, keyed by the endpoint path.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class ChangeProductNameRequest extends Request {

    private static final String URL = "json/changeProductName";
    /**
     * The requested name, kept so that parse can return it without reading it from the reply; it
     * is parceled with the request.
     */
    private String name;


    public ChangeProductNameRequest(final String product, final String name) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("product", product);
        appendParameter("name", name);
        this.name = name;
    }

    @Override
    public Bundle parse(final String result) throws JSONException, CustomRequestException {
        // The reply body is used only for error handling; its content is otherwise ignored.
        ErrorHandler.processErrors(result);
        Bundle bundle = new Bundle();
        bundle.putString(URL, name);
        return bundle;
    }

    public static final Creator<ChangeProductNameRequest> CREATOR = new Creator<ChangeProductNameRequest>() {
        @Override
        public ChangeProductNameRequest createFromParcel(final Parcel in) {
            return new ChangeProductNameRequest(in);
        }

        @Override
        public ChangeProductNameRequest[] newArray(final int size) {
            return new ChangeProductNameRequest[size];
        }
    };

    /**
     * Reads name after the superclass state, in the same order writeToParcel writes it; changing
     * one side without the other would misalign the fields.
     */
    private ChangeProductNameRequest(final Parcel in) {
        super(in);
        name = in.readString();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags){
        super.writeToParcel(dest, flags);
        dest.writeString(name);
    }
}
