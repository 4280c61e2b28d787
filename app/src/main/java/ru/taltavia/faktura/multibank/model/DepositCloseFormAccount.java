/*
 * Models one account that can receive money when a deposit is closed. It is exposed as a
 * PayProduct, so payment screens can list it by currency and number. Each account carries the
 * banks it can be paid out to; a bank is parsed only when its "kind" names a BankKind constant,
 * and other banks are dropped. Pay-related getters that don't apply return null or 0. Nested Bank
 * and BankKind both round-trip through parcels, with the kind stored by its constant name.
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
import ru.taltavia.faktura.multibank.model.forms.SelectItem;
import ru.taltavia.faktura.multibank.util.FakturaApp;

public class DepositCloseFormAccount implements PayProduct {
    /**
     * Валюта счета получения
     */
    private Currency currency;
    /**
     * Номер счета получения
     */
    private String number;
    /**
     * Null when no bank in the JSON parsed to a non-null Bank.
     */
    private ArrayList<Bank> banks;

    /**
     * Returns null for a null object, which lets DepositCloseForm skip non-object array elements.
     */
    public static DepositCloseFormAccount parse(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        return new DepositCloseFormAccount(jsonObject);
    }

    private DepositCloseFormAccount(JSONObject json) throws JSONException {
        currency = Currency.parse(json.optJSONObject("currency"));
        number = JsonParser.getNullableString(json, "number");
        JSONArray banks = json.optJSONArray("banks");
        int banksCount = banks == null ? 0 : banks.length();

        for (int i = 0; i < banksCount; i++) {
            // Banks with a missing or unknown kind come back null from Bank.parse and are not
            // added.
            addBank(Bank.parse(banks.optJSONObject(i)));
        }

    }

    private void addBank(Bank obj) {
        if (obj == null) {
            return;
        }
        if (this.banks == null) {
            this.banks = new ArrayList<Bank>();
        }

        this.banks.add(obj);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.currency, flags);
        dest.writeString(this.number);
        dest.writeTypedList(this.banks);
    }

    private DepositCloseFormAccount(Parcel in) {
        this.currency = in.readParcelable(Currency.class.getClassLoader());
        this.number = in.readString();
        this.banks = in.createTypedArrayList(Bank.CREATOR);
    }

    public static final Parcelable.Creator<DepositCloseFormAccount> CREATOR = new Parcelable.Creator<DepositCloseFormAccount>() {
        public DepositCloseFormAccount createFromParcel(Parcel source) {
            return new DepositCloseFormAccount(source);
        }

        public DepositCloseFormAccount[] newArray(int size) {
            return new DepositCloseFormAccount[size];
        }
    };

    /**
     * A payout destination for the account, with the bank's BIC, name, preset account and the
     * accounts the user may pick from. The kind decides how its display name is produced.
     */
    public static class Bank implements Parcelable {
        private BankKind kind;
        private ArrayList<SelectItem> toAccounts;
        private String bic;
        private String name;
        private String account;
        private boolean canChangeAccount;

        public static Bank parse(JSONObject jsonObject) throws JSONException {
            if (jsonObject == null) {
                return null;
            }

            // A bank without a recognised kind is dropped entirely, e.g. "OWN" parses while "own"
            // or an absent value gives null.
            BankKind bankKind = BankKind.getKind(JsonParser.getNullableString(jsonObject, "kind"));
            return bankKind == null ? null : new Bank(bankKind, jsonObject);
        }

        private Bank(BankKind bankKind, JSONObject json) throws JSONException {
            kind = bankKind;
            JSONArray toAccounts = json.optJSONArray("toAccounts");

            int taCount = toAccounts == null ? 0 : toAccounts.length();
            for (int i = 0; i < taCount; i++) {
                // Each element is read with getString; empty strings are skipped by addToAccount,
                // and the rest become id-only select items.
                addToAccount(toAccounts.getString(i));
            }

            bic = JsonParser.getNullableString(json, "bic");
            name = JsonParser.getNullableString(json, "name");
            account = JsonParser.getNullableString(json, "account");
            canChangeAccount = JsonParser.getBoolean(json, "canChangeAccount");
        }

        private void addToAccount(String obj) {
            if (TextUtils.isEmpty(obj)) {
                return;
            }
            if (this.toAccounts == null) {
                this.toAccounts = new ArrayList<>();
            }

            this.toAccounts.add(SelectItem.fromOnlyId(obj));
        }
        public enum BankKind {
            OWN(R.string.own_bank),
            OTHER(R.string.empty),
            USER_INPUT(R.string.other_bank);

            /**
             * Holds a string resource id, not text; getName(Context) resolves it.
             */
            private int name;

            BankKind(int name) {
                this.name = name;
            }
            public int getName() {
                return name;
            }

            /**
             * Matches the exact enum constant name, case-sensitive; empty or unmatched input gives
             * null.
             */
            public static BankKind getKind(String kind){
                if (TextUtils.isEmpty(kind)) return null;
                for (BankKind bk : BankKind.values()){
                    if (kind.equals(bk.toString())) return bk;
                }
                return null;
            }
        }

        public BankKind getKind() {
            return kind;
        }

        public String getName(Context context) {
            // OTHER banks show the name sent by the server, and the other kinds show their string
            // resource. With no context those kinds give null.
            return kind == BankKind.OTHER ? name : (context == null ? null : context.getString(kind.getName()));
        }

        public List<SelectItem> getToAccounts() {
            return toAccounts;
        }

        public String getToAccount() {
            return account;
        }

        public boolean isCanChangeAccount() {
            return canChangeAccount;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The kind is stored by constant name, and Bank(Parcel) maps it back with getKind; a
            // null kind is written as null and reads back as null.
            dest.writeString(this.kind == null ? null : this.kind.name());
            dest.writeTypedList(this.toAccounts);
            dest.writeString(this.bic);
            dest.writeString(this.name);
            dest.writeString(this.account);
            dest.writeByte(this.canChangeAccount ? (byte) 1 : (byte) 0);
        }

        private Bank(Parcel in) {
            this.kind = BankKind.getKind(in.readString());
            this.toAccounts = in.createTypedArrayList(SelectItem.CREATOR);
            this.bic = in.readString();
            this.name = in.readString();
            this.account = in.readString();
            this.canChangeAccount = in.readByte() == 1;
        }

        public static final Parcelable.Creator<Bank> CREATOR = new Parcelable.Creator<Bank>() {
            public Bank createFromParcel(Parcel source) {
                return new Bank(source);
            }

            public Bank[] newArray(int size) {
                return new Bank[size];
            }
        };
    }

    @Override
    public int getPayLogo() {
        return 0;
    }

    @Override
    public String getPayName() {
        // Uses the application context; with none it returns null. With no currency it falls back
        // to the statement-account label, otherwise it formats the currency's transfer name into
        // the account text.
        Context context = FakturaApp.getContext();
        return context == null ? null : (currency == null ? context.getString(R.string.account_for_statement) :
                context.getString(R.string.acount_with_custom_text, currency.getTransferMoneyName(context)));
    }

    @Override
    public String getProductId() {
        return null;
    }

    @Override
    public String getNumber() {
        return number;
    }

    @Override
    public Double getPaySum(PayProduct product) {
        return null;
    }

    @Override
    public int getPayType() {
        // Returns the same constant that equalIds compares, so two of these accounts share a pay
        // type.
        return 4;
    }

    @Override
    public Currency getCurrency() {
        return currency;
    }

    @Override
    public Double getTotalSum() {
        return null;
    }

    @Override
    public boolean equalIds(PayProduct payProduct) {
        // Matches when the pay types are equal and both numbers are equal strings; a null number
        // here never matches.
        return payProduct != null && getPayType() == payProduct.getPayType() && number != null &&
                number.equals(((DepositCloseFormAccount) payProduct).number);
    }

    @Override
    public Account getAccount() {
        return null;
    }

    public String getCurrencyCode() {
        // Null-safe shortcut to the currency code; gives null when the JSON had no currency.
        return currency == null ? null : currency.getCode();
    }

    public ArrayList<Bank> getBanks() {
        return banks;
    }
}
