/*
 * Lists banks in a menu and marks the bank currently selected in BanksHelper with a visible check
 * mark and primary text color. On each bind the row view stores its Bank under R.id.tag_req_key. A
 * click reads it back and, if it differs from the selected bank, switches the global selection in
 * BanksHelper and redraws all rows. The listener is then always told whether the selection
 * changed.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.Bank;
import ru.taltavia.faktura.multibank.util.UiUtils;

public class BanksMenuAdapter<T extends Bank> extends RecyclerView.Adapter implements View.OnClickListener {

    private LayoutInflater inflater;
    private List<T> availableBanks;
    private ClickListener listener;

    public BanksMenuAdapter(List<T> banks, ClickListener listener) {
        // listener.getContext() is used straight away, so it must return a Context when the
        // adapter is built.
        this.inflater = LayoutInflater.from(listener.getContext());
        this.availableBanks = banks;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.menu_item_bank, parent, false);
        // The listener is attached once per created view. The bank is taken from the tag written
        // at bind time, so recycled views report the right bank.
        v.setOnClickListener(this);
        return new ListItem(v);
    }

    @Override
    public void onClick(View v) {
        Bank bank = (Bank) v.getTag(R.id.tag_req_key);
        // Tapping the bank that is already selected changes nothing, but onBankClick is still
        // called, with false.
        boolean selectNewBank = bank.getId() != BanksHelper.getSelectedBankId();
        if (selectNewBank) {
            BanksHelper.selectBank(bank.getId());
            // A full refresh is needed because two rows change: the old selection loses its check
            // and the new one gains it.
            notifyDataSetChanged();
        }
        listener.onBankClick(selectNewBank);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListItem item = (ListItem) holder;
        Bank bank = availableBanks.get(position);
        holder.itemView.setTag(R.id.tag_req_key, bank);
        item.bankName.setText(bank.getName());
        boolean isCurrentBank = bank.getId() == BanksHelper.getSelectedBankId();
        item.check.setVisibility(isCurrentBank ? View.VISIBLE : View.GONE);
        item.bankName.setTextColor(isCurrentBank ? UiUtils.PRIMARY_TEXT : UiUtils.LIGHT_ACCENT_TEXT);
    }

    @Override
    public int getItemCount() {
        return availableBanks.size();
    }

    @Override
    public long getItemId(int position) {
        // The item id is the adapter position, not the bank's id.
        return position;
    }

    public interface ClickListener {
        Context getContext();

        void onBankClick(boolean newBankSelected);
    }

    protected static class ListItem extends RecyclerView.ViewHolder {
        TextView bankName;
        View check;

        ListItem(View v) {
            super(v);
            bankName = (TextView) v.findViewById(R.id.text);
            check = v.findViewById(R.id.check);
        }
    }
}
