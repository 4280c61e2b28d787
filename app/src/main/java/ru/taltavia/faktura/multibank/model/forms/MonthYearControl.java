/*
 * Date field limited to month and year. A click on its container opens a MonthPickerDialog, and
 * the choice is stored in date as the first day of that month. It is shown via
 * TimeUtils.formatMonthAndYear and reported through onChangeEvent. Server values enter through
 * setDefValue, which parses them with TimeUtils, and leave through getValue in server date format.
 * Within this class, only setReadOnly(false) attaches the container's click listener that opens
 * the picker.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.whiteelephant.monthpicker.MonthPickerDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.TimeUtils;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.utils.FakturaLog;

public class MonthYearControl extends ValidateControl implements View.OnClickListener {

    /**
     * Null until a value is parsed or picked, or the styled attribute asks for the current date;
     * null means no date.
     */
    protected Calendar date;
    private View container;
    private TextView value;
    /**
     * Millisecond bounds; the picker uses only their years, and only when both are set.
     */
    private Long minDate, maxDate;

    public MonthYearControl(Context context) {
        this(context, null, 0);
    }

    public MonthYearControl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MonthYearControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.DateControl, defStyle, 0);
        // The first DateControl attribute, when true, starts the control at the current date.
        if (a.getBoolean(0, false)) {
            date = new GregorianCalendar();
            updateDefValue();
        }
        a.recycle();
    }

    /**
     * Logs a "calendar_click" analytics event tagged with the host fragment's name.
     */
    public static void sendAnalyticEventCalendar(String fragmentName) {
        Bundle bundle = new Bundle();
        bundle.putString("host_fragment", fragmentName);
        Analytics.sendAnalyticsEvent("calendar_click", bundle);
    }

    @Override
    protected int getLayout() {
        return R.layout.form_date;
    }

    @Override
    protected void findViews() {
        container = findViewById(R.id.container);
        value = container.findViewById(R.id.value);
        // Removes the label's outline shadow; setField repeats this after super.setField.
        name.setOutlineProvider(null);
    }

    @Override
    public void setField(Field field) {
        super.setField(field);
        if (value != null) {
            // Without a field hint the label text becomes the hint, which updateDefValue relies on
            // to hide the label while empty.
            value.setHint(!TextUtils.isEmpty(field.getHint()) ? field.getHint() : name.getText());
        }
        name.setOutlineProvider(null);
    }

    public void setPeriodDate(Long min, Long max) {
        minDate = min;
        maxDate = max;
    }

    @Override
    public void setDefValue(String def) {
        getDefValue(def);
        updateDefValue();
    }

    /**
     * Changes only the displayed text; date is untouched, so getValue still depends on date.
     */
    public void setHackTextOnControl(String text) {
        value.setText(text);
    }

    /**
     * Возвращает редактируемость
     */
    @Override
    public boolean isReadOnly() {
        // Reads back the enabled state that setReadOnly sets on the text view.
        return !value.isEnabled();
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        // Read-only hides the divider and calendar button and removes the click listener, so the
        // picker cannot open.
        if (readOnly) {
            value.setEnabled(false);
            if (divider != null) {
                divider.setVisibility(GONE);
            }
            findViewById(R.id.calendar_btn).setVisibility(GONE);
            container.setOnClickListener(null);
        } else {
            value.setEnabled(true);
            if (divider != null) {
                divider.setVisibility(VISIBLE);
            }
            findViewById(R.id.calendar_btn).setVisibility(VISIBLE);
            container.setOnClickListener(this);
        }
    }

    private void getDefValue(String def) {
        // Empty input, or a parse that returns null, leaves the previous date in place.
        if (TextUtils.isEmpty(def))
            return;

        try {
            Date d = TimeUtils.parseDateFromServer(def);
            if (d != null) {
                date = new GregorianCalendar();
                date.setTime(d);
            }
        } catch (NumberFormatException e) {
            FakturaApp.crashlytics.recordException(e);
            FakturaLog.e(MonthYearControl.class.getName(), e.getMessage());
        }
    }

    public Calendar getDate() {
        // Falls back to a fresh current-time calendar without storing it, so date stays null.
        return (date == null) ? Calendar.getInstance() : date;
    }

    protected void updateDefValue() {
        value.setText(date == null
                ? null : TimeUtils.formatMonthAndYear(getContext(), date));
        // When the label repeats the hint, it is made INVISIBLE while the text is empty so the
        // same words are not shown twice; INVISIBLE keeps its space.
        if (name.getText().equals(value.getHint())) {
            name.setVisibility(value.getText().length() == 0 ? INVISIBLE : VISIBLE);
        }
    }

    @Override
    public String getValue() {
        // Needs both a date and visible text, so text set by setHackTextOnControl without a date
        // gives null.
        return (date == null || TextUtils.isEmpty(value.getText().toString()))
                ? null : TimeUtils.formatServerDate(date.getTime());
    }

    @Override
    public boolean validate() {
        // Validators run against the server-format value as a DATE input; an empty or null message
        // counts as valid.
        String error = checkValidators() ? Validator.validate(getContext(),
                validators, getValue(), Field.Input.DATE, false) : null;
        if (TextUtils.isEmpty(error)) {
            hideError();
            return true;
        }
        showError(error);
        return false;
    }

    @Override
    public void onClick(View v) {
        showDialog();
    }

    protected void showDialog() {
        Calendar calendar = Calendar.getInstance();
        FragmentActivity activity;
        // The activity comes from the fragment if set, otherwise from the view's context; if none
        // is found, no dialog is shown.
        if (fragment != null) {
            activity = fragment.getActivity();
        } else {
            activity = (FragmentActivity) UiUtils.getActivity(getContext());
        }
        if (activity != null) {
            // The picker opens on the stored month and year, or the current ones. Months are
            // zero-based as in Calendar, so picking month 2 yields the first of March of the
            // chosen year.
            MonthPickerDialog.Builder builder = new MonthPickerDialog.Builder(activity, (selectedMonth, selectedYear) -> {
                Calendar newDate = new GregorianCalendar(selectedYear, selectedMonth, 1);
                dateSelected(newDate.getTimeInMillis());
            }, date == null ? calendar.get(Calendar.YEAR) : date.get(Calendar.YEAR), date == null ? calendar.get(Calendar.MONTH) : date.get(Calendar.MONTH));

            builder.setTitle(getContext().getString(R.string.empty));
            if (minDate != null && maxDate != null) {
                Date dateMin = new Date(minDate);
                Calendar calendarMin = new GregorianCalendar();
                calendarMin.setTime(dateMin);
                Date dateMax = new Date(maxDate);
                Calendar calendarMax = new GregorianCalendar();
                calendarMax.setTime(dateMax);
                // Only the years of the bounds limit the picker; months within the first and last
                // year are not restricted.
                builder.setMinYear(calendarMin.get(Calendar.YEAR)).setMaxYear(calendarMax.get(Calendar.YEAR));
            }
            MonthPickerDialog datePickerDialog = builder.build();
            datePickerDialog.show();
            // Analytics is sent only when a host fragment is known.
            if (fragment != null) {
                sendAnalyticEventCalendar(fragment.getAnalyticsFragmentName());
            }
        }
    }

    private void dateSelected(Long selection) {
        // Reuses the existing calendar when present, so a caller holding it from getDate sees the
        // new value.
        if (date == null) {
            date = new GregorianCalendar();
        }
        date.setTimeInMillis(selection);
        updateDefValue();
        onChangeEvent();
    }
}
