/*
 * Shows server search results supplied by a Host as rows, with an optional bank logo.
 * SearchByServerAdapter chooses the view types and calls the hooks here for the empty state, the
 * query length, the item count and the item holder. Type 2 rows are bound here from
 * host.getItems(), and every other type is bound by the base. The minimum query length depends on
 * the mode: 2 for combobox search, 3 for bank search, 1 otherwise.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.BankSelectItem;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.image.ImageWorker;

public class ItemSearchByServerAdapter extends SearchByServerAdapter {

    private Host host;
    /**
     * One ImageWorker is shared across binds; each setData returns the worker to keep for the next
     * one.
     */
    private ImageWorker bankLogoImageWorker;
    private boolean isSearchComboBox = false;

    public ItemSearchByServerAdapter(Host host) {
        super(host);
        this.host = host;
    }

    @Override
    protected RecyclerView.ViewHolder getEmptyHolder(ViewGroup parent) {
        View emptyView = inflater.inflate(R.layout.empty_no_btn, parent, false);
        // The empty state uses the error page text style and has its background removed.
        UiUtils.setStyleCompat((TextView) emptyView.findViewById(R.id.empty_text), R.style.ErrorPageText);
        UiUtils.setBackgroundCompat(emptyView, null);
        return new FakeHolder(emptyView);
    }

    @Override
    protected int getSearchLength() {
        // Requires getSearchString to return a non-null string.
        return host.getSearchString().length();
    }

    @Override
    protected int getItemSize() {
        return host.getItems() == null ? 0 : host.getItems().size();
    }

    @Override
    protected RecyclerView.ViewHolder getItemHolder(ViewGroup parent) {
        View item = inflater.inflate(R.layout.item_with_logo, parent, false);
        return new ItemHolder(item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType != 2) {
            super.onBindViewHolder(holder, position);
        } else {
            ItemHolder itemHolder = (ItemHolder) holder;
            // The adapter position indexes the host's items directly, so type 2 positions must
            // line up with item indices.
            ComboboxAdapter.IItem item = host.getItems() == null ? null : host.getItems().get(position);
            bankLogoImageWorker = itemHolder.setData(item, bankLogoImageWorker, host.isBankSearch());
        }
    }

    @Override
    public int getMinSymbolsForSearch() {
        // The combobox flag is checked first, so a combobox bank search still needs only 2
        // symbols.
        return isSearchComboBox ? 2 : host.isBankSearch() ? 3 : 1;
    }

    /**
     * The flag is read on every getMinSymbolsForSearch call.
     */
    public void setSearchComboBox(boolean isSearchComboBox) {
        this.isSearchComboBox = isSearchComboBox;
    }

    public interface Host extends SearchByServerAdapter.Listener {
        List<? extends ComboboxAdapter.IItem> getItems();

        String getSearchString();

        boolean isBankSearch();
    }


    public static class ItemHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView name;
        TextView hint;
        CardView logoCardView;

        ItemHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.logo);
            name = itemView.findViewById(android.R.id.text1);
            hint = itemView.findViewById(android.R.id.text2);
            logoCardView = itemView.findViewById(R.id.logo_cardView);
        }

        public ImageWorker setData(ComboboxAdapter.IItem item, ImageWorker worker, boolean isBankSearch) {
            name.setText(item.getName());
            // The item is kept in the row's tag, so the row's item can be read back from its view.
            itemView.setTag(item);

            // A logo is shown only for a BankSelectItem during bank search, loaded with
            // ic_another_bank as the default image. Otherwise the logo card is removed from the
            // layout.
            if (isBankSearch && item instanceof BankSelectItem) {
                logoCardView.setVisibility(View.VISIBLE);
                worker = ImageWorker.loadBankLogo(worker,
                        image,
                        ((BankSelectItem) item).getIcon(),
                        R.drawable.ic_another_bank);
            } else {
                logoCardView.setVisibility(View.GONE);
            }
            // The hint text is set only for hint items. Other items have their hint text cleared.
            if (item instanceof ComboboxAdapter.HintItem) {
                hint.setText(((ComboboxAdapter.HintItem) item).getHint());
            } else {
                hint.setText(null);
            }

            return worker;
        }

        /**
         * The String variant clears the image but leaves the hint text and the logo card
         * visibility as they were.
         */
        public void setData(String item) {
            name.setText(item);
            image.setImageDrawable(null);
        }
    }

}
