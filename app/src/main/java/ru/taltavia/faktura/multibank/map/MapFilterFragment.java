/*
 * Lets the user edit a map Filter: the bank, which kinds of point to show, ATM services and
 * currencies, and a working-hours choice with an optional custom date and time. The incoming
 * Filter comes from the fragment arguments. onCreateView unpacks its letter-coded strings into
 * check buttons and fills the bank and working-hours widgets through the same callbacks that the
 * bank dialog and the work-time dialog call later. The date and time pickers write straight into
 * the held Filter's custom time. The apply button packs the widgets into a new Filter, hands it to
 * the target AddressesMapFragment and leaves the screen.
 */
package ru.taltavia.faktura.multibank.map;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.db.LocationDbHelper;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.ui.dialog.ChooseWorkTimeDialog;
import ru.taltavia.faktura.multibank.ui.dialog.FilterDialog;
import ru.taltavia.faktura.multibank.ui.dialog.MapBankFilterDialog;
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.TimeUtils;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.multibank.util.analytics.AnalyticsScreen;

public class MapFilterFragment extends BaseFragment implements View.OnClickListener, MapBankFilterDialog.IFilteredListener, ChooseWorkTimeDialog.WorkTimeListener, AnalyticsScreen {
    private static final String FILTER_VALUE = "filter_value";

    private TextView bankName;
    private CompoundButton hourlyServiceButton;
    private CompoundButton unlimitedServiceButton;
    private CompoundButton atm;
    private CompoundButton department;
    private CompoundButton terminal;
    private CompoundButton rub;
    private CompoundButton usd;
    private CompoundButton eur;
    private TextView customDate;
    private TextView customTime;
    private TextView customText;
    private TextView workTime;
    private ViewGroup workContainer;

    /**
     * The Filter read from the arguments. The pickers and changeWorkTime change its custom time in
     * place, while the apply button builds a separate Filter and copies only the custom time from
     * this one.
     */
    private Filter filter;

