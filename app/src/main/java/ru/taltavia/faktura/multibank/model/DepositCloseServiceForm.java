/*
 * Holds the user's answers for closing a deposit. It creates one Account entry for each account of
 * a DepositCloseForm, seeded with that account's currency code, and adds a parsed reason id and a
 * free comment. The caller fills the entries through getAccounts and the setters. The whole form,
 * nested Account objects included, is passed between Android components as a Parcelable whose
 * write order and read order mirror each other.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.model.DepositCloseFormAccount.Bank.BankKind;
import ru.taltavia.faktura.multibank.util.FakturaApp;

public class DepositCloseServiceForm implements Parcelable {

    private List<Account> accounts;
    private Long reasonId;
    private String reasonComment;

    /**
     * Copies only the currency codes, one Account per form account and in the same order. If the
     * form has no account list, accounts stays null. reasonId and reasonComment stay null until
     * setReasonId is called.
     */
    DepositCloseServiceForm(DepositCloseForm depositCloseForm) {
        if (depositCloseForm.getAccounts() != null) {
            accounts = new ArrayList<>(depositCloseForm.getAccounts().size());
            for (DepositCloseFormAccount account : depositCloseForm.getAccounts()) {
                accounts.add(new Account(account.getCurrencyCode()));
            }
        }
    }

    /**
     * Parses reasonId as a decimal long: "42" gives 42. "abc", an empty string or null throw
     * NumberFormatException, which is reported to Crashlytics and leaves reasonId null. The
     * comment is stored in every case.
     */
    public void setReasonId(String reasonId, String reasonComment) {
        try {
            this.reasonId = Long.parseLong(reasonId);
        } catch (NumberFormatException e) {
            FakturaApp.crashlytics.recordException(e);
            this.reasonId = null;
        }
        this.reasonComment = reasonComment;
    }

    public List<Account> getAccounts() {
        return accounts;
    }

    // -- Parcelable -- //

    private DepositCloseServiceForm(final Parcel in) {
        // Reads the fields in exactly the order writeToParcel writes them. readValue restores a
        // null Long because writeValue records a null tag.
        reasonId = (Long) in.readValue(null);
        reasonComment = in.readString();
        accounts = in.createTypedArrayList(Account.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeValue(reasonId);
        dest.writeString(reasonComment);
        dest.writeTypedList(accounts);
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild the form from a Parcel.
     */
    public static final Creator<DepositCloseServiceForm> CREATOR = new Creator<DepositCloseServiceForm>() {
        @Override
        public DepositCloseServiceForm createFromParcel(final Parcel in) {
            return new DepositCloseServiceForm(in);
        }

        @Override
        public DepositCloseServiceForm[] newArray(final int size) {
            return new DepositCloseServiceForm[size];
        }
    };

    /**
     * Close choice for one account. The currency is fixed at creation; the setters fill in a bank
     * kind, an account number and optionally a bank id typed in by the user.
     */
    public static class Account implements Parcelable {

        private String currency;
        private BankKind kind;
        private String account;
        private Long userInputBankId;

        Account(String currency) {
            this.currency = currency;
        }

        public String getCurrencyCode() {
            return currency;
        }

        public void setBankKind(BankKind kind) {
            this.kind = kind;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        /**
         * Uses the same parsing rule as setReasonId: a non-numeric or null bankId is reported and
         * stored as null. account is overwritten whether or not parsing succeeds.
         */
        public void setUserAccount(String bankId, String account) {
            try {
                this.userInputBankId = Long.parseLong(bankId);
            } catch (NumberFormatException e) {
                FakturaApp.crashlytics.recordException(e);
                this.userInputBankId = null;
            }
            this.account = account;
        }

        // -- Parcelable -- //

        private Account(final Parcel in) {
            currency = in.readString();
            // The kind travels as its enum name, or as null when it was never set, and getKind
            // turns it back into a BankKind. The read order here must match writeToParcel.
            kind = BankKind.getKind(in.readString());
            account = in.readString();
            userInputBankId = (Long) in.readValue(null);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            dest.writeString(currency);
            dest.writeString(kind == null ? null : kind.name());
            dest.writeString(account);
            dest.writeValue(userInputBankId);
        }

        /**
         * Static field that Android finds by the name CREATOR when it rebuilds Account entries,
         * including those inside the form's typed list.
         */
        public static final Creator<Account> CREATOR = new Creator<Account>() {
            @Override
            public Account createFromParcel(final Parcel in) {
                return new Account(in);
            }

            @Override
            public Account[] newArray(final int size) {
                return new Account[size];
            }
        };
    }

}
