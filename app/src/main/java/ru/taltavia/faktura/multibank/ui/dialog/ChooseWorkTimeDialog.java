/*
 * Dialog with five working-hours options for a map filter. A click passes the matching
 * Filter.WorkTime value to the target fragment if it implements WorkTimeListener, and then sends a
 * dialog analytics event and a push event. The dialog always closes after a click, whether or not
 * a choice was applied.
 */
package ru.taltavia.faktura.multibank.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.map.Filter;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

public class ChooseWorkTimeDialog extends BaseAnalyticDialog implements View.OnClickListener {

    @Override
    public Dialog onCreateDialog(Bundle args) {
        View content = LayoutInflater.from(getContext()).inflate(R.layout.dialog_work_time, null, false);

        content.findViewById(R.id.now).setOnClickListener(this);
        content.findViewById(R.id.round).setOnClickListener(this);
        content.findViewById(R.id.weekend).setOnClickListener(this);
        content.findViewById(R.id.custom_time).setOnClickListener(this);
        content.findViewById(R.id.no_matter).setOnClickListener(this);
        // Only the custom view is set, so the dialog has no title or buttons of its own.
        return new AlertDialog.Builder(getActivity()).setView(content).create();
    }

    @Override
    public void onClick(View v) {
        // If the target is missing or does not implement WorkTimeListener, the choice is not
        // applied and no analytics are sent, but the dialog still closes.
        WorkTimeListener listener = getTargetFragment() instanceof WorkTimeListener ? (WorkTimeListener)
                getTargetFragment() : null;
        String searchAnalyticLable = null;

        if (listener != null) {
            switch (v.getId()) {
                case R.id.custom_time:
                    sendAnalyticsDialogEvent(getString(R.string.filter_work_on_the_weekend));
                    listener.changeWorkTime(Filter.WorkTime.CUSTOM_DATE);
                    searchAnalyticLable = getString(R.string.filter_work_choose_date);
                    break;
                case R.id.no_matter:
                    sendAnalyticsDialogEvent(getString(R.string.filter_work_on_the_weekend));
                    // The no-matter option passes null in place of a WorkTime value.
                    listener.changeWorkTime(null);
                    searchAnalyticLable = getString(R.string.filter_work_no_matter);
                    break;
                case R.id.now:
                    sendAnalyticsDialogEvent(getString(R.string.filter_work_now));
                    listener.changeWorkTime(Filter.WorkTime.NOW);
                    searchAnalyticLable = getString(R.string.filter_work_now);
                    break;
                case R.id.round:
                    sendAnalyticsDialogEvent(getString(R.string.filter_work_around_the_clock));
                    listener.changeWorkTime(Filter.WorkTime.ROUND_THE_CLOCK);
                    searchAnalyticLable = getString(R.string.filter_work_around_the_clock);
                    break;
                case R.id.weekend:
                    sendAnalyticsDialogEvent(getString(R.string.filter_work_on_the_weekend));
                    listener.changeWorkTime(Filter.WorkTime.WEEKEND);
                    searchAnalyticLable = getString(R.string.filter_work_on_the_weekend);
                    break;
            }
        }

        if (searchAnalyticLable != null) {
            // Logged once for each applied choice, with the option's label under item_id.
            Analytics.logEventPushWithParameter("click_working_hours", "item_id", searchAnalyticLable);
        }

        dismiss();
    }

    @Override
    protected String getHostFragmentName() {
        // Overrides the base class with a fixed host fragment name.
        return "MapFilterFragment";
    }

    @Override
    public String getTitleAnalytics() {
        return getString(R.string.filter_work);
    }

    @Override
    public boolean isCustomAnalyticsAction() {
        return true;
    }

    public interface WorkTimeListener {
        /**
         * Receives the chosen value, or null for the no-matter option.
         */
        void changeWorkTime(Filter.WorkTime workTime);
    }
}
