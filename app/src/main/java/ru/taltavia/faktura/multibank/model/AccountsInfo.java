/*
 * Holds a client's payable products (regular accounts, B2P cards, bonus totals and brokerage
 * accounts), passes them between Android components as a Parcelable, and looks them up by position
 * or id. The protected static parse fills in the info object it is given, so any field it does not
 * overwrite keeps the value the caller set up. The lookups accept null or empty lists. The
 * canCacheAccounts flag is set only through its setter and is carried through the parcel after the
 * lists.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.util.NumberUtils;

public class AccountsInfo implements Parcelable {
	public static final Creator<AccountsInfo> CREATOR = new Creator<AccountsInfo>() {
		@Override
		public AccountsInfo createFromParcel(final Parcel in) {
			return new AccountsInfo(in);
		}

		@Override
		public AccountsInfo[] newArray(final int size) {
			return new AccountsInfo[size];
		}
	};

	/**
	 * Not read from JSON. It stays false unless setCanCacheAccounts sets it, and it is parcelled
	 * as a single byte.
	 */
	private boolean canCacheAccounts;
	public ArrayList<Account> accounts;
	protected ArrayList<B2PCard> b2pCards;
	private ArrayList<BonusTotal> bonusTotals;
	protected ArrayList<Account> brokerageAccount;

	/**
	 * Fills the given info in place and returns it. Accounts, B2P cards and bonus totals are
	 * replaced only when type is ALL or ACCOUNTS; with any other mode they keep their previous
	 * values. Brokerage accounts are replaced for every mode.
	 */
	protected static AccountsInfo parse(AccountsInfo info, JSONObject object,
	                                    ProductsInfo.TypeMode type, BankSettings settings) throws JSONException {
		JSONObject accounts = object.optJSONObject("accounts");
		if (type == ProductsInfo.TypeMode.ALL || type == ProductsInfo.TypeMode.ACCOUNTS) {
			// If the "accounts" object is absent, accounts and b2pCards are left untouched, but
			// bonus totals below are still read.
			if (accounts != null) {
				info.accounts = parse(accounts.optJSONArray("accounts"));
	
				JSONArray b2p = accounts.optJSONArray("b2pCards");
				int cnt = b2p == null ? 0 : b2p.length();
				info.b2pCards = new ArrayList<>(cnt);
				if (cnt > 0) {
					for (int i = 0; i < cnt; i++) {
						info.b2pCards.add(B2PCard.parse(b2p.optJSONObject(i)));
					}
				}
			}
	
			JSONArray totals = object.optJSONArray("bonusTotals");
			int cnt = totals == null ? 0 : totals.length();
			// Totals that BonusTotal.parse returns as null are skipped, so this list can be
			// shorter than the JSON array.
			info.bonusTotals = new ArrayList<>(cnt);
			if (cnt > 0) {
				for (int i = 0; i < cnt; i++) {
					BonusTotal value = BonusTotal.parse(totals.optJSONObject(i), settings);
					if (value != null) {
						info.bonusTotals.add(value);
					}
				}
			}
		}

		// A missing "brokerageAccountList" gives an empty list, not null, because the array parser
		// treats null as zero entries.
		info.brokerageAccount = parse(object.optJSONArray("brokerageAccountList"));
		return info;
	}

	/**
	 * Returns an empty list for a null array. Null entries are dropped, and a CRD account is kept
	 * only when its first limit exists and has at least one card. For example, a CRD account whose
	 * limits hold 0 and 2 cards is dropped, because only index 0 is checked.
	 */
	public static ArrayList<Account> parse(JSONArray accounts) {
		int cnt = accounts == null ? 0 : accounts.length();
		ArrayList<Account> result = new ArrayList<>(cnt);
		for (int i = 0; i < cnt; i++) {
			Account account = Account.parse(accounts.optJSONObject(i));
			if (account != null && (!account.isCRD() || (!account.getLimits().isEmpty() && !account.getLimits().get(0).getCards().isEmpty()))) {
				result.add(account);
			}
		}
		return result;
	}

	public AccountsInfo(ArrayList<Account> accounts) {
		this.accounts = accounts;
	}

	protected AccountsInfo(ArrayList<Account> accounts, ArrayList<B2PCard> b2pCards, ArrayList<Account> brokerageAccount) {
		this.accounts = accounts;
		this.b2pCards = b2pCards;
		this.brokerageAccount = brokerageAccount;
	}

	protected AccountsInfo() {
		this.accounts = new ArrayList<>(0);
		this.b2pCards = new ArrayList<>(0);
		this.brokerageAccount = new ArrayList<>(0);
	}

	public ArrayList<Account> getAccounts() {
		return accounts;
	}

	/**
	 * Returns null instead of throwing when the list is null or empty or the position is negative
	 * or out of range.
	 */
	public Account getAccountByPos(int pos) {
		if (accounts != null && !accounts.isEmpty() && pos >= 0 && pos < accounts.size()) {
			return accounts.get(pos);
		} else {
			return null;
		}
	}

	public ArrayList<B2PCard> getB2pCards() {
		return b2pCards;
	}

	public Account getAccountById(long id) {
		if (accounts != null && !accounts.isEmpty()) {
			for (Account a : accounts) {
				if (a.getId() == id) {
					return a;
				}
			}
		}
		return null;
	}

	public BonusTotal getBonusTotalById(Long id) {
		if (id != null && bonusTotals != null && !bonusTotals.isEmpty()) {
			for (BonusTotal bt : bonusTotals) {
				if (id == bt.getLoyaltyId()) {
					return bt;
				}
			}
		}
		return null;
	}

	/**
	 * A null or empty card list is returned as it is, so the result may be null. Otherwise a new
	 * list holds only the cards whose canPay() is true.
	 */
	public ArrayList<B2PCard> getPayerB2pCards() {
		if (b2pCards == null || b2pCards.isEmpty()) {
			return b2pCards;
		}

		ArrayList<B2PCard> res = new ArrayList<>(b2pCards.size());

		for (B2PCard card : b2pCards) {
			if (card.canPay()) {
				res.add(card);
			}
		}
		return res;
	}

	/**
	 * True only when both the regular and the brokerage lists are null or empty. B2P cards are not
	 * counted here.
	 */
	public boolean isEmptyAccounts() {
		return (accounts == null || accounts.isEmpty()) &&
				(brokerageAccount == null || brokerageAccount.isEmpty());
	}

	public boolean isEmptyPayProducts() {
		return isEmptyAccounts() && (b2pCards == null || b2pCards.isEmpty());
	}

	public void addB2pCard(B2PCard card) {
		if (b2pCards == null) {
			b2pCards = new ArrayList<>(5);
		}
		b2pCards.add(card);
	}

	/**
	 * Removes only the first card with this id. The break stops the for-each loop right after the
	 * removal; advancing its iterator would throw ConcurrentModificationException.
	 */
	public void removeB2pCard(long id) {
		if (b2pCards == null) {
			return;
		}
		for (B2PCard card : b2pCards) {
			if (card.getId() == id) {
				b2pCards.remove(card);
				break;
			}
		}
	}

	public ArrayList<Account> getBrokerageAccount() {
		return this.brokerageAccount;
	}

	/**
	 * Searches regular accounts, then brokerage accounts. The id is "account" or
	 * "account#cardCode", and an account part starting with "AC" loses its first three characters.
	 * For example, "AC_42#xyz" gives account 42 and card code "xyz".
	 */
	public PayProduct getAccountOrCardById(String id) {
		List<Account> products = new ArrayList<>();
		List<Account> accounts = getAccounts();
		if (accounts != null)
			products.addAll(accounts);
		List<Account> brokerage = getBrokerageAccount();
		if (brokerage != null)
			products.addAll(brokerage);
		if (TextUtils.isEmpty(id) || products.isEmpty()) {
			return null;
		}
		String[] aParts = id.split("#");
		if (aParts[0].startsWith("AC")) {
			aParts[0] = aParts[0].substring(3);
		}

		long accountId = NumberUtils.parseLong(aParts[0], 0);
		String cardId = null;
		if (aParts.length > 1)
			cardId = aParts[1];

		// An account part that gives 0, whether parsed or the fallback, matches nothing.
		if (accountId == 0) {
			return null;
		}

		// look for account by id
		if (TextUtils.isEmpty(cardId)) {
			for (Account product : products)
				if (accountId == product.getId()) {
					return product;
				}
			// look for account by id and card additional info
		} else {
			// Returns the Card whose aux info code equals cardId ignoring case, from any limit of
			// any account with that id. An account match that has no such card lets the search
			// continue.
			for (Account product : products) {
				if (accountId == product.getId()) {
					List<Limit> limits = product.getLimits();
					for (Limit limit : limits) {
						for (Card card : limit.getCards())
							if (cardId.equalsIgnoreCase(card.getAuxInfoCode()))
								return card;
					}
				}
			}
		}
		return null;
	}

	public AccountsInfo optimizeForCache() {
		return this;
	}

	public boolean isCanCacheAccounts() {
		return canCacheAccounts;
	}

	public void setCanCacheAccounts(boolean canCacheAccounts) {
		this.canCacheAccounts = canCacheAccounts;
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them. Changing either side alone
	 * shifts every later field.
	 */
	protected AccountsInfo(final Parcel in) {
		accounts = in.createTypedArrayList(Account.CREATOR);
		b2pCards = in.createTypedArrayList(B2PCard.CREATOR);
		bonusTotals = in.createTypedArrayList(BonusTotal.CREATOR);
		brokerageAccount = in.createTypedArrayList(Account.CREATOR);
		canCacheAccounts = in.readByte() == 1;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeTypedList(accounts);
		dest.writeTypedList(b2pCards);
		dest.writeTypedList(bonusTotals);
		dest.writeTypedList(brokerageAccount);
		dest.writeByte((byte) (canCacheAccounts ? 1 : 0));
	}

	/**
	 * Removes by equals(), whereas removeB2pCard matches by id.
	 */
	public void dellCard(B2PCard delCard) {
		if (b2pCards != null) {
			b2pCards.remove(delCard);
		}
	}
}
