/*
 * A search-and-select field whose choices are a list held in memory, taken from the field's values
 * or supplied later through setItems. setDefValue selects the first item whose id matches a
 * string, ignoring case. setItems reapplies the stored default, so a default given before the list
 * exists is still selected once the list arrives. A click opens a filtered selection dialog over
 * the list, targeted at the host fragment with this control's id.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.adapter.ComboboxAdapter;
import ru.taltavia.faktura.multibank.ui.dialog.SelectItemsFilteredDialog;

/**
 * Поле для поиска по заданному списку и выбора значения.
 */
public class SearchByItemsControl extends SearchItemControl {

    protected ArrayList<? extends ComboboxAdapter.IItem> items;

    public SearchByItemsControl(@NonNull Context context) {
        super(context);
    }

    public SearchByItemsControl(@NonNull Context context, @NonNull AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchByItemsControl(@NonNull Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setField(Field field) {
        super.setField(field);

        // A raw cast: the field's values are assumed to hold IItem elements, and a list of another
        // type fails only when its items are read.
        ArrayList<? extends ComboboxAdapter.IItem> list = (ArrayList) field.getValues();
        items = list;
    }

    public void setItems(ArrayList<? extends ComboboxAdapter.IItem> values) {
        items = values;
        // The stored default is re-run against the new list; for example, a defValue of "12" set
        // earlier now selects the item with id "12".
        setDefValue(defValue);
    }

    @Override
    public void clear() {
        updateValue(null);
        defValue = null;

        // Clearing drops the list too, so clicks do nothing until setItems or setField supplies a
        // new one.
        items = null;
    }

    @Override
    public void setDefValue(String value) {
        defValue = value;
        // With no list or an empty value, nothing is selected and the current item stays;
        // otherwise the first id match wins, so for example "ab" matches an id of "AB".
        if (items != null && !TextUtils.isEmpty(value)) {
            for (int i = 0; i < items.size(); i++) {
                if (value.equalsIgnoreCase(items.get(i).getId())) {
                    updateValue(items.get(i));
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // With a missing or empty list, the click opens nothing.
        if (items != null && !items.isEmpty()) {
            // The parent view's id goes to the dialog, or 0 when the parent is not a View.
            int containerId = 0;
            ViewParent container = getParent();
            if (container instanceof View) {
                containerId = ((View) container).getId();
            }
            Fragment dialog = SelectItemsFilteredDialog.newInstance(containerId, items, getLabel(),
                    R.string.no_objects, getValue());
            dialog.setTargetFragment(fragment, getId());
            fragment.innerClick(dialog);
        }
    }
}
