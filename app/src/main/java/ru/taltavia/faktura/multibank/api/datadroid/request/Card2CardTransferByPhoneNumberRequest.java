/*
 * Builds a card-to-card transfer addressed by the payee's phone number, posted as a JSON body with
 * the sure flag as a separate parameter. The body holds the selected bank id, the phone number,
 * pam, an optional payee bank, the amount, the source and the 3-D Secure fields. setParams and
 * setCommissionType add template and commission properties later. verifyCode passes the event code
 * to PayRequest.verifyEventCode unless only a template change was requested. parse returns either
 * commission info or a completed operation, depending on whether a commissionType parameter value
 * is set.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.custom.patched.json.JsonElement;
import com.google.custom.patched.json.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.CommissionInfo;
import ru.taltavia.faktura.multibank.model.CompletedOperation;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;
import ru.taltavia.faktura.network.request.Parameter;

public class Card2CardTransferByPhoneNumberRequest extends JsonRequest implements IPayRequest {
    public static final String URL = "json/card2CardTransferByPhoneNumber";
    public final static Parcelable.Creator<Card2CardTransferByPhoneNumberRequest> CREATOR = new Parcelable.Creator<Card2CardTransferByPhoneNumberRequest>() {
        @Override
        public Card2CardTransferByPhoneNumberRequest createFromParcel(final Parcel in) {
            return new Card2CardTransferByPhoneNumberRequest(in);
        }

        @Override
        public Card2CardTransferByPhoneNumberRequest[] newArray(final int size) {
            return new Card2CardTransferByPhoneNumberRequest[size];
        }
    };

    public Card2CardTransferByPhoneNumberRequest(String phoneNumber, String pam, String payeeBank,
                                                 Double amount, String from, Boolean isSure,
                                                 String threeDSCompInd, String threeDSServerTransID, String threeDSThreeDSMethodURL) {
        super(URL, NetworkConnection.Method.POST);
        // sure is sent as a plain parameter with the literal text true or false, not inside the
        // JSON body.
        parameters.add(new Parameter("sure", isSure ? "true" : "false"));

        requestObject = new JsonObject();
        // The bank id is taken from the current selection when the request is built.
        requestObject.addProperty("bankId", BanksHelper.getSelectedBankId());
        requestObject.addProperty("phoneNumber", phoneNumber);
        requestObject.addProperty("pam", pam);
        // payeeBank is left out of the body when it is null or empty, rather than sent blank.
        if (!TextUtils.isEmpty(payeeBank))
            requestObject.addProperty("payeeBank", payeeBank);
        // amount is a Double, so it goes into the body as a JSON number, not as text.
        requestObject.addProperty("amount", amount);
        requestObject.addProperty("from", from);
        requestObject.addProperty("threeDSCompInd", threeDSCompInd);
        requestObject.addProperty("threeDSServerTransID", threeDSServerTransID);
        requestObject.addProperty("threeDSThreeDSMethodURL", threeDSThreeDSMethodURL);
    }

    private Card2CardTransferByPhoneNumberRequest(final Parcel in) {
        super(in);
    }

    /**
     * These template flags are read back by verifyCode and parse, so they must be set before the
     * reply is handled.
     */
    @Override
    public void setParams(String createdTemplateName, boolean onlySaveTemplate, boolean onlyChangeTemplateParam,
                          boolean hideCommission) {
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
    public void verifyCode(int code) {
        // A missing onlyChangeTemplateParam counts as false, so a request on which setParams was
        // never called still reaches the check.
        boolean isOnlyChangeTemplate = requestObject.get("onlyChangeTemplateParam") != null && requestObject.get("onlyChangeTemplateParam").getAsBoolean();
        if (!isOnlyChangeTemplate) {
            // Guards the verification to the phone transfer endpoint; onlySaveTemplate is then
            // read as false when it is absent.
            if (getUrl().contains(URL)) {
                boolean isOnlySave = requestObject.get("onlySaveTemplate") != null && requestObject.get("onlySaveTemplate").getAsBoolean();
                PayRequest.verifyEventCode(code, isOnlySave, getParameterValue("templateName"), getParameterValue("verificationCode"),
                        getParameterValue("commissionType"));
            }
        }
    }

    @Override
    public Bundle parse(String json) throws JSONException, CustomRequestException {
        // processErrors receives this request and the true flag, and the parsed object feeds both
        // result branches below.
        JSONObject jo = ErrorHandler.processErrors(json, this, true);

        Bundle bundle = new Bundle();
        if (getUrl().contains(URL)) {
            // A commissionType parameter value marks a commission query, whose reply is stored as
            // CommissionInfo text under saved_bundle_data.
            if (getParameterValue("commissionType") != null) {
                bundle.putString("saved_bundle_data", new CommissionInfo(jo).toString());
            } else {
                JsonElement isRepeatTemplate = requestObject.get("onlySaveTemplate");
                JsonElement isChangeTemplate = requestObject.get("onlyChangeTemplateParam");
                // Otherwise a completed operation is built from the reply, the two template flags
                // (false when absent), and the templateName and templateId parameter values.
                bundle.putParcelable("op_inf", new CompletedOperation(jo,
                        isRepeatTemplate != null && isRepeatTemplate.getAsBoolean(),
                        isChangeTemplate != null && isChangeTemplate.getAsBoolean(),
                        getParameterValue("templateName"), getParameterValue("templateId")));
            }
        }
        // If the URL does not match, the bundle comes back empty.
        return bundle;
    }
}
