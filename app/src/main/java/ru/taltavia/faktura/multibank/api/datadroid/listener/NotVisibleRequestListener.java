/*
 * Listener tied to no fragment or request list. Each finish callback goes straight to setBundle,
 * and both error kinds go to onError, which does nothing unless overridden. It uses the
 * application context, ignores progress and reports type 4.
 */
package ru.taltavia.faktura.multibank.api.datadroid.listener;

import android.content.Context;
import android.os.Bundle;

import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.listener.RequestListener;
import ru.taltavia.faktura.network.request.Request;

/**
 * Слушатель сетевых запросов для случая когда запрос отрабатывает в фоне, или цепочка запросов
 */
public abstract class NotVisibleRequestListener implements RequestListener {

    public NotVisibleRequestListener() {
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // With no tracking, every finish call reaches setBundle, duplicates included.
        setBundle(resultData);
    }

    @Override
    public void onRequestConnectionError(Request request, String message) {
        onError(request);

    }

    @Override
    public void onRequestCustomError(Request request, CustomRequestException requestException) {
        onError(request);
    }

    @Override
    public Context getContext() {
        return FakturaApp.getContext();
    }

    @Override
    public void onProgress(double value) {
    }

    public abstract void setBundle(Bundle resultData);

    /**
     * Only the request is passed on; the error message or exception is not available to overrides.
     */
    public void onError(Request request) {

    }

    @Override
    public int getType() {
        return 4;
    }

}
