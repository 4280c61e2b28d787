/*
 * Shows a list of account products that can be opened, one row per product, and reports row taps
 * to a ClickListener. Each row shows the product name, an optional bank name and a horizontal list
 * of the currencies taken from the product's terms. The row keeps its AccountProduct in a view
 * tag, and the adapter's onClick reads that tag back to find which product was tapped. The divider
 * under a row is hidden only on the last row.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.AccountProduct;
import ru.taltavia.faktura.multibank.model.AccountProductTerm;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.util.FakturaApp;

public class AccountProductsAdapter extends RecyclerView.Adapter implements View.OnClickListener {

	private ClickListener listener;
	private LayoutInflater inflater;
	private List<AccountProduct> products;

	public interface ClickListener {
		void onAccountProductClick(AccountProduct product, boolean isHeader);

		Context getContext();
	}

	public AccountProductsAdapter(final ClickListener listener, final List<AccountProduct> products) {
		this.listener = listener;
		// When there is no listener or context, the inflater and the list stay null, and
		// getItemCount then reports 0, so no rows are created.
		if (listener == null || listener.getContext() == null) {
			return;
		}
		this.inflater = LayoutInflater.from(listener.getContext());
		this.products = products;
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty rather than failing.
		return products == null ? 0 : products.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		// Every row uses the same layout, whatever viewType is passed.
		View rowView = inflater.inflate(R.layout.account_product_for_open, parent, false);
		return new ProductHolder(rowView, this);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		ProductHolder h = (ProductHolder) holder;
		h.setProduct(products.get(position));
		// Hides the divider on the last row only. For example, with 3 products the row at position
		// 2 gets GONE and positions 0 and 1 get VISIBLE.
		h.accountProductForOpenImageTitleDivider.setVisibility(position == products.size() - 1 ? View.GONE
				: View.VISIBLE);
	}


	@Override
	public void onClick(final View v) {
		// The tag is set in setProduct on every bind, so a recycled row always returns the product
		// currently shown in it.
		AccountProduct product = (AccountProduct) v.getTag(R.id.tag_req_key);
		if (product != null) {
			// Taps from these rows are always reported with isHeader false.
			listener.onAccountProductClick(product, false);
		}
	}


	protected static class ProductHolder extends RecyclerView.ViewHolder {

		// TODO: превратить в ViewBinding
		TextView accountProductForOpenName;
		TextView bankName;
		RecyclerView accountProductForOpenCurrenciesList;
		ImageView accountProductForOpenImageTitleDivider;

		ProductHolder(final View itemView, final View.OnClickListener listener) {
			super(itemView);
			// The adapter is the click listener for the whole row, so a tap anywhere on the row is
			// routed to onClick.
			itemView.setOnClickListener(listener);
			accountProductForOpenName = itemView.findViewById(R.id.accountProductForOpenName);
			bankName = itemView.findViewById(R.id.bankName);
			accountProductForOpenCurrenciesList = itemView.findViewById(R.id.accountProductForOpenCurrenciesList);
			accountProductForOpenImageTitleDivider =
					itemView.findViewById(R.id.accountProductForOpenImageTitleDivider);

		}


		void setProduct(final AccountProduct product) {
			itemView.setTag(R.id.tag_req_key, product);
			accountProductForOpenName.setText(product.getName());
			// Bank name is shown when the product has one and hidden otherwise, so a recycled row
			// does not keep an earlier product's bank name.
			if (!TextUtils.isEmpty(product.getBankName())) {
				bankName.setVisibility(View.VISIBLE);
				bankName.setText(product.getBankName());
			} else {
				bankName.setVisibility(View.GONE);
				bankName.setText(null);
			}

			List<AccountProductTerm> terms = product.getTerms();
			// When terms is null the currency list stays empty, and the nested adapter then gets
			// an empty list instead of null.
			List<Currency> currenciesL = new ArrayList<>();
			if (terms != null) {
				for (AccountProductTerm term : terms) {
					currenciesL.add(term.getCurrency());
				}
			}
			// A new layout manager and a new CurrenciesAdapter are attached on every bind,
			// replacing whatever the recycled row held before.
			accountProductForOpenCurrenciesList
					.setLayoutManager(new LinearLayoutManager(FakturaApp.getContext(), RecyclerView.HORIZONTAL, false));
			CurrenciesAdapter adapter =
					new CurrenciesAdapter(FakturaApp.getContext(), currenciesL, null, true, true);
			accountProductForOpenCurrenciesList.setAdapter(adapter);
		}
	}
}
