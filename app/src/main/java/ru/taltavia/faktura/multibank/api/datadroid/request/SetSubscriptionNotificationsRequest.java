/*
 * Adds, edits or deletes a service subscription with a JSON-body POST to
 * "json/setSubscriptionNotifications", then parses the reply into SubscriptionNotifications. The
 * private constructor starts the body with bankId, serviceCode and subscriptionId. The edit and
 * delete factories then add the action and, for edit, the abonent name and the form fields.
 * Because the constructor is private, callers build requests only through these two factories.
 * parse returns the result in a Bundle keyed by the URL string.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.custom.patched.json.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.SubscriptionNotifications;
import ru.taltavia.faktura.multibank.model.forms.FieldToServer;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Запрос для добавления, изменения или удаления подписки обслуживания
 */
public class SetSubscriptionNotificationsRequest extends JsonRequest {

    public static final String URL = "json/setSubscriptionNotifications";

    /**
     * One factory covers both creating and editing: a null subscriptionId means ADD, any other
     * value means EDIT.
     */
    public static SetSubscriptionNotificationsRequest edit(String serviceCode,
                                                           Long subscriptionId,
                                                           String abonentName,
                                                           List<FieldToServer> fieldList) {

        SetSubscriptionNotificationsRequest request = new SetSubscriptionNotificationsRequest(URL,
                serviceCode, subscriptionId);
        // For example, edit("svc", null, ...) sends action "ADD" with a null subscriptionId, while
        // edit("svc", 42L, ...) sends "EDIT" with subscriptionId 42.
        request.requestObject.addProperty("action",
                subscriptionId == null ? "ADD" : "EDIT");
        request.requestObject.addProperty("abonentName", abonentName);
        // With a null or empty list, no "fields" member is sent at all.
        if (fieldList != null && !fieldList.isEmpty()) {
            Map<String, String> fields = new HashMap<>();
            for (FieldToServer field : fieldList) {
                // Fields are collapsed into a map by request key, so when two fields share a key
                // only the last one's value is kept.
                fields.put(field.getReqKey(), field.getValue());
            }
            // The map is added as a nested JSON object keyed by request key, not as an array.
            request.requestObject.add("fields", request.gson.toJsonTree(fields, Map.class));
        }
        return request;
    }

    /**
     * Takes a primitive long, so a delete request always carries a subscription id.
     */
    public static SetSubscriptionNotificationsRequest delete(String serviceCode, long subscriptionId) {
        SetSubscriptionNotificationsRequest request = new SetSubscriptionNotificationsRequest(URL,
                serviceCode, subscriptionId);
        request.requestObject.addProperty("action",
                "DELETE");
        return request;
    }

    private SetSubscriptionNotificationsRequest(String url, String serviceCode, Long subscriptionId) {
        super(url, NetworkConnection.Method.POST);
        requestObject = new JsonObject();
        requestObject.addProperty("bankId", BanksHelper.getSelectedBankId());
        requestObject.addProperty("serviceCode", serviceCode);
        // subscriptionId is null here when edit is creating a new subscription.
        requestObject.addProperty("subscriptionId", subscriptionId);
    }

    @Override
    public Bundle parse(String jsonString) throws JSONException, CustomRequestException {
        JSONObject jsonObject = ErrorHandler.processErrors(jsonString);

        Bundle result = new Bundle();
        // The whole response object goes to SubscriptionNotifications, and callers read it back
        // with the URL key.
        result.putParcelable(URL, new SubscriptionNotifications(jsonObject));

        return result;
    }

    private SetSubscriptionNotificationsRequest(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<SetSubscriptionNotificationsRequest> CREATOR = new Parcelable.Creator<SetSubscriptionNotificationsRequest>() {
        @Override
        public SetSubscriptionNotificationsRequest createFromParcel(final Parcel in) {
            return new SetSubscriptionNotificationsRequest(in);
        }

        @Override
        public SetSubscriptionNotificationsRequest[] newArray(final int size) {
            return new SetSubscriptionNotificationsRequest[size];
        }
    };
}
