/*
 * Provides the shared base for form screens. On view creation it inflates the layout, wraps it in
 * a view state with a bottom button and asks the subclass to request its data. Once no requests
 * are pending and the form is still empty, it builds the form, or shows an empty state when the
 * build fails. A button press validates the form and sends the request the subclass creates. The
 * fragment also stands in as the permission host for whichever form control is active, called
 * hostControl. That control is remembered across recreation by its view id and receives contact,
 * file and photo results, and chosen files are uploaded with progress shown on the control.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverViewRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.UploadFile;
import ru.taltavia.faktura.multibank.datamanager.NoPayAccountsException;
import ru.taltavia.faktura.multibank.datamanager.NoValidFormException;
import ru.taltavia.faktura.multibank.model.PayProduct;
import ru.taltavia.faktura.multibank.model.PaymentToolbarParams;
import ru.taltavia.faktura.multibank.model.Product;
import ru.taltavia.faktura.multibank.model.forms.FileControl;
import ru.taltavia.faktura.multibank.model.forms.FormLayout;
import ru.taltavia.faktura.multibank.model.forms.MaskControl;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.model.forms.ValidateControl;
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment;
import ru.taltavia.faktura.multibank.ui.feature_toggle.FeatureToggleHelper;
import ru.taltavia.faktura.multibank.ui.fragment.fps_fragment.FpsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.fps_organization_fragment.FpsTransferOrganizationFragment;
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SbpSubscriptionFragment;
import ru.taltavia.faktura.multibank.ui.fragment.template_settings_fragment.TemplateSettingsFragment;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.ui.view.ViewStateWithBtn;
import ru.taltavia.faktura.multibank.util.ActionUtils;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.FileUtils;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.multibank.util.analytics.PermissionAnalyticEvent;
import ru.taltavia.faktura.multibank.util.permissions.PermissionUtils;
import ru.taltavia.faktura.network.request.Request;
import ru.taltavia.faktura.utils.FileInfo;

/**
 * Subclasses supply createForm, requestData and createRequest. This class wires the hosting
 * interfaces that form controls call back into.
 */
