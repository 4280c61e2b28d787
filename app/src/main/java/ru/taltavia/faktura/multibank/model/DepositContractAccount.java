/*
 * Models one deposit contract's account as it is shown to the user. parse builds it from a
 * contract JSON object: the nested "account" object supplies the number and an Account, while the
 * contract itself supplies amounts, rates, linked account details and the flags for allowed
 * actions. Instances are then passed between Android components as Parcelables and read through
 * getters. Two formatting helpers turn the rate and the replenishment limits into display strings,
 * and getAccounts flattens a list of contracts to their Account objects.
 */
package ru.taltavia.faktura.multibank.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.util.NumberUtils;
import ru.taltavia.faktura.multibank.util.StringUtils;

public class DepositContractAccount implements Parcelable {

    /**
     * Primitive long, while the other numeric fields are boxed Double or String values that can
     * hold null.
     */
    private long id;
    private String number;
    /**
     * Currency of the replenishment limits. During parsing it falls back to the account's
     * currency; see parse.
     */
    private Currency creditAmountsCurrency;
    private Double currentAmount;
    private Double interestRate;
    private String interestRateComment;
    private Double nextInterestAmount;
    private Double availableWithdrawalAmount;
    private Double proportion;
    private Double amount;
    private Double interestPaid;
    private Double withholdingTax;
    private Double minimumCreditAmount;
    private Double maximumCreditAmount;
    private String returnAccountNumber;
    private String interestAccountNumber;
    private String interestAccountBankBic;
    private String interestAccountBankFullName;
    private Double availableConversionAmount;
    private Double minimumBalance;
    private Double maximumBalance;
    private Double minimumGuaranteedRate;
    // actions
    private boolean depositIn;
    private boolean depositOut;
    private boolean depositConversion;
    private boolean canDoStatement;

    /**
     * Nested account parsed from the contract's "account" object. getCurrency reads through it.
     */
    private Account account;

    /**
     * Returns null when contract is null or has no "account" object, so callers must check the
     * result. bic is compared with the contract's interest account BIC to decide whether the
     * bank's full name is kept.
     */
    public static DepositContractAccount parse(JSONObject contract, String bic) {
        if (contract == null) {
            return null;
        }
        JSONObject accountObject = contract.optJSONObject("account");
        if (accountObject == null) {
            return null;
        }

        DepositContractAccount result = new DepositContractAccount();
        result.number = JsonParser.getNullableString(accountObject, "number");
        result.account = Account.parseForDepositAccount(accountObject);
        Currency c = Currency.parse(accountObject.optJSONObject("creditAmountsCurrency"));
        // If the parsed creditAmountsCurrency has an empty code, the account's own currency is
        // used instead. Otherwise the parsed currency is kept even when it differs from the
        // account's currency.
        result.creditAmountsCurrency = TextUtils.isEmpty(c.getCode()) ? result.account.getCurrency() : c;

        result.id = JsonParser.getNotNullableLong(contract, "id");
        result.currentAmount = JsonParser.getNullableDouble(contract, "currentAmount");
        result.interestRate = JsonParser.getNullableDouble(contract, "interestRate");
        result.interestRateComment = JsonParser.getNullableString(contract, "interestRateComment");
        result.nextInterestAmount = JsonParser.getNullableDouble(contract, "nextInterestAmount");
        result.availableWithdrawalAmount = JsonParser.getNullableDouble(contract, "availableWithdrawalAmount");
        result.proportion = JsonParser.getNullableDouble(contract, "proportion");
        result.amount = JsonParser.getNullableDouble(contract, "amount");
        result.interestPaid = JsonParser.getNullableDouble(contract, "interestPaid");
        result.withholdingTax = JsonParser.getNullableDouble(contract, "withholdingTax");
        result.minimumCreditAmount = JsonParser.getNullableDouble(contract, "minimumCreditAmount");
        result.maximumCreditAmount = JsonParser.getNullableDouble(contract, "maximumCreditAmount");
        result.returnAccountNumber = JsonParser.getNullableString(contract, "returnAccountNumber");
        result.interestAccountNumber = JsonParser.getNullableString(contract, "interestAccountNumber");
        result.interestAccountBankBic = JsonParser.getNullableString(contract, "interestAccountBankBic");
        // The bank's full name is kept only when no bic was given or when it differs from
        // interestAccountBankBic. With bic "A" and an interest account BIC of "A" the name stays
        // null, so getInterestAccountBankFullName returns null. With "A" against "B", it is read
        // from the JSON.
        if (TextUtils.isEmpty(bic) || !bic.equals(result.interestAccountBankBic)) {
            result.interestAccountBankFullName = JsonParser.getNullableString(contract, "interestAccountBankFullName");
        }
        result.availableConversionAmount = JsonParser.getNullableDouble(contract, "availableConversionAmount");
        result.minimumBalance = JsonParser.getNullableDouble(contract, "minimumBalance");
        result.maximumBalance = JsonParser.getNullableDouble(contract, "maximumBalance");
        result.minimumGuaranteedRate = JsonParser.getNullableDouble(contract, "minimumGuaranteedRate");

        // Without an "actions" object all four flags keep their default of false.
        JSONObject actions = contract.optJSONObject("actions");
        if (actions != null) {
            result.depositIn = JsonParser.getBoolean(actions, "depositIn");
            result.depositOut = JsonParser.getBoolean(actions, "depositOut");
            result.depositConversion = JsonParser.getBoolean(actions, "depositConversion");
            result.canDoStatement = JsonParser.getBoolean(actions, "canDoStatement");
        }

        return result;
    }

