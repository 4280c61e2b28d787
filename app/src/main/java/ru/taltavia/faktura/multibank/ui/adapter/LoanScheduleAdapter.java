/*
 * Shows a loan's payment schedule as a RecyclerView list of date and sum rows. setSchedulePayment
 * replaces the whole list together with the plan/fact flag. Each row is bound through a
 * FactPaymentHolder, and a tap hands the payment stored in the row's tag to the ClickListener. The
 * single isPlan flag is shared by all rows and picks their color scheme at bind time.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.LoanSchedulePayment;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;
import ru.taltavia.faktura.multibank.util.UiUtils;

public class LoanScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

	/**
	 * The adapter owns this list: setSchedulePayment copies the caller's elements into it, so
	 * later changes to the caller's list only show after another setSchedulePayment call.
	 */
	private ArrayList<LoanSchedulePayment> schedulePayment = new ArrayList<>();
	private ClickListener listener;
	private Currency currency;
	private boolean isPlan = true;

	public interface ClickListener {
		void onPaymentClick(LoanSchedulePayment payment);

		Context getContext();
	}


	public static class FakeHolder extends RecyclerView.ViewHolder {
		public FakeHolder(View itemView) {
			super(itemView);
		}
	}

	/**
	 * With a null listener the constructor returns at once, so both listener and currency stay
	 * null.
	 */
	public LoanScheduleAdapter(ClickListener listener, Currency currency) {
		if (listener == null)
			return;
		this.listener = listener;
		this.currency = currency;
	}

	public void setSchedulePayment(ArrayList<LoanSchedulePayment> loanSchedulePayment, boolean isPlan) {
		this.isPlan = isPlan;
		schedulePayment.clear();
		schedulePayment.addAll(loanSchedulePayment);
		// Every row is rebound because the isPlan change alters the colors of all rows, not only
		// of the changed items.
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View v = inflater.inflate(R.layout.loan_schedule_item, parent, false);
		// One listener serves all rows; which payment was tapped is read back from the row's tag,
		// which onBindViewHolder sets.
		v.setOnClickListener(this);
		return new FactPaymentHolder(v);
	}

	@Override
	public int getItemCount() {
		return schedulePayment.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		LoanSchedulePayment payment = schedulePayment.get(position);
		FactPaymentHolder holder = (FactPaymentHolder) viewHolder;
		// lastElement is passed as true for every row, so setData hides each row's divider.
		holder.setData(payment.getDate(), payment.getAmount(), currency, true);
		holder.setViewsColor(isPlan);
		// The tag has to be set on each bind because row views are recycled; onClick relies on it
		// to find the payment now shown in the row.
		viewHolder.itemView.setTag(payment);
	}

	@Override
	public void onClick(View v) {
		listener.onPaymentClick((LoanSchedulePayment) v.getTag());
	}

	protected static class PaymentHolder extends RecyclerView.ViewHolder {
		TextView left;
		SumTextView right;
		View divider;

		PaymentHolder(View itemView) {
			super(itemView);
			left = itemView.findViewById(R.id.left);
			right = itemView.findViewById(R.id.right);
			divider = itemView.findViewById(R.id.divider);
		}

		/**
		 * The divider is hidden when lastElement is true and shown otherwise.
		 */
		public void setData(String date, Double amount, Currency currency, boolean lastElement) {
			left.setText(date);
			right.setSum(amount, currency);
			divider.setVisibility(lastElement ? View.GONE : View.VISIBLE);
		}
	}

	public static class PlanPaymentHolder extends PaymentHolder {
		public PlanPaymentHolder(View itemView) {
			super(itemView);
			left.setTextColor(UiUtils.PRIMARY_TEXT);
			itemView.setBackgroundResource(R.drawable.selectable_item_bg);
		}
	}

	protected static class FactPaymentHolder extends PaymentHolder {

		FactPaymentHolder(View itemView) {
			super(itemView);
		}

		/**
		 * Shows the check icon and tints it and both texts. Plan rows use new_app_E7EAED for the
		 * icon and text_555963 for the texts; fact rows use executed_color and gray_standart. The
		 * check view is looked up again on every call, and the divider is hidden whatever isPlan
		 * is.
		 */
		public void setViewsColor(boolean isPlan) {
			ImageView check = itemView.findViewById(R.id.check);
			check.setVisibility(View.VISIBLE);
			int color;
			if(isPlan)
				color = R.color.new_app_E7EAED;
			else
				color = R.color.executed_color;
			check.setColorFilter(check.getResources().getColor(color), PorterDuff.Mode.SRC_IN);

			if(isPlan)
				color = R.color.text_555963;
			else
				color = R.color.gray_standart;
			int c = right.getResources().getColor(color);
			right.setTextColor(c);
			left.setTextColor(c);
			divider.setVisibility(View.GONE);
		}
	}
}
