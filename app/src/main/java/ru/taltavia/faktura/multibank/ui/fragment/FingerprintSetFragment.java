/*
 * Offers to turn on fingerprint login. While the screen is shown and resumed it listens through
 * FingerprintUiHelper, and on a match it encrypts the PIN from its arguments with
 * FingerprintModule. Skipping, when allowed, or authenticating writes the SHOW_SET_FINGERPRINT
 * preference and shows a toast. It then goes back if opened from settings, or finishes login
 * through BaseActivity otherwise. Listening starts in onResume and on unhide, and stops in onPause
 * and on hide.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.datamanager.FingerprintModule;
import ru.taltavia.faktura.multibank.ui.BackInterface;
import ru.taltavia.faktura.multibank.ui.FingerprintUiHelper;
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity;
import ru.taltavia.faktura.multibank.ui.fragment.settings_profile_fragment.SettingsProfileViewModel;
import ru.taltavia.faktura.multibank.ui.view.FingerprintView;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.UiUtils;

public class FingerprintSetFragment extends BaseFragment implements View.OnClickListener,
        FingerprintUiHelper.Callback, BackInterface {
    /**
     * Defaults to true. Skipping stores false and authenticating stores true.
     */
    public static final String SHOW_SET_FINGERPRINT = "turn_on_fingerprint";
    private static final String PIN_KEY = "pin_key";
    private static final String ABILITY_TO_SKIP = "ability_to_skip";

    private FingerprintUiHelper fingerprintUiHelper;
    private FingerprintModule fingerprintModule;
    private SettingsProfileViewModel settingsProfileViewModel;

    /**
     * Configuration is needed only when no PIN is saved and the user has not skipped.
     */
    public static boolean isNeedConfigureFingerprint() {
        return !FingerprintModule.hasSavedPin()
                && FakturaApp.getPrefs().getBoolean(SHOW_SET_FINGERPRINT, true);
    }

    /**
     * from_settings picks going back versus finishing login, and abilityToSkip decides whether the
     * close icon is shown.
     */
    public static FingerprintSetFragment newInstance(String pinKey, boolean openedFromSettings, boolean abilityToSkip) {
        FingerprintSetFragment fragment = new FingerprintSetFragment();
        Bundle args = new Bundle();
        args.putString(PIN_KEY, pinKey);
        args.putBoolean("from_settings", openedFromSettings);
        args.putBoolean(ABILITY_TO_SKIP, abilityToSkip);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Activity-scoped, so the settings screen receives the update event fired in
        // loggedOrGoBack.
        settingsProfileViewModel = new ViewModelProvider(requireActivity()).get(SettingsProfileViewModel.class);
        View rootView = inflater.inflate(R.layout.fragment_fingerprint, container, false);
        fingerprintModule = new FingerprintModule();
        FingerprintView fingerprint = rootView.findViewById(R.id.fingerprint);
        fingerprintUiHelper = new FingerprintUiHelper.FingerprintUiHelperBuilder(getContext())
                .build(fingerprint, rootView.findViewById(R.id.fingerprint_hint), true, this);
        View imageCansel = rootView.findViewById(R.id.image_cansel);
        // Assumes arguments exist, which holds when the fragment is created with newInstance.
        if (getArguments().getBoolean(ABILITY_TO_SKIP)) {
            imageCansel.setOnClickListener(this);
        } else {
            imageCansel.setVisibility(View.GONE);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment does not listen; onHiddenChanged starts listening when it is shown.
        if (!isHidden()) {
            fingerprintUiHelper.startListening(fingerprintModule.getCryptoObject(1),
                    getActivity(), R.string.fingerprint_error_on_set);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        fingerprintUiHelper.stopListening();
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        if (isHidden) {
            fingerprintUiHelper.stopListening();
        } else {
            fingerprintUiHelper.startListening(
                    fingerprintModule.getCryptoObject(1),
                    getActivity(),
                    R.string.fingerprint_error_on_set
            );
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_cansel) {
            // Storing false makes isNeedConfigureFingerprint return false from then on.
            FakturaApp.getPrefs().edit().putBoolean(SHOW_SET_FINGERPRINT, false).apply();
            UiUtils.showToast(getContext(), R.string.fingerprint_skip_toast, Toast.LENGTH_LONG);
            loggedOrGoBack();
        }
    }

    private void loggedOrGoBack() {
        // The settings list is told to refresh before navigating away.
        settingsProfileViewModel.eventUpdateSettingsItems();
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            if (getArguments().getBoolean("from_settings")) {
                activity.onBackPressed();
            } else {
                activity.loggedAndShowFirstPage();
            }
        }
    }

    @Override
    public void setTitle() {
        setTitle(R.string.fingerprint_enable);
    }

    @Override
    public void onAuthenticated() {
        String pin = getArguments().getString(PIN_KEY);
        boolean isSuccess = false;
        // A missing or empty PIN skips encryption and gives the failure toast.
        if (!TextUtils.isEmpty(pin)) {
            isSuccess = fingerprintModule.encryptPin(pin);
        }
        // Set to true even when encryption fails, so the offer can return while no PIN is saved.
        FakturaApp.getPrefs().edit().putBoolean(SHOW_SET_FINGERPRINT, true).apply();
        UiUtils.showToast(getContext(), isSuccess ? R.string.fingerprint_success : R.string.fingerprint_not_success, Toast.LENGTH_LONG);
        loggedOrGoBack();
    }

    @Override
    public boolean customBackBehaviour() {
        // Opened from settings, it clears the flag and then presses back itself, so any later call
        // here skips that back press. Returns false in every case.
        Bundle params = getArguments();
        if (params != null && params.getBoolean("from_settings")) {
            params.putBoolean("from_settings", false);
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        }
        return false;
    }
}
