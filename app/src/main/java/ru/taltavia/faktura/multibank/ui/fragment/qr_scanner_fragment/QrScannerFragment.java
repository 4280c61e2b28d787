/*
 * Full-screen fragment that reads a QR code with the camera, or from an image, and hands the text
 * to the fragment that opened it. newInstance stores the host page name and an optional image Uri
 * in the arguments and sets that target fragment. onCreateView builds an MlCodeScaner over the
 * layout, keeps the target as callback and logs where the scanner was opened from. Results arrive
 * in onDecoded, which routes the text by the callback's type, or in onError, which shows a dialog,
 * and both record a scan-result analytics event. The menu offers flash, a gallery pick and the
 * host's own items.
 */
package ru.taltavia.faktura.multibank.ui.fragment.qr_scanner_fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.MenuRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import java.util.Calendar;

import dagger.hilt.android.AndroidEntryPoint;
import ru.taltavia.faktura.MlCodeScaner;
import ru.taltavia.faktura.barcode.DecodeCallback;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.forms.BarcodeControl;
import ru.taltavia.faktura.multibank.model.forms.VipProgressBar;
import ru.taltavia.faktura.multibank.ui.BackInterface;
import ru.taltavia.faktura.multibank.ui.FullScreen;
import ru.taltavia.faktura.multibank.ui.fragment.pay_by_qr_code_fragment.PayByQrCodeFragment;
import ru.taltavia.faktura.multibank.util.ActionUtils;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

@SuppressWarnings({"unused", "ConstantConditions"})
@AndroidEntryPoint
public class QrScannerFragment extends Hilt_QrScannerFragment implements FullScreen, DecodeCallback, BackInterface {

    // Arguments key for an image Uri. When it is present, onViewCreated decodes that image as soon
    // as the view exists.
    private static final String URI_KEY = "uri_key";

    private VipProgressBar qrScannerLoader;
    private QrScannerFragmentViewModel qrScannerFragmentViewModel;
    // These are the values for the imageSource and result fields of the analytics bundle.
    // NOT_DECODED is also compared with the message to choose the result.
    public static final String INTERNAL_STORAGE = "internal_storage";
    public static final String SCAN_CAMERA = "scan_camera";
    public static final String NOT_DECODED = "not_decoded";
    private static final String DECODED_SUCCESS = "decoded_success";
    private static final String DECODED_ERROR = "decoded_error";

    // Wall-clock milliseconds, recorded when the view is created.
    private Long timeStart;
    // This is the target fragment, read in onCreateView. Its type decides where decoded text goes,
    // which menu items appear and whether the scanner closes after a result.
    private Fragment callback;

    // Because this field is static, it holds the scanner of whichever instance created its view
    // last. QrControl and the menu methods act on it, while the lifecycle methods use viewScanner.
    private static MlCodeScaner codeScanner;
    // The scanner created by this instance's own view; lifecycle calls go to it.
    private MlCodeScaner viewScanner;
    // Set only by the boolean newInstance overload, and by the Uri overload that calls it. Its
    // pause and resume forward to the static codeScanner when one exists.
    private static QrControl qrControl;
    // These flags are set when the user taps gallery, flash or help. pressInternalStorage switches
    // imageSource in later analytics events to INTERNAL_STORAGE.
    private boolean pressInternalStorage = false;
    private boolean pressFlash = false;
    private boolean pressHelp = false;

    // True once a result event has been sent, or once onDecoded skipped sending for a
    // PayByQrCodeFragment callback. It is read through isHasSentAnalytics.
    private boolean hasSendedAnalytics = false;
    // Arguments key for the opening screen's name, which logFromScreenEvent maps to an analytics
    // source.
    public static final String HOST_NAME = "HOST_NAME";

    // For a callback of this type, the child view found by the request code receives the decoded
    // text if it is a BarcodeControl.
    public interface ChildHost {
        View getChildById(int id);
    }

    // Handle for pausing and resuming the shared camera scanner, returned by getQrControl.
    public interface QrControl {
        void pause();

        void resume();
    }

    // The request code is kept as the target request code. onDecoded later uses it as the view id
    // it asks a ChildHost for. This overload leaves qrControl as it was.
    public static Fragment newInstance(Fragment callback, int requestCode, String hostPage) {
        QrScannerFragment instance = new QrScannerFragment();
        Bundle args = new Bundle();
        args.putString(HOST_NAME, hostPage);
        instance.setArguments(args);
        instance.setTargetFragment(callback, requestCode);
        return instance;
    }