    public static MapFilterFragment newInstance(Filter filter) {
        MapFilterFragment f = new MapFilterFragment();
        Bundle args = new Bundle();
        args.putParcelable(FILTER_VALUE, filter);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Only an AddressesMapFragment target is told to change its visibility, and this happens
        // before the layout is built.
        final Fragment targetFragment = getTargetFragment();
        if (targetFragment instanceof AddressesMapFragment) {
            ((AddressesMapFragment) targetFragment).changeVisibility(false);
        }
        // getArguments must not be null here, so this fragment has to be created through
        // newInstance.
        filter = getArguments().getParcelable(FILTER_VALUE);

        View v = inflater.inflate(R.layout.fragment_map_filter, container, false);
        v.findViewById(R.id.btn).setOnClickListener(this);

        bankName = (TextView) v.findViewById(R.id.bank_name);
        // Both lists are passed in empty and their combined size is read afterwards, so the bank
        // count comes from getBanksForMap.
        final ArrayList usr = new ArrayList<>();
        final ArrayList other = new ArrayList<>();
        BanksHelper.getBanksForMap(usr, other);
        if (!FakturaApp.getAppContext().getResources().getBoolean(R.bool.show_another_banks_in_map)) {
            bankName.setVisibility(View.GONE);
        }
        // With exactly one bank there is nothing to choose, so the label is hidden. Otherwise a
        // click opens the bank dialog and passes it the current bic from the view's tag; the
        // dialog's result comes back through onMapItemClick.
        if (usr.size() + other.size() == 1) {
            bankName.setVisibility(View.GONE);
        } else {
            bankName.setOnClickListener(v1 -> {
                FilterDialog f1 = MapBankFilterDialog.newInstance(usr, other, getString(R.string.select_bank), R.string.no_banks_by_filter, String.valueOf(v1.getTag()));
                f1.setTargetFragment(MapFilterFragment.this, 42);
                innerClick(f1);
            });
        }

        atm = (CompoundButton) v.findViewById(R.id.atms);
        department = (CompoundButton) v.findViewById(R.id.departments);
        terminal = (CompoundButton) v.findViewById(R.id.terminals);
        workContainer = (ViewGroup) v.findViewById(R.id.work_container);
        workTime = (TextView) workContainer.findViewById(R.id.work_time);
        customDate = (TextView) workContainer.findViewById(R.id.date);
        customDate.setOnClickListener(this);
        customTime = (TextView) workContainer.findViewById(R.id.time);
        customTime.setOnClickListener(this);
        customText = (TextView) workContainer.findViewById(R.id.text_in);

        hourlyServiceButton = (CompoundButton) v.findViewById(R.id.atm_h);
        unlimitedServiceButton = (CompoundButton) v.findViewById(R.id.atm_u);
        rub = (CompoundButton) v.findViewById(R.id.atm_rub);
        usd = (CompoundButton) v.findViewById(R.id.atm_usd);
        eur = (CompoundButton) v.findViewById(R.id.atm_eur);
        final View freeAtm = v.findViewById(R.id.atm_properties);
        // The ATM services and currencies block is visible only while the ATM button is checked.
        // The listener is attached before the saved filter is restored, so a restored checked ATM
        // button also reveals the block.
        atm.setOnCheckedChangeListener((buttonView, isChecked) -> freeAtm.setVisibility(isChecked ? View.VISIBLE : View.GONE));

        // The type is a set of letters: A for ATMs, D for departments, T for terminals. For
        // example, "AT" checks ATMs and terminals. An empty type leaves all three buttons as the
        // layout set them, and services and currencies are restored only when ATMs are checked.
        String type = filter.getType();
        if (!TextUtils.isEmpty(type)) {
            atm.setChecked(type.contains("A"));
            department.setChecked(type.contains("D"));
            terminal.setChecked(type.contains("T"));
            if (atm.isChecked()) {
                String services = filter.getServices();
                if (!TextUtils.isEmpty(services)) {
                    // Services use lowercase h and u, and currencies use R, U and E. Matching uses
                    // contains, so the order of the letters does not matter.
                    hourlyServiceButton.setChecked(services.contains("h"));
                    unlimitedServiceButton.setChecked(services.contains("u"));
                }
                String currencies = filter.getCurrencies();
                if (!TextUtils.isEmpty(currencies)) {
                    rub.setChecked(currencies.contains("R"));
                    usd.setChecked(currencies.contains("U"));
                    eur.setChecked(currencies.contains("E"));
                }
            }
        }

        onMapItemClick(filter.getPageName(), filter.getBic());
        changeWorkTime(filter.getWorkTime());
        workTime.setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.time: {
                // The calendar starts from the saved custom time, or from now when that time is 0.
                // Picking a time therefore keeps the date already chosen: a saved date with 09:00
                // picked becomes that same date at 09:00.
                final Calendar calendar = Calendar.getInstance();
                if (filter.getCustomTime() != 0) {
                    calendar.setTimeInMillis(filter.getCustomTime());
                }
                TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), (picker, hourOfDay, minute) -> {
                    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    calendar.set(Calendar.MINUTE, minute);
                    filter.setCustomTime(calendar.getTimeInMillis());
                    customTime.setText(TimeUtils.formatTime(calendar.getTime()));
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
                timePickerDialog.show();
                break;

            }
            case R.id.date: {
                final Calendar calendar = Calendar.getInstance();
                if (filter.getCustomTime() != 0) {
                    calendar.setTimeInMillis(filter.getCustomTime());
                }
                // Calendar months are zero-based in both the picker and Calendar, so the month is
                // set directly. The hour and minute of the saved custom time are kept.
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), (picker, year, month, day) -> {
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, month);
                    calendar.set(Calendar.DAY_OF_MONTH, day);
                    filter.setCustomTime(calendar.getTimeInMillis());

                    customDate.setText(TimeUtils.formatFutureDate(calendar.getTime(), getContext()));
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
                datePickerDialog.show();
                break;
            }

