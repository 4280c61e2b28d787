/*
 * Fragment listener whose errors stay silent: connection and custom errors only drop the request
 * from the fragment's list, with no dialog, progress change or analytics. Success still goes
 * through FragmentListener's handling. It reports type 4.
 */
package ru.taltavia.faktura.multibank.api.datadroid.listener;

import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.request.Request;

/**
 * Слушатель сетевых запросов для случая когда ошибка запроса не требует обработки:
 * запрос только убирается из списка
 */
public abstract class FragmentNotVisibleRequestListener<Fragment extends DataDroidFragment> extends FragmentListener<Fragment> {

    public FragmentNotVisibleRequestListener(Fragment fragment) {
        super(fragment);
    }

    @Override
    public void onRequestConnectionError(Request request, String errorMessage) {
        // Removing a tracked request makes any later callback for it hit this early return.
        if (!requestList.contains(request)) return;

        requestList.remove(request);
    }


    @Override
    public void onRequestCustomError(final Request request, final CustomRequestException requestException) {
        if (!requestList.contains(request)) return;

        requestList.remove(request);
    }

    @Override
    public int getType() {
        return 4;
    }
}
