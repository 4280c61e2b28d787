/*
 * Builds and runs the form for opening a deposit on one product. requestData either restores a
 * DepositOpenForm from saved state or requests it from the server, and OpenFormRequestListener
 * stores the result and calls checkForm. createForm then builds the period, option,
 * capitalization, office and currency controls from the form. Any control change goes to
 * onChangeEvent, which can send the current values to the server; the form that comes back
 * replaces the current one through changeForm, which clears and rebuilds the layout. Submitting
 * requests a document preview, whose result opens the finish screen, and other fragments of the
 * activity that implement OnDepositOpenFormChangeListener are told about rebuilds and progress.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.DepositOpenFormRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.DocumentPreviewRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.OpenDepositRequest;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.datamanager.NoPayAccountsException;
import ru.taltavia.faktura.multibank.datamanager.NoValidFormException;
import ru.taltavia.faktura.multibank.model.BankSettings;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.DepositOpenForm;
import ru.taltavia.faktura.multibank.model.DepositOpenFormOption;
import ru.taltavia.faktura.multibank.model.DepositOpenFormTerm;
import ru.taltavia.faktura.multibank.model.DepositOpenServiceForm;
import ru.taltavia.faktura.multibank.model.DepositProductsFilter;
import ru.taltavia.faktura.multibank.model.PaymentToolbarParams;
import ru.taltavia.faktura.multibank.model.PreviewDocument;
import ru.taltavia.faktura.multibank.model.forms.CheckboxControl;
import ru.taltavia.faktura.multibank.model.forms.ComboboxControl;
import ru.taltavia.faktura.multibank.model.forms.Field;
import ru.taltavia.faktura.multibank.model.forms.SelectItem;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.model.forms.ValidateControl;
import ru.taltavia.faktura.multibank.model.forms.Validator;
import ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.DepositOpenFinishFragment;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.NotificationsFragment;
import ru.taltavia.faktura.multibank.ui.view.DepositOpenFormCurrenciesView;
import ru.taltavia.faktura.multibank.ui.view.DepositOpenFormCurrencyView;
import ru.taltavia.faktura.multibank.ui.view.DrawerMenuLayout;
import ru.taltavia.faktura.multibank.util.Metrics;
import ru.taltavia.faktura.multibank.util.StringUtils;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.UtilsKt;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.listener.RequestListener;
import ru.taltavia.faktura.network.request.Request;

/**
 * Открытие депозита
 */
