/*
 * Edits a PFM filter on a form and hands it back to the target fragment, which must implement
 * Host. onCreateView takes the filter from saved state, from clone() of the host's filter, or
 * makes a new one. It binds the period, sum range, operation type, expenses type and category
 * controls to that filter. It then either reuses saved accounts or requests them, and
 * AccountsRequestListener calls setAccountsData when they arrive. Each control change writes into
 * pfmFilter and runs checkFilterSettingsVisibility, which validates the sums and refreshes the
 * reset menu item; the apply button passes the filter to the host only when it differs from the
 * host's current one.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.DateValidatorPointBackward;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetFinancesRequest;
import ru.taltavia.faktura.multibank.datamanager.PfmCategoriesHelper;
import ru.taltavia.faktura.multibank.model.Account;
import ru.taltavia.faktura.multibank.model.AccountsInfo;
import ru.taltavia.faktura.multibank.model.PfmCategory;
import ru.taltavia.faktura.multibank.model.PfmFilter;
import ru.taltavia.faktura.multibank.model.forms.Callable;
import ru.taltavia.faktura.multibank.model.forms.DateControl;
import ru.taltavia.faktura.multibank.model.forms.FormLayout;
import ru.taltavia.faktura.multibank.model.forms.PeriodControl;
import ru.taltavia.faktura.multibank.model.forms.PfmCategoriesSpinner;
import ru.taltavia.faktura.multibank.model.forms.StringItemChooser;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.ui.adapter.AccountsFilterAdapter;
import ru.taltavia.faktura.multibank.ui.dialog.pfmCategories_bottomsheet.PfmCategoriesBottomSheetDialog;
import ru.taltavia.faktura.multibank.ui.view.ErrorTextView;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface;
import ru.taltavia.faktura.multibank.util.PeriodUtils;
import ru.taltavia.faktura.multibank.util.TimeUtils;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

/**
 * Фрагмент фильтра PFM.
 */
