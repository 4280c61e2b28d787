/*
 * A form control that shows a billing table as one tappable summary row per table row, opens a
 * row-detail fragment on tap, and sends the whole table back as the field's value. setField stores
 * the table and inflates one row view per table row into tableView, tagging each view with a
 * holder and its index. setDefValue and setCurrency then fill those views from each row's first
 * visible field, and validate checks every editable cell. tableView must already be set by
 * findViews before setField runs, because applyTable inflates into it. Every per-row loop uses the
 * index of a child view as the index into the table, so the two counts are expected to match.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.ui.fragment.ServiceRowTableFragment;
import ru.taltavia.faktura.multibank.ui.view.ErrorTextView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

// Табличная форма
public class TableControl extends ValidateControl implements View.OnClickListener, Currency.Host {

    /**
     * Source of all row data; it is read by index in onClick, setDefValue, setCurrency and
     * validate.
     */
    private BillingTable table;
    private ViewGroup tableView;
    private Currency currency;
    /**
     * A row whose first visible field has a reqKey containing this text gets the counter icon;
     * every other row gets the utilities icon.
     */
    private static final String COUNTER_PREFIX = "CNT";

    public TableControl(Context context) {
        super(context);
    }

    public TableControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TableControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setField(Field field) {
        super.setField(field);
        // Called after super.setField, so the base control has already processed the field before
        // its rows are inflated.
        applyTable(field.getTable());
    }

    private void applyTable(BillingTable table) {
        this.table = table;
        // A null table or a null row list means that no rows are inflated.
        int cnt = (table == null ? 0 : table.getRows() == null ? 0 : table.getRows().size());
        for (int i = 0; i < cnt; i++) { //по каждой строке формируем новый ряд
            // When inflate is given a root, it attaches the new row and returns that root, which
            // is tableView, not the row itself.
            ViewGroup row = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.form_table_row, tableView);
            // The newly attached row is the last child of tableView.
            View rowContent = row.getChildAt(tableView.getChildCount() - 1);
            rowContent.setOnClickListener(this);
            // The holder is cached as a tag so later passes reach the row's views without calling
            // findViewById again.
            rowContent.setTag(R.id.tag_row, new RowHolder(rowContent));
            // This index lets onClick map a tapped view back to its table row.
            rowContent.setTag(R.id.tag_position, i);
        }
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag(R.id.tag_position);
        // newInstance can return null, and in that case the tap does nothing.
        Fragment tableFragment = ServiceRowTableFragment.newInstance(fragment, table.getRow(position), getReqKey());
        if (tableFragment != null) {
            fragment.innerClick(tableFragment);
        }
    }

    @Override
    protected void findViews() {
        tableView = findViewById(R.id.table);
    }

    @Override
    public FieldToServer createFieldToServer() {
        // The whole table is sent to the server, because getValue returns null for this control.
        return new FieldToServer(getReqKey(), table);
    }

    @Override
    protected boolean isReadOnly() {
        return false;
    }

    @Override
    protected void setReadOnly(boolean readOnly) {
    }

    @Override
    public String getValue() {
        return null;
    }

    /**
     * The defValue argument is ignored; each row's text, icon and sub-sum block are refreshed from
     * the table. The main value uses currency as it is, while the sub-sum falls back to RUB when
     * currency is null.
     */
    @Override
    public void setDefValue(String defValue) {
        int cnt = tableView.getChildCount();
        for (int i = 0; i < cnt; i++) {
            RowHolder row = (RowHolder) tableView.getChildAt(i).getTag(R.id.tag_row);
            Field rowField = table.getFirstVisibleFieldInRow(i);
            row.name.setText(rowField == null ? null : rowField.getName());
            row.value.setText(rowField == null ? null : getFormatValue(rowField, currency));
            if (rowField != null) {
                if (rowField.reqKey.contains(COUNTER_PREFIX)) {
                    row.tableRowIcon.setImageResource(R.drawable.ic_counter);
                } else {
                    row.tableRowIcon.setImageResource(R.drawable.ic_utilites);
                }
            }
            // rowField is reused here for the row's sub-sum field, which may differ from the first
            // visible field.
            rowField = table.getFirstWithSubSum(i);
            if (rowField != null) {
                row.subServiceSumFieldBlock.setVisibility(View.VISIBLE);
                row.subServiceText.setText(rowField.name);
                row.subServiceSumField.setHideRur(false);
                row.subServiceSumField.setTextWithSum(rowField.defValue, currency == null ? Currency.RUB : currency);
            } else {
                row.subServiceSumFieldBlock.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stores the currency for later setDefValue calls, and reformats only rows whose first visible
     * field is a sum or a currency selector; all other rows keep their text.
     */
    @Override
    public void setCurrency(Currency currency) {
        this.currency = currency;
        int cnt = tableView.getChildCount();
        for (int i = 0; i < cnt; i++) {
            RowHolder row = (RowHolder) tableView.getChildAt(i).getTag(R.id.tag_row);
            Field rowField = table.getFirstVisibleFieldInRow(i);
            if (rowField != null) {
                if (rowField.isSum() //если поле сумма
                        || rowField.getInput() == Field.Input.CURRENCYBOX) { //или если это селектор валюты
                    row.value.setText(getFormatValue(rowField, currency));
                }
            }
        }
    }

    /**
     * For each row, validation stops at the first editable cell whose validator reports an error,
     * and that message is shown on the row. Every row is still checked, so if row 1 fails and row
     * 0 passes, row 0's error is hidden, row 1's is shown, and the method returns false.
     */
    @Override
    public boolean validate() {
        boolean res = true;
        int cnt = tableView.getChildCount();
        String error;
        for (int i = 0; i < cnt; i++) {
            RowHolder row = (RowHolder) tableView.getChildAt(i).getTag(R.id.tag_row);
            BillingTable.Row billingRow = table.getRow(i);
            error = null;
            if (billingRow != null && billingRow.getCells() != null) {
                for (Field field : billingRow.getCells()) {
                    if (field != null && !field.isReadOnly()) {
                        error = Validator.validate(getContext(), field.getValidators(), field.getDefValue(), field.getInput(), field.isDigitOnly());
                    } else {
                        error = null;
                    }
                    if (!TextUtils.isEmpty(error)) {
                        break;
                    }
                }
            }

            if (TextUtils.isEmpty(error)) {
                row.error.hideError();
            } else {
                row.error.showError(error);
                res = false;
            }
        }

        return res;
    }

    /**
     * Reads the error state shown in the row views, so the result reflects the last validate call
     * rather than running the validators again.
     */
    @Override
    public boolean hasError() {
        int cnt = tableView.getChildCount();
        for (int i = 0; i < cnt; i++) {
            if (((RowHolder) tableView.getChildAt(i).getTag(R.id.tag_row)).error.hasError()) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean checkValidators() {
        // Validators run only while the control is visible.
        return getVisibility() == View.VISIBLE;
    }

    @Override
    protected int getLayout() {
        return R.layout.form_table;
    }

    /**
     * Holds the subviews of one row, looked up once when the row is inflated.
     */
    private static class RowHolder {
        TextView name;
        TextView value;
        ErrorTextView error;
        TextView subServiceText;
        SumTextView subServiceSumField;
        View subServiceSumFieldBlock;
        ImageView tableRowIcon;

        RowHolder(View v) {
            this.name = v.findViewById(R.id.first_row_name);
            this.value = v.findViewById(R.id.first_row_value);
            this.error = v.findViewById(R.id.error);
            this.subServiceSumFieldBlock = v.findViewById(R.id.subServiceSumFieldBlock);
            this.subServiceText = v.findViewById(R.id.subServiceText);
            this.subServiceSumField = v.findViewById(R.id.subServiceSumField);
            this.tableRowIcon = v.findViewById(R.id.tableRowIcon);
        }
    }
}