    /**
     * Returns the accounts in list order, one per contract, including any null account. list must
     * not be null.
     */
    public static ArrayList<Account> getAccounts(ArrayList<DepositContractAccount> list) {
        ArrayList<Account> result = new ArrayList<>(list.size());
        for (DepositContractAccount depositContractAccount : list) {
            result.add(depositContractAccount.getAccount());
        }
        return result;
    }

    /**
     * Only parse and the Parcel constructor create instances.
     */
    private DepositContractAccount() {}

    //---- Parcelable implementation ----//


    private DepositContractAccount(final Parcel in) {
        // Reads each field in exactly the order writeToParcel writes it. A new field must be added
        // at the same position in both methods, or every later field is read from the wrong bytes.
        id = in.readLong();
        number = in.readString();
        creditAmountsCurrency = in.readParcelable(Currency.class.getClassLoader());
        // readValue returns a Double, or null when null was written by writeValue, so absent
        // amounts survive the round trip as null.
        currentAmount = (Double) in.readValue(getClass().getClassLoader());
        interestRate = (Double) in.readValue(getClass().getClassLoader());
        interestRateComment = in.readString();
        nextInterestAmount = (Double) in.readValue(getClass().getClassLoader());
        availableWithdrawalAmount = (Double) in.readValue(getClass().getClassLoader());
        proportion = (Double) in.readValue(getClass().getClassLoader());
        amount = (Double) in.readValue(getClass().getClassLoader());
        interestPaid = (Double) in.readValue(getClass().getClassLoader());
        withholdingTax = (Double) in.readValue(getClass().getClassLoader());
        minimumCreditAmount = (Double) in.readValue(getClass().getClassLoader());
        maximumCreditAmount = (Double) in.readValue(getClass().getClassLoader());
        returnAccountNumber = in.readString();
        interestAccountNumber = in.readString();
        interestAccountBankBic = in.readString();
        interestAccountBankFullName = in.readString();
        availableConversionAmount = (Double) in.readValue(getClass().getClassLoader());
        minimumBalance = (Double) in.readValue(getClass().getClassLoader());
        maximumBalance = (Double) in.readValue(getClass().getClassLoader());
        minimumGuaranteedRate = (Double) in.readValue(getClass().getClassLoader());
        // Booleans are stored as single bytes, 1 for true and 0 for false.
        depositIn = in.readByte() == 1;
        depositOut = in.readByte() == 1;
        depositConversion = in.readByte() == 1;
        canDoStatement = in.readByte() == 1;
        account = in.readParcelable(Account.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(id);
        dest.writeString(number);
        dest.writeParcelable(creditAmountsCurrency, flags);
        dest.writeValue(currentAmount);
        dest.writeValue(interestRate);
        dest.writeString(interestRateComment);
        dest.writeValue(nextInterestAmount);
        dest.writeValue(availableWithdrawalAmount);
        dest.writeValue(proportion);
        dest.writeValue(amount);
        dest.writeValue(interestPaid);
        dest.writeValue(withholdingTax);
        dest.writeValue(minimumCreditAmount);
        dest.writeValue(maximumCreditAmount);
        dest.writeString(returnAccountNumber);
        dest.writeString(interestAccountNumber);
        dest.writeString(interestAccountBankBic);
        dest.writeString(interestAccountBankFullName);
        dest.writeValue(availableConversionAmount);
        dest.writeValue(minimumBalance);
        dest.writeValue(maximumBalance);
        dest.writeValue(minimumGuaranteedRate);
        dest.writeByte((byte) (depositIn ? 1 : 0));
        dest.writeByte((byte) (depositOut ? 1 : 0));
        dest.writeByte((byte) (depositConversion ? 1 : 0));
        dest.writeByte((byte) (canDoStatement ? 1 : 0));
        dest.writeParcelable(account, flags);
    }

    /**
     * Static field that Android finds by the name CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<DepositContractAccount> CREATOR = new Creator<DepositContractAccount>() {
        @Override
        public DepositContractAccount createFromParcel(final Parcel in) {
            return new DepositContractAccount(in);
        }

        @Override
        public DepositContractAccount[] newArray(final int size) {
            return new DepositContractAccount[size];
        }
    };


    //---- Getters ----//


    public long getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    /**
     * Takes the currency from the nested account, not from creditAmountsCurrency, which may differ
     * after parsing.
     */
    public Currency getCurrency() {
        return account.getCurrency();
    }

    public Double getCurrentAmount() {
        return currentAmount;
    }

    public Double getNextInterestAmount() {
        return nextInterestAmount;
    }

    public Double getAvailableWithdrawalAmount() {
        return availableWithdrawalAmount;
    }

    public Double getProportion() {
        return proportion;
    }

    public Double getAmount() {
        return amount;
    }

    /**
     * The only setter for an amount field. It overwrites the parsed value and is carried through
     * parcelling like the other fields.
     */
    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Double getInterestPaid() {
        return interestPaid;
    }

    public Double getWithholdingTax() {
        return withholdingTax;
    }

    public String getReturnAccountNumber() {
        return returnAccountNumber;
    }

    public String getInterestAccountNumber() {
        return interestAccountNumber;
    }

    public String getInterestAccountBankFullName() {
        return interestAccountBankFullName;
    }

    public Double getMinimumBalance() {
        return minimumBalance;
    }

    public Double getMaximumBalance() {
        return maximumBalance;
    }

    public Double getMinimumGuaranteedRate() {
        return minimumGuaranteedRate;
    }

    public Currency getCreditAmountsCurrency() {
        return creditAmountsCurrency;
    }

    public Double getMinimumCreditAmount() {
        return minimumCreditAmount;
    }

    public Double getMaximumCreditAmount() {
        return maximumCreditAmount;
    }

    public boolean isDepositIn() {
        return depositIn;
    }

    public boolean isDepositOut() {
        return depositOut;
    }

    public boolean isDepositConversion() {
        return depositConversion;
    }

    public boolean isCanDoStatement() {
        return canDoStatement;
    }

    public Account getAccount() {
        return account;
    }

    /**
     * Replaces the nested account. This also changes what getCurrency and getAccounts return for
     * this contract.
     */
    public void setAccount(Account account) {
        this.account = account;
    }

    //---- Other methods ----//


    public String generateInterestRate() {
        String rate = NumberUtils.formatPercent(interestRate);
        if (TextUtils.isEmpty(interestRateComment)) {
            return rate;
        } else {
            return rate + " (" + interestRateComment + ")";
        }
    }

    /**
     * Returns null when StringUtils.generateFromTo yields empty text for the two limits. Otherwise
     * it appends a space and the display code of creditAmountsCurrency, so range text T with code
     * C becomes "T C".
     */
    public String generateReplenishmentAmount(Context context) {
        String sum = StringUtils.generateFromTo(context, minimumCreditAmount, maximumCreditAmount);
        if (TextUtils.isEmpty(sum)) {
            return null;
        }

        return sum + " " + creditAmountsCurrency.getDisplayCode();
    }
}
