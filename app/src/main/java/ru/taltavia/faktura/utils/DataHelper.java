/*
 * Hands one request receiver and one request between parts of the app through static fields. Each
 * setter replaces the previous value, and each getter returns null until its setter has run.
 */
package ru.taltavia.faktura.utils;

import ru.taltavia.faktura.network.impl.RequestManager;
import ru.taltavia.faktura.network.request.Request;

public class DataHelper {

    private static RequestManager.RequestReceiver requestReceiver;
    private static Request request;

    public static RequestManager.RequestReceiver getRequestReceiver() {
        return requestReceiver;
    }

    public static void setRequestReceiver(RequestManager.RequestReceiver requestReceiver) {
        DataHelper.requestReceiver = requestReceiver;
    }

    public static Request getRequest() {
        return request;
    }

    public static void setRequest(Request request) {
        DataHelper.request = request;
    }
}
