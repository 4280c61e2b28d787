package ru.taltavia.faktura.network.impl;

import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.annotation.Nullable;

import ru.taltavia.faktura.network.exception.ConnectionException;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.exception.DataException;
import ru.taltavia.faktura.network.request.Request;

/**
 * One execution of a {@link Request}: the HTTP(S) exchange itself is done by
 * {@link NetworkConnectionImpl}, which reports upload progress to the {@link Handler}.
 */
public final class NetworkConnection {

    /** HTTP method of a request. */
    public enum Method {
        GET, POST, PUT, DELETE
    }

    /** Passes the results and the progress of a request to its caller. */
    public interface Handler {

        Bundle sendSuccess(@Nullable ResultReceiver receiver, @Nullable Bundle data, @Nullable Request newRequest);

        Bundle sendProgress(@Nullable ResultReceiver receiver, double progressBytes);

        Bundle sendFailure(@Nullable ResultReceiver receiver, @Nullable Exception e, @Nullable Request newRequest, int code);
    }

    private final Handler handler;
    private final ResultReceiver receiver;
    private final Request request;

    /**
     * @param handler  receives upload progress; may be null when no progress is wanted
     * @param receiver the caller's receiver, passed on to the handler; may be null
     * @param request  the request to execute
     */
    public NetworkConnection(@Nullable Handler handler, @Nullable ResultReceiver receiver, Request request) {
        this.handler = handler != null ? handler : NO_PROGRESS;
        this.receiver = receiver;
        this.request = request;
    }

    /**
     * Sends the request and parses the answer.
     *
     * @return the request's parse result
     */
    public Bundle execute() throws ConnectionException, DataException, CustomRequestException {
        return NetworkConnectionImpl.execute(handler, receiver, request);
    }

    private static final Handler NO_PROGRESS = new Handler() {
        @Override
        public Bundle sendSuccess(ResultReceiver receiver, Bundle data, Request newRequest) {
            return data;
        }

        @Override
        public Bundle sendProgress(ResultReceiver receiver, double progressBytes) {
            return null;
        }

        @Override
        public Bundle sendFailure(ResultReceiver receiver, Exception e, Request newRequest, int code) {
            return null;
        }
    };
}
