/*
 * Shows one credit application, passed in as a parcelable argument. It builds a property list of
 * the application's state, requested terms, bank decision, insurance terms and document link, plus
 * an optional agreement checkbox that gates the bottom button. The bottom button and the options
 * menu act on the application's action names (GET_CREDIT, SIGN_DOC, CANCEL). Each action sends a
 * request whose ConfirmationRequestListener reads getConfirmMessage and
 * getBackStepCountAfterConfirm from this fragment. The document link goes through PermissionUtils
 * with this fragment as host. action() then shows the shared loading dialog and starts the
 * download, and DownloadListener closes that dialog.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.ConfirmationRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.listener.FileDownloadListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.CreditApplicationActonRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.DeliveryCreditApplicationRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.DownloadFile;
import ru.taltavia.faktura.multibank.model.CreditApplication;
import ru.taltavia.faktura.multibank.model.CreditState;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.Pair;
import ru.taltavia.faktura.multibank.model.forms.CheckboxControl;
import ru.taltavia.faktura.multibank.model.forms.Field;
import ru.taltavia.faktura.multibank.model.forms.FormLayout;
import ru.taltavia.faktura.multibank.ui.BackInterface;
import ru.taltavia.faktura.multibank.ui.PropsHelper;
import ru.taltavia.faktura.multibank.ui.dialog.ISimpleDialogListener;
import ru.taltavia.faktura.multibank.ui.dialog.LoadingDialog;
import ru.taltavia.faktura.multibank.ui.view.StateView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface;
import ru.taltavia.faktura.multibank.ui.view.ViewStateWithBtn;
import ru.taltavia.faktura.multibank.util.ActionUtils;
import ru.taltavia.faktura.multibank.util.NumberUtils;
import ru.taltavia.faktura.multibank.util.StringUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.multibank.util.analytics.PermissionAnalyticEvent;
import ru.taltavia.faktura.multibank.util.permissions.PermissionUtils;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.request.Request;

/**
 * Фрагмент с описанием заявки на кредит
 */
