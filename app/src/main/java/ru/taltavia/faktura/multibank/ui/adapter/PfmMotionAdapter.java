/*
 * Shows a flat list of PfmMotion rows in the shared item_operation layout. Each row has a fixed
 * "other" icon and hides the extra and bonus amount views. Each bind stores the motion in the
 * row's tag, and a click reads that tag back and passes the motion to the ClickListener.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.PfmMotion;
import ru.taltavia.faktura.multibank.ui.inner.SwipeRecyclerViewHolder;
import ru.taltavia.faktura.multibank.ui.view.PfmImageView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;
import ru.taltavia.faktura.multibank.util.UiUtils;

public class PfmMotionAdapter extends RecyclerView.Adapter implements View.OnClickListener {

	private LayoutInflater inflater;
	private ClickListener listener;

	private List<PfmMotion> motions;

	public PfmMotionAdapter(ClickListener listener, List<PfmMotion> motions) {
		// The listener must be non-null, since its context is read here at once.
		this.inflater = LayoutInflater.from(listener.getContext());
		this.listener = listener;
		this.motions = motions;
	}

	@Override
	public int getItemCount() {
		// A null list gives an empty adapter rather than failing.
		return motions == null ? 0 : motions.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return MotionHolder.createHolder(inflater, parent, this);
	}

	/**
	 * The last flag is computed against getItemCount, so only the final row hides its divider.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		((MotionHolder) holder).setOperation(motions.get(position), position == getItemCount() - 1);
	}

	@Override
	public void onClick(View v) {
		// Reads the motion stored by setOperation; clicks on views with no such tag are ignored.
		PfmMotion operation = (PfmMotion) UiUtils.getTagByView(v, R.id.tag_operation);
		if (operation != null) {
			listener.onOperationClick(operation);
		}
	}

	public interface ClickListener {

		void onOperationClick(PfmMotion pfmMotion);

		Context getContext();
	}

	/**
	 * Row holder whose icon and hidden views are set once at creation, since they are the same for
	 * every motion.
	 */
	protected static class MotionHolder extends SwipeRecyclerViewHolder {

		SumTextView amount;
		TextView top;
		TextView bottom;
		View divider;

		private static MotionHolder createHolder(LayoutInflater inflater, ViewGroup parent, View.OnClickListener listener) {
			View view = inflater.inflate(R.layout.item_operation, parent, false);
			return new MotionHolder(view, listener);
		}

		private MotionHolder(View itemView, View.OnClickListener listener) {
			super(itemView, listener);
			amount = (SumTextView) itemView.findViewById(R.id.amount);
			top = (TextView) itemView.findViewById(R.id.top);
			bottom = (TextView) itemView.findViewById(R.id.bottom);
			divider = itemView.findViewById(R.id.divider);

			PfmImageView icon = (PfmImageView) itemView.findViewById(R.id.icon);
			// Grey "other" background with a white-tinted glyph, the same for every row.
			icon.setPrimaryColor(UiUtils.getColor(R.color.others_bg));
			icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
			icon.setImageResource(R.drawable.ic_pfm_other);
			itemView.findViewById(R.id.extra_amount).setVisibility(View.GONE);
			itemView.findViewById(R.id.bonus_amount).setVisibility(View.GONE);
			itemView.findViewById(R.id.bonus_image).setVisibility(View.GONE);
			// Clears the actions field inherited from SwipeRecyclerViewHolder.
			actions = null;
		}

		protected void setOperation(PfmMotion pfmMotion, boolean last) {
			itemView.setTag(R.id.tag_operation, pfmMotion);
			amount.setSum(pfmMotion.getAmount(), pfmMotion.getCurrency());
			top.setText(pfmMotion.getTopString());
			bottom.setText(pfmMotion.getBottomString());
			// TextUtils.isEmpty treats null as empty, so the bottom line collapses when there is
			// no bottom text.
			bottom.setVisibility(TextUtils.isEmpty(pfmMotion.getBottomString()) ? View.GONE : View.VISIBLE);
			divider.setVisibility(last ? View.GONE : View.VISIBLE);
		}
	}
}
