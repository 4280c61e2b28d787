/*
 * Builds and saves the form for a phone auto-payment. requestData starts three loads at once: the
 * phone service list, the form settings for the given or new auto-payment, and an accounts check.
 * As each load arrives it calls checkForm, and createForm refuses to build while the form settings
 * or the service list is still missing. createForm fills the layout with the phone control, an
 * account picker and up to three amount fields. On confirm, createRequest sends them, and
 * SavedListener leads to onSaved, which closes the form and asks the target list to reload.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetPhoneServiceRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.PhoneAutoPayFormRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.PhoneAutoPayRequest;
import ru.taltavia.faktura.multibank.datamanager.NoPayAccountsException;
import ru.taltavia.faktura.multibank.datamanager.NoValidFormException;
import ru.taltavia.faktura.multibank.model.CityService;
import ru.taltavia.faktura.multibank.model.PhoneAutoPay;
import ru.taltavia.faktura.multibank.model.PhoneAutoPayForm;
import ru.taltavia.faktura.multibank.model.forms.AccountComboboxType;
import ru.taltavia.faktura.multibank.model.forms.AccountsRequestHelper;
import ru.taltavia.faktura.multibank.model.forms.Field;
import ru.taltavia.faktura.multibank.model.forms.MobileServiceControl;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.network.request.Request;

/**
 * Form of a phone auto-payment (the phone is topped up automatically): phone and operator, the
 * account to pay from, the amount, the balance below which it pays and the monthly limit. A new
 * auto-payment when none is given, otherwise the given one is changed. The list screen is asked
 * to reload after saving.
 */
public class PhoneAutoPaymentFormFragment extends FormFragment implements MobileServiceControl.IGetOperator, AccountsRequestHelper.Host {

    /**
     * Argument key for the auto-payment being edited; a null value under it means a new one is
     * created.
     */
    private static final String ITEM = "phone_auto_pay";
    /**
     * Argument key for the flag that is passed on to ListHost.requestInfo after saving.
     */
    private static final String FIRST = "first_auto_pay";
    /**
     * Request code given with setTargetFragment; the target fragment is what onSaved later casts
     * to ListHost.
     */
    private static final int LIST_REQUEST_CODE = 77;

    /**
     * Filled by FormListener and read by createForm; while it is null, createForm throws
     * NoValidFormException.
     */
    private PhoneAutoPayForm autoPayForm;
    /**
     * Filled by ServicesListener and handed to the phone control, which offers these services.
     */
    private ArrayList<CityService> services;
    /**
     * Created in createForm; until then createRequest returns null.
     */
    private MobileServiceControl mobile;
    private AccountsRequestHelper accountsRequestHelper;

    /**
     * Asked to reload the list of auto-payments after a save.
     */
    public interface ListHost {
        void requestInfo(boolean needShowViewStateOrProgression);
    }

    /**
     * @param first the form was opened by itself because the user has no auto-payments yet
     */
    public static Fragment newInstance(@Nullable PhoneAutoPay item, Fragment host, boolean first) {
        // The host becomes the target fragment, and it must implement ListHost to be told to
        // reload after a save.
        PhoneAutoPaymentFormFragment fragment = new PhoneAutoPaymentFormFragment();
        Bundle args = new Bundle();
        args.putParcelable(ITEM, item);
        args.putBoolean(FIRST, first);
        fragment.setArguments(args);
        fragment.setTargetFragment(host, LIST_REQUEST_CODE);
        return fragment;
    }

    @Nullable
    private PhoneAutoPay getItem() {
        Bundle args = getArguments();
        return args == null ? null : args.getParcelable(ITEM);
    }

    @Override
    public void setTitle() {
        setTitle(R.string.autopay_detail);
    }

    @Override
    protected void requestData(Bundle savedInstanceState) {
        // For an existing item, its phone, service id and id go to the form request; for a new one
        // all three are null. A missing service is guarded separately.
        PhoneAutoPay item = getItem();
        accountsRequestHelper = new AccountsRequestHelper(this, savedInstanceState);
        sendRequest(GetPhoneServiceRequest.getList().addListener(new ServicesListener(this)));
        sendRequest(new PhoneAutoPayFormRequest(
                item == null ? null : item.getPhoneNumber(),
                item == null || item.getService() == null ? null : item.getService().getId(),
                item == null ? null : item.getId()).addListener(new FormListener(this)));
        // The result of this check arrives later in accountsLoaded.
        accountsRequestHelper.checkAccounts();
    }

    @Override
    public AccountsRequestHelper getAccountsRequestHelper() {
        return accountsRequestHelper;
    }

    @Override
    public void accountsLoaded(int result) {
        // Only a result of 0 lets the form go on building; any other value is handed to the
        // empty-state view instead.
        if (result == 0) {
            checkForm();
        } else {
            viewsState.setEmptyShow(result);
        }
    }