public class CreditApplicationFragment extends DataDroidFragment
    implements ViewStateWithBtn.Host, ISimpleDialogListener, BackInterface, CompoundButton.OnCheckedChangeListener,
    PermissionUtils.Host {

  /**
   * Argument key for the application parcelable, also reused as the fragment-manager tag when the
   * loading dialog is shown.
   */
  private static final String PRODUCT = "arg_doc_prod";
  /**
   * One dialog instance per fragment. action() shows it only if it is not already added, and each
   * DownloadListener outcome dismisses it.
   */
  private final LoadingDialog loadingDialog = LoadingDialog.newInstance(R.string.downloading_documents);
  private CreditApplication application;
  private FormLayout formLayout;
  protected ViewStateWithBtn viewState;

  public static Fragment newInstance(CreditApplication application, boolean hideProductsPage) {
    CreditApplicationFragment f = new CreditApplicationFragment();
    Bundle args = new Bundle();
    args.putParcelable(PRODUCT, application);
    args.putBoolean("opk_one_prod", hideProductsPage);
    f.setArguments(args);
    return f;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle args = getArguments();
    // Left null when there are no arguments; onCreateView then shows the no-objects error instead
    // of building content.
    application = args == null ? null : (CreditApplication) args.getParcelable(PRODUCT);
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_document_old, container, false);
    // This fragment is passed as the Host, so taps on R.id.btn arrive in onBtnClick.
    viewState = new ViewStateWithBtn(v, savedInstanceState, false, R.id.btn, this);
    // formLayout and PropsHelper wrap the same R.id.props container: PropsHelper appends the
    // read-only rows, and formLayout adds the agreement checkbox and later validates it.
    formLayout = v.findViewById(R.id.props);
    PropsHelper props = new PropsHelper((LinearLayout) v.findViewById(R.id.props));

    if (application == null) {
      viewState.setErrorShow(R.string.no_objects);
    } else {
      viewState.setContentShow();
      StateView stateView = viewState.getContent().findViewById(R.id.state);
      CreditState creditState = application.getState();
      stateView.setState(creditState);

      String hint = StringUtils.generateHint(application.getId(), application.getDate(), true);
      props.addTitle(getString(R.string.application_for, hint));

      props.addPropsView(R.string.loan_product, application.getProductName());
      // The requested-amount row is skipped when the amount is null or zero, whereas the period
      // row below is always added.
      if (application.getAmount() != null && !NumberUtils.isZero(application.getAmount())) {
        props.addDetailSum(R.string.loan_requested_amount, application.getAmount(), application.getCurrency());
      }
      props.addPropsView(R.string.loan_requested_period, application.getRequestedPeriod());

      // Решение
      CreditApplication.DecisionInfo info = application.getDecisionInfo();
      // The decision block appears if there is decision info or the state has a non-empty comment.
      // The comment line is coloured by the state code's colour.
      if (info != null || (creditState != null && !TextUtils.isEmpty(creditState.getComment()))) {
        props.addMediumPropsName(getString(R.string.loan_application_decision));
        TextView tv = props.addPropsName(creditState != null ? creditState.getComment() : null, false);
        if (tv != null && creditState != null && creditState.getCode() != null) {
          tv.setTextColor(ContextCompat.getColor(getContext(), creditState.getCode().getColor()));
        }
        // Created before the null check on info, but it is attached only under the termsLink null
        // check below, so a click always finds info and its link.
        View.OnClickListener listener = v1 -> ActionUtils.actionView(getContext(), info.getTermsLink().getValue());
        if (info != null) {
          props.addDetailSum(R.string.loan_application_amount, info.getAmount(), info.getCurrency());
          props.addPropsView(R.string.loan_application_period, info.getPeriod());
          if (info.getInterestRates() != null) {
            List<String> data = new ArrayList<>();
            // Rates are flattened into alternating value then name entries, e.g. pairs ("12%",
            // "year 1") and ("15%", "year 2") give ["12%", "year 1", "15%", "year 2"].
            for (Pair pair : info.getInterestRates()) {
              data.add(pair.getValue());
              data.add(pair.getName());
            }
            props.addInfos(getString(R.string.loan_application_interest_rate), data);
          }
          if (info.getTermsLink() != null) {
            props.addLink(info.getTermsLink().getName()).setOnClickListener(listener);
          }
        }
      }

      // страховка
      CreditApplication.InsuranceInfo insuranceInfo = application.getInsuranceInfo();
      if (insuranceInfo != null) {
        props.addMediumPropsName(getString(R.string.loan_insurance_terms));
        props.addPropsView(R.string.loan_insurance_program, insuranceInfo.getName());
        // The insured amount is always labelled in rubles, whatever the application's own currency
        // is.
        props.addDetailSum(R.string.loan_insured_amount, insuranceInfo.getAmount(), Currency.RUB);
        props.addPropsView(R.string.loan_period_of_insurance, insuranceInfo.getPeriod());
        props.addPropsView(R.string.loan_payment_period_of_insurance, insuranceInfo.getPeriodPayment());
        // The schedule link is added only for a non-empty list and opens InsuranceScheduleFragment
        // on that list.
        if (insuranceInfo.getSchedulePayments() != null && !insuranceInfo.getSchedulePayments().isEmpty()) {
          props.addLink(getString(R.string.loan_insurance_payments))
              .setOnClickListener(v1 -> innerClick(InsuranceScheduleFragment.newInstance(insuranceInfo.getSchedulePayments())));
        }
        if (insuranceInfo.getLimitPercent() != null) {
          List<String> data = new ArrayList<>(2);
          data.add(insuranceInfo.getLimitPercent().getValue());
          data.add(insuranceInfo.getLimitPercent().getName());
          props.addInfos(getString(R.string.loan_percent_from_limit), data);
        }
        if (insuranceInfo.getMaxPayment() != null) {
          List<String> data = new ArrayList<>(2);
          // The two entries are the formatted sum followed by the ruble label, then the hint text.
          data.add(NumberUtils.formatSum(insuranceInfo.getMaxPayment().getAmount()) + " " + SumTextView.formatCurrency(Currency.RUB, false));
          data.add(insuranceInfo.getMaxPayment().getTextHint());
          props.addInfos(getString(R.string.loan_max_pay), data);
        }
      }

      if (application.isDocsAvailable()) {
        props.addPropsName(application.getDocsAvailableTextHint(), false);
        // The click goes through PermissionUtils with this host, which supplies the storage
        // permission and denial text; the download itself runs in action().
        props.addLink(getString(R.string.loan_get_documents)).setOnClickListener(v12 -> PermissionUtils.safeCalledAction(this));
      }

      // чекбокс
      if (insuranceInfo != null && !TextUtils.isEmpty(insuranceInfo.getAgreementText())) {
        // The button is enabled only while the agreement is checked, and onCheckedChanged keeps it
        // in sync. In the SIGN_DOC path, formLayout.validate() also guards the request.
        CheckboxControl checkboxControl = formLayout.addCheckbox(Field.newAgreement(insuranceInfo.getAgreementText(), null), this);
        checkboxControl.setListener(this);
        viewState.getBtn().setEnabled(checkboxControl.isChecked());
      }

      if (application.getActions() != null) {
        // Actions are matched by enum name strings, and GET_CREDIT wins over SIGN_DOC when both
        // are present. With neither action, the button is never shown.
        if (application.getActions().contains(CreditApplication.Action.GET_CREDIT.name())) {
          viewState.setBtnText(application.isCard() ? R.string.credit_application_fragment_loan_get_credit_card : R.string.credit_application_fragment_loan_get_credit);
          viewState.setBtnShow();
        } else if (application.getActions().contains(CreditApplication.Action.SIGN_DOC.name())) {
          viewState.setBtnText(R.string.credit_application_fragment_loan_sign_documents);
          viewState.setBtnShow();
        }
      }
    }

    return v;
  }

  @Override
  public void setTitle() {
    setTitle(R.string.credit_application_fragment_title);
  }

  @Override
  public ViewStateInterface getViewState() {
    return viewState;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Any checkbox this fragment listens to drives the button; only the agreement checkbox is
    // registered.
    viewState.getBtn().setEnabled(isChecked);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    // The cancel entry is added only when CANCEL is among the actions, and menu.size() places it
    // after the existing items.
    if (application.getActions() != null
            && application.getActions().contains(CreditApplication.Action.CANCEL.name())) {
      menu.add(Menu.NONE, R.id.close_item, menu.size(), R.string.loan_cancel_application);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem) {
    if (menuItem.getItemId() == R.id.close_item) {
      // Sends the cancel request; CancelRequestListener puts in the cancel success text before the
      // normal confirmation handling.
      sendRequest(CreditApplicationActonRequest.cancel(application.getId()).
              addListener(new CancelRequestListener(this)));
      return true;
    }
    return super.onOptionsItemSelected(menuItem);
  }

  @Override
  public boolean customBackBehaviour() {
    return oneProductBackBehaviour();
  }

  @Override
  public void onBtnClick() {
    if (application.getActions() != null) {
      // Uses the same precedence as onCreateView. A card application sends no request here and
      // opens the delivery form instead. A non-card application sends the delivery request
      // straight away with false and null arguments.
      if (application.getActions().contains(CreditApplication.Action.GET_CREDIT.name())) {
        // Получить кредит
        if (application.isCard()) {
          Analytics.logEvent("card_credit_application_fragment");
          Analytics.logEventPush("credit_application_fragment", "card");
          innerClick(CreditDeliveryApplicationFragment.newInstance(application));
        } else {
          Analytics.logEvent("credit_credit_application_fragment");
          Analytics.logEventPush("credit_application_fragment", "credit");
          sendRequest(new DeliveryCreditApplicationRequest(application.getId(), false, null, null).addListener(new ConfirmationRequestListener(this)));
        }
      } else if (application.getActions().contains(CreditApplication.Action.SIGN_DOC.name())) {
        // Подписать документы
        if (formLayout.validate()) {
          Analytics.logEvent("sign_credit_application_fragment");
          Analytics.logEventPush("credit_application_fragment", "sign");
          sendRequest(CreditApplicationActonRequest.sign(application.getId(), null).addListener(new ConfirmationRequestListener(this)));
        }
      }
    }
  }

  @Override
  public int getBackStepCountAfterConfirm() {
    // Runs the one-product back handling first, then tells the listener to go back exactly one
    // step.
    oneProductBackBehaviour();
    return 1;
  }

  @Override
  public String getConfirmMessage() {
    // Shows the slow-credit text when GET_CREDIT is available and the sign text otherwise. A
    // cancel overrides both through confirmHtml in CancelRequestListener.
    return getString(application.getActions() != null
            && application.getActions().contains(CreditApplication.Action.GET_CREDIT.name()) ?
            R.string.loan_get_credit_success_slow : R.string.loan_sign_application_success);
  }

  @Override
  public void action() {
    // The isAdded check avoids using the fragment manager of a detached fragment, and the dialog
    // check avoids adding the same dialog twice.
    if (isAdded() && !loadingDialog.isAdded()) {
      loadingDialog.show(getParentFragmentManager(), PRODUCT);
    }
    // Falls back to the product name when the attachment name is null or empty, and uses the same
    // name for the saved file and the listener.
    final String filename = !TextUtils.isEmpty(application.getAttachmentName()) ?
            application.getAttachmentName() : application.getProductName();
    ActionUtils.downloadFile(filename, DownloadFile.getParametersForCreditFile(application.getId()),
            new DownloadListener(filename, this));
  }

  /**
   * Static nested class holding an explicit fragment reference. After the base handling, it
   * dismisses the loading dialog on success and on both kinds of error.
   */
  private static class DownloadListener extends FileDownloadListener {

    private CreditApplicationFragment fragment;

    public DownloadListener(String filename, CreditApplicationFragment fragment) {
      super(filename);
      this.fragment = fragment;
    }

    @Override
    public void setBundle(Bundle resultData) {
      super.setBundle(resultData);
      fragment.loadingDialog.dismiss();
    }

    @Override
    public void onRequestConnectionError(Request request, String message) {
      super.onRequestConnectionError(request, message);
      fragment.loadingDialog.dismiss();
    }

    @Override
    public void onRequestCustomError(Request request, CustomRequestException exception) {
      super.onRequestCustomError(request, exception);
      fragment.loadingDialog.dismiss();
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    // Logs the grant results for analytics, then lets PermissionUtils decide from the request code
    // and results whether to continue with the download.
    PermissionAnalyticEvent.sendPermissionEvent(permissions, grantResults, getAnalyticsFragmentName());
    PermissionUtils.onRequestPermissionsResult(this, requestCode, grantResults);
  }

  @StringRes
  @Override
  public int getDeniedText() {
    return R.string.perm_storage;
  }

  @NonNull
  @Override
  public Fragment getFragment() {
    return this;
  }

  @NonNull
  @Override
  public String getPermission() {
    return Manifest.permission.WRITE_EXTERNAL_STORAGE;
  }

  protected static class CancelRequestListener extends ConfirmationRequestListener {
    CancelRequestListener(CreditApplicationFragment fr) {
      super(fr);
    }

    @Override
    public void setBundle(Bundle resultData) {
      // Written into the bundle before super so the base listener shows the cancel message; a null
      // bundle is passed on as it is.
      if (resultData != null) {
        resultData.putString("confirmHtml",
            fragment.getString(R.string.loan_cancel_application_success));
      }
      super.setBundle(resultData);
    }
  }
}
