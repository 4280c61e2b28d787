/*
 * Builds a POST to the currency-transfer endpoint. The parent PayRequest receives the template id
 * and the spending category. This constructor adds the bank, the currency, every form field under
 * its request key and the three group-pay parameters. There is no parse here, so the reply is
 * handled by the PayRequest side.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Parcel;
import android.os.Parcelable;

import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.forms.FieldToServer;
import ru.taltavia.faktura.multibank.model.forms.FormLayout;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * A transfer in foreign currency (by SWIFT) with the fields of its form; it can be a part of a
 * group payment.
 */
public class CurrencyTransferRequest extends PayRequest {

    private static final String URL = "json/currencyTransfer";

    public static final Parcelable.Creator<CurrencyTransferRequest> CREATOR = new Parcelable.Creator<CurrencyTransferRequest>() {
        @Override
        public CurrencyTransferRequest createFromParcel(final Parcel in) {
            return new CurrencyTransferRequest(in);
        }

        @Override
        public CurrencyTransferRequest[] newArray(final int size) {
            return new CurrencyTransferRequest[size];
        }
    };

    public CurrencyTransferRequest(String currency, FormLayout formLayout, String templateId,
                                   String pfmCategoryCode, boolean groupPay, String groupPayId,
                                   String groupPayOrderId) {
        // templateId and pfmCategoryCode go to PayRequest instead of being appended here.
        super(URL, NetworkConnection.Method.POST, templateId, pfmCategoryCode);
        appendParameter("bankId", BanksHelper.getSelectedBankId());
        appendParameter("currency", currency);
        // Form fields are appended after bankId and currency, in the form's order; a null
        // formLayout throws NullPointerException.
        for (FieldToServer field : formLayout.getFields()) {
            appendParameter(field.getReqKey(), field.getValue());
        }
        // The three group-pay parameters are appended on every call, even when groupPay is false
        // and the ids are null.
        appendParameter("groupPay", groupPay);
        appendParameter("groupPayId", groupPayId);
        appendParameter("groupPayOrderId", groupPayOrderId);
    }

    private CurrencyTransferRequest(final Parcel in) {
        super(in);
    }
}
