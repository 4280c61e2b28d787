/*
 * Spinner adapter for banks. The closed spinner shows the bank name with no background. The
 * drop-down shows every name in primary text color and highlights the row at the host's selected
 * position. getView and getDropDownView share getCommonView, which reuses convertView along with
 * the ListItem holder kept in its plain tag. SpinnerHost provides the Context at construction and
 * the selected position on every drop-down bind.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Bank;
import ru.taltavia.faktura.multibank.util.UiUtils;

public class BanksSpinnerAdapter<T extends Bank> extends BaseAdapter {

    private final List<T> availableBanks;
    private final LayoutInflater inflater;
    private final SpinnerHost host;

    public BanksSpinnerAdapter(SpinnerHost host, List<T> banks) {
        this.inflater = LayoutInflater.from(host.getContext());
        this.host = host;
        this.availableBanks = banks;
    }

    @Override
    public int getCount() {
        return availableBanks.size();
    }

    @Override
    public Bank getItem(int position) {
        return availableBanks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCommonView(position, convertView, parent, true);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCommonView(position, convertView, parent, false);
    }

    private View getCommonView(int position, View convertView, ViewGroup parent, boolean dropDown) {
        ListItem listItem;
        // The holder is created once per inflated view and stored in its tag, so a recycled view
        // skips the findViewById lookup.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_spinner, parent, false);
            listItem = new ListItem(convertView);
            convertView.setTag(listItem);
        } else {
            listItem = (ListItem) convertView.getTag();
        }
        Bank bank = getItem(position);
        listItem.bankName.setText(bank.getName());

        if (dropDown) {
            // For example, if the host's selected position is 2, row 2 gets
            // selectable_active_bank_bg and every other row gets selectable_item_bg.
            boolean currentBank = host.getSelectedItemPosition() == position;
            listItem.bankName.setTextColor(UiUtils.PRIMARY_TEXT);
            UiUtils.setBackgroundResource(convertView, currentBank ? R.drawable.selectable_active_bank_bg : R.drawable.selectable_item_bg);
        } else {
            // The closed view keeps the text color from the layout. Only its background is
            // removed.
            UiUtils.setBackgroundCompat(convertView, null);
        }
        return convertView;
    }

    protected static class ListItem {
        TextView bankName;

        ListItem(View v) {
            // The bank name is found by the platform id text1 inside item_spinner.
            bankName = (TextView) v.findViewById(android.R.id.text1);
        }
    }

    public interface SpinnerHost {
        Context getContext();

        int getSelectedItemPosition();
    }
}
