/*
 * Builds its layout in code rather than from XML: a vertical, horizontally centered column with
 * equal padding on every side. The column holds an image, a title, a text and a button. The three
 * texts come through UtilsKt.getStringFromRemote. A click on the button logs an analytics event
 * and then opens a link built from a string resource.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.util.ActionUtils;
import ru.taltavia.faktura.multibank.util.UtilsKt;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

/**
 * Offers the SBPay app (paying by phone through the faster payments system): a picture, a line
 * of text and the button that opens the app's page.
 */
public class SbpayDownloadFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // The same edge margin is used on all four sides.
        int padding = getResources().getDimensionPixelSize(R.dimen.edge_margin);
        root.setPadding(padding, padding, padding, padding);

        ImageView image = new ImageView(inflater.getContext());
        image.setImageResource(R.drawable.ic_sbpay_download_fragment);
        root.addView(image);

        TextView title = new TextView(inflater.getContext());
        // Texts are passed through getStringFromRemote by resource id instead of being read with
        // getString.
        title.setText(UtilsKt.getStringFromRemote(R.string.promo_sbpay_banner_title));
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        TextView text = new TextView(inflater.getContext());
        text.setText(UtilsKt.getStringFromRemote(R.string.promo_sbpay_banner));
        text.setGravity(Gravity.CENTER);
        root.addView(text);

        Button download = new Button(inflater.getContext());
        download.setText(UtilsKt.getStringFromRemote(R.string.download_sbpay_app));
        download.setOnClickListener(v -> {
            // The click is logged before the link is opened.
            Analytics.logEvent("sbpay_download_click");
            ActionUtils.actionView(getContext(), "https://" + getString(R.string.verify_app_link_sbpay));
        });
        root.addView(download);
        return root;
    }

    @Override
    public void setTitle() {
        setTitle(R.string.sbpay);
    }
}
