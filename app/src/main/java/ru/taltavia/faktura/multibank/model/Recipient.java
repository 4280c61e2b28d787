/*
 * Describes the payee and account for repaying a loan, parsed from the loan JSON by parseForLoan.
 * It supplies the owner, account and bank text for account detail screens. Account numbers for
 * which Account.isCRD holds are hidden by getAccountNumber, and the bank comes either from an
 * embedded object or from a lookup by id. Its fields survive a parcel round trip in a fixed order.
 */
package ru.taltavia.faktura.multibank.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.ui.AccountInfoHelper;
import ru.taltavia.faktura.multibank.ui.fragment.AccountPropsFragment;
import ru.taltavia.faktura.multibank.util.StringUtils;

public class Recipient implements Parcelable, AccountPropsFragment.DetailInterface{
	private String name;
	private String inn;
	private long accountId;
	private String accountNumber;
	private Currency accountCurrency;
	private long repayBankId;
	private BankDetails repayBank;
	private String repayAccountBalanceAmount;
	private String repayAccountBalanceDate;
	private String repayAccountBalanceMessage;
	private String clientName;

	/**
	 * The order here, with clientName second, must match writeToParcel exactly.
	 */
	private Recipient(final Parcel in) {
		name = in.readString();
		clientName = in.readString();
		inn = in.readString();
		accountId = in.readLong();
		accountNumber = in.readString();
		accountCurrency = in.readParcelable(Currency.class.getClassLoader());
		repayBankId = in.readLong();
		repayBank = in.readParcelable(BankDetails.class.getClassLoader());
		repayAccountBalanceAmount = in.readString();
		repayAccountBalanceDate = in.readString();
		repayAccountBalanceMessage = in.readString();
	}

	private Recipient() {
	}

	public String getName() {
		return name;
	}

	public String getInn() {
		return inn;
	}

	/**
	 * Returns the stored number even when getAccountNumber would hide it.
	 */
	public String getAccountNumberEvenCRD() {
		return accountNumber;
	}

	/**
	 * Null when Account.isCRD accepts the number, so callers show no number for those accounts.
	 */
	public String getAccountNumber() {
		return Account.isCRD(accountNumber) ? null : accountNumber;
	}

	/**
	 * A null object gives a recipient with null strings and zero ids, not null.
	 */
	public static Recipient parseForLoan(JSONObject json) {
		Recipient recipient = new Recipient();
		if (json == null) {
			return recipient;
		}
		recipient.name = JsonParser.getNullableString(json, "repayPayeeName");
		recipient.clientName = JsonParser.getNullableString(json, "clientName");
		recipient.inn = JsonParser.getNullableString(json, "repayAccountOwnerInn");
		recipient.accountId = JsonParser.getNotNullableLong(json, "repayAccountId");
		recipient.accountNumber = JsonParser.getNullableString(json, "repayAccount");
		recipient.accountCurrency = Currency.parse(json.optJSONObject("repayAccountCurrency"));
		recipient.repayBankId = JsonParser.getNotNullableLong(json, "repayBankId");
		recipient.repayBank = BankDetails.parse(json.optJSONObject("repayBank"));
		recipient.repayAccountBalanceAmount = JsonParser.getNullableString(json, "repayAccountBalanceAmount");
		recipient.repayAccountBalanceDate = JsonParser.getNullableString(json, "repayAccountBalanceDate");
		recipient.repayAccountBalanceMessage = JsonParser.getNullableString(json, "repayAccountBalanceMessage");

		return recipient;
	}

	public long getAccountId() {
		return accountId;
	}

	/**
	 * Built from the name and the filtered account number, so a number hidden by getAccountNumber
	 * is left out.
	 */
	public String getShortValue() {
		return StringUtils.join(name, getAccountNumber());
	}

	/**
	 * Falls back to clientName when name is empty, and passes the filtered account number and the
	 * bank resolved by getBankInfo.
	 */
	@Override
	public String getDetails(Context context) {
		return AccountInfoHelper.getAccountDetails(context, getAccountNumber(), getBankInfo(), accountCurrency, TextUtils.isEmpty(name) ? clientName : name, R.string.account_props_owner_long);
	}


	public String getRepayAccountBalanceAmount() {
		return repayAccountBalanceAmount;
	}

	public String getRepayAccountBalanceDate() {
		return repayAccountBalanceDate;
	}

	public String getRepayAccountBalanceMessage() {
		return repayAccountBalanceMessage;
	}

	/**
	 * With repayBankId 0 the embedded repayBank is returned; any other id is looked up through
	 * BanksHelper and the embedded object is ignored.
	 */
	public BankDetails getBankInfo() {
		return repayBankId == 0 ? repayBank : BanksHelper.getBankInfo(repayBankId);
	}

	/**
	 * Writes fields in the same order the Parcel constructor reads them.
	 */
	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeString(name);
		dest.writeString(clientName);
		dest.writeString(inn);
		dest.writeLong(accountId);
		dest.writeString(accountNumber);
		dest.writeParcelable(accountCurrency, flags);
		dest.writeLong(repayBankId);
		dest.writeParcelable(repayBank, flags);
		dest.writeString(repayAccountBalanceAmount);
		dest.writeString(repayAccountBalanceDate);
		dest.writeString(repayAccountBalanceMessage);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<Recipient> CREATOR = new Creator<Recipient>() {
		@Override
		public Recipient createFromParcel(final Parcel in) {
			return new Recipient(in);
		}

		@Override
		public Recipient[] newArray(final int size) {
			return new Recipient[size];
		}
	};
}
