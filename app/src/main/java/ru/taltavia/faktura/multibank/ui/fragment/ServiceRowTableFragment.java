/*
 * Shows one row of a billing table as an editable form and writes the edited values back into that
 * row. newInstance stores the row and request key in the arguments and makes the calling fragment
 * the target. requestData reads them back. createForm then builds the form from the row and, if
 * the target is a ServicePaymentFragment, applies that fragment's current currency. On the button
 * press the form is validated, changed cells get their new values, the target is told through
 * onTableChangeEvent if anything changed, and the screen closes with a back press.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.datamanager.NoPayAccountsException;
import ru.taltavia.faktura.multibank.model.forms.BillingTable;
import ru.taltavia.faktura.multibank.model.forms.Field;
import ru.taltavia.faktura.multibank.model.forms.ValidateControl;
import ru.taltavia.faktura.multibank.util.StringUtils;
import ru.taltavia.faktura.network.request.Request;

public class ServiceRowTableFragment extends FormFragment {
    private static final String ROW_KEY = "row_key";
    private static final String REQ_KEY = "req_key";
    private BillingTable.Row row;
    private String reqKey;

    /**
     * Returns null when either the target fragment or the row is missing, so callers must check
     * the result before showing it.
     */
    @Nullable
    public static Fragment newInstance(DataDroidFragment dataDroidFragment, BillingTable.Row row, String reqKey) {
        if (dataDroidFragment != null && row != null) {
            Fragment fragment = new ServiceRowTableFragment();
            fragment.setTargetFragment(dataDroidFragment, 42);
            Bundle args = new Bundle();
            args.putParcelable(ROW_KEY, row);
            args.putString(REQ_KEY, reqKey);
            fragment.setArguments(args);
            return fragment;
        }
        return null;
    }

    @Override
    public void setTitle() {
        Fragment fragment = getTargetFragment();
        if (fragment instanceof ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment) {
            ((ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment) fragment).setTitle();
        }
    }


    @Override
    protected void requestData(Bundle savedState) {
        Bundle args = getArguments();
        if (args != null) {
            row = args.getParcelable(ROW_KEY);
            reqKey = args.getString(REQ_KEY);
        }
    }

    @Override
    protected void createForm() throws NoPayAccountsException {
        // Without a row from the arguments no form is built.
        if (row == null) {
            return;
        }
        formLayout.createForm(row, this);
        viewsState.setBtnText(R.string.continue_btn);

        Fragment target = getTargetFragment();
        if (target instanceof ServicePaymentFragment) {
            ServicePaymentFragment fragment = (ServicePaymentFragment) target;
            formLayout.currencyChange(fragment.getCurrentCurrency());
        }
    }

    @Override
    public void onBtnClick() {
        if (!validate()) {
            return;
        }

        // Stays false unless at least one cell's value differs, so the target is only notified
        // after a real edit.
        boolean isChanged = false;
        for (Field cell : row.getCells()) {
            if (cell != null) {
                // Cells are matched to form controls by their request key; a cell with no matching
                // control keeps its old value.
                ValidateControl control = formLayout.getValidateControl(cell.getReqKey());
                if (control != null) {
                    String oldValue = cell.getDefValue();
                    String newValue = control.getValue();
                    if (!StringUtils.compare(oldValue, newValue)) {
                        cell.setDefValue(newValue);
                        isChanged = true;
                    }
                }
            }
        }

        if (isChanged) {
            Fragment fragment = getTargetFragment();
            if (fragment instanceof ServicePaymentFragment) {
                ((ServicePaymentFragment) fragment).onTableChangeEvent(reqKey);
            }
        }

        // The screen is closed whether or not anything changed.
        getActivity().onBackPressed();
    }

    @Override
    protected Request createRequest() {
        return null;
    }
}
