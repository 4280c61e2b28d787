/*
 * Shows a server-defined free-form document as a fillable form and sends it. Either newInstance
 * overload fills the arguments bundle with the document type, title, offer, bank and abs ids, and
 * optional prefill values. requestData loads the form unless a saved copy exists;
 * FormRequestListener stores the form, prefills its fields from params and validates it. Once the
 * layout is built, file controls keep the send button disabled while any of them is loading.
 * createRequest packs the arguments and the layout into the send request, and a keyboard listener
 * resizes a spacer view below the form.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.FreeDocFormRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetCityFilialsRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.SendFreeDocRequest;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.forms.AccountsRequestHelper;
import ru.taltavia.faktura.multibank.model.forms.FileControl;
import ru.taltavia.faktura.multibank.model.forms.FreeDocField;
import ru.taltavia.faktura.multibank.model.forms.FreeDocForm;
import ru.taltavia.faktura.multibank.model.forms.FreeDocFormLayout;
import ru.taltavia.faktura.multibank.model.forms.SelectDepartmentControl;
import ru.taltavia.faktura.multibank.ui.BackInterface;
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.Item;
import ru.taltavia.faktura.multibank.util.KeyboardManager;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.request.Request;

public class FreeDocActionFragment extends FormFragment implements AccountsRequestHelper.Host, SelectDepartmentControl.GetDepartments, BackInterface {
    /**
     * Key for a HashMap from field code to default value, applied by addParameters.
     */
    private static final String PARAMS = "params";
    /**
     * Neither newInstance overload sets this key, so photoDoc reads false unless the bundle is
     * filled elsewhere.
     */
    protected static final String IS_PHOTO_DOC = "is_photo_doc_sovkom";
    private static final String ABS_ID_FOR_ANSWER = "abs_id_for_answer";
    protected static final String BANK_ID_FOR_ANSWER = "bank_id_for_answer";
    protected static final String OFFER_ID_FOR_ANSWER = "offer_id_for_answer";
    protected static final String DOC_ID = "doc_id_key";
    protected static final String FORM_NAME = "form_name_for_fragment_key";

    protected AccountsRequestHelper accountsRequestHelper;
    protected FreeDocForm freeDocForm;
    private View fragmentFormEmptySpaceForKeyboardScroll;

    private Disposable keyboardDisposable;

    /**
     * Sets an offer id but no bank id, so getBankId returns null here and cityChanged falls back
     * to the selected bank.
     */
    public static FreeDocActionFragment newInstance(Item docItem,
                                                    long offerId) {
        final FreeDocActionFragment fragment = new FreeDocActionFragment();
        final Bundle args = new Bundle();
        args.putLong(DOC_ID, docItem.getDocTypeId());
        args.putString(FORM_NAME, docItem.getName());
        args.putLong(OFFER_ID_FOR_ANSWER, offerId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * absId is stored only when non-null, so getAbsId can tell a missing id apart from 0.
     */
    public static FreeDocActionFragment newInstance(long docTypeId,
                                                    String docName,
                                                    long bankId,
                                                    Long absId,
                                                    boolean hideProductsPage,
                                                    HashMap<String, String> params) {
        final FreeDocActionFragment fragment = new FreeDocActionFragment();
        final Bundle args = new Bundle();
        args.putLong(DOC_ID, docTypeId);
        args.putSerializable(PARAMS, params);
        args.putString(FORM_NAME, docName);
        args.putLong(BANK_ID_FOR_ANSWER, bankId);
        if (absId != null)
            args.putLong(ABS_ID_FOR_ANSWER, absId);

        // Read back in getBackStepCountAfterConfirm: true gives 1 back step, while false or
        // missing gives 2.
        args.putBoolean("opk_one_prod", hideProductsPage);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The super view must contain the spacer, because findViewById is called on it without a
        // null check.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        fragmentFormEmptySpaceForKeyboardScroll = view.findViewById(R.id.fragmentFormEmptySpaceForKeyboardScroll);
        initKeyboardManager();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops keyboard updates so the subscription no longer touches the spacer of a destroyed
        // view.
        if (keyboardDisposable != null) {
            keyboardDisposable.dispose();
        }
    }

    private void initKeyboardManager() {
        // The status stream emits a height value, where 0 means the keyboard is hidden.
        keyboardDisposable = new KeyboardManager((BaseActivity) requireActivity()).status().subscribe(integer -> {
            // A non-zero value becomes the spacer's height and shows it, so the form can scroll
            // above the keyboard; 0 removes the spacer from layout.
            if (integer != 0) {
                fragmentFormEmptySpaceForKeyboardScroll.getLayoutParams().height = integer;
                fragmentFormEmptySpaceForKeyboardScroll.setVisibility(View.VISIBLE);
            } else fragmentFormEmptySpaceForKeyboardScroll.setVisibility(View.GONE);
        });
    }


    private boolean photoDoc(@NonNull Bundle arguments) {
        return arguments.getBoolean(IS_PHOTO_DOC);
    }

    private HashMap<String, String> getParams(@NonNull Bundle arguments) {
        return (HashMap<String, String>) arguments.getSerializable(PARAMS);
    }

    private String getFormName() {
        return getArguments().getString(FORM_NAME);
    }

    private long getDocId(@NonNull Bundle arguments) {
        return arguments.getLong(DOC_ID);
    }

    private Long getOfferId(@NonNull Bundle arguments) {
        // The containsKey check yields null rather than 0 when the key was never put; the bank and
        // abs getters below work the same way.
        return arguments.containsKey(OFFER_ID_FOR_ANSWER) ? arguments.getLong(OFFER_ID_FOR_ANSWER) : null;
    }

    private Long getBankId(@NonNull Bundle arguments) {
        return arguments.containsKey(BANK_ID_FOR_ANSWER) ? arguments.getLong(BANK_ID_FOR_ANSWER) : null;
    }

    private Long getAbsId(@NonNull Bundle arguments) {
        return arguments.containsKey(ABS_ID_FOR_ANSWER) ? arguments.getLong(ABS_ID_FOR_ANSWER) : null;
    }

    @Override
    protected void requestData(@Nullable Bundle savedInstanceState) {
        viewsState.setBtnText(R.string.free_doc_send);
        // Created before any request, because checkForm and the accounts callbacks rely on it.
        accountsRequestHelper = new AccountsRequestHelper(this, savedInstanceState);
        // The assignment inside the condition restores the form from saved state; the network
        // request runs only when there is no state or it holds no form, and addParameters runs
        // only on the network path.
        if (savedInstanceState == null || (freeDocForm = savedInstanceState.getParcelable("saved_bundle_data")) == null)
            sendRequest(new FreeDocFormRequest(getDocId(getArguments())).addListener(new FormRequestListener(this)));
    }

    @Override
    protected boolean checkForm() {
        // Accounts are checked only when a form is present and has account fields; otherwise
        // validation goes straight to the base check.
        if (freeDocForm != null
                && freeDocForm.containsAccountsFields()
                && !accountsRequestHelper.checkAccounts()) {
            return false;
        }
        return super.checkForm();
    }

    protected void addParameters() {
        // The arguments may be null, in which case no prefill happens.
        HashMap<String, String> params = getArguments() != null ? getParams(getArguments()) : null;
        if (params != null && freeDocForm != null) {
            if (freeDocForm.getFields() != null)
                for (FreeDocField field : freeDocForm.getFields())
                    addValueToField(field, params);

            if (freeDocForm.getStruct() != null)
                addValueToField(freeDocForm.getStruct(), params);
        }
    }

    private void addValueToField(FreeDocField freeDocField,
                                 HashMap<String, String> params) {
        // Sets the default value when params has the field's code, then recurses into child
        // fields, so codes match at any depth; for example params {"sum":"100"} gives defValue
        // "100" to a nested field with code sum.
        if (params != null) {
            if (params.containsKey(freeDocField.getCode()))
                freeDocField.setDefValue(params.get(freeDocField.getCode()));
            if (freeDocField.getFields() != null && !freeDocField.getFields().isEmpty())
                for (int index = 0; index < freeDocField.getFields().size(); index++) {
                    addValueToField(freeDocField.getFields().get(index), params);
                }
        }
    }

    @Override
    protected void createForm() {
        ((FreeDocFormLayout) formLayout).createForm(freeDocForm, this);
    }


    /**
     * Loading flag per file control, filled in onFormCreated and updated by each control's
     * listener.
     */
    private final HashMap<FileControl, Boolean> fileControlsStates = new HashMap<>();

    @Override
    protected void onFormCreated() {
        super.onFormCreated();
        for (FileControl control : formLayout.getAllFileControls()) {
            // Every control starts as not loading, so the button stays enabled until some control
            // reports loading.
            fileControlsStates.put(control, false);
            control.setOnDownloadStateListener(isLoading -> {
                fileControlsStates.put(control, isLoading);
                // The first loading entry disables the button and returns, while each idle entry
                // re-enables it, so the button ends enabled only when no control is loading,
                // whatever the HashMap's iteration order.
                for (Map.Entry<FileControl, Boolean> item : fileControlsStates.entrySet()) {
                    if (item.getValue()) {
                        viewsState.getBtn().setEnabled(false);
                        return;
                    } else viewsState.getBtn().setEnabled(true);
                }
            });
        }
    }

    @Override
    public void setTitle() {
        setTitle(getFormName());
    }

    @Override
    protected Request createRequest() {
        Bundle arguments = getArguments();
        // Missing offer, bank or abs ids reach the request as null.
        return new SendFreeDocRequest(photoDoc(arguments), getOfferId(arguments), getDocId(arguments), getBankId(arguments), getAbsId(arguments), formLayout);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the loaded form so requestData can restore it instead of requesting it again.
        outState.putParcelable("saved_bundle_data", freeDocForm);
    }

    @Override
    public void accountsLoaded(int resultAccountsLoaded) {
        // The result code is not examined; loading the accounts only triggers a new validation.
        checkForm();
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("FreeDocActionFragment", null);
    }

    @Override
    public void onBtnClick() {
        super.onBtnClick();
        Analytics.logEvent("FreeDocAction_send_free_doc_from_user");
    }

    @Override
    public AccountsRequestHelper getAccountsRequestHelper() {
        return accountsRequestHelper;
    }

    @Override
    public void cityChanged(String cityId, int controlId) {
        // Uses the bank id from the arguments when present, otherwise the currently selected bank.
        Long bankId = getBankId(getArguments());
        sendRequest(GetCityFilialsRequest.forCash(bankId != null ? bankId : BanksHelper.getSelectedBankId(), cityId).addListener(
                new GetCityFilialsRequest.GetDepartmentsListener(this, controlId)));
    }

    @Override
    public boolean customBackBehaviour() {
        return oneProductBackBehaviour();
    }

    @Override
    public int getBackStepCountAfterConfirm() {
        Bundle args = getArguments();
        // Treats missing arguments like a false flag, giving 2.
        return args != null && args.getBoolean("opk_one_prod") ? 1 : 2;
    }

    protected static class FormRequestListener extends InsteadOfContentRequestListener<FreeDocActionFragment> {
        FormRequestListener(FreeDocActionFragment freeDocFragment) {
            super(freeDocFragment, null);
        }

        @Override
        public void setBundle(Bundle resultData) {
            // The form must be stored first, because addParameters and checkForm both read
            // freeDocForm.
            fragment.freeDocForm = resultData.getParcelable("saved_bundle_data");
            fragment.addParameters();
            fragment.checkForm();
        }
    }
}
