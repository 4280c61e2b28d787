/*
 * Shared base for this package's requests. It records when a request object was created, and it
 * keeps at most one parameter per name by replacing an earlier value.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Parcel;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.Map;

import ru.taltavia.faktura.network.impl.NetworkConnection;
import ru.taltavia.faktura.network.request.Parameter;

/**
 * This class extends {@link ru.taltavia.faktura.network.request.Request}, remembers the request
 * start time and replaces parameters with the same name instead of duplicating them.
 */

public abstract class Request extends ru.taltavia.faktura.network.request.Request {

    /**
     * Set only by the (String, Method) constructor; objects built through any other constructor,
     * including the Parcel one, return 0 here.
     */
    private long timeStartRequest;

    protected Request(String actionURL, NetworkConnection.Method method) {
        super(actionURL, method);
        timeStartRequest = Calendar.getInstance().getTimeInMillis();
    }

    protected Request(String actionURL, Map<String, String> parameters, int reqId) {
        super(actionURL, parameters, reqId);
    }

    public long getTimeStartRequest() {
        return timeStartRequest;
    }

    @Override
    public void appendParameter(String name, String value) {
        // TextUtils.isEmpty is true for null as well as "", so a null or empty name or value is
        // silently skipped. For example, appendParameter("reason", "") adds nothing.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) return;
        // Try avoid duplicates
        for (Parameter item : parameters)
            if (name.equals(item.getName())) {
                // The loop stops right after the removal, so iteration never continues over a
                // collection that has just been changed. Only the first parameter with the same
                // name is removed.
                parameters.remove(item);
                break;
            }
        // The new value goes to the end, so a replaced parameter changes its position in the list
        // as well as its value.
        parameters.add(new Parameter(name, value));
    }

    protected Request(String actionUrl, boolean post) {
        super(actionUrl, post);
    }

    protected Request(boolean useRealUrl, String actionUrl, NetworkConnection.Method method) {
        super(useRealUrl, actionUrl, method);
    }

    protected Request(String actionUrl) {
        super(actionUrl);
    }

    protected Request(Parcel in) {
        super(in);
    }
}
