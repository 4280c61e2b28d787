/*
 * Shows the result screen for a finished operation. It reads a CompletedOperation from the
 * arguments, or builds a failure placeholder when none is present, and fills the status icon,
 * amounts, commission, group totals, action buttons and cross-service list. The target fragment,
 * which is the form that ran the operation, decides which stub icons appear, how the commission is
 * worded, whether the template button shows and how many back steps follow. The favourite and
 * make-regular buttons lead to the template-name dialog, then to a template fetch, then to the
 * regular-payment screen. Leaving the screen either opens a redirect URL, shows the rate-the-app
 * screen based on counters kept in shared preferences, or simply goes back.
 */
package ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.koin.java.standalone.KoinJavaComponent;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.listener.ProgressDialogListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetTemplatesRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.Request;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.datamanager.Session;
import ru.taltavia.faktura.multibank.model.BankSettings;
import ru.taltavia.faktura.multibank.model.CompletedOperation;
import ru.taltavia.faktura.multibank.model.CrossServiceState;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.FormParams;
import ru.taltavia.faktura.multibank.model.PfmCheckAgreement;
import ru.taltavia.faktura.multibank.model.RequestFromForm;
import ru.taltavia.faktura.multibank.model.Template;
import ru.taltavia.faktura.multibank.model.TemplateServiceSettings;
import ru.taltavia.faktura.multibank.model.User;
import ru.taltavia.faktura.multibank.model.forms.TemplateSettingsControl;
import ru.taltavia.faktura.multibank.ui.BackInterface;
import ru.taltavia.faktura.multibank.ui.FullScreen;
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity;
import ru.taltavia.faktura.multibank.ui.adapter.CrossServiceAdapterOnCompletedScreen;
import ru.taltavia.faktura.multibank.ui.dialog.CreateTemplateNameDialog;
import ru.taltavia.faktura.multibank.ui.dialog.PfmDocumentsBottomSheetDialog;
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment;
import ru.taltavia.faktura.multibank.ui.fragment.PaymentFragment;
import ru.taltavia.faktura.multibank.ui.fragment.TransferInnerFragment;
import ru.taltavia.faktura.multibank.ui.fragment.fps_fragment.FpsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.fps_fragment.SaveContact;
import ru.taltavia.faktura.multibank.ui.fragment.fps_me2me.FpsMe2MeFragment;
import ru.taltavia.faktura.multibank.ui.fragment.fps_organization_fragment.FpsTransferOrganizationFragment;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.ReconfirmGroup;
import ru.taltavia.faktura.multibank.ui.fragment.me2me_fragment.Me2MeRequestMoneyFragment;
import ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates.FpsPaymentsViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.rate_application_fragment.RateApplicationFragment;
import ru.taltavia.faktura.multibank.ui.fragment.regular_pay_fragment.RegularPayFragment;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;
import ru.taltavia.faktura.multibank.ui.view.PfmImageView;
import ru.taltavia.faktura.multibank.ui.view.ProgressDialogViewState;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.Metrics;
import ru.taltavia.faktura.multibank.util.NumberUtils;
import ru.taltavia.faktura.multibank.util.StringUtils;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.UtilsKt;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.multibank.util.image.ImageWorker;

public class ConfirmedPaymentFragment extends DataDroidFragment implements View.OnClickListener, BackInterface, FullScreen, CreateTemplateNameDialog.CreatedTemplateListener {
    /**
     * The operation shown on screen. onCreate guarantees it is non-null by substituting a
     * placeholder, so the view-building methods read it without further checks.
     */
    private CompletedOperation completedOperation;
    /**
     * The form fragment that produced this result, taken from the target fragment. It may be null.
     * Many display branches depend on its concrete type.
     */
    private DataDroidFragment target;
    /**
     * Set by increaseTriggerNumber. It keeps the rate-scenario observer from counting the same
     * screen a second time after a success icon has already counted it.
     */
    private boolean alreadyTriggered = false;
    /**
     * True once the operation is known to be stored as a template. It lets the make-regular button
     * skip the name dialog and fetch templates directly.
     */
    private boolean alreadyInTemplates = false;
    /**
     * Remembers which button opened the template-name dialog. After the template is created, the
     * request listener checks it to decide whether to continue on to the regular-payment screen.
     */
    private boolean needMakeRegular;
    private ViewState viewState;

    /**
     * How many extra back presses customBackBehaviour performs. It is non-zero only when the
     * caller asked to step back from the target.
     */
    private int backStepCount = 0;


    /**
     * Order id of a template created from this screen. goToRegularScreen uses it when the
     * operation itself was not made from a template.
     */
    private long templateOrderId;
    private View favoriteButton;
    private TextView confirmedPaymentFragmentTemplateName;
    private FpsPaymentsViewModel fpsPaymentsViewModel;
    private final IConfirmedPaymentFragmentViewModel confirmedPaymentFragmentViewModel = KoinJavaComponent.get(IConfirmedPaymentFragmentViewModel.class);

