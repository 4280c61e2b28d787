/*
 * Text-box control that shows a set of days of the month as a sorted, comma-separated list. Days
 * arrive from setPeriodDays or setCalendarDay. The calendar button opens a MonthDialog aimed at
 * the host fragment, with this control's id as request code. The list is kept across saving and
 * restoring the view's state.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.Collections;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.dialog.MonthDialog;

public class MonthDaysControl extends ClickableTextboxControl {

    /**
     * May be null; getDaysString sorts this list in place, so a list passed to setPeriodDays is
     * reordered for the caller too.
     */
    private ArrayList<Integer> days;

    public MonthDaysControl(Context context) {
        this(context, null);
    }

    public MonthDaysControl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MonthDaysControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public String getValue() {
        return value.getText().toString();
    }

    @Override
    public void setDefValue(String def) {
        // The argument is ignored; the text is always rebuilt from days and becomes empty when
        // days is null or empty.
        value.setText(getDaysString());
    }

    private String getDaysString() {
        // Example: days [15, 1, 7] are sorted and shown as "1, 7, 15".
        if (days != null && !days.isEmpty()) {
            Collections.sort(days);
            StringBuilder sb = new StringBuilder();
            for (Integer day : days) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(day);
            }
            return sb.toString();
        }
        return null;
    }

    @Override
    protected void findViews() {
        super.findViews();
        // The inherited showPassword image is reused as the calendar button.
        showPassword.setImageDrawable(getResources().getDrawable(R.drawable.ic_date));
        showPassword.setOnClickListener(this);
        showPassword.setVisibility(View.VISIBLE);
    }

    public ArrayList<Integer> getPeriodDays() {
        return days;
    }

    public void setPeriodDays(ArrayList<Integer> days) {
        this.days = days;
        String oldValue = value.getText().toString();
        // A change event fires only when the rendered text differs from before.
        setDefValue(null);

        if (!oldValue.equals(value.getText().toString())) {
            onChangeEvent();
        }
    }

    /**
     * Appends without sorting, removing duplicates or updating the text; setPeriodDays or
     * setDefValue must run before the day is shown.
     */
    public void setCalendarDay(int day) {
        if (days == null) {
            days = new ArrayList<>();
        }
        days.add(day);
    }

    @Override
    public void onClick(View v) {
        // fragment must be set; the dialog is shown only while that fragment is added, otherwise
        // the click does nothing.
        DialogFragment dialog = MonthDialog.newInstance(days);
        dialog.setTargetFragment(fragment, getId());
        if (fragment.isAdded()) {
            dialog.show(fragment.getParentFragmentManager(), "up");
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = getViewSuperState();
        PeriodDaysSavedState state = new PeriodDaysSavedState(superState);
        state.setPeriodDays(days);
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Foreign state goes to the superclass unchanged; the restored days are not re-rendered
        // here.
        if (!(state instanceof PeriodDaysSavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        PeriodDaysSavedState savedState = (PeriodDaysSavedState) state;
        days = savedState.getPeriodDays();

        super.onRestoreInstanceState(savedState.getSuperState());
    }
}
