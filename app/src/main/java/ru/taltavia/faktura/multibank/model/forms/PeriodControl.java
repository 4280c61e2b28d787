/*
 * Form control that shows a date or a date range and lets the user pick a new range in a Material
 * date range picker. The control holds two calendars: dateSince always, and dateUntil only for
 * PERIOD input or after setDefValues. Defaults come either as a server-format "since#until" string
 * rounded to whole months, or as separate start and end strings kept to the day. Picker results
 * flow through onDateSet into the calendars and the shown text, and getValue serialises both
 * calendars back to the same "since#until" form for validation and submission.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.util.PeriodUtils;
import ru.taltavia.faktura.multibank.util.TimeUtils;
import ru.taltavia.faktura.multibank.util.UiUtils;

public class PeriodControl extends ValidateControl implements View.OnClickListener {

    /**
     * A fixed 365-day span in milliseconds, used as the picker's upper bound; it does not account
     * for leap years.
     */
    private static final long MILLISECONDS_IN_YEAR = 1000L * 60 * 60 * 24 * 365;
    private TextView value;
    private View container;
    private Calendar dateSince;
    private Calendar dateUntil;
    /**
     * True means month precision. setDefValues clears it, and once it is cleared setDefValue
     * ignores all later calls.
     */
    private boolean hideDayForPeriod = true;
    private boolean oneYearRestriction;
    private TextView nameBig;
    protected ImageView frame;


    public PeriodControl(Context context) {
        this(context, null);
    }

    public PeriodControl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PeriodControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void findViews() {
        container = findViewById(R.id.container);
        value = findViewById(R.id.value);
        // dateSince exists from the moment views are found, so setDefValue and getValue can use it
        // before any date is chosen.
        dateSince = new GregorianCalendar();
        nameBig = findViewById(R.id.name_big);
        frame = findViewById(R.id.image_frame);
        name.setOutlineProvider(null);
    }

    public void setField(Field field) {
        // Only a PERIOD field gets an end calendar; otherwise dateUntil stays null and the control
        // behaves as a single date.
        if (field.getInput() == Field.Input.PERIOD) {
            dateUntil = new GregorianCalendar();
        }

        super.setField(field);

        // Falls back to the field name as hint, then clears the text so the label state matches an
        // empty value.
        value.setHint(TextUtils.isEmpty(field.getHint()) ? field.getName() : field.getHint());
        updateValue(null);
    }

    public void clear() {
        updateValue("");
    }

    /**
     * The large label shows in place of the small name only while both the text and the hint are
     * empty.
     */
    private void updateValue(String newPeriod) {
        name.setVisibility(TextUtils.isEmpty(newPeriod) && TextUtils.isEmpty(value.getHint())
                ? View.INVISIBLE : View.VISIBLE);
        nameBig.setText(name.getText());
        nameBig.setVisibility(TextUtils.isEmpty(newPeriod) && TextUtils.isEmpty(value.getHint())
                ? View.VISIBLE : View.INVISIBLE);
        value.setText(newPeriod);
    }

    @Override
    public void setDefValue(String dates) {
        if (!hideDayForPeriod) {
            return;
        }
        Date[] ds = getDefault(dates);

        // Snaps the start to the first day of its month, using today when no start parsed. With no
        // end given, the end becomes the first day of the following month, so day 17 of a month
        // yields the period from day 1 of that month to day 1 of the next.
        dateSince.setTime(ds[0] == null ? new Date() : ds[0]);
        dateSince.set(Calendar.DAY_OF_MONTH, 1);
        if (dateUntil != null) {
            dateUntil.setTime(ds[1] == null ? dateSince.getTime() : ds[1]);
            dateUntil.set(Calendar.DAY_OF_MONTH, 1);
            if (ds[1] == null) {
                dateUntil.set(Calendar.MONTH, 1 + dateUntil.get(Calendar.MONTH));
            }
        }
        // Text is filled only when a start date parsed; otherwise the value stays empty and
        // getValue returns null.
        if (ds[0] != null) {
            updateValue(PeriodUtils.getNameForPeriod(
                    getContext(),
                    hideDayForPeriod,
                    dateSince,
                    dateUntil));
        }
    }

    /**
     * Keeps the exact days, missing start meaning now and missing end meaning one month from now,
     * and always creates dateUntil so the value has two ends even for a non-PERIOD field.
     */
    public void setDefValues(String startDate, String endDate) {
        hideDayForPeriod = false;

        Date s = startDate == null ? null : TimeUtils.parseDateFromServer(startDate);
        dateSince.setTime(s == null ? new Date() : s);

        Date u = endDate == null ? null : TimeUtils.parseDateFromServer(endDate);
        dateUntil = new GregorianCalendar();
        if (u == null) {
            dateUntil.setTime(new Date());
            dateUntil.set(Calendar.MONTH, 1 + dateUntil.get(Calendar.MONTH));
        } else {
            dateUntil.setTime(u);
        }
        updateValue(
                PeriodUtils.getNameForPeriod(
                        getContext(), hideDayForPeriod, dateSince, dateUntil));
    }

    public String getPeriodBegin() {
        return dateSince == null ? null : TimeUtils.formatDate(dateSince.getTime());
    }

    public String getPeriodEnd() {
        return dateUntil == null ? null : TimeUtils.formatDate(dateUntil.getTime());
    }

    @Override
    protected void setReadOnly(boolean readOnly) {
        if (readOnly) {
            value.setEnabled(false);
            if (divider != null) {
                divider.setVisibility(GONE);
            }
            findViewById(R.id.calendar_btn).setVisibility(GONE);
        } else {
            container.setOnClickListener(this);
        }
    }

    /**
     * Splits "since#until" into two dates; an empty string or empty part leaves that slot null,
     * and anything after a second '#' is ignored.
     */
    private Date[] getDefault(String dates) {
        Date[] ds = new Date[2];
        if (TextUtils.isEmpty(dates)) {
            return ds;
        }
        String[] strings = dates.split("#");
        if (strings.length > 0) {
            ds[0] = TextUtils.isEmpty(strings[0]) ? null : TimeUtils.parseDateFromServer(strings[0]);
            if (strings.length > 1 && !TextUtils.isEmpty(strings[1])) {
                ds[1] = TimeUtils.parseDateFromServer(strings[1]);
            }
        }
        return ds;
    }

    @Override
    public String getValue() {
        if (TextUtils.isEmpty(value.getText().toString())) return null;
        StringBuilder sb = new StringBuilder(TimeUtils.formatServerDate(dateSince.getTime()));
        if (dateUntil != null) {
            sb.append("#").append(TimeUtils.formatServerDate(dateUntil.getTime()));
        }
        return sb.toString();
    }

    @Override
    protected boolean isReadOnly() {
        return !value.isEnabled();
    }

    @Override
    public boolean validate() {
        // Read-only or non-visible controls always pass without checking validators.
        if (!checkValidators()) {
            return true;
        }

        String string = getValue();
        String error = Validator.validate(getContext(), validators, string, Field.Input.PERIOD, false);

        if (!TextUtils.isEmpty(error)) {
            showError(error);
            return false;
        }

        if (string != null) {
            if (dateUntil != null) {
                // Only a range can fail here: an end earlier than the start is rejected after the
                // shared validators pass.
                if (dateUntil.before(dateSince)) {
                    showError(getContext().getString(R.string.incorrect_period));
                    return false;
                }

            }
        }
        hideError();
        return true;
    }

    @Override
    public void showError(String error) {
        super.showError(error);
        frame.setImageDrawable(frame.getContext().getResources().getDrawable(R.drawable.ic_frame_edit_text_red));
    }

    @Override
    protected void hideError() {
        super.hideError();
        frame.setImageDrawable(frame.getContext().getResources().getDrawable(R.drawable.ic_frame_edit_text));
    }

    @Override
    protected boolean checkValidators() {
        // Validation depends on the value view's enabled state, which setReadOnly(true) turns off.
        return !isReadOnly() && getVisibility() == VISIBLE;
    }

    /**
     * Updates the shown text first, then the calendars, and only then fires the change event, so
     * listeners see the new dates. Without an end calendar the end timestamp is dropped.
     */
    public void onDateSet(String name, long startTimestamp, long endTimestamp) {
        updateValue(name);

        dateSince.setTimeInMillis(startTimestamp);
        if (dateUntil != null) {
            dateUntil.setTimeInMillis(endTimestamp);
        }

        onChangeEvent();
    }

    public void setOneYearRestriction(boolean oneYearRestriction) {
        this.oneYearRestriction = oneYearRestriction;
    }

    @Override
    protected int getLayout() {
        return R.layout.form_date;
    }

    @Override
    public void onClick(View v) {
        // The picker needs a FragmentActivity, taken from the attached fragment when present and
        // otherwise resolved from the context; nothing opens if none is found.
        FragmentActivity activity = (FragmentActivity) (fragment != null ? fragment.getActivity() : UiUtils.getActivity(getContext()));
        if (activity != null) {
            MaterialDatePicker.Builder<Pair<Long, Long>> builder = MaterialDatePicker.Builder.dateRangePicker()
                    .setTitleText(R.string.empty);
            if (oneYearRestriction) {
                // The restriction lets the user pick only from today in UTC up to 365 days ahead,
                // enforced both by the bounds and by the validator.
                long today = MaterialDatePicker.todayInUtcMilliseconds();
                long end = today + MILLISECONDS_IN_YEAR;

                final CalendarConstraints.Builder constraintsBuilder = new CalendarConstraints.Builder();
                constraintsBuilder.setStart(today).setEnd(end).setValidator(
                        new DateControlValidator(today, end)
                );
                builder.setCalendarConstraints(constraintsBuilder.build());
            }
            final MaterialDatePicker<Pair<Long, Long>> picker = builder.build();
            picker.addOnPositiveButtonClickListener(pair -> {
                final Long start = pair.first;
                final Long end = pair.second;
                // Picker results are named at day precision, not month precision, because false is
                // passed for hiding the day.
                if (start != null && end != null) {
                    onDateSet(PeriodUtils.getNameForPeriod(getContext(),
                            false, start, end), start, end);
                }
            });
            picker.show(activity.getSupportFragmentManager(), "up");
            // The analytics event needs the fragment's screen name, so it is sent only when a
            // fragment is attached.
            if (fragment != null) {
                DateControl.sendAnalyticEventCalendar(fragment.getAnalyticsFragmentName());
            }
        }
    }


    /**
     * Has the same signature as PeriodControl's own onDateSet.
     */
    public interface OnDateSetListener {

        void onDateSet(String name, long startTimestamp, long endTimestamp);
    }

}
