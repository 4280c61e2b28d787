/*
 * Supplies a spinner or list with one simple_list_item_1 row per Currency and shows only the
 * currency code. getView inflates a row once and keeps a ListItem holder in the row's tag. When a
 * row is reused, getView only rewrites its text from the list entry at that position.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import ru.taltavia.faktura.multibank.model.Currency;

public class ComboboxCurrenciesAdapter extends BaseAdapter {

    private List<Currency> currencies;
    private final LayoutInflater inflater;

    public ComboboxCurrenciesAdapter(Context context, List<Currency> currencies) {
        inflater = LayoutInflater.from(context);
        this.currencies = currencies;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget asks for no rows; getItem and getView still
        // read the list directly.
        return currencies == null ? 0 : currencies.size();
    }

    @Override
    public Currency getItem(int position) {
        return currencies.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not tell currencies apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
            // The holder caches the text1 lookup, so recycled rows skip findViewById.
            convertView.setTag(new ListItem(convertView));
        }
        ((ListItem) convertView.getTag()).setCurrency(currencies.get(position));
        return convertView;
    }

    protected static class ListItem {
        TextView name;

        ListItem(View convertView) {
            name = convertView.findViewById(android.R.id.text1);
        }

        void setCurrency(Currency currency) {
            name.setText(currency.getCode());
        }
    }
}
