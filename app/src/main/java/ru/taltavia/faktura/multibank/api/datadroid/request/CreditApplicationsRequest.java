/*
 * Two POST requests share one class and constructor, differ only in URL, and parse chooses its
 * branch by the URL's suffix. The on-main reply's "application" object becomes a
 * CreditApplicationOnMain, or null when it is absent. The list reply's "applications" array is
 * parsed item by item. getUpdateFilter and UpdateReceiver form the listening side of the reload
 * broadcast: a receiver registered with that filter calls its host's updateApplicationOnMain on
 * each matching broadcast.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.CreditApplication;
import ru.taltavia.faktura.multibank.model.CreditApplicationOnMain;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * The user's credit applications: the whole list (under {@link #APPLICATIONS_URL}) or the one the
 * main page shows (under {@link #ON_MAIN_URL}). Requests that change an application broadcast
 * {@link #UPDATE_APPLICATIONS}, and the main page then reloads its application.
 */
public class CreditApplicationsRequest extends Request {

    public static final String APPLICATIONS_URL = "json/creditApplications";
    public static final String ON_MAIN_URL = "json/creditApplicationOnMain";
    /**
     * This is the action CreditApplicationActonRequest broadcasts after signing or cancelling, and
     * the two strings must stay equal.
     */
    public static final String UPDATE_APPLICATIONS = "upd_m_app";

    public static final Parcelable.Creator<CreditApplicationsRequest> CREATOR = new Parcelable.Creator<CreditApplicationsRequest>() {
        @Override
        public CreditApplicationsRequest createFromParcel(final Parcel in) {
            return new CreditApplicationsRequest(in);
        }

        @Override
        public CreditApplicationsRequest[] newArray(final int size) {
            return new CreditApplicationsRequest[size];
        }
    };

    public static CreditApplicationsRequest getApplications() {
        return new CreditApplicationsRequest(APPLICATIONS_URL);
    }

    public static CreditApplicationsRequest getApplicationOnMain() {
        return new CreditApplicationsRequest(ON_MAIN_URL);
    }

    private CreditApplicationsRequest(String url) {
        super(url, NetworkConnection.Method.POST);
        // Both endpoints take only the bank id, read from the bank selected at construction.
        appendParameter("bankId", BanksHelper.getSelectedBankId());
    }

    private CreditApplicationsRequest(final Parcel in) {
        super(in);
    }

    @Override
    public Bundle parse(String response) throws JSONException, CustomRequestException {
        JSONObject object = ErrorHandler.processErrors(response);
        Bundle bundle = new Bundle();
        // Checked first; every other URL, APPLICATIONS_URL included, takes the list branch.
        if (getUrl().endsWith(ON_MAIN_URL)) {
            JSONObject application = object == null ? null : object.optJSONObject("application");
            // A null object or a missing "application" key stores null under ON_MAIN_URL, so
            // readers must handle an absent application.
            bundle.putParcelable(ON_MAIN_URL, application == null ? null : CreditApplicationOnMain.parse(application));
            return bundle;
        }

        JSONArray array = object == null ? null : object.optJSONArray("applications");
        // A null object or a missing array gives a count of zero, so the bundle still holds an
        // empty list rather than null.
        int count = array == null ? 0 : array.length();
        ArrayList<CreditApplication> applications = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            CreditApplication application = CreditApplication.parse(array.optJSONObject(i));
            // Items for which CreditApplication.parse returns null are skipped, so the list can be
            // shorter than the array: three items with one rejected leave two.
            if (application != null) {
                applications.add(application);
            }
        }
        bundle.putParcelableArrayList(APPLICATIONS_URL, applications);
        return bundle;
    }

    public static IntentFilter getUpdateFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UPDATE_APPLICATIONS);
        // The broadcast intent is built with an action only and no categories, and Android's
        // filter matching accepts an intent with no categories, so it still matches this filter.
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        return intentFilter;
    }

    /**
     * Keeps a strong reference to the host for as long as the receiver is registered.
     */
    public static class UpdateReceiver<T extends CreditApplicationHost> extends BroadcastReceiver {

        private final T host;

        public UpdateReceiver(T host) {
            this.host = host;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action check makes the receiver ignore any other action it may receive.
            if (UPDATE_APPLICATIONS.equals(intent.getAction())) {
                host.updateApplicationOnMain();
            }
        }
    }

    /**
     * The receiver calls this once for each matching broadcast.
     */
    public interface CreditApplicationHost {
        void updateApplicationOnMain();
    }
}