public abstract class FormFragment extends Hilt_FormFragment implements
        ViewStateWithBtn.Host,
        PermissionUtils.Host,
        SearchItemFragment.Host,
        SearchItemFragment.NestedHost,
        FileControl.IUploadListener {

    /**
     * Request codes are matched in onActivityResult, and each one decides how the returned Intent
     * is read and whether a file upload follows.
     */
    public static final int PICK_CONTACT = 1;
    public static final int FILE_SELECT_CODE = 2;
    public static final int REQUEST_PHOTO_CODE = 3;
    /**
     * Bundle key under which onSaveInstanceState stores the view id of hostControl, so
     * onViewCreated can look the control up again.
     */
    private static final String HOST_ID = "host_id";

    protected ViewStateWithBtn viewsState;
    protected View view;
    public FormLayout formLayout;
    /**
     * Holds the control that currently owns the permission flow and receives activity results. It
     * is set by checkContactsPermission, actionWithPerms or a restored id, and it must be set
     * before getPermission, getDeniedText or action run, because they read it directly.
     */
    protected PermissionUtils.HostControl hostControl;
    protected View fragmentFormRootView;
    /**
     * Set once action() runs; onDestroy then records a non-fatal exception to Crashlytics.
     */
    private boolean isClickPickContactTest = false;
    protected FormFragmentViewModel formFragmentViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ViewModel is scoped to this fragment, so it outlives configuration changes. It is
        // created here before onCreateView reaches setToolbarParam, which reads it.
        formFragmentViewModel = new ViewModelProvider(this).get(FormFragmentViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = getViewOrBinding(inflater, container);
        // This fragment is passed as the button host, so presses of R.id.btn arrive in onBtnClick.
        viewsState = new ViewStateWithBtn(view, savedInstanceState, true, R.id.btn, this, getEmptyStateImage());
        fragmentFormRootView = view.findViewById(R.id.fragmentFormRootView);

        formLayout = view.findViewById(R.id.form_layout);
        formLayout.fixValidatePosition();

        // requestData runs first: checkForm builds only while requestList is empty, so if
        // requestData leaves requests pending, the form is not built here.
        requestData(savedInstanceState);
        checkForm();
        return view;
    }

    protected View getViewOrBinding(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(getLayout(), container, false);
    }

    /**
     * Returns true only when this call built the form. It returns false when requests are pending,
     * the form already has content, or createForm threw, in which case an empty state replaces the
     * content and the button is hidden.
     */
    protected boolean checkForm() {
        if (requestList.isEmpty() && formLayout.emptyForm()) {
            try {
                // The updating flag brackets the data setup and createForm, and it is cleared
                // before onFormCreated runs.
                formLayout.setUpdating(true);
                setDataBeforeCreateForm();
                createForm();
                setVisibilityToolbar(true);
                viewsState.setContentShow();
                viewsState.setBtnShow();
                formLayout.setUpdating(false);

                onFormCreated();

                return true;
            } catch (NoPayAccountsException e) {
                FakturaApp.crashlytics.recordException(e);
                viewsState.setEmptyShow(e.getMessage());
                if (this instanceof FpsFragment
                        || this instanceof FpsTransferOrganizationFragment
                        || this instanceof SbpSubscriptionFragment) {
                    viewsState.setEmptyImage(R.drawable.ic_empty_payments_fps);
                    viewsState.showFpsLogo(true);
                } else {
                    viewsState.setEmptyImage(R.drawable.empty_payments);
                }
                viewsState.setBtnHide();

                if (!(this instanceof SbpSubscriptionFragment)) {
                    setVisibilityToolbar(false);
                }
            } catch (NoValidFormException e) {
                FakturaApp.crashlytics.recordException(e);
                viewsState.setEmptyShow(e.getMessage());
                viewsState.setEmptyImage(R.drawable.empty_form);
                viewsState.setBtnHide();
                setVisibilityToolbar(false);
            }
        }

        return false;
    }

    /**
     * Sets the app bar visibility, then reapplies the toolbar params when a motion layout exists.
     * With the default null params, a call with true still ends with both the motion layout and
     * the app bar set to GONE.
     */
    protected void setVisibilityToolbar(boolean vis) {
        if (view != null && view.findViewById(R.id.appBar) != null) {
            ((AppBarLayout) view.findViewById(R.id.appBar)).setVisibility(vis ? View.VISIBLE : View.GONE);
        }
        if (view != null && view.findViewById(R.id.motion_layout) != null) {
            setToolbarParam(getToolbarParams());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getInt returns 0 when the key is missing, so 0 means no host control was saved.
        int hostId = savedInstanceState == null ? 0 : savedInstanceState.getInt(HOST_ID);
        if (hostId != 0) {
            // The id is looked up inside formLayout, and the result is assigned as a HostControl
            // through the generic findViewById.
            hostControl = formLayout.findViewById(hostId);
        }

        // After recreation the toolbar is shown again, which also reapplies the params from
        // getToolbarParams.
        if (savedInstanceState != null) {
            setVisibilityToolbar(true);
        }

    }

    @Override
    public void onBtnClick() {
        // An invalid form stops here, and nothing is sent.
        if (!validate()) {
            return;
        }

        FormFragment.this.sendActionRequest();
    }

    /**
     * A null request from createRequest means there is nothing to send. The contains check stops a
     * second send while an equal request is still in requestList, for example after a double tap.
     */
    public void sendActionRequest() {
        Request request = createRequest();
        if (request == null || requestList.contains(request)) {
            return;
        }

        // The verify listener is attached before the request is handed to sendRequest.
        sendRequest(request.addListener(getVerifyListener()));
    }

    /**
     * The checked exceptions thrown here pick the empty state that checkForm shows.
     */
    protected abstract void createForm() throws NoPayAccountsException, NoValidFormException;

    protected void setDataBeforeCreateForm() {
    }

    protected abstract void requestData(Bundle savedInstanceState);

    protected abstract Request createRequest();

    protected int getLayout() {
        return R.layout.fragment_form;
    }

    /**
     * Default 0 is passed straight to ViewStateWithBtn.
     */
    protected int getEmptyStateImage() {
        return 0;
    }

    /**
     * @return Toolbar parameters, or null to hide the toolbar
     */
    protected PaymentToolbarParams getToolbarParams() {
        return null;
    }

    /**
     * Called after {@link #createForm()}
     */
    protected void onFormCreated() {
    }

    @Override
    public @Nullable
    ViewState getViewState() {
        return viewsState;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    protected boolean validate() {
        return formLayout.validate();
    }

    /**
     * errorMessage is a string resource id shown under the fixed title.
     */
    public void showValidateError(int errorMessage) {
        SimpleDialogFragment.createBuilder(this)
                .setTitle(R.string.ab_title)
                .setMessage(errorMessage)
                .show();
    }

    /**
     * Only records the control and requests READ_CONTACTS. The grant result is ignored, so no
     * action follows from this call.
     */
    public void checkContactsPermission(ValidateControl control) {
        hostControl = (PermissionUtils.HostControl) control;
        PermissionUtils.softCheckPermissionWithIgnoringResult(this, Manifest.permission.READ_CONTACTS);
    }

    /**
     * PermissionUtils.safeCalledAction receives this fragment, whose getPermission, getDeniedText
     * and action all delegate to the control set just before.
     */
    public void actionWithPerms(PermissionUtils.HostControl control) {
        FakturaApp.crashlytics.log("actionWithPerms in FormFragment");
        hostControl = control;
        PermissionUtils.safeCalledAction(this);
    }

    @Override
    public String getPermission() {
        return hostControl.getPermission();
    }

    @StringRes
    @Override
    public int getDeniedText() {
        return hostControl.getDeniedText();
    }

    @Override
    public void action() {
        isClickPickContactTest = true;
        hostControl.action();
    }

    /**
     * Sends the permission analytics first, then lets PermissionUtils act on the grant results
     * through this host.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        PermissionAnalyticEvent.sendPermissionEvent(permissions, grantResults, getAnalyticsFragmentName());
        PermissionUtils.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public View getChildById(int id) {
        return formLayout.getChildById(id);
    }

    /**
     * Resolves a control inside a possibly nested host. With a hostId of 0, or one equal to the
     * formLayout id, the search uses formLayout. Otherwise, if the child with hostId is itself a
     * Host, the search runs inside it. When that child is not a Host, the search falls back to
     * formLayout.
     */
    @Override
    public View getChildById(int hostId, int controlId) {
        SearchItemFragment.Host host = formLayout;
        if (hostId != 0 && formLayout.getId() != hostId) {
            View hostView = formLayout.getChildById(hostId);
            if (hostView instanceof SearchItemFragment.Host) {
                host = (SearchItemFragment.Host) hostView;
            }
        }

        return host.getChildById(controlId);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a host control that is a View can be saved, since it is restored by id.
        if (hostControl instanceof View) {
            outState.putInt(HOST_ID, ((View) hostControl).getId());
        }
    }

    /**
     * Uploads and photos both go through the permission flow, so the control's own permission and
     * action are used.
     */
    @Override
    public void uploadFile(FileControl control) {
        actionWithPerms(control);
    }

    @Override
    public void uploadPhoto(FileControl control) {
        actionWithPerms(control);
    }

    /**
     * Drops only the pending UploadFile requests tagged with this control id; other requests stay
     * in requestList.
     */
    @Override
    public void cancelUpload(int controlId) {
        requestList.removeIf(request -> (request instanceof UploadFile)
                && ((UploadFile) request).getControlId() == controlId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FakturaApp.crashlytics.log("FormFragment onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        // Any non-OK result is ignored, including unknown codes, which then never reach super.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // The cases fill uri and control. The upload at the end needs both, so PICK_CONTACT, which
        // leaves control null, never uploads.
        Uri uri = null;
        FileControl control = null;

        switch (requestCode) {
            case PICK_CONTACT:
                Cursor cursor = null;
                if (data != null) {
                    uri = data.getData();

                    try {
                        if (uri != null) {
                            // The projection puts Phone.NUMBER first, so column 0 read below is
                            // the number.
                            cursor = getActivity().getContentResolver()
                                    .query(uri, new String[]{Phone.NUMBER, Phone.DISPLAY_NAME}, null, null, null);
                            // Only the first row is used, and only a TextboxControl host receives
                            // the value.
                            if (cursor != null && cursor.moveToFirst() && hostControl instanceof TextboxControl) {
                                String col = cursor.getString(0);
                                if (this instanceof ServicePaymentFragment) {
                                    Analytics.logEvent("serv_payment_insert_phone_from_book");
                                }
                                FakturaApp.crashlytics.log("FormFragment onActivityResult() all right? number is - " + col);
                                // Unless the feature toggle disables it, a mask field loses focus
                                // before its value is replaced.
                                if (!FeatureToggleHelper.isDisablePickContactClearFocus()) {
                                    if (hostControl instanceof MaskControl) {
                                        ((MaskControl) hostControl).getValueField().clearFocus();
                                    }
                                }
                                ((TextboxControl) hostControl).setValue(col);
                            }
                        }
                    } catch (Exception e) {
                        // Any failure while querying is logged and reported, and the control keeps
                        // its old value.
                        FakturaApp.crashlytics.log("FormFragment onActivityResult() exeption!! - " + e.getMessage());
                        FakturaApp.crashlytics.recordException(new RuntimeException("DROID-11948"));
                    } finally {
                        // The cursor is closed on every path, including after an exception.
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
                // This analytics event is sent even when data was null or no number was read.
                if ((this instanceof FpsFragment) || (this instanceof TransferByPhoneFragment)) {
                    Bundle params = new Bundle();
                    params.putString("category", this.getClass().getSimpleName());
                    Analytics.logEvent("telephone_was_insert_from_book", params);
                }
                break;
            case FILE_SELECT_CODE:
                Context context = getContext();
                // Return, rather than break, skips the upload step entirely.
                if (data == null || context == null) {
                    return;
                }

                uri = data.getData();
                // A rejected uri shows a toast and leaves control null, so nothing is uploaded.
                if (!FileUtils.isSafeUri(uri, context)) {
                    UiUtils.showToast(context, R.string.choose_a_file_from_device, Toast.LENGTH_LONG);
                    break;
                }

                if (hostControl instanceof FileControl) {
                    control = (FileControl) hostControl;
                }
                break;
            case REQUEST_PHOTO_CODE:
                // The photo uri comes from the cached photo file, not from the Intent. A toast
                // appears when the host is not a FileControl or no cached uri exists.
                if (hostControl instanceof FileControl) {
                    control = (FileControl) hostControl;
                    uri = ActionUtils.getUriCachePhotoFile(getContext());
                }
                if (uri == null) {
                    UiUtils.showToast(getContext(), R.string.no_photo_app, Toast.LENGTH_LONG);
                }
                break;
            default:
                // Other codes are forwarded only after passing the RESULT_OK check above.
                super.onActivityResult(requestCode, resultCode, data);
        }

        // The control shows the chosen file first. The listener keeps only the control id, so
        // later callbacks look the control up again in formLayout.
        if (uri != null && control != null) {
            FileInfo info = new FileInfo(uri);
            control.setFileUri(info);
            int controlId = control.getId();
            sendRequest(new UploadFile(info, controlId).addListener(new UploadListener(this, controlId)), false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isClickPickContactTest) {
            FakturaApp.crashlytics.recordException(new RuntimeException("DROID-11948 - destroy FormFragment"));
        }
    }

    /**
     * Resolves its FileControl by id each time it is called, so a control that is gone or has
     * changed type yields null, and progress updates are skipped.
     */
    protected static class UploadListener extends OverViewRequestListener<FormFragment> {

        int controlId;

        UploadListener(FormFragment fr, int controlId) {
            super(fr);
            this.controlId = controlId;
        }

        @Override
        protected IView getView() {
            View control = this.fragment.formLayout.findViewById(controlId);
            return control instanceof FileControl ? (FileControl) control : null;
        }

        @Override
        public void onProgress(double progress) {
            // Progress is forwarded unchanged to the control when it is still present.
            FileControl control = (FileControl) getView();
            if (control != null) {
                control.setProgress(progress);
            }
        }
    }

    /**
     * Both getters return what the ViewModel holds as the product chosen from the finance screen.
     */
    public ArrayList<PayProduct> getSelectedProduct() {
        return formFragmentViewModel.getPayProductSelectedFromFinance();
    }

    public Product getSelectedProductForFreeDoc() {
        return formFragmentViewModel.getPayProductSelectedFromFinanceForFreeDoc();
    }


    /**
     * Null params hide both the motion layout and the app bar. Otherwise it fills the title and
     * subtitle, the card image and tint, the background colours, the collapse link and the
     * optional template edit button.
     */
    protected void setToolbarParam(PaymentToolbarParams params) {
        MotionLayout motionLayout = view.findViewById(R.id.motion_layout);
        AppBarLayout appBarLayout = view.findViewById(R.id.appBar);
        if (params == null) {
            motionLayout.setVisibility(View.GONE);
            appBarLayout.setVisibility(View.GONE);
            return;
        }

        TextView textViewTitle = view.findViewById(R.id.title_pay);
        textViewTitle.setText(params.getTextTitle());

        TextView textViewSubTitle = view.findViewById(R.id.sub_title_pay);

        String text;
        // For group payments, the ViewModel's subtitle replaces the one in params.
        if (formFragmentViewModel.isGroupPayment()) {
            text = formFragmentViewModel.getTextForSubtitle();
        } else {
            text = params.getTextSubTitle();
        }

        // An empty subtitle leaves the view's current text unchanged. HTML in the text is rendered
        // in compact mode.
        if (!TextUtils.isEmpty(text)) {
            textViewSubTitle.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT));
        }

        ImageView background = view.findViewById(R.id.card_pay);
        ImageView icon = view.findViewById(R.id.icon_card_pay);
        icon.setImageResource(params.getCardImage());
        // A white card colour skips the tint, so the card drawable keeps its own colours.
        if (params.getCardColor() != android.R.color.white) {
            background.setColorFilter(getResources().getColor(params.getCardColor()), PorterDuff.Mode.SRC_IN);
        }

        ImageView decorator = view.findViewById(R.id.decorator_pay);
        decorator.setBackgroundColor(getResources().getColor(params.getBackgroundColor()));

        motionLayout.setBackgroundColor(getResources().getColor(params.getBackgroundColor()));
        appBarLayout.setBackgroundColor(getResources().getColor(params.getBackgroundColor()));
        // Maps app bar collapse to motion progress. With a scroll range of 200 and an offset of
        // -50, progress is 50/200 = 0.25; a fully collapsed bar at -200 gives 1.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout1, i) ->
                motionLayout.setProgress((float) -i / appBarLayout1.getTotalScrollRange()));

        ImageView imageViewTemplateEdit = view.findViewById(R.id.template_edit);
        imageViewTemplateEdit.setBackgroundColor(getResources().getColor(params.getBackgroundColor()));
        // When params mark a template, the edit icon opens TemplateSettingsFragment. Clicking it
        // casts this fragment to PaymentFragment, so only PaymentFragment subclasses can return
        // template params.
        if (params.isTemplate()) {
            imageViewTemplateEdit.setImageResource(R.drawable.ic_action_edit);
            imageViewTemplateEdit.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.selectable_circle_background, null));
            imageViewTemplateEdit.setOnClickListener(v -> innerClick(TemplateSettingsFragment.newInstance(params.getTemplate(), (PaymentFragment) FormFragment.this)));
        }
    }


}
