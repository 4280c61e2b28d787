/*
 * Shows a list of pay products to pick from, followed by rows offering to open an account or add
 * another card. Ordinary products are bound by ViewHolder, pay type 3 products by FieldHolder, and
 * the trailing add rows by NewHolder. Binding stores a tag on each row, and onClick reads it back
 * to call the ClickListener with the product, a delete request or the chosen add option.
 * totalCount is computed once in the constructor and is kept in step with the list only by
 * deletePayProduct. The bank-logo ImageWorker is passed through each product bind and handed back,
 * so a single worker is reused across rows.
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
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.ext.ViewExtKt;
import ru.taltavia.faktura.multibank.model.Account;
import ru.taltavia.faktura.multibank.model.B2PCard;
import ru.taltavia.faktura.multibank.model.BankSettings;
import ru.taltavia.faktura.multibank.model.Card;
import ru.taltavia.faktura.multibank.model.Deposit;
import ru.taltavia.faktura.multibank.model.Loan;
import ru.taltavia.faktura.multibank.model.LoyaltySettings;
import ru.taltavia.faktura.multibank.model.PayProduct;
import ru.taltavia.faktura.multibank.model.PayProductsList;
import ru.taltavia.faktura.multibank.ui.inner.SwipeRecyclerViewHolder;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyImageView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.image.ImageWorker;

public class AccountsSpinnerAdapter extends RecyclerView.Adapter implements View.OnClickListener {
	/**
	 * getItemViewType returns the literal 0 for ordinary products, which equals this constant;
	 * onCreateViewHolder handles that value in its default branch.
	 */
	private static final int TYPE_PAY_PRODUCT = 0;
	private static final int TYPE_ADD_PRODUCT = 1;
	private static final int TYPE_ADDITIONAL_FIELD = 2;

	private final ClickListener listener;
	private final LayoutInflater inflater;
	private final PayProductsList productsList;
	private final PayProduct relatedProduct;
	private final boolean writeOff;
	private final boolean isBonusCard;
	private boolean isFps;

	/**
	 * Product count plus add rows; it stays 0 when the constructor gets a null list, so no
	 * position is ever bound.
	 */
	private int totalCount;
	/**
	 * String resource ids of the add rows, in the order they were added; the id itself is later
	 * stored as the row tag and passed to onNewProductClick.
	 */
	private ArrayList<Integer> newProducts;

	/**
	 * Returned by each ViewHolder.setData call and passed into the next one, so every product row
	 * reuses the same worker.
	 */
	private ImageWorker bankLogoImageWorker;

	public AccountsSpinnerAdapter(ClickListener listener, PayProductsList productsList, PayProduct relatedProduct, boolean writeOff, boolean isBonusCard, boolean isFps) {
		this.listener = listener;
		inflater = LayoutInflater.from(listener.getContext());
		this.productsList = productsList;
		this.relatedProduct = relatedProduct;
		this.writeOff = writeOff;
		this.isBonusCard = isBonusCard;
		this.isFps = isFps;

		// With a null list, newProducts also stays null; this is harmless only because the count
		// is then zero.
		if (productsList != null) {
			totalCount = productsList.getProductsSize();

			// Capacity 2 because at most two add options exist.
			newProducts = new ArrayList<>(2);
			if (productsList.isCanAddNewAccountInControl()) {
				newProducts.add(R.string.open_account);
			}
			if (productsList.isCanAddOtherCardInControl()) {
				newProducts.add(R.string.add_other_card);
			}
			totalCount += newProducts.size();
		}
	}

	@Override
	public int getItemCount() {
		return totalCount;
	}

	@Override
	public int getItemViewType(int position) {
		// The add rows are the last newProducts.size() positions; for example, 5 products and 2
		// add rows give totalCount 7, so positions 5 and 6 are add rows.
		if (position >= totalCount - newProducts.size()) {
			return TYPE_ADD_PRODUCT;
		}
		return getProduct(position).getPayType() == 3 ? TYPE_ADDITIONAL_FIELD : 0;
	}

	private PayProduct getProduct(int position) {
		return productsList.get(position);
	}

	/**
	 * Removing from the shared list shifts the indices getProduct uses; totalCount is decremented
	 * so the add rows stay at the tail, and a full data change rebinds every row.
	 */
	public void deletePayProduct(PayProduct payProduct) {
		productsList.getProducts().remove(payProduct);
		totalCount--;
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view;
		switch (viewType) {
			case TYPE_ADD_PRODUCT:
				view = inflater.inflate(R.layout.add_new_product, parent, false);
				UiUtils.setBackgroundResource(view, R.drawable.border_bg);
				// Add rows and field rows take clicks on the whole row, while product rows hand
				// this listener to their holder.
				view.setOnClickListener(this);
				return new NewHolder(view);
			case TYPE_ADDITIONAL_FIELD:
				view = inflater.inflate(R.layout.item_additional_field, parent, false);
				view.setOnClickListener(this);
				return new FieldHolder(view);
			default:
				view = inflater.inflate(R.layout.item_account, parent, false);
				UiUtils.setBackgroundResource(view, R.drawable.item_account_selectable_background);
				// true allows the swipe delete action, which setData still limits to pay type 2.
				return new ViewHolder(view, true, this);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		switch (getItemViewType(position)) {
			case TYPE_ADD_PRODUCT:
				((NewHolder) viewHolder).setData(newProducts.get(totalCount - position - 1));
				break;
			case TYPE_ADDITIONAL_FIELD:
				((FieldHolder) viewHolder).setData(getProduct(position));
				break;
			default:
				((ViewHolder) viewHolder).setBonusCard(isBonusCard);
				((ViewHolder) viewHolder).setFps(isFps);
				bankLogoImageWorker = ((ViewHolder) viewHolder).setData(getProduct(position), relatedProduct, false, writeOff, bankLogoImageWorker);
				break;
		}
	}

	@Override
	public void onClick(View view) {
		// Product and field rows carry their product under tag_req_key; add rows carry none and
		// instead hold the string resource id under tag_position, which is what onNewProductClick
		// receives.
		PayProduct tag = (PayProduct) UiUtils.getTagByView(view, R.id.tag_req_key);
		if (tag == null) {
			Integer newPosition = (Integer) view.getTag(R.id.tag_position);
			listener.onNewProductClick(newPosition);
		} else if (view.getId() == R.id.delete_btn) {
			listener.onDeleteProductClick(tag);
		} else {
			listener.onProductClick(tag);
		}
	}

	public interface ClickListener {
		Context getContext();

		void onProductClick(PayProduct item);

		void onNewProductClick(int newProductPosition);

		void onDeleteProductClick(PayProduct item);
	}

	/**
	 * One pay product row with an optional swipe delete action; isBonusCard and isFps must be set
	 * before each setData call.
	 */
	public static class ViewHolder extends SwipeRecyclerViewHolder {
		/**
		 * Shared by all instances and loaded once from the first holder's context.
		 */
		protected static String available, total;

		protected HideEmptyImageView logo;
		protected TextView name;
		protected TextView cardNumber;

		protected TextView cardDots;
		protected TextView accountNumber;

		protected SumTextView sum;
		protected View divider;
		protected ImageView bonusImage;
		private final ImageView miniLogoForCard;
		private final boolean showSwipeActions;
		private View deleteBtn;
		private boolean isBonusCard;
		private boolean isFps;

		public ViewHolder(View itemView, boolean showSwipeActions, View.OnClickListener clickListener) {
			super(itemView, clickListener);
			logo = itemView.findViewById(R.id.logo);
			name = itemView.findViewById(R.id.name);
			cardNumber = itemView.findViewById(R.id.cardNumber);
			cardDots = itemView.findViewById(R.id.cardDots);
			accountNumber = itemView.findViewById(R.id.accountNumber);
			sum = itemView.findViewById(R.id.sum);
			divider = itemView.findViewById(R.id.acc_divider);
			miniLogoForCard = itemView.findViewById(R.id.logo_card_type);
			bonusImage = itemView.findViewById(R.id.bonus_image);

			this.showSwipeActions = showSwipeActions;

			if (available == null) {
				available = itemView.getContext().getString(R.string.available_when_pay);
				total = itemView.getContext().getString(R.string.available_total);
			}
			// actions comes from the swipe base class and may be null; deleteBtn is only looked up
			// when it exists.
			if (actions != null) {
				deleteBtn = actions.findViewById(R.id.delete_btn);
				deleteBtn.setOnClickListener(clickListener);
			}
		}

		/**
		 * Fills the row and returns the bank-logo worker, which may be newly created by the B2P
		 * branch; the caller must keep it and pass it to the next call.
		 */
		public ImageWorker setData(PayProduct product, PayProduct relatedPayProduct, boolean isLastInList, boolean writeOff, ImageWorker bankWorker) {
			itemView.setTag(R.id.tag_req_key, product);

			name.setText(product.getPayName());

			Account account = product.getAccount();

			// Every number view is hidden first so a recycled row does not keep values from a
			// previous product.
			accountNumber.setVisibility(View.GONE);
			cardNumber.setVisibility(View.GONE);
			cardDots.setVisibility(View.GONE);

			if (account != null) {
				String s = account.getNumber();
				accountNumber.setVisibility(View.VISIBLE);
				accountNumber.setText(s);
			}

			boolean isCard = product instanceof Card;
			// Cards hide the account number unless in FPS mode and show only the last four digits;
			// for example, "1234567890123456" shows "3456". Numbers shorter than four characters
			// show only the dots.
			if (isCard) {
				if (!isFps) {
					accountNumber.setVisibility(View.GONE);
				}
				String number = product.getNumber();
				if (number.length() >= 4) {
					String s = number.substring(number.length() - 4);
					cardNumber.setVisibility(View.VISIBLE);
					cardNumber.setText(s);
				}
				cardDots.setVisibility(View.VISIBLE);
			}

			boolean isB2PCard = (product instanceof B2PCard);
			// B2P cards always show the last four digits and hide the account number, whatever the
			// FPS mode.
			if (isB2PCard) {
				String number = product.getNumber();
				String s = number.substring(number.length() - 4);
				accountNumber.setVisibility(View.GONE);
				cardNumber.setVisibility(View.VISIBLE);
				cardNumber.setText(s);
				cardDots.setVisibility(View.VISIBLE);
			}

			if (isBonusCard) {
				// Показать баланс бонусных карт
				if (isCard) {
					Card card = (Card) product;
					Double actualBonusBalance = card.getActualBonusBalance();

					Long loyaltyId = card.getLoyaltyId();
					// The bonus sum is set even when the balance is null, and it is shown without
					// a currency.
					LoyaltySettings loyaltySettings;
					// The icon and colour need both a loyalty id and a balance. If settings are
					// missing for the id, bonusImage is hidden.
					if (loyaltyId != null && actualBonusBalance != null) {
						BankSettings bankSettings = BanksHelper.getSelectedBankSettings();
						loyaltySettings = bankSettings == null ? null : bankSettings.getLoyaltySettingsById(loyaltyId);
						if (loyaltySettings != null) {
							bonusImage.setVisibility(View.VISIBLE);
							int color = loyaltySettings.getActiveColor(FakturaApp.getContext());
							bonusImage.setColorFilter(color, PorterDuff.Mode.SRC_IN);
							ImageWorker.loadLoyaltyIcon(null, loyaltySettings.getListIcon(), bonusImage);
							sum.setTextColor(color);
						} else {
							bonusImage.setVisibility(View.GONE);
						}
					} else {
						bonusImage.setVisibility(View.GONE);
					}
					sum.setSum(actualBonusBalance, null);
				}
			} else {
				// Write-off mode shows the amount payable relative to the related product under
				// the "available" label; otherwise the total sum is shown under the "total" label.
				if (writeOff) {
					sum.setSumWithCoin(available, product.getPaySum(relatedPayProduct), product.getCurrency());
				} else {
					sum.setSumWithCoin(total, product.getTotalSum(), product.getCurrency());
				}
			}
			// The adapter always passes false, so its rows keep the divider.
			divider.setVisibility(isLastInList ? View.GONE : View.VISIBLE);

			// The first matching branch picks the logo; only the B2P branch uses and may replace
			// the shared worker.
			if (isB2PCard) {
				bankWorker = ImageWorker.loadBankLogo(bankWorker, logo, ((B2PCard) product).getBankIcon(), product.getPayLogo());
			} else if (isCard) {
				setCardLogo(product);
			} else if (product instanceof Account) {
				UiUtils.loadIcon(logo, R.drawable.ic_account);
			} else if (product instanceof Loan) {
				UiUtils.loadIcon(logo, R.drawable.ic_loan);
			} else if (product instanceof Deposit) {
				UiUtils.loadIcon(logo, R.drawable.ic_deposit);
			} else {
				logo.setImageResource(product.getPayLogo());
			}
			// The small type logo is shown only for cards.
			ViewExtKt.setVisibility(miniLogoForCard, isCard, true);
			miniLogoForCard.setImageResource(product.getPayLogo());

			// This runs after the sum is set, so a card whose status is not WORK gets its hint in
			// place of the sum, and a working card is reset to gray, which also replaces a loyalty
			// colour set above.
			if (isCard) {
				Card.Status status = ((Card) product).getStatus();
				if (status != Card.Status.WORK) {
					sum.setTextColor(FakturaApp.getContext().getResources().getColor(status.getColor()));
					sum.setText(status.getHint());
				} else {
					sum.setTextColor(FakturaApp.getContext().getResources().getColor(R.color.gray_standart));
				}
			}

			// A closed account replaces the sum with a "closed" text in the error colour; an open
			// one is reset to gray because holders are recycled.
			if (product instanceof Account) {
				boolean closed = ((Account) product).isClose();
				if (closed) {
					sum.setTextColor(FakturaApp.getContext().getResources().getColor(R.color.status_error_color));
					sum.setText(R.string.accound_closed);
				} else {
					sum.setTextColor(FakturaApp.getContext().getResources().getColor(R.color.gray_standart));
				}
			}

			// The delete action appears only for pay type 2. It is hidden otherwise, so a
			// recycled holder does not keep it visible.
			if (actions != null && showSwipeActions && product.getPayType() == 2) {
				deleteBtn.setVisibility(View.VISIBLE);
				deleteBtn.setBackgroundColor(FakturaApp.getContext().getResources().getColor(R.color.new_app_F8F8F8));
			} else if (actions != null) {
				deleteBtn.setVisibility(View.GONE);
			}

			return bankWorker;
		}

		private void setCardLogo(PayProduct product) {
			Card card = (Card) product;
			UiUtils.loadCardImage(card, logo, R.drawable.ic_stub_card_for_finance);
		}

		public void setBonusCard(boolean bonusCard) {
			isBonusCard = bonusCard;
		}

		public void setFps(boolean fps) {
			isFps = fps;
		}
	}

	/**
	 * Row for pay type 3 products; it stores the product as its tag so onClick reports it as a
	 * product click.
	 */
	protected static class FieldHolder extends RecyclerView.ViewHolder {
		TextView name;

		FieldHolder(View itemView) {
			super(itemView);
			name = itemView.findViewById(R.id.name);
		}

		public void setData(PayProduct product) {
			itemView.setTag(R.id.tag_req_key, product);
			name.setText(product.getPayName());
		}
	}

	/**
	 * Row for an add option; the divider is always shown, and the string resource id is stored
	 * under tag_position for onClick.
	 */
	protected static class NewHolder extends RecyclerView.ViewHolder {
		TextView name;

		NewHolder(View itemView) {
			super(itemView);
			name = itemView.findViewById(R.id.text);
			itemView.findViewById(R.id.new_product_divider).setVisibility(View.VISIBLE);
		}

		public void setData(int text) {
			itemView.setTag(R.id.tag_position, text);
			name.setText(text);
		}
	}
}
