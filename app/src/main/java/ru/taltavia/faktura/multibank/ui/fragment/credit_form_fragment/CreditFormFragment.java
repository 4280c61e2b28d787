/*
 * Runs a four-step loan application form: personal data, addresses, work, and other information.
 * requestData either fetches the user's form directly or first sends SetMainVariantRequest, whose
 * listener then fetches it. ProductsRequestListener stores the parsed CreditUserForm in creditForm
 * and calls checkForm. createForm builds one CreditFormLayout per step into formLayouts. The
 * button validates the current step and then either reveals the next one or, on the last step,
 * sends the request that createRequest builds from the arguments, all four layouts and
 * isNoCohabitingRelative. stepView holds the current step index, and the back, button and lookup
 * methods all read that index.
 */
package ru.taltavia.faktura.multibank.ui.fragment.credit_form_fragment;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.ConfirmationRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.CreditUserFormRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.SendCreditFormRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.SetMainVariantRequest;
import ru.taltavia.faktura.multibank.datamanager.NoPayAccountsException;
import ru.taltavia.faktura.multibank.datamanager.NoValidFormException;
import ru.taltavia.faktura.multibank.model.CreditProduct;
import ru.taltavia.faktura.multibank.model.CreditUserForm;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.forms.AddressControl;
import ru.taltavia.faktura.multibank.model.forms.ChangeListener;
import ru.taltavia.faktura.multibank.model.forms.CheckboxControl;
import ru.taltavia.faktura.multibank.model.forms.CityPhoneControl;
import ru.taltavia.faktura.multibank.model.forms.CreditFormLayout;
import ru.taltavia.faktura.multibank.model.forms.Field;
import ru.taltavia.faktura.multibank.model.forms.FormLayout;
import ru.taltavia.faktura.multibank.model.forms.MaskControl;
import ru.taltavia.faktura.multibank.model.forms.MultipleAddLayout;
import ru.taltavia.faktura.multibank.model.forms.SearchByItemsControl;
import ru.taltavia.faktura.multibank.model.forms.SearchItemControl;
import ru.taltavia.faktura.multibank.model.forms.SelectItem;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.model.forms.ValidateControl;
import ru.taltavia.faktura.multibank.model.forms.Validator;
import ru.taltavia.faktura.multibank.ui.BackInterface;
import ru.taltavia.faktura.multibank.ui.adapter.CreditVariantsAdapter;
import ru.taltavia.faktura.multibank.ui.fragment.SearchItemFragment;
import ru.taltavia.faktura.multibank.ui.view.ExtendScrollView;
import ru.taltavia.faktura.multibank.ui.view.StepView;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.util.BundleUtils;
import ru.taltavia.faktura.multibank.util.NumberUtils;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.ValidatorUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.listener.RequestListener;
import ru.taltavia.faktura.network.request.Request;

public class CreditFormFragment extends Hilt_CreditFormFragment implements ChangeListener, BackInterface, SearchItemFragment.NestedHost {

    /**
     * Keys handed to nested layouts and fields. INCOMES and EXPENSES are also compared with
     * getPayReqKey when the last step is submitted, AUTO names the vehicle sub-layout, and
     * MOBILE_PHONE keys the phone row.
     */
    public static final String AUTO = "auto";
    public static final String EXPENSES = "expenses";
    public static final String INCOMES = "incomes";
    public static final String MOBILE_PHONE = "mobilePhone";

    /**
     * Keys for arguments and saved state. CURRENT_STEP is written in onSaveInstanceState and read
     * back in requestData.
     */
    private static final String CURRENT_STEP = "step";
    private static final String PRODUCT_ID = "lpid";
    private static final String PPR_ID = "pprid";
    private static final String PRODUCT_AMOUNT = "lpa";
    private static final String PRODUCT_TERM = "lpt";
    private static final String PRODUCT_INS = "lpins";
    /**
     *  id варианта заявки
     *  */
    private static final String VARIANT_ID = "variant_id";
    /**
     * Read by createRequest only when present; it is not put in the arguments by the variant-based
     * newInstance.
     */
    private static final String TOTAL_INCOME = "total_income";

    /**
     * Passed to CreditFormLayout.setStartId each time requestData runs, before any rows are built.
     */
    private static final int START_ID = 1000;
    /**
     * Stays null until ProductsRequestListener stores the server response. While it is null,
     * createForm throws NoValidFormException and requestData requests the form again.
     */
    private CreditUserForm creditForm;
    private CreditFormFragmentViewModel creditFormFragmentViewModel;
    private MultipleAddLayout multipleAddLayout;
    private ExtendScrollView scrollView;
    /**
     * One slot per step, indexed by the step number from stepView. Its length of 4 decides which
     * step is last in updateBtnText and onBtnClick. Each createStep method fills its own slot
     * before calling methodToPass, which reads slots 1 and 3.
     */
    private CreditFormLayout[] formLayouts = new CreditFormLayout[4];
    /**
     * Created only when the work info says a workplace is not necessary; the work/no-work radio
     * listener shows it for "not working" and hides it for "working".
     */
    SearchByItemsControl statusControl;
    SearchByItemsControl positionControl = null;
    /**
     * Controls that the radio listener shows for "working" and hides for "not working". An entry
     * is added for every work field even when that field is absent, so the list can hold nulls,
     * and the listener skips them.
     */
    private List<ValidateControl> haveWorkFields = new ArrayList<>();

    /**
     * Built in requestData. Shared by the previous-name row in step zero and the contact person's
     * name row in step three.
     */
    private List<Validator> fioValidators;

    private StepView stepView;
    /**
     * Toggled by the "no cohabiting persons" checkbox in step three and passed to
     * SendCreditFormRequest.
     */
    private boolean isNoCohabitingRelative = false;
    /**
     * When false, requestData first makes this variant the main one before loading the form. It
     * must be set before requestData runs.
     */
    private boolean isMainVariant = true;

    private static final String ANALYTICS_CONTINUE_BTN_CLICK = "credit_form_continue_btn_click";

