/*
 * Loads the bank offices in a city that serve one kind of request, then turns the "fillials" array
 * into FilialOffice objects stored under the URL key. The section value is fixed by one of four
 * factory methods, since the constructor is private. GetDepartmentsListener delivers that list to
 * a SelectDepartmentControl found inside a FormFragment by its control id.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.model.FilialOffice;
import ru.taltavia.faktura.multibank.model.forms.SelectDepartmentControl;
import ru.taltavia.faktura.multibank.ui.fragment.FormFragment;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class GetCityFilialsRequest extends Request {

    public static final String URL = "json/getCityFilials";
    public static final Parcelable.Creator<GetCityFilialsRequest> CREATOR
            = new Parcelable.Creator<GetCityFilialsRequest>() {

        @Override
        public GetCityFilialsRequest createFromParcel(final Parcel in) {
            return new GetCityFilialsRequest(in);
        }

        @Override
        public GetCityFilialsRequest[] newArray(final int size) {
            return new GetCityFilialsRequest[size];
        }
    };

    /**
     * Private so the section string can only be one of the four values chosen by the factories
     * below.
     */
    private GetCityFilialsRequest(long bankId, String city, String section) {
        super(URL, NetworkConnection.Method.POST);

        appendParameter("bankId", bankId);
        appendParameter("city", city);
        appendParameter("section", section);
    }

    /**
     * Each factory differs only in the section string it sends: CARD_ISSUE, CARD_REISSUE,
     * CREDIT_APPLICATION or FREE_DOC.
     */
    public static GetCityFilialsRequest forCardDelivery(long bankId, String city) {
        return new GetCityFilialsRequest(bankId, city, "CARD_ISSUE");
    }

    public static GetCityFilialsRequest forCardReissue(long bankId, String city) {
        return new GetCityFilialsRequest(bankId, city, "CARD_REISSUE");
    }

    public static GetCityFilialsRequest forCreditCardDelivery(long bankId, String city) {
        return new GetCityFilialsRequest(bankId, city, "CREDIT_APPLICATION");
    }

    public static GetCityFilialsRequest forCash(long bankId, String city) {
        return new GetCityFilialsRequest(bankId, city, "FREE_DOC");
    }

    @Override
    public Bundle parse(String answer) throws JSONException, CustomRequestException {
        JSONObject o = ErrorHandler.processErrors(answer);
        // The key is read exactly as spelled here; it must match the response field letter for
        // letter or the list comes back empty.
        JSONArray filials = o == null ? null : o.optJSONArray("fillials");
        int itemCount = filials == null ? 0 : filials.length();

        ArrayList<FilialOffice> array = new ArrayList<>(itemCount);
        for (int i = 0; i < itemCount; i++) {
            // Entries that FilialOffice.parse rejects with null are dropped, so the list can be
            // shorter than the array.
            FilialOffice parsed = FilialOffice.parse(filials.optJSONObject(i));
            if (parsed != null) {
                array.add(parsed);
            }
        }

        Bundle b = new Bundle();
        b.putParcelableArrayList(URL, array);
        return b;
    }

    private GetCityFilialsRequest(final Parcel in) {
        super(in);
    }

    public static class GetDepartmentsListener extends OverContentRequestListener<FormFragment> {
        /**
         * Id of the view in the fragment that should receive the offices.
         */
        int controlId;

        public GetDepartmentsListener(FormFragment fr, int controlId) {
            super(fr);
            this.controlId = controlId;
        }

        @Override
        public void setBundle(Bundle bundle) {
            // If no view has this id, or it is another kind of view, the instanceof test fails and
            // the list is ignored.
            View select = fragment.getChildById(controlId);
            if (select instanceof SelectDepartmentControl) {
                ((SelectDepartmentControl) select).setDepartments(bundle.getParcelableArrayList(URL));
            }
        }
    }
}