    // Uses the fixed request code 42. opk_one_prod is added only when the flag is true, so an
    // absent key means false. Each call replaces the static qrControl.
    public static Fragment newInstance(Fragment callback, boolean one_product_behaviour, String hostPage) {
        QrScannerFragment instance = new QrScannerFragment();
        instance.setTargetFragment(callback, 42);
        Bundle args = new Bundle();
        args.putString(HOST_NAME, hostPage);
        if (one_product_behaviour) {
            args.putBoolean("opk_one_prod", true);
        }
        instance.setArguments(args);
        qrControl = new QrControl() {
            @Override
            public void pause() {
                if (codeScanner != null)
                    codeScanner.onPause();
            }

            @Override
            public void resume() {
                if (codeScanner != null)
                    codeScanner.onResume();
            }
        };
        return instance;
    }

    // The boolean overload always sets arguments, so the Uri joins the same Bundle that holds
    // HOST_NAME and opk_one_prod.
    public static Fragment newInstance(Fragment callback, boolean one_product_behaviour, String hostPage, Uri imgUri) {
        Fragment instance = newInstance(callback, one_product_behaviour, hostPage);
        Bundle args;

        if (instance.getArguments() == null)
            args = new Bundle();
        else
            args = instance.getArguments();

        args.putParcelable(URI_KEY, imgUri);
        instance.setArguments(args);

        return instance;
    }

    // Returns the static handle, which stays null until the boolean newInstance overload has run
    // in this process.
    public QrControl getQrControl() {
        return qrControl;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_qr_scanner, container, false);
        qrScannerLoader = v.findViewById(R.id.qrScannerLoader);

        // The view model is scoped to this fragment. Its loader flag drives the progress view only
        // while the view's lifecycle is active.
        qrScannerFragmentViewModel = new ViewModelProvider(this).get(QrScannerFragmentViewModel.class);
        qrScannerFragmentViewModel.showLoaderData().observe(getViewLifecycleOwner(), show -> qrScannerLoader.setVisibility(show ? View.VISIBLE : View.GONE));

