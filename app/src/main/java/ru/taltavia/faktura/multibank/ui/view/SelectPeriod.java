/*
 * Shows a date period held in two calendars, mFrom and mTo, as a text label, and lets the user
 * change it one month at a time with back and next arrows or pick any range in a Material date
 * range picker. Every change goes through updateData. It sets the label, shows or hides the arrows
 * depending on whether the period is one month, and passes the new dates to the host fragment if
 * that fragment implements OnDateChangedListener. The host is stored by setOnDateChangedListener,
 * and the calendar, search and statement clicks all act through it, so it must be set before those
 * controls are used. setPfmAmounts fills a separate card with credit and debit totals.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.DateValidatorPointBackward;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.TotalAmount;
import ru.taltavia.faktura.multibank.model.forms.DateControl;
import ru.taltavia.faktura.multibank.model.forms.DateControlValidator;
import ru.taltavia.faktura.multibank.model.forms.PeriodControl;
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment;
import ru.taltavia.faktura.multibank.ui.fragment.PfmFilterFragment;
import ru.taltavia.faktura.multibank.ui.fragment.PfmSearchFragment;
import ru.taltavia.faktura.multibank.util.PeriodUtils;
import ru.taltavia.faktura.multibank.util.TimeUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

public class SelectPeriod extends FrameLayout implements View.OnClickListener,
        PeriodControl.OnDateSetListener {

    /**
     * Both ends start at the current moment. initializeViews then moves mFrom to day 1, so the
     * first period runs from the start of this month to now. Month stepping changes these objects
     * in place, while a reset in onDateSet replaces them.
     */
    private Calendar mFrom = new GregorianCalendar();
    private Calendar mTo = new GregorianCalendar();

    private ViewGroup totalContainer;
    private ViewGroup calendarContainer;
    private ViewGroup statementContainer;
    private TextView selectedPeriod;
    private TextView helperText;
    private ImageView searchBtn;
    private TextView searchBtnText;
    private ImageView calendarBtn;
    private ImageView nextBtn;
    private ImageView backBtn;

    /**
     * Label computed in setCalendarVisibility and kept so that onDateSet can restore it when the
     * picker reports an empty period name.
     */
    private String startPeriodText = "";
    private BaseFragment listener;
    /**
     * Read by updateData and onDateSet. When false, the back and next arrows stay hidden even for
     * a one-month period.
     */
    private boolean isEnableChangeMothButtons = true;

    public SelectPeriod(Context context) {
        super(context);
        initializeViews(context);
    }

    public SelectPeriod(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
    }

    private void initializeViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.statement_select_period, this);
        totalContainer = (ViewGroup) findViewById(R.id.card_actions);
        calendarContainer = (ViewGroup) findViewById(R.id.calendar_container);
        statementContainer = (ViewGroup) findViewById(R.id.statement_container);
        selectedPeriod = findViewById(R.id.selected_period);
        calendarBtn = calendarContainer.findViewById(R.id.calendar_btn);
        helperText = findViewById(R.id.helper_text);
        searchBtn = findViewById(R.id.search_button);
        searchBtnText = findViewById(R.id.search_button_text);

        searchBtn.setOnClickListener(this);
        searchBtnText.setOnClickListener(this);
        nextBtn = findViewById(R.id.next);
        nextBtn.setOnClickListener(this);
        backBtn = findViewById(R.id.back);
        backBtn.setOnClickListener(this);

        findViewById(R.id.period_divider).setVisibility(INVISIBLE);

        // Example: opened on the 17th, the period becomes the 1st to the 17th of the current
        // month, because mTo keeps the current day.
        mFrom.set(Calendar.DATE, 1);
    }

    public void hideTotalSum() {
        totalContainer.setVisibility(GONE);
        totalContainer.removeAllViews();
    }

    /**
     * When itotal is true, computes the label from the current period, stores it in
     * startPeriodText and makes the calendar row clickable. When false, it only hides the calendar
     * icon and attaches no click listener, so the picker cannot open. iPfm controls the search
     * icon and its text together.
     */
    public void setCalendarVisibility(boolean itotal, boolean iPfm) {
        if (itotal) {
            startPeriodText = PeriodUtils.getNameForPeriod(getContext(), false, mFrom,
                    mTo);
            selectedPeriod.setText(startPeriodText);
            calendarContainer.setOnClickListener(this);
        } else {
            calendarBtn.setVisibility(GONE);
        }
        searchBtn.setVisibility(iPfm ? VISIBLE : GONE);
        searchBtnText.setVisibility(iPfm ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:
            case R.id.back:
                // Shifts both ends by one month and then corrects mTo's day. In the current month
                // it becomes today; otherwise it becomes that month's last day. Example: with mTo
                // on 17 March (the current month), back gives 17 February, which then becomes the
                // 28th or 29th. Next from 28 February gives 28 March, which becomes the 17th.
                // mFrom stays on day 1 from initializeViews, and Calendar.add keeps day 1 when it
                // moves the month.
                mFrom.add(Calendar.MONTH, v.getId() == R.id.next ? 1 : -1);
                mTo.add(Calendar.MONTH, v.getId() == R.id.next ? 1 : -1);
                if (TimeUtils.isCurrentMonth(mTo)) {
                    mTo.set(Calendar.DATE, GregorianCalendar.getInstance().get(
                            Calendar.DATE));
                } else {
                    mTo.set(Calendar.DATE, mTo.getActualMaximum(Calendar.DATE));
                }
                updateData(PeriodUtils.getNameForPeriod(getContext(), false, mFrom, mTo));
                break;
            case R.id.calendar_container:
                if (listener != null && listener.getActivity() != null) {
                    // create the date range picker
                    final MaterialDatePicker.Builder<Pair<Long, Long>> builder =
                            MaterialDatePicker.Builder.dateRangePicker();

                    builder.setTitleText(R.string.empty);
                    CalendarConstraints.Builder cb = new CalendarConstraints.Builder();
                    // Only days up to the current moment can be picked.
                    cb.setValidator(DateValidatorPointBackward.before(GregorianCalendar.getInstance().getTimeInMillis()));
                    builder.setCalendarConstraints(cb.build());
                    final MaterialDatePicker<Pair<Long, Long>> picker = builder.build();

                    // handle OK button click
                    picker.addOnPositiveButtonClickListener((MaterialPickerOnPositiveButtonClickListener<Pair<Long, Long>>) pair -> {
                        // The range picker returns start and end as epoch milliseconds. Only a
                        // pair with both ends present is used. It is passed to onDateSet with its
                        // computed name, so a picker result takes the same path as a PeriodControl
                        // callback.
                        Long startDate = pair.first;
                        Long endDate = pair.second;
                        if (startDate != null && endDate != null) {
                            onDateSet(PeriodUtils.getNameForPeriod(getContext(), false, startDate, endDate), startDate, endDate);
                        }
                    });

                    if (!isOneMonth()) {
                        CalendarConstraints.Builder constraints = new CalendarConstraints.Builder();
                        constraints.setStart(mFrom.getTimeInMillis());
                        constraints.setEnd(mTo.getTimeInMillis());
                        constraints.setValidator(new DateControlValidator(mFrom.getTimeInMillis(), mTo.getTimeInMillis()));
                        builder.setCalendarConstraints(constraints.build());
                    }

                    // Shown through the host's child fragment manager under the tag "up", then the
                    // calendar analytics event is sent with the host's screen name.
                    picker.show(listener.getChildFragmentManager(), "up");
                    DateControl.sendAnalyticEventCalendar(listener.getAnalyticsFragmentName());
                }
                break;
            case R.id.search_button:
            case R.id.search_button_text:
                listener.innerClick(PfmSearchFragment.newInstance(
                        listener instanceof PfmFilterFragment.Host
                                ? (PfmFilterFragment.Host) listener : null
                ));
                break;
            case R.id.statement_container:
                if (listener instanceof OnStatementClickListener) {
                    FragmentActivity activity = listener.getActivity();
                    if (activity != null) {
                        FragmentManager fm = activity.getSupportFragmentManager();
                        // The name of the topmost back stack entry decides which analytics event
                        // is sent. Only the two names checked below produce an event. The host
                        // callback runs either way.
                        String fragmentName = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getName();
                        if (fragmentName != null && fragmentName.equals("AccountDetailFragment")) {
                            Analytics.logEventWithInfo("screen_account_statement", "account_history");
                        }
                        if (fragmentName != null && fragmentName.equals("DepositDetailFragment")) {
                            Analytics.logEventWithInfo("screen_account_statement", "deposit_history");
                        }
                    }
                    ((OnStatementClickListener) listener).onStatementClick();
                }
                break;
        }
    }

    /**
     * Checks that mFrom is not null before delegating, while updateData calls
     * PeriodUtils.isOneMonth directly.
     */
    private boolean isOneMonth() {
        return mFrom != null && PeriodUtils.isOneMonth(mFrom, mTo);
    }

    /**
     * The card is hidden when both lists are null or empty. Otherwise setSum is called once per
     * list entry, in order, on the matching SumTextView. Debits are forced to be non-positive:
     * 150.0 becomes -150.0, and -150.0 stays as it is. A side with no entries shows 0 in the
     * fallback currency.
     */
    public void setPfmAmounts(List<TotalAmount> totalDebitSum,
                                    List<TotalAmount> totalCreditSum, Currency currency) {

        if ((totalDebitSum == null || totalDebitSum.isEmpty())
                && (totalCreditSum == null || totalCreditSum.isEmpty())) {
            totalContainer.setVisibility(GONE);
        } else {
            totalContainer.setVisibility(VISIBLE);
            SumTextView plusSum = (SumTextView) totalContainer.findViewById(R.id.plusSum);
            SumTextView minusSum = (SumTextView) totalContainer.findViewById(R.id.minusSum);


            if (totalCreditSum != null && !totalCreditSum.isEmpty()) {
                for (TotalAmount amount : totalCreditSum) {
                    plusSum.setSum(amount.getAmount(), amount.getCurrency());
                }
            } else {
                plusSum.setSum(0d, currency);
            }
            if (totalDebitSum != null && !totalDebitSum.isEmpty()) {
                for (TotalAmount amount : totalDebitSum) {
                    double amnt;
                    amnt = amount.getAmount() > 0 ? -amount.getAmount() : amount
                            .getAmount();
                    minusSum.setSum(amnt, amount.getCurrency());
                }
            } else {
                minusSum.setSum(0d, currency);
            }
        }
    }

    /**
     * Stores the host used by every click and callback. When callListener is true and the host
     * implements OnDateChangedListener, the host immediately receives the current dates and the
     * label shown at that moment.
     */
    public void setOnDateChangedListener(final BaseFragment listener, boolean callListener) {
        this.listener = listener;
        if (listener instanceof OnDateChangedListener && callListener) {
            ((OnDateChangedListener) listener).onDateChanged(mFrom.getTime(),
                    mTo.getTime(), selectedPeriod.getText().toString());
        }
    }

    @Override
    public String toString() {
        // Returns the period name instead of the default View description.
        return PeriodUtils.getNameForPeriod(getContext(), false, mFrom, mTo);
    }

    public interface OnDateChangedListener {
        void onDateChanged(Date from, Date to, String periodString);
    }

    public interface OnStatementClickListener {
        void onStatementClick();
    }

    @Override
    public void onDateSet(String str, long start, long end) {
        // An empty or null name means reset. The period goes back to the first of this month
        // through now, and the label saved by setCalendarVisibility is shown again.
        if (TextUtils.isEmpty(str)) {
            String tempStart = startPeriodText;
            mFrom = new GregorianCalendar();
            mFrom.set(Calendar.DATE, 1);
            mTo = new GregorianCalendar();
            updateData(tempStart);
            // Overrides the back arrow state that updateData just set, so after a reset it follows
            // only the enable flag.
            backBtn.setVisibility(isEnableChangeMothButtons ? View.VISIBLE : View.GONE);
        } else {
            mFrom.setTimeInMillis(start);
            mTo.setTimeInMillis(end);
            updateData(str);
        }
    }

    /**
     * The parameter shadows the field of the same name; the field does not change here. Arrows
     * appear only for a one-month period when the flag is on. Next is hidden while mTo is in the
     * current month, so the user cannot step forward past it. With arrows the label has no
     * padding; without them it gets a medium left padding. The host then receives the dates and
     * this label.
     */
    public void updateData(String startPeriodText) {
        selectedPeriod.setText(startPeriodText);

        if (PeriodUtils.isOneMonth(mFrom, mTo) && isEnableChangeMothButtons) {
            nextBtn.setVisibility(TimeUtils.isCurrentMonth(mTo) ? View.GONE
                    : View.VISIBLE);
            backBtn.setVisibility(View.VISIBLE);
            selectedPeriod.setPadding(0, 0, 0, 0);
        } else {
            nextBtn.setVisibility(View.GONE);
            backBtn.setVisibility(View.GONE);
            selectedPeriod.setPadding((int) getContext().getResources().getDimension(R.dimen.padding_medium), 0, 0, 0);
        }
        if (listener instanceof OnDateChangedListener) {
            ((OnDateChangedListener) listener).onDateChanged(mFrom.getTime(),
                    mTo.getTime(), startPeriodText);
        }
    }

    /**
     * Applies the visibility at once, whatever the current period is, and always sets the medium
     * label padding. The next updateData call applies the one-month rule again.
     */
    public void setEnableChangeMonthButtons(boolean isEnable) {
        nextBtn.setVisibility(isEnable ? View.VISIBLE : View.GONE);
        backBtn.setVisibility(isEnable ? View.VISIBLE : View.GONE);
        selectedPeriod.setPadding((int) getContext().getResources().getDimension(R.dimen.padding_medium), 0, 0, 0);
        isEnableChangeMothButtons = isEnable;
    }

    /**
     * Shows the statement row and routes its clicks through onClick. A click only reaches the host
     * if the host implements OnStatementClickListener.
     */
    public void setStatementButton() {
        statementContainer.setVisibility(VISIBLE);
        statementContainer.setOnClickListener(this);
    }
}
