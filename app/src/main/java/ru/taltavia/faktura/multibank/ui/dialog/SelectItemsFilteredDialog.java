/*
 * Shows a searchable list of items and hands the tapped one to a control in the target fragment.
 * newInstance stores the items, the last selected id and a parent id in the arguments. filterItems
 * holds the list currently shown: all items after addAllItems, or only the matches after
 * createFilteredList. The inner adapter renders that list and highlights the item whose id matches
 * the last selection. On a click, the dialog finds the control by parent id and request code in a
 * SearchItemFragment.NestedHost target, passes it the row's item and closes.
 */
package ru.taltavia.faktura.multibank.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.FilialOffice;
import ru.taltavia.faktura.multibank.model.forms.SearchByItemsControl;
import ru.taltavia.faktura.multibank.model.forms.SelectItem;
import ru.taltavia.faktura.multibank.ui.adapter.ComboboxAdapter.HintItem;
import ru.taltavia.faktura.multibank.ui.adapter.ComboboxAdapter.IItem;
import ru.taltavia.faktura.multibank.ui.fragment.SearchItemFragment;
import ru.taltavia.faktura.multibank.ui.fragment.credit_products_fragment.CreditProductsFragment;
import ru.taltavia.faktura.multibank.util.UiUtils;

/**
 * Диалоговое окно для выбора элемента из фильтруемого списка.
 * При выборе окно закрывается, выбранное значение прокидывается во фрагмент.
 */
public class SelectItemsFilteredDialog extends FilterDialog {
    private static final String FILTERED_ITEMS_KEY = "filtered_items_key";
    private static final String LAST_SELECTED_ID_KEY = "last_selected_id_key";
    /**
     * This is the list bound to the adapter. It stays null until addAllItems or createFilteredList
     * runs, and getItemCount treats null as empty.
     */
    private List<IItem> filterItems;

    /**
     * getSelectedPosition sets this key and the adapter reads it, so rows bound before that call
     * get no highlight.
     */
    private String selectedKey;
    private static final String PARENT_ID = "parent_id";

    /**
     * These request codes replace the target request code when the target is a
     * CreditProductsFragment.
     */
    public static final int CITY_DEPARTMENT_CODE = 13226213;
    public static final int FILIAL_DEPARTMENT_CODE = 13226214;
    /**
     * titleId and emptyId go through getParams. lastSelected is later compared with item ids,
     * ignoring case.
     */
    public static FilterDialog newInstance(int parentId,
                                           ArrayList<? extends IItem> items,
                                           String titleId,
                                           int emptyId,
                                           String lastSelected) {
        FilterDialog dialog = new SelectItemsFilteredDialog();
        Bundle bundle = getParams(titleId, emptyId);
        bundle.putInt(PARENT_ID, parentId);
        bundle.putParcelableArrayList(FILTERED_ITEMS_KEY, items);
        bundle.putString(LAST_SELECTED_ID_KEY, lastSelected);
        dialog.setArguments(bundle);
        return dialog;
    }

    private List<IItem> getSingleItems() {
        return getArguments().getParcelableArrayList(FILTERED_ITEMS_KEY);
    }

    /**
     * При выборе значения вызываем метод обновления и закрываем окно
     */
    @Override
    public void onClick(View v) {
        Fragment fragment = getTargetFragment();
        // A target that is not a NestedHost receives nothing, and the dialog stays open.
        if (!(fragment instanceof SearchItemFragment.NestedHost)) {
            return;
        }
        int targetRequestCode = getTargetRequestCode();
        // The code is chosen by the type of the first item in the current list. A FilialOffice
        // item gives FILIAL_DEPARTMENT_CODE and anything else gives CITY_DEPARTMENT_CODE, so the
        // fragment can tell its two pickers apart.
        if (fragment instanceof CreditProductsFragment) {
            if(filterItems != null){
                targetRequestCode = (filterItems.get(0) instanceof FilialOffice) ? FILIAL_DEPARTMENT_CODE : CITY_DEPARTMENT_CODE;
            }
        }
        View childById = ((SearchItemFragment.NestedHost) fragment).getChildById(getArguments().getInt(PARENT_ID), targetRequestCode);
        // The row tag set in onBindViewHolder is cast to SelectItem, so the items must be
        // SelectItem instances for this update.
        if (childById instanceof SearchByItemsControl) {
            ((SearchByItemsControl) (childById)).updateValue((SelectItem) v.getTag());
        }
        onBackPressed();
    }

    @Override
    protected void addAllItems() {
        filterItems = getSingleItems();
    }

    @Override
    protected void createFilteredList(String constraint) {
        // An item matches when its name, or its address if present, contains the constraint,
        // ignoring case. For example, "len" keeps an item named "Lenina 5" and one whose address
        // contains "LEN". Items without an address are tested by name only.
        filterItems = new ArrayList<>(getSingleItems().size());
        for (IItem item : getSingleItems()) {
            if (item.getName().toLowerCase().contains(constraint.toLowerCase()) ||
                    (item.getAddress() != null && item.getAddress().toLowerCase().contains(constraint.toLowerCase())))
                filterItems.add(item);
        }
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        return new CheckedItemsAdapter(getContext());
    }

    @Override
    protected int getSelectedPosition() {
        // Loads selectedKey as a side effect. The result is the index of the first item whose id
        // equals the key ignoring case, or -1 when there is no such item or no last selection. For
        // example, the key "abc" with ids ["x", "ABC"] gives 1.
        selectedKey = getArguments().getString(LAST_SELECTED_ID_KEY);
        for (int i = 0; i < filterItems.size(); i++) {
            if (selectedKey != null && selectedKey.equalsIgnoreCase(filterItems.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    protected static class Holder extends RecyclerView.ViewHolder {
        CardView logoCardView;
        TextView name;
        TextView hint;

        private Holder(View itemView) {
            super(itemView);
            logoCardView = (CardView) itemView.findViewById(R.id.logo_cardView);
            name = (TextView) itemView.findViewById(android.R.id.text1);
            hint = (TextView) itemView.findViewById(android.R.id.text2);
        }
    }

    protected class CheckedItemsAdapter extends RecyclerView.Adapter {
        private LayoutInflater inflater;

        private CheckedItemsAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            return filterItems == null ? 0 : filterItems.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_with_logo, parent, false);
            // Every row uses the dialog as its click listener, and onClick reads the item from the
            // row tag.
            view.setOnClickListener(SelectItemsFilteredDialog.this);
            return new Holder(view);
        }

        protected IItem getItem(int position) {
            return filterItems.get(position);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final Holder h = (Holder) holder;
            IItem item = getItem(position);
            h.name.setText(item.getName());

            // The logo is hidden for every row in this list.
            h.logoCardView.setVisibility(View.GONE);

            boolean selectedItem = selectedKey != null && selectedKey.equalsIgnoreCase(item.getId());
            // Both branches set the colour because a recycled holder keeps whatever the previous
            // row set.
            if (selectedItem) {
                h.name.setTextColor(UiUtils.ACCENT_TEXT);
            } else {
                h.name.setTextColor(UiUtils.PRIMARY_TEXT);
            }

            UiUtils.setBackgroundResource(h.itemView, selectedItem ? R.drawable.selectable_account_bg : R.drawable.selectable_item_bg);

            // Hint text is set only for HintItem rows.
            if (item instanceof HintItem) {
                h.hint.setText(((HintItem) item).getHint());
            }

            // The bound item is stored on the row so onClick can pass it to the control.
            h.itemView.setTag(item);
        }
    }
}
