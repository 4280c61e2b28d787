/*
 * Builds the request model for opening a deposit from a DepositOpenForm: one Term per source term,
 * in the same order, plus the user's period, capitalization, office, agreement and options. The
 * constructor hands each new Term back to its source term so the amounts and accounts can be
 * filled in later, and prefills the amount when the term allows only one deposit amount. merge
 * carries the user's earlier choices over from a previous form, matching terms by currency code.
 * The form, its Term and Option entries all travel through Android Parcels, and each class reads
 * fields in exactly the order it writes them.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Data model of deposit opening form for server.
 */
public class DepositOpenServiceForm implements Parcelable {
    /**
     * The four user choices are set one at a time through the setters and are copied wholesale by
     * merge.
     */
    private String period;
    private String capitalization;
    private Long officeId;
    private String agreement;

    /**
     * Null when the source form had no terms; otherwise it holds one entry per source term, in the
     * same order.
     */
    private List<Term> terms;

    /**
     * Null until the first addOption and again after clearOptions; entries keep the order in which
     * they were added.
     */
    private List<Option> options;

    /**
     * Reads the source terms once, so later changes to the source's term list are not reflected
     * here. Only currency, rate and exchange amount are known at this point; amount, entry amount
     * and accounts stay null until setStaticAmount or setData.
     */
    DepositOpenServiceForm(final DepositOpenForm form) {
        final List<DepositOpenFormTerm> formTerms = form.getTerms();
        if (formTerms != null) {
            terms = new ArrayList<>(formTerms.size());
            for (final DepositOpenFormTerm term : formTerms) {
                final Term serviceTerm = new Term(term.getCurrencyCode(), term.getRate(), term.getExchangeAmount());
                //save to term a reference to serviceTerm to fill it later
                term.setServiceTerm(serviceTerm);
                terms.add(serviceTerm);
                //if it can be filled now, then do it
                if (term.hasStaticDepositAmount()) {
                    // For example, a term whose minimum and maximum are both 1000 in the term's
                    // own currency gets amount 1000 right away.
                    serviceTerm.setStaticAmount(term.getMinDepositAmount());
                }
            }
        }
    }

    /**
     * Fills this freshly built form with the user's earlier input and returns this form, or
     * returns it unchanged when there is no old form.
     */
    public DepositOpenServiceForm merge(final DepositOpenServiceForm oldForm) {
        if (oldForm == null) {
            return this;
        }
        // Copied even when the old values are null, so the old form's choices always replace
        // whatever this form held.
        period = oldForm.period;
        capitalization = oldForm.capitalization;
        agreement = oldForm.agreement;
        officeId = oldForm.officeId;

        // Terms are matched by currency code. For example, if this form has USD and EUR terms and
        // the old form only USD, the USD term takes the old amounts and accounts while EUR keeps
        // its own values.
        if (oldForm.terms != null && terms != null) {
            for (final Term term : terms) {
                final Term oldTerm = oldForm.getTerm(term.getCurrencyCode());
                if (oldTerm != null) {
                    // Rate, exchange amount and currency are not copied, so they keep the values
                    // derived from the current source form.
                    term.setData(oldTerm.amount, oldTerm.entryAmount, oldTerm.accountForOpenCurrency,
                            oldTerm.accountForOpen, oldTerm.accountForPercent, oldTerm.accountForReturn);
                }
            }
        }
        return this;
    }

    public void setPeriod(final String period) {
        this.period = period;
    }

    /**
     * The account for percent is cleared only when the value equals the DEPOSIT name. Switching to
     * another capitalization later does not bring the cleared accounts back.
     */
    public void setCapitalization(final String capitalization) {
        this.capitalization = capitalization;
        //interest added to the deposit itself needs no account for percent
        if (terms != null && DepositProductsFilter.Capitalization.DEPOSIT.name().equals(capitalization)) {
            // Nothing to clear when the form was built with no terms.
            for (Term term : terms) {
                term.clearAccountForPercent();
            }
        }
    }

    public void setOfficeId(final Long officeId) {
        this.officeId = officeId;
    }

    public void setAgreement(final String agreement) {
        this.agreement = agreement;
    }

    public void clearOptions() {
        options = null;
    }

    /**
     * The list is created lazily on first use. A value for this option must be attached afterwards
     * through addValueToOption.
     */
    public void addOption(final String code, final boolean active) {
        if (options == null) {
            options = new ArrayList<>();
        }

        options.add(new Option(code, active));
    }

    /**
     * Attaches the value to the most recently added option, so calls must follow addOption.
     * Without any option the value is dropped.
     */
    public void addValueToOption(final String fieldValue) {
        if (options == null || options.isEmpty()) {
            return;
        }

        // A second call for the same option overwrites the earlier value.
        options.get(options.size() - 1).addFieldValue(fieldValue);
    }

    public String getAgreement() {
        return agreement;
    }

    public String getCapitalization() {
        return capitalization;
    }

    public Long getOfficeId() {
        return officeId;
    }

    public String getPeriod() {
        return period;
    }

    public List<Term> getTerms() {
        return terms;
    }

    /**
     * Returns the first term whose currency code matches. It returns null for an empty or null
     * code, for a form without terms, and when nothing matches.
     */
    private Term getTerm(final String currencyCode) {
        if (terms == null || terms.isEmpty() || TextUtils.isEmpty(currencyCode)) {
            return null;
        }
        for (Term term : terms) {
            if (currencyCode.equals(term.getCurrencyCode())) {
                return term;
            }
        }
        return null;
    }

