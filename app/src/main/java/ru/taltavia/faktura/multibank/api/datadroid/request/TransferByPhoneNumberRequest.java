/*
 * Transfers money to a phone number with a JSON POST to "json/transferByPhoneNumber", and
 * implements IPayRequest so it can be configured and confirmed through that interface. The
 * constructor copies every form field into the body by request key and then adds fio, the template
 * id, the spending category, cross services and group-pay data. Before sending, setParams and
 * setCommissionType can add template and commission options to the same body. verifyCode passes
 * the confirmation status to PayRequest.verifyEventCode unless only template parameters are being
 * changed. parse reads the reply as commission info when a commission type parameter is set, and
 * as a completed operation otherwise.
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
import ru.taltavia.faktura.multibank.model.forms.FieldToServer;
import ru.taltavia.faktura.multibank.model.forms.FormLayout;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Request for transfer by phone number
 */
public class TransferByPhoneNumberRequest extends JsonRequest implements IPayRequest {

    private static final String BY_PHONE_TRANSFER_URL = "json/transferByPhoneNumber";

    public TransferByPhoneNumberRequest(String fio, FormLayout form,
                                        String templateId, String pfmCategoryCode,
                                        ArrayList<String> crossServices,
                                        boolean byGroupPay, String groupPayId, String groupPayOrderId) {
        super(BY_PHONE_TRANSFER_URL, NetworkConnection.Method.POST);
        this.requestObject = new JsonObject();
        // Form fields are written first; in Gson, adding a property under an existing name
        // replaces it, so a field whose request key matches one of the fixed names below, such as
        // "templateId", is overwritten by the value added after the loop.
        for (FieldToServer field : form.getFields()) {
            this.requestObject.addProperty(field.getReqKey(), field.getValue());
        }
        this.requestObject.addProperty("fio", fio);
        this.requestObject.addProperty("templateId", templateId);
        this.requestObject.addProperty("pfmCategory", pfmCategoryCode);
        // The cross-service list is converted to a JSON array under "crossServices".
        this.requestObject.add("crossServices", gson.toJsonTree(crossServices, ArrayList.class));

        // The group-pay entries are added on every construction, even when byGroupPay is false;
        // groupPayId and groupPayOrderId may be null.
        this.requestObject.addProperty("groupPay", byGroupPay);
        this.requestObject.addProperty("groupPayId", groupPayId);
        this.requestObject.addProperty("groupPayOrderId", groupPayOrderId);
    }

    @Override
    public void setParams(String templateName, boolean onlySaveTemplate, boolean onlyChangeTemplateParam, boolean hideCommission) {
        this.requestObject.addProperty("templateName", templateName);
        this.requestObject.addProperty("onlySaveTemplate", onlySaveTemplate);
        this.requestObject.addProperty("onlyChangeTemplateParam", onlyChangeTemplateParam);
        this.requestObject.addProperty("hideCommission", hideCommission);
    }

    @Override
    public void setCommissionType(String valueType) {
        // Puts the commission type into the JSON body; calling again replaces the earlier value.
        this.requestObject.addProperty("commissionType", valueType);
    }

    @Override
    public void verifyCode(int errorStatus) {
        // Verification is skipped when onlyChangeTemplateParam is true or when the URL does not
        // contain the transfer endpoint; for example, a body with onlyChangeTemplateParam true
        // never reaches verifyEventCode.
        JsonElement element = requestObject.get("onlyChangeTemplateParam");
        boolean onlyChangeTemplateParam = element != null && element.getAsBoolean();
        if (!onlyChangeTemplateParam && this.getUrl().contains(BY_PHONE_TRANSFER_URL)) {
            element = this.requestObject.get("onlySaveTemplate");
            // onlySaveTemplate comes from the JSON body, while templateName, verificationCode and
            // commissionType are looked up with getParameterValue.
            boolean onlySaveTemplate = element != null && element.getAsBoolean();
            PayRequest.verifyEventCode(errorStatus, onlySaveTemplate,
                    this.getParameterValue("templateName"),
                    this.getParameterValue("verificationCode"),
                    this.getParameterValue("commissionType"));
        }
    }

    @Override
    public Bundle parse(String jsonStr) throws JSONException, CustomRequestException {

        JSONObject responseObject = ErrorHandler.processErrors(jsonStr, this, true);
        Bundle bundle = new Bundle();
        // contains is used, so a longer URL that includes the endpoint still matches; otherwise an
        // empty Bundle is returned.
        if (getUrl().contains(BY_PHONE_TRANSFER_URL)) {
            // When a commissionType parameter is set, the reply is read as CommissionInfo and kept
            // only as its string form under "saved_bundle_data".
            if (getParameterValue("commissionType") != null) {
                bundle.putString("saved_bundle_data", new CommissionInfo(responseObject).toString());
            } else {
                CompletedOperation completedOperation;
                JsonElement onlySaveTemplateElement = requestObject.get("onlySaveTemplate");
                JsonElement onlyChangeTemplateParamElement = requestObject.get("onlyChangeTemplateParam");
                // A missing flag counts as false; for example, a body where setParams was never
                // called gives false for both flags.
                boolean onlySaveTemplate = onlySaveTemplateElement != null
                        && onlySaveTemplateElement.getAsBoolean();
                boolean onlyChangeTemplateParam = onlyChangeTemplateParamElement != null
                        && onlyChangeTemplateParamElement.getAsBoolean();

                completedOperation = new CompletedOperation(responseObject, onlySaveTemplate,
                        onlyChangeTemplateParam, getParameterValue("templateName"),
                        getParameterValue("templateId"));

                // Callers read the completed operation under "op_inf".
                bundle.putParcelable("op_inf", completedOperation);
            }
        }

        return bundle;
    }

    private TransferByPhoneNumberRequest(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<TransferByPhoneNumberRequest> CREATOR = new Parcelable.Creator<TransferByPhoneNumberRequest>() {
        @Override
        public TransferByPhoneNumberRequest createFromParcel(final Parcel in) {
            return new TransferByPhoneNumberRequest(in);
        }

        @Override
        public TransferByPhoneNumberRequest[] newArray(final int size) {
            return new TransferByPhoneNumberRequest[size];
        }
    };
}
