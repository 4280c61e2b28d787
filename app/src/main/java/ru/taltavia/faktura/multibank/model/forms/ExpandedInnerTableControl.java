/*
 * Shows the first row of a billing table as a nested form under a title bar that collapses and
 * expands it. setField builds that form from the row's cells and opens it when an editable cell
 * has no default. Before validation and submission, updateTable copies each nested control's value
 * back into the matching cell, so the table sent to the server carries the current input. While
 * the form is collapsed, errors found in the cells are shown under the title, because the nested
 * fields are hidden.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.datamanager.NoPayAccountsException;
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;
import ru.taltavia.faktura.multibank.ui.fragment.FormFragment;
import ru.taltavia.faktura.multibank.ui.view.ErrorTextView;
import ru.taltavia.faktura.multibank.util.StringUtils;

public class ExpandedInnerTableControl extends ValidateControl {
    /**
     * Mirrors whether the nested form is visible, and validate reads it to decide where errors
     * appear.
     */
    private boolean formExpanded = false;
    /**
     * Only row 0 of this table is read or written.
     */
    private BillingTable billingTable;
    private ConstraintLayout innerTableTitle;
    private ImageView innerTableArrow;
    private TextView innerTableTitleText;
    private FormLayout innerTableForm;
    private ErrorTextView innerTableError;

    public ExpandedInnerTableControl(Context context) {
        super(context);
    }

    public ExpandedInnerTableControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandedInnerTableControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public ValidateControl setFragment(DataDroidFragment fragment) {
        // The fragment must be set before setField, because fillForm builds the nested form only
        // when the fragment is a FormFragment.
        this.fragment = fragment;
        return this;
    }

    protected int getLayout() {
        return R.layout.expandable_inner_table_control;
    }

    protected void findViews() {
        innerTableTitle = (ConstraintLayout) findViewById(R.id.innerTableTitle);
        innerTableArrow = findViewById(R.id.innerTableArrow);
        innerTableTitle.setOnClickListener((event) -> toggleForm(innerTableArrow));
        innerTableForm = (FormLayout) findViewById(R.id.innerTableForm);
        innerTableTitleText = findViewById(R.id.innerTableTitleText);
        innerTableError = findViewById(R.id.innerTableError);
    }

    private void toggleForm(ImageView innerTableArrow) {
        // Flips the form between VISIBLE and GONE. Expanding also hides the title-area error,
        // because the nested fields then show their own.
        innerTableForm.setVisibility(innerTableForm.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        formExpanded = innerTableForm.getVisibility() == View.VISIBLE;
        if (formExpanded) {
            innerTableArrow.setImageResource(R.drawable.ic_small_arrow_for_expanded_list_top);
            innerTableError.setVisibility(View.GONE);
        } else {
            innerTableArrow.setImageResource(R.drawable.ic_small_arrow_for_expanded_list_bottom);
        }
    }

    @Override
    public void setField(Field field) {
        super.setField(field);
        billingTable = field.getTable();
        fillForm(billingTable);
    }

    private void fillForm(BillingTable billingTable) {
        // Row 0 needs a non-empty row name. Otherwise the generic grouped-fields title is shown
        // and no nested form is built.
        if (billingTable != null && billingTable.getRow(0) != null && !billingTable.getRow(0).getRowname().isEmpty()) {
            innerTableTitleText.setText(billingTable.getRow(0).getRowname());
            try {
                if (fragment instanceof FormFragment) {
                    innerTableForm.createForm(billingTable.getRow(0), (FormFragment) fragment);
                }
            } catch (NoPayAccountsException e) {
                // The exception is only printed, and the title stays set.
                e.printStackTrace();
            }

        } else {
            innerTableTitleText.setText(getResources().getString(R.string.grouped_fields));
        }
        // The form starts expanded when checkExpanded finds an editable cell with no default
        // value.
        if (checkExpanded(billingTable)) {
            toggleForm(innerTableArrow);
        }
    }

    private boolean checkExpanded(BillingTable billingTable) {
        if (billingTable != null && billingTable.getRow(0) != null && billingTable.getRow(0).getCells() != null) {
            for (Field cell : billingTable.getRow(0).getCells()) {
                // Cells that have a default or are read-only are skipped. For cells {read-only,
                // empty}, {editable, "100"}, {editable, empty}, the loop returns true at the
                // third.
                if (!(cell.defValue == null || cell.defValue.isEmpty()) || cell.isReadOnly()) {
                    continue;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean validate() {
        // Values from the nested controls are copied into the cells first, so the checks below see
        // the current input.
        updateTable();
        if (!formExpanded) {
            // While collapsed, the cells are checked directly against their validators, and the
            // first error is shown under the title.
            String error = findError();
            if (error != null && !error.isEmpty()) {
                innerTableError.showError(error);
                innerTableError.setVisibility(View.VISIBLE);
            } else {
                innerTableError.setVisibility(View.GONE);
            }
        } else {
            innerTableError.setVisibility(View.GONE);
        }
        // The result comes from the nested form in both states. The title error is for display
        // only.
        return innerTableForm.validate();
    }

    private String findError() {
        if (billingTable != null && billingTable.getRow(0) != null) {
            String error = null;
            // Null and read-only cells count as no error, and the loop stops at the first
            // non-empty message.
            for (Field cells : billingTable.getRow(0).getCells()) {
                if (cells != null && !cells.isReadOnly()) {
                    error = Validator.validate(this.getContext(), cells.getValidators(),
                            cells.getDefValue(), cells.getInput(), cells.isDigitOnly());
                } else {
                    error = null;
                }
                if (!TextUtils.isEmpty(error)) {
                    return error;
                }
            }
            return error;
        }
        return null;
    }

    @Override
    public String getValue() {
        // The control has no single value. Its data goes to the server as the whole table in
        // createFieldToServer.
        return null;
    }

    @Override
    public void setDefValue(String def) {
    }

    @Override
    protected boolean isReadOnly() {
        return false;
    }

    @Override
    protected void setReadOnly(boolean readOnly) {
    }

    @Override
    public FieldToServer createFieldToServer() {
        updateTable();
        // After the cell values are synced, the whole table is sent under this control's request
        // key.
        return new FieldToServer(getReqKey(), billingTable);
    }

    private void updateTable() {
        if (billingTable != null && billingTable.getRow(0) != null) {
            for (Field cell : billingTable.getRow(0).getCells()) {
                if (cell != null) {
                    // Cells are matched to nested controls by request key, and cells with no
                    // matching control keep their default.
                    ValidateControl validateControl = innerTableForm.getValidateControl(cell.getReqKey());
                    if (validateControl != null) {
                        String def = cell.getDefValue();
                        String val = validateControl.getValue();
                        // A cell is updated only when the control's value differs from its current
                        // default.
                        if (!StringUtils.compare(def, val)) {
                            cell.setDefValue(val);
                        }
                    }
                }
            }
        }
    }
}
