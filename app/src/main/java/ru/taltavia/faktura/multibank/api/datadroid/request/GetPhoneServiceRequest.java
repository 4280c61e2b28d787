/*
 * Builds a POST request, scoped to the selected bank, that either fetches the full phone service
 * list or finds the service for a single phone number. The two static factories choose the
 * endpoint. parse later branches on that endpoint to decide what goes into the result Bundle:
 * either a list of CityService parcelables under LIST_URL, or only the matched service id under
 * "saved_bundle_data". GetOperatorListener ties a result back to one control inside a
 * FormFragment.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverViewRequestListener;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.CityService;
import ru.taltavia.faktura.multibank.ui.fragment.FormFragment;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Loads the list of phone services or the service of a single phone number.
 */
public class GetPhoneServiceRequest extends Request {
    /**
     * Also the Bundle key for the parsed list, so callers read the result with this same constant.
     */
    public static final String LIST_URL = "json/getPhoneServiceList";
    private static final String OPERATOR_URL = "json/getPhoneService";

    public static GetPhoneServiceRequest getList() {
        return new GetPhoneServiceRequest(LIST_URL, null);
    }

    /**
     * The number is sent as phoneNumber, while getList passes null for it.
     */
    public static GetPhoneServiceRequest getOperator(String number) {
        return new GetPhoneServiceRequest(OPERATOR_URL, number);
    }

    private GetPhoneServiceRequest(final String url, final String number) {
        super(url, NetworkConnection.Method.POST);
        appendParameter("bankId", BanksHelper.getSelectedBankId());
        appendParameter("phoneNumber", number);
    }

    @Override
    public Bundle parse(String response) throws JSONException, CustomRequestException {
        JSONObject json = ErrorHandler.processErrors(response);
        Bundle data = new Bundle();
        // The check works because "json/getPhoneService" does not contain
        // "json/getPhoneServiceList", so operator requests fall through to the else branch.
        if (getUrl().contains(LIST_URL)) {
            JSONArray jsonList = (json == null) ? null : json.optJSONArray("serviceList");
            int cnt = (jsonList == null) ? 0 : jsonList.length();
            ArrayList<Parcelable> list = new ArrayList<>(cnt);

            // Entries that CityService.parse turns into null are dropped, so the list can be
            // shorter than the server array. A missing array still yields an empty list under the
            // key rather than no key.
            for (int i = 0; i < cnt; i++) {
                CityService service = CityService.parse(jsonList.optJSONObject(i));
                if (service != null) {
                    list.add(service);
                }
            }
            data.putParcelableArrayList(LIST_URL, list);
        } else {
            JSONObject jsonService = (json == null) ? null : json.optJSONObject("service");
            CityService service = CityService.parse(jsonService);
            // Only the id is passed on, and the key is written even when no service was parsed,
            // holding null.
            data.putString("saved_bundle_data", (service != null) ? service.getId() : null);
        }
        return data;
    }

    public static class GetOperatorListener extends OverViewRequestListener<FormFragment> {
        int controlId;

        public GetOperatorListener(final FormFragment field, final int controlId) {
            super(field);
            this.controlId = controlId;
        }

        @Override
        protected IView getView() {
            // Looks the control up by controlId each time it is called and casts it to IView, so
            // the child with that id must implement IView.
            return (IView) fragment.getChildById(controlId);
        }
    }

    public static final Parcelable.Creator<GetPhoneServiceRequest> CREATOR = new Parcelable.Creator<GetPhoneServiceRequest>() {
        public GetPhoneServiceRequest createFromParcel(final Parcel in) {
            return new GetPhoneServiceRequest(in);
        }

        public GetPhoneServiceRequest[] newArray(final int size) {
            return new GetPhoneServiceRequest[size];
        }
    };

    /**
     * Declares no fields of its own, so all state comes from the base Request parcel.
     */
    private GetPhoneServiceRequest(final Parcel in) {
        super(in);
    }
}
