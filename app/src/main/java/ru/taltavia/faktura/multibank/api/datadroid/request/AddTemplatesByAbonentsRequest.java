/*
 * Creates payment templates for a batch of services found earlier, using one JSON POST to
 * json/addTemplatesByAbonents. The constructor writes each FoundService as an object with
 * serviceId, instanceId, accNumber and templateName into a "list" array, and it keeps the number
 * of services passed in. parse collects the templates returned, sends a local "get_new_temp"
 * broadcast, and returns the templates together with that count. The count is parceled after the
 * base fields, so writeToParcel and the parcel constructor must keep the same order.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.custom.patched.json.JsonArray;
import com.google.custom.patched.json.JsonObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.FoundService;
import ru.taltavia.faktura.multibank.model.Template;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Добавление шаблонов по списку найденных ранее услуг
 */
public class AddTemplatesByAbonentsRequest extends JsonRequest {

    public static final String URL = "json/addTemplatesByAbonents";
    public static final String BUNDLE_EXTRA_TEMPLATE_RESPONSE = "extra_add_templates_by_abonents_templates_response";

    /**
     * Количество переданных услуг
     */
    private final int count;

    public AddTemplatesByAbonentsRequest(ArrayList<FoundService> list, boolean addGroup) {
        super(URL, NetworkConnection.Method.POST);
        // The body is always created, so a null or empty list sends an empty object with neither
        // "list" nor "addGroup".
        requestObject = new JsonObject();
        if (list != null && !list.isEmpty()) {
            JsonObject foundService;
            JsonArray servicesArray = new JsonArray();
            for (FoundService item : list) {
                foundService = new JsonObject();
                foundService.addProperty("serviceId", item.getServiceId());
                foundService.addProperty("instanceId", item.getInstanceId());
                foundService.addProperty("accNumber", item.getAccNumber());
                foundService.addProperty("templateName", item.getDefaultTemplateName());
                servicesArray.add(foundService);
            }
            requestObject.add("list", servicesArray);
            // addGroup is sent only with a non-empty list and only as true; false leaves the key
            // out.
            if (addGroup)
                requestObject.addProperty("addGroup", true);
        }
        // This counts the services sent, not the templates returned: for 4 services answered with
        // 3 templates, the bundle holds 3 templates and a count of 4.
        this.count = list == null ? 0 : list.size();
    }

    @Override
    public Bundle parse(String jsonString) throws JSONException, CustomRequestException {
        JSONObject resultJson = ErrorHandler.processErrors(jsonString);
        JSONArray templatesJson = resultJson == null ? null : resultJson.optJSONArray("templates");
        int countTemps = templatesJson == null ? 0 : templatesJson.length();
        ArrayList<Template> templates = new ArrayList<>(countTemps);
        if (countTemps > 0) {
            Template currentTemplate;
            for (int i = 0; i < countTemps; i++) {
                // optJSONObject gives null for an element that is not an object, and any template
                // that parses to null is skipped.
                currentTemplate = Template.parse(templatesJson.optJSONObject(i));
                if (currentTemplate != null) {
                    templates.add(currentTemplate);
                }
            }
        }
        // The broadcast goes out only after processErrors returns without throwing, and it is sent
        // even when no templates came back.
        Intent intent = new Intent("get_new_temp");
        LocalBroadcastManager.getInstance(FakturaApp.getContext()).sendBroadcast(intent);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(BUNDLE_EXTRA_TEMPLATE_RESPONSE, templates);
        // The count is stored as an int under the URL key, apart from the template list.
        bundle.putInt(URL, count);
        return bundle;
    }

    private AddTemplatesByAbonentsRequest(Parcel source) {
        super(source);
        // The count is read after the base fields, in the same order writeToParcel writes them.
        count = source.readInt();
    }

    // Parcelable
    // -------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The count must stay the last value written, so that it lines up with the read in the
        // parcel constructor.
        dest.writeInt(count);
    }

    public static final Parcelable.Creator<AddTemplatesByAbonentsRequest> CREATOR = new Parcelable.Creator<AddTemplatesByAbonentsRequest>() {
        @Override
        public AddTemplatesByAbonentsRequest createFromParcel(Parcel source) {
            return new AddTemplatesByAbonentsRequest(source);
        }

        @Override
        public AddTemplatesByAbonentsRequest[] newArray(int size) {
            return new AddTemplatesByAbonentsRequest[size];
        }
    };
}
