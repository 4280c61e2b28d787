/*
 * Do-nothing RequestListener: it ignores results, errors and progress, supplies the application
 * context and reports type 0. Subclasses such as CollectListener override only the callbacks they
 * need.
 */
package ru.taltavia.faktura.multibank.api.datadroid.listener;

import android.content.Context;
import android.os.Bundle;

import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.listener.RequestListener;
import ru.taltavia.faktura.network.request.Request;

public class EmptyRequestListener implements RequestListener {

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {

    }

    @Override
    public void onRequestConnectionError(Request request, String message) {

    }

    @Override
    public void onRequestCustomError(Request request, CustomRequestException requestException) {

    }

    @Override
    public Context getContext() {
        // The application context is returned, so the listener holds no reference to any screen.
        return FakturaApp.getContext();
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void onProgress(double value) {

    }
}
