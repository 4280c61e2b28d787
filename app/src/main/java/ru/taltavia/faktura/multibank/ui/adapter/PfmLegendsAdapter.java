/*
 * Lists spending-category legend rows from a PfmStats in a RecyclerView. It can put a totals row
 * with incoming and expenses first, and it shows a single view-state row when the stats are null
 * or empty. getItemCount and getItemViewType share one layout rule: the totals row sits at
 * position 0 when showTotals is true, and legend rows follow it, shifted by one. The ClickListener
 * supplies the context, the image worker and the view-state view, and gets the stats index of a
 * tapped legend through the row's view tag.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.PfmLegend;
import ru.taltavia.faktura.multibank.model.PfmStats;
import ru.taltavia.faktura.multibank.model.TotalAmount;
import ru.taltavia.faktura.multibank.ui.view.PfmImageView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.NumberUtils;
import ru.taltavia.faktura.multibank.util.image.ImageWorker;

public class PfmLegendsAdapter extends RecyclerView.Adapter implements View.OnClickListener {

	/**
	 * View-type ids; TYPE_VIEW_STATE is also returned for the placeholder row when there is
	 * nothing to list.
	 */
	private static final int TYPE_DATA = 0;
	private static final int TYPE_TOTALS = 1;
	private static final int TYPE_VIEW_STATE = -1;

	protected View header;

	private ClickListener listener;
	private LayoutInflater inflater;
	private PfmStats pfmStats;

	/**
	 * If the listener or its context is null, both inflater and pfmStats stay null, so the adapter
	 * reports one view-state row until setPfmStats is called.
	 */
	public PfmLegendsAdapter(ClickListener listener, PfmStats pfmStats) {
		this.listener = listener;
		if (listener != null && listener.getContext() != null) {
			this.inflater = LayoutInflater.from(listener.getContext());
			this.pfmStats = pfmStats;
		}
	}

	/**
	 * Only swaps the reference; the caller must notify the adapter for the list to redraw.
	 */
	public void setPfmStats(PfmStats pfmStats) {
		this.pfmStats = pfmStats;
	}

	/**
	 * Counts legends, or one placeholder when empty, plus one for totals. Example: 3 legends with
	 * totals gives 4; empty stats with totals gives 2; null stats gives 1.
	 */
	@Override
	public int getItemCount() {
		if (pfmStats == null) {
			return 1;
		}
		int count = pfmStats.isEmpty() ? 1 : pfmStats.size();
		if (pfmStats.showTotals()) {
			count++;
		}
		return count;
	}

	@Override
	public int getItemViewType(int position) {
		if (pfmStats == null) {
			return TYPE_VIEW_STATE;
		} else if (position == 0 && pfmStats.showTotals()) {
			return TYPE_TOTALS;
		} else if (pfmStats.isEmpty()) {
			return TYPE_VIEW_STATE;
		}
		return TYPE_DATA;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		switch (viewType) {
			case TYPE_VIEW_STATE:
				// The view-state view comes from the listener and is wrapped in EndlessAdapter's
				// plain holder, so nothing is bound to it.
				return new EndlessAdapter.FakeHolder(listener.getViewStateView());
			case TYPE_TOTALS:
				return new TotalsHolder(inflater.inflate(R.layout.pfm_totals, parent, false));
			default:
				View view = inflater.inflate(R.layout.item_pfm_legend, parent, false);
				// Only legend rows get this adapter as click listener; totals and view-state rows
				// are not clickable here.
				view.setOnClickListener(this);
				return new LegendHolder(view);
		}
	}

	@Override
	public void onClick(View v) {
		// The tag holds the stats index set in onBindViewHolder, not the adapter position.
		Object tag = v.getTag();
		listener.onPfmLegendClick((Integer) tag);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int position) {
		int viewType = getItemViewType(position);
		switch (viewType) {
			case TYPE_TOTALS:
				TotalsHolder holder = (TotalsHolder) rawHolder;
				TotalAmount totalAmount = pfmStats.getIncoming();
				// Incoming is shown only when present and FakturaApp.isAbsolut() is false;
				// otherwise its views are hidden.
				if (totalAmount != null && !FakturaApp.isAbsolut()) {
					holder.incomingName.setVisibility(View.VISIBLE);
					holder.incoming.setVisibility(View.VISIBLE);
					holder.incoming.setSum(totalAmount.getAmount(), totalAmount.getCurrency());
				} else {
					holder.incomingName.setVisibility(View.GONE);
					holder.incoming.setVisibility(View.GONE);
				}
				totalAmount = pfmStats.getExpenses();
				if (totalAmount != null) {
					holder.expensesName.setVisibility(View.VISIBLE);
					holder.expenses.setVisibility(View.VISIBLE);
					double amount = totalAmount.getAmount();
					// Expenses are always shown as non-positive: 150 becomes -150, while -150
					// stays -150.
					amount = amount > 0 ? -amount : amount;
					holder.expenses.setSum(amount, totalAmount.getCurrency());
				} else {
					holder.expensesName.setVisibility(View.GONE);
					holder.expenses.setVisibility(View.GONE);
				}
				break;
			case TYPE_DATA:
				if (pfmStats.showTotals()) {
					// Turns the adapter position into a stats index: with totals shown, position 1
					// maps to legend 0.
					position--;
				}
				PfmLegend pfmLegend = pfmStats.get(position);
				LegendHolder legendHolder = (LegendHolder) rawHolder;
				rawHolder.itemView.setTag(position);
				legendHolder.percent.setText(NumberUtils.formatPercent(pfmLegend.getPercent()));
				legendHolder.sum.setSum(pfmLegend.getAmount(), null);
				legendHolder.name.setText(pfmLegend.getName(legendHolder.itemView.getContext()));
				ImageWorker.loadPfmIcon(listener.getImageWorker(), pfmLegend.getBitmapName(), legendHolder.icon);
				legendHolder.icon.setPrimaryColor(pfmLegend.getColor());
				// The legend colour fills the icon background, and SRC_IN tints the glyph white.
				legendHolder.icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
				// Hides the divider under the last legend only: with 3 legends, index 2 gets GONE.
				legendHolder.divider.setVisibility(position == pfmStats.size() - 1 ? View.GONE : View.VISIBLE);
				break;
		}
	}

	/**
	 * Host contract; getViewStateView is called each time a view-state holder is created.
	 */
	public interface ClickListener {

		void onPfmLegendClick(int position);

		Context getContext();

		ImageWorker getImageWorker();

		View getViewStateView();
	}

	protected static class LegendHolder extends RecyclerView.ViewHolder {

		PfmImageView icon;
		SumTextView sum;
		TextView percent;
		TextView name;
		View divider;

		LegendHolder(View itemView) {
			super(itemView);
			icon = (PfmImageView) itemView.findViewById(R.id.icon);
			sum = (SumTextView) itemView.findViewById(R.id.sum);
			percent = (TextView) itemView.findViewById(R.id.percent);
			name = (TextView) itemView.findViewById(R.id.name);
			divider = itemView.findViewById(R.id.divider);
		}
	}

	protected static class TotalsHolder extends RecyclerView.ViewHolder {

		SumTextView incoming;
		SumTextView expenses;
		TextView expensesName;
		TextView incomingName;

		TotalsHolder(View itemView) {
			super(itemView);
			incoming = (SumTextView) itemView.findViewById(R.id.incoming);
			incomingName = (TextView) itemView.findViewById(R.id.incoming_name);
			expenses = (SumTextView) itemView.findViewById(R.id.expenses);
			expensesName = (TextView) itemView.findViewById(R.id.expenses_name);
		}

	}
}
