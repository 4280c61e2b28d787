/*
 * Shows a confirmation screen for a currency-exchange transfer between two products, built from
 * the arguments that newInstance packs. onCreateView unpacks them, fills the account views and
 * calls updateView, which prints the rate, the debit and credit sums and starts a one-second
 * countdown from the rate's expiry time. When the countdown hits zero, ShowTimerTask asks for a
 * fresh rate through GetOnlineRateRequest, whose listener passes it to setOnlineRate and so back
 * into updateView. Errors, cancels and denials set notValidRate, which turns the next button press
 * into a rate refresh; otherwise the press sends a TransferRequest, which send3Ds20request can
 * build again from the stored result sums.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Timer;
import java.util.TimerTask;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetOnlineRateRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.TransferRequest;
import ru.taltavia.faktura.multibank.model.OnlineRate;
import ru.taltavia.faktura.multibank.model.PayProduct;
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity;
import ru.taltavia.faktura.multibank.ui.adapter.AccountsSpinnerAdapter;
import ru.taltavia.faktura.multibank.ui.dialog.ConfirmDialog;
import ru.taltavia.faktura.multibank.ui.dialog.ISimpleDialogListener;
import ru.taltavia.faktura.multibank.ui.dialog.WarningDialogFragment;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.image.ImageWorker;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.request.Request;

public class ConfirmExchangeTransferFragment extends DataDroidFragment
        implements ISimpleDialogListener, ConfirmDialog.DeniedListener, WarningDialogFragment.IWarningShowListener {

    /**
     * {@link PayProduct} аккаунт с которого будет произведен перевод
     */
    private static final String FROM_PRODUCT = "account_from_key";
    /**
     * {@link PayProduct} аккаунт от получателя
     */
    private static final String TO_PRODUCT = "account_to_key";
    /**
     * {@link double} сумма перевода
     */
    private static final String SUM = "sum_key";
    /**
     * курс конвертации
     */
    private static final String RATE = "rate_key";
    /**
     * id шаблона
     */
    private static final String TEMPLATE_ID = "temp_id";

    /**
     * Bundle key for the category string, which is passed unchanged into both the rate request and
     * the transfer request.
     */
    private static final String PFM_CATEGORY = "pfm_cat";
    /**
     * значение показывает дебитовая это операция или кредитовая
     * если true - Дебитовая который еще пишут как списание со счета
     * если false - Кредитовая которая зачисление на счет
     */
    private static final String IS_WRITE_OFF = "is_write_off_key";
    /**
     * Seconds left on the current rate, decremented once per second by ShowTimerTask; a value of
     * zero or less means no countdown is started.
     */
    private int time = 0;
    private boolean isWriteOff = false;
    /**
     * Set by clickPositiveButton and cleared by onWarningDismiss, so a warning closed through its
     * positive button does not mark the rate invalid.
     */
    private boolean isConfirm = false;
    /**
     * кнопка подтверждения перевода
     */
    private Button button;
    /**
     * {@link PayProduct} аккаунт с которого будет произведен перевод
     */
    private PayProduct fromProduct;
    /**
     * {@link PayProduct} аккаунт от получателя
     */
    private PayProduct toProduct;
    /**
     * {@link double} сумма перевода
     */
    private double sum;
    /**
     * id шаблона
     */
    private String templateId;
    private String pfmCategory;
    /**
     * курс
     */
    private OnlineRate rate;
    /**
     * A new Timer is created on each updateView call that has time left; it is cancelled on a
     * button press, in onDestroyView and when the countdown runs out.
     */
    private Timer timer;
    /**
     * комментарий к курсу
     */
    private TextView rateComment;
    private SumTextView sumTextViewDebit;
    private SumTextView sumTextViewCredit;
    private SumTextView sumTextViewHintFrom;
    private SumTextView sumTextViewHintTo;
    private View viewCreditTitle;
    /**
     * When true, the confirm button refreshes the rate instead of sending the transfer.
     */
    private boolean notValidRate;
    private TextView timerView;
    /**
     * результирующая сумма списания
     */
    private double sumFromResult;
    /**
     * результирующая сумма зачисления
     */
    private double sumToResult;

    private ViewState viewState;

    /**
     * All arguments go into the Bundle so the fragment can be recreated by the system. A null rate
     * is stored as is, and onCreateView then uses a countdown of zero.
     */
    public static Fragment newInstance(PayProduct fromProduct, PayProduct toProduct,
                                       double sum, boolean isWriteOff, OnlineRate rate, String templateId, String pfmCategory) {

        Fragment result = new ConfirmExchangeTransferFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(FROM_PRODUCT, fromProduct);
        bundle.putParcelable(TO_PRODUCT, toProduct);
        bundle.putDouble(SUM, sum);
        bundle.putBoolean(IS_WRITE_OFF, isWriteOff);
        bundle.putParcelable(RATE, rate);
        bundle.putString(TEMPLATE_ID, templateId);
        bundle.putString(PFM_CATEGORY, pfmCategory);
        result.setArguments(bundle);
        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_confirm_transfer, container, false);

        viewState = new ViewState(view, savedInstanceState, false);

        Bundle bundle = getArguments();
        fromProduct = bundle.getParcelable(FROM_PRODUCT);
        toProduct = bundle.getParcelable(TO_PRODUCT);
        rate = bundle.getParcelable(RATE);
        sum = bundle.getDouble(SUM);
        templateId = bundle.getString(TEMPLATE_ID);
        pfmCategory = bundle.getString(PFM_CATEGORY);
        // A missing rate gives a countdown of zero, so updateView starts no timer.
        time = rate != null ? rate.getExchangeRateExpireTime() : 0;

        timerView = view.findViewById(R.id.timer);

        View backButton = view.findViewById(R.id.confirmTransferFragmentBackButton);
        backButton.setOnClickListener(v -> onBackPressed());

        button = view.findViewById(R.id.btn);

        rateComment = view.findViewById(R.id.rate_comment);

        AccountsSpinnerAdapter.ViewHolder fromAccountViewHolder =
                new AccountsSpinnerAdapter.ViewHolder(view.findViewById(R.id.account_from), false, null);
        // The first holder returns an ImageWorker that is handed to the second holder, so both
        // account rows load their images through it.
        ImageWorker imageWorker = fromAccountViewHolder.setData(fromProduct, toProduct, true, true, null);
        AccountsSpinnerAdapter.ViewHolder toAccountViewHolder =
                new AccountsSpinnerAdapter.ViewHolder(view.findViewById(R.id.account_to), false, null);
        toAccountViewHolder.setData(toProduct, fromProduct, true, false, imageWorker);

        isWriteOff = bundle.getBoolean(IS_WRITE_OFF);
        sumTextViewDebit = view.findViewById(R.id.confirm_exchange_sum_from);
        sumTextViewCredit = view.findViewById(R.id.confirm_exchange_sum_to);
        viewCreditTitle = view.findViewById(R.id.confirm_exchange_sum_to_title);
        sumTextViewHintFrom = view.findViewById(R.id.rate_hint_from);
        sumTextViewHintTo = view.findViewById(R.id.rate_hint_to);
        // Must run after all the views above are found, because updateView writes to each of them.
        updateView();

        button.setOnClickListener(v -> {
            // Stopping the countdown here keeps ShowTimerTask from firing a rate refresh while a
            // transfer or refresh is already under way.
            if (timer != null) {
                timer.cancel();
            }
            // With an outdated rate the press only restores the button label and asks for a new
            // rate; no transfer is sent.
            if (notValidRate) {
                showValidRate();
                sendRequestOnlineCourse();
            } else {
                timerView.setText("");
                // Zero server sums fall back to the entered sum, e.g. getSumFrom 0 with sum 100
                // gives sumFromResult 100; without a rate, or with an expiry time of 0, both
                // results equal sum.
                if (rate != null && rate.getExchangeRateExpireTime() != 0) {
                    sumFromResult = this.rate.getSumFrom().doubleValue() == 0 ? sum : this.rate.getSumFrom().doubleValue();
                    sumToResult = this.rate.getSumTo().doubleValue() == 0 ? sum : this.rate.getSumTo().doubleValue();
                } else {
                    sumFromResult = sumToResult = sum;
                }
                // Only one amount is sent: the debit amount for a write-off, otherwise the credit
                // amount, with the other left null. These stored results are reused by
                // send3Ds20request.
                TransferRequest transferRequest = new TransferRequest(fromProduct.getProductId(), toProduct.getProductId(),
                        isWriteOff ? sumFromResult : null, !isWriteOff ? sumToResult : null,
                        null, this.rate != null ? this.rate.getCalculatedSum() : null, templateId, pfmCategory,
                        getThreeDsMethodCompId(), getThreeDSServerTransID(), getThreeDSThreeDSMethodURL(),
                        isCode19isAlreadyTaken());
                transferRequest.addListener(new PaymentFragment.ConfirmPaymentListener(this));
                sendRequest(transferRequest);
            }
        });

        return view;
    }

    @Override
    public ViewStateInterface getViewState() {
        return viewState;
    }

    @Override
    public void onDestroyView() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroyView();
    }

    private void updateView() {
        Context context = getContext();

        // A missing rate, or a zero on either side, shows the empty-course text and hides the
        // credit sum and its title.
        if (rate == null || rate.getFromValue() == 0 || rate.getToValue() == 0) {
            rateComment.setText(R.string.currency_exchange_empty_course);
            sumTextViewCredit.setVisibility(View.GONE);
            viewCreditTitle.setVisibility(View.GONE);
        } else {
            sumTextViewHintFrom.setRoundedFourFractionSumWithPrefix(context.getString(R.string.currency_exchange_online_course),
                    rate.getFromValue(), rate.getFromCurrency());
            sumTextViewHintTo.setSum(context.getString(R.string.currency_exchange_online_course_for),
                    rate.getToValue(), rate.getToCurrency());
            rateComment.setText(rate.getRateComment());

            double sumFrom = rate.getSumFrom().doubleValue() == 0 ? sum : rate.getSumFrom().doubleValue();
            double sumTo = rate.getSumTo().doubleValue() == 0 ? sum : rate.getSumTo().doubleValue();

            // For a write-off, debit shows sumFrom in the from-currency and credit shows the
            // calculated sum; otherwise debit shows the calculated sum and credit shows sumTo in
            // the to-currency. Example: write-off, sum 100, getSumFrom 0 gives debit 100 in the
            // from-currency.
            sumTextViewDebit.setSum(!isWriteOff ? rate.getCalculatedSum().doubleValue() : sumFrom,
                    isWriteOff ? rate.getFromCurrency() : rate.getCalculatedCurrency());
            sumTextViewCredit.setSum(isWriteOff ? rate.getCalculatedSum().doubleValue() : sumTo,
                    isWriteOff ? rate.getCalculatedCurrency() : rate.getToCurrency());
        }
        // The first tick comes one second after scheduling, so the initial value is drawn here
        // first.
        if (time > 0) {
            timerView.setVisibility(View.VISIBLE);
            setTimerText(time);
            TimerTask task = new ShowTimerTask();
            timer = new Timer();
            timer.schedule(task, 1000, 1000);
        }
    }

    private void setOnlineRate(OnlineRate onlineRate) {
        // A null rate leaves time unchanged before updateView runs again.
        rate = onlineRate;
        if (rate != null) {
            time = rate.getExchangeRateExpireTime();
        }
        updateView();
    }

    private void sendRequestOnlineCourse() {
        // Without a rate there is nothing to refresh, so nothing is requested.
        if (rate == null) {
            return;
        }
        // The entered sum goes in as the from amount for a write-off and as the to amount
        // otherwise, matching the field chosen for the transfer.
        GetOnlineRateRequest onlineRate = new GetOnlineRateRequest(fromProduct.getProductId(),
                toProduct.getProductId(), isWriteOff ? sum : null, !isWriteOff ? sum : null, null,
                null, templateId, pfmCategory, false,
                getThreeDsMethodCompId(), getThreeDSServerTransID(), getThreeDSThreeDSMethodURL(),
                isCode19isAlreadyTaken());
        onlineRate.addListener(new OnlineRateRequestListener(this));
        sendRequest(onlineRate);
    }

    @Override
    public void onWarningDismiss() {
        // Only a rate with an expiry time is marked outdated, and only when the dismissal did not
        // come from the positive button; isConfirm is reset in both cases.
        if (rate != null && rate.getExchangeRateExpireTime() != 0 && !isConfirm) {
            timerView.setText(R.string.detail_rate_comment);
            button.setText(R.string.btn_transfer_update);
            notValidRate = true;
        }
        isConfirm = false;
    }

    @Override
    public void clickPositiveButton(int reqId) {
        isConfirm = true;
    }

    /**
     * Задать время действия курса валют, число в тексте выделяется цветом
     */
    private void setTimerText(int time) {
        String textFormat = getString(R.string.detail_timer, time);
        // Every run of non-digits becomes one space and the ends are trimmed, so with a single
        // number in the text, digits is that number. For a text like "valid 45 s", digits is "45",
        // first is 6 and last is 8, and that range gets the accent color.
        String digits = textFormat.replaceAll("[^0-9]+", " ").trim();
        int first = textFormat.indexOf(digits);
        int last = first + digits.length();
        Spannable timeSpannable = new SpannableString(textFormat);
        timeSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.accent_text)), first, last, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        timerView.setText(timeSpannable);
    }

    @Override
    public boolean onCancelButtonClicked(int requestCode, Bundle data) {
        // A cancelled dialog also marks the rate outdated before the base class handles the click.
        showNotValidRate();
        return super.onCancelButtonClicked(requestCode, data);
    }

    private void showValidRate() {
        timerView.setText("");
        button.setText(R.string.btn_transfer);
        notValidRate = false;
    }

    private void showNotValidRate() {
        if (rate != null) {
            timerView.setText(R.string.detail_rate_comment);
            button.setText(R.string.btn_transfer_update);
            notValidRate = true;
        }
    }

    @Override
    public void onDeniedClicked() {
        showNotValidRate();
    }

    @Override
    public boolean showCustomErrorDialog(CustomRequestException exception, Request request, int type) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null || exception == null) {
            return false;
        }
        // Warning, verify and commission-changed codes leave the rate state alone; any other code
        // marks the rate outdated. Both paths then hand the error to the base class.
        switch (exception.getErrorCode()) {
            case ErrorHandler.WARNING_CODE:
            case ErrorHandler.VERIFY_CODE:
            case ErrorHandler.COMMISSION_CHANGED:
                break;
            default:
                timerView.setText(R.string.detail_rate_comment);
                button.setText(R.string.btn_transfer_update);
                notValidRate = true;
                return super.showCustomErrorDialog(exception, request, type);
        }
        return super.showCustomErrorDialog(exception, request, type);
    }

    @Override
    public int getBackStepCountAfterConfirm() {
        return 2;
    }

    @Override
    protected void send3Ds20request() {
        // Rebuilds the transfer from the sums stored at the last button press and posts
        // sendRequest to the main thread; nothing is sent if the fragment has no activity.
        super.send3Ds20request();

        TransferRequest transferRequest = new TransferRequest(fromProduct.getProductId(), toProduct.getProductId(),
                isWriteOff ? sumFromResult : null, !isWriteOff ? sumToResult : null,
                null, rate != null ? rate.getCalculatedSum() : null, templateId, pfmCategory,
                getThreeDsMethodCompId(), getThreeDSServerTransID(), getThreeDSThreeDSMethodURL(),
                isCode19isAlreadyTaken());
        transferRequest.addListener(new PaymentFragment.ConfirmPaymentListener(this));
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> sendRequest(transferRequest));
        }
    }

    /**
     * Its constructor hides the keyboard. setBundle reads the OnlineRate stored under
     * "saved_bundle_data" and hands it to setOnlineRate, which redraws the screen and restarts the
     * countdown.
     */
    protected static class OnlineRateRequestListener extends OverContentRequestListener<ConfirmExchangeTransferFragment> {
        OnlineRateRequestListener(ConfirmExchangeTransferFragment fragment) {
            super(fragment);
            UiUtils.hideKeyboard(fragment.getActivity());
        }

        @Override
        public void setBundle(Bundle bundle) {
            fragment.setOnlineRate((OnlineRate) bundle.getParcelable("saved_bundle_data"));
        }
    }

    /**
     * Таймер показа времени ожидания
     */
    class ShowTimerTask extends TimerTask {

        @Override
        public void run() {
            // Runs on the Timer's background thread, so time is changed here and only the view
            // updates are posted to the UI thread. When time reaches zero the timer is stopped,
            // the text is cleared and a new rate is requested.
            time--;
            if (time > 0) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> setTimerText(time));
                }
            } else {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        timer.cancel();
                        timerView.setText("");
                        sendRequestOnlineCourse();
                    });
                }
            }
        }
    }
}
