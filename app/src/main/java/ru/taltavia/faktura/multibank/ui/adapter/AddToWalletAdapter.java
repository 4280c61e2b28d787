/*
 * Lists cards with a header row at position 0, and each card row shows one wallet button chosen by
 * the androidPay flag. Card rows reuse the card holder from CardSpinnerAdapter and put the card on
 * the button as a tag. A click on that button is passed to ClickListener.onBtnClick. If the
 * listener has no context at construction, cards stays null and the list is empty.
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
import ru.taltavia.faktura.multibank.model.Card;
import ru.taltavia.faktura.multibank.util.Metrics;

public class AddToWalletAdapter extends RecyclerView.Adapter implements View.OnClickListener {
	private static final int TYPE_CARD = -1;
	private static final int TYPE_HEADER = -3;

	private ClickListener listener;
	private LayoutInflater inflater;
	private List<Card> cards;
	private boolean androidPay;

	public AddToWalletAdapter(ClickListener listener, List<Card> cards, boolean androidPay) {
		this.listener = listener;
		if (listener.getContext() != null) {
			inflater = LayoutInflater.from(listener.getContext());
			this.cards = cards;
			this.androidPay = androidPay;
		}
	}

	@Override
	public int getItemCount() {
		// An empty list yields no rows at all rather than a lone header.
		return cards == null || cards.isEmpty() ? 0 : cards.size() + 1;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		switch (viewType) {
			case TYPE_HEADER:
				return new TitleHolder(inflater.inflate(R.layout.header_dark, parent, false), androidPay);
			default:
				return new ViewHolder(inflater.inflate(R.layout.item_account_with_android_pay, parent, false), this, androidPay);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		switch (getItemViewType(position)) {
			case TYPE_CARD:
				((ViewHolder) holder).setCard(cards.get(position - 1), position == getItemCount() - 1);
				break;
		}
	}

	@Override
	public void onClick(View v) {
		// Only the wallet buttons use this listener, and each carries its card; a missing tag is
		// ignored.
		Card tag = (Card) v.getTag(R.id.tag_req_key);
		if (tag == null) return;
		listener.onBtnClick(tag);
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? TYPE_HEADER : TYPE_CARD;
	}

	public interface ClickListener {
		Context getContext();

		void onBtnClick(Card card);
	}

	protected static class ViewHolder extends CardSpinnerAdapter.ViewHolder {
		private View btn;

		public ViewHolder(View itemView, View.OnClickListener listener, boolean androidPay) {
			super(itemView);
			// The flag selects which of the two buttons in the layout is shown and wired.
			btn = itemView.findViewById(androidPay ? R.id.android_btn : R.id.samsung_btn);
			btn.setVisibility(View.VISIBLE);
			btn.setOnClickListener(listener);
		}

		public void setCard(Card card, boolean isLast) {
			setCard(card, null, false);
			((ViewGroup.MarginLayoutParams) divider.getLayoutParams()).leftMargin = isLast ? 0 : Metrics.EDGE_MARGIN;
			btn.setTag(R.id.tag_req_key, card);
		}

	}

	protected static class TitleHolder extends RecyclerView.ViewHolder {
		TitleHolder(View itemView, boolean androidPay) {
			super(itemView);
			TextView name = itemView.findViewById(R.id.header_name);
			name.setText(androidPay ? R.string.select_card_for_android_pay : R.string.select_card_for_samsung_pay);
		}
	}
}
