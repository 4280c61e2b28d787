/*
 * A form control that lets the user pick days of the week by tapping seven day labels, Monday
 * through Sunday. Selected days live in the days list as numbers from 1 for Monday to 7 for
 * Sunday, kept sorted. Each tap toggles a label's activated state and text colour and then calls
 * onChangeEvent. setDefValue redraws every label from that list, and setPeriodDays, setCalendarDay
 * and state restore all feed it. getValue returns null, so callers read the selection through
 * getPeriodDays.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

import ru.taltavia.faktura.multibank.R;

public class WeekDaysControl extends ValidateControl implements View.OnClickListener{
	/**
	 * The order must stay Monday to Sunday, because a view's index plus one is the stored day
	 * number.
	 */
	private ArrayList<TextView> dayViews;
	private ArrayList<Integer> days;

	public WeekDaysControl(Context context) {
		this(context, null);
	}

	public WeekDaysControl(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WeekDaysControl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void findViews() {
		View container = findViewById(R.id.container);
		dayViews = new ArrayList<>(7);

		dayViews.add((TextView) container.findViewById(R.id.monday));
		dayViews.add((TextView) container.findViewById(R.id.tuesday));
		dayViews.add((TextView) container.findViewById(R.id.wednesday));
		dayViews.add((TextView) container.findViewById(R.id.thursday));
		dayViews.add((TextView) container.findViewById(R.id.friday));
		dayViews.add((TextView) container.findViewById(R.id.saturday));
		dayViews.add((TextView) container.findViewById(R.id.sunday));

		for(View view : dayViews) {
			view.setOnClickListener(this);
		}
	}

	private int getTextDayColor(boolean isActivate) {
		// White text for a selected day, accent colour otherwise.
		return getResources().getColor(isActivate ? R.color.white : R.color.accent_color);
	}

	@Override
	public void onClick(View v) {
		boolean isActivate = !v.isActivated();
		v.setActivated(isActivate);

		if (v instanceof TextView) {
			((TextView) v).setTextColor(getTextDayColor(isActivate));
		}

		// Index plus one; the Wednesday label at index 2 becomes day 3.
		Integer day = dayViews.indexOf(v) + 1;

		if (days == null) days = new ArrayList<>(7);
		if (isActivate) {
			days.add(day);
		} else {
			// day is an Integer, so remove(Object) drops that value rather than the element at
			// that index.
			days.remove(day);
		}
		// add appends at the end, so sorting keeps the list in Monday-first order.
		Collections.sort(days);
		onChangeEvent();
	}

	@Override
	protected int getLayout() {
		return R.layout.form_week_view;
	}

	@Override
	public void setDefValue(String defValue) {
		// Clears every label first and then lights those found in days; the argument is ignored,
		// and numbers outside 1 to 7 are skipped.
		for (TextView view : dayViews) {
			view.setActivated(false);
			view.setTextColor(getTextDayColor(false));
		}
		if (days != null && !days.isEmpty()) {
			for (Integer integer : days) {
				Integer day = integer - 1;
				if (day > -1 && day < dayViews.size()) {
					dayViews.get(day).setActivated(true);
					dayViews.get(day).setTextColor(getTextDayColor(true));
				}
			}
		}
	}

	@Override
	public String getValue() {
		return null;
	}

	@Override
	public boolean isReadOnly() {
		return false;
	}

	@Override
	public void setReadOnly(boolean readOnly) {
	}

	public ArrayList<Integer> getPeriodDays() {
		return days;
	}

	public void setPeriodDays(ArrayList<Integer> days) {
		// Keeps the given list itself, so later taps add to and sort that same list; null is
		// allowed and clears every label.
		this.days = days;
		setDefValue(null);
	}

	public void setCalendarDay(int calendarDay) {
		//calendar: Sunday 1 .. Saturday 7
		//dayviews: Monday 0 .. Sunday 6
		int day = (calendarDay == 1) ? 6 : calendarDay - 2;

		if (day > -1 && day < dayViews.size()) {
			// This goes through onClick, so it toggles: calling it twice for the same day
			// deselects that day.
			onClick(dayViews.get(day));
		}
	}

	@Override
	public boolean validate() {
		// Only REQUIRED rules are checked here, and one fails when no day is selected.
		if (checkValidators()) {
			for (Validator validator : validators) {
				if (validator.getType() == Validator.ValidatorType.REQUIRED) {
					if (days == null || days.isEmpty()) {
						String message = Validator.getRequiredMessage(validator.getMessage(), getContext());
						showError(message);
						return false;
					}
				}
			}
		}
		hideError();
		return true;
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Parcelable superState = getViewSuperState();
		PeriodDaysSavedState ss = new PeriodDaysSavedState(superState);
		ss.setPeriodDays(days);
		return ss;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (!(state instanceof PeriodDaysSavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}

		PeriodDaysSavedState ss = (PeriodDaysSavedState)state;
		// The days list is restored here, and the views are lit again to match it.
		this.days = ss.getPeriodDays();

		// Restores the parent state, then redraws the labels to match the restored days.
		super.onRestoreInstanceState(ss.getSuperState());
		setDefValue(null);
	}
}
