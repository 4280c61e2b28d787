package ru.taltavia.faktura.network.listener;

import android.content.Context;
import android.os.Bundle;

import java.util.EventListener;

import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.request.Request;

public interface RequestListener extends EventListener {

    //Flags to identify a container in which request is executed.
    int SPECIAL = 0;
    int OVER_CONTENT = 1;
    int INSTEAD_OF_CONTENT = 2;
    int PART_OF_CONTENT = 3;
    int NOT_VISIBLE = 4;

    /**
     * Called on success with the parsed result bundle, after sendConfirmDialogAnalytic.
     */
    void onRequestFinished(Request request, Bundle data);

    /**
     * Receives the value from the progress extra for PROGRESS_CODE updates; the request stays in
     * progress.
     */
    void onProgress(double downloadProgress);

    void onRequestCustomError(Request request, CustomRequestException customRequestException);

    /**
     * resultData carries a message text, not a bundle, and is used for connection errors, data
     * errors and missing data.
     */
    void onRequestConnectionError(Request request, String resultData);

    Context getContext();

    int getType();

    /** Called to send an analytics event about confirm dialog messages */
    default void sendConfirmDialogAnalytic(Request request, Bundle bundle) {
    }

    /**
     * Called to send an event about a custom exception of the request
     */
    default void sendEventAboutCustomException(
            Request request,
            CustomRequestException customRequestException) {
    }
}