    @Override
    protected void createForm() throws NoPayAccountsException, NoValidFormException {
        // Both loads must have arrived; a missing one ends the build with a server error message.
        if (autoPayForm == null || services == null) {
            throw new NoValidFormException(getString(R.string.server_error_no_code));
        }
        PhoneAutoPay item = getItem();

        mobile = new MobileServiceControl(getContext());
        mobile.setFragment(this);
        formLayout.addToLayout(mobile);
        mobile.setServices(services);
        if (item != null) {
            // The default value joins phone and service id with "#", e.g. phone 79990000000 and
            // service 5 give "79990000000#5"; with no service nothing follows the "#".
            mobile.setDefValue(item.getPhoneNumber() + "#" + (item.getService() == null ? "" : item.getService().getId()));
            // The phone of an existing auto-payment stays as it is.
            mobile.setReadOnly(true);
        }

        // The paying account is chosen from the user's own accounts of type P_A_OWN, with the
        // form's from value preselected.
        formLayout.addAccountsControl(Field.newCombobox("from", R.string.payment_from, AccountComboboxType.P_A_OWN,
                autoPayForm.getFrom(), false), this);

        // Each amount field appears only if the form settings carry it, so the form settings
        // decide which of the three amounts are shown.
        addAmount("amount", autoPayForm.getAmount(), getString(R.string.payment_sum));
        addAmount("thresholdAmount", autoPayForm.getThresholdAmount(),
                getString(R.string.auto_payments_with_threshold, "").trim());
        addAmount("monthlyLimitAmount", autoPayForm.getMonthlyLimitAmount(), getString(R.string.limit_month_full));
        viewsState.setBtnText(R.string.bar_save);
    }

    private void addAmount(String reqKey, @Nullable PhoneAutoPayForm.Field formField, String name) {
        if (formField == null) {
            return;
        }
        // The field's initial text is the amount from the form settings; validators are attached
        // only when the form field supplies them.
        Field field = Field.newTextbox(reqKey, R.string.empty, R.string.empty, formField.getAmount(), true, true, true);
        if (formField.createAmountValidators() != null) {
            field.addValidators(formField.createAmountValidators());
        }
        TextboxControl control = formLayout.addTextbox(field, this);
        control.setName(name);
        // The hint is built from the form field's settings; when it is null, the control keeps its
        // default hint.
        String hint = formField.createAmountHint(R.string.autopay_amount_hint, requireContext());
        if (hint != null) {
            control.setHint(hint);
        }
    }

    @Override
    public void phoneChanged(String phoneNumber, int idControl) {
        // The operator of the typed number is looked up, and the control id travels with the
        // listener so the answer reaches the control that asked.
        sendRequest(GetPhoneServiceRequest.getOperator(phoneNumber)
                .addListener(new GetPhoneServiceRequest.GetOperatorListener(this, idControl)), false);
    }

    @Override
    protected Request createRequest() {
        // Nothing can be sent before createForm has built the phone control.
        if (mobile == null) {
            return null;
        }
        PhoneAutoPay item = getItem();
        // The existing id turns the request into an edit; with a null id it saves a new
        // auto-payment. All form fields go with it.
        return PhoneAutoPayRequest.edit(mobile.getPhoneValue(), mobile.getValue(),
                item == null ? null : item.getId(), formLayout.getFields());
    }

    @Override
    protected ru.taltavia.faktura.network.listener.RequestListener getVerifyListener() {
        return new SavedListener(this);
    }

    void onSaved() {
        // The target and the flag are read first, then the screen is closed. A target that is not
        // a ListHost is simply not asked to reload.
        Fragment target = getTargetFragment();
        Bundle args = getArguments();
        boolean first = args != null && args.getBoolean(FIRST);
        onBackPressed();
        if (target instanceof ListHost) {
            ((ListHost) target).requestInfo(first);
        }
    }

    /**
     * Stores the service list found under LIST_URL and retries building the form.
     */
    private static class ServicesListener extends InsteadOfContentRequestListener<PhoneAutoPaymentFormFragment> {
        ServicesListener(PhoneAutoPaymentFormFragment fragment) {
            super(fragment, null);
        }

        @Override
        public void setBundle(Bundle resultData) {
            fragment.services = resultData.getParcelableArrayList(GetPhoneServiceRequest.LIST_URL);
            fragment.checkForm();
        }
    }

    /**
     * Stores the form settings and retries building the form; the order of arrival against
     * ServicesListener does not matter.
     */
    private static class FormListener extends InsteadOfContentRequestListener<PhoneAutoPaymentFormFragment> {
        FormListener(PhoneAutoPaymentFormFragment fragment) {
            super(fragment, null);
        }

        @Override
        public void setBundle(Bundle resultData) {
            fragment.autoPayForm = resultData.getParcelable(PhoneAutoPayFormRequest.URL);
            fragment.checkForm();
        }
    }

    /**
     * Called on a successful save; it only forwards to onSaved.
     */
    private static class SavedListener extends OverContentRequestListener<PhoneAutoPaymentFormFragment> {
        SavedListener(PhoneAutoPaymentFormFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle resultData) {
            fragment.onSaved();
        }
    }
}
