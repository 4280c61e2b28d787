/*
 * Asks the server to email a printed form for a document to a given address, and only checks the
 * reply for errors. The two constructors name the document differently: one uses a parameter key
 * chosen by the caller, the other a generic docId plus a kind.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.DocKind;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class SendPrintedFormByEmailRequest extends Request {

    public static final String OPEN_DEPOSIT_DOC_ID = "depositOpenDocId";
    public static final String CLOSE_DEPOSIT_DOC_ID = "depositCloseDocId";
    public static final String LOAN_EARLY_REPAY_DOC_ID = "loanEarlyRepayDocId";
    public static final String ACCOUNT_OPEN_DOC_ID = "accountOpenDocId";
    public static final String ACCOUNT_CLOSE_DOC_ID = "accountCloseDocId";
    public static final String V_CARD_ISSUE_DOC_ID = "vCardIssueDocId";
    public static final String CARD_REISSUE_DOC_ID = "cardReissueDocId";
    public static final String KIND = "kind";
    public static final String ORDER_ID = "orderId";
    private static final String URL = "json/sendPrintedFormByEmail";

    /**
     * The key becomes the name of the parameter that carries docId. For example, passing
     * OPEN_DEPOSIT_DOC_ID sends depositOpenDocId with the id, and email alongside it.
     */
    public SendPrintedFormByEmailRequest(String key, Long docId, String email) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter(key, docId);
        appendParameter("email", email);
    }

    public SendPrintedFormByEmailRequest(DocKind docKind, Long docId, String email) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("docId", docId);
        // The kind is sent as the enum constant's name. docKind must be non-null, or name() throws
        // NullPointerException.
        appendParameter("kind", docKind.name());
        appendParameter("email", email);
    }

    @Override
    public Bundle parse(String jsonStr) throws JSONException, CustomRequestException {
        ErrorHandler.processErrors(jsonStr);
        // Returns null, so success means only that processErrors did not throw.
        return null;
    }

    public static final Creator<SendPrintedFormByEmailRequest> CREATOR = new Creator<SendPrintedFormByEmailRequest>() {
        public SendPrintedFormByEmailRequest createFromParcel(Parcel in) {
            return new SendPrintedFormByEmailRequest(in);
        }

        public SendPrintedFormByEmailRequest[] newArray(int size) {
            return new SendPrintedFormByEmailRequest[size];
        }
    };

    private SendPrintedFormByEmailRequest(Parcel in) {
        super(in);
    }
}
