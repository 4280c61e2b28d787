/*
 * Shows a service payment form whose fields come from the billing form inside the form params the
 * base PaymentFragment loads through getFormParamsRequest. The flow runs in this order:
 * requestData caches the category code, checkFormParams extracts the billing form, createForm
 * builds the controls, and onFormCreated wires the mobile box and barcode control. Each field
 * change that carries the change-event flag either sends a change-event request or, for a valid
 * barcode, the action request. lastParamName records the last field touched and goes into the pay
 * request. Server errors that carry new form params replace the form, and a QR decode result from
 * the shared view model reloads the form params marked as coming from QR.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import dagger.hilt.android.AndroidEntryPoint;

import io.reactivex.disposables.Disposable;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.FormParamsRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.ServiceRequest;
import ru.taltavia.faktura.multibank.datamanager.NoPayAccountsException;
import ru.taltavia.faktura.multibank.datamanager.Session;
import ru.taltavia.faktura.multibank.datamanager.TemplatesHelper;
import ru.taltavia.faktura.multibank.ext.ViewExtKt;
import ru.taltavia.faktura.multibank.model.CategoryType;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.FormParams;
import ru.taltavia.faktura.multibank.model.Order;
import ru.taltavia.faktura.multibank.model.PaymentToolbarParams;
import ru.taltavia.faktura.multibank.model.RequestFromForm;
import ru.taltavia.faktura.multibank.model.User;
import ru.taltavia.faktura.multibank.model.forms.BarcodeControl;
import ru.taltavia.faktura.multibank.model.forms.BillingForm;
import ru.taltavia.faktura.multibank.model.forms.CheckboxControl;
import ru.taltavia.faktura.multibank.model.forms.Field;
import ru.taltavia.faktura.multibank.model.forms.MaskControl;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.model.forms.ValidateControl;
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.TemplateGroupTO;
import ru.taltavia.faktura.multibank.ui.fragment.onboarding.OnBoardingDialog;
import ru.taltavia.faktura.multibank.ui.fragment.pay_by_qr_code_fragment.PayByQrCodeFragment;
import ru.taltavia.faktura.multibank.ui.fragment.qr_scanner_fragment.QrScannerFragment;
import ru.taltavia.faktura.multibank.ui.text_buffer_analytic.TextBufferAnalytic;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.KeyboardManager;
import ru.taltavia.faktura.multibank.util.StringUtils;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.UtilsKt;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.multibank.util.analytics.AnalyticsUtils;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.request.Request;

@AndroidEntryPoint
public class ServicePaymentFragment extends PaymentFragment implements ValidateControl.ChangeEventHost
        , QrScannerFragment.ChildHost {

    /**
     * Argument bundle keys: the factories write them, and getTitleName, getFormParamsRequest,
     * requestData, createForm and scanEnd read them back.
     */
    private static final String ADITIONAL_INFO_KEY = "bundle_additionalInfo_key";
    private static final String ADVANCED_FORM_TYPE_KEY = "bundle_advancedFormType_key";
    private static final String CATEGORY_CODE = "category_code_key";
    private static final String SERVICE_ID_KEY = "bundle_id_key";
    private static final String TITLE_KEY = "bundle_title_key";
    private static final String PHONE_KEY = "phone_key";
    /**
     * Holds a RequestFromForm name or null; scanEnd overwrites it with FROM_QR on a successful
     * decode and with null on a failed one.
     */
    public static final String FORM_FROM_KEY = "service_payment_fragment_form_from_key";
    private static final String ELS_FROM_ID_KEY = "service_payment_fragment_els_form_id_key";
    public static final String IS_FROM_PAYMENT_FOR_SERVICES = "is_from_payment_for_services";

    /**
     * Set only when the billing form has agreement text; its value is carried into the replacement
     * form in showCustomErrorDialog.
     */
    protected CheckboxControl agreement;
    private TextView scanServiceQr;

    private String categoryCode;
    private BillingForm billingForm;
    /**
     * The form's mobile number box, refreshed on every form build; it is filled from PHONE_KEY and
     * from the keyboard hint.
     */
    private MaskControl control;
    private BarcodeControl barcodeControl;
    /**
     * True when the view was created without saved state. It turns false once the user opens the
     * QR screen, and scanEnd ignores decode results while it is true.
     */
    private Boolean isFirstStart;
    private Disposable keyboardDisposable;
    /**
     * Request key of the field changed last; it defaults to the form's last field and is sent with
     * both change-event and pay requests.
     */
    private String lastParamName;
    /**
     * Cleared after the first createForm, so the QR scan link can appear only on the first form
     * built.
     */
    private Boolean isFirstForm = true;

    public ServicePaymentFragment() {
    }

    /**
     * BILLING_ITEM1 opens this form directly, with the category's display name as title and no
     * billing id; every other category goes to the service chooser.
     */
    public static Fragment newInstance(Context context, CategoryType type) {
        if (type == CategoryType.BILLING_ITEM1) return newInstanceFromService(context.getString(type.getName()), null, type.name());

        return ChooseServiceFragment.newInstance(context, type);
    }

    /**
     * The phone is applied once to the mobile box in onFormCreated.
     */
    public static Fragment newInstanceWithPhone(Context context, String phone) {
        Fragment fragment = newInstance(context, CategoryType.BILLING_ITEM1);
        Bundle bundle = fragment.getArguments();
        if (bundle != null) {
            bundle.putString(PHONE_KEY, phone);
        }
        return fragment;
    }

    public static Fragment newInstanceFromService(String name, String billingId, String categoryCode) {
        Fragment paymentFragment = new ServicePaymentFragment();
        Bundle bundle = new Bundle();

        // A billing id equal to the literal text "null" is only logged; it is still stored
        // unchanged.
        if ("null".equals(billingId)) {
            Analytics.logEventWithInfo("serviceId_newInstanceFromService", name);
        }

        bundle.putString(SERVICE_ID_KEY, billingId);
        bundle.putString(TITLE_KEY, name);
        bundle.putString(CATEGORY_CODE, categoryCode);
        paymentFragment.setArguments(bundle);
        return paymentFragment;
    }

    /**
     * Builds the form from a service id plus additional info with the advanced form type fixed to
     * "service"; no title or category is stored, so createForm later takes the title from the
     * billing form.
     */
    public static Fragment newInstanceFromService(String additionalInfo, String serviceId) {
        Fragment paymentFragment = new ServicePaymentFragment();
        Bundle bundle = new Bundle();

        if ("null".equals(serviceId)) {
            Analytics.logEventWithInfo("serviceId_newInstanceFromService_2",
                    additionalInfo);
        }

        bundle.putString(SERVICE_ID_KEY, serviceId);
        bundle.putString(ADITIONAL_INFO_KEY, additionalInfo);
        bundle.putString(ADVANCED_FORM_TYPE_KEY, "service");
        paymentFragment.setArguments(bundle);
        return paymentFragment;
    }


    @Nullable
    public static Fragment newInstanceFromService(String name, String billingId,
                                                  String categoryCode, RequestFromForm from,
                                                  Integer blsId, boolean isFromPaymentForServices) {

        // Reuses the three-argument factory, then adds the origin, the flag and, only when given,
        // the ELS id.
        Fragment fragment = newInstanceFromService(name, billingId, categoryCode);
        Bundle bundle = fragment.getArguments();
        if(bundle != null){
            bundle.putString(FORM_FROM_KEY, from != null ? from.name() : null);
            bundle.putBoolean(IS_FROM_PAYMENT_FOR_SERVICES, isFromPaymentForServices);
            if (blsId != null) {
                bundle.putInt(ELS_FROM_ID_KEY, blsId);
            }
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Nullable
    @Override
    protected Order.Type getTemplateOrderType() {
        Bundle args = getArguments();
        // A loaded order's own form type takes precedence; otherwise the type is mapped from the
        // category code argument.
        Order.Type requestType = args != null ? TemplatesHelper.mapCategoryToOrderType(args.getString(CATEGORY_CODE)) : null;
        return order != null ? order.getOrderFormType() : requestType;
    }

    @Override
    protected boolean hasCommissionType() {
        // A commission type applies only when the session reports isMW and the billing form is a
        // phone form.
        return Session.getInstance().isMW() && billingForm != null && billingForm.isPhone();
    }

    @Nullable
    @Override
    protected Order.Type getOrderType() {
        return null;
    }

    @Nullable
    @Override
    protected TextboxControl getAmountControl() {
        // The amount field is the control with request key "op2"; any other control type there
        // gives null.
        ValidateControl control = formLayout.getValidateControl("op2");
        return control instanceof TextboxControl ? (TextboxControl) control : null;
    }

    @Override
    protected String getTitleName() {
        Bundle args = getArguments();
        return args != null ? args.getString(TITLE_KEY) : null;
    }

    @Override
    protected Request getFormParamsRequest() {
        Bundle args = getArguments();
        // Every argument falls back to null when there is no bundle; Bundle.getInt gives 0 when no
        // ELS id was stored.
        return FormParamsRequest.fromService(formFragmentViewModel.isGroupPayment(),
                getPfmOperationId(), getTemplateId(),
                args != null ? args.getString(CATEGORY_CODE) : null,
                args != null ? args.getString(SERVICE_ID_KEY) : null,
                args != null ? args.getString(FORM_FROM_KEY) : null,
                args != null ? args.getInt(ELS_FROM_ID_KEY) : null,
                args != null ? args.getString(ADITIONAL_INFO_KEY) : null,
                args != null ? args.getString(ADVANCED_FORM_TYPE_KEY) : null, formFragmentViewModel.isFirstService());
    }

    @Override
    protected void requestData(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // Cached before the base request so createRequest, getChangeEventRequest and
            // getToolbarParams can read it.
            categoryCode = args.getString(CATEGORY_CODE);
        }
        super.requestData(savedInstanceState);
    }

    @Override
    protected void checkFormParams() {
        super.checkFormParams();
        // Re-read after every params check, so billingForm is null whenever formParams is null.
        billingForm = formParams == null ? null : formParams.getBillingForm();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isFirstStart = savedInstanceState == null;

        // This observes with the view as lifecycle owner, so it stops delivering after
        // onDestroyView.
        formFragmentViewModel.getDecodeSuccess().observe(getViewLifecycleOwner(), this::scanEnd);

        Bundle args = getArguments();

        // The keyboard hint exists only for the BILLING_ITEM1 category.
        if (args != null && args.getString(CATEGORY_CODE) != null && args.getString(CATEGORY_CODE).equals(CategoryType.BILLING_ITEM1.name())) {
            initKeyboardHint(view);
        }
    }

    private void initKeyboardHint(View view) {
        // Each keyboard status value is used as the hint's bottom margin, which pins the hint just
        // above the keyboard; 0 means the keyboard is closed.
        keyboardDisposable = new KeyboardManager((BaseActivity) requireActivity()).status().subscribe(keyboard -> {
            CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = keyboard;
            params.gravity = Gravity.BOTTOM;
            view.findViewById(R.id.keyboardHint).setLayoutParams(params);

            // The hint shows only when the stored user phone is exactly ten digits, the keyboard
            // is open and the mobile box has focus; a value with a leading plus sign fails the
            // digit check and hides it.
            if (User.USER_PHONE == null || User.USER_PHONE.length() != 10 || !User.USER_PHONE.matches("[0-9]+") || keyboard == 0 || control == null || !control.hasFocus()) {
                view.findViewById(R.id.keyboardHint).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.keyboardHint).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.keyboardHintText)).setText(UtilsKt.getMaskedPhoneNumber(User.USER_PHONE));
            }
        });
        // Tapping the hint copies the user phone into the mobile box.
        view.findViewById(R.id.keyboardHint).setOnClickListener(v -> {
            Analytics.logEvent("serv_payment_click_on_keyboard_hint");
            control.setValue(User.USER_PHONE);
        });
    }

    @Override
    public void onDestroyView() {
        // Ends the keyboard subscription so it no longer touches this view's layout after the view
        // is gone.
        if (keyboardDisposable != null) {
            keyboardDisposable.dispose();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        TextBufferAnalytic analytic = new TextBufferAnalytic(this);
        // The paste check on the mobile box runs 100 ms later, posted to the current thread's
        // looper rather than inside onResume.
        new Handler()
                .postDelayed(() -> analytic.pastePhone(formLayout.getMobileBox()), 100);
    }

    @Override
    protected void createForm() throws NoPayAccountsException {
        if (billingForm != null) {
            lastParamName = null;
            List<Field> fields = billingForm.getFields();
            if (fields != null) {
                // The last field's request key is the default lastParamName until a field change
                // or a button press replaces it.
                lastParamName = fields.get(fields.size() - 1).getReqKey();
            }
            Bundle args = getArguments();
            if (fields != null && args != null && args.getString(CATEGORY_CODE) != null && args.getString(CATEGORY_CODE).equals(CategoryType.BILLING_ITEM1.name())) {
                // For BILLING_ITEM1, extra variant items are added to the fields before the
                // controls are built.
                UtilsKt.addVariantItemsToSum(fields);
            }
            formLayout.createForm(fields, this);

            // Group payments always get the remote "continue" label; otherwise the billing form
            // supplies the button text.
            if(formFragmentViewModel.isGroupPayment()){
                viewsState.setBtnText(UtilsKt.getStringFromRemote(R.string.continue_btn));
            }else {
                viewsState.setBtnText(billingForm.getSubmitButton());
            }

            // The checkbox starts from the form's agreement value, which showCustomErrorDialog
            // restores after a form swap.
            if (!TextUtils.isEmpty(billingForm.getAgreement())) {
                agreement = formLayout.addCheckbox(Field.newAgreement(billingForm.getAgreement(),
                        billingForm.getAgreementValue()), this)
                        .setValidateText(getString(R.string.billing_agree_warning));
            }
            // When no title was passed in, the service name is saved into the arguments and the
            // title and screen view are sent; later builds find the title and skip this.
            if (getTitleName() == null && getArguments() != null) {
                getArguments().putString(TITLE_KEY, billingForm.getServiceName());
                setTitle();
                onScreenView();
            }
            fromAccountField = formLayout.getAccountsControl();
            scanServiceQr = viewsState.getContent().findViewById(R.id.scanServiceQr);

            // The QR link shows only if the params allow QR and this is the first form built.
            ViewExtKt.setVisibility(
                    scanServiceQr,
                    formParams != null && formParams.isQr() && isFirstForm,
                    true
            );

            scanServiceQr.setOnClickListener(view -> goToPayByQrFragment());

            isFirstForm = false;
        }
    }

    private void goToPayByQrFragment() {
        // Clearing isFirstStart lets scanEnd handle the decode result when the user comes back; an
        // empty service id is passed when there is no form.
        isFirstStart = false;
        innerClick(PayByQrCodeFragment.newServiceScanInstance(
                billingForm != null ? billingForm.getServiceId() : ""
        ));
    }

    @Override
    protected void onFormCreated() {
        super.onFormCreated();
        Bundle args = getArguments();
        // Both controls are looked up again after every build because the form can be rebuilt.
        control = formLayout.getMobileBox();
        barcodeControl = formLayout.getBarcodeControl();
        if (barcodeControl != null) {
            // With change events on, a barcode edit reaches onChangeEvent, which sends the action
            // request once the whole form validates.
            barcodeControl.setOnChangeEvent(true);
        }

        String qRCode = formFragmentViewModel.getSavedQRCode();
        // A QR code saved in the view model is applied once as the barcode default, then cleared
        // so later rebuilds don't reapply it.
        if (qRCode != null && barcodeControl != null) {
            barcodeControl.setDefValue(qRCode);
            formFragmentViewModel.saveQRCode(null);
        }

        if (args != null) {
            String phone = args.getString(PHONE_KEY);
            if (!TextUtils.isEmpty(phone)) {
                if (control != null) {
                    control.setValue(phone);
                }
                // The phone is removed from the arguments after use, so a rebuild doesn't
                // overwrite what the user typed.
                args.putString(PHONE_KEY, null);
            }
        }
        if (control != null) {
            control.setNeedPastePhoneNumber(true);
        }
    }

    @Override
    public void onBtnClick() {
        View focusedChild = formLayout.getFocusedChild();
        // A focused textbox edited without firing a change event still becomes lastParamName
        // before the base class submits.
        if ((focusedChild instanceof TextboxControl) && ((TextboxControl) focusedChild).isValueChanged()) {
            lastParamName = ((ValidateControl) focusedChild).getReqKey();
        }
        super.onBtnClick();
    }

    @Nullable
    @Override
    protected Request createRequest() {
        // A pay request is built only while no change-event request is in requestList; otherwise
        // this returns null.
        if (billingForm != null && requestList.isEmpty()) {
            TemplateGroupTO selectedGroup = formFragmentViewModel.getSelectedGroup();
            return ServiceRequest.pay(billingForm.getServiceId(), categoryCode, lastParamName, formLayout,
                    getTemplateId(), getPfmCategoryCode(), getSrvCodes(), formFragmentViewModel.isGroupPayment(), selectedGroup != null && selectedGroup.getId() != null ? selectedGroup.getId().toString() : null,
                    formFragmentViewModel.getEditedServiceOrderId());
        }
        return null;
    }

    @Nullable
    public Currency getCurrentCurrency() {
        return formLayout == null ? null : formLayout.getCurrency();
    }

    public void onTableChangeEvent(String tableReqKey) {
        ValidateControl validateControl = formLayout.getValidateControl(tableReqKey);
        if (validateControl != null) {
            // The table control's default is cleared and a change event fires only if it then
            // validates, using the control's own change-event flag.
            validateControl.setDefValue(null);
            if (validateControl.validate()) {
                onChangeEvent(tableReqKey, validateControl.isOnChangeEvent());
            }
        }
    }

    @Override
    public void onChangeEvent(String paramName, boolean onlyValueChanged) {
        // Without the value-only flag, only the base handling runs, though lastParamName is still
        // updated.
        if (!onlyValueChanged) {
            super.onChangeEvent(paramName, false);
        }
        lastParamName = paramName;
        if (onlyValueChanged && billingForm != null) {
            viewsState.setProgressAdd();

            // A valid barcode skips the change-event round trip and submits the action directly.
            if (barcodeControl != null
                    && barcodeControl.getReqKey().equals(paramName) && formLayout.validate()) {
                sendActionRequest();
            } else {
                // Never null here, since billingForm was checked above.
                ServiceRequest request = getChangeEventRequest(lastParamName);
                // Its result only brings the content back from the progress state shown above; the
                // request is kept in requestList, which createRequest checks.
                request.addListener(new OnChangeEventListener(this));
                requestManager.execute(request);
                requestList.add(request);
            }
        }
    }

    @Nullable
    public ServiceRequest getChangeEventRequest(String paramName) {
        // Returns null when no billing form is loaded.
        return billingForm != null ? ServiceRequest.onChangeEvent(billingForm.getServiceId(),
                categoryCode, paramName, formLayout, getTemplateId()) : null;
    }

    @Override
    public boolean stealNextAction(boolean btnPush) {
        return formLayout.stealNextAction(btnPush, getActivity());
    }

    @Override
    public boolean isUpdatingForm() {
        return formLayout.isUpdating();
    }

    @Override
    public boolean showCustomErrorDialog(CustomRequestException errorException,
                                         Request request, int errorType) {
        // Error codes 6 and 8 carry refreshed form params; code 6 also notifies the user about changed data
        switch (errorException.getErrorCode()) {
            case ErrorHandler.SERVICE_FORM_HAS_BEEN_CHANGED:
            case ErrorHandler.NEW_SERVICE_FORM_SCREEN:
                // The agreement value and service id are saved before formParams is replaced,
                // because the new billing form may lack the service id.
                formLayout.clearForm();

                String agreement = this.agreement == null ? null : this.agreement.getValue();
                String serviceId = billingForm == null ? null : billingForm.getServiceId();
                formParams = errorException.getDetails().getParcelable("saved_bundle_data");
                billingForm = formParams.getBillingForm();

                if (billingForm != null) {
                    if (TextUtils.isEmpty(billingForm.getServiceId())) {
                        billingForm.setServiceId(serviceId);
                    }
                    billingForm.setAgreementValue(agreement);

                    // Only the form-changed code hides the keyboard and shows the toast, and not
                    // when isChelid is true.
                    if (errorException.getErrorCode() == ErrorHandler.SERVICE_FORM_HAS_BEEN_CHANGED && !FakturaApp.isChelid()) {
                        UiUtils.hideKeyboard(getActivity());
                        UiUtils.showCenterToast(getContext(), R.string.data_from_changed);
                    }
                }
                checkForm();
                // Commission is recalculated only when no existing order is being edited.
                if (order == null) {
                    commissionChanged();
                }
                // Returning true skips the base error handling for these two codes.
                return true;

            default:
                return super.showCustomErrorDialog(errorException, request, errorType);
        }
    }

    @Override
    protected String getAnalyticsCategory() {
        // Uses the English name of the order type's string resource; no type, or a name id of 0,
        // gives "payments".
        int orderTypeName = getTemplateOrderType() != null ? getTemplateOrderType().getTypeNameOrZero(getTemplateOrderType()) : 0;
        if (orderTypeName == 0) {
            return "payments";
        } else {
            return StringUtils.getEnglishLocaleString(orderTypeName);
        }
    }

    @Override
    public String getAnalyticsScreenName() {
        return AnalyticsUtils.getNameByService(getTitleName());
    }

    public void scanEnd(Boolean decodePassed) {
        // Null results and results that arrive before the user opened the QR screen are ignored.
        if(!isFirstStart && decodePassed != null) {

            Bundle args = getArguments();
            // A fresh bundle is used when the fragment has no arguments.
            args = args == null ? new Bundle() : args;

            args.putString(FORM_FROM_KEY,
                    decodePassed ? RequestFromForm.FROM_QR.name() : null);
            setArguments(args);

            // On success the content is hidden and the form params are requested again with the QR
            // origin; on failure the not-recognized dialog appears.
            if (decodePassed) {
                viewsState.contentHide();
                sendRequest(getFormParamsRequest().addListener(new FormParamsServiceListener(this)));
            } else {
                showOnBoardingStatus();
            }
        }
    }

    private void showOnBoardingStatus() {
        // The dialog's first action does nothing and only closes it, while the forbid listener
        // reopens the QR screen; it is shown only while the fragment is added, with TITLE_KEY as
        // tag.
        final OnBoardingDialog dialog = OnBoardingDialog.newInstance(
                R.drawable.ic_bad_status,
                R.string.qr_not_recognize,
                R.string.qr_scan_more,
                R.string.enter_data_manually,
                () -> {
                },
                R.string.scan_qr_code);
        dialog.setForbidListener(() -> {
            goToPayByQrFragment();
            return null;
        });
        if (isAdded()) {
            dialog.show(getParentFragmentManager(), TITLE_KEY);
        }
    }

    @Override
    protected PaymentToolbarParams getToolbarParams() {
        // Icon and colors come from the category: sub-category 1 gets the payment icon background,
        // other known types get app green, and an unknown code gets the generic icon on the
        // service background.
        CategoryType type = CategoryType.getType(categoryCode);
        return new PaymentToolbarParams(getTitleName(), null, type != null ? type.getIcon() : R.drawable.ic_payment_other,
                type != null
                        ? (type.getSubCategory() == 1 ? R.color.payment_icon_background_color : R.color.app_green)
                        : R.color.service_background,
                R.color.payment_form_appbar_background_color, false, null);
    }

    @Override
    protected int getEmptyStateImage() {
        return R.drawable.empty_form;
    }

    /**
     * On a change-event result it only brings the content back; the form update itself is left to
     * the base listener.
     */
    private static class OnChangeEventListener extends OverContentRequestListener<ServicePaymentFragment> {

        OnChangeEventListener(ServicePaymentFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle resultData) {
            fragment.viewsState.setContentShow();
        }
    }

    /**
     * Handles params reloaded after a QR scan. A missing or different billing form clears the form
     * so the base listener rebuilds it, while an identical form means the scan changed nothing, so
     * the not-recognized dialog is shown and the content restored. The QR link is hidden in both
     * cases.
     */
    protected static class FormParamsServiceListener extends PaymentFragment.FormParamsListener {

        FormParamsServiceListener(ServicePaymentFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle resultData) {
            if (resultData.getParcelable("saved_bundle_data") == null
                    || ((FormParams) resultData.getParcelable("saved_bundle_data")).getBillingForm() == null
                    || ((ServicePaymentFragment) fragment).billingForm == null
                    || !((ServicePaymentFragment) fragment).billingForm.equals(((FormParams) resultData.getParcelable("saved_bundle_data")).getBillingForm())) {
                fragment.formLayout.clearForm();
            } else {
                ((ServicePaymentFragment) fragment).showOnBoardingStatus();
                fragment.viewsState.progressHide();
                fragment.viewsState.contentShow();
            }
            ((ServicePaymentFragment)fragment).scanServiceQr.setVisibility(View.GONE);
            super.setBundle(resultData);
        }
    }
}
