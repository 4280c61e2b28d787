/*
 * Builds a POST request to json/deleteDevice that names a device by its mdseRef within the
 * currently selected bank. Once the response passes error processing, it hands that same mdseRef
 * back in the result bundle. The mdseRef is kept as a field and written to the parcel after the
 * base request's state, so a request recreated through CREATOR still knows which reference to
 * return.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class DeleteDeviceRequest extends Request {

    /**
     * Bundle key under which parse returns the mdseRef this request was built with, so the
     * receiver can tell which device was deleted without reading the response body.
     */
    public static final String BUNDLE_SELECT_REF_RESPONSE = "mdseRef_bundle";
    public static final String URL = "json/deleteDevice";

    private String mdseRef;

    public DeleteDeviceRequest(String mdseRef) {
        super(URL, NetworkConnection.Method.POST);

        appendParameter("bankId", BanksHelper.getSelectedBankId());
        appendParameter("mdseRef", mdseRef);

        // Stored apart from the appended parameter because parse needs it after the response
        // arrives, and the parcel constructor must restore it.
        this.mdseRef = mdseRef;
    }


    @Override
    public Bundle parse(String jsonString) throws JSONException, CustomRequestException {
        ErrorHandler.processErrors(jsonString);

        Bundle bundle = new Bundle();
        // Reached only if ErrorHandler.processErrors returned without throwing; the value echoed
        // is the caller's own mdseRef, not anything read from jsonString.
        bundle.putString(BUNDLE_SELECT_REF_RESPONSE, mdseRef);

        return bundle;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the base state; the parcel constructor reads in the same order, super(in)
        // first and then readString, and the two must stay in step.
        dest.writeString(mdseRef);
    }

    private DeleteDeviceRequest(final Parcel in) {
        super(in);
        mdseRef = in.readString();
    }

    /**
     * Creator used to create instances of the class with data read from parcel
     */
    public static final Parcelable.Creator<DeleteDeviceRequest> CREATOR = new Parcelable.Creator<DeleteDeviceRequest>() {

        /**
         * @return New instance of {@link DeleteDeviceRequest}
         */
        @Override
        public DeleteDeviceRequest createFromParcel(final Parcel in) {
            return new DeleteDeviceRequest(in);
        }

        /**
         * Creates array of {@link DeleteDeviceRequest} with specified length
         *
         * @param size array size
         * @return Array of {@link DeleteDeviceRequest}
         */
        @Override
        public DeleteDeviceRequest[] newArray(final int size) {
            return new DeleteDeviceRequest[size];
        }
    };
}
