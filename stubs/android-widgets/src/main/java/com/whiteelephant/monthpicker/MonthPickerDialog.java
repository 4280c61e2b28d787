// Stand-in for com.whiteelephant.monthpicker.MonthPickerDialog (a month-and-year picker no
// registry serves): an AlertDialog with a month wheel and a year wheel.
package com.whiteelephant.monthpicker;

import android.app.AlertDialog;
import android.icu.text.DateFormatSymbols;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Arrays;

public final class MonthPickerDialog {

    public interface OnDateSetListener {
        /** selectedMonth is zero-based, as Calendar.MONTH. */
        void onDateSet(int selectedMonth, int selectedYear);
    }

    private final AlertDialog dialog;

    private MonthPickerDialog(Builder builder) {
        Context context = builder.context;
        NumberPicker month = new NumberPicker(context);
        month.setMinValue(0);
        month.setMaxValue(11);
        // Month names in the nominative ("январь", not "января"), as on a calendar's page.
        month.setDisplayedValues(Arrays.copyOf(DateFormatSymbols.getInstance()
                .getMonths(DateFormatSymbols.STANDALONE, DateFormatSymbols.WIDE), 12));
        month.setValue(builder.month);
        NumberPicker year = new NumberPicker(context);
        year.setMinValue(builder.minYear);
        year.setMaxValue(builder.maxYear);
        year.setValue(Math.max(builder.minYear, Math.min(builder.maxYear, builder.year)));
        year.setWrapSelectorWheel(false);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        wheels.addView(month);
        wheels.addView(year);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context)
                .setView(wheels)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    month.clearFocus();
                    year.clearFocus();
                    builder.listener.onDateSet(month.getValue(), year.getValue());
                })
                .setNegativeButton(android.R.string.cancel, null);
        if (builder.title != null) dialogBuilder.setTitle(builder.title);
        dialog = dialogBuilder.create();
    }

    public void show() {
        dialog.show();
    }

    public static final class Builder {
        private final Context context;
        private final OnDateSetListener listener;
        private final int year;
        private final int month;
        private String title;
        private int minYear = 1900;
        private int maxYear = 2100;

        /** Opens on the given year and zero-based month. */
        public Builder(Context context, OnDateSetListener listener, int year, int month) {
            this.context = context;
            this.listener = listener;
            this.year = year;
            this.month = month;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMinYear(int minYear) {
            this.minYear = minYear;
            return this;
        }

        public Builder setMaxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        public MonthPickerDialog build() {
            return new MonthPickerDialog(this);
        }
    }
}
