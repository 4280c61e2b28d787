/*
 * Builds budget or customs payment requests and their form-change-event requests. Both kinds post
 * the selected bank, the group payment data and every field of the given form as parameters. pay
 * adds the payment type and an optional ks value, and onChangeEvent names the last edited
 * parameter. Only payment requests go through the PayRequest verification. parse handles
 * change-event replies itself and returns new form parameters, while payment replies go to
 * PayRequest.parse. verifyError turns a form-has-changed error into the same form-parameters
 * bundle under the same key.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.FormParams;
import ru.taltavia.faktura.multibank.model.forms.FieldToServer;
import ru.taltavia.faktura.multibank.model.forms.FormLayout;
import ru.taltavia.faktura.multibank.ui.fragment.BudgetFragment;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class BudgetRequest extends PayRequest implements ErrorHandler.VerifyErrorListener {

    private static final String PAY_URL = "json/payBudget";
    public static final String CHANGE_EVENT_URL = "json/formParamsBudgetPayFormChangeEvent";

    public final static Parcelable.Creator<BudgetRequest> CREATOR = new Parcelable.Creator<BudgetRequest>() {
        @Override
        public BudgetRequest createFromParcel(final Parcel in) {
            return new BudgetRequest(in);
        }

        @Override
        public BudgetRequest[] newArray(final int size) {
            return new BudgetRequest[size];
        }
    };

    /**
     * The type parameter is added only for the two cases handled in the switch; a TYPE_PAYMENT
     * outside them adds none.
     */
    public static BudgetRequest pay(FormLayout form, String templateIdToDel, String pfmCategory,
                                    BudgetFragment.TYPE_PAYMENT type, String ks, boolean groupPay,
                                    String groupPayId, String groupPayOrderId) {
        BudgetRequest request = new BudgetRequest(PAY_URL, form, templateIdToDel, pfmCategory,
                groupPay, groupPayId, groupPayOrderId);
        switch (type) {
            case BUDGET:
                request.appendParameter("type", "BUDGET");
                break;
            case CUSTOMS:
                request.appendParameter("type", "CUSTOMS");
                break;
        }

        // ks is sent only when it is given, so a null ks leaves the parameter out entirely.
        if (ks != null) request.appendParameter("ks", ks);

        return request;
    }

    public static BudgetRequest onChangeEvent(FormLayout form, String lastParamName, BudgetFragment.TYPE_PAYMENT type) {
        // Change events carry no template, category or group payment, so these arguments are
        // passed as null or false.
        BudgetRequest request = new BudgetRequest(CHANGE_EVENT_URL, form, null, null, false, null, null);
        request.appendParameter("lastParamName", lastParamName);
        switch (type) {
            case BUDGET:
                request.appendParameter("type", "BUDGET");
                break;
            case CUSTOMS:
                request.appendParameter("type", "CUSTOMS");
                break;
        }
        return request;
    }

    private BudgetRequest(String url, FormLayout form, String templateIdToDel, String pfmCategory,
                          boolean groupPay, String groupPayId, String groupPayOrderId) {
        super(url, NetworkConnection.Method.POST, templateIdToDel, pfmCategory);

        // The group payment parameters are appended even when they are null or false, and the form
        // fields follow, each keyed by its request key.
        appendParameter("bankId", BanksHelper.getSelectedBankId());
        appendParameter("groupPay", groupPay);
        appendParameter("groupPayId", groupPayId);
        appendParameter("groupPayOrderId", groupPayOrderId);
        for (FieldToServer field : form.getFields())
            appendParameter(field.getReqKey(), field.getValue());
    }

    @Override
    public void verifyCode(int code) {
        // Only requests on the pay URL are passed to the parent's verification; change-event
        // requests do nothing here.
        if (getUrl().contains(PAY_URL)) {
            super.verifyCode(code);
        }
    }

    @Override
    public Bundle verifyError(int errorCode, JSONObject jsonObject) {
        // Only SERVICE_FORM_HAS_BEEN_CHANGED produces a bundle; any other error code yields null.
        if (errorCode == ErrorHandler.SERVICE_FORM_HAS_BEEN_CHANGED) {
            Bundle bundle = new Bundle();
            bundle.putParcelable(CHANGE_EVENT_URL, FormParams.parse(jsonObject));
            return bundle;
        }
        return null;
    }

    @Override
    public Bundle parse(String json) throws JSONException, CustomRequestException {
        // Change-event replies are parsed into FormParams under CHANGE_EVENT_URL, the same key
        // verifyError uses, so callers read both results the same way.
        if (getUrl().contains(CHANGE_EVENT_URL)) {
            JSONObject jo = ErrorHandler.processErrors(json, this, true);
            Bundle bundle = new Bundle();
            bundle.putParcelable(CHANGE_EVENT_URL, FormParams.parse(jo));
            return bundle;
        }

        return super.parse(json);
    }

    protected BudgetRequest(final Parcel in) {
        super(in);
    }
}