public class DepositOpenFormFragment extends FormFragment implements ValidateControl.ChangeEventHost, View.OnClickListener,
        DepositOpenFormCurrenciesView.ValidateDepositCurrencies, TextView.OnEditorActionListener {

    /**
     * ADD_FIELD_REQ_KEY is set as the request key of every extra field attached to an option, and
     * getServiceForm relies on it to tell those rows from checkboxes. CAPITALIZATION_REQ_KEY and
     * INNER_PAGE_REQ_KEY are handled in onChangeEvent. CURRENCY_POSITION holds the currency code
     * passed to newInstance.
     */
    private static final String PRODUCT = "dproduct";
    private static final String SAVED_FORM = "saved_form";
    private static final String ADD_FIELD_REQ_KEY = "f_r_k_f_chbx";
    private static final String HIDE_PREV_PAGE_ON_SUCCESS = "h_prev_page";
    private static final String CAPITALIZATION_REQ_KEY = "capitalization";
    private static final String INNER_PAGE_REQ_KEY = "i_p_r_k";
    private static final String CURRENCY_POSITION = "prod_curr_pos";

    /**
     * Read from the arguments in requestData, so it stays zero until that method runs.
     */
    private long productId;
    /**
     * A textbox or combobox for term deposits; null when form.isTime() is false, which makes
     * getServiceForm send a null period.
     */
    @Nullable
    private ValidateControl period;
    @Nullable
    private ComboboxControl office;
    /**
     * Checkbox controls in the form's option order, each followed at once by the control for its
     * extra field when the option has one; null when the form has no options.
     */
    @Nullable
    private List<ValidateControl> options;
    @Nullable
    private ValidateControl capitalization;
    @Nullable
    private DepositOpenFormCurrenciesView currenciesView;
    /**
     * The current server form. It is null until the load request returns or saved state restores
     * it, and changeForm replaces it as a whole.
     */
    private DepositOpenForm form;

    /**
     * The flag stored here makes getBackStepCountAfterConfirm return 2 instead of 1.
     */
    public static Fragment newInstance(long productId, String currencyCode, boolean hidePrevPageOnSuccess) {
        DepositOpenFormFragment f = new DepositOpenFormFragment();
        Bundle args = new Bundle();
        args.putLong(PRODUCT, productId);
        args.putString(CURRENCY_POSITION, currencyCode);
        args.putBoolean(HIDE_PREV_PAGE_ON_SUCCESS, hidePrevPageOnSuccess);
        f.setArguments(args);
        return f;
    }

    @Override
    protected void setBundleInfoForLogScreen() {
        Bundle args = getArguments();
        if (args != null) {
            bundleInfo.putLong("id", args.getLong(PRODUCT));
        }
        String ab = UtilsKt.getStringFromRemote("first_screen_open_deposit");
        bundleInfo.putString("abtest", ab);
    }

    public long getProductId() {
        return productId;
    }

    @Override
    protected void requestData(Bundle savedInstanceState) {
        Bundle args = getArguments();
        productId = args.getLong(PRODUCT);
        if (savedInstanceState == null || (form = savedInstanceState.getParcelable(SAVED_FORM)) == null) {
            String currencyPosition = args.getString(CURRENCY_POSITION);
            sendRequest(new DepositOpenFormRequest(productId, currencyPosition).addListener(new OpenFormRequestListener
                    (this)));
        }
        viewsState.setBtnText(R.string.continue_btn);
    }

    @Override
    protected PaymentToolbarParams getToolbarParams() {
        return new PaymentToolbarParams(form.getName(), "", R.drawable.ic_open_deposit,
                android.R.color.white, R.color.accent_color, false, null);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_deposit_open_form;
    }

    @Override
    protected void createForm() throws NoPayAccountsException, NoValidFormException {
        ImageButton closeBtn = view.findViewById(R.id.backButton);
        closeBtn.setOnClickListener(v -> onBackPressed());
        if (form == null || !form.canOpen()) {
            throw new NoValidFormException(getString(R.string.to_open_deposit_contact_your_bank));
        }
        if (form.isTime()) {
            // Read from the previous control before period is replaced, so a rebuild through
            // changeForm shows the validation error again.
            boolean hasPeriodError = period != null && period.hasError();
            if (form.getPeriods() == null || form.getPeriods().isEmpty()) {
                // The period is typed freely when the form gives no list of periods.
                Field field = Field.newTextbox(R.string.enter_deposit_period, form.getPeriod(), false, true, true);
                // The range text goes into the error hint. Example: min 30 and max 30 make the
                // field read-only with the default "30" and set the hint to null.
                String periodRange = StringUtils.generateFromTo(getContext(), form.getMinPeriod(), form.getMaxPeriod());
                if (form.getMaxPeriod() != null) {
                    field.addValidator(Validator.maxValue(String.valueOf(form.getMaxPeriod())));
                    //когда min и max значения равны - выставляем форме и показываем не поле
                    if (form.getMinPeriod() != null
                            && form.getMinPeriod().intValue() == form.getMaxPeriod().intValue()) {
                        field.setReadOnly(true).setName(getString(R.string.deposit_period_in_days))
                                .setDefValue(String.valueOf(form.getMinPeriod()));
                        periodRange = null;
                    }
                }
                // Without a form minimum the floor is 1, so zero or negative days fail validation.
                if (form.getMinPeriod() == null) {
                    field.addValidator(Validator.minValue("1"));
                } else {
                    field.addValidator(Validator.minValue(String.valueOf(form.getMinPeriod())));
                }
                TextboxControl periodControl = formLayout.addTextbox(field.addChangeEvent(), this);
                period = periodControl;
                // The Done key goes to onEditorAction, which hides the keyboard.
                periodControl.getEditText().setOnEditorActionListener(this);
                if (periodRange != null) {
                    period.setErrorHint(getString(R.string.value_period_in_days, periodRange));
                }
            } else {
                // Copies the form's list, so inserting the placeholder below leaves the form's own
                // list unchanged.
                ArrayList<SelectItem> periods = new ArrayList<>(form.getPeriods());
                Field field = Field.newCombobox(R.string.choose_deposit_period, periods, true,
                        form.getPeriod());
                // A single period is shown read only; with several, a "select value" placeholder
                // is inserted at index 0 of a copy of the form's list, so the user must choose
                // explicitly.
                if (periods.size() == 1) {
                    field.setReadOnly(true).setName(getString(R.string.deposit_period_in_days));
                } else {
                    periods.add(0, new SelectItem(R.string.select_value));
                }
                period = formLayout.addCombobox(field.addChangeEvent(), this);
            }
            // Validates the new control so an error shown before the rebuild is shown again.
            if (hasPeriodError) {
                period.validate();
            }
        } else {
            // A savings deposit has no period choice, only a read-only label; no change event is
            // attached.
            Field field = Field.newTextbox(R.string.deposit_period, getString(R.string.deposit_type_savings), false,
                    false, false).setReadOnly(true);
            formLayout.addTextbox(field);
            period = null;
        }


        // This local list shadows the field, so the field is assigned through this.options.
        List<DepositOpenFormOption> options = form.getOptions();
        if (options != null && !options.isEmpty()) {
            this.options = new ArrayList<>(options.size());
            for (DepositOpenFormOption option : options) {
                this.options.add(formLayout.addCheckbox(option, this));
                if (option.getField() != null) {
                    // Example: options [A with a field, B] give the list [checkbox A, field A,
                    // checkbox B]. The request key marks the field row for getServiceForm.
                    ValidateControl control = formLayout.addRow(option.getField().setReqKey(ADD_FIELD_REQ_KEY), this);
                    this.options.add(control);
                    if (control instanceof TextboxControl) {
                        ((TextboxControl) control).getEditText().setOnEditorActionListener(this);
                    }
                }
            }
        } else {
            this.options = null;
        }

        // Read-only when only one payout choice exists. Its change event carries
        // CAPITALIZATION_REQ_KEY, which revalidates the currencies.
        if (form.getCapitalizationList() != null && !form.getCapitalizationList().isEmpty()) {
            capitalization = formLayout.addCombobox(Field.newCombobox(CAPITALIZATION_REQ_KEY,
                    R.string.deposit_interest_payout, form.getCapitalizationList(), true, form.getCapitalization())
                    .setReadOnly(form.getCapitalizationList().size() == 1).addChangeEvent(), this);
        } else {
            capitalization = null;
        }

        // A required office combobox, read-only when there is one office, preset to the form's
        // officeId and checked against the loaded offices.
        if (form.getOffices() != null && !form.getOffices().isEmpty()) {
            office = formLayout.addCombobox(Field.newCombobox(R.string.bank_branch, true)
                    .setReadOnly(form.getOffices().size() == 1)
                    .setRequired(), this)
                    .setNewDefValue(form.getOfficeId() == null ? null : String.valueOf(form.getOfficeId()))
                    .validateLoadedData(form.getOffices());
            // With several offices setEmptyDefValue is applied after the officeId default; with
            // exactly one it is not.
            if (form.getOffices().size() != 1) {
                office.setEmptyDefValue();
            }
            formLayout.addView(UiUtils.getSpace(getContext(), Metrics.EDGE_MARGIN));
        } else {
            office = null;
        }

        // One currency view per term, each using this fragment as its click listener.
        int currenciesCount = (form.getTerms() == null) ? 0 : form.getTerms().size();
        if (currenciesCount > 0) {
            // Read from the previous view before it is replaced, so an error survives the rebuild.
            boolean hadError = currenciesView != null && currenciesView.hasError();
            currenciesView = new DepositOpenFormCurrenciesView(getContext());
            currenciesView.setHost(this);
            for (DepositOpenFormTerm term : form.getTerms()) {
                DepositOpenFormCurrencyView view = currenciesView.addTerm();
                view.setOnClickListener(this);
                view.setData(term);
            }
            formLayout.addView(currenciesView);
            formLayout.addTopAndBottomPadding(currenciesView);
            if (hadError) {
                currenciesView.validate();
            }
        } else {
            currenciesView = null;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            formLayout.requestFocus();
            UiUtils.hideKeyboard(getActivity());
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        formLayout.requestFocus();
        if (requestList != null && !requestList.isEmpty()) {
            UiUtils.hideKeyboard(getActivity());
        } else if (v instanceof DepositOpenFormCurrencyView) {
            innerClick(DepositOpenFormTermFragment.newInstance(this,
                    ((DepositOpenFormCurrencyView) v).getDepositOpenFormTerm().getCurrency()));
        }
    }

    /**
     * Returns null while the form is not loaded.
     */
    public DepositOpenFormTerm getDepositOpenTerm(Currency currency) {
        return form == null ? null : form.getTerm(currency);
    }

    @Override
    public boolean isCapitalizationOnOtherAccount() {
        return capitalization != null && DepositProductsFilter.Capitalization.OTHER_ACCOUNT.name()
                .equals(capitalization.getValue());
    }

    @Override
    public boolean isOnlyOneSumForOpenMulti() {
        return form != null && form.isOnlyOneSumForOpenMulti();
    }

    @Override
    public boolean stealNextAction(boolean inner) {
        return formLayout.stealNextAction(inner, getActivity());
    }

    @Override
    public void onChangeEvent(String reqKey, boolean needRequest) {
        if (reqKey != null) {
            switch (reqKey) {
                case CAPITALIZATION_REQ_KEY:
                    if (currenciesView != null) {
                        currenciesView.validateIfHasError();
                    }
                    break;
                case INNER_PAGE_REQ_KEY:
                    if (currenciesView != null) {
                        currenciesView.update();
                    }
                    break;
            }
        }
        if (!needRequest) {
            return;
        }
        Request request = OpenDepositRequest.changeEvent(productId, getServiceForm());
        request.addListener(new ChangeEventRequestListener(this));
        sendRequest(request);
    }

    /**
     * Lets the term page report changes under INNER_PAGE_REQ_KEY.
     */
    public void onChangeEventFromInnerPage(boolean needRequest) {
        onChangeEvent(INNER_PAGE_REQ_KEY, needRequest);
    }

    @Override
    public boolean showCustomErrorDialog(CustomRequestException ex, Request request, int typeListener) {
        if (ex.getErrorCode() == ErrorHandler.DEPOSIT_FORM_HAS_BEEN_CHANGED) {
            changeForm((DepositOpenForm) ex.getDetails().getParcelable("saved_bundle_data"));
            UiUtils.showCenterToast(getContext(), R.string.data_from_changed);
            return true;
        }
        return super.showCustomErrorDialog(ex, request, typeListener);
    }

    @Override
    public boolean isUpdatingForm() {
        return formLayout.isUpdating();
    }

    @Override
    protected Request createRequest() {
        Analytics.onScreenView("screen_open_deposit_get_preview_document", null);
        return DocumentPreviewRequest.getDocumentPreview(productId, getServiceForm());
    }

    @Override
    protected RequestListener getVerifyListener() {
        return new DocumentPreviewRequestListener(this);
    }

    /**
     * Fills the form's service form from the controls, using null for any control that is absent.
     * Options are cleared and rebuilt in list order. Example: [checkbox A checked, field A "5",
     * checkbox B unchecked] gives addOption(A's key, true), addValueToOption("5"), addOption(B's
     * key, false). Each field value is added right after its checkbox.
     */
    private DepositOpenServiceForm getServiceForm() {
        DepositOpenServiceForm serviceForm = form.getServiceForm();
        serviceForm.setPeriod(period == null ? null : period.getValue());
        serviceForm.setCapitalization(capitalization == null ? null : capitalization.getValue());
        serviceForm.setOfficeId(office == null ? null : office.getValueId());
        serviceForm.clearOptions();
        if (options != null && !options.isEmpty()) {
            for (ValidateControl control : options) {
                if (ADD_FIELD_REQ_KEY.equals(control.getReqKey())) {
                    serviceForm.addValueToOption(control.getValue());
                } else if (control instanceof CheckboxControl) {
                    CheckboxControl checkbox = (CheckboxControl) control;
                    serviceForm.addOption(checkbox.getReqKey(), checkbox.isChecked());
                }
            }
        }
        return serviceForm;
    }

    /**
     * Ignores a null form. When both the old and the new form have terms, the values already
     * entered are merged into the new service form before the swap, so currency data survives the
     * rebuild.
     */
    private void changeForm(DepositOpenForm newForm) {
        if (newForm == null) {
            return;
        }
        //переносим в новую форму данные, уже введённые в текущей
        if (newForm.getTerms() != null && form.getTerms() != null) {
            newForm.getServiceForm().merge(form.getServiceForm());
        }
        form = newForm;
        formLayout.clearForm();
        checkForm();
        // Tells listener fragments that the form was rebuilt.
        actionWithFormChangeListener(OnDepositOpenFormChangeListener.ON_FORM_CHANGE);
    }

    /**
     * Handles the first load: stores the parcel "json/depositOpenForm", sets the title and calls
     * checkForm.
     */
    protected static class OpenFormRequestListener extends InsteadOfContentRequestListener<DepositOpenFormFragment> {

        OpenFormRequestListener(DepositOpenFormFragment fragment) {
            super(fragment, null);
        }

        @Override
        public void setBundle(Bundle data) {
            fragment.form = data.getParcelable("json/depositOpenForm");
            fragment.setTitle();
            fragment.checkForm();
        }
    }

    /**
     * Applies the form returned by a change event through changeForm, which carries over the
     * entered values.
     */
    protected static class ChangeEventRequestListener extends OverContentRequestListener<DepositOpenFormFragment> {

        ChangeEventRequestListener(DepositOpenFormFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle data) {
            DepositOpenForm form = data.getParcelable("json/depositOpenFormChangeEvent");
            fragment.changeForm(form);
        }

        @Override
        protected void removeSwipeRefreshing() {
            // Pairs with addProgress: once the spinner is removed, listener fragments get
            // ON_HIDE_PROGRESS.
            super.removeSwipeRefreshing();
            fragment.actionWithFormChangeListener(OnDepositOpenFormChangeListener.ON_HIDE_PROGRESS);
        }
    }

    /**
     * Opens the finish screen with the product id, the current service form, the preview content
     * and the form name.
     */
    protected static class DocumentPreviewRequestListener
            extends OverContentRequestListener<DepositOpenFormFragment> {

        DocumentPreviewRequestListener(DepositOpenFormFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle data) {
            PreviewDocument content = data.getParcelable("json/getDocumentPreviewAsPdf");
            fragment.innerClick(DepositOpenFinishFragment.newInstance(fragment.productId, fragment.getServiceForm(),
                    content, fragment.form.getName()));
        }

        @Override
        protected void removeSwipeRefreshing() {
            // Sends the same hide-progress notice as the change event listener.
            super.removeSwipeRefreshing();
            fragment.actionWithFormChangeListener(OnDepositOpenFormChangeListener.ON_HIDE_PROGRESS);
        }
    }

    @Override
    protected void addProgress() {
        // After the base progress is shown, listener fragments get ON_SHOW_PROGRESS.
        super.addProgress();
        actionWithFormChangeListener(OnDepositOpenFormChangeListener.ON_SHOW_PROGRESS);
    }

    /**
     * Does nothing when the activity gives no fragment list. Every fragment that implements the
     * interface gets the callback for the action; an unknown code does nothing.
     */
    private void actionWithFormChangeListener(int action) {
        List<Fragment> fragments = getActivityFragments();
        if (fragments == null) {
            return;
        }
        for (Fragment fragment : fragments) {
            if (fragment instanceof OnDepositOpenFormChangeListener) {
                switch (action) {
                    case OnDepositOpenFormChangeListener.ON_FORM_CHANGE:
                        ((OnDepositOpenFormChangeListener) fragment).onFormChange();
                        break;
                    case OnDepositOpenFormChangeListener.ON_SHOW_PROGRESS:
                        ((OnDepositOpenFormChangeListener) fragment).onFormChangeShowProgress();
                        break;
                    case OnDepositOpenFormChangeListener.ON_HIDE_PROGRESS:
                        ((OnDepositOpenFormChangeListener) fragment).onFormChangeHideProgress();
                        break;
                }
            }
        }
    }

    @Override
    public int getBackStepCountAfterConfirm() {
        Bundle args = getArguments();
        return args != null && args.getBoolean(HIDE_PREV_PAGE_ON_SUCCESS) ? 2 : 1;
    }

    @Override
    public String getConfirmMessage() {
        return getString(R.string.application_complete, getString(R.string.application_complete_go_to));
    }

    @Override
    public String getClickableSpanText() {
        BankSettings bankSettings = BanksHelper.getSelectedBankSettings();
        boolean isShow = bankSettings != null && bankSettings.isShowDocsSection();
        return isShow ? getString(R.string.application_complete_go_to) : null;
    }

    @Override
    public void onSpanClick() {
        DrawerMenuLayout drawerMenu = getDrawerMenu();
        if (drawerMenu != null) {
            drawerMenu.onDrawerItemClick(NotificationsFragment.newInstance(), false);
        }
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_open_deposit", null);
    }

    /**
     * Listener для фрагментов активити для реакции на изменение формы и показ/скрытие прогресса.
     */
    public interface OnDepositOpenFormChangeListener {
        /**
         * Action codes passed to actionWithFormChangeListener, which maps each one to one of the
         * methods below.
         */
        int ON_FORM_CHANGE = 0;
        int ON_SHOW_PROGRESS = 1;
        int ON_HIDE_PROGRESS = 2;

        void onFormChange();

        void onFormChangeShowProgress();

        void onFormChangeHideProgress();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(SAVED_FORM, form);
    }
}
