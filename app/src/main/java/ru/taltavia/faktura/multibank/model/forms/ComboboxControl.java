/*
 * Wraps a Spinner as a validated form field whose choices are a list of IItem rows. setField or
 * validateLoadedData stores the rows. setDefValue then rebuilds the adapter and selects the row
 * whose id matches the default. Each selection comes back through onItemSelected, which updates
 * the error hint, notifies an optional callback and switches between the large placeholder label
 * and the normal label. The first selection after construction or after validateLoadedData is
 * reported through callMethodToPass, and later ones through onChangeEvent. validate checks the
 * selected row's id against the validators and swaps the frame drawable to match the result.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.adapter.ComboboxAdapter;
import ru.taltavia.faktura.multibank.util.FakturaApp;

public class ComboboxControl extends ValidateControl implements AdapterView.OnItemSelectedListener, ComboboxAdapter.ItemsContainer {

    /**
     * The Spinner itself; its selected position indexes directly into valueRows, so the adapter
     * and valueRows must always hold the same list.
     */
    protected Spinner value;
    protected ImageView frame;
    protected List<? extends ComboboxAdapter.IItem> valueRows;
    private TextView nameBig;
    private ImageView arrowSpinner;
    // для определения первого обновления (callMethodToPass вместо onChangeEvent)
    private int updating = 1;
    private TextView bottomHint;
    private ChangeItemCalLback changeItemCallback = null;
    private boolean hideNameWhenEmpty;

    public ComboboxControl(Context context) {
        this(context, null);
    }

    public ComboboxControl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComboboxControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray typedAttributes = context.obtainStyledAttributes(attrs, R.styleable.ComboboxControl, defStyle, 0);
        // Index 0 is the first attribute of the ComboboxControl styleable, and it defaults to
        // false when the attribute is absent; recycle must follow so the TypedArray is returned to
        // the pool.
        hideNameWhenEmpty = typedAttributes.getBoolean(0, false);
        typedAttributes.recycle();
    }

    @Override
    protected void initializeViews(Context context) {
        super.initializeViews(context);
        nameBig = findViewById(R.id.name_big);
        arrowSpinner = findViewById(R.id.arrow_spinner);
        frame = findViewById(R.id.image_frame);
        bottomHint = findViewById(R.id.bottom_hint);
    }

    @Override
    protected void findViews() {
        value = findViewById(R.id.value);
        value.setOnItemSelectedListener(this);
        // Removing the outline provider keeps the small label from casting an elevation shadow.
        name.setOutlineProvider(null);
    }

    @Override
    protected int getLayout() {
        return R.layout.form_spinner;
    }

    @Override
    public void setField(Field data) {
        // Rows are stored before delegating so that getSelectedItem and setDefValue already see
        // the new list if the parent's setup calls them.
        valueRows = data.getValues();
        super.setField(data);
    }

    @Override
    public String getValue() {
        ComboboxAdapter.IItem selectedItem = getSelectedItem();
        return selectedItem == null ? null : selectedItem.getId();
    }

    @Override
    public ComboboxAdapter.IItem getSelectedItem() {
        int selected = value.getSelectedItemPosition();
        // Any of these cases gives null: no rows, an empty list, or a position of -1 after the
        // adapter was cleared by setEmptyDefValue.
        if (valueRows == null || valueRows.isEmpty() || selected < 0 || selected >= valueRows.size()) {
            return null;
        }
        return valueRows.get(selected);
    }

    public Long getValueId() {
        // Long.parseLong also throws NumberFormatException for a null value, so an empty selection
        // is recorded and returns null too; for example, an id "12" gives 12L and an id "abc"
        // gives null.
        try {
            return Long.parseLong(getValue());
        } catch (NumberFormatException e) {
            FakturaApp.crashlytics.recordException(e);
            return null;
        }
    }

    @Override
    public void setDefValue(String value) {
        // With no match, or an empty value, the first row is selected; for example, ids ["", "A",
        // "B"] and value "b" give def = 2 through the case-insensitive match.
        int def = 0;
        if (valueRows != null && !TextUtils.isEmpty(value)) {
            for (int i = 0; i < valueRows.size(); i++) {
                if (value.equalsIgnoreCase(valueRows.get(i).getId())) {
                    def = i;
                    break;
                }
            }
        }
        setAdapter(def);
    }

    @Override
    public void setReadOnly(boolean isReadOnly) {
        // Only the read-only case is handled: false leaves the current enabled state and
        // background as they are. Background 0 removes the spinner's drawable and its arrow.
        if (isReadOnly) {
            value.setEnabled(false);
            value.setBackgroundResource(0);
            if (divider != null) {
                divider.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected boolean isReadOnly() {
        return ! value.isEnabled();
    }

    public ComboboxControl validateLoadedData(List<? extends ComboboxAdapter.IItem> value) {
        // Resetting the counter makes the selection that setDefValue is about to trigger count as
        // a load through callMethodToPass, not as a user change.
        updating = 1;
        hideError();
        valueRows = value;
        setDefValue(defValue);
        return this;
    }

    public ComboboxControl setNewDefValue(String newDefValue) {
        // Only stores the id; nothing is reselected until setDefValue or validateLoadedData runs.
        defValue = newDefValue;
        return this;
    }

    public ComboboxControl setEmptyDefValue() {
        // The spinner is hidden and its adapter removed so no row shows. The big label and the
        // arrow become tap targets that rebuild the adapter at row 0 and open the dropdown.
        value.setVisibility(INVISIBLE);
        setVisibleHint(true);
        arrowSpinner.setVisibility(VISIBLE);
        nameBig.setOnClickListener(arg -> {
            value.setVisibility(VISIBLE);
            setAdapter(0);
            value.performClick();
        });
        arrowSpinner.setOnClickListener(arg -> {
            value.setVisibility(VISIBLE);
            setAdapter(0);
            value.performClick();
        });
        value.setAdapter(null);
        return this;
    }

    public ComboboxControl setNewDefValue(int newPosSelectedItem) {
        // An out-of-range position is ignored silently. Otherwise the chosen row's id becomes the
        // default, so a later validateLoadedData reselects the same row.
        if (valueRows != null && !valueRows.isEmpty() && newPosSelectedItem >= 0 && newPosSelectedItem < valueRows.size()) {
            hideError();
            defValue = valueRows.get(newPosSelectedItem).getId();
            value.setSelection(newPosSelectedItem);
        }
        return this;
    }

    protected void setAdapter(int selectedItem) {
        // A new adapter is built on every call. An out-of-range index skips setSelection and
        // leaves the Spinner's own default selection.
        ComboboxAdapter adapter = new ComboboxAdapter(getContext(), valueRows);
        value.setAdapter(adapter);
        if (selectedItem > -1 && selectedItem < adapter.getCount()) {
            value.setSelection(selectedItem);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The error hint comes only from the SelectItem placeholder row; real rows clear it to
        // null.
        ComboboxAdapter.IItem selectedItem = valueRows.get(i);
        String hint = selectedItem instanceof SelectItem ? ((SelectItem) selectedItem).getHint() : null;
        error.setErrorHint(hint);
        // The post-decrement compares the old value: starting at 1, the first call sees 1 and goes
        // to callMethodToPass, and later calls see 0, -1 and so on and go to onChangeEvent.
        if (updating-- < 1) {
            onChangeEvent();
        } else {
            callMethodToPass();
        }

        if (changeItemCallback != null) {
            // The selected view is cast to TextView, so the adapter's item views must be
            // TextViews; the callback receives this control's view id and the text that is shown.
            TextView selectedView = (TextView) value.getSelectedView();
            changeItemCallback.changeItem(getId(), selectedView.getText().toString());
        }

        value.setVisibility(VISIBLE);
        // The placeholder label is shown only when both the id and the name are empty.
        setVisibleHint(TextUtils.isEmpty(selectedItem.getId()) && TextUtils.isEmpty(selectedItem.getName()));
        // With an empty id, all three labels are hidden, so the spinner's own text stands alone.
        if (hideNameWhenEmpty && TextUtils.isEmpty(selectedItem.getId())) {
            name.setVisibility(INVISIBLE);
            nameBig.setVisibility(INVISIBLE);
            arrowSpinner.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    /**
     * Установить значение "Не выбрано"
     */
    private void setVisibleHint(boolean isSelectValue) {
        // The arrow shows only when the placeholder is visible and the spinner is not. For
        // example, after setEmptyDefValue the spinner is INVISIBLE, so the arrow is VISIBLE; once
        // the spinner is shown, its own background arrow takes over.
        nameBig.setText(name.getText());
        nameBig.setVisibility(isSelectValue ? VISIBLE : INVISIBLE);
        name.setVisibility(isSelectValue ? INVISIBLE : VISIBLE);
        arrowSpinner.setVisibility((!isSelectValue || value.getVisibility() == VISIBLE) ? INVISIBLE : VISIBLE);
    }

    public ComboboxControl setHideNameWhenEmpty(boolean hideNameWhenEmpty) {
        this.hideNameWhenEmpty = hideNameWhenEmpty;
        return this;
    }

    @Override
    public boolean validate() {
        String message = null;
        // When checkValidators is false, the message stays null and the field counts as valid.
        if (checkValidators()) {
            message = Validator.validate(getContext(), validators, getValue(), Field.Input.COMBOBOX, false);
        }
        if (TextUtils.isEmpty(message)) {
            hideError();
            frame.setImageDrawable(frame.getContext().getResources().getDrawable(R.drawable.ic_frame_edit_text));
            return true;
        }
        showError(message);
        frame.setImageDrawable(frame.getContext().getResources().getDrawable(R.drawable.ic_frame_edit_text_red));
        return false;
    }

    public void setBottomHint(int resId) {
        bottomHint.setText(resId);
        bottomHint.setVisibility(View.VISIBLE);
    }

    public ComboboxControl setChangeItemCallback(ChangeItemCalLback changeItemCallback) {
        this.changeItemCallback = changeItemCallback;
        return this;
    }

    public interface ChangeItemCalLback {
        void changeItem(int id, String name);
    }
}
