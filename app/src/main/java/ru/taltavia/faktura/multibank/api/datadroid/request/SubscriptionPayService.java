/*
 * Pays a subscription charge with a JSON POST to "json/subscriptionPayService" and turns the reply
 * into either commission info or a completed operation. The private constructor, reached only
 * through the pay factory, fills the body with the from value, subscription id, charge UIN and
 * hide-commission flag. parse first runs the reply through ErrorHandler with this request. It then
 * branches on whether a commissionType parameter is present: if so, it stores CommissionInfo as a
 * string; otherwise it builds a CompletedOperation from template flags read back out of the
 * request body.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.custom.patched.json.JsonElement;
import com.google.custom.patched.json.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.CommissionInfo;
import ru.taltavia.faktura.multibank.model.CompletedOperation;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class SubscriptionPayService extends JsonRequest {

    private static final String PAY_URL = "json/subscriptionPayService";

    private SubscriptionPayService(String url, String from, Long subscriptionId, String subscriptionChargeUin,
                                         Boolean hideCommission) {
        super(url, NetworkConnection.Method.POST);

        requestObject = new JsonObject();
        requestObject.addProperty("from", from);
        requestObject.addProperty("subscriptionId", subscriptionId);
        requestObject.addProperty("subscriptionChargeUin", subscriptionChargeUin);
        requestObject.addProperty("hideCommission", hideCommission);
    }

    /**
     * Создание запроса для оплаты услуги
     */
    public static SubscriptionPayService pay(String from, Long subscriptionId, String subscriptionChargeUin,
                                             Boolean hideCommission) {

        SubscriptionPayService payService;

        payService = new SubscriptionPayService(PAY_URL, from, subscriptionId, subscriptionChargeUin, hideCommission);

        return payService;
    }

    public static final Parcelable.Creator<SubscriptionPayService> CREATOR = new Parcelable.Creator<SubscriptionPayService>() {
        @Override
        public SubscriptionPayService createFromParcel(final Parcel in) {
            return new SubscriptionPayService(in);
        }

        @Override
        public SubscriptionPayService[] newArray(final int size) {
            return new SubscriptionPayService[size];
        }
    };

    @Override
    public Bundle parse(String jsonStr) throws JSONException, CustomRequestException {

        JSONObject responseObject = ErrorHandler.processErrors(jsonStr, this, true);
        Bundle bundle = new Bundle();
        // contains is used, so the check also holds when PAY_URL is part of a longer URL; when it
        // does not match, an empty Bundle is returned.
        if (getUrl().contains(PAY_URL)) {
            // When a commissionType parameter is set, the reply is read as CommissionInfo and
            // stored as its string form under "saved_bundle_data", and no operation is built.
            if (getParameterValue("commissionType") != null) {
                bundle.putString("saved_bundle_data", new CommissionInfo(responseObject).toString());
            } else {
                CompletedOperation completedOperation;
                JsonElement onlySaveTemplateElement = requestObject.get("onlySaveTemplate");
                JsonElement onlyChangeTemplateParamElement = requestObject.get("onlyChangeTemplateParam");
                // A missing flag counts as false; for example, a body without "onlySaveTemplate"
                // gives onlySaveTemplate = false. These flags come from the JSON body, while
                // templateName and templateId come from getParameterValue.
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

    /**
     * Protected, unlike the private Parcel constructors of the sibling requests, so a subclass can
     * also rebuild through it.
     */
    protected SubscriptionPayService(final Parcel in) {
        super(in);
    }
}
