/*
 * Builds the JSON body for a service payment form and sends it either as a payment step or as a
 * field-change event; which one is decided by the static factory, which picks the URL. The private
 * constructor fills requestObject with the form fields and group-payment data, and setParams and
 * setCommissionType add further keys before the request is sent. Both parse and verifyCode look at
 * the URL and at those extra keys to decide what to do, so their behaviour depends on which
 * setters were called. For a change event, parse returns an empty bundle.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;

import com.google.custom.patched.json.JsonElement;
import com.google.custom.patched.json.JsonObject;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.CommissionInfo;
import ru.taltavia.faktura.multibank.model.CompletedOperation;
import ru.taltavia.faktura.multibank.model.forms.FormLayout;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class ServiceRequest extends JsonRequest implements IPayRequest {

    private static final String PAY_URL = "json/formParamsElfPayService";
    private static final String CHANGE_EVENT_URL = "json/formParamsOnChangeEvent";

    private ServiceRequest(String url,
                           String serviceId,
                           String orderFormType,
                           String lastParamName,
                           FormLayout formLayout,
                           String templateId,
                           String pfmCategory,
                           ArrayList<String> paidServiceList,
                           boolean groupPay,
                           String groupPayId,
                           String groupPayOrderId) {
        super(url, NetworkConnection.Method.POST);

        requestObject = new JsonObject();

        requestObject.addProperty("templateId", templateId);
        requestObject.addProperty("pfmCategory", pfmCategory);
        requestObject.addProperty("serviceId", serviceId);
        requestObject.addProperty("lastParamName", lastParamName);
        requestObject.addProperty("orderFormType", orderFormType);
        requestObject.addProperty("groupPay", groupPay);
        requestObject.addProperty("groupPayId", groupPayId);
        requestObject.addProperty("groupPayOrderId", groupPayOrderId);

        // formLayout.getFields() is called without a null check, so a null formLayout throws here.
        // The field list and the paid services are both serialized as raw ArrayList trees.
        requestObject.add("fields", gson.toJsonTree(formLayout.getFields(), ArrayList.class));
        requestObject.add("crossServices", gson.toJsonTree(paidServiceList, ArrayList.class));
    }

    public static ServiceRequest pay(String serviceId,
                                     String orderFormType,
                                     String lastParamName,
                                     FormLayout formLayout,
                                     String templateId,
                                     String pfmCategory,
                                     ArrayList<String> paidServiceList,
                                     boolean groupPay,
                                     String groupPayId,
                                     String groupPayOrderId) {
        return new ServiceRequest(PAY_URL,
                serviceId,
                orderFormType,
                lastParamName,
                formLayout,
                templateId,
                pfmCategory,
                paidServiceList,
                groupPay,
                groupPayId,
                groupPayOrderId);
    }

    /**
     * A change event carries no category, no cross services and no group payment; those arguments
     * are passed as null or false.
     */
    public static ServiceRequest onChangeEvent(String serviceId,
                                               String orderFormType,
                                               String lastParamName,
                                               FormLayout formLayout,
                                               String templateId) {
        //noinspection ConstantConditions
        return new ServiceRequest(CHANGE_EVENT_URL,
                serviceId, orderFormType, lastParamName, formLayout, templateId, null, null, false, null, null);
    }

    /**
     * Only adds keys to requestObject. parse and verifyCode later read onlySaveTemplate and
     * onlyChangeTemplateParam back from it, so these flags count as false if this method is never
     * called.
     */
    public void setParams(String createdTemplateName,
                          boolean onlySaveTemplate,
                          boolean onlyChangeTemplateParam,
                          boolean hideCommission) {
        requestObject.addProperty("templateName", createdTemplateName);
        requestObject.addProperty("onlySaveTemplate", onlySaveTemplate);
        requestObject.addProperty("onlyChangeTemplateParam", onlyChangeTemplateParam);
        requestObject.addProperty("hideCommission", hideCommission);
    }

    /**
     * Setting a commission type makes a later parse of a pay request return commission information
     * instead of a completed operation.
     */
    public void setCommissionType(String commissionType) {
        requestObject.addProperty("commissionType", commissionType);
    }

    @Override
    public Bundle parse(String response) throws JSONException, CustomRequestException {
        // processErrors is given this request and true, unlike the one-argument form used by the
        // other requests; the object it returns feeds both branches below.
        JSONObject res = ErrorHandler.processErrors(response, this, true);
        Bundle bundle = new Bundle();
        // Only the pay URL produces data. For the change-event URL the bundle stays empty.
        if (getUrl().contains(PAY_URL)) {
            if (getParameterValue("commissionType") != null) {//запрос комиссии
                // The commission reply is stored as its toString text under saved_bundle_data, not
                // as a parcelable.
                CommissionInfo commissionInfo = new CommissionInfo(res);
                bundle.putString("saved_bundle_data", commissionInfo.toString());
            } else {
                // Both flags are read from requestObject, where setParams put them. If setParams
                // was never called they are absent and count as false.
                JsonElement onlySaveTemplate = requestObject.get("onlySaveTemplate");
                JsonElement onlyChangeTemplateParam = requestObject.get("onlyChangeTemplateParam");
                CompletedOperation o;
                // CompletedOperation is built from the reply, both flags, and the templateName and
                // templateId parameter values.
                bundle.putParcelable("op_inf", o = new CompletedOperation(res,
                        onlySaveTemplate != null && onlySaveTemplate.getAsBoolean(),
                        onlyChangeTemplateParam != null && onlyChangeTemplateParam.getAsBoolean(),
                        getParameterValue("templateName"),
                        getParameterValue("templateId")));
            }
        }
        return bundle;
    }

    @Override
    public void verifyCode(int errorCode) {
        // The check is skipped when onlyChangeTemplateParam is true or the URL is not the pay URL.
        // Otherwise PayRequest.verifyEventCode receives the error code with the save-template
        // flag, template name, verification code and commission type.
        JsonElement onlyValidate = requestObject.get("onlyChangeTemplateParam");
        String event = getUrl();
        if ((onlyValidate == null || !onlyValidate.getAsBoolean())
                && event.contains(PAY_URL)) {
            JsonElement onlySaveTemplate = requestObject.get("onlySaveTemplate");
            PayRequest.verifyEventCode(errorCode,
                    onlySaveTemplate != null && onlySaveTemplate.getAsBoolean(),
                    getParameterValue("templateName"),
                    getParameterValue("verificationCode"),
                    getParameterValue("commissionType"));
        }
    }

    public static final Creator<ServiceRequest> CREATOR = new Creator<ServiceRequest>() {
        public ServiceRequest createFromParcel(Parcel in) {
            return new ServiceRequest(in);
        }

        public ServiceRequest[] newArray(int size) {
            return new ServiceRequest[size];
        }
    };

    /**
     * Protected rather than private, so a subclass can also be rebuilt from a parcel; only
     * base-class state is read here.
     */
    protected ServiceRequest(Parcel in) {
        super(in);
    }
}
