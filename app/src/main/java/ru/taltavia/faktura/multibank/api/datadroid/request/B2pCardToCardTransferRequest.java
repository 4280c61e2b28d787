/*
 * Builds a card-to-card transfer request that is posted as a JSON body, with the sure flag sent as
 * a separate parameter. The constructor fills the body with the transfer, template and 3-D Secure
 * fields and the cross-service codes. setParams and setCommissionType add further body properties
 * before the request is sent. After the reply, verifyCode hands the event code to
 * PayRequest.verifyEventCode unless only a template change was requested. parse turns the reply
 * into either commission info or a completed-operation record.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.custom.patched.json.JsonElement;
import com.google.custom.patched.json.JsonObject;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.CommissionInfo;
import ru.taltavia.faktura.multibank.model.CompletedOperation;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;
import ru.taltavia.faktura.network.request.Parameter;

public class B2pCardToCardTransferRequest extends JsonRequest implements IPayRequest {
    private static final String OTHER_BANK_URL = "json/b2pCardToCardTransfer";
    /**
     * Rebuilds the request from a Parcel through the private Parcel constructor, which leaves all
     * restoring to the parent.
     */
    public final static Parcelable.Creator<B2pCardToCardTransferRequest> CREATOR = new Parcelable.Creator<B2pCardToCardTransferRequest>() {
        @Override
        public B2pCardToCardTransferRequest createFromParcel(final Parcel in) {
            return new B2pCardToCardTransferRequest(in);
        }

        @Override
        public B2pCardToCardTransferRequest[] newArray(final int size) {
            return new B2pCardToCardTransferRequest[size];
        }
    };

    public B2pCardToCardTransferRequest(String from, String to, String amount, String payeeSurname,
                                        String templateId, String pfmCategory,
                                        String threeDSCompInd, String threeDSServerTransID, String threeDSThreeDSMethodURL,
                                        Boolean sure, ArrayList<String> srvCodes) {
        super(OTHER_BANK_URL, NetworkConnection.Method.POST);
        // The sure flag travels as a plain request parameter outside the JSON body, written as the
        // literal text true or false.
        parameters.add(new Parameter("sure", sure ? "true" : "false"));

        requestObject = new JsonObject();
        requestObject.addProperty("templateId", templateId);
        requestObject.addProperty("pfmCategory", pfmCategory);
        requestObject.addProperty("from", from);
        requestObject.addProperty("to", to);
        requestObject.addProperty("amount", amount);
        requestObject.addProperty("payeeSurname", payeeSurname);
        requestObject.addProperty("threeDSCompInd", threeDSCompInd);
        requestObject.addProperty("threeDSServerTransID", threeDSServerTransID);
        requestObject.addProperty("threeDSThreeDSMethodURL", threeDSThreeDSMethodURL);
        // The service code list is turned into a JSON array with the shared gson instance and
        // stored under crossServices.
        requestObject.add("crossServices", gson.toJsonTree(srvCodes, ArrayList.class));
    }

    private B2pCardToCardTransferRequest(Parcel parcel) {
        super(parcel);
    }

    /**
     * The four template flags set here are read back later by verifyCode and parse, so they must
     * be set before the reply is handled.
     */
    @Override
    public void setParams(String createdTemplateName, boolean onlySaveTemplate, boolean onlyChangeTemplateParam, boolean hideCommission) {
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
        // never called still reaches the event-code check.
        boolean isOnlyChangeTemplate = requestObject.get("onlyChangeTemplateParam") != null && requestObject.get("onlyChangeTemplateParam").getAsBoolean();
        if (!isOnlyChangeTemplate) {
            if (getUrl().contains(OTHER_BANK_URL)) {
                // onlySaveTemplate is read the same way: absent means false.
                boolean isOnlySave = requestObject.get("onlySaveTemplate") != null && requestObject.get("onlySaveTemplate").getAsBoolean();
                PayRequest.verifyEventCode(code, isOnlySave, getParameterValue("templateName"), getParameterValue("verificationCode"),
                        getParameterValue("commissionType"));
            }
        }
    }

    @Override
    public Bundle parse(String json) throws JSONException, CustomRequestException {
        // The request itself is passed to processErrors together with the true flag, and the
        // returned object feeds both branches below.
        JSONObject jo = ErrorHandler.processErrors(json, this, true);
        Bundle bundle = new Bundle();
        if (getUrl().contains(OTHER_BANK_URL)) {
            // When a commissionType parameter value is present, the reply is a commission query
            // and is stored as CommissionInfo text under saved_bundle_data instead of as a
            // finished operation.
            if (getParameterValue("commissionType") != null) {
                bundle.putString("saved_bundle_data", new CommissionInfo(jo).toString());
            } else {
                JsonElement isRepeatTemplate = requestObject.get("onlySaveTemplate");
                JsonElement isChangeTemplate = requestObject.get("onlyChangeTemplateParam");
                // The completed operation gets both template flags, each read as false when
                // absent, plus the templateName and templateId parameter values.
                bundle.putParcelable("op_inf", new CompletedOperation(jo,
                        isRepeatTemplate != null && isRepeatTemplate.getAsBoolean(),
                        isChangeTemplate != null && isChangeTemplate.getAsBoolean(),
                        getParameterValue("templateName"), getParameterValue("templateId")));
            }
        }
        // If the URL does not match the transfer endpoint, the bundle comes back empty.
        return bundle;
    }
}