    /**
     * One currency leg of the request; the SerializedName annotations fix the JSON keys.
     */
    public static class Term implements Parcelable {
        @SerializedName("currency")
        private String currency;
        @SerializedName("rate")
        private Double rate;
        @SerializedName("exchangeAmount")
        private Double exchangeAmount;

        @SerializedName("amount")
        private Double amount;
        @SerializedName("entryAmount")
        private Double entryAmount;
        @SerializedName("accountForOpen")
        private String accountForOpen;
        /**
         * Being transient, Gson leaves this field out of JSON despite the annotation, but the
         * Parcel methods still carry it.
         */
        @SerializedName("accountForOpenCurrency")
        private transient Currency accountForOpenCurrency;
        @SerializedName("accountForPercent")
        private String accountForPercent;
        @SerializedName("accountForReturn")
        private String accountForReturn;

        Term(final String currencyCode, final Double rate, final Double exchangeAmount) {
            this.currency = currencyCode;
            this.rate = rate;
            this.exchangeAmount = exchangeAmount;
        }

        void setStaticAmount(final Double staticAmount) {
            this.amount = staticAmount;
        }

        void clearAccountForPercent() {
            accountForPercent = null;
        }

        public String getCurrencyCode() {
            return currency;
        }

        /**
         * Replaces all six user-entered values at once, including setting any of them to null.
         */
        public void setData(final Double amount, final Double entryAmount, final Currency accountForOpenCurrency,
                            final String accountForOpen, final String accountForPercent,
                            final String accountForReturn) {
            this.amount = amount;
            this.entryAmount = entryAmount;
            this.accountForOpen = accountForOpen;
            this.accountForOpenCurrency = accountForOpenCurrency;
            this.accountForPercent = accountForPercent;
            this.accountForReturn = accountForReturn;
        }

        //=====Getters
        public String getAccountForOpen() {
            return accountForOpen;
        }

        public Currency getAccountForOpenCurrency() {
            return accountForOpenCurrency;
        }

        public String getAccountForPercent() {
            return accountForPercent;
        }

        public String getAccountForReturn() {
            return accountForReturn;
        }

        public Double getAmount() {
            return amount;
        }

        public Double getEntryAmount() {
            return entryAmount;
        }

        //=====PARCELABLE METHODS=====
        private Term(final Parcel in) {
            // The read order must mirror writeToParcel exactly. Reordering one side silently
            // shifts every later field.
            currency = in.readString();
            amount = (Double) in.readValue(null);
            entryAmount = (Double) in.readValue(null);
            accountForOpen = in.readString();
            accountForOpenCurrency = in.readParcelable(Currency.class.getClassLoader());
            accountForPercent = in.readString();
            accountForReturn = in.readString();
            rate = (Double) in.readValue(null);
            exchangeAmount = (Double) in.readValue(null);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            // Boxed numbers go through writeValue so that null amounts and rates survive the round
            // trip.
            dest.writeString(currency);
            dest.writeValue(amount);
            dest.writeValue(entryAmount);
            dest.writeString(accountForOpen);
            dest.writeParcelable(accountForOpenCurrency, flags);
            dest.writeString(accountForPercent);
            dest.writeString(accountForReturn);
            dest.writeValue(rate);
            dest.writeValue(exchangeAmount);
        }

        public static final Creator<Term> CREATOR = new Creator<Term>() {
            @Override
            public Term createFromParcel(final Parcel in) {
                return new Term(in);
            }

            @Override
            public Term[] newArray(final int size) {
                return new Term[size];
            }
        };
    }

    /**
     * One selected option with its code, its on or off state, and at most one field value.
     */
    public static class Option implements Parcelable {
        private String code;
        private boolean active;
        private String fieldValue;

        Option(final String code, final boolean active) {
            this.code = code;
            this.active = active;
        }

        public void addFieldValue(final String fieldValue) {
            this.fieldValue = fieldValue;
        }

        //=====PARCELABLE METHODS=====
        private Option(final Parcel in) {
            code = in.readString();
            // The boolean is stored as a byte, 1 for true and 0 for false, matching writeToParcel.
            active = in.readByte() == 1;
            fieldValue = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            dest.writeString(code);
            dest.writeByte((byte) (active ? 1 : 0));
            dest.writeString(fieldValue);
        }

        public static final Creator<Option> CREATOR = new Creator<Option>() {
            @Override
            public Option createFromParcel(final Parcel in) {
                return new Option(in);
            }

            @Override
            public Option[] newArray(final int size) {
                return new Option[size];
            }
        };
    }

    //=====PARCELABLE METHODS=====
    private DepositOpenServiceForm(final Parcel in) {
        // The field order matches writeToParcel. A null terms or options list is written as a null
        // marker and read back as null.
        period = in.readString();
        capitalization = in.readString();
        officeId = (Long) in.readValue(Long.class.getClassLoader());
        agreement = in.readString();
        terms = in.createTypedArrayList(Term.CREATOR);
        options = in.createTypedArrayList(Option.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(period);
        dest.writeString(capitalization);
        dest.writeValue(officeId);
        dest.writeString(agreement);
        dest.writeTypedList(terms);
        dest.writeTypedList(options);
    }

    public static final Creator<DepositOpenServiceForm> CREATOR = new Creator<DepositOpenServiceForm>() {
        @Override
        public DepositOpenServiceForm createFromParcel(final Parcel in) {
            return new DepositOpenServiceForm(in);
        }

        @Override
        public DepositOpenServiceForm[] newArray(final int size) {
            return new DepositOpenServiceForm[size];
        }
    };
}
