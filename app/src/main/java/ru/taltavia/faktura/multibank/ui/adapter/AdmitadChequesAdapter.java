/*
 * Lists cashback cheques under a header with a fixed title. Each cheque row shows the date and
 * time taken from the cheque's date, its amount and its amount for repayment. Tapping a row passes
 * the cheque stored in its tag to ClickListener.onClick. If the listener has no context at
 * construction, cheques stays null and nothing is shown.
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
import ru.taltavia.faktura.multibank.model.AdmitadCheque;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;
import ru.taltavia.faktura.multibank.util.TimeUtils;

public class AdmitadChequesAdapter extends RecyclerView.Adapter implements View.OnClickListener {
	private static final int TYPE_TITLE = 0;
	private static final int TYPE_ITEM = 1;

	private ClickListener listener;
	private LayoutInflater inflater;
	private List<AdmitadCheque> cheques;

	public AdmitadChequesAdapter(ClickListener listener, List<AdmitadCheque> cheques) {
		this.listener = listener;
		if (listener.getContext() != null) {
			inflater = LayoutInflater.from(listener.getContext());
			this.cheques = cheques;
		}
	}

	@Override
	public int getItemCount() {
		// One header row is added only when there is at least one cheque.
		return cheques == null || cheques.isEmpty() ? 0 : cheques.size() + 1;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view;
		switch (viewType) {
			case TYPE_ITEM:
				view = inflater.inflate(R.layout.item_cashback_cheque, parent, false);
				// Only cheque rows get this listener, so the header is not clickable.
				view.setOnClickListener(this);
				return new ItemHolder(view);
			default:
				return new HeaderHolder(inflater.inflate(R.layout.header_medium, parent, false));
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		switch (getItemViewType(position)) {
			case TYPE_ITEM:
				ItemHolder itemHolder = (ItemHolder) holder;
				// Cheques start at position 1, and the last row hides its divider; the divider is
				// set on every bind so recycled rows are correct.
				itemHolder.setProduct(cheques.get(position - 1));
				itemHolder.divider.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
				break;
		}
	}

	@Override
	public void onClick(View v) {
		// The tag is the cheque stored by ItemHolder.setProduct.
		AdmitadCheque tag = (AdmitadCheque) v.getTag(R.id.tag_req_key);
		listener.onClick(tag);
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? TYPE_TITLE : TYPE_ITEM;
	}

	public interface ClickListener {
		Context getContext();

		void onClick(AdmitadCheque cheque);
	}

	protected static class ItemHolder extends RecyclerView.ViewHolder {
		TextView date;
		TextView time;
		SumTextView amount;
		SumTextView extraAmount;
		View divider;

		ItemHolder(View itemView) {
			super(itemView);
			date = (TextView) itemView.findViewById(R.id.top);
			time = (TextView) itemView.findViewById(R.id.bottom);
			amount = (SumTextView) itemView.findViewById(R.id.amount);
			extraAmount = (SumTextView) itemView.findViewById(R.id.extra_amount);
			divider = itemView.findViewById(R.id.divider);
		}

		void setProduct(AdmitadCheque cheque) {
			itemView.setTag(R.id.tag_req_key, cheque);

			// Date and time are both split from the same date value.
			date.setText(TimeUtils.substringDate(cheque.getDate()));
			time.setText(TimeUtils.substringTime(cheque.getDate()));
			amount.setSum(cheque.getAmount(), null);
			extraAmount.setSum(cheque.getAmountForRepayment(), null);
		}
	}

	protected static class HeaderHolder extends RecyclerView.ViewHolder {
		HeaderHolder(View itemView) {
			super(itemView);
			TextView name = itemView.findViewById(R.id.header_name);
			name.setText(R.string.your_checks);
		}
	}
}
