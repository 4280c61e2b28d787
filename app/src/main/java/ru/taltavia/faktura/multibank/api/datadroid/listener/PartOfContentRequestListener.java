/*
 * Listener for requests that fill only part of a screen: errors appear inside a ViewState supplied
 * by the subclass rather than in a dialog. A connection error removes the request and shows the
 * message. If the ViewState has a repeat button, it is wired to show progress, re-add the same
 * request and execute it again through RequestManager. A custom error removes the request and
 * shows ErrorHandler's text. It reports type 3.
 */
package ru.taltavia.faktura.multibank.api.datadroid.listener;

import ru.taltavia.faktura.multibank.api.datadroid.RequestManager;
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.request.Request;

/**
 * Класс поддержки сетевых запросов для фрагментов, где запрос заполняет экран не полностью
 * Показывает ошибку в ViewState
 */
public abstract class PartOfContentRequestListener<Fragment extends DataDroidFragment>
        extends FragmentListener<Fragment> {

    public PartOfContentRequestListener(Fragment fragment) {
        super(fragment);
    }

    @Override
    public void onRequestConnectionError(final Request request, String errorMessage) {
        if (!requestList.contains(request)) return;

        requestList.remove(request);
        ViewState viewState = getViewState();
        if (viewState != null) {
            // заполнеям ошибкой
            viewState.setErrorShow(errorMessage);
            // вешаем репит действие
            if (viewState.getRepeatBtn() != null) {
                // если вешаем репит, показываем прогрессбар
                viewState.getRepeatBtn().setOnClickListener(v -> {
                    // Progress is shown and the request re-added before executing, so the new
                    // response passes the tracking check in onRequestFinished.
                    getViewState().setProgressAdd();
                    requestList.add(request);
                    // The same Request object is executed again, with its original parameters.
                    RequestManager.from().execute(request);
                });
            }
        }
    }

    @Override
    public void onRequestCustomError(Request request, CustomRequestException requestException) {
        if (!requestList.contains(request)) return;

        requestList.remove(request);

        ViewState viewState = getViewState();
        if (viewState != null) {
            // ErrorHandler builds the text from the code and the exception message, using the
            // fragment's context.
            viewState.setErrorShow(ErrorHandler.getTextError(fragment.getContext(),
                    requestException.getErrorCode(),
                    requestException.getMessage()));
        }
    }

    /**
     * The return type is narrowed to ViewState so these handlers can call setErrorShow and
     * getRepeatBtn; each subclass must supply one.
     */
    @Override
    protected abstract ViewState getViewState();

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public void onProgress(double progress) {
    }
}