public class PfmFilterFragment extends DataDroidFragment implements
        View.OnClickListener,
        Callable,
        PeriodControl.OnDateSetListener,
        AdapterView.OnItemSelectedListener,
        AccountsFilterAdapter.Host,
        PfmCategoriesBottomSheetDialog.PfmCategoriesListener,
        TextView.OnEditorActionListener {
    
    private static final String SAVED_ACCOUNTS_KEY = "accounts_history_key";
    private static final String SAVED_FILTER_KEY = "ssffr_key";
    private Spinner accountSpinner;
    /**
     * Set while reset changes many controls at once, so checkFilterSettingsVisibility returns
     * early for each of them and runs only once after it is cleared.
     */
    private boolean isUpdating;
    /**
     * Both calendars are created together and cleared together, so a null calendarFrom means no
     * period is chosen.
     */
    private Calendar calendarFrom;
    private Calendar calendarTo;
    private TextView period;
    private FormLayout formLayout;
    /**
     * Accounts from the request or from saved state; spinner position i + 1 holds accounts.get(i),
     * matching the offset used in setAccountsData and onItemSelected.
     */
    private ArrayList<Account> accounts;
    private StringItemChooser operationType;
    private StringItemChooser expensesType;
    private PfmCategoriesSpinner pfmCategoriesSpinner;
    private TextboxControl sumBegin;
    private TextboxControl sumEnd;
    private ErrorTextView sumRangeError;
    /**
     * Working filter changed by every control; it is saved across recreation and handed to the
     * host only from the apply button.
     */
    private PfmFilter pfmFilter;
    private ViewState viewState;
    
    /**
     * Метод создания фрагмента.
     *
     * @param targetFragment фрагмент управления.
     * @return фрагмент фильтра.
     */
    public static Fragment newInstance(final Fragment targetFragment) {
        final var fragment = new PfmFilterFragment();
        // The target fragment is read back as Host both to seed the filter and to receive the
        // result, so it must implement Host.
        fragment.setTargetFragment(targetFragment, 42);
        return fragment;
    }
    
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Saved state wins so edits survive recreation; otherwise the host's filter is taken
        // through clone(), and if there is none a new PfmFilter(true) is used.
        pfmFilter = savedInstanceState == null ? null : savedInstanceState.getParcelable(SAVED_FILTER_KEY);
        if (pfmFilter == null) {
            // The cast throws ClassCastException if the target fragment does not implement Host.
            final var target = (Host) getTargetFragment();
            pfmFilter = target == null || target.getPfmFilter() == null ? null : target.getPfmFilter().clone();
            if (pfmFilter == null) {
                pfmFilter = new PfmFilter(true);
            }
        }
        final var view = inflater.inflate(R.layout.fragment_pfm_filter, container, false);
        viewState = new ViewState(view, savedInstanceState, false);
        formLayout = view.findViewById(R.id.form_layout);
        period = formLayout.findViewById(R.id.period);
        period.setOnClickListener(this);
        accountSpinner = formLayout.findViewById(R.id.account);
        // With a fixed product the spinner is hidden and gets no selection listener, so the
        // filter's product id is never changed on this screen.
        if (pfmFilter.isCanChangeProduct()) {
            accountSpinner.setOnItemSelectedListener(this);
        } else {
            accountSpinner.setVisibility(View.GONE);
        }
        // Returning false lets the spinner still handle the touch after it is logged.
        accountSpinner.setOnTouchListener((v, event) -> {
            Analytics.logEvent("story_tap_on_account_on_filter_screen");
            return false;
        });
        sumBegin = formLayout.findViewById(R.id.sum_from);
        sumBegin.addControlFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                Analytics.logEvent("story_tap_on_sum_begin_on_filter_screen");
            }
        });
        sumEnd = formLayout.findViewById(R.id.sum_to);
        sumEnd.addControlFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                Analytics.logEvent("story_tap_on_sum_end_on_filter_screen");
            }
        });
        sumRangeError = formLayout.findViewById(R.id.range_error);
        operationType = formLayout.findViewById(R.id.operation_type);
        operationType.addChooserClickListener(v -> Analytics.logEvent("story_operation_type_on_filter_screen"));
        expensesType = formLayout.findViewById(R.id.expenses_type);
        pfmCategoriesSpinner = formLayout.findViewById(R.id.pfm_category);
        pfmCategoriesSpinner.addSpinnerClickListener(v -> Analytics.logEvent("story_expenses_categories_filter_screen"));
        
        // Without extended parameters the sum, operation, expenses and category controls are
        // hidden; a hidden sumEnd later makes the apply button skip sum validation.
        if (pfmFilter.isExtendParameters()) {
            sumBegin.hideErrorHard();
            // A stored sum is shown as its string form, or the field is left empty when it is
            // null.
            sumBegin.setNewDefValue(pfmFilter.getSumBegin() == null ? null : "" + pfmFilter.getSumBegin());
            sumEnd.hideErrorHard();
            sumEnd.setNewDefValue(pfmFilter.getSumEnd() == null ? null : "" + pfmFilter.getSumEnd());
            // Sum edits re-check without hiding the keyboard, so typing is not interrupted;
            // checkSum still runs and copies a valid range into the filter.
            final var control = (Callable) () -> checkFilterSettingsVisibility(false);
            sumBegin.setCallable(control);
            sumEnd.setCallable(control);
            sumEnd.getEditText().setOnEditorActionListener(this);
            operationType.setProperties(this, R.string.type_of_operation,
                    PfmFilter.OperationType.getOperationTypes(), item -> {
                        pfmFilter.setType(item.getId());
                        // The expenses type row is shown only for the EXPENSES operation, and
                        // choosing an expenses type then overwrites the type set here with its own
                        // id.
                        final var isExpenses = PfmFilter.OperationType.EXPENSES.name().equals(item.getId());
                        expensesType.setVisibility(isExpenses ? View.VISIBLE : View.GONE);
                        checkFilterSettingsVisibility(true);
                    }, R.string.type_of_operation);
            // The stored type is mapped back to its operation type to preselect the chooser.
            operationType.setDefValue(PfmFilter.OperationType.getDefaultOperationTypeItem(
                    PfmFilter.OperationType.mapTypeToOperationType(pfmFilter.getType())));
            expensesType.setProperties(this, R.string.type_of_expenses,
                    PfmFilter.OperationType.getExpensesTypes(), item -> {
                        pfmFilter.setType(item.getId());
                        checkFilterSettingsVisibility(true);
                    }, R.string.type_of_expenses);
            pfmCategoriesSpinner.setTarget(this, R.string.category_of_expense, true);
            pfmCategoriesSpinner.setPfmCategoryCode(pfmFilter.getPfmCategoryCode());
        } else {
            formLayout.findViewById(R.id.sum_title).setVisibility(View.GONE);
            sumBegin.setVisibility(View.GONE);
            sumEnd.setVisibility(View.GONE);
            operationType.setVisibility(View.GONE);
            expensesType.setVisibility(View.GONE);
            pfmCategoriesSpinner.setVisibility(View.GONE);
        }
        view.findViewById(R.id.btn).setOnClickListener(this);
        
        // A non-empty start date restores both calendars and the period label from the
        // server-format date strings.
        final var dateFrom = pfmFilter.getFrom();
        if (!TextUtils.isEmpty(dateFrom)) {
            calendarFrom = new GregorianCalendar();
            calendarTo = new GregorianCalendar();
            calendarFrom.setTime(TimeUtils.parseDateFromServer(dateFrom));
            calendarTo.setTime(TimeUtils.parseDateFromServer(pfmFilter.getTo()));
            period.setText(PeriodUtils.getNameForPeriod(getContext(), false,
                    calendarFrom, calendarTo));
        }
        accounts = savedInstanceState == null
                ? null : savedInstanceState.getParcelableArrayList(SAVED_ACCOUNTS_KEY);
        // Accounts are requested only when the product can be changed and none were saved;
        // otherwise setAccountsData runs at once, and with a fixed product it only shows the
        // content.
        if (accounts != null || !pfmFilter.isCanChangeProduct()) {
            setAccountsData();
        } else {
            sendRequest(GetFinancesRequest
                    .newAccountsRequest()
                    .addListener(new AccountsRequestListener(this)));
        }
        methodToPass();
        return view;
    }
    
    /**
     * Runs from onCreateView or from AccountsRequestListener once accounts arrive. The account
     * whose product id matches the filter is selected one position later than its list index, so a
     * match at index 2 selects position 3. A null or empty list hides the spinner. Content is then
     * shown and the filter check is run once.
     */
    protected void setAccountsData() {
        if (pfmFilter.isCanChangeProduct()) {
            accountSpinner.setAdapter(new AccountsFilterAdapter(this, accounts));
            if (accounts == null || accounts.isEmpty()) {
                accountSpinner.setVisibility(View.GONE);
            } else if (pfmFilter.getProductId() != null) {
                for (var i = 0; i < accounts.size(); i++) {
                    if (pfmFilter.getProductId().equals(accounts.get(i).getProductId())) {
                        accountSpinner.setSelection(i + 1);
                        break;
                    }
                }
            }
        }
        viewState.setContentShow();
        checkFilterSettingsVisibility(true);
    }
    
    @Override
    public void setTitle() {
        setTitle(R.string.action_filter);
    }
    
    @Override
    public ViewStateInterface getViewState() {
        return viewState;
    }
    
    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The reset item is offered only while requestList is empty and the filter reports
        // hasFilter; invalidateOptionsMenu in checkFilterSettingsVisibility rebuilds this after
        // each change.
        if (requestList.isEmpty() && pfmFilter.hasFilter()) {
            inflater.inflate(R.menu.filter_reset, menu);
        }
    }
    
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() != R.id.reset_item) {
            return super.onOptionsItemSelected(item);
        }
        // isUpdating stops each of the following control changes from running the check on its
        // own; one check runs after the flag is cleared.
        isUpdating = true;
        if (pfmFilter.isCanChangeProduct()) {
            accountSpinner.setSelection(0);
        }
        calendarTo = null;
        calendarFrom = null;
        pfmFilter.setPeriod(null, null, null);
        period.setText(R.string.period);
        sumBegin.setNewDefValue(null);
        sumEnd.setNewDefValue(null);
        operationType.setDefValue(null);
        // Goes through the category callback so the spinner and the filter are both set to the
        // all-categories value.
        onPfmCategoryChanged(PfmCategoriesHelper.ALL_CATEGORY);
        isUpdating = false;
        checkFilterSettingsVisibility(true);
        return true;
    }
    
    @Override
    public void onClick(final View v) {
        final int id = v.getId();
        if (id == R.id.period) {
            Analytics.logEvent("story_tap_on_period_on_filter_screen");
            // The range picker allows only days before the current moment, and a selection is
            // applied only when both ends are present.
            final var builder = MaterialDatePicker.Builder.dateRangePicker()
                    .setTitleText(R.string.empty);
            builder.setCalendarConstraints(new CalendarConstraints.Builder()
                    .setValidator(DateValidatorPointBackward.before(GregorianCalendar.getInstance().getTimeInMillis()))
                    .build());
            final var picker = builder.build();
            picker.addOnPositiveButtonClickListener((MaterialPickerOnPositiveButtonClickListener<Pair<Long, Long>>) selection -> {
                final Long startDate = selection.first;
                final Long endDate = selection.second;
                if (startDate != null && endDate != null) {
                    onDateSet(PeriodUtils.getNameForPeriod(getContext(), false,
                            startDate, endDate), startDate, endDate);
                }
            });
            picker.show(getActivity().getSupportFragmentManager(), "up");
            DateControl.sendAnalyticEventCalendar(getAnalyticsFragmentName());
        } else if (id == R.id.btn) {
            // Sums are validated only when the sum fields are shown, and an invalid range keeps
            // the screen open with its error. The host gets the filter only when equals reports a
            // change, and the screen closes in either case.
            if (!sumEnd.isVisible() || checkSum(true)) {
                final var target = (Host) getTargetFragment();
                if (target != null && !pfmFilter.equals(target.getPfmFilter())) {
                    target.setNewFilter(pfmFilter);
                }
                onBackPressed();
            }
        }
    }
    
    @Override
    public boolean onEditorAction(final TextView v, final int actionId,
                                  final KeyEvent event) {
        // Hides the keyboard and moves focus to the form; returning false leaves the editor action
        // to its default handling.
        UiUtils.hideKeyboard(getActivity());
        formLayout.requestFocus();
        return false;
    }
    
    /**
     * Rejects a range whose start is above its end and leaves the filter's sums unchanged in that
     * case; either end may be null. For example 500 to 100 shows the range error and returns
     * false, while 100 with an empty end stores (100, null) and clears the error.
     */
    private boolean checkSum(final boolean withHideKeyboard) {
        final var from = sumBegin.getDoubleValue();
        final var to = sumEnd.getDoubleValue();
        if (from != null && to != null && from.compareTo(to) > 0) {
            sumRangeError.showError(getString(R.string.pfm_filter_range_error));
            if (withHideKeyboard) {
                UiUtils.hideKeyboard(getActivity());
            }
            return false;
        }
        pfmFilter.setSumRange(from, to);
        sumRangeError.hideError();
        return true;
    }
    
    private void checkFilterSettingsVisibility(final boolean withHideKeyboard) {
        // Skipped while reset is applying its changes.
        if (isUpdating) {
            return;
        }
        // The single & evaluates checkSum even when withHideKeyboard is false, so a valid range
        // always reaches the filter; the keyboard is hidden and focus moved only when both are
        // true.
        if (withHideKeyboard & checkSum(false)) {
            UiUtils.hideKeyboard(getActivity());
            formLayout.requestFocus();
        }
        // Rebuilds the menu so the reset item reflects the filter's current state.
        invalidateOptionsMenu();
    }
    
    @Override
    public void onNothingSelected(final AdapterView<?> parent) {
    }
    
    @Override
    public void onItemSelected(final AdapterView<?> parent, final View view,
                               final int position, final long id) {
        // An id of -1 clears the product; any other position maps to accounts.get(position - 1),
        // the inverse of setSelection(i + 1) in setAccountsData.
        pfmFilter.setProductId(id == -1 ? null : accounts.get(position - 1).getProductId(), true);
        checkFilterSettingsVisibility(true);
    }
    
    @Override
    public void onDateSet(final String name, final long start, final long end) {
        // An empty name clears the period. Otherwise the existing calendars are reused, or both
        // are created, and set to the picked range. The filter then receives server-format dates,
        // or nulls when cleared, together with the name.
        if (TextUtils.isEmpty(name)) {
            calendarTo = null;
            calendarFrom = null;
            period.setText(R.string.period);
            calendarFrom = null;
            calendarTo = null;
        } else {
            if (calendarFrom == null) {
                calendarFrom = new GregorianCalendar();
                calendarTo = new GregorianCalendar();
            }
            calendarFrom.setTimeInMillis(start);
            calendarTo.setTimeInMillis(end);
            period.setText(name);
        }
        pfmFilter.setPeriod(calendarFrom == null ? null : TimeUtils.formatServerDate(calendarFrom.getTime()),
                calendarTo == null ? null : TimeUtils.formatServerDate(calendarTo.getTime()), name);
        checkFilterSettingsVisibility(true);
    }
    
    @Override
    public void onPfmCategoryChanged(final PfmCategory pfmCategory) {
        // Keeps the spinner's display and the filter's category in step; reset uses this too.
        pfmCategoriesSpinner.setPfmCategory(pfmCategory);
        pfmFilter.setPfmCategory(pfmCategory);
        checkFilterSettingsVisibility(true);
    }
    
    @Override
    public long getSelectedAccount() {
        // Lets the accounts adapter read the item id of the current selection.
        return accountSpinner.getSelectedItemId();
    }
    
    @Override
    public void methodToPass() {
    }
    
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the accounts avoids a second request after recreation, because onCreateView
        // reuses them when present.
        outState.putParcelableArrayList(SAVED_ACCOUNTS_KEY, accounts);
        outState.putParcelable(SAVED_FILTER_KEY, pfmFilter);
    }
    
    /**
     * Implemented by the target fragment: getPfmFilter seeds this screen and setNewFilter receives
     * the edited filter when it differs.
     */
    public interface Host {
        void setNewFilter(PfmFilter pfmFilter);
        
        PfmFilter getPfmFilter();
    }
    
    /**
     * Обработчик получения списка счетов.
     */
    protected static class AccountsRequestListener extends InsteadOfContentRequestListener<PfmFilterFragment> {
        
        AccountsRequestListener(final PfmFilterFragment listener) {
            super(listener, null);
        }
        
        @Override
        public void setBundle(final Bundle data) {
            // A missing response leaves accounts null, which setAccountsData treats as no accounts
            // and hides the spinner. The views are updated only while the fragment still has an
            // activity; otherwise only the list is stored.
            final var product = (AccountsInfo) data.getParcelable("com.ftc.faktura.extra.productResponse");
            fragment.accounts = product == null ? null : product.getAccounts();
            if (fragment.getActivity() != null) {
                fragment.setAccountsData();
            }
        }
    }
}
