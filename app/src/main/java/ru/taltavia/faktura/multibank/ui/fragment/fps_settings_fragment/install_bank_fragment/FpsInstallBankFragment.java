/*
 * Builds a screen that offers to make the selected bank the default for receiving Faster Payments
 * System (SBP) transfers to the user's phone number, or explains why that is impossible when the
 * user has no suitable accounts. onCreateView wires the views and subscribes to two LiveData
 * streams of a Koin-provided view model: one supplies the phone number and the other says whether
 * the account list is empty. The install button sends FpsSetDefBankRequest with the stored phone
 * number, and GetFpsSettingsRequestListener shows the server's text in a Snackbar. Request errors
 * come back through showCustomErrorDialog, which opens a plain or confirmation dialog, and
 * onReconfirmClicked resends the request with the entered code. A scroll listener ties the
 * collapsing app bar to the MotionLayout header animation.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.install_bank_fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;

import org.koin.java.standalone.KoinJavaComponent;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.FpsSetDefBankRequest;
import ru.taltavia.faktura.multibank.api.push.message.OtpMessage;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.BankInfo;
import ru.taltavia.faktura.multibank.model.BankSettings;
import ru.taltavia.faktura.multibank.model.Otp;
import ru.taltavia.faktura.multibank.model.forms.Field;
import ru.taltavia.faktura.multibank.model.forms.MaskControl;
import ru.taltavia.faktura.multibank.ui.dialog.ConfirmDialog;
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment;
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.UtilsKt;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.request.Request;

/**
 * Фрагмент, предлагающий установить банком
 * приема переводов по СБП по-умолчанию, в
 * случае если этот банк не установлен по-умол-
 * чанию. так же показывает сообщение об ошибке
 * если у пользователя отсутствуют активные
 * счета по которым он может получить переводы
 * по СБП
 */
public class FpsInstallBankFragment extends DataDroidFragment {

    /**
     * Key under which showCustomErrorDialog looks for an Otp parcelable inside the details bundle
     * of a CustomRequestException.
     */
    public static final String BUNDLE_DATA = "saved_bundle_data";

    /**
     * Номер телефона для отображения
     */
    private String phoneNumber;

    /**
     * Возврат назад
     */
    ImageButton fpsSettingsBackButton;

    /**
     * Анимированный заголовок
     */
    MotionLayout fpsSettingsMotionLayout;

    /**
     * Аппбар фрагмента
     */
    AppBarLayout fpsSettingsAppBar;

    /**
     * Подпись заголовка
     */
    TextView fpsSettingsSubTitle;

    /**
     * Наше поле для отображения номера телефона
     */
    private MaskControl phoneFiled;

    /**
     * Наша ViewModel для работы с данными
     */
    private final IFpsInstallBankFragmentViewModel fpsInstallBankFragmentViewModel;

    /**
     * Состояние нашего Fragment-a
     */
    private ViewState viewState;

