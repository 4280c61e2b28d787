/*
 * Extends the inherited account lists with a bank's loans, deposits and totals, built from one
 * JSON response by parse and carried between components as a Parcelable. parse fills the account
 * part through the inherited parser, then totals, loans and deposits. Only after that does it
 * derive the close-product filter codes and the forwarding position, since both read the finished
 * lists. getProductById turns a prefixed id string back into an account, card, deposit, loan or
 * card item held here. The parcel round trip keeps loans, deposits, filter codes and totals,
 * written and read in the same order after the superclass data.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.util.NumberUtils;

public class ProductsInfo extends AccountsInfo {
	private ArrayList<Loan> loans;
	private ArrayList<Deposit> deposits;
	/**
	 * Filter codes set by defineCloseProducts, at most one of each kind and in a fixed order;
	 * empty when nothing qualifies.
	 */
	private int[] closeProducts;
	/**
	 * Index into the list for the requested type mode, or -1 when there is no single candidate. It
	 * is not written to the parcel, so an unparceled instance reads -1.
	 */
	private int forwardingPos = -1;
	private ArrayList<TotalsInfo> totals;

	protected ProductsInfo() {}

	protected ProductsInfo(final Parcel in) {
		super(in);

		// Read order must match writeToParcel exactly: loans, deposits, filter codes, totals.
		loans = in.createTypedArrayList(Loan.CREATOR);
		deposits = in.createTypedArrayList(Deposit.CREATOR);
		closeProducts = in.createIntArray();
		totals = in.createTypedArrayList(TotalsInfo.CREATOR);
	}

	/**
	 * Returns null for an empty id, an unknown prefix or no match. Example: "AC_15#ab12" splits
	 * into AC, 15 and ab12, so account 15 is found and then its card whose aux info code equals
	 * ab12, ignoring case, is returned. "AC_15" returns the account itself. A missing id part
	 * leaves productId at 0.
	 */
	public Product getProductById(String productIdWithPrefix) {
		List<? extends Product> products = null;
		if (TextUtils.isEmpty(productIdWithPrefix)) {
			return null;
		}

		// Format: type prefix, product id and optionally a card aux info code, separated by '_' or '#'
		String[] parts = productIdWithPrefix.split("[_#]");
		long productId = 0;
		if (parts.length >= 2) {
			productId = NumberUtils.parseLong(parts[1], 0);
		}
		if (parts[0] != null) {
			switch (parts[0]) {
				case "AC": {
					if (accounts != null) {
						for (Account account : accounts) {
							if (productId != account.getId()) {
								continue;
							}
							// The card lookup walks every limit of the matching account; if no
							// card matches, the search goes on to later accounts with the same id.
							String cardAuxInfoCode = parts.length < 3 ? null : parts[2];
							if (TextUtils.isEmpty(cardAuxInfoCode)) {
								return account;
							}
							List<Card> cards;
							for (Limit limit : account.getLimits()) {
								cards = limit.getCards();
								for (Card card : cards) {
									if (cardAuxInfoCode.equalsIgnoreCase(card.getAuxInfoCode())) {
										return card;
									}
								}
							}
						}
					}
					// Brokerage accounts are searched the same way, but only after the regular
					// accounts yield nothing.
					if (brokerageAccount != null) {
						for (Account account : brokerageAccount) {
							if (productId != account.getId()) {
								continue;
							}
							String cardAuxInfoCode = parts.length < 3 ? null : parts[2];
							if (TextUtils.isEmpty(cardAuxInfoCode)) {
								return account;
							}
							List<Card> cards;
							for (Limit limit : account.getLimits()) {
								cards = limit.getCards();
								for (Card card : cards) {
									if (cardAuxInfoCode.equalsIgnoreCase(card.getAuxInfoCode())) {
										return card;
									}
								}
							}
						}
					}
					// The AC prefix never falls through to the generic id search below.
					return null;
				}
				case "DP":
					products = deposits;
					break;
				case "LN":
					products = loans;
					break;
				// BC looks up the inherited b2pCards list by id.
				case "BC":
					products = b2pCards;
					break;
			}
		}
		if (products != null) {
			for (Product product : products) {
				if (productId == product.getId()) {
					return product;
				}
			}
		}
		return null;
	}

	public enum TypeMode {
		ALL(R.string.finances, R.string.hidden_products),
		ACCOUNTS(R.string.accounts, R.string.hidden_accounts),
		LOANS(R.string.loans, R.string.hidden_loans),
		DEPOSITS(R.string.deposits, R.string.hidden_deposits),
		BROKERAGE_ACCOUNT(R.string.brokerage_accounts, R.string.hidden_brokerage_accounts),
		;

		private int title;
		private int hiddenTitle;

		TypeMode(int title, int hiddenTitle) {
			this.title = title;
			this.hiddenTitle = hiddenTitle;
		}

		/**
		 * Matches the constant name exactly and case-sensitively; null, empty or unknown text
		 * falls back to ALL.
		 */
		public static TypeMode getTypeMode(String typeMode) {
			if (TextUtils.isEmpty(typeMode)) {
				return ALL;
			}
			for (TypeMode mode : values()) {
				if (typeMode.equals(mode.toString())) {
					return mode;
				}
			}
			return ALL;
		}

		public int getTitle() {
			return title;
		}

		public int getHiddenTitle() {
			return hiddenTitle;
		}
	}

	public static ProductsInfo getInstance() {
		return new ProductsInfo();
	}

	public static ProductsInfo parse(JSONObject data, long bankId, TypeMode typeMode) throws JSONException {
		ProductsInfo result = new ProductsInfo();
		if (data == null) {
			return result;
		}
		// Settings gate which product kinds are parsed; when none are found for the bank, loans
		// and deposits stay empty.
		BankSettings settings = BanksHelper.getBankSettings(bankId);

		// Parse accounts
		parse(result, data, typeMode, settings);

		// Account totals come from "totals" and deposit totals from "depositAmounts"; addTotal
		// drops a null result.
		JSONArray totalsArray = data.optJSONArray("totals");
		result.addTotal(TotalsInfo.parse(totalsArray, TypeMode.ACCOUNTS, false, null, null));
		totalsArray = data.optJSONArray("depositAmounts");
		result.addTotal(TotalsInfo.parse(totalsArray, TypeMode.DEPOSITS, false, null, null));

		// Parse loans
		if (settings != null && settings.isShowCredits()
				&& (typeMode == TypeMode.ALL || typeMode == TypeMode.LOANS)) {
			JSONObject loanListObject = data.optJSONObject("loanList");
			JSONArray loansArray = loanListObject == null ? null : loanListObject.optJSONArray("loans");
			if (loansArray != null) {
				// Every branch leaves loans as a non-null list, which defineCloseProducts relies
				// on when it iterates them.
				result.loans = new ArrayList<>(loansArray.length());
				for (int i = 0; i < loansArray.length(); i++) {
					result.loans.add(Loan.parse(loansArray.getJSONObject(i)));
				}
			} else {
				result.loans = new ArrayList<>(0);
			}
		} else {
			result.loans = new ArrayList<>(0);
		}

		// Parse deposits
		if (settings != null && settings.isShowDeposits()
				&& (typeMode == TypeMode.ALL || typeMode == TypeMode.DEPOSITS)) {
			JSONObject depositListObject = data.optJSONObject("depositList");
			JSONArray depositsArray = depositListObject == null ? null : depositListObject.optJSONArray("deposits");
			if (depositsArray != null) {
				result.deposits = new ArrayList<>(depositsArray.length());
				for (int i = 0; i < depositsArray.length(); i++) {
					Deposit deposit = Deposit.parse(depositsArray.getJSONObject(i));
					// Deposits lacking a term or any contract account are dropped, so the list can
					// be shorter than the JSON array.
					if (deposit.getTerm() != null && !deposit.getContractAccounts().isEmpty()) {
						result.deposits.add(deposit);
					}
				}
			} else {
				result.deposits = new ArrayList<>(0);
			}
		} else {
			result.deposits = new ArrayList<>(0);
		}

		// Both steps must run after all lists are filled because they read accounts, loans and
		// deposits.
		defineCloseProducts(result);
		defineForwardingPos(result, typeMode);

		return result;
	}

	/**
	 * Creates the list lazily, so totals stays null when every parsed total was null.
	 */
	private void addTotal(TotalsInfo totalsInfo) {
		if (totalsInfo == null) {
			return;
		}
		if (totals == null) {
			totals = new ArrayList<>(3);
		}
		totals.add(totalsInfo);
	}

	/**
	 * Collects up to four codes in fixed order: 0 for an inactive card on any account, 4 for a
	 * closed account shown on the finances page, 2 for a closed loan, 1 for a closed deposit. Each
	 * loop stops at its first hit, so count never exceeds 4, and the array is trimmed to count.
	 * For example, a closed loan alone gives {2}.
	 */
	private static void defineCloseProducts(ProductsInfo result) {
		result.closeProducts = new int[4];
		int count = 0;
		// An inactive card on any account
		outer:
		for (Account account : result.accounts) {
			List<Limit> limits = account.getLimits();
			for (Limit limit : limits) {
				List<Card> cards = limit.getCards();
				for (Card card : cards) {
					if (!card.isActive()) {
						result.closeProducts[count++] = 0;
						break outer;
					}
				}
			}
		}
		for (Account account : result.accounts) {
			if (account.isShowAtFinancesPage() && account.isClose()) {
				result.closeProducts[count++] = 4;
				break;
			}
		}
		for (Loan loan : result.loans) {
			if (loan.isClose()) {
				result.closeProducts[count++] = 2;
				break;
			}
		}
		for (Deposit deposit : result.deposits) {
			if (deposit.isClose()) {
				result.closeProducts[count++] = 1;
				break;
			}
		}
		result.closeProducts = Arrays.copyOf(result.closeProducts, count);
	}

	/**
	 * For ALL the position stays -1. A single-item list gives 0 whatever its state; otherwise the
	 * index of the only open item shown on the finances page is used. Example: with three loans
	 * where only index 2 qualifies, the result is 2. If indices 0 and 2 both qualify, the second
	 * hit resets it to -1 and stops the loop.
	 */
	private static void defineForwardingPos(ProductsInfo result, TypeMode typeMode) {
		if (typeMode == TypeMode.ALL) {
			return;
		}
		List<? extends Product> list;
		switch (typeMode) {
			case LOANS:
				list = result.loans;
				break;
			case DEPOSITS:
				list = result.deposits;
				break;
			// ACCOUNTS and BROKERAGE_ACCOUNT both land here and use the regular accounts list.
			default:
				list = result.accounts;
				break;
		}
		int listSize = list == null ? 0 : list.size();
		if (listSize == 0) {
			return;
		}
		if (listSize == 1) {
			result.forwardingPos = 0;
			return;
		}
		for (int i = 0; i < listSize; i++) {
			Product product = list.get(i);
			if (!product.isClose() && product.isShowAtFinancesPage()) {
				if (result.forwardingPos != -1) {
					result.forwardingPos = -1;
					break;
				}
				result.forwardingPos = i;
			}
		}
	}

	public ArrayList<Loan> getLoans() {
		return loans;
	}

	public List<Deposit> getDeposits() {
		return deposits;
	}

	public boolean hasCloseProducts() {
		return closeProducts != null && closeProducts.length > 0;
	}

	/**
	 * Returns the internal array itself, so changes made by a caller affect this object.
	 */
	public int[] getFilterTypes() {
		return closeProducts;
	}

	public int getForwardingPos() {
		return forwardingPos;
	}

	/**
	 * The cached copy keeps only the inherited account data; loans, deposits, totals and filter
	 * codes are dropped.
	 */
	@Override
	public AccountsInfo optimizeForCache() {
		return new AccountsInfo(accounts, b2pCards, brokerageAccount);
	}

	public List<TotalsInfo> getTotals() {
		return totals;
	}

	/**
	 * Must mirror the read order of the Parcel constructor.
	 */
	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		super.writeToParcel(dest, flags);
		dest.writeTypedList(loans);
		dest.writeTypedList(deposits);
		dest.writeIntArray(closeProducts);
		dest.writeTypedList(totals);
	}

	public static final Creator<ProductsInfo> CREATOR = new Creator<ProductsInfo>() {
		@Override
		public ProductsInfo createFromParcel(final Parcel in) {
			return new ProductsInfo(in);
		}

		@Override
		public ProductsInfo[] newArray(final int size) {
			return new ProductsInfo[size];
		}
	};
}
