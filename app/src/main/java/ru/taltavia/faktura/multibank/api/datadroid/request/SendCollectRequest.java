package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.custom.patched.json.JsonArray;
import com.google.custom.patched.json.JsonObject;

import java.util.List;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.UserContact;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Sends what the bank asks to collect (its settings say which): the phone book's contacts and the
 * installed applications, as a JSON body.
 */
public class SendCollectRequest extends JsonRequest {

    private static final String URL = "json/sendCollect";

    public static final Parcelable.Creator<SendCollectRequest> CREATOR = new Parcelable.Creator<SendCollectRequest>() {
        @Override
        public SendCollectRequest createFromParcel(final Parcel in) {
            return new SendCollectRequest(in);
        }

        @Override
        public SendCollectRequest[] newArray(final int size) {
            return new SendCollectRequest[size];
        }
    };

    /**
     * @param contacts     the contacts, or null when they are not sent
     * @param applications package names of the installed applications, or null when not sent
     */
    public SendCollectRequest(List<UserContact> contacts, List<String> applications) {
        super(URL, NetworkConnection.Method.POST);
        requestObject = new JsonObject();
        requestObject.addProperty("bankId", BanksHelper.getSelectedBankId());
        if (contacts != null) {
            JsonArray array = new JsonArray();
            for (UserContact contact : contacts) {
                JsonObject item = new JsonObject();
                item.addProperty("phone", contact.getPhone());
                item.addProperty("lastName", contact.getLastName());
                item.addProperty("firstName", contact.getFirstName());
                item.addProperty("email", contact.getEmail());
                array.add(item);
            }
            requestObject.add("contacts", array);
        }
        if (applications != null) {
            requestObject.add("applications", gson.toJsonTree(applications));
        }
    }

    private SendCollectRequest(final Parcel in) {
        super(in);
    }

    @Override
    public Bundle parse(String response) throws JSONException, CustomRequestException {
        ErrorHandler.processErrors(response);
        return new Bundle();
    }
}