    /**
     * The view model is looked up in the global Koin context inside the no-argument constructor,
     * so a definition for IFpsInstallBankFragmentViewModel must already be registered whenever the
     * fragment is instantiated, including when the framework recreates it.
     */
    public FpsInstallBankFragment() {
        fpsInstallBankFragmentViewModel = KoinJavaComponent.get(IFpsInstallBankFragmentViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        // The layout is inflated without attaching it to the container, and every view lookup
        // below relies on the ids this layout defines.
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.fragment_fps_install_bank,
                                                   container, false);

        // The ViewState wraps the root view and the saved state; the content is only switched to
        // visible at the end of this method, after all listeners are in place.
        viewState = new ViewState(v, savedInstanceState, true);
        phoneFiled = v.findViewById(R.id.fpsInstallBankPhoneField);
        fpsSettingsBackButton = v.findViewById(R.id.fpsSettingsBackButton);
        fpsSettingsMotionLayout = v.findViewById(R.id.fpsSettingsMotionLayout);
        fpsSettingsSubTitle = v.findViewById(R.id.fpsSettingsSubTitle);
        fpsSettingsAppBar = v.findViewById(R.id.fpsSettingsAppBar);

        fpsSettingsBackButton.setOnClickListener(view -> onBackPressed());

        //устанавливаем параметры нашей ToolBar
        setToolbarParam();

        // The phone field is for display only: it is disabled, recoloured and has its person
        // button hidden, so its value can only come from the view model observer below.
        phoneFiled.setField(Field.newPhone("phone", R.string.fps_settings_phone, false));
        phoneFiled.setEnabled(false);
        phoneFiled.getEditText().setTextColor(
                getResources().getColor(R.color.text_B33D4047));
        phoneFiled.hidePersonBtn();

        // Each emitted phone number is stored in the field that the install button reads when it
        // builds its request, and is also shown in the masked control; the observer is tied to the
        // view lifecycle, so it stops when the view is destroyed.
        fpsInstallBankFragmentViewModel.fpsPhoneNumberData().observe(getViewLifecycleOwner(), s -> {
            phoneNumber = s;
            phoneFiled.setValue(s);
        });

        TextView fpsBankDescription = v.findViewById(R.id.fps_bank_description);

        // When no bank is selected, the description text and the empty-account observer are both
        // skipped, and the layout keeps its default install block.
        BankInfo bankInfo = BanksHelper.getSelectedBank();

        View noFpsAccountBlock = v.findViewById(R.id.noFpsAccountBlock);
        View fpsInstallBankBlock = v.findViewById(R.id.fpsInstallBankBlock);
        TextView fpsInstallNoAccountDescription = v.findViewById(
                R.id.fpsInstallNoAccountDescription);

        Button fpsInstallBankButton = v.findViewById(R.id.fpsInstallBankButton);
        // The request is built at click time from phoneNumber, which is still null if the phone
        // observer has not fired yet. Its listener reports the server's answer through
        // showMessage.
        fpsInstallBankButton.setOnClickListener(view -> sendRequest(
                new FpsSetDefBankRequest(phoneNumber)
                        .addListener(new GetFpsSettingsRequestListener(this))));
        Button fpsInstallCloseButton = v.findViewById(R.id.fpsInstallCloseButton);
        View fpsInstallBackButton = v.findViewById(R.id.fpsInstallBackButton);
        fpsInstallCloseButton.setOnClickListener(view -> onBackPressed());
        fpsInstallBackButton.setOnClickListener(view -> onBackPressed());

        // Only when FakturaApp.isDefault() is true and the fragment is attached to a context is
        // the bank icon replaced by a padded generic icon with its own background drawable.
        if (FakturaApp.isDefault() && getContext() != null) {
            ImageView bankIcon = v.findViewById(R.id.fpsInstallBankIcon);
            int padding = getContext().getResources().getDimensionPixelSize(R.dimen.padding_small);
            bankIcon.setPadding(padding, padding, padding, padding);
            bankIcon.setImageResource(R.drawable.ic_fps_install_bank);
            ConstraintLayout fpsIconBackground =
                    v.findViewById(R.id.fpsInstallBankIconConstraint);
            fpsIconBackground.setBackground(
                    getResources().getDrawable(R.drawable.ic_fps_install_bank_icon_background));
        }

        if (bankInfo != null) {
            fpsBankDescription.setText(getString(R.string.fps_settings_bank, bankInfo.getName()));

            // The settings are read once here and captured by the observer below, which consults
            // them on each emission.
            BankSettings bankSettings = bankInfo.getSettings();

            fpsInstallBankFragmentViewModel.isFpsAccountListEmpty().observe(getViewLifecycleOwner(),
                                                                            empty -> {
                                                                                // A true value swaps the screen to the no-account
                                                                                // state by hiding the back arrow, the install block
                                                                                // and the install button and showing the no-account
                                                                                // block; a false value changes nothing.
                                                                                if (empty) {
                                                                                    fpsInstallBackButton.setVisibility(
                                                                                            View.GONE);
                                                                                    noFpsAccountBlock.setVisibility(
                                                                                            View.VISIBLE);
                                                                                    fpsInstallBankBlock.setVisibility(
                                                                                            View.GONE);
                                                                                    fpsInstallBankButton.setVisibility(
                                                                                            View.GONE);

                                                                                    // The explanation depends on two settings flags. If
                                                                                    // both account opening and card issue are enabled,
                                                                                    // the text offers accounts and cards. If only
                                                                                    // account opening is enabled, it offers accounts; if
                                                                                    // only card issue is enabled, it offers cards. If
                                                                                    // neither is enabled, fps_no_allow_open is used.
                                                                                    if (bankSettings.isOpenAccountEnabled()
                                                                                            && bankSettings.isCardIssueEnabled()) {
                                                                                        fpsInstallNoAccountDescription.setText(
                                                                                                R.string.fps_allow_open_accounts_and_cards);
                                                                                    } else if (bankSettings.isOpenAccountEnabled()) {
                                                                                        fpsInstallNoAccountDescription.setText(
                                                                                                R.string.fps_allow_open_accounts);
                                                                                    } else if (bankSettings.isCardIssueEnabled()) {
                                                                                        fpsInstallNoAccountDescription.setText(
                                                                                                R.string.fps_allow_open_cards);
                                                                                    } else {
                                                                                        fpsInstallNoAccountDescription.setText(
                                                                                                R.string.fps_no_allow_open);
                                                                                    }
                                                                                }
                                                                            });
        }

        // The content is shown at once, without waiting for either LiveData stream, so the initial
        // layout stays visible until the observers change it.
        viewState.setContentShow();
        return v;
    }

    /**
     * Sets the header subtitle from a remotely supplied string parsed as compact HTML; if that
     * string is empty, the subtitle text from the layout is kept.
     */
    private void setToolbarParam() {
        String nameText = UtilsKt.getStringFromRemote(R.string.fps_bank);
        if (!TextUtils.isEmpty(nameText)) {
            Spanned htmlString = Html.fromHtml(
                    nameText, Html.FROM_HTML_MODE_COMPACT);
            fpsSettingsSubTitle.setText(htmlString);
        }


        AppBarLayout.OnOffsetChangedListener listener = (appBarLayout, verticalOffset) -> {
            // verticalOffset runs from 0 (expanded) down to minus the total scroll range
            // (collapsed), so progress goes from 0 to 1; for example, a range of 200 and an offset
            // of -50 give 0.25.
            float progress = (float) -verticalOffset / appBarLayout.getTotalScrollRange();
            fpsSettingsMotionLayout.setProgress(progress);
        };

        fpsSettingsAppBar.addOnOffsetChangedListener(listener);
    }

