/*
 * Runs a cash withdrawal by QR code. The form is restored from the saved state or requested. The
 * source card comes either from the arguments or from the accounts loaded by
 * AccountsRequestHelper, and both the form response and accountsLoaded call checkForm. createForm
 * builds a card picker and an amount field that only accepts non-zero multiples of 100. The button
 * validates the form, asks for the camera permission and opens QrScannerFragment. onDecoded stores
 * the code and sends the withdrawal request with the code, card and amount. An onboarding screen
 * is shown on the first visit only, tracked in shared preferences.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.Manifest;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.CashWithdrawalByQrCodeFormRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.CashWithdrawalByQrCodeRequest;
import ru.taltavia.faktura.multibank.datamanager.AccountsListsHelper;
import ru.taltavia.faktura.multibank.datamanager.NoPayAccountsException;
import ru.taltavia.faktura.multibank.datamanager.NoValidFormException;
import ru.taltavia.faktura.multibank.model.Card;
import ru.taltavia.faktura.multibank.model.CashWithdrawalByQrCodeForm;
import ru.taltavia.faktura.multibank.model.PayProductsList;
import ru.taltavia.faktura.multibank.model.PaymentToolbarParams;
import ru.taltavia.faktura.multibank.model.forms.AccountsControl;
import ru.taltavia.faktura.multibank.model.forms.AccountsRequestHelper;
import ru.taltavia.faktura.multibank.model.forms.Field;
import ru.taltavia.faktura.multibank.model.forms.SelectItem;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.model.forms.Validator;
import ru.taltavia.faktura.multibank.ui.dialog.IntroDialog;
import ru.taltavia.faktura.multibank.ui.fragment.onboarding.OnBoardingFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.CardDetailFragment;
import ru.taltavia.faktura.multibank.ui.fragment.qr_scanner_fragment.QrScannerFragment;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.multibank.util.permissions.PermissionUtils;
import ru.taltavia.faktura.network.request.Request;

public class CashWithdrawalByQrCodeFragment
        extends FormFragment
        implements PermissionUtils.Host, AccountsRequestHelper.Host, QrScannerFragment.QrDecoderCallback, TextView.OnEditorActionListener {
    private CashWithdrawalByQrCodeForm form;
    private AccountsControl from;
    private TextboxControl amount;
    private Card card;
    /**
     * Created in requestData with overrides that skip account loading when a card was passed in.
     */
    private AccountsRequestHelper accountsHelper;
    /**
     * Set by onDecoded just before sendActionRequest; createRequest reads it.
     */
    private String qrCode;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        showOnBoarding();

        ImageButton payBackButton = getView().findViewById(R.id.payBackButton);
        payBackButton.setOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void requestData(Bundle savedState) {
        viewsState.setBtnText(R.string.read_qr_code);
        // Uses the same key as FormRequestListener and onSaveInstanceState, so a restored form
        // skips the network request.
        form = savedState == null ? null :
                savedState.getParcelable("json/cashWithdrawalByQrCodeForm");
        if (form == null) {
            sendRequest(new CashWithdrawalByQrCodeFormRequest()
                    .addListener(new FormRequestListener(this)));
        }
        card = CardDetailFragment.getCard(getArguments());
        accountsHelper = new AccountsRequestHelper(this, savedState) {
            // A card passed in the arguments replaces loading of the accounts list
            @Override
            public boolean checkAccounts() {
                // With a card from the arguments, checkAccounts reports success and sets the
                // result to 0 without calling super, so no account list is loaded.
                if (card != null) {
                    accountsLoadedResult = 0;
                }
                return card != null ||
                        super.checkAccounts();
            }

            @Override
            protected PayProductsList getProductsByIds(List<SelectItem> rows) {
                // Serves the passed card as a one-element product list instead of looking the ids
                // up among the loaded accounts.
                if (card != null) {
                    PayProductsList list = new PayProductsList(1);
                    list.addPayProduct(card);
                    return list;
                } else {
                    return super.getProductsByIds(rows);
                }
            }
        };
        accountsHelper.checkAccounts();
    }

    @Override
    public void setTitle() {
        setTitle(R.string.cash_withdrawal);
    }

    @Override
    protected void createForm() throws NoPayAccountsException, NoValidFormException {
        List<SelectItem> cards;
        // The passed card becomes the only choice, and the picker is made read-only below.
        if (card != null) {
            cards = Collections.singletonList(SelectItem.fromOnlyId(card.getProductId()));
        } else {
            cards = AccountsListsHelper.getCashWithdrawalCards(accountsHelper.getAccounts());
        }
        // Neither the single passed card nor any eligible loaded card is available, so the screen
        // shows a message instead of a form.
        if (cards == null || cards.isEmpty())
            throw new NoValidFormException(getString(R.string.cash_withdrawal_no_cards));

        NestedScrollView scrollView = viewsState.getContent().findViewById(R.id.scroll);
        scrollView.smoothScrollTo(0, 0);

        from = formLayout.addAccountsControl(
                Field.newCombobox(R.string.payment_from,
                        cards, true, null)
                        .setReadOnly(card != null), this);
        from.setBigTitle();
        amount = formLayout.addTextbox(
                Field.newTextbox(R.string.payment_sum, R.string.empty)
                        .setRequired()
                        .setSum());
        amount.getEditText().setOnEditorActionListener(this);
        amount.setErrorHint(getString(R.string.amount_must_be_multiple_of_100));
        // Worked values: 1500 passes because 1500 % 100 is 0; 250 fails with remainder 50; 0 fails
        // explicitly. An empty field gives null and passes this check, leaving it to the required
        // rule.
        amount.addValidator(new Validator(Validator.ValidatorType.SPECIFIC, null, null) {
            @Override
            protected String specificValidate(String value) {
                Double am = amount.getDoubleValue();
                if (am != null) {
                    if (am == 0 || am % 100 != 0) {
                        return getString(R.string.amount_must_be_multiple_of_100);
                    }
                }
                return null;
            }
        });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Moves focus off the amount box and hides the keyboard; returning false lets the default
        // editor action handling continue.
        formLayout.requestFocus();
        UiUtils.hideKeyboard(getActivity());
        return false;
    }

    @Override
    protected void onFormCreated() {
        NestedScrollView scrollView = viewsState.getContent().findViewById(R.id.scroll);
        UiUtils.setInfoBlockForNestedScrollView(form != null ? form.getInfoBlock() : null,
                scrollView);
    }

    @Override
    public void onBtnClick() {
        if (!validate()) return;
        formLayout.requestFocus();
        // Clearing hostControl marks this permission request as the scanner's, which switches
        // action, getPermission and getDeniedText to the camera branch instead of the base class
        // behavior.
        hostControl = null;
        PermissionUtils.safeCalledAction(this);
    }

    @Override
    public void action() {
        if (hostControl != null) {
            super.action();
        } else {
            // With the camera permission granted, opens the scanner; the decoded code comes back
            // through onDecoded.
            innerClick(QrScannerFragment.newInstance(this, false, getAnalyticsFragmentName()));
        }
    }

    @Override
    public String getPermission() {
        if (hostControl != null) {
            return super.getPermission();
        } else {
            return Manifest.permission.CAMERA;
        }
    }

    @Override
    public int getDeniedText() {
        if (hostControl != null) {
            return super.getDeniedText();
        } else {
            return R.string.perm_qr;
        }
    }

    @Override
    public void onDecoded(String code) {
        // The code must be stored before sending, because createRequest reads qrCode.
        qrCode = code;
        sendActionRequest();
    }

    @Override
    protected Request createRequest() {
        return new CashWithdrawalByQrCodeRequest(qrCode, from.getValue(), amount.getValue());
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_question, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.notifications_help) {
            // The help item shows the cash withdrawal intro screens and consumes the event; other
            // items go to the base class.
            showDialog(IntroDialog.newCashWithdrawalScreens(null));
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public String getConfirmMessage() {
        return getString(R.string.cash_withdrawal_success);
    }

    @Override
    public void accountsLoaded(int resultAccountsLoaded) {
        // Account loading is one of the two paths, along with the form response, that lead to
        // checkForm.
        checkForm();
    }

    @Override
    public AccountsRequestHelper getAccountsRequestHelper() {
        return accountsHelper;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("json/cashWithdrawalByQrCodeForm", form);
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_cash_withdrawal", null);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_pay_form;
    }

    @Override
    protected PaymentToolbarParams getToolbarParams() {
        return new PaymentToolbarParams(getResources().getString(R.string.cash_withdrawal), null, R.drawable.ic_categories_withdraw_cash, R.color.service_background,
                R.color.accent_color, false, null);
    }

    private void showOnBoarding() {
        // The onboarding fragment is built on every call but shown only while the preference flag
        // is false; its button goes back. The flag is written before showing, so leaving the
        // onboarding still counts as shown.
        OnBoardingFragment onBoardingFragment = OnBoardingFragment.newInstance(R.drawable.ic_bankomat, R.string.cash_withdraw_title, new ArrayList<>(Arrays.asList(R.string.cash_withdraw_description_1, R.string.cash_withdraw_description_2, R.string.cash_withdraw_description_3)), R.string.cash_withdraw_button_text, this::onBackPressed, false);
        String CASH_WITH_DRAW_ON_BOARDING_ALREADY_SHOW_KEY = "cash_with_draw_on_boarding_already_show_key";

        SharedPreferences prefs = FakturaApp.getPrefs();

        if (!prefs.getBoolean(CASH_WITH_DRAW_ON_BOARDING_ALREADY_SHOW_KEY, false)) {
            prefs.edit().putBoolean(CASH_WITH_DRAW_ON_BOARDING_ALREADY_SHOW_KEY, true).apply();
            innerClick(onBoardingFragment);
        }
    }

    protected static class FormRequestListener extends InsteadOfContentRequestListener<CashWithdrawalByQrCodeFragment> {
        FormRequestListener(CashWithdrawalByQrCodeFragment fr) {
            super(fr, null);
        }

        @Override
        public void setBundle(Bundle resultData) {
            // Stores the form from the response, then calls checkForm as accountsLoaded also does.
            fragment.form = resultData.getParcelable("json/cashWithdrawalByQrCodeForm");
            fragment.checkForm();
        }
    }
}