    private static final String TRIGGER_NUMBER_KEY = "confirmed_payment_fragment_trigger_number";
    public static final String ALREADY_RATED_KEY = "confirmed_payment_fragment_already_rated";
    private static final String DATE_WHEN_SUGGEST_RATE_APPLICATION_KEY = "confirmed_payment_fragment_date_when_suggest_rate_application";
    private static final String WAS_ON_RATE_SCREEN_NUMBER_KEY = "confirmed_payment_fragment_was_on_rate_screen_number";
    private static final String ANNOYANCE_VERSION_KEY = "confirmed_payment_fragment_annoyance_version";
    private static final String NO_MORE_SHOW_RATE_SCREEN_FOR_ANNOYANCE_VERSION_KEY = "confirmed_payment_fragment_no_more_show_screen_for_annoyance_version";
    /**
     * One week in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000. needRateApplication
     * requires more time than this to have passed since the last rate prompt.
     */
    private static final long MILLISECONDS_IN_WEEK = 7L * 24 * 60 * 60 * 1000;
    /**
     * Number of rate-screen visits after which the prompt is switched off for the stored version
     * string. See saveNumberWhenGoToRateScreen.
     */
    private static final int DEGREE_OF_ANNOYANCE = 2;

    private static final String USED_OTHER_CARD = "confirmed_payment_fragment_used_other_card";
    private static final String BACK_STEP_FROM_TARGET = "backstep_from_target";

    private static final String ICON_IN_PROCESSING = "inProcessing";
    private static final String ICON_RETURN = "return";
    private static final String ICON_SUCCESS = "success";

    public static final String DIFFERENT_CURRENCY_GROUP_CONFIRMED = "different_currency_group_confirmed";
    public static final String DIFFERENT_CURRENCY_GROUP_TRY_CONFIRM = "different_currency_group_try_confirm";

    public static final String ANALYTICS_TARGET_FRAGMENT = "analytics_target_fragment";
    public static final String ANALYTICS_PAYMENT_FROM_QR = "FromQR";

    /**
     * Copies the caller's bundle so that adding the back-step flag does not change the bundle it
     * passed in. It also records the target's class name for analytics, with the value "FromQR"
     * only when the target's form-from argument equals the FROM_QR name; otherwise the value is
     * null.
     */
    public static Fragment newInstance(Bundle data, DataDroidFragment target, boolean backstepFromTarget) {
        ConfirmedPaymentFragment fragment = new ConfirmedPaymentFragment();
        Bundle bundle = new Bundle(data);
        bundle.putBoolean(BACK_STEP_FROM_TARGET, backstepFromTarget);
        fragment.setArguments(bundle);
        fragment.setTargetFragment(target, 42);

        final Bundle loggerData = new Bundle();
        Bundle targetArgs = target.getArguments();
        String formFrom = targetArgs != null ? targetArgs.getString("service_payment_fragment_form_from_key") : null;

        if (formFrom != null && formFrom.equals(RequestFromForm.FROM_QR.name())) {
            loggerData.putString(target.getClass().getSimpleName(), ANALYTICS_PAYMENT_FROM_QR);
        } else {
            loggerData.putString(target.getClass().getSimpleName(), null);
        }

        fragment.bundleInfo.putBundle(ANALYTICS_TARGET_FRAGMENT, loggerData);
        return fragment;
    }

    /**
     * Same as the three-argument factory, but it also stores whether another card was used.
     * createActionButtons reads that flag to hide the favourite button for payments made from a
     * PaymentFragment target.
     */
    public static Fragment newInstance(Bundle data, DataDroidFragment target, boolean backstepFromTarget, boolean usedOtherCard) {
        Fragment fragment = newInstance(data, target, backstepFromTarget);
        Bundle args = fragment.getArguments();
        FakturaApp.crashlytics.log("ConfirmedPaymentFragment " + (args != null));
        if (args != null) {
            args.putBoolean(USED_OTHER_CARD, usedOtherCard);
        }

        return fragment;
    }

