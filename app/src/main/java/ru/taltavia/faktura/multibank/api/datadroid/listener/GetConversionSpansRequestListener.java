/*
 * Stores currency conversion rates in a Courses holder taken from the fragment. On success the
 * conversion pair and rates from the bundle are put into Courses. A connection error drops the
 * request and clears the current calculated sum with the empty-course message. A custom error does
 * the same and then shows the fragment's error dialog.
 */
package ru.taltavia.faktura.multibank.api.datadroid.listener;

import android.os.Bundle;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.ConversionInOutPair;
import ru.taltavia.faktura.multibank.model.ConversionRates;
import ru.taltavia.faktura.multibank.model.Courses;
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.request.Request;

public class GetConversionSpansRequestListener extends FragmentListener<DataDroidFragment> {

    private Courses courses;

    public GetConversionSpansRequestListener(DataDroidFragment fragment) {
        super(fragment);
    }

    @Override
    public void reattachContext(DataDroidFragment fragment) {
        super.reattachContext(fragment);
        // Every other callback uses courses, so the fragment must implement Courses.CoursesView.
        // This runs from the super constructor, which works because courses has no field
        // initializer to overwrite it.
        if (fragment instanceof Courses.CoursesView) {
            courses = ((Courses.CoursesView) fragment).getCourses();
        }
    }

    @Override
    public void setBundle(Bundle resultData) {
        ConversionInOutPair inOutPair = resultData.getParcelable("com.ftc.faktura.extra.ConversionSpansPair");
        ConversionRates conversionRates = resultData.getParcelable("com.ftc.faktura.extra.ConversionSpansResponse");
        // The pair acts as the key under which these rates are stored.
        courses.put(inOutPair, conversionRates);
    }

    @Override
    public void onRequestConnectionError(Request request, String errorMessage) {
        if (!requestList.contains(request)) return;
        requestList.remove(request);
        courses.clearCurrentCalculatedSum(R.string.currency_exchange_empty_course);
    }

    @Override
    public void onRequestCustomError(final Request request, final CustomRequestException requestException) {
        if (!requestList.contains(request)) return;
        // Reuses the connection-error path with a null message, which removes the request and
        // clears the sum; the tracking check above keeps untracked requests from showing a dialog.
        onRequestConnectionError(request, null);
        fragment.showCustomErrorDialog(requestException, request, getType());
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void onProgress(double progress) {
    }
}
