/*
 * Passes a request's result text and errors to an IView supplied by the subclass. The success
 * string under "saved_bundle_data" goes to setRequestData. A custom error with a code ErrorHandler
 * treats as a text error goes to setRequestError; other codes cancel the view's request and show
 * the fragment's error dialog. Clearing swipe refresh maps to cancelRequest. getView may return
 * null, and every use checks it.
 */
package ru.taltavia.faktura.multibank.api.datadroid.listener;

import android.content.Context;
import android.os.Bundle;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.request.Request;

/**
 * Слушатель сетевых запросов, результат и ошибки которых передаются в IView.
 */
public abstract class OverViewRequestListener<Fragment extends DataDroidFragment>
        extends OverContentRequestListener<Fragment> {

    public OverViewRequestListener(Fragment fragment) {
        super(fragment);
    }

    protected abstract IView getView();

    @Override
    public void setBundle(Bundle resultData) {
        IView view = getView();
        if (view != null) {
            // getString yields null if the key is absent, and that null is passed to the view as
            // is.
            view.setRequestData(resultData.getString("saved_bundle_data"));
        }
    }

    @Override
    public void onRequestCustomError(Request request, CustomRequestException requestException) {
        // The request is removed before the view is touched, so a repeated error callback is
        // ignored.
        if (!requestList.contains(request)) return;
        requestList.remove(request);
        IView view = getView();
        int errorCode = requestException.getErrorCode();
        // Text-error codes stay inline with a message from ErrorHandler; the dialog is shown even
        // when the view is null.
        if (ErrorHandler.textError(errorCode)) {
            if (view != null) {
                view.setRequestError(ErrorHandler.getTextError(view.getContext(),
                        errorCode,
                        requestException.getMessage()));
            }
        } else {
            if (view != null) {
                view.cancelRequest();
            }
            fragment.showCustomErrorDialog(requestException, request, getType());
        }
    }

    @Override
    protected void removeSwipeRefreshing() {
        IView view = getView();
        if (view != null) {
            view.cancelRequest();
        }
    }

    @Override
    public int getType() {
        return 0;
    }

    /**
     * Contract for views that take a request's text result, an error message and a cancel signal.
     */
    public interface IView {
        void setRequestData(String resultData);

        void setRequestError(String errorMessage);

        void cancelRequest();

        Context getContext();
    }
}
