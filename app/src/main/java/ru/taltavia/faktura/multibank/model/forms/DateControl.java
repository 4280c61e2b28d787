/*
 * Shows a date field that opens a Material date picker on tap and keeps the chosen day in a
 * Calendar. A server-format default is parsed into that Calendar, updateDefValue shows it in user
 * format, and getValue turns it back into server format for validation and submission. The picker
 * can be limited to a min–max range plus excluded days. Values passed to and from the picker are
 * shifted between the local zone and the picker's UTC day values.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.CompositeDateValidator;
import com.google.android.material.datepicker.MaterialDatePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.TimeUtils;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.utils.FakturaLog;

public class DateControl extends ValidateControl
    implements View.OnClickListener {
  /**
   * Days to disable in the picker. They only take effect when both period bounds are set, because
   * the validator list is built only then.
   */
  private final ArrayList<Long> forbiddenDates = new ArrayList<>();
  private View container;
  private TextView value;
  /**
   * The chosen day in the local zone. Null means no date, which shows empty text and makes
   * getValue return null.
   */
  protected Calendar date;
  /**
   * Picker bounds in milliseconds, used only when both are non-null.
   */
  private Long maxDate;

  private Long minDate;

  public DateControl(Context context) {
    this(context, null);
  }

  public DateControl(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DateControl(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    TypedArray ta = context.obtainStyledAttributes(attrs,
        R.styleable.DateControl, defStyleAttr, 0);

    // first attribute of the styleable: preset the current date
    if (ta.getBoolean(0, false)) {
      date = new GregorianCalendar();
      updateDefValue();
    }
    ta.recycle();
  }

  @Override
  protected int getLayout() {
    return R.layout.form_date;
  }

  @Override
  protected void findViews() {
    container = findViewById(R.id.container);
    // The value view is looked up inside the container, so the layout must give the container that
    // child.
    value = container.findViewById(R.id.value);
    name.setOutlineProvider(null);
  }

  @Override
  public void setField(Field field) {
    super.setField(field);
    if (value != null) {
      // The hint falls back to the label text, and updateDefValue later compares the two to decide
      // whether to hide the label.
      value.setHint(!TextUtils.isEmpty(field.getHint()) ? field.getHint() : name.getText());
    }

    name.setOutlineProvider(null);
  }

  /**
   * Setting either bound to null leaves the picker unconstrained, since showDialog needs both.
   */
  public void setPeriodDate(final Long minDate, final Long maxDate) {
    this.minDate = minDate;
    this.maxDate = maxDate;
  }

  /**
   * Adds to the current list instead of replacing it, so repeated calls accumulate days.
   */
  public void setForbiddenDates(ArrayList<Long> list) {
    forbiddenDates.addAll(list);
  }

  @Override
  public void setDefValue(String defValue) {
    // An empty or unparsable string leaves the previous date in place, and updateDefValue then
    // shows that date.
    getDefValue(defValue);
    updateDefValue();
  }

  /**
   * Only the shown text changes and date stays as is, so clearing the text makes getValue return
   * null even while a date is held.
   */
  public void setHackTextOnControl(String str) {
    value.setText(str);
  }

  @Override
  public void setReadOnly(boolean readOnly) {
    // Read-only disables the text, hides the calendar button and drops the click listener so the
    // picker cannot open. isReadOnly reads back the enabled state of the text.
    if (readOnly) {
      value.setEnabled(false);
      findViewById(R.id.calendar_btn).setVisibility(View.GONE);
      container.setOnClickListener(null);
    } else {
      value.setEnabled(true);
      findViewById(R.id.calendar_btn).setVisibility(View.VISIBLE);
      container.setOnClickListener(this);
    }
  }

  @Override
  public boolean isReadOnly() {
    return !value.isEnabled();
  }

  private void getDefValue(String defValue) {
    if (TextUtils.isEmpty(defValue)) {
      return;
    }
    try {
      Date dateVal = TimeUtils.parseDateFromServer(defValue);
      if (dateVal != null) {
        date = new GregorianCalendar();
        date.setTime(dateVal);
      }
    } catch (NumberFormatException ex) {
      FakturaApp.crashlytics.recordException(ex);
      FakturaLog.e(DateControl.class.getName(), ex.getMessage());
    }
  }

  public Calendar getDate() {
    // With no date set, a new Calendar for the current moment is returned but not stored.
    // Otherwise the held instance itself is returned, so changes to it change this control.
    if (date == null) {
      return Calendar.getInstance();
    } else {
      return date;
    }
  }

  protected void updateDefValue() {
    value.setText(date == null ? null : TimeUtils.formatUserDate(date.getTime()));
    // When the label doubles as the hint, it is hidden while the field is empty so the same text
    // does not appear twice. INVISIBLE keeps its space, so the layout does not shift.
    if (name.getText().equals(value.getHint())) {
      name.setVisibility(value.getText().length() == 0 ? View.INVISIBLE : View.VISIBLE);
    }
  }

  public String getValue() {
    // Both a date and non-empty shown text are required. For example, a held date of 5 Mar with
    // the text cleared through setHackTextOnControl gives null.
    return (date == null || TextUtils.isEmpty(value.getText().toString())) ?
        null : TimeUtils.formatServerDate(date.getTime());
  }

  public boolean validate() {
    String error = null;
    // When checkValidators is false the error stays null and the field passes.
    if (checkValidators()) {
      error = Validator.validate(getContext(), validators, getValue(), Field.Input.DATE, false);
    }
    if (TextUtils.isEmpty(error)) {
      hideError();
      return true;
    }
    showError(error);
    return false;
  }

  @Override
  public void onClick(View view) {

    showDialog();
  }

  protected void showDialog() {
    Activity activity;
    // The host activity comes from the attached fragment when there is one, else from the view
    // context. With neither, no picker is shown.
    if (fragment != null) {
      activity = fragment.getActivity();
    } else {
      activity = UiUtils.getActivity(getContext());
    }

    if (activity != null) {

      MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker()
          .setTitleText(R.string.empty);

      if (minDate != null && maxDate != null) {
        // The range check and the forbidden-day check are combined with allOf, so a day must pass
        // both to be selectable.
        DateControlValidator dateValidatorMin = new DateControlValidator(minDate, maxDate);
        DateControlValidatorForbiddenDates dateValidatorForbiddenDates
            = new DateControlValidatorForbiddenDates(forbiddenDates);

        ArrayList<CalendarConstraints.DateValidator> listValidators = new ArrayList<>();
        listValidators.add(dateValidatorMin);
        listValidators.add(dateValidatorForbiddenDates);
        CalendarConstraints.DateValidator validators = CompositeDateValidator.allOf(listValidators);

        CalendarConstraints constraintsBuilderRange = new CalendarConstraints.Builder()
            .setStart(minDate)
            .setEnd(maxDate)
            .setValidator(validators)
            .build();

        builder.setCalendarConstraints(constraintsBuilderRange);
      }

      if (date != null) {
        // The picker works with UTC-midnight values, so the local offset is added. For UTC+3,
        // local midnight of 1 Mar is 28 Feb 21:00 UTC, and adding three hours gives 1 Mar 00:00
        // UTC, the day the picker preselects.
        builder.setSelection((date.getTime().getTime()
            + TimeZone.getDefault().getOffset(date.getTimeInMillis())));
      }
      final MaterialDatePicker<Long> picker = builder.build();
      picker.addOnPositiveButtonClickListener(this::dateSelected);
      // The cast requires the host activity to be a FragmentActivity. "up" is the fragment tag.
      picker.show(((FragmentActivity) activity).getSupportFragmentManager(), "up");

      // The host name is null when the control has no fragment.
      sendAnalyticEventCalendar(fragment != null ? fragment.getAnalyticsFragmentName() : null);
    }
  }

  public static void sendAnalyticEventCalendar(final String from) {
    final Bundle bundle = new Bundle();
    bundle.putString("host_fragment", from);
    Analytics.sendAnalyticsEvent("calendar_click", bundle);
  }

  private void dateSelected(final Long fromPicker) {
    // An existing Calendar is reused, so only its time changes.
    if (date == null) {
      date = new GregorianCalendar();
    }
    // The picker value is UTC midnight of the chosen day, so the local offset is subtracted to
    // keep the same calendar day in the local zone.
    date.setTimeInMillis(fromPicker - TimeZone.getDefault().getOffset(fromPicker));
    updateDefValue();
    // onChangeEvent runs after the text update so listeners read the new value.
    onChangeEvent();
  }
}