    /**
     * Arguments without PPR_ID or VARIANT_ID, so the form request gets a null pprId and the
     * request-type flag reads as false.
     */
    public static CreditFormFragment newInstance(String productId, double amount, CreditProduct.Period period, boolean isInsurance, double totalIncome) {
        CreditFormFragment fragment = new CreditFormFragment();
        Bundle bundle = new BundleUtils()
                .putString(PRODUCT_ID, productId)
                .putDouble(PRODUCT_AMOUNT, amount)
                .putParcelable(PRODUCT_TERM, period)
                .putBoolean(PRODUCT_INS, isInsurance)
                .putDouble(TOTAL_INCOME, totalIncome)
                .getBundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Carries the variant id read by requestData when isMainVariant is false. The
     * "is_request_type_increase_limit" flag makes sendRequestUserForm pass 12 as its third
     * argument.
     */
    public static CreditFormFragment newInstance(String productId, double amount, CreditProduct.Period period, boolean isInsurance, String variantId, Long pprId, boolean isRequestTypeIncreaseLimit) {
        CreditFormFragment fragment = new CreditFormFragment();
        Bundle bundle = new BundleUtils()
                .putString(PRODUCT_ID, productId)
                .putDouble(PRODUCT_AMOUNT, amount)
                .putParcelable(PRODUCT_TERM, period)
                .putBoolean(PRODUCT_INS, isInsurance)
                .putString(VARIANT_ID,variantId)
                .putLong(PPR_ID,pprId)
                .putBoolean("is_request_type_increase_limit", isRequestTypeIncreaseLimit)
                .getBundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Arguments without PRODUCT_ID or PRODUCT_AMOUNT, so both the form request and createRequest
     * receive null for the product id, and createRequest receives null for the amount.
     */
    public  static CreditFormFragment newInstance(long pprId, boolean isInsurance, double totalIncome) {
        CreditFormFragment fragment = new CreditFormFragment();
        Bundle bundle = new BundleUtils()
                .putLong(PPR_ID, pprId)
                .putBoolean(PRODUCT_INS, isInsurance)
                .putDouble(TOTAL_INCOME, totalIncome)
                .getBundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Для многовариантной заявки:
     * устанавливаем основный вариант заяки
     */
    public void setMainVariant(boolean mainVariant) {
        isMainVariant = mainVariant;
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_open_credit_form",  null);
    }

    @Override
    protected void requestData(Bundle savedState) {
        // Resets the id counter before layouts are filled, so generated ids start from START_ID on
        // each build.
        CreditFormLayout.setStartId(START_ID);
        // Name pattern plus a minimum of two words. Relatives' names in addRelativesArray use a
        // three-word minimum instead.
        fioValidators = Arrays.asList(
                ValidatorUtils.getNameLoanPatternValidator(getContext()),
                ValidatorUtils.getMinTwoWordsValidator(getContext())
        );
        // The scroll and step views come from the content view here. customBackBehaviour,
        // onBtnClick and onSaveInstanceState depend on stepView being set.
        ViewState viewsState = getViewState();
        if (viewsState != null) {
            scrollView = viewsState.getContent().findViewById(R.id.scroll);
            stepView = viewsState.getContent().findViewById(R.id.step_view);
        }
        // Three cases. If a form is already held, nothing is requested. If this is the main
        // variant, the form is fetched directly. Otherwise SetMainVariantRequest goes first, and
        // MainVariantListener fetches the form when it answers.
        if (creditForm == null && isMainVariant) {
            sendRequestUserForm();
        } else if (creditForm == null) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                String strOid = bundle.getString(PRODUCT_ID);
                String strPrev = bundle.getString(VARIANT_ID);

                // Null ids are turned into empty strings before parsing, with 0 passed as the
                // fallback value.
                long oid = NumberUtils.parseLong(strOid == null ? "" : strOid, 0);
                long pprid = NumberUtils.parseLong(strPrev == null ? "" : strPrev, 0);
                SetMainVariantRequest request = new SetMainVariantRequest(oid, pprid);
                request.addListener(new MainVariantListener(this));
                sendRequest(request);
            }
        }
        // A fresh start uses step 0, and a recreated fragment resumes at the saved step. The
        // button label is updated to match.
        int currentStep = 0;
        if (savedState != null) {
            currentStep = savedState.getInt(CURRENT_STEP);
        }
        stepView.go(currentStep);
        updateBtnText(currentStep);
    }

    private void sendRequestUserForm() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Absent PPR_ID becomes a null Long rather than 0. The third argument is 12 when the
            // increase-limit flag is set and null otherwise, including when the key is missing.
            CreditUserFormRequest request = new CreditUserFormRequest(
                    bundle.getString(PRODUCT_ID),
                    bundle.containsKey(PPR_ID) ? bundle.getLong(PPR_ID) : null,
                    bundle.getBoolean("is_request_type_increase_limit") ? 12 : null
            );
            request.addListener(new ProductsRequestListener(this));
            sendRequest(request);
        }
    }

    @Override
    public void setTitle() {
        setTitle(R.string.loan_application);
    }

    /**
     * With four layouts the last index is 3. Step 3 shows the send label and steps 0 to 2 show
     * "continue".
     */
    private void updateBtnText(int step) {
        viewsState.setBtnText(step == formLayouts.length - 1
                ? R.string.send_application_btn
                : R.string.text_continue
        );
    }

    @Override
    public void onBtnClick() {
        int step = stepView.getCurrentStep();
        if (formLayouts[step].validate()) {
            if (step + 1 < formLayouts.length) {
                formLayouts[step].setVisibility(View.GONE);
                formLayouts[step + 1].setVisibility(View.VISIBLE);
                stepView.go(step + 1);
                updateBtnText(step + 1);
                // Focus and the scroll to the top run on a posted message after a 2 ms delay, so
                // they happen after the visibility swap rather than in the same pass.
                stepView.postDelayed(() -> {
                    stepView.requestFocus();
                    scrollView.fullScroll(View.FOCUS_UP);
                }, 2);
                // Receives the step being left, so step 0 clears focus in the address layout and
                // step 1 in the work layout.
                clearFockusInStepOneAndTwo(step);
                sendLoanScreenAnalytic(step);
            } else {
                sendAdditionalDataScreenAnalytic(step);
                sendActionRequest();
            }
        } else {
            UiUtils.showCenterToast(getContext(), R.string.loan_application_not_valid);
        }
    }

    private void sendLoanScreenAnalytic(int step) {
        // Logs the screen being entered. Leaving step 0 gives case 1 (address), and so on up to
        // case 3. Step 3 never arrives here because the last step takes the submit branch.
        switch (step + 1){
            case 1: {
                Analytics.logEvent("loanScreen_addressdata");
            } break;
            case 2: {
                Analytics.logEvent("loanScreen_JobData");
            } break;
            case 3: {
                Analytics.logEvent("loanScreen_ExtraData");

            } break;
        }
    }

    /**
     * Logs the continue click. It then walks the direct children of the last step and checks only
     * visible nested CreditFormLayouts by their payReqKey.
     */
    private void sendAdditionalDataScreenAnalytic(int step) {
        Analytics.logEvent(ANALYTICS_CONTINUE_BTN_CLICK);
        Bundle bundle = new Bundle();
        for (int i = 0; i < formLayouts[step].getChildCount(); i++) {
            View view = formLayouts[step].getChildAt(i);
            if (view instanceof CreditFormLayout && view.getVisibility() == View.VISIBLE) {
                String payReqKey = ((CreditFormLayout) view).getPayReqKey();
                switch (payReqKey) {
                    case INCOMES:
                        // An income or expense block counts as extra only when it has more than
                        // two children.
                        if (((CreditFormLayout) view).getChildCount() > 2){

                            bundle.putString("ExtraIncome", "true");
                        }
                        break;
                    case EXPENSES:
                        if (((CreditFormLayout) view).getChildCount() > 2){

                            bundle.putString("ExtraExpens", "true");
                        }
                        break;
                    case "cohabitingRelatives":
                        bundle.putString("Relatives", "true");
                        break;
                }
            }
        }
    }

    /**
     * Runs only for steps 0 and 1, and picks the layout that was just hidden by the step switch.
     */
    private void clearFockusInStepOneAndTwo(int step) {
        if (step == 0 || step == 1) {
            // Delayed by 50 ms so focus is cleared after the step switch has been processed.
            // Either control may be missing from the layout.
            new Handler().postDelayed(() -> {
                View layoutAddress;
                if (step == 0) {
                    layoutAddress = viewsState.getContent().findViewById(R.id.form_layout_address);
                } else {
                    layoutAddress = viewsState.getContent().findViewById(R.id.form_layout_work);
                }
                TextboxControl flat = layoutAddress.findViewById(R.id.flat);
                TextboxControl building = layoutAddress.findViewById(R.id.building);
                if (flat != null) {
                    flat.clearFocus();
                }
                if (building != null) {
                    building.clearFocus();
                }
            }, 50);
        }
    }

    @Override
    public boolean customBackBehaviour() {
        if (stepView == null) {
            return false;
        }
        int step = stepView.getCurrentStep();
        if (stepView.isEnabled() && step > 0) {
            formLayouts[step].setVisibility(View.GONE);
            formLayouts[step - 1].setVisibility(View.VISIBLE);
            stepView.go(step - 1);
            updateBtnText(step - 1);
            stepView.requestFocus();
            scrollView.fullScroll(View.FOCUS_UP);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The view model is scoped to this fragment and is created before the base view is
        // inflated. createRequest reads the filial id from it.
        creditFormFragmentViewModel = new ViewModelProvider(this).get(CreditFormFragmentViewModel.class);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void createForm() throws NoPayAccountsException, NoValidFormException {
        if (creditForm == null) {
            throw new NoValidFormException(getString(R.string.no_objects));
        } else {
            createStepZero(creditForm.getPersonalInfo());
            createStepOne(creditForm.getAddressInfo());
            createStepTwo(creditForm.getWorkInfo());
            createStepThree(creditForm.getOtherInfo());
            formLayouts[stepView.getCurrentStep()].setVisibility(View.VISIBLE);
        }
    }

    private void createStepZero(CreditUserForm.PersonalInfo personalInfo) {
        // Logged each time step zero is built, because the first step's screen event is not sent
        // from onBtnClick.
        Analytics.logEvent("loanScreen_persdata");
        // Step zero reuses the base class's formLayout. The other steps look up their layouts by
        // id in the content view.
        CreditFormLayout layout = (CreditFormLayout) formLayout;
        formLayouts[0] = layout.setFragment(this, (String) null);

        layout.addCreditTitle(R.string.loan_passport_data);
        // Each row is added only when the server form contains that field. Name, birth date,
        // citizenship, document and birth place are shown read-only.
        if (personalInfo.getFio() != null) {
            layout.addRow(personalInfo.getFio().create(R.string.loan_fio, "fio").setReadOnly(true));
        }
        if (personalInfo.getPreviousName() != null) {
            layout.addRow(personalInfo.getPreviousName().create(R.string.loan_prev_fio, "previousName").addValidators(fioValidators));
        }
        if (personalInfo.getBirthDate() != null) {
            layout.addRow(personalInfo.getBirthDate().create(R.string.loan_birthdate, "birthDate").setReadOnly(true));
        }
        // If the gender field has no option list, or an empty one, a single option is built from
        // the field's own id and name, so the selector always has a choice. It is read-only only
        // when a value is already set.
        if (personalInfo.getGender() != null) {
            List<SelectItem> values = personalInfo.getGender().getValues();
            if (values == null) {
                values = new ArrayList<>(1);
            }
            if (values.isEmpty()) {
                values.add(new SelectItem(personalInfo.getGender().getId(), personalInfo.getGender().getName()));
            }
            layout.addRow(personalInfo.getGender().create(R.string.loan_gender, "gender").setValues(values)
                    .setReadOnly(!TextUtils.isEmpty(personalInfo.getGender().getValue())).setRequired());
        }
        if (personalInfo.getCitizenship() != null) {
            layout.addRow(personalInfo.getCitizenship().create(R.string.loan_citizenship, "citizenship").setReadOnly(true));
        }
        if (personalInfo.getDocument() != null) {
            layout.addRow(personalInfo.getDocument().create(R.string.loan_document, "document").setReadOnly(true));
        }
        // The birth place row is skipped when its value is empty.
        if (personalInfo.getBirthPlace() != null && !personalInfo.getBirthPlace().getValue().isEmpty()) {
            layout.addRow(personalInfo.getBirthPlace().create(R.string.loan_birthplace, "birthPlace").setReadOnly(true));
        }

        // The contact section title appears only when at least one of phone or email exists.
        if (personalInfo.getMobilePhone() != null || personalInfo.getEmail() != null) {
            layout.addCreditTitle(R.string.loan_contact_data);
            // The phone row is created with the NEWMOBILEBOX type and cast to MaskControl so
            // addNumberInPhone can be called on it.
            if (personalInfo.getMobilePhone() != null) {
                ((MaskControl) layout.addRow(personalInfo.getMobilePhone().create(R.string.loan_phone, MOBILE_PHONE).setType(CreditFormLayout.Type.NEWMOBILEBOX).setRequired())).addNumberInPhone();
            }
            if (personalInfo.getEmail() != null) {
                // Email is checked against Android's Patterns.EMAIL_ADDRESS regex. The email
                // keyboard is set only when the control turns out to be a TextboxControl.
                ValidateControl email = layout.addRow(personalInfo.getEmail()
                        .create(R.string.loan_email, "email").setRequired().addValidator(new Validator(Validator.ValidatorType.REGEXP, Patterns.EMAIL_ADDRESS.pattern(), null)));
                if (email instanceof TextboxControl) {
                    ((TextboxControl) email).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void createStepOne(CreditUserForm.AddressInfo addressInfo) {
        CreditFormLayout layout = viewsState.getContent().findViewById(R.id.form_layout_address);
        formLayouts[1] = layout.setFragment(this, (String) null);

        CreditUserForm.Address permanentRegAddr = addressInfo.getPermanentRegAddr();
        if (permanentRegAddr != null) {
            layout.addCreditTitle(R.string.loan_permanent_address);
            layout.addAddress(permanentRegAddr, "permanentRegAddr", 0, 0);
        }

        if (addressInfo.getPermanentRegAddrOwnership() != null) {
            layout.addRow(addressInfo.getPermanentRegAddrOwnership().create(R.string.loan_in_property, "permanentRegAddrOwnership"));
        }

        // Without an attached activity the method returns here, so none of the date, temporary or
        // residence rows are added.
        if (getActivity() == null) {
            return;
        }
        Resources resources = getActivity().getResources();

        // Date rows get the DATE type, and their label string is passed as a separate argument to
        // addRow.
        if (addressInfo.getPermanentRegDate() != null) {
            layout.addRow(
                    addressInfo.getPermanentRegDate().create(R.string.loan_date_of_permanent_reg, "permanentRegDate")
                            .setType(CreditFormLayout.Type.DATE)
                            .setVariable(true),
                    resources.getString(R.string.loan_date_of_permanent_reg));
        }

        // Registers this fragment as the checkbox's ChangeListener, whose methodToPass handles the
        // have_temp_reg id.
        if (addressInfo.getTemporaryReg() != null) {
            layout.addCheckbox(addressInfo.getTemporaryReg().create(R.string.loan_have_temp_reg, "temporaryReg"), R.id.have_temp_reg).hideSpace().setChangeListener(this);
        }
        if (addressInfo.getTemporaryRegAddr() != null) {
            layout.addCreditTitle(R.string.loan_temp_address).setId(R.id.temp_address_title);
            layout.addAddress(addressInfo.getTemporaryRegAddr(), "temporaryRegAddr", R.id.temp_address, 0);
        }

        if (addressInfo.getTemporaryRegAddrFromDate() != null) {
            layout.addRow(addressInfo.getTemporaryRegAddrFromDate().create(R.string.loan_temp_date, "temporaryRegAddrFromDate")
                            .setType(CreditFormLayout.Type.DATE).setRequired().setVariable(true), R.id.date_of_temp, -1,
                    resources.getString(R.string.loan_temp_date));
        }

        if (addressInfo.getTemporaryRegAddrToDate() != null) {
            layout.addRow(addressInfo.getTemporaryRegAddrToDate().create(R.string.loan_temp_date_prior_to, "temporaryRegAddrToDate")
                            .setType(CreditFormLayout.Type.DATE).setRequired(), R.id.date_of_temp_prior_to, -1,
                    resources.getString(R.string.loan_temp_date_prior_to));
        }

        // Syncs the initial visibility with the checkbox. If the temporary-registration checkbox
        // was not created, the temporary fields stay visible.
        methodToPass(R.id.have_temp_reg);//скрыть/показать поля и дату

        // The "residence equals registration" checkbox is offered only when that field exists with
        // a non-empty value.
        boolean showResidenceEqualsReg = addressInfo.getResidenceEqualsRegAddr() != null
                && addressInfo.getResidenceEqualsRegAddr().getValue() != null
                && !addressInfo.getResidenceEqualsRegAddr().getValue().isEmpty();

        if (showResidenceEqualsReg) {
            layout.addCheckbox(addressInfo.getResidenceEqualsRegAddr().create(R.string.loan_address_of_residence_coincides_with_req, "residenceEqualsRegAddr"),
                    R.id.residence_equals_reg).hideSpace().setChangeListener(this);
        }

        // The residence address is added when the checkbox is not offered, even if residenceAddr
        // is null, or when a residence address is supplied.
        if (!showResidenceEqualsReg || addressInfo.getResidenceAddr() != null) {
            layout.addCreditTitle(R.string.loan_residence_address).setId(R.id.residence_address_title);
            layout.addAddress(addressInfo.getResidenceAddr(), "residenceAddr", R.id.residence_address, 0);
        }


        if (addressInfo.getResidenceAddrOwnership() != null) {
            layout.addRow(addressInfo.getResidenceAddrOwnership().create(R.string.loan_in_property, "residenceAddrOwnership"),
                    R.id.residence_property, -1);
        }

        if (addressInfo.getResidenceStayFromDate() != null) {
            layout.addRow(addressInfo.getResidenceStayFromDate().create(R.string.loan_date_of_residence, "residenceStayFromDate").setType(CreditFormLayout.Type.DATE).setRequired()
                            .setVariable(true), R.id.date_of_residence, -1,
                    resources.getString(R.string.loan_date_of_residence));
        }

        // Only run when the checkbox exists. A checked box hides the residence title, address,
        // ownership and date.
        if (showResidenceEqualsReg) {
            methodToPass(R.id.residence_equals_reg);//скрыть/показать поля
        }
    }

    @Override
    public void methodToPass(int id) {
        if (id == R.id.have_temp_reg) {
            CheckboxControl tempReg = formLayouts[1].findViewById(id);
            if (tempReg != null && tempReg.isChecked()) {
                Analytics.logEvent("loan_TemporaryAddressMark");
            }

            setVisibleByCheckbox(formLayouts[1], View.VISIBLE, id, R.id.temp_address_title, R.id.temp_address, R.id.date_of_temp, R.id.date_of_temp_prior_to);

        } else if (id == R.id.residence_equals_reg) {
            CheckboxControl eqReg = formLayouts[1].findViewById(id);
            if (eqReg != null && eqReg.isChecked()) {
                Analytics.logEvent("loan_TemporaryAndRealAddressSameMark");
            }

            setVisibleByCheckbox(formLayouts[1], View.GONE, id, R.id.residence_address_title, R.id.residence_address, R.id.residence_property, R.id.date_of_residence);

        } else if (id == R.id.have_adults_dependents) {
            // Each dependents checkbox shows its quantity row when checked and hides it when
            // unchecked.
            setVisibleByCheckbox(formLayouts[3], View.VISIBLE, id, R.id.quantity_of_adults_dependents);

        } else if (id == R.id.have_children_dependents) {
            setVisibleByCheckbox(formLayouts[3], View.VISIBLE, id, R.id.quantity_of_children_dependents);

        }
    }

    /**
     * For invert equal to VISIBLE, targets show when the checkbox is checked or missing. For any
     * other value, targets show only when the checkbox exists and is unchecked. For example, an
     * unchecked residence_equals_reg checkbox with GONE gives VISIBLE. Target ids not found in the
     * layout are skipped.
     */
    private void setVisibleByCheckbox(ViewGroup layout, int invert, int checkboxId, int... visiblevIds) {
        CheckboxControl view = layout.findViewById(checkboxId);

        int state;
        if (invert == View.VISIBLE) {
            state = view == null || view.isChecked() ? View.VISIBLE : View.GONE;
        } else {
            state = view != null && !view.isChecked() ? View.VISIBLE : View.GONE;
        }
        for (int id : visiblevIds) {
            View visible = layout.findViewById(id);
            if (visible != null) {
                visible.setVisibility(state);
            }
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    private void createStepTwo(CreditUserForm.WorkInfo workInfo) {
        CreditFormLayout layout = viewsState.getContent().findViewById(R.id.form_layout_work);
        formLayouts[2] = layout.setFragment(this, (String) null);

        if (workInfo.workplaceNotNecessary) {
            // The listener reads statusControl, which is assigned a few lines below; that works
            // because the listener only fires on a later user selection.
            layout.addWorkSwitchControl().getWorkingRadioGroup()
                            .setOnCheckedChangeListener((group, checkedId) -> {
                                if (checkedId == R.id.workSwitch) {
                                    Analytics.logEventWithInfo("loan_WorkOrNotMark","Work");

                                    for (int i = 0; i < haveWorkFields.size(); i++) {
                                        ValidateControl field = haveWorkFields.get(i);
                                        if (field != null) {
                                            field.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    statusControl.setVisibility(View.GONE);
                                } else if (checkedId == R.id.doNotWorkSwitch) {
                                    Analytics.logEventWithInfo("loan_WorkOrNotMark","Not");
                                    for (int i = 0; i < haveWorkFields.size(); i++) {
                                        ValidateControl field = haveWorkFields.get(i);
                                        if (field != null) {
                                            field.setVisibility(View.GONE);
                                        }
                                    }
                                    statusControl.setVisibility(View.VISIBLE);
                                }
                            });
        }

        // The status selector uses the same "position" key as the position row. The radio choice
        // decides which of the two is visible, and the status selector starts hidden.
        if (workInfo.workplaceNotNecessary) {
            statusControl = (SearchByItemsControl) layout.addRow(workInfo.getUnemployedVariantsField()
                    .create(R.string.loan_status, "position").setType(CreditFormLayout.Type.SEARCH_BY_ITEMS)
                    .setRequired());
            statusControl.setVisibility(View.GONE);
        }

        SearchItemControl orgName = null;
        if (workInfo.getOrgName() != null) {
            orgName = (SearchItemControl) layout.addRow(workInfo.getOrgName()
                    .create(R.string.loan_org_name, "orgName").setType(CreditFormLayout.Type.SEARCH_ORG).setRequired());
        }
        // Added even when null, so the list always gets one entry per work field in this order.
        haveWorkFields.add(orgName);

        ValidateControl economySector = null;
        if (workInfo.getEconomySector() != null) {
            economySector = layout.addRow(workInfo.getEconomySector()
                    .create(R.string.loan_economy_sector, "economySector").setType(CreditFormLayout.Type.SEARCH_BY_ITEMS));
        }
        haveWorkFields.add(economySector);

        AddressControl orgAddr = null;
        // Selecting an organisation copies that organisation's address into the address control. A
        // cleared selection passes null to setAddress.
        if (workInfo.getOrgAddr() != null) {
            orgAddr = layout.addAddress(workInfo.getOrgAddr(), "orgAddr", 0, R.string.loan_office);
            if (orgAddr != null && orgName != null) {
                // Effectively final copies, so the lambda can capture the two controls.
                SearchItemControl finalOrgName = orgName;
                AddressControl finalOrgAddr = orgAddr;
                orgName.setCallable(() -> {
                    CreditUserForm.OrgInfo orgInfo = (CreditUserForm.OrgInfo) finalOrgName.getSelectedItem();
                    finalOrgAddr.setAddress(orgInfo == null ? null : orgInfo.getOrgAddr());
                });
            }
        }
        haveWorkFields.add(orgAddr);

        CityPhoneControl orgPhone = null;
        // The organisation phone is added only when both the code field and the number field
        // exist.
        if (workInfo.getOrgPhoneCode() != null && workInfo.getOrgPhone() != null) {
            orgPhone = layout.addCityPhone(workInfo.getOrgPhoneCode().getValue(), workInfo.getOrgPhone().getValue(),
                    R.string.loan_org_phone, false, "orgPhoneCode", "orgPhone");
        }
        haveWorkFields.add(orgPhone);

        if (workInfo.getPosition() != null) {
            positionControl = (SearchByItemsControl) layout.addRow(workInfo.getPosition()
                    .create(R.string.loan_position, "position").setType(CreditFormLayout.Type.SEARCH_BY_ITEMS)
                    .setRequired());
        }

        haveWorkFields.add(positionControl);

        // Digits only, capped at 3 characters when the control is a textbox, so values range up to
        // 999.
        ValidateControl experience = null;
        if (workInfo.getExperience() != null) {
            experience = layout.addRow(workInfo.getExperience()
                    .create(R.string.loan_experience, "experience").setRequired().setDigitOnly());
            if (experience instanceof TextboxControl) {
                ((TextboxControl) experience).setMaxLength(3);
            }
        }
        haveWorkFields.add(experience);

        // Salary and education are not in haveWorkFields, so they stay visible whichever work
        // option is chosen.
        if (workInfo.getSalary() != null) {
            layout.addTextbox(workInfo.getSalary()
                    .create(R.string.loan_salary, "salary").setRequired().setSum()).setCurrency(Currency.RUB);
        }

        CityPhoneControl orgPhoneCodeWorkplacePhone = null;
        if (workInfo.getWorkplacePhoneCode() != null && workInfo.getWorkplacePhone() != null) {
            orgPhoneCodeWorkplacePhone = layout.addCityPhone(workInfo.getWorkplacePhoneCode().getValue(),
                    workInfo.getWorkplacePhone().getValue(), R.string.loan_work_phone,
                    false, "workplacePhoneCode", "workplacePhone");
        }
        haveWorkFields.add(orgPhoneCodeWorkplacePhone);

        if (workInfo.getEducation() != null) {
            layout.addRow(workInfo.getEducation()
                    .create(R.string.loan_education, "education").setRequired());
        }
    }

    private void createStepThree(CreditUserForm.OtherInfo otherInfo) {
        // Builds the last step. The relatives block is kept in the multipleAddLayout field so that
        // the "no cohabiting persons" checkbox can hide it.
        CreditFormLayout layout = viewsState.getContent().findViewById(R.id.other_layout_work);
        formLayouts[3] = layout.setFragment(this, (String) null);

        // Each list block is added only when the list is non-empty. addMoneyArray and
        // addRelativesArray can still skip the block after validation.
        if (!otherInfo.getIncomes().isEmpty()) {
            addMoneyArray(layout, otherInfo.getIncomes(), R.string.loan_additional_income,
                    R.string.loan_income_type, R.string.loan_income_amount, INCOMES);
        }

        if (!otherInfo.getExpenses().isEmpty()) {
            addMoneyArray(layout, otherInfo.getExpenses(), R.string.loan_expense,
                    R.string.loan_expense_type, R.string.loan_expense_amount, EXPENSES);
        }

        if (!otherInfo.getCohabitingRelatives().isEmpty()) {
            addRelativesArray(layout, otherInfo.getCohabitingRelatives());
        }

        // The checkbox text is a fixed Russian string rather than a resource, and the checkbox is
        // added with id 0. Checking it hides the relatives block, sets the flag sent with the
        // request, and scrolls to the checkbox.
        CheckboxControl isNoAnotherWorker = layout.addCheckbox(new Field("У меня нет совместно проживающих", null), 0);
        isNoAnotherWorker.setListener((compoundButton, isNoWorker) -> {
            if (isNoWorker) {
                //убрать проживающих
                if (multipleAddLayout != null) {
                    multipleAddLayout.setVisibility(View.GONE);
                }
                isNoCohabitingRelative = true;

                startProgramScrollTo(isNoAnotherWorker);
            } else {
                //показать проживающих
                if (multipleAddLayout != null) {
                    multipleAddLayout.setVisibility(View.VISIBLE);
                }
                isNoCohabitingRelative = false;
            }
        });

        // The contact person's rows go into a nested layout keyed "contactPerson", which is then
        // added to the step as one unit.
        if (otherInfo.getContactPerson() != null) {
            CreditFormLayout packer = new CreditFormLayout(getContext());
            packer.setFragment(this, "contactPerson");
            packer.addCreditTitle(R.string.loan_contact_person);
            // The name row reuses fioValidators and is cast to TextboxControl to force a single
            // line.
            if (otherInfo.getContactPerson().getFio() != null) {
                ((TextboxControl)packer.addRow(otherInfo.getContactPerson().getFio()
                        .create(R.string.loan_fio, "fio").setRequired().addValidators(fioValidators))).setSingleLine(true);
            }
            if (otherInfo.getContactPerson().getPhone() != null) {
                ((MaskControl) packer.addRow(otherInfo.getContactPerson().getPhone()
                        .create(R.string.loan_phone, "phone").setType(CreditFormLayout.Type.NEWMOBILEBOX).setRequired())).addNumberInPhone();
            }
            if (otherInfo.getContactPerson().getRelationDegree() != null) {
                packer.addRow(otherInfo.getContactPerson().getRelationDegree()
                        .create(R.string.loan_relation_degree, "relationDegree").setRequired());
            }
            layout.addToLayout(packer);
        }

        if (otherInfo.getAdultDependents() != null || otherInfo.getChildrenDependents() != null) {
            layout.addCreditTitle(R.string.loan_dependents);
            // Each dependents checkbox is a local Field with no server value. Its quantity row
            // gets an id that methodToPass uses to toggle it.
            if (otherInfo.getAdultDependents() != null) {
                layout.addCheckbox(new Field(R.string.loan_adults_dependents, null), R.id.have_adults_dependents).setChangeListener(this);
                layout.addRow(otherInfo.getAdultDependents().create(R.string.loan_quantity_of_dependents, "adultDependents")
                        .setDigitOnly(true).setRequired(), R.id.quantity_of_adults_dependents, -1);
                methodToPass(R.id.have_adults_dependents);//скрыть/показать поле
            }
            if (otherInfo.getChildrenDependents() != null) {
                layout.addCheckbox(new Field(R.string.loan_children_dependents, null), R.id.have_children_dependents).setChangeListener(this);
                layout.addRow(otherInfo.getChildrenDependents().create(R.string.loan_quantity_of_dependents, "childrenDependents")
                        .setDigitOnly(true).setRequired(), R.id.quantity_of_children_dependents, -1);
                methodToPass(R.id.have_children_dependents);//скрыть/показать поле
            }
        }

        if (otherInfo.getAuto() != null || otherInfo.getOtherVehicles() != null) {
            layout.addCreditTitle(R.string.loan_owned_vehicles);
            // Car fields go into a nested layout keyed AUTO. Each row is optional.
            if (otherInfo.getAuto() != null) {
                CreditFormLayout packer = new CreditFormLayout(getContext());
                packer.setFragment(this, AUTO);
                if (otherInfo.getAuto().getModel() != null) {
                    packer.addRow(otherInfo.getAuto().getModel().create(R.string.loan_auto_model, "model"));
                }
                if (otherInfo.getAuto().getNumber() != null) {
                    packer.addRow(otherInfo.getAuto().getNumber().create(R.string.loan_auto_number, "number"));
                }
                if (otherInfo.getAuto().getMadeYear() != null) {
                    packer.addRow(otherInfo.getAuto().getMadeYear().create(R.string.loan_auto_made_year, "madeYear"));
                }
                if (otherInfo.getAuto().getBuyYear() != null) {
                    packer.addRow(otherInfo.getAuto().getBuyYear().create(R.string.loan_auto_buy_year, "buyYear"));
                }
                layout.addToLayout(packer);
            }
            if (otherInfo.getOtherVehicles() != null) {
                layout.addRow(otherInfo.getOtherVehicles().create(R.string.loan_other_vehicle, "otherVehicles"));
            }
        }

        // The property title appears when at least one of the four property flags exists; each
        // flag is added as a checkbox with id 0.
        if (otherInfo.getSteadWithoutBuildings() != null || otherInfo.getSteadWithBuilding() != null
                || otherInfo.getFlatInHouse() != null || otherInfo.getIndividualHouseForPermanentResidence() != null) {
            layout.addCreditTitle(R.string.loan_property);
            if (otherInfo.getSteadWithoutBuildings() != null) {
                layout.addCheckbox(otherInfo.getSteadWithoutBuildings().create(R.string.loan_stead_with_buildings, "steadWithoutBuildings"), 0);
            }
            if (otherInfo.getSteadWithBuilding() != null) {
                layout.addCheckbox(otherInfo.getSteadWithBuilding().create(R.string.loan_stead_with_building, "steadWithBuilding"), 0);
            }
            if (otherInfo.getFlatInHouse() != null) {
                layout.addCheckbox(otherInfo.getFlatInHouse().create(R.string.loan_flat_in_house, "flatInHouse"), 0);
            }
            if (otherInfo.getIndividualHouseForPermanentResidence() != null) {
                layout.addCheckbox(otherInfo.getIndividualHouseForPermanentResidence()
                        .create(R.string.loan_house_for_permanent_residence, "individualHouseForPermanentResidence"), 0);
            }
        }
    }

    /**
     * Finds the scroll view again from the fragment's root view. It scrolls to the checkbox's
     * bottom after 100 ms, once the relatives block has been hidden.
     */
    private void startProgramScrollTo(View checkBoxResidents) {
        if (getView() != null) {
            ExtendScrollView scrollView = getView().findViewById(R.id.scroll);
            scrollView.postDelayed(() -> scrollView.smoothScrollTo(0, checkBoxResidents.getBottom()), 100L);
        }
    }

    /*
     actualizeType - заголовок поля типа, actualizeAmount - заголовок поля суммы
     */
    private void addMoneyArray(CreditFormLayout layout, List<CreditUserForm.MoneyField> array,
                               int title, int actualizeType, int actualizeAmount,
                               String payRequisitesKey) {
        // A new local layout per call, keyed by payRequisitesKey. It shadows the multipleAddLayout
        // field, which stays tied to relatives only.
        MultipleAddLayout multipleAddLayout = new MultipleAddLayout(getContext());
        multipleAddLayout.setFragment(this, payRequisitesKey);
        // Each entry resets the field set and adds its type and amount rows. addClick runs for
        // every entry but the last, and for the last only if it has values. For example, with two
        // entries where the second is empty, addClick runs once.
        for (int i = 0; i < array.size(); i++) {
            multipleAddLayout.resetFields();
            CreditUserForm.MoneyField field = array.get(i);
            if (field.getType() != null) {
                multipleAddLayout.addField(field.getType().create(actualizeType, "type").setRequired());
            }
            if (field.getAmount() != null) {
               Field amountField = field.getAmount().create(actualizeAmount, "amount").setRequired().setSum();
               // The extra sum validator is chosen by comparing resource ids, so only the income
               // block gets it.
               if (actualizeAmount == R.string.loan_income_amount) {
                   amountField.addValidator(Validator.SUM_VALIDATOR);
               }
                multipleAddLayout.addField(amountField);
            }
            if (i + 1 < array.size() || field.hasValues()) {
                multipleAddLayout.addClick();
            }
        }
        // The title and block are added only when isValidAndResetFields returns true.
        if (multipleAddLayout.isValidAndResetFields()) {
            layout.addCreditTitle(title);
            layout.addToLayout(multipleAddLayout);
        }
    }

    private void addRelativesArray(CreditFormLayout layout, List<CreditUserForm.CohabitingRelative> array) {
        // Unlike money blocks, this layout is stored in the field and gets a CreditFormViewModel
        // scoped to the activity.
        multipleAddLayout = new MultipleAddLayout(getContext());
        multipleAddLayout.setCreditFormViewModel(new ViewModelProvider(requireActivity()).get(CreditFormViewModel.class));
        multipleAddLayout.setFragment(this, "cohabitingRelatives");
        for (int i = 0; i < array.size(); i++) {
            multipleAddLayout.resetFields();
            CreditUserForm.CohabitingRelative field = array.get(i);
            if (field.getFio() != null) {
                // Relatives' names need at least three words, one more than fioValidators
                // requires.
                multipleAddLayout.addField(field.getFio().create(R.string.loan_fio, "fio")
                        .setInput(Field.Input.TEXTBOX).setRequired()
                        .addValidator(ValidatorUtils.getNameLoanPatternValidator(getContext()))
                        .addValidator(ValidatorUtils.getMinThreeWordsValidator(getContext())));
            }
            if (field.getBirthDate() != null) {
                multipleAddLayout.addField(field.getBirthDate().create(R.string.loan_birthdate, "birthDate").
                        setType(CreditFormLayout.Type.DATE).setRequired().setVariable(true));
            }
            if (field.getRelationDegree() != null) {
                multipleAddLayout.addField(field.getRelationDegree().create(R.string.loan_relation_degree, "relationDegree"));
            }
            if (field.getOrgName() != null) {
                multipleAddLayout.addField(field.getOrgName()
                        .create(R.string.loan_org_name, "orgName").setType(CreditFormLayout.Type.SEARCH_ORG));
            }
            if (field.getEconomySector() != null) {
                multipleAddLayout.addField(field.getEconomySector()
                        .create(R.string.loan_economy_sector, "economySector").setType(CreditFormLayout.Type.SEARCH_BY_ITEMS));
            }
            if (field.getPosition() != null) {
                multipleAddLayout.addField(field.getPosition()
                        .create(R.string.loan_position, "position").setType(CreditFormLayout.Type.SEARCH_BY_ITEMS));
            }
            if (field.getSalary() != null) {
                multipleAddLayout.addField(field.getSalary().create(R.string.loan_salary, "salary").setSum());
            }

            if (i + 1 < array.size() || field.hasValues()) {
                multipleAddLayout.addClick();
            }
        }

        if (multipleAddLayout.isValidAndResetFields()) {
            layout.addCreditTitle(R.string.loan_cohabiting_relatives);
            layout.addToLayout(multipleAddLayout);
        }

        // A single entry with no values makes the block call open().
        if (array.size() == 1 && !array.get(0).hasValues()) {
            multipleAddLayout.open();
        }
    }

    @Override
    protected Request createRequest() {
        Bundle bundle = getArguments();
        return new SendCreditFormRequest(
                bundle.containsKey(PPR_ID) ? bundle.getLong(PPR_ID) : null,
                bundle.containsKey(PRODUCT_AMOUNT) ? bundle.getDouble(PRODUCT_AMOUNT) : null,
                (CreditProduct.Period) bundle.getParcelable(PRODUCT_TERM),
                bundle.getBoolean(PRODUCT_INS),
                formLayouts[0],
                formLayouts[1],
                formLayouts[2],
                formLayouts[3],
                isNoCohabitingRelative,
                false,
                bundle.containsKey(PRODUCT_ID) ? bundle.getString(PRODUCT_ID) : null,
                null,
                bundle.containsKey(TOTAL_INCOME) ? bundle.getDouble(TOTAL_INCOME) : null,
                creditFormFragmentViewModel.getFilialIdValue()
        );
    }

    @Override
    protected RequestListener getVerifyListener() {
        return new SendCreditFormRequestListener(this);
    }

    @Override
    public View getChildById(int parentId, int controlId) {
        FormLayout layout = formLayouts[stepView.getCurrentStep()];
        if (parentId != 0 && layout.getId() != parentId) {
            View view = layout.getChildById(parentId);
            if (view instanceof FormLayout) {
                layout = (FormLayout) view;
            }
        }
        return layout.getChildById(controlId);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the step index that requestData restores.
        outState.putInt(CURRENT_STEP, stepView.getCurrentStep());
    }

    @Override
    public int getBackStepCountAfterConfirm() {
        stepView.setEnabled(false);
        return isAdded()
                ? getParentFragmentManager().getBackStackEntryCount()
                : CreditVariantsAdapter.getOneMoreStepBack() ? 3
                : 2;
    }

    @Override
    public String getConfirmMessage() {
        return getString(R.string.unformal_application_complete);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_credit_form;
    }

    /**
     * Logs "success" when the response bundle has no or empty "confirmHtml", and "not_success"
     * otherwise, before the base confirmation handling runs.
     */
    protected static class SendCreditFormRequestListener extends ConfirmationRequestListener {

        SendCreditFormRequestListener(CreditFormFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle bundle) {
            Analytics.logEventWithInfo("loanScreen_HasBeenSend", TextUtils.isEmpty(bundle.getString("confirmHtml")) ? "success" : "not_success");
            super.setBundle(bundle);
        }
    }

    /**
     * Ignores the response content. Once the main variant is set, it starts the user-form request.
     */
    protected static class MainVariantListener extends InsteadOfContentRequestListener<CreditFormFragment> {

        /**
         * Constructor of request listener.
         *
         * @param fragment host fragment
         */
        MainVariantListener(CreditFormFragment fragment) {
            super(fragment, null);
        }

        @Override
        public void setBundle(Bundle bundle) {
            fragment.sendRequestUserForm();
        }
    }

    /**
     * Stores the form parsed under the "json/getCreditUserForm" key, then calls checkForm on the
     * fragment.
     */
    protected static class ProductsRequestListener extends InsteadOfContentRequestListener<CreditFormFragment> {

        /**
         * Constructor of request listener.
         *
         * @param fragment host fragment
         */
        ProductsRequestListener(CreditFormFragment fragment) {
            super(fragment, null);
        }

        @Override
        public void setBundle(Bundle bundle) {
            fragment.creditForm = (CreditUserForm) bundle.getParcelable("json/getCreditUserForm");
            fragment.checkForm();
        }
    }



}