            case R.id.btn: {
                // The analytics event is sent only while the custom date fields are visible, which
                // is only when CUSTOM_DATE is the chosen work time.
                if (customDate.getVisibility() == View.VISIBLE) {
                    Analytics.logEventPushWithParameter("click_working_hours_and_choose_time", "item_id", customDate.getText().toString() + " " + customTime.getText().toString());
                }

                // This local shadows the field: the result is a fresh Filter built only from the
                // widgets, except for the custom time, which is copied from this.filter.
                Filter filter = new Filter();
                filter.setPageName(bankName.getText().toString());
                filter.setBic(String.valueOf(bankName.getTag()));
                // Letters are appended in the fixed order A, D, T: ATMs and terminals checked
                // gives "AT", and nothing checked gives an empty string.
                filter.setType(new StringBuilder().append(atm.isChecked() ? "A" : "").append(department.isChecked() ? "D" : "").append(terminal.isChecked() ? "T" : "").toString());
                // When ATMs are unchecked, services and currencies stay unset even if their
                // buttons are still checked.
                if (atm.isChecked()) {
                    filter.setServices((hourlyServiceButton.isChecked() ? "h" : "") + (unlimitedServiceButton.isChecked() ? "u" : ""));
                    filter.setCurrencies(new StringBuilder().append(rub.isChecked() ? "R" : "").append(usd.isChecked() ? "U" : "").append(eur.isChecked() ? "E" : "").toString());
                }
                // When the work container is hidden, because the bank has no working-hours data,
                // the filter gets no work time.
                filter.setWorkTime(workContainer.getVisibility() == View.GONE ? null : (Filter.WorkTime) workTime.getTag());
                filter.setCustomTime(this.filter.getCustomTime());
                final Fragment targetFragment = getTargetFragment();
                if (targetFragment instanceof AddressesMapFragment) {
                    ((AddressesMapFragment) targetFragment).applyFilter(filter);
                }
                onBackPressed();
            }
            break;
            case R.id.work_time:
                // The dialog gets this fragment as its target. This fragment implements
                // ChooseWorkTimeDialog.WorkTimeListener, whose changeWorkTime updates these
                // widgets.
                final ChooseWorkTimeDialog chooseWorkTimeDialog = new ChooseWorkTimeDialog();
                chooseWorkTimeDialog.setTargetFragment(MapFilterFragment.this, 42);
                showDialog(chooseWorkTimeDialog);
                break;
        }
    }

    @Override
    public void changeWorkTime(Filter.WorkTime workTime) {
        // The chosen WorkTime is kept in the view's tag, which the apply button reads. A null work
        // time shows the default filter_work label.
        this.workTime.setTag(workTime);
        this.workTime.setText(workTime == null ? R.string.filter_work : workTime.getName());
        // The custom date, time and caption are shown only for CUSTOM_DATE and hidden for every
        // other choice, including null.
        final int visibility = workTime == Filter.WorkTime.CUSTOM_DATE ? View.VISIBLE : View.GONE;
        customDate.setVisibility(visibility);
        customTime.setVisibility(visibility);
        customText.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            final Date date = new Date();
            // A custom time of zero means none has been chosen yet, so it is seeded with the
            // current moment, and the pickers then start from that value.
            if (filter.getCustomTime() == 0) {
                filter.setCustomTime(date.getTime());
            } else {
                date.setTime(filter.getCustomTime());
            }
            customDate.setText(TimeUtils.formatFutureDate(date, getContext()));
            customTime.setText(TimeUtils.formatTime(date));
        }
    }

    @Override
    public void onMapItemClick(String name, String bic) {
        // The bic tag is updated even when the name is empty, but in that case the label text, its
        // colour and the work container keep their previous state.
        bankName.setTag(bic);
        if (!TextUtils.isEmpty(name)) {
            bankName.setTextColor(UiUtils.PRIMARY_TEXT);
            bankName.setText(name);
            // The working-hours options appear only for banks that
            // LocationDbHelper.bankHasWorkTime reports true for.
            workContainer.setVisibility(LocationDbHelper.bankHasWorkTime(bic) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setTitle() {
        setTitle(R.string.action_filter);
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_geo_filter", null);
    }
}
