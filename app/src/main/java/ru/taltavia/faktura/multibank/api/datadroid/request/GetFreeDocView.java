package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.freedoc.FreeDocView;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Loads a free document (a message to or from the bank, an offer) with the bank's answer, returned
 * under {@link #BUNDLE_EXTRA_FREE_DOC_ANSWER}.
 */
public class GetFreeDocView extends Request {

    public static final String BUNDLE_EXTRA_FREE_DOC_ANSWER = "com.ftc.faktura.extra.FreeDocAnswerResponse";

    private static final String URL = "json/getFreeDocView";

    public static final Parcelable.Creator<GetFreeDocView> CREATOR = new Parcelable.Creator<GetFreeDocView>() {
        @Override
        public GetFreeDocView createFromParcel(final Parcel in) {
            return new GetFreeDocView(in);
        }

        @Override
        public GetFreeDocView[] newArray(final int size) {
            return new GetFreeDocView[size];
        }
    };

    public GetFreeDocView(long docId) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("docId", docId);
    }

    private GetFreeDocView(final Parcel in) {
        super(in);
    }

    @Override
    public Bundle parse(String response) throws JSONException, CustomRequestException {
        FreeDocView view = FreeDocView.parse(ErrorHandler.processErrors(response));
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_EXTRA_FREE_DOC_ANSWER, view);
        return bundle;
    }
}
