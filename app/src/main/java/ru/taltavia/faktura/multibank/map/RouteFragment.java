/*
 * Shows a dialog that offers ways to build a route to a position. The two external map services
 * are opened through an ACTION_VIEW intent with a URL. The in-app option instead hands the
 * position to the target fragment through RouteListener. That option appears only when the
 * arguments say the user's location is known. Each click logs an analytics event named after the
 * chosen option, then dismisses the dialog.
 */
package ru.taltavia.faktura.multibank.map;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.dialog.BaseAnalyticDialog;

public class RouteFragment extends BaseAnalyticDialog implements View.OnClickListener {
    private static final String POSITION_KEY = "p_key";
    private static final String HAS_MY_LOC_KEY = "l_key";

    /**
     * Stores the location flag and the destination in arguments; onCreateDialog and onClick read
     * them back.
     */
    public static DialogFragment newInstance(boolean hasMyLocation, LatLng position) {
        DialogFragment result = new RouteFragment();
        Bundle b = new Bundle();
        b.putBoolean(HAS_MY_LOC_KEY, hasMyLocation);
        b.putParcelable(POSITION_KEY, position);
        result.setArguments(b);
        return result;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View content = inflater.inflate(R.layout.dialog_route, null, false);
        content.findViewById(R.id.google_maps).setOnClickListener(this);
        content.findViewById(R.id.yandex_maps).setOnClickListener(this);
        // Missing arguments count as no known location, so the in-app option and its divider are
        // hidden.
        if (arguments!=null && arguments.getBoolean(HAS_MY_LOC_KEY)) {
            content.findViewById(R.id.my_app).setOnClickListener(this);
        } else {
            content.findViewById(R.id.my_app).setVisibility(View.GONE);
            content.findViewById(R.id.divider).setVisibility(View.GONE);
        }
        builder.setView(content);
        return builder.create();
    }

    @Override
    public void onClick(View view) {

        Bundle bundle = getArguments();
        // Without a position, any click only dismisses the dialog, with no analytics event and no
        // intent.
        LatLng latLng = bundle == null ? null : bundle.getParcelable(POSITION_KEY);
        if (latLng != null) {
            switch (view.getId()) {
                case R.id.google_maps:
                    sendAnalyticsDialogEvent(getString(R.string.google_maps));
                    // The coordinates are joined with a comma, using Java's default double
                    // formatting.
                    Uri uriGoogle = Uri.parse("https://maps.google.com/maps?daddr=" + latLng.latitude + "," + latLng.longitude);
                    Intent mapIntentGoogle = new Intent(Intent.ACTION_VIEW, uriGoogle);
                    startActivity(mapIntentGoogle);
                    break;
                case R.id.yandex_maps:
                    sendAnalyticsDialogEvent(getString(R.string.yandex_maps));
                    Uri uriYandex = Uri.parse("https://maps.yandex.ru/?rtext=~" + latLng.latitude + "," + latLng.longitude);
                    Intent mapIntentYandex = new Intent(Intent.ACTION_VIEW, uriYandex);
                    startActivity(mapIntentYandex);
                    break;
                case R.id.my_app:
                    sendAnalyticsDialogEvent(getString(R.string.app_name));
                    Fragment target = getTargetFragment();
                    // If the target is not a RouteListener, the in-app choice only logs the event
                    // and dismisses.
                    if (target instanceof RouteListener) {
                        ((RouteListener) target).sendRouteToRequest(latLng);
                    }
                    break;

            }
        }
        // Runs for every click, whatever the option and whether or not a position was found.
        dismiss();
    }

    @Override
    public String getTitleAnalytics() {
        return getString(R.string.choose_app_for_route);
    }

    @Override
    public boolean isCustomAnalyticsAction() {
        return true;
    }

    /**
     * Implemented by the target fragment to receive the destination for an in-app route.
     */
    public interface RouteListener {
        void sendRouteToRequest(LatLng latLng);
    }
}
