/*
 * Base fragment that keeps a push token across recreation and exposes its ViewState. The token is
 * written under the pushId key in onSaveInstanceState and read back in onCreate. On a connection
 * error, GetPushRequestListener copies the request's pushId parameter into the fragment's token.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface;
import ru.taltavia.faktura.network.request.Request;

public abstract class GetPushTokenFragment extends DataDroidFragment {
    protected String pushToken;
    protected ViewState viewState;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the token only on recreation; on first creation it stays null until a subclass
        // sets it.
        if (savedInstanceState != null) {
            pushToken = savedInstanceState.getString("pushId");
        }
    }

    @Override
    public ViewStateInterface getViewState() {
        return viewState;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("pushId", this.pushToken);
    }

    protected abstract static class GetPushRequestListener<Fragment extends GetPushTokenFragment> extends OverContentRequestListener<Fragment> {

        GetPushRequestListener(Fragment fragment) {
            super(fragment);
        }

        @Override
        public void onRequestConnectionError(Request request, String message) {
            super.onRequestConnectionError(request, message);
            // Runs after the base error handling, so the token holds the value that was sent in
            // the failed request.
            fragment.pushToken = request.getParameterValue("pushId");
        }
    }

}
