/*
 * Turns a deposit JSON object from the server into a Parcelable product that lists, detail screens
 * and other Android components can share. Parse reads the scalar fields and the term. It then
 * looks up the bank's BIC once and parses each contract account with it. The parcel constructor
 * restores the same fields, so its read order must mirror writeToParcel exactly. Most list-facing
 * getters treat a non-empty close date as "closed" and then return null or a closed icon instead
 * of sums and dates.
 */
package ru.taltavia.faktura.multibank.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.ui.AccountInfoHelper;
import ru.taltavia.faktura.multibank.util.StringUtils;

public class Deposit implements Product {
    private long id;
    private long bankId;
    private String productName;
    private String ownerName;
    private String info;
    private String shortHint;
    private String closeDate;
    private String lastUpdateDate;
    private String mgsHint;
    private String openDateS;
    private boolean closeEnabled;
    private boolean hidden;

    private DepositContractTerms term;

    /**
     * Starts empty and is never null in this class: parse only appends to it and the parcel
     * constructor replaces it with a fresh list. A position in this list is the index that
     * getListSum, getNextListSum and getCurrency take.
     */
    private ArrayList<DepositContractAccount> contractAccounts = new ArrayList<>();

    private Deposit() {
    }

    /**
     * Required ids come from the not-nullable readers, and the text fields may come back null.
     * Contract accounts are appended to the list created by the field initializer, which
     * getContractAccounts returns.
     */
    public static Deposit parse(JSONObject jsonObject) throws JSONException {
        Deposit deposit = new Deposit();

        deposit.id = JsonParser.getNotNullableLong(jsonObject, "id");
        deposit.bankId = JsonParser.getNotNullableLong(jsonObject, "bankId");

        deposit.productName = JsonParser.getNullableString(jsonObject, "productName");
        deposit.ownerName = JsonParser.getNullableString(jsonObject, "ownerName");
        // The deposit number is not stored; it only feeds the two generated hints below.
        final String nullableString = JsonParser.getNullableString(jsonObject, "number");
        deposit.openDateS = JsonParser.getNullableString(jsonObject, "openDateS");
        // Both hints come from the same number and open date; only the boolean passed to
        // generateHint differs between info and shortHint.
        deposit.info = StringUtils.generateHint(nullableString, deposit.openDateS, false);
        deposit.shortHint = StringUtils.generateHint(nullableString, deposit.openDateS, true);
        deposit.closeDate = JsonParser.getNullableString(jsonObject, "closeDateS");
        deposit.lastUpdateDate = JsonParser.getNullableString(jsonObject, "lastUpdateDateS");
        deposit.closeEnabled = JsonParser.getBoolean(jsonObject, "closeEnabled");
        deposit.hidden = JsonParser.getBoolean(jsonObject, "hidden");

        deposit.mgsHint = JsonParser.getNullableString(jsonObject, "mgsHint");

        deposit.term = DepositContractTerms.parse(jsonObject.optJSONObject("term"));

        // With no contractAccounts array the deposit keeps an empty account list, and the bank
        // lookup is skipped.
        JSONArray contractAccounts = jsonObject.optJSONArray("contractAccounts");
        if (contractAccounts == null) {
            return deposit;
        }

        // The bank is looked up once per deposit; when it is unknown, every account is parsed with
        // a null BIC.
        BankInfo bankInfo = BanksHelper.getBankInfo(deposit.bankId);

        List<DepositContractAccount> accounts = deposit.getContractAccounts();
        for (int i = 0; i < contractAccounts.length(); i++) {
            JSONObject comp = contractAccounts.optJSONObject(i);
            DepositContractAccount account = DepositContractAccount.parse(comp, bankInfo == null ? null : bankInfo.getBic());

            // Entries that parse to null are dropped, so list positions can shift from JSON
            // indices: a three-element array whose middle entry yields null gives a list of size
            // 2.
            if (account != null) {
                accounts.add(account);
            }
        }

        return deposit;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the wire format read back by Deposit(Parcel); mgsHint is written
        // last, and moving any write without moving the matching read corrupts every later field.
        dest.writeLong(this.id);
        dest.writeLong(this.bankId);
        dest.writeString(this.productName);
        dest.writeString(this.ownerName);
        dest.writeString(this.info);
        dest.writeString(this.shortHint);
        dest.writeString(this.closeDate);
        dest.writeString(this.openDateS);
        dest.writeString(this.lastUpdateDate);
        dest.writeByte(this.closeEnabled ? (byte) 1 : 0);
        dest.writeByte(this.hidden ? (byte) 1 : 0);
        dest.writeParcelable(this.term, flags);
        dest.writeTypedList(this.contractAccounts);
        dest.writeString(this.mgsHint);
    }

    private Deposit(Parcel in) {
        this.id = in.readLong();
        this.bankId = in.readLong();
        this.productName = in.readString();
        this.ownerName = in.readString();
        this.info = in.readString();
        this.shortHint = in.readString();
        this.closeDate = in.readString();
        this.openDateS = in.readString();
        this.lastUpdateDate = in.readString();
        this.closeEnabled = in.readByte() == 1;
        this.hidden = in.readByte() == 1;
        this.term = in.readParcelable(DepositContractTerms.class.getClassLoader());
        // A new list is created because readTypedList fills the list it is given rather than
        // returning one.
        this.contractAccounts = new ArrayList<DepositContractAccount>();
        in.readTypedList(this.contractAccounts, DepositContractAccount.CREATOR);
        this.mgsHint = in.readString();
    }