        // Assigning the static field first means the menu and QrControl address this view's
        // scanner until another instance creates its own.
        codeScanner = new MlCodeScaner();
        viewScanner = codeScanner;
        RelativeLayout parent_rel = v.findViewById(R.id.parent_rel);
        codeScanner.initScaner(parent_rel, this, this, FakturaApp.crashlytics);
        callback = getTargetFragment();
        timeStart = Calendar.getInstance().getTimeInMillis();
        // A missing arguments Bundle or host name gives an empty string, which logFromScreenEvent
        // maps to the default source.
        String hostPage = getArguments() != null ? getArguments().getString(HOST_NAME, "") : "";
        logFromScreenEvent(hostPage);
        return v;
    }

    // Maps the host name to a "from" value and logs one QRScanScreen event. For example,
    // "deeplink" gives qr_scan_from_shortcuts, and any unknown name gives
    // qr_scan_from_other_place.
    private void logFromScreenEvent(@NonNull String hostPage) {
        String from;
        switch (hostPage) {
            case "PaymentsWithTemplatesFragment":
                from = "qr_scan_from_payments";
                break;
            case "deeplink":
                from = "qr_scan_from_shortcuts";
                break;
            case "MainPageFragment":
                from = "qr_scan_from_main";
                break;
            default:
                from = "qr_scan_from_other_place";
                break;
        }
        Bundle params = new Bundle();
        params.putString("from", from);

        Analytics.logEvent("QRScanScreen", params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting the loader in the view model keeps a recreated view from observing a stale
        // visible state.
        qrScannerFragmentViewModel.hideLoader();
        // The activity's bar gets back its white arrow: setColorArrowBack's accent arrow is the bar's own green.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null && activity.getSupportActionBar() != null)
            activity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_white_arrow_back);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once the view exists, so the tinted arrow shows while this screen is up.
        // onDestroyView puts the white one back.
        setColorArrowBack();
        if (getArguments() != null && getArguments().containsKey(URI_KEY)) {
            // A separate, image-only scanner decodes the passed Uri and reports back to this
            // fragment, as the camera does.
            MlCodeScaner codeScanner2 = new MlCodeScaner();
            codeScanner2.initScanerForImage(this);
            codeScanner2.decodeImage((Uri) getArguments().getParcelable(URI_KEY), getContext());
        }
    }

    // Tints the back arrow with accent_color and sets it as the bar's up indicator, only on SDK 18
    // and above. If a resource is missing, the stack trace is printed and the bar is left
    // unchanged.
    private void setColorArrowBack() {
        Drawable upArrow;
        try {
            upArrow = getResources().getDrawable(R.drawable.ic_arrow_back);
            int color = getResources().getColor(R.color.accent_color);
            upArrow.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            if (Build.VERSION.SDK_INT >= 18) {
                AppCompatActivity activity = (AppCompatActivity) getActivity();
                if (activity != null) {
                    ActionBar supportActionBar = activity.getSupportActionBar();
                    if (supportActionBar != null)
                        supportActionBar.setHomeAsUpIndicator(upArrow);
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setTitle() {
        // Uses the empty-string resource, so the full-screen scanner shows no title text.
        setTitle(R.string.empty);
    }

    // UI work is posted through runOnUiThread, so it runs on the main thread whatever thread
    // delivered the result. With no activity, the result is dropped, although analytics was
    // already handled.
    @Override
    public void onDecoded(final String result) {
        // For a PayByQrCodeFragment no event is sent here, but the flag is still set, so
        // isHasSentAnalytics reads true in both branches.
        if (!(callback instanceof PayByQrCodeFragment)) {
            sendAnalyticsEvent(true, result);
        } else {
            hasSendedAnalytics = true;
        }

        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                // QrDecoderCallback is checked first, so a callback that is also a ChildHost only
                // gets onDecoded. The loader is made visible before the callback runs.
                if (callback instanceof QrDecoderCallback) {
                    qrScannerLoader.setVisibility(View.VISIBLE);
                    ((QrDecoderCallback) callback).onDecoded(result);
                } else if (callback instanceof ChildHost) {
                    // The request code from newInstance doubles as the child view id. Only a
                    // BarcodeControl takes the text, and any other view is ignored.
                    View v = ((ChildHost) callback).getChildById(getTargetRequestCode());
                    if (v instanceof BarcodeControl) {
                        ((BarcodeControl) v).setDefValue(result);
                    }
                }

                // For a PayByQrCodeFragment callback the scanner stays on screen. Every other
                // callback gets the one-product back rule, and then this fragment closes itself.
                if (!(callback instanceof PayByQrCodeFragment)) {
                    oneProductBackBehaviour();
                    onBackPressed();
                }
            });
        }

    }

    // An empty message is replaced by the qr_error string, and that replacement is also what
    // analytics receives. Pressing OK hides the loader that onDecoded may have shown.
    @Override
    public void onError(String message_info) {
        if (message_info.isEmpty())
            message_info = requireContext().getString(R.string.qr_error);
        AlertDialog dial = new AlertDialog.Builder(requireContext())
                .setMessage(message_info)
                .setCancelable(true)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    qrScannerLoader.setVisibility(View.GONE);
                    dialog.dismiss();
                })
                .create();
        // getButton returns the button only after the dialog is shown, so the tint is applied from
        // the show listener.
        dial.setOnShowListener(dialog -> dial.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.accent_color)));
        dial.show();
        sendAnalyticsEvent(false, message_info);
    }

    // Builds the menu in this order: gallery, for a QrDecoderCallbackWithInfo when the selected
    // bank has QR pay or QR transfer enabled; flash, when the device supports it; then the
    // callback's own menu, with its help icon tinted.
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first removes items added by the activity or by other fragments, so only the
        // scanner's own items show.
        menu.clear();
        if (callback instanceof QrDecoderCallbackWithInfo) {
            if (BanksHelper.getSelectedBank() != null
                    && (BanksHelper.getSelectedBank().getSettings().isQrPayEnabled() || BanksHelper.getSelectedBank().getSettings().isTransferQrFpsEnabled())) {
                inflater.inflate(R.menu.menu_storage, menu);
            }
        }

        // Reads the static scanner, so this relies on onCreateView having already set it.
        if (codeScanner.isFlashSupported()) {
            inflater.inflate(R.menu.menu_cs_flash, menu);
        }

        if (callback instanceof QrDecoderCallbackWithInfo) {
            // A menu id of 0 means the callback adds no items of its own.
            if (((QrDecoderCallbackWithInfo) callback).getMenu() != 0) {
                inflater.inflate(((QrDecoderCallbackWithInfo) callback).getMenu(), menu);
                MenuItem item = menu.findItem(R.id.notifications_help);
                if (item != null) {
                    Drawable icon = item.getIcon();
                    if (icon != null) {
                        icon.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.accent_color), PorterDuff.Mode.SRC_IN));
                    }
                }
            }
        }
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The title and icon name the action a tap will take. For example, while the flash is on,
        // the icon is ic_cs_flash_off.
        MenuItem flashItem = menu.findItem(R.id.cs_flash_btn);
        if (flashItem != null) {
            flashItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            flashItem.setTitle(codeScanner.getFlashEnabledText());
            flashItem.setIcon(getFlashEnabledResource());
        }
    }

    private int getFlashEnabledResource() {
        return codeScanner.isFlashEnabled() ? R.drawable.ic_cs_flash_off : R.drawable.ic_cs_flash_on;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Invalidating the menu after the toggle makes onPrepareOptionsMenu refresh the flash
        // title and icon.
        if (item.getItemId() == R.id.cs_flash_btn) {
            pressFlash = true;
            codeScanner.setFlashEnabled(!codeScanner.isFlashEnabled());
            invalidateOptionsMenu();
            return true;
        } else {
            // The gallery opens with request code 20, which onActivityResult matches. It opens
            // only when the callback is also a ChildHost.
            if (item.getItemId() == R.id.internal_storage) {
                if (callback instanceof ChildHost) {
                    pressInternalStorage = true;
                    ActionUtils.chooseGalleryFile(this, 20);
                }
            }

            if (item.getItemId() == R.id.notifications_help) {
                pressHelp = true;
            }

            // A QrDecoderCallbackWithInfo decides whether each non-flash item, including gallery
            // and help, counts as handled. Other callbacks fall through to the default handling.
            if (callback instanceof QrDecoderCallbackWithInfo) {
                return ((QrDecoderCallbackWithInfo) callback).onOptionsItemSelected(item.getItemId());
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        viewScanner.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        viewScanner.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before any view was created, when viewScanner was
        // never set.
        if (viewScanner != null)
            viewScanner.onDestroy();
    }

    @Override
    public boolean customBackBehaviour() {
        return oneProductBackBehaviour();
    }

    // Callbacks of this type receive the decoded text on the main thread, through runOnUiThread in
    // onDecoded.
    public interface QrDecoderCallback {
        void onDecoded(String text);
    }

    // Adds a menu resource and an item handler to the plain callback. If getMenu returns 0, no
    // items are added.
    public interface QrDecoderCallbackWithInfo extends QrDecoderCallback {
        @MenuRes
        int getMenu();

        boolean onOptionsItemSelected(int id);
    }

    // The flag is set before sending, so isHasSentAnalytics is true once any result event has gone
    // out.
    public void sendAnalyticsEvent(boolean isSuccess, @NonNull String message) {
        hasSendedAnalytics = true;
        Analytics.sendAnalyticsEvent("РезультатСканированияQR", createAnalyticsBundle(isSuccess, message));
    }

    // Example: a camera scan that decoded "abc" gives message abc, result decoded_success,
    // imageSource scan_camera, and empty url and viewController.
    @NonNull
    private Bundle createAnalyticsBundle(boolean isSuccess, @NonNull String message) {
        Bundle bundle = new Bundle();
        bundle.putString("message", message);

        String scanResult = getScanResult(isSuccess, message);
        bundle.putString("result", scanResult);

        // The flag stays set once the gallery has been opened, so later events from this instance
        // also report internal_storage.
        String imageSource = pressInternalStorage ? INTERNAL_STORAGE : SCAN_CAMERA;
        bundle.putString("imageSource", imageSource);

        bundle.putString("url", "");
        bundle.putString("viewController", "");

        return bundle;
    }

    // A message equal to NOT_DECODED wins over the success flag, so onDecoded with "not_decoded"
    // still reports not_decoded. Any other text gives decoded_success or decoded_error.
    @NonNull
    private String getScanResult(boolean isSuccess, @NonNull String message) {
        if (message.equals(NOT_DECODED)) {
            return NOT_DECODED;
        } else {
            return isSuccess ? DECODED_SUCCESS : DECODED_ERROR;
        }
    }

    public boolean isHasSentAnalytics() {
        return hasSendedAnalytics;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 20 with RESULT_OK is handled. The picked image goes through a new
        // image-only scanner, the same way the Uri argument does.
        if (requestCode == 20 && resultCode == Activity.RESULT_OK) {
            MlCodeScaner codeScanner2 = new MlCodeScaner();
            codeScanner2.initScanerForImage(this);
            codeScanner2.decodeImage(data.getData(), getContext());
        }
    }

    // Reports full screen for every instance.
    @Override
    public boolean isFullScreen() {
        return true;
    }
}
