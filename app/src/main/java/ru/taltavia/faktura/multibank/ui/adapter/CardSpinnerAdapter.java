/*
 * Spinner adapter for cards that reuses the account row layout through a ViewHolder subclass of
 * AccountsSpinnerAdapter.ViewHolder. When showBankName is set, the selected bank's name is read
 * from BanksHelper once and shown in the sum field of every card row. The closed view always hides
 * the divider and clears its background. Drop-down rows hide the divider only on the last card.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.Card;

public class CardSpinnerAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<Card> cards;
    private String bankName;

    public CardSpinnerAdapter(Context context, List<Card> cards, boolean showBankName) {
        inflater = LayoutInflater.from(context);
        this.cards = cards;
        if (showBankName) {
            // The name is captured at construction, so a later bank switch only shows up in a new
            // adapter.
            bankName = BanksHelper.getSelectedBankName();
        }

    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem and getDropDownView still index into the list
        // directly.
        return cards == null ? 0 : cards.size();
    }

    @Override
    public Card getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from each card's account id rather than from its position.
        return getItem(position).getAccountId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCard(position, convertView, parent, false, true);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // For example, with 3 cards only position 2 hides its divider, while positions 0 and 1
        // show theirs.
        return getCard(position, convertView, parent, true, position == cards.size() - 1);
    }

    private View getCard(int position, View convertView, ViewGroup parent, boolean dropDown, boolean lastInList) {
        Card card = getItem(position);
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_account, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.setCard(card, bankName, true);
        viewHolder.divider.setVisibility(lastInList ? View.GONE : View.VISIBLE);

        // A background resource of 0 removes the background in the closed spinner. Drop-down rows
        // keep the background from the layout.
        if (!dropDown) convertView.setBackgroundResource(0);

        return convertView;
    }

    public static class ViewHolder extends AccountsSpinnerAdapter.ViewHolder {
        public ViewHolder(View v) {
            super(v, false, null);
        }

        /**
         * The name that setData writes is replaced with the card's own name. The sum text is
         * replaced with the bank name only when the bank name is non-empty.
         */
        public void setCard(Card item, String bank, boolean lastInList) {
            super.setData(item, null, lastInList, true, null);
            name.setText(item.getName());
            if (!TextUtils.isEmpty(bank)) {
                sum.setText(bank);
            }
        }
    }
}