    public long getId() {
        return id;
    }

    public String getProductName() {
        return productName;
    }

    @Override
    public String getProductId() {
        // Prefixes the numeric id so deposit ids stay apart from other products' ids, e.g. id 42
        // gives "DP_42".
        return "DP_" + id;
    }

    @Override
    public boolean isClose() {
        // A deposit counts as closed as soon as the server sent any non-empty close date.
        return !TextUtils.isEmpty(closeDate);
    }

    @Override
    public String getCloseDate() {
        return closeDate;
    }

    @Override
    public boolean canChangeVisibility() {
        return true;
    }

    @Override
    public boolean canRename() {
        return true;
    }

    @Override
    public boolean isShowInHiddenProducts() {
        return hidden;
    }

    @Override
    public boolean canDelete() {
        return false;
    }

    @Override
    public boolean isShowAtFinancesPage() {
        return true;
    }

    @Override
    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }


    public int getClosedText() {
        return R.string.deposit_closed;
    }

    @Override
    public int getProductType() {
        return 4;
    }

    public void setName(String name) {
        productName = name;
    }

    @Override
    public Double getListSum(int currency) {
        // The argument is used as a position in contractAccounts, e.g. getListSum(0) reads the
        // first account. A closed deposit gives null, and a position past the end throws
        // IndexOutOfBoundsException from ArrayList.get.
        return TextUtils.isEmpty(closeDate) ? contractAccounts.get(currency).getCurrentAmount() : null;
    }
    
    @Override
    public Currency getCurrency(int position) {
        return contractAccounts.get(position).getCurrency();
    }

    @Override
    public Double getNextListSum(int currency) {
        return TextUtils.isEmpty(closeDate) ? contractAccounts.get(currency).getNextInterestAmount() : null;
    }

    public String getNextDate(Context context, Double nextSum) {
        // Gives a formatted payout line only when the deposit is open, a next sum was supplied and
        // the term has a non-empty next pay date; otherwise null.
        return TextUtils.isEmpty(closeDate) && nextSum != null && !TextUtils.isEmpty(term.getNextInterestPayDate()) ?
                context.getString(R.string.deposit_payout, term.getNextInterestPayDate()) : null;
    }

    public String getNextDateShot(Double nextSum) {
        // Same three conditions as getNextDate, but returns the bare date string from the term
        // instead of formatting a resource.
        return TextUtils.isEmpty(closeDate) && nextSum != null && !TextUtils.isEmpty(term.getNextInterestPayDate()) ?
                term.getNextInterestPayDate() : null;
    }

    public int getIcon() {
        // Open deposits get 0 and closed ones get the closed-product drawable.
        return TextUtils.isEmpty(closeDate) ? 0 : R.drawable.ic_product_closed;
    }

    public String getInfo() {
        return info;
    }

    public String getMgsHint() { return mgsHint; }

    public String getShortHint() {
        return shortHint;
    }

    public String getLastUpdateDate() {
        return lastUpdateDate;
    }

    public boolean isCloseEnabled() {
        return closeEnabled;
    }

    public DepositContractTerms getTerm() {
        return term;
    }

    public ArrayList<DepositContractAccount> getContractAccounts() {
        return contractAccounts;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getOpenDateS() {
        return openDateS;
    }

    public long getBankId() {
        return bankId;
    }

    public String getDetails(Context context) {
        // Builds a heading from the deposit label, product name and short hint, then one
        // account-details block per contract account that has an account. Each part is followed by
        // a blank line; accounts whose getAccount is null are skipped.
        StringBuilder sb = new StringBuilder();
        sb.append(context.getString(R.string.deposit)).append(" ").append(productName).append(" ")
                .append(getShortHint()).append("\n\n");
        for (DepositContractAccount dca : contractAccounts) {
            Account acc = dca.getAccount();
            if (acc != null) {
                sb.append(AccountInfoHelper.getAccountDetails(context, acc.getNumber(),
                        bankId, acc.getCurrency(), ownerName, R.string.account_props_owner_long)).append("\n\n");
            }
        }

        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isMultiCurrency() {
        // True only with two or more contract accounts; a single-account or empty deposit is not
        // multi-currency.
        return contractAccounts != null && contractAccounts.size() > 1;
    }

    public ArrayList<Currency> getCurrencyList(){
        // Returns one currency per contract account in list order, so index i here matches
        // getCurrency(i).
        ArrayList<Currency> list = new ArrayList<>();
        for (DepositContractAccount dca : contractAccounts) {
            list.add(dca.getCurrency());
        }
        return list;
    }

    public static final Creator<Deposit> CREATOR = new Creator<Deposit>() {
        public Deposit createFromParcel(Parcel source) {
            return new Deposit(source);
        }

        public Deposit[] newArray(int size) {
            return new Deposit[size];
        }
    };
}
