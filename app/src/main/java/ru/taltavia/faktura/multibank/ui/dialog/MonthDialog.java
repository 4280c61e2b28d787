/*
 * Shows a grid of day-of-month cells that the user toggles on and off, then returns the chosen
 * days to the target fragment. onCreateDialog reads the preselected days from the arguments.
 * checkView then walks the inflated layout, hooks each text cell to onClick and activates the
 * preselected ones. The positive button rebuilds the list through addDay from the cells that are
 * still activated, so while the dialog is open the activated state of the cells is the only record
 * of the selection.
 */
package ru.taltavia.faktura.multibank.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.util.NumberUtils;

/**
 * The dialog window allows the user to select days of the month.
 */
public class MonthDialog extends BaseAnalyticDialog implements View.OnClickListener {

    /**
     * Argument key under which newInstance stores the preselected days and onCreateDialog reads
     * them back.
     */
    private static final String DAYS_KEY = "detail_record_key";

    /**
     * Day numbers, filled from the arguments on creation and refilled from the activated cells on
     * the positive button; stays null when no list was passed and nothing is selected.
     */
    private ArrayList<Integer> days;

    public static DialogFragment newInstance(ArrayList<Integer> arrayList) {
        DialogFragment dialogFragment = new MonthDialog();
        Bundle bundle = new Bundle();
        bundle.putIntegerArrayList(DAYS_KEY, arrayList);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        this.days = getArguments().getIntegerArrayList(DAYS_KEY);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.days_of_month);

        @SuppressLint("InflateParams")
        View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_month, null, false);
        checkView(v);
        builder.setView(v);

        builder
                .setPositiveButton(R.string.positive, (dialog, which) -> {
                    Fragment fragment = getTargetFragment();
                    sendAnalyticsDialogEvent("positive_click");
                    // The list is rebuilt and delivered only when the target implements the
                    // listener. It is cleared first so that deselected days drop out: preselected
                    // [3, 10], with 10 toggled off and 15 toggled on, yields [3, 15] in layout
                    // order.
                    if (fragment != null && fragment instanceof IChooseMonthDaysListener) {
                        if (days != null) {
                            days.clear();
                        }

                        addDay(v);
                        ((IChooseMonthDaysListener) fragment).onItemClick(getTargetRequestCode(), this.days);
                        dismiss();
                    }
                })
                .setNegativeButton(R.string.negative, (dialog, which) -> {
                    sendAnalyticsDialogEvent("negative_click");
                    dismiss();
                });
        return builder.create();
    }

    /**
     * checks for selected views
     */
    private void checkView(View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setOnClickListener(this);
            // Cell labels are read as day numbers, with -1 passed as the fallback for labels that
            // do not parse.
            int day = NumberUtils.parseInt(textView.getText().toString(), -1);

            // A null argument list leaves every cell not activated.
            if (days != null && days.contains(day)) {
                textView.setActivated(true);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;

            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                checkView(viewGroup.getChildAt(i));
            }
        }
    }

    private void addDay(View view) {
        if (view instanceof TextView && view.isActivated()) {
            int day = NumberUtils.parseInt(((TextView) view).getText().toString(), -1);

            // Only positive numbers are collected, so activated cells without a day label are
            // skipped; the list is created here when the arguments held none.
            if (day > 0) {
                if (days == null) {
                    days = new ArrayList<>();
                }

                days.add(day);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;

            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                addDay(viewGroup.getChildAt(i));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each tap flips the cell's activated state, and addDay later reads exactly this state, so
        // it is the selection itself.
        v.setActivated(!v.isActivated());
    }

    public interface IChooseMonthDaysListener {
        void onItemClick(int requestCode, ArrayList<Integer> days);
    }

    @Override
    public String getTitleAnalytics() {
        return getString(R.string.days_of_month);
    }

    @Override
    public boolean isCustomAnalyticsAction() {
        return true;
    }

}
