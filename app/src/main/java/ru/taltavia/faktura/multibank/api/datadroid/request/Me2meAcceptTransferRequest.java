/*
 * Posts the user's accept or decline of an incoming me2me transfer, built on PayRequest with a
 * template id and PFM category. Each field of the given form layout is sent under its request key,
 * followed by the accept flag and the selected bank id. As a VerifyErrorListener it turns error
 * code 6 into a parsed FpsTransfer.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.FpsTransfer;
import ru.taltavia.faktura.multibank.model.forms.FieldToServer;
import ru.taltavia.faktura.multibank.model.forms.FormLayout;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Запрос на принятие или отклонение перевода me2me
 */
public class Me2meAcceptTransferRequest extends PayRequest implements ErrorHandler.VerifyErrorListener {

    public static final String URL = "json/me2meAcceptTransfer";

    public static final Parcelable.Creator<Me2meAcceptTransferRequest> CREATOR = new Parcelable.Creator<Me2meAcceptTransferRequest>() {
        public Me2meAcceptTransferRequest createFromParcel(final Parcel in) {
            return new Me2meAcceptTransferRequest(in);
        }

        public Me2meAcceptTransferRequest[] newArray(final int size) {
            return new Me2meAcceptTransferRequest[size];
        }
    };

    public Me2meAcceptTransferRequest(FormLayout formLayout, String templateId, String pfmCategory,
                                      boolean isAccept) {
        super(URL, NetworkConnection.Method.POST, templateId, pfmCategory);

        // The form decides the parameter names: each FieldToServer adds its getReqKey() mapped to
        // getValue(), in the order getFields() returns them.
        for (FieldToServer field : formLayout.getFields()) {
            appendParameter(field.getReqKey(), field.getValue());
        }
        appendParameter("accept", isAccept);
        appendParameter("bankId", BanksHelper.getSelectedBankId());
    }

    protected Me2meAcceptTransferRequest(final Parcel in) {
        super(in);
    }

    @Override
    public Bundle verifyError(int errorCode, JSONObject obj) {
        Bundle data = null;
        switch (errorCode) {
            case 6:
                data = new Bundle();
                data.putParcelable(URL, FpsTransfer.parse(obj));
                break;
        }
        return data;
    }
}