    /**
     * Returns true when the error is handled here with this screen's own dialog, and otherwise
     * defers to the parent class for all other error codes.
     */
    @Override
    public boolean showCustomErrorDialog(CustomRequestException ex, Request r, int type) {
        Otp otp = null;
        OtpMessage otpMessage = null;

        // The Otp is read only when the exception carries a details bundle and is used only by the
        // VERIFY_CODE branch.
        if (ex.getDetails() != null) {
            otp = ex.getDetails().getParcelable(FpsInstallBankFragment.BUNDLE_DATA);
        }

        Bundle bundle = r.getBundle();

        switch (ex.getErrorCode()) {
            // Оповещаем пользователя об ошибке
            case ErrorHandler.BLOCK_CODE_TIMES:
            // Both the attempt-limit and the OTP-timeout codes only show the exception's message
            // in a simple dialog, with no way to retry from here.
            case ErrorHandler.OTP_TIMEOUT:
                String errMsg = ex.getMessage();

                SimpleDialogFragment.createBuilder(this).setMessage(errMsg).show();
                return true;
            // Транзакция требует подтверждения
            case ErrorHandler.VERIFY_CODE:
                String message = ex.getMessage();
                // The confirmation dialog receives the Otp and targets this fragment with request
                // code 1.
                ConfirmDialog.Builder builder = ConfirmDialog.createBuilder(this)
                                                             .setOtp(otp)
                                                             .setTargetFragment(this,
                                                                                1);
                // The exception's own message is used only when it is non-empty and
                // Request.isSslValidationEnabled() is false. Otherwise the request's confirm
                // message is used if it is set, and if neither applies the builder's default text
                // remains.
                if (!TextUtils.isEmpty(message) && !Request.isSslValidationEnabled()) {
                    builder.setMessage(message);
                } else if (r.getConfirmDialogMessage() != null) {
                    builder.setMessage(r.getConfirmDialogMessage());
                }
                // The OtpMessage is taken from the request's bundle under "otp_key" when the
                // request has a bundle.
                builder.setOtpMessage(
                        bundle != null ? (OtpMessage) bundle.getParcelable("otp_key")
                                : otpMessage);
                // The failed request is handed to the shown dialog so that the same Request object
                // can be resent once a code is entered.
                builder.show()
                       .setVerifiedRequest(r);
                return true;
            // Same flow as VERIFY_CODE but without an Otp, and a non-empty exception message
            // always wins here, whatever the SSL validation setting.
            case ErrorHandler.SERVER_MESSAGE_CODE:
                String message2 = ex.getMessage();
                ConfirmDialog.Builder builder2 = ConfirmDialog.createBuilder(this)
                                                              .setTargetFragment(this,
                                                                                 1);
                if (!TextUtils.isEmpty(message2)) {
                    builder2.setMessage(message2);
                } else if (r.getConfirmDialogMessage() != null) {
                    builder2.setMessage(r.getConfirmDialogMessage());
                }
                builder2.setOtpMessage(
                        bundle != null ? (OtpMessage) bundle.getParcelable("otp_key")
                                : otpMessage);
                builder2.show()
                        .setVerifiedRequest(r);
                return true;
            default:
                return super.showCustomErrorDialog(ex, r, type);
        }
    }

    @Override
    public void setTitle() {
        setTitle(R.string.fps_menu_title);
    }

    /**
     * A null or empty server text falls back to the fps_settings_valid string. The Snackbar is
     * anchored to the ViewState container, so this can only run after onCreateView has created
     * viewState.
     */
    private void showMessage(String message) {
        Snackbar.make(viewState.getContainer(), TextUtils.isEmpty(message) ? getString(
                              R.string.fps_settings_valid) : message,
                      Snackbar.LENGTH_LONG)
                .show();
    }

    @Override
    public ViewState getViewState() {
        return viewState;
    }

    /**
     * Only the parent's state is saved; phoneNumber is not stored, so after recreation it is
     * filled again only when the phone observer fires.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_subscriptions", null);
    }

    /**
     * Puts the entered code on the same Request instance and sends it again.
     */
    @Override
    public void onReconfirmClicked(String code, Request r) {
        r.setVerificationCode(code);
        sendRequest(r);
    }

    /**
     * Receives the result of the set-default-bank request on behalf of this fragment and passes
     * the server's text to showMessage.
     */
    protected static class GetFpsSettingsRequestListener extends OverContentRequestListener<FpsInstallBankFragment> {

        GetFpsSettingsRequestListener(FpsInstallBankFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle result) {
            // The text is read under the "json/fpsSetDefBank" key; if the key is missing, a null
            // goes to showMessage, which then uses the fallback string.
            String standardResult = result.getString("json/fpsSetDefBank");
            fragment.showMessage(standardResult);
        }
    }
}
