/*
 * Shows a loan payment schedule with two tabs, planned and completed, in a RecyclerView with
 * totals above it. On first creation it sends GetLoanScheduleRequest. ScheduleRequestListener
 * stores the result in schedule and calls setData, which fills the tab counts and simulates a
 * click on the selected tab. The tab click handlers are the only place that feeds the adapter and
 * calls setAmountsShow. schedule and isPlan are saved in onSaveInstanceState and restored on
 * recreation instead of sending the request again. Tapping a payment opens a detail dialog.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetLoanScheduleRequest;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.Loan;
import ru.taltavia.faktura.multibank.model.LoanSchedule;
import ru.taltavia.faktura.multibank.model.LoanScheduleAmounts;
import ru.taltavia.faktura.multibank.model.LoanSchedulePayment;
import ru.taltavia.faktura.multibank.ui.adapter.LoanScheduleAdapter;
import ru.taltavia.faktura.multibank.ui.dialog.DetailSchedulePaymentDialog;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.ProductDetailFragment;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

public class LoanScheduleFragment extends DataDroidFragment implements LoanScheduleAdapter.ClickListener {

    /**
     * Bundle keys for the schedule and the selected tab, written in onSaveInstanceState and read
     * in onCreateView.
     */
    private static final String SCHEDULE_KEY = "schedule_key";
    private static final String IS_PLAN_KEY = "is_plan_key";
    protected RecyclerView recyclerView;
    private ConstraintLayout constraintCompleted;
    private ConstraintLayout constraintPlanned;
    private ConstraintLayout constraintAmount;
    private SumTextView totalAmount;
    private SumTextView principalAmount;
    private SumTextView interestAmount;
    private TextView totalAmountTitle;
    private TextView principalAmountTitle;
    private TextView interestAmountTitle;
    private TextView textPlanned;
    private TextView textCompleted;

    private LoanScheduleAdapter adapter;
    private ViewState viewState;

    /**
     * Stays null until the request result arrives or a saved copy is restored;
     * ScheduleRequestListener writes this field directly.
     */
    protected LoanSchedule schedule;

    /**
     * Selected tab: true means planned payments, false means completed ones. It defaults to
     * planned.
     */
    private boolean isPlan = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loan_shedule, container, false);
        viewState = new ViewState(view, savedInstanceState, true, R.drawable.ic_empty_service);

        recyclerView = (RecyclerView) viewState.getContent();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is built with the currency of the loan taken from the arguments, which this
        // line expects to be present.
        adapter = new LoanScheduleAdapter(this, ProductDetailFragment.getLoan(getArguments()).getCurrency());
        recyclerView.setAdapter(adapter);
        view.findViewById(R.id.loanScheduleBackButton).setOnClickListener(v -> onBackPressed());

        constraintCompleted = view.findViewById(R.id.constraintCompleted);
        constraintPlanned = view.findViewById(R.id.constraintPlanned);
        totalAmount = view.findViewById(R.id.totalAmount);
        principalAmount = view.findViewById(R.id.principalAmount);
        interestAmount = view.findViewById(R.id.interestAmount);
        totalAmountTitle = view.findViewById(R.id.totalAmountTitle);
        constraintAmount = view.findViewById(R.id.constraintAmounts);
        principalAmountTitle = view.findViewById(R.id.principalAmountTitle);
        interestAmountTitle = view.findViewById(R.id.interestAmountTitle);

        // The completed tab shows fact payments and actual totals. With no schedule or an empty
        // list it hides the totals block and shows the empty state instead.
        constraintCompleted.setOnClickListener(v -> {
            isPlan = false;
            setViewsColors(false);
            // This check also ensures schedule is non-null before setAmountsShow dereferences it.
            if (schedule != null && schedule.getFactPayments() != null && !schedule.getFactPayments().isEmpty()) {
                adapter.setSchedulePayment(schedule.getFactPayments(), isPlan);
                viewState.emptyHide();
                viewState.contentShow();
                setAmountsShow(isPlan);
            } else {
                constraintAmount.setVisibility(View.GONE);
                viewState.setEmptyShow(R.string.has_not_payments);
                viewState.setExtraText(R.string.has_not_payments_extra);
            }
        });

        // The planned tab mirrors the completed handler but uses plan payments and planned totals.
        constraintPlanned.setOnClickListener(v -> {
            isPlan = true;
            setViewsColors(true);
            if (schedule != null && schedule.getPlanPayments() != null && !schedule.getPlanPayments().isEmpty()) {
                adapter.setSchedulePayment(schedule.getPlanPayments(), isPlan);
                viewState.emptyHide();
                viewState.contentShow();
                setAmountsShow(isPlan);
            } else {
                constraintAmount.setVisibility(View.GONE);
                viewState.setEmptyShow(R.string.has_not_payments);
                viewState.setExtraText(R.string.has_not_payments_extra);
            }
        });

        textPlanned = view.findViewById(R.id.textPlanned);
        textCompleted = view.findViewById(R.id.textCompleted);

        // The tab is restored before setViewsColors so the highlight matches the restored
        // selection.
        if (savedInstanceState != null) {
            isPlan = savedInstanceState.getBoolean(IS_PLAN_KEY, true);
        }

        setViewsColors(isPlan);

        // Only a fresh creation sends the request. On recreation the saved schedule is reused, and
        // if it was saved as null nothing is filled and no request is sent.
        if (savedInstanceState == null) {
            Loan loan = ProductDetailFragment.getLoan(getArguments());
            sendRequest(new GetLoanScheduleRequest(loan.getId()).addListener(new ScheduleRequestListener(this)));
        } else {
            schedule = savedInstanceState.getParcelable(SCHEDULE_KEY);
            if (schedule != null) {
                setData();
            }
        }
        return view;
    }

    /**
     * Only the tab handlers call this, after they have confirmed schedule is non-null. Each of
     * total, principal and interest is shown with its title only when non-null, and always as RUB.
     * For example, a planned total of 1000.0 with a null principal shows the total row and hides
     * the principal value and its title.
     */
    public void setAmountsShow(boolean isPlan) {
        // The block is made visible first because an earlier empty-tab click may have hidden it;
        // it is hidden again just below if there are no amounts.
        constraintAmount.setVisibility(View.VISIBLE);
        LoanScheduleAmounts amounts = schedule.getAmounts();

        if (amounts == null) {
            constraintAmount.setVisibility(View.GONE);
        } else {
            Double total, principal, interest;
            if (isPlan) {
                total = amounts.getPlannedAmount();
                principal = amounts.getPlannedPrincipalAmount();
                interest = amounts.getPlannedInterestAmount();
            } else {
                total = amounts.getActualAmount();
                principal = amounts.getActualPrincipalAmount();
                interest = amounts.getActualInterestAmount();
            }

            if (total != null) {
                totalAmount.setSum(total, Currency.RUB);
                totalAmount.setVisibility(View.VISIBLE);
                totalAmountTitle.setVisibility(View.VISIBLE);
            } else {
                totalAmount.setVisibility(View.GONE);
                totalAmountTitle.setVisibility(View.GONE);
            }

            if (principal != null) {
                principalAmount.setSum(principal, Currency.RUB);
                principalAmount.setVisibility(View.VISIBLE);
                principalAmountTitle.setVisibility(View.VISIBLE);
            } else {
                principalAmount.setVisibility(View.GONE);
                principalAmountTitle.setVisibility(View.GONE);
            }

            if (interest != null) {
                interestAmount.setSum(interest, Currency.RUB);
                interestAmount.setVisibility(View.VISIBLE);
                interestAmountTitle.setVisibility(View.VISIBLE);
            } else {
                interestAmount.setVisibility(View.GONE);
                interestAmountTitle.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The selected tab gets a blue background with white text. The other tab gets a white
     * background with dark text.
     */
    private void setViewsColors(boolean isPlan) {
        constraintPlanned.setBackgroundColor(getResources().getColor(isPlan ? R.color.app_blue : R.color.white));
        constraintCompleted.setBackgroundColor(getResources().getColor(isPlan ? R.color.white : R.color.app_blue));
        textPlanned.setTextColor(getResources().getColor(isPlan ? R.color.white : R.color.text_3D4047));
        textCompleted.setTextColor(getResources().getColor(isPlan ? R.color.text_3D4047 : R.color.white));
    }

    @Override
    public void onPaymentClick(LoanSchedulePayment payment) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // The "up" tag check keeps a second dialog from opening while one is already shown, for
        // example after a quick double tap.
        if (fm.findFragmentByTag("up") == null) {
            DetailSchedulePaymentDialog.newInstance(payment).show(fm, "up");
        }
    }

    private void setData() {
        viewState.setContentShow();

        // A null schedule or list shows the zero string instead of a count. For example, 12 plan
        // payments and a null fact list give "12" and zero.
        String plans = schedule != null && schedule.getPlanPayments() != null
                ? String.valueOf(schedule.getPlanPayments().size()) : getString(R.string.zero);
        String perfects = schedule != null && schedule.getFactPayments() != null
                ? String.valueOf(schedule.getFactPayments().size()) : getString(R.string.zero);

        textPlanned.setText(getString(R.string.loan_schedule_plans, plans));
        textCompleted.setText(getString(R.string.loan_schedule_perfect, perfects));

        // A missing schedule or list counts as empty, as in the counts above.
        if ((schedule == null || schedule.getFactPayments() == null || schedule.getFactPayments().isEmpty())
                && (schedule == null || schedule.getPlanPayments() == null || schedule.getPlanPayments().isEmpty())) {
            viewState.setEmptyShow(R.string.has_not_payments);
            viewState.setExtraText(R.string.has_not_payments_extra);
        } else if (isPlan) {
            // performClick runs the same listener as a user tap, so the adapter, empty state and
            // totals are filled by one code path.
            constraintPlanned.performClick();
        } else {
            constraintCompleted.performClick();
        }
    }

    /**
     * Receives the request result for the fragment and hands it on; it passes null as the second
     * constructor argument.
     */
    protected static class ScheduleRequestListener extends InsteadOfContentRequestListener<LoanScheduleFragment> {
        ScheduleRequestListener(LoanScheduleFragment fragment) {
            super(fragment, null);
        }

        @Override
        public void setBundle(Bundle resultData) {
            // The schedule is read from the result bundle under this fixed key. setData then
            // handles a null value as having no payments.
            fragment.schedule = resultData.getParcelable("com.ftc.faktura.extra.loanScheduleResponse");
            fragment.setData();
        }
    }

    @Override
    public ViewState getViewState() {
        // Returns the ViewState built in onCreateView; it is null before that method runs.
        return viewState;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saving both the schedule and the tab lets a recreated fragment rebuild the screen
        // without a new request.
        super.onSaveInstanceState(outState);
        outState.putParcelable(SCHEDULE_KEY, schedule);
        outState.putBoolean(IS_PLAN_KEY, isPlan);
    }

    @Override
    public void onScreenView() {
        // Reports the schedule screen to analytics under a fixed name.
        Analytics.onScreenView("screen_loan_schedule", null);
    }
}
