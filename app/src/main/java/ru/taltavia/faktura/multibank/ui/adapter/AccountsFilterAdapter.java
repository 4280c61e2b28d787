/*
 * Feeds a spinner of accounts with one extra first row meaning all accounts. Position 0 maps to a
 * null account with id -1, and position n maps to accounts.get(n - 1). The drop-down rows show a
 * radio button that is checked for the host's selected account. The collapsed view hides the radio
 * button. Both kinds of view reuse one layout and keep a ViewHolder in the view tag.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Account;

public class AccountsFilterAdapter extends BaseAdapter {

	public interface Host {
		Context getContext();

		long getSelectedAccount();
	}

	private Host host;
	private LayoutInflater inflater;
	private List<Account> accounts;

	public AccountsFilterAdapter(final Host host, final List<Account> accounts) {
		this.host = host;
		this.inflater = LayoutInflater.from(host.getContext());
		this.accounts = accounts;
	}

	@Override
	public int getCount() {
		// The extra 1 is the all accounts row, so 2 accounts give a count of 3, and a null list
		// still gives 1.
		return (accounts == null ? 0 : accounts.size()) + 1;
	}

	@Override
	public Object getItem(final int position) {
		return (position == 0) ? null :
				accounts.get(position - 1);
	}

	@Override
	public long getItemId(final int position) {
		// Returns -1 for the all accounts row, the same value setData uses for a null account.
		return (position == 0) ? -1 : accounts.get(position - 1).getId();
	}

	@Override
	public View getDropDownView(final int position, View view, final ViewGroup parent) {
		if (view == null) {
			view = inflater.inflate(R.layout.checked_account, parent, false);
			setViewHolder(view);
		}
		ViewHolder holder = (ViewHolder) view.getTag();
		// Passing the host's selected id lets setData check the matching row, so a selection of -1
		// checks the all accounts row.
		holder.setData(position == 0 ? null : accounts.get(position - 1),
				host.getSelectedAccount(),
				false);
		return view;
	}

	@Override
	public View getView(final int position, View view, final ViewGroup parent) {
		if (view == null) {
			view = inflater.inflate(R.layout.checked_account, parent, false);
			setViewHolder(view);
		}

		ViewHolder holder = (ViewHolder) view.getTag();
		// The selected id is ignored here because hideRadio is true, so 0 is only a placeholder.
		holder.setData(position == 0 ? null : accounts.get(position - 1),
				0, true);
		return view;
	}


	private static void setViewHolder(final View view) {
		ViewHolder holder = new ViewHolder();
		holder.radioButton =  view.findViewById(R.id.radio_btn);
		holder.name =  view.findViewById(R.id.left_top);
		holder.number =  view.findViewById(R.id.left_bottom);
		view.setTag(holder);
	}

	protected static class ViewHolder {

		RadioButton radioButton;
		TextView name;
		TextView number;

		void setData(final Account account, final long selectedId, final boolean hideRadio) {
			// Starts at -1 so the all accounts row matches a selected id of -1. For example, with
			// selectedId -1 that row is checked and every real account row is unchecked.
			long id = -1;
			if (account == null) {
				name.setText(R.string.all_accounts);
				number.setVisibility(View.GONE);
			} else {
				name.setText(account.getName());
				number.setVisibility(View.VISIBLE);
				number.setText(account.getNumber());
				id = account.getId();
			}
			if (hideRadio) {
				radioButton.setVisibility(View.GONE);
			} else {
				radioButton.setChecked(selectedId == id);
				radioButton.setVisibility(View.VISIBLE);
			}
		}
	}
}
