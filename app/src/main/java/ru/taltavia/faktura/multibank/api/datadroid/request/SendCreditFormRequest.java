/*
 * Assembles a credit application as one JSON object and posts it. On reply it takes the server's
 * message as confirmation HTML and broadcasts an update signal. The constructor fills
 * requestObject, and each form section is converted by its CreditFormLayout through the shared
 * gson instance. Optional parts are handled in two ways: some are always written even when null,
 * while others are left out entirely when absent.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.custom.patched.json.JsonArray;
import com.google.custom.patched.json.JsonObject;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.CreditProduct;
import ru.taltavia.faktura.multibank.model.forms.CreditFormLayout;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class SendCreditFormRequest extends JsonRequest {
    private static final String URL = "json/sendCreditUserForm";

    public SendCreditFormRequest(Long pprId,
                                 Double amount,
                                 CreditProduct.Period period,
                                 boolean insurance,
                                 CreditFormLayout personalInfo,
                                 CreditFormLayout addressInfo,
                                 CreditFormLayout workInfo,
                                 CreditFormLayout otherInfo,
                                 boolean isNoCohabitingRelative,
                                 boolean withoutForm,
                                 String productId,
                                 String contactPhone,
                                 Double totalIncome,
                                 String filialId) {
        super(URL, NetworkConnection.Method.POST);

        requestObject = new JsonObject();
        requestObject.addProperty("pprId", pprId);
        requestObject.addProperty("amount", amount);
        if (period != null) {
            // The period is serialized as a nested JSON tree, and its key is omitted altogether
            // when period is null.
            requestObject.add("period", gson.toJsonTree(period, CreditProduct.Period.class));
        }
        requestObject.addProperty("insurance", insurance);
        // Unlike period, these three form sections are always added under their keys, with a null
        // value when the layout is missing.
        requestObject.add("personalInfo", personalInfo != null ? personalInfo.getJsonFields(gson) : null);
        requestObject.add("addressInfo", addressInfo != null ? addressInfo.getJsonFields(gson) : null);
        requestObject.add("workInfo", workInfo != null ? workInfo.getJsonFields(gson) : null);
        JsonObject otherInfoJson = otherInfo != null ? otherInfo.getJsonFields(gson) : null;
        // The empty cohabitingRelatives array is set only when the flag is on and otherInfo
        // exists; with no otherInfo the flag has no effect.
        if (isNoCohabitingRelative && otherInfoJson != null) {
            otherInfoJson.add("cohabitingRelatives", new JsonArray());
        }
        requestObject.add("otherInfo", otherInfoJson);
        requestObject.addProperty("withoutForm", withoutForm);
        requestObject.addProperty("productId", productId);
        // contactPhone and filialId are sent only when non-null, while totalIncome below is added
        // whatever its value.
        if (contactPhone != null) {
            requestObject.addProperty("contactPhone", contactPhone);
        }
        if (filialId != null) {
            requestObject.addProperty("filialId", filialId);
        }
        requestObject.addProperty("totalIncome", totalIncome);
    }

    @Override
    public Bundle parse(String response) throws JSONException, CustomRequestException {
        String message = ErrorHandler.getMessage(response);
        // The broadcast goes out before the bundle is built, and only if getMessage returned
        // without throwing.
        LocalBroadcastManager.getInstance(FakturaApp.getAppContext()).sendBroadcast(new Intent("upd_m_app"));
        Bundle o = new Bundle();
        o.putString("confirmHtml", message);
        return o;
    }

    public static final Creator<SendCreditFormRequest> CREATOR = new Creator<SendCreditFormRequest>() {
        public SendCreditFormRequest createFromParcel(Parcel in) {
            return new SendCreditFormRequest(in);
        }

        public SendCreditFormRequest[] newArray(int size) {
            return new SendCreditFormRequest[size];
        }
    };

    /**
     * No fields of its own are read back; everything the request sends was placed in requestObject
     * by the public constructor.
     */
    private SendCreditFormRequest(Parcel in) {
        super(in);
    }
}
