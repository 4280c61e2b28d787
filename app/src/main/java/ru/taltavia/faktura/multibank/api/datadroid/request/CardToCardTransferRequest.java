/*
 * Builds the card-to-card transfer as a JSON body for one POST endpoint and turns the reply into
 * either a commission quote or a completed-operation record. The constructor fills the body, and
 * callers may then call setParams and setCommissionType before the request runs. verifyCode and
 * parse read back the flags that setParams stored in the body. Whether parse yields a quote or an
 * operation result depends on whether a commissionType parameter is present.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;

import com.google.custom.patched.json.JsonObject;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.CommissionInfo;
import ru.taltavia.faktura.multibank.model.CompletedOperation;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class CardToCardTransferRequest extends JsonRequest implements IPayRequest {

    private static final String OWN_BANK_URL = "json/cardToCardTransfer";

    public CardToCardTransferRequest(final String from,
                                     final String amount,
                                     final String merchant,
                                     final String params,
                                     final String rnd,
                                     final String payeeSurnameValue,
                                     final String templateId,
                                     final String pfmCategoryCode,
                                     final ArrayList<String> srvCodes,
                                     final boolean groupPay,
                                     final String groupPayId,
                                     final String groupPayOrderId) {
        super(OWN_BANK_URL, NetworkConnection.Method.POST);
        requestObject = new JsonObject();
        // params is split into key/value pairs that are copied into the body first, so the fixed
        // fields below are written after them for any key they share. The raw params string is
        // also sent as is under "params".
        if (params != null) {
            Map<String, String> dictionary = getParametersFromString(params);
            for (String key : dictionary.keySet()) {
                requestObject.addProperty(key, dictionary.get(key));
            }
        }
        requestObject.addProperty("from", from);
        requestObject.addProperty("amount", amount);
        requestObject.addProperty("merchant", merchant);
        requestObject.addProperty("params", params);
        requestObject.addProperty("rnd", rnd);
        requestObject.addProperty("payeeSurname", payeeSurnameValue);
        requestObject.addProperty("templateId", templateId);
        requestObject.addProperty("pfmCategory", pfmCategoryCode);
        // The service codes are serialized with the inherited gson instance and sent under
        // crossServices.
        requestObject.add("crossServices", gson.toJsonTree(srvCodes, ArrayList.class));
        requestObject.addProperty("groupPay", groupPay);
        requestObject.addProperty("groupPayId", groupPayId);
        requestObject.addProperty("groupPayOrderId", groupPayOrderId);
    }

    /**
     * Stores the template and commission flags in the body. verifyCode and parse read them back
     * and treat a flag that was never set as false.
     */
    @Override
    public void setParams(final String createdTemplateName,
                          final boolean onlySaveTemplate,
                          final boolean onlyChangeTemplateParam,
                          final boolean hideCommission) {
        requestObject.addProperty("templateName", createdTemplateName);
        requestObject.addProperty("onlySaveTemplate", onlySaveTemplate);
        requestObject.addProperty("onlyChangeTemplateParam", onlyChangeTemplateParam);
        requestObject.addProperty("hideCommission", hideCommission);
    }

    @Override
    public void setCommissionType(String type) {
        requestObject.addProperty("commissionType", type);
    }

    @Override
    public void verifyCode(int verifyCode) {
        // When only template parameters are being changed, no event-code verification is done at
        // all.
        boolean onlyChangeTemplateParam = requestObject.get("onlyChangeTemplateParam") != null && requestObject.get("onlyChangeTemplateParam").getAsBoolean();
        if (!onlyChangeTemplateParam) {
            if (getUrl().contains(OWN_BANK_URL)) {
                boolean onlySaveTemplate = requestObject.get("onlySaveTemplate") != null && requestObject.get("onlySaveTemplate").getAsBoolean();
                // The onlySaveTemplate flag comes from the JSON body, while the template name,
                // verification code and commission type come through getParameterValue.
                PayRequest.verifyEventCode(verifyCode, onlySaveTemplate,
                        getParameterValue("templateName"),
                        getParameterValue("verificationCode"),
                        getParameterValue("commissionType"));
            }
        }
    }

    @Override
    public Bundle parse(String result) throws JSONException, CustomRequestException {
        JSONObject data = ErrorHandler.processErrors(result, this, true);
        Bundle dataBundle = new Bundle();
        if (getUrl().contains(OWN_BANK_URL)) {
            // With a commission type present, the reply is a commission quote, stored as the
            // string form of CommissionInfo under saved_bundle_data. Otherwise it is the result of
            // the payment or template save, wrapped in a CompletedOperation under op_inf.
            if (getParameterValue("commissionType") != null) {
                dataBundle.putString("saved_bundle_data", new CommissionInfo(data).toString());
            } else {
                // Example: after setParams("My", true, false, false), create is true and
                // onlyChange is false; if setParams was never called, both are false.
                boolean create = requestObject.get("onlySaveTemplate") != null && requestObject.get("onlySaveTemplate").getAsBoolean();
                boolean onlyChange = requestObject.get("onlyChangeTemplateParam") != null && requestObject.get("onlyChangeTemplateParam").getAsBoolean();
                CompletedOperation info = new CompletedOperation(data, create, onlyChange,
                        getParameterValue("templateName"),
                        getParameterValue("templateId"));
                dataBundle.putParcelable("op_inf", info);
            }
        }
        // If the URL does not contain the endpoint path, the bundle is returned empty.
        return dataBundle;
    }

    public static final Creator<CardToCardTransferRequest> CREATOR = new Creator<CardToCardTransferRequest>() {
        @Override
        public CardToCardTransferRequest createFromParcel(final Parcel in) {
            return new CardToCardTransferRequest(in);
        }

        @Override
        public CardToCardTransferRequest[] newArray(final int size) {
            return new CardToCardTransferRequest[size];
        }
    };

    /**
     * requestObject is inherited, so this class has no state of its own to restore beyond what the
     * superclass constructor reads.
     */
    private CardToCardTransferRequest(final Parcel in) {
        super(in);
    }
}
