/*
 * Shows a list of insurance payments passed in the fragment arguments, sorted by date, with a
 * header row on top. An empty or missing list shows an empty state with a no-payments message
 * instead. Rows are bound through holders borrowed from LoanScheduleAdapter, and every amount is
 * shown in roubles.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.CreditApplication;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.ui.adapter.LoanScheduleAdapter;
import ru.taltavia.faktura.multibank.ui.inner.LastDividerDecoration;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.util.TimeUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

public class InsuranceScheduleFragment extends BaseFragment {

    private static final String SCHEDULE_KEY = "schedule_key";

    public static Fragment newInstance(@NonNull ArrayList<CreditApplication.SchedulePayment> schedule) {
        Fragment fragment = new InsuranceScheduleFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(SCHEDULE_KEY, schedule);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_recycler, container, false);
        // The layout's content view is the RecyclerView itself, hence the cast below.
        ViewState viewState = new ViewState(v, savedInstanceState, false, R.drawable.empty_loan_schedule);

        RecyclerView recyclerView = (RecyclerView) viewState.getContent();
        recyclerView.addItemDecoration(new LastDividerDecoration(getContext()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        ArrayList<CreditApplication.SchedulePayment> array = getArguments().getParcelableArrayList(SCHEDULE_KEY);
        if (array == null || array.isEmpty()) {
            viewState.setEmptyShow(R.string.no_payments);
        } else {
            viewState.setContentShow();
            // Sorts the argument list in place by parsed date before handing it to the adapter, so
            // rows appear in chronological order.
            array.sort(new ShedulesComparator());
            recyclerView.setAdapter(new ScheduleAdapter(getContext(), array));
        }

        return v;
    }

    @Override
    public void setTitle() {
        setTitle(R.string.loan_insurance_payments);
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_insurance_schedule", null);
    }

    public static class ScheduleAdapter extends RecyclerView.Adapter {

        private static final int TYPE_HEADER  = 0;
        private static final int TYPE_PAYMENT = 1;

        private final LayoutInflater                         inflater;
        private final List<CreditApplication.SchedulePayment> schedules;

        /**
         * With a null context both the inflater and the list stay null, which makes getItemCount
         * return 0, so no holders are ever created.
         */
        ScheduleAdapter(Context context, List<CreditApplication.SchedulePayment> items) {
            this.inflater = context == null ? null : LayoutInflater.from(context);
            this.schedules = context == null ? null : items;
        }

        @Override
        public int getItemCount() {
            // Adds one row for the header. For example, 3 payments give 4 rows: row 0 is the
            // header, rows 1 to 3 are payments. An empty list gives 0, so no lone header is shown.
            return schedules == null || schedules.isEmpty() ? 0 : schedules.size() + 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case TYPE_HEADER:
                    return new LoanScheduleAdapter.FakeHolder(inflater.inflate(R.layout.loan_schedule_header, parent, false));
                default:
                    return new LoanScheduleAdapter.PlanPaymentHolder(inflater.inflate(R.layout.loan_schedule_item, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // Only payment rows are bound; the header's layout is static.
            switch (getItemViewType(position)) {
                case TYPE_PAYMENT:
                    // Row positions are offset by one because of the header, so position 1 shows
                    // schedules[0].
                    CreditApplication.SchedulePayment schedule = schedules.get(position - 1);
                    ((LoanScheduleAdapter.PlanPaymentHolder) viewHolder).setData(
                            schedule.getDate(), schedule.getAmount(), Currency.RUB, getItemCount() == position + 1);
                    break;
            }
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? TYPE_HEADER : TYPE_PAYMENT;
        }
    }

    private static class ShedulesComparator implements Comparator<CreditApplication.SchedulePayment> {

        @Override
        public int compare(CreditApplication.SchedulePayment p1, CreditApplication.SchedulePayment p2) {
            // Dates are parsed from their display format so that they compare by time instead of
            // as text.
            Date dateBefore = TimeUtils.parseViewDateFormat(p1.getDate());
            Date dateAfter = TimeUtils.parseViewDateFormat(p2.getDate());

            // If either date fails to parse, the pair counts as equal, and the two payments keep
            // their order relative to each other because List.sort is stable.
            return dateBefore == null || dateAfter == null ? 0 : Long.compare(dateBefore.getTime(), dateAfter.getTime());
        }
    }
}