    @Override
    public ViewStateInterface getViewState() {
        return viewState;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        target = (DataDroidFragment) getTargetFragment();
        // Back steps are taken from the target only when the argument flag is set and a target
        // exists. Otherwise the count stays 0 and customBackBehaviour pops nothing extra.
        backStepCount = (arguments != null && arguments.getBoolean(BACK_STEP_FROM_TARGET) && target != null) ? target.getBackStepCountAfterConfirm() : 0;
        if (arguments == null) FakturaApp.crashlytics.log("args is null");
        completedOperation = arguments == null ? null : arguments.getParcelable("op_inf");
        // With no operation in the arguments, the problem is logged and a placeholder is built
        // from a JSON object holding the "unsuccess" message and the in-processing icon name, so
        // the rest of the screen can still render.
        if (completedOperation == null) {
            String fragmentLogin = FakturaApp.getPrefs().getString("fragment_login", null);
            FakturaApp.crashlytics.log(fragmentLogin);
            FakturaApp.crashlytics.recordException(new RuntimeException("completedOperation is null"));
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("message", getString(R.string.unsuccess));
                jsonObject.put("iconName", ICON_IN_PROCESSING);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            completedOperation = new CompletedOperation(jsonObject, false, false, null, null);
        }
        // For inner transfers that showed the online-courses partner block, the result message,
        // state and icon name are sent as an analytics event.
        if (target instanceof TransferInnerFragment && ((TransferInnerFragment) target).onlineCoursesViaPartnerBlockVisible()) {
            Bundle bundle = new Bundle();
            bundle.putString("message", completedOperation.getMessage());
            bundle.putString("state", completedOperation.getState().name());
            bundle.putString("operationStatusIconName", completedOperation.getOperationStatusIconName());
            Analytics.logEvent("exchange_online_via_pa_confirm_screen", bundle);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The payments view model is scoped to the activity, so the contact list refreshed in
        // createCompletedOperationBlock is shared with other fragments of that activity.
        fpsPaymentsViewModel = new ViewModelProvider(requireActivity()).get(FpsPaymentsViewModel.class);
        confirmedPaymentFragmentViewModel.clickOkButton();
        View root = inflater.inflate(R.layout.fragment_confirmed_payment, container, false);
        viewState = new ViewState(root, savedInstanceState, false);

        View fpsIcon = root.findViewById(R.id.confirmedPaymentFragmentFpsIcon);
        Context context = getContext();
        if (context != null) {
            // Pushes the FPS icon below the status bar, because the screen is full-screen. The
            // icon is shown only for the four FPS-style target types.
            fpsIcon.setPadding(0, Metrics.getStatusBarHeight(context), 0, fpsIcon.getPaddingBottom());
            if ((target instanceof FpsFragment || target instanceof FpsTransferOrganizationFragment || target instanceof Me2MeRequestMoneyFragment || target instanceof FpsMe2MeFragment)) {
                fpsIcon.setVisibility(View.VISIBLE);
            }
        }
        View okButton = root.findViewById(R.id.confirmedPaymentFragmentSuccessButton);
        okButton.setOnClickListener(this);

        TextView completedOperationText = root.findViewById(R.id.confirmedPaymentFragmentCompletedOperationText);
        // The headline text is chosen in this order: a parameter-only change first, then a
        // template-only save, then the server message.
        if (completedOperation.isOnlyChangeParam()) {
            completedOperationText.setText(R.string.edit_properties_successfully);
        } else if (completedOperation.isOnlySaveTemplate()) {
            completedOperationText.setText(R.string.template_successfully_saved);
        } else {
            completedOperationText.setText(completedOperation.getMessage());
        }

        // LiveData delivers to a view-lifecycle observer only once that lifecycle is started,
        // which happens after createStatusIcon below has run. A success icon therefore counts
        // first and sets alreadyTriggered, and this callback then returns without counting again.
        // Counting here also requires the operation state to be SUCCESSES or PROCESSED.
        confirmedPaymentFragmentViewModel.isRightRateScenarioData().observe(getViewLifecycleOwner(), isRightRateScenario -> {
            boolean isPay = completedOperation.getState() == CompletedOperation.State.SUCCESSES || completedOperation.getState() == CompletedOperation.State.PROCESSED;
            if (!isRightRateScenario || alreadyTriggered || !isPay) return;
            increaseTriggerNumber();
        });

        TextView periodText = root.findViewById(R.id.period);
        // The enrollment-term text is filled only in the isMW session mode and only for
        // PaymentFragment targets. A null form or info block passes null to getTermOfEnrollment.
        if (Session.getInstance().isMW() && periodText != null && target instanceof PaymentFragment) {
            FormParams formParams = ((PaymentFragment) target).formParams;
            String bottomInfoBlock = formParams != null && formParams.getInfoBlock() != null ? formParams.getInfoBlock().getBottomInfoBlock() : null;
            periodText.setText(StringUtils.getTermOfEnrollment(bottomInfoBlock));
        }

        // For money requests, the check agreement link is shown only when both its name and its
        // URL are non-empty. A failed attempt to open the URL is logged rather than crashing the
        // screen.
        if (completedOperation != null && target instanceof Me2MeRequestMoneyFragment) {
            PfmCheckAgreement link = completedOperation.getLink();
            TextView agreement = root.findViewById(R.id.confirmedPaymentFragmentCheckAgreement);
            if (link != null && !TextUtils.isEmpty(link.getName()) && !TextUtils.isEmpty(link.getUrl())) {
                agreement.setText(link.getName().toUpperCase());
                agreement.setVisibility(View.VISIBLE);
                agreement.setOnClickListener(v -> {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link.getUrl())));
                    } catch (Exception e) {
                        FakturaApp.crashlytics.log("link.getUrl() = " + link.getUrl());
                        FakturaApp.crashlytics.recordException(e);
                    }
                });
            }
        }

        // These builders all read completedOperation. createActionButtons sets favoriteButton,
        // which the template-creation listener later hides, so the view must be built before that
        // listener can fire.
        createPfmImage(root);
        createStatusIcon(root);
        createCompletedOperationBlock(root);
        createActionButtons(root);
        createCrossServiceList(root);
        sendPaidEvent();

        // The sub-state text is set only when the server sent one. Otherwise the view keeps its
        // layout text.
        String sub = completedOperation.getSubState();
        if (sub != null) {
            TextView subStatus = root.findViewById(R.id.subscriptionStatus);
            subStatus.setText(sub);
        }

        return root;
    }

    /**
     * Uses the server's PFM icon and background when present. If there is none, it logs the gap
     * and picks a local stub: the FPS stub for FPS-style targets, and the inner-transfer stub for
     * everything else. The "use_stub" event is logged only for targets that are neither FPS nor
     * transfer.
     */
    private void createPfmImage(View view) {
        PfmImageView confirmedPaymentFragmentPfmImage = view.findViewById(R.id.confirmedPaymentFragmentPfmImage);
        if (completedOperation != null && completedOperation.getPfmIconObject() != null) {
            confirmedPaymentFragmentPfmImage.updateBg(completedOperation.getPfmIconObject());
            ImageWorker.loadPfmIcon(null, completedOperation.getPfmIconObject().getIcon(), confirmedPaymentFragmentPfmImage);
        } else {
            boolean isFpsFragment = target instanceof FpsFragment || target instanceof FpsTransferOrganizationFragment || target instanceof Me2MeRequestMoneyFragment || target instanceof FpsMe2MeFragment;
            boolean isTransfer = target instanceof TransferInnerFragment;
            Analytics.logEvent("co_pfm_icon_is_null");

            if (isFpsFragment) {
                confirmedPaymentFragmentPfmImage.setImageResource(R.drawable.ic_fps_stub);
            } else if (isTransfer) {
                confirmedPaymentFragmentPfmImage.setImageResource(R.drawable.ic_inner_transfer_stub);
            } else {
                Analytics.logEvent("use_stub");
                confirmedPaymentFragmentPfmImage.setImageResource(R.drawable.ic_inner_transfer_stub);
            }
        }
    }

    /**
     * Maps the known status names to bundled drawables. Only "success" advances the rate trigger
     * counter. When the operation has no icon name, the icon stays in its layout state and the
     * rest of this method is skipped.
     */
    private void createStatusIcon(View view) {
        ImageView statusIcon = view.findViewById(R.id.confirmedPaymentFragmentStatusIcon);
        if (completedOperation != null && completedOperation.getOperationStatusIconName() != null) {
            switch (completedOperation.getOperationStatusIconName()) {
                case ICON_IN_PROCESSING:
                    statusIcon.setImageResource(R.drawable.ic_ok_screen_in_process);
                    break;
                case ICON_SUCCESS:
                    statusIcon.setImageResource(R.drawable.ic_ok_screen_success);
                    increaseTriggerNumber();
                    break;
                case ICON_RETURN:
                    statusIcon.setImageResource(R.drawable.ic_ok_screen_return);
                    break;
                default:
                    // Unknown icon names are loaded from the server
                    ImageWorker imageWorker = new ImageWorker("img/resultscreen/", Metrics.PFM_IMG_SIZE, true);
                    imageWorker.loadImage(completedOperation.getOperationStatusIconName(), statusIcon);
                    statusIcon.setBackground(null);
                    break;
            }

            statusIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            statusIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the amount, commission, detail and template-name views. When the operation is empty,
     * the amount, commission and detail views are hidden, and no group totals or contact saving
     * take place.
     */
    private void createCompletedOperationBlock(View root) {
        SumTextView completedOperationSum = root.findViewById(R.id.confirmedPaymentFragmentCompletedOperationAmount);
        TextView completedOperationText = root.findViewById(R.id.confirmedPaymentFragmentCompletedOperationText);
        SumTextView completedOperationCommission = root.findViewById(R.id.confirmedPaymentFragmentCompletedOperationCommission);
        TextView completedOperationDetail = root.findViewById(R.id.confirmedPaymentFragmentCompletedOperationDetail);
        confirmedPaymentFragmentTemplateName = root.findViewById(R.id.confirmedPaymentFragmentTemplateName);
        if (completedOperation != null && !completedOperation.isEmpty()) {
            if (completedOperation.getAmount() != null) {
                Currency currency = completedOperation.getCurrency();
                // The amount is shown without its sign and rounded to the currency's decimals, or
                // to 2 when there is no currency. For example, −1500.5 in a 2-decimal currency is
                // formatted from 1500.5.
                String sum = NumberUtils.formatAnySum(Math.abs(completedOperation.getAmount().doubleValue()), currency == null ? 2 : currency.getRoundDecimals());
                completedOperationSum.setSmallCurrency(true);
                completedOperationSum.setTextWithSum(sum, currency);

                // A failed operation greys out the amount, shows the cross line over it and turns
                // the message red. This is done only when an amount exists.
                if (completedOperation.getState() == CompletedOperation.State.FAILED) {
                    completedOperationSum.setTextColor(getResources().getColor(R.color.gray_standart));
                    root.findViewById(R.id.confirmedPaymentFragmentCrossLine).setVisibility(View.VISIBLE);
                    completedOperationText.setTextColor(getResources().getColor(R.color.app_red));
                    completedOperationSum.setTextColor(getResources().getColor(R.color.gray_standart));
                }
            }

            // FPS targets show "commission not charged" for both a null and a zero commission.
            // Other targets hide the view for null, show the same text for zero, and otherwise
            // format the amount with the commission currency's decimals (2 if no currency).
            if (target instanceof FpsFragment && (completedOperation.getCommission() == null || NumberUtils.isZero(completedOperation.getCommission()))) {
                completedOperationCommission.setText(R.string.pay_commission_is_not_charged);
            } else if (completedOperation.getCommission() == null) {
                completedOperationCommission.setVisibility(View.GONE);
                completedOperationCommission.setText(null);
            } else if (NumberUtils.isZero(completedOperation.getCommission())) {
                completedOperationCommission.setText(R.string.pay_commission_is_not_charged);
            } else {
                Currency commissionCurrency = completedOperation.getCurrencyCommission();
                String commission = NumberUtils.formatAnySum(completedOperation.getCommission(), commissionCurrency == null ? 2 : commissionCurrency.getRoundDecimals());
                completedOperationCommission.setTextWithSum(getString(R.string.pay_commission, commission), commissionCurrency);
            }

            createGroupPaymentBlock(root);

            completedOperationDetail.setText(StringUtils.join(completedOperation.getType(), completedOperation.getAbonent()));
            // The template name is shown for payments made from a template, except when the
            // operation only saved a template.
            if (completedOperation.isByTemplate() && !completedOperation.isOnlySaveTemplate()) {
                confirmedPaymentFragmentTemplateName.setText(completedOperation.getTemplateName());
            }

            // Saves the recipient's phone and refreshes recent contacts unless it overlaps the
            // user's own phone. For example, a user phone of 79001234567 and a recipient of
            // 9001234567 contain one another, so nothing is saved. When the user phone is empty,
            // the recipient is always saved.
            if (target instanceof SaveContact) {
                String phone = User.USER_PHONE;
                String newContactPhone = ((SaveContact) target).getPhoneNumber();
                if (TextUtils.isEmpty(phone)) {
                    confirmedPaymentFragmentViewModel.savePhoneNumber(newContactPhone);
                    confirmedPaymentFragmentViewModel.shouldUpdateRecentContacts();
                    fpsPaymentsViewModel.retrieveSavedContacts(FakturaApp.getAppContext(), (int) getResources().getDimension(R.dimen.padding_56));
                } else if (!phone.contains(newContactPhone) && !newContactPhone.contains(phone)) {
                    confirmedPaymentFragmentViewModel.savePhoneNumber(newContactPhone);
                    confirmedPaymentFragmentViewModel.shouldUpdateRecentContacts();
                    fpsPaymentsViewModel.retrieveSavedContacts(FakturaApp.getAppContext(), (int) getResources().getDimension(R.dimen.padding_56));
                }
            }
        } else {
            completedOperationSum.setVisibility(View.GONE);
            completedOperationCommission.setVisibility(View.GONE);
            completedOperationDetail.setVisibility(View.GONE);
        }
    }

    /**
     * Group totals are passed to the analytics helper even when the lists are null or empty. The
     * amount and commission views are filled only when their lists contain items; otherwise they
     * keep their layout state.
     */
    private void createGroupPaymentBlock(View root) {
        ArrayList<ReconfirmGroup.TotalSum> amountList = completedOperation.getTotalAmounts();
        UtilsKt.sendGroupConfirmAnalytic(amountList);

        if (amountList != null && !amountList.isEmpty()) {
            String sum = UtilsKt.geSumTextForGroupConfirmDialog(amountList, false, false);
            HideEmptyTextView completedOperationSum = root.findViewById(R.id.confirmedPaymentFragmentGroupAmount);
            completedOperationSum.setText(sum);
        }

        ArrayList<ReconfirmGroup.TotalSum> commissionList = completedOperation.getTotalCommissions();
        if (commissionList != null && !commissionList.isEmpty()) {
            String commission = UtilsKt.geSumTextForGroupConfirmDialog(commissionList, true, true);
            HideEmptyTextView completedOperationCommission = root.findViewById(R.id.confirmedPaymentFragmentGroupCommission);
            completedOperationCommission.setText(commission);
        }
    }

    /**
     * The favourite button follows a fixed priority. If the server allows saving, it is shown.
     * Otherwise, if the operation came from a template, only alreadyInTemplates is set. Otherwise,
     * for PaymentFragment targets, it is hidden if another card was used, or shown when an order
     * id exists and the form's template settings control is visible.
     */
    private void createActionButtons(View root) {
        View sendButton = root.findViewById(R.id.confirmedPaymentFragmentSendButton);
        sendButton.setVisibility(completedOperation.isCanSendPrintedForm() ? View.VISIBLE : View.GONE);
        sendButton.setOnClickListener(this);
        favoriteButton = root.findViewById(R.id.confirmedPaymentFragmentFavoriteButton);
        if (completedOperation.isCanSaveTemplate()) {
            favoriteButton.setVisibility(View.VISIBLE);
            favoriteButton.setOnClickListener(this);
        } else if (completedOperation.isByTemplate()) {
            alreadyInTemplates = true;
        } else if (target instanceof PaymentFragment) {
            boolean usedOtherCard = false;
            Bundle args = getArguments();
            if (args != null) usedOtherCard = args.getBoolean(USED_OTHER_CARD);

            if (usedOtherCard) {
                favoriteButton.setVisibility(View.GONE);
            } else {
                TemplateSettingsControl templateSettingsControl = ((PaymentFragment) target).getTemplateSettingsControl();
                if (completedOperation.getOrderId() != null && templateSettingsControl != null && templateSettingsControl.getVisibility() == View.VISIBLE) {
                    favoriteButton.setVisibility(View.VISIBLE);
                    favoriteButton.setOnClickListener(this);
                }
            }
        }

        View makeRegularButton = root.findViewById(R.id.confirmedPaymentFragmentMakeRegularButton);
        makeRegularButton.setOnClickListener(this);
        makeRegularButton.setVisibility(completedOperation.isCanChangeSchedule() ? View.VISIBLE : View.GONE);

        View clearRateFlagButton = root.findViewById(R.id.confirmedPaymentFragmentClearRateFlagButton);
        // The button that resets the rate-prompt counters appears only in the dev scheme.
        clearRateFlagButton.setVisibility(FakturaApp.isDevScheme() ? View.VISIBLE : View.GONE);
        clearRateFlagButton.setOnClickListener(this);
    }

    /**
     * The cross-service list stays in its layout state unless the operation carries at least one
     * cross-service entry.
     */
    private void createCrossServiceList(View root) {
        List<CrossServiceState> states = completedOperation.getCrossServiceStates();
        if (states != null && !states.isEmpty()) {
            RecyclerView crossServicesList = root.findViewById(R.id.crossServicesList);
            crossServicesList.setVisibility(View.VISIBLE);

            CrossServiceAdapterOnCompletedScreen adapter = new CrossServiceAdapterOnCompletedScreen();
            crossServicesList.setAdapter(adapter);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            crossServicesList.setLayoutManager(linearLayoutManager);
            adapter.setItems((ArrayList<CrossServiceState>) states);
        }
    }

    /**
     * Runs when a request sent with a progress dialog returns, such as the template creation
     * started from this screen. It hides the favourite button, marks the operation as templated,
     * keeps the new order id and name, and continues to the regular-payment flow if make-regular
     * had been pressed.
     */
    @Override
    public ProgressDialogListener getRequestListener(ProgressDialogViewState state) {
        return new ProgressDialogListener<ConfirmedPaymentFragment>(this, state) {
            @Override
            public void setBundle(Bundle bundle) {
                favoriteButton.setVisibility(View.GONE);
                alreadyInTemplates = true;
                CompletedOperation completedOperation = bundle.getParcelable("op_inf");
                if (completedOperation != null) {
                    templateOrderId = completedOperation.getOrderId();
                    confirmedPaymentFragmentTemplateName.setText(completedOperation.getTemplateName());
                }

                if (fragment.needMakeRegular) {
                    fragment.checkMakeRegular();
                }
            }
        };
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        UiUtils.hideKeyboard(getActivity());
        // Checks the toolbar padding on a later pass of this thread's message loop, after
        // onViewCreated has returned.
        new Handler().postDelayed(() -> checkBg(v), 5);
    }

    private void checkBg(View root) {
        if (root != null) {
            UiUtils.checkToolbarPadding((BaseActivity) getActivity(), this);
        }
    }

    @Override
    public void setTitle() {
        setTitle(R.string.empty);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirmedPaymentFragmentSuccessButton:
                exitFromScreen();
                break;
            case R.id.confirmedPaymentFragmentFavoriteButton:
                // Clearing the flag stops the template-created callback from going on to the
                // regular-payment screen.
                needMakeRegular = false;
                showDialog(CreateTemplateNameDialog.newInstance(completedOperation.getOrderId(), this));
                break;
            case R.id.confirmedPaymentFragmentMakeRegularButton:
                needMakeRegular = true;
                // An operation already in templates goes straight to the template fetch. Otherwise
                // the user first names a template, and the callback then calls checkMakeRegular
                // because the flag is set.
                if (alreadyInTemplates) {
                    checkMakeRegular();
                } else {
                    showDialog(CreateTemplateNameDialog.newInstance(completedOperation.getOrderId(), this));
                }
                break;
            case R.id.confirmedPaymentFragmentSendButton:
                if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
                    Analytics.logEventWithInfo("pfm_documents_click", getClass().getSimpleName());
                    PfmDocumentsBottomSheetDialog.newInstance(completedOperation.getOrderId(), completedOperation.getPrintedFormInfo())
                            .show(getActivity().getSupportFragmentManager(), "up");
                }
                break;
            case R.id.confirmedPaymentFragmentClearRateFlagButton:
                clearRateFlag();
                break;
            default:
                exitFromScreen();
                break;
        }
    }

    /**
     * If the rate prompt is due, it is shown and the back press is consumed. Otherwise it presses
     * back backStepCount times, skipping each press when this fragment needs one more back-stack
     * entry, and returns false so the normal back handling still runs. For example, a count of 2
     * gives two extra presses.
     */
    @Override
    public boolean customBackBehaviour() {
        if (needRateApplication()) {
            exitFromScreen();
            return true;
        }

        final FragmentActivity activity = getActivity();
        while (backStepCount-- > 0) {
            if (activity != null && !isNeedOneMoreBackStack()) {
                activity.onBackPressed();
            }
        }
        return false;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_only_with_close_button, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.close_btn) {
            exitFromScreen();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Loads the user's templates. GetTemplatesRequestListener hands the result to
     * goToRegularScreen.
     */
    private void checkMakeRegular() {
        Request request = new GetTemplatesRequest();
        request.addListener(new GetTemplatesRequestListener(this));
        sendRequest(request);
    }

    private void goToRegularScreen(ArrayList<Template> templates) {
        // The template is looked up by the operation's order id when the payment was made from a
        // template, and by the id from the freshly created template otherwise. A missing template,
        // missing settings, or settings that forbid schedule changes shows an error instead of
        // navigating.
        Template template = UtilsKt.findTemplateByOrderId(templates, completedOperation.isByTemplate() ? completedOperation.getOrderId() : templateOrderId);
        if (template == null || template.getSettings() == null || !template.getSettings().isCanChangeSchedule()) {
            showValidateError(getString(R.string.edit_autopayment_disabled));
            return;
        }

        TemplateServiceSettings settings = TemplateServiceSettings.fromTemplate(template);
        // Auto-payment is switched on before the schedule screen opens. This fragment is set as
        // its target.
        settings.setAutoPayActive(true);
        Fragment fragment = RegularPayFragment.newInstance(settings);
        fragment.setTargetFragment(this, this.getId());
        innerClick(fragment);
    }

    /**
     * Receives the template list under its response key and passes it to the fragment to choose
     * and open the regular-payment screen.
     */
    protected static class GetTemplatesRequestListener extends OverContentRequestListener<ConfirmedPaymentFragment> {
        GetTemplatesRequestListener(ConfirmedPaymentFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle bundle) {
            ArrayList<Template> templates = bundle.getParcelableArrayList("com.ftc.faktura.extra.TemplateResponse");

            fragment.goToRegularScreen(templates);
        }
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    /**
     * Adds one to the persisted trigger counter (starting from 0 when absent) and marks this
     * screen as already counted. apply writes the value asynchronously.
     */
    private void increaseTriggerNumber() {
        SharedPreferences prefs = FakturaApp.getPrefs();
        int triggerNumber = prefs.getInt(TRIGGER_NUMBER_KEY, 0);
        prefs.edit().putInt(TRIGGER_NUMBER_KEY, ++triggerNumber).apply();
        alreadyTriggered = true;
    }

    /**
     * A redirect URL takes priority over everything else. Otherwise, when the rate prompt is due,
     * it pops this screen and one more entry, plus one entry for each of the target's extra
     * back-stack flags, then pushes the rate screen. Failing both, it goes back normally.
     */
    public void exitFromScreen() {
        if (haveUrl()) {
            backWithRedirectUrl();
        } else {
            if (needRateApplication()) {
                final FragmentManager fm = getParentFragmentManager();
                if (isAdded()) {
                    fm.popBackStack();
                    fm.popBackStack();
                    // The target's flags are read only when a target survived; without one, no
                    // extra entries are popped.
                    if (target != null && target.isNeedOneMoreBackStack()) {
                        fm.popBackStack();
                    }
                    if (target != null && target.isNeedOneMoreBackStackConfirm()) {
                        fm.popBackStack();
                    }
                }
                goToRateApplicationScreen();
            } else {
                onBackPressed();
            }
        }
    }

    /**
     * True only for a non-null, non-empty redirect URL.
     */
    public boolean haveUrl() {
        return completedOperation.getRedirectUrl() != null && !completedOperation.getRedirectUrl().isEmpty();
    }

    /**
     * Tries to open the URL in an external app. When no app can handle it, the URL is logged for
     * analytics. Either way, the last fragment is replaced by the main page.
     */
    public void backWithRedirectUrl() {
        if (completedOperation.getRedirectUrl() != null) {
            try {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(completedOperation.getRedirectUrl()));
                startActivity(browserIntent);
            } catch (ActivityNotFoundException e) {
                Analytics.logEventWithInfo("cant_redirect_after_payment", completedOperation.getRedirectUrl());
            }
            replaceLastFragmentFade(new MainPageFragment(), this);
        }
    }

    /**
     * The prompt is due only when all of these hold: the bank sets a skip-action threshold, the
     * prompt was not switched off for the stored version string, the user has not rated, the
     * trigger count has reached the threshold, and more than a week has passed since the last
     * prompt. For example, with a threshold of 3, a count of 3 and a last prompt 8 days ago, it
     * returns true.
     */
    private boolean needRateApplication() {
        SharedPreferences prefs = FakturaApp.getPrefs();

        int triggerNumber = prefs.getInt(TRIGGER_NUMBER_KEY, 0);
        BankSettings selectedBankSettings = BanksHelper.getSelectedBankSettings();
        Integer gatherFeedbackSkipActionNumber = selectedBankSettings != null ? selectedBankSettings.getGatherFeedbackSkipActionNumber() : null;

        boolean alreadyRated = prefs.getBoolean(ALREADY_RATED_KEY, false);

        boolean wasInThisVersion = prefs.getBoolean(NO_MORE_SHOW_RATE_SCREEN_FOR_ANNOYANCE_VERSION_KEY, false) &&
                "4.23.3".equals(prefs.getString(ANNOYANCE_VERSION_KEY, "0"));

        Date currentDate = Calendar.getInstance().getTime();
        // When no prompt time is stored the default is 0, so the elapsed time equals the current
        // epoch time and the week check passes on the first prompt.
        long timeFromRate = currentDate.getTime() - prefs.getLong(DATE_WHEN_SUGGEST_RATE_APPLICATION_KEY, 0);
        boolean fromRateMoreThanWeek = timeFromRate > MILLISECONDS_IN_WEEK;

        return gatherFeedbackSkipActionNumber != null && !wasInThisVersion && !alreadyRated &&
                triggerNumber >= gatherFeedbackSkipActionNumber && fromRateMoreThanWeek;
    }

    /**
     * Saves the time and the visit count before showing the rate screen, so the week check and the
     * annoyance limit apply to the next exit.
     */
    private void goToRateApplicationScreen() {
        saveTimeWhenGoToRateScreen();
        saveNumberWhenGoToRateScreen();
        addToBackStack(new RateApplicationFragment(), null);
    }

    private void saveTimeWhenGoToRateScreen() {
        Date currentDate = Calendar.getInstance().getTime();
        SharedPreferences prefs = FakturaApp.getPrefs();
        prefs.edit().putLong(DATE_WHEN_SUGGEST_RATE_APPLICATION_KEY, currentDate.getTime()).apply();
    }

    /**
     * Counts visits to the rate screen. With DEGREE_OF_ANNOYANCE at 2, the first visit stores 1
     * and changes nothing else. The second visit stores 2, sets the no-more-show flag and saves
     * the version string that needRateApplication compares against.
     */
    private void saveNumberWhenGoToRateScreen() {
        SharedPreferences prefs = FakturaApp.getPrefs();
        int numberHowManyGoToScreen = prefs.getInt(WAS_ON_RATE_SCREEN_NUMBER_KEY, 0);
        ++numberHowManyGoToScreen;
        prefs.edit().putInt(WAS_ON_RATE_SCREEN_NUMBER_KEY, numberHowManyGoToScreen).apply();

        if (numberHowManyGoToScreen >= DEGREE_OF_ANNOYANCE) {
            prefs.edit().putBoolean(NO_MORE_SHOW_RATE_SCREEN_FOR_ANNOYANCE_VERSION_KEY, true).apply();
            prefs.edit().putString(ANNOYANCE_VERSION_KEY, "4.23.3").apply();
        }
    }

    /**
     * Resets every rate-prompt key in a single edit. The trigger count becomes 1, not 0, so the
     * prompt is due again as soon as the bank threshold is 1 or less, or once enough further
     * successes are counted.
     */
    private void clearRateFlag() {
        FakturaApp.getPrefs().edit()
                .putLong(DATE_WHEN_SUGGEST_RATE_APPLICATION_KEY, 0)
                .putBoolean(ALREADY_RATED_KEY, false)
                .putBoolean(NO_MORE_SHOW_RATE_SCREEN_FOR_ANNOYANCE_VERSION_KEY, false)
                .putInt(TRIGGER_NUMBER_KEY, 1)
                .putInt(WAS_ON_RATE_SCREEN_NUMBER_KEY, 0)
                .putString(ANNOYANCE_VERSION_KEY, "0")
                .apply();
    }

    /**
     * Logs a service-paid event only when the target's arguments carry the payment-for-services
     * flag set to true.
     */
    private void sendPaidEvent() {
        if (target != null) {
            Bundle args = target.getArguments();
            if (args != null && args.getBoolean("is_from_payment_for_services", false)) {
                Analytics.logEvent("service_paid");
            }
        }
    }
}
