/*
 * Holds the contents of a payment or transfer form received as JSON, and carries it between
 * Android components as a Parcel. parse is the public way in from JSON and returns null for a null
 * object; the private JSON constructor fills each field and hands nested objects to their own
 * types' parse methods. The fields cover general transfer details, DP transfer details, deposit
 * accounts, a loan and bill details. Getters return stored values, except getSumS, getNdsValueId,
 * getToCurrencyCode and getPaymentPeriod, which derive strings. writeToParcel and the Parcel
 * constructor must list the fields in the same order, because Parcel data carries no field names.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.model.forms.SelectItem;
import ru.taltavia.faktura.multibank.util.TimeUtils;

public class OrderForm implements Parcelable {

    /**
     * Boxed, so that null can be stored and parceled, which a primitive could not hold.
     */
    private Double sum;
    private Currency currency;
    private String from;
    private String to;
    private String toAccNumber;
    private String toName;
    private Agreement agreement;
    private String tradeName;
    private String legalName;
    private String termsText;

    private String toTSCName;
    private BankSelectItem toBank;
    private String toKpp;
    private String toInn;
    private String toUip;
    private String toPhoneNumber;
    private String toMessage;
    private String panmask;
    private String purpose;
    /**
     * Kept as a number; getNdsValueId exposes it as a string id.
     */
    private Long nds;
    private boolean insideBank;
    private boolean readOnlySum;
    private SelectItem toKbk104;
    private SelectItem toOktmo105;

    // DP fields
    private DpCountryAndCity toCountry;
    private DpCountryAndCity toCity;
    private Currency toCurrency;
    private String purposeCode;
    private Double amountOfRecovery;
    private Commission commission;
    /**
     * Null rather than empty when the JSON array is missing or has no elements.
     */
    private ArrayList<DepositContractAccount> depositContractAccounts;

    /**
     * Stays null when the JSON has no loan object.
     */
    private Loan loan;

    // bill fields
    private boolean houseAndUtility;
    private String paymentCode;
    private String serviceCode;
    private String unifiedAccountNumber;
    private String executorDocNumber;
    private String executorAccountNumber;
    /**
     * Kept as received; formatting happens only in getPaymentPeriod, so the Parcel carries the raw
     * value.
     */
    private String paymentPeriod;
    private String additionalComment;

    /**
     * Reads each field by its JSON key. optJSONObject yields null for a missing or non-object
     * value, and that result goes straight to the nested type's parse method.
     */
    private OrderForm(JSONObject json) {
        sum = JsonParser.getNullableDouble(json, "sum");
        currency = Currency.parse(json.optJSONObject("currency"));
        from = JsonParser.getNullableString(json, "from");
        to = JsonParser.getNullableString(json, "to");
        toAccNumber = JsonParser.getNullableString(json, "toAccNumber");
        toName = JsonParser.getNullableString(json, "toName");
        agreement = Agreement.parse(json.optJSONObject("agreement"));
        tradeName = JsonParser.getNullableString(json, "tradeName");
        legalName = JsonParser.getNullableString(json, "legalName");
        termsText = JsonParser.getNullableString(json, "termsText");
        toTSCName = JsonParser.getNullableString(json, "toTSCName");
        toBank = BankSelectItem.parse(json.optJSONObject("toBank"));
        toPhoneNumber = JsonParser.getNullableString(json, "toPhoneNumber");
        toMessage = JsonParser.getNullableString(json, "toMessage");
        toKpp = JsonParser.getNullableString(json, "toKpp");
        toInn = JsonParser.getNullableString(json, "toInn");
        toUip = JsonParser.getNullableString(json, "toUip");
        panmask = JsonParser.getNullableString(json, "panmask");
        purpose = JsonParser.getNullableString(json, "purpose");
        nds = JsonParser.getNullableLong(json, "nds");
        insideBank = JsonParser.getBoolean(json, "insideBank");
        readOnlySum = JsonParser.getBoolean(json, "readOnlySum");
        toKbk104 = SelectItem.parseForSpinnerRowValue(json.optJSONObject("toKbk104"));
        toOktmo105 = SelectItem.parseForSpinnerRowValue(json.optJSONObject("toOktmo105"));
        toCountry = DpCountryAndCity.parse(json.optJSONObject("toCountry"));
        toCity = DpCountryAndCity.parse(json.optJSONObject("toCity"));
        toCurrency = Currency.parseAllowNull(json.optJSONObject("toCurrency"));
        purposeCode = JsonParser.getNullableString(json, "purposeCode");
        amountOfRecovery = JsonParser.getNullableDouble(json, "amountOfRecovery");
        commission = Commission.parse(json.optJSONObject("commission"));

        // The list is allocated only for a non-empty array, sized to its length. Entries that
        // DepositContractAccount.parse returns as null are skipped, so three elements with one
        // unparsable give a list of two, and all unparsable give an empty list.
        JSONArray depositAccounts = json.optJSONArray("depositContractAccounts");
        final int depositCount = depositAccounts == null ? 0 : depositAccounts.length();
        if (depositCount > 0) {
            depositContractAccounts = new ArrayList<>(depositCount);
            for (int i = 0; i < depositCount; i++) {
                DepositContractAccount entry = DepositContractAccount.parse(depositAccounts.optJSONObject(i), null);
                if (entry != null)
                    depositContractAccounts.add(entry);
            }
        }

        // Loan.parse runs only when the object exists, leaving loan null otherwise.
        JSONObject loan = json.optJSONObject("loan");
        if (loan != null)
            this.loan = Loan.parse(loan);

        houseAndUtility = JsonParser.getBoolean(json, "houseAndUtility");
        paymentCode = JsonParser.getNullableString(json, "paymentCode");
        serviceCode = JsonParser.getNullableString(json, "serviceCode");
        unifiedAccountNumber = JsonParser.getNullableString(json, "unifiedAccountNumber");
        executorDocNumber = JsonParser.getNullableString(json, "executorDocNumber");
        executorAccountNumber = JsonParser.getNullableString(json, "executorAccountNumber");
        paymentPeriod = JsonParser.getNullableString(json, "paymentPeriod");

        additionalComment = JsonParser.getNullableString(json, "additionalComment");
    }

    /**
     * A null input gives null rather than a form with every field unset.
     */
    public static OrderForm parse(JSONObject json) {
        if (json == null) {
            return null;
        } else {
            return new OrderForm(json);
        }
    }

    public Double getSum() {
        return sum;
    }

    /**
     * Uses String.valueOf, so a sum of 1500 becomes "1500.0"; a null sum stays null.
     */
    public String getSumS() {
        return sum == null ? null : String.valueOf(sum);
    }

    public Currency getCurrency() {
        return currency;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getToAccNumber() {
        return toAccNumber;
    }

    public String getToName() {
        return toName;
    }

    public Agreement getAgreement() {
        return agreement;
    }

    public String getTradeName() {
        return tradeName;
    }

    public String getTermsText() {
        return termsText;
    }

    public String getToTSCName() {
        return toTSCName;
    }

    public BankSelectItem getToBank() {
        return toBank;
    }

    public SelectItem getToKbk104() {
        return toKbk104;
    }

    public SelectItem getToOktmo105() {
        return toOktmo105;
    }

    public DpCountryAndCity getToCountry() {
        return toCountry;
    }

    public DpCountryAndCity getToCity() {
        return toCity;
    }

    /**
     * Exposes only the code of the target currency, or null when none was parsed.
     */
    public String getToCurrencyCode() {
        return toCurrency == null ? null : toCurrency.getCode();
    }

    public String getToPhoneNumber() {
        return toPhoneNumber;
    }

    public String getToMessage() {
        return toMessage;
    }

    public String getToKpp() {
        return toKpp;
    }

    public String getToInn() {
        return toInn;
    }

    public String getToUip() {
        return toUip;
    }

    public String getPanmask() {
        return panmask;
    }

    public String getPurpose() {
        return purpose;
    }

    public String getLegalName() {
        return legalName;
    }

    /**
     * Turns the number into text, so 20 becomes "20"; null stays null.
     */
    public String getNdsValueId() {
        return nds == null ? null : nds + "";

    }

    /**
     * Can be null rather than empty when the form came without accounts.
     */
    public ArrayList<DepositContractAccount> getDepositContractAccounts() {
        return depositContractAccounts;
    }

    public Loan getLoan() {
        return loan;
    }

    public boolean isInsideBank() {
        return insideBank;
    }

    public boolean isReadOnlySum() {
        return readOnlySum;
    }

    public boolean isHouseAndUtility() {
        return houseAndUtility;
    }

    public String getPaymentCode() {
        return paymentCode;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getUnifiedAccountNumber() {
        return unifiedAccountNumber;
    }

    public String getExecutorDocNumber() {
        return executorDocNumber;
    }

    public String getExecutorAccountNumber() {
        return executorAccountNumber;
    }

    /**
     * Formats the stored raw period through TimeUtils.formatGisDate on every call.
     */
    public String getPaymentPeriod() {
        return TimeUtils.formatGisDate(paymentPeriod);
    }

    public String getPurposeCode() {
        return purposeCode;
    }

    public Double getAmountOfRecovery() {
        return amountOfRecovery;
    }

    public Commission getCommission() {
        return commission;
    }

    public String getAdditionalComment() {
        return additionalComment;
    }


    // Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each field in a fixed sequence that the Parcel constructor reads back one for one.
     * Adding, removing or reordering a field here without the same change there shifts every later
     * read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records the value's type and handles null, so nullable boxed numbers survive
        // the round trip; the constructor reads them back with readValue and a cast.
        dest.writeValue(this.sum);
        dest.writeParcelable(this.currency, flags);
        dest.writeString(this.from);
        dest.writeString(this.to);
        dest.writeString(this.toAccNumber);
        dest.writeString(this.toName);
        dest.writeParcelable(this.agreement, flags);
        dest.writeString(this.tradeName);
        dest.writeString(this.legalName);
        dest.writeString(this.termsText);
        dest.writeString(this.toTSCName);
        dest.writeParcelable(this.toBank, flags);
        dest.writeString(this.toPhoneNumber);
        dest.writeString(this.toMessage);
        dest.writeString(this.toKpp);
        dest.writeString(this.toInn);
        dest.writeString(this.toUip);
        dest.writeString(this.panmask);
        dest.writeString(this.purpose);
        dest.writeValue(this.nds);
        // Booleans travel as one byte, 1 for true and 0 for false; the constructor treats any
        // non-zero byte as true.
        dest.writeByte(this.insideBank ? (byte) 1 : (byte) 0);
        dest.writeByte(this.readOnlySum ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.toKbk104, flags);
        dest.writeParcelable(this.toOktmo105, flags);
        dest.writeParcelable(this.toCountry, flags);
        dest.writeParcelable(this.toCity, flags);
        dest.writeParcelable(this.toCurrency, flags);
        dest.writeString(this.purposeCode);
        dest.writeValue(this.amountOfRecovery);
        dest.writeParcelable(this.commission, flags);
        // A null list is written as a length of -1, which createTypedArrayList turns back into
        // null, so the list does not come back empty.
        dest.writeTypedList(depositContractAccounts);
        dest.writeParcelable(this.loan, flags);
        dest.writeByte(houseAndUtility ? (byte) 1 : (byte) 0);
        dest.writeString(paymentCode);
        dest.writeString(serviceCode);
        dest.writeString(unifiedAccountNumber);
        dest.writeString(executorDocNumber);
        dest.writeString(executorAccountNumber);
        // The raw period is parceled, not the formatted text the getter returns.
        dest.writeString(paymentPeriod);
        dest.writeString(additionalComment);
    }

    /**
     * Mirrors writeToParcel field by field; each readParcelable call gets the nested type's class
     * loader so that the nested object can be rebuilt.
     */
    private OrderForm(Parcel in) {
        this.sum = (Double) in.readValue(Double.class.getClassLoader());
        this.currency = in.readParcelable(Currency.class.getClassLoader());
        this.from = in.readString();
        this.to = in.readString();
        this.toAccNumber = in.readString();
        this.toName = in.readString();
        this.agreement = in.readParcelable(Agreement.class.getClassLoader());
        this.tradeName = in.readString();
        this.legalName = in.readString();
        this.termsText = in.readString();
        this.toTSCName = in.readString();
        this.toBank = in.readParcelable(BankSelectItem.class.getClassLoader());
        this.toPhoneNumber = in.readString();
        this.toMessage = in.readString();
        this.toKpp = in.readString();
        this.toInn = in.readString();
        this.toUip = in.readString();
        this.panmask = in.readString();
        this.purpose = in.readString();
        this.nds = (Long) in.readValue(Long.class.getClassLoader());
        this.insideBank = in.readByte() != 0;
        this.readOnlySum = in.readByte() != 0;
        this.toKbk104 = in.readParcelable(SelectItem.class.getClassLoader());
        this.toOktmo105 = in.readParcelable(SelectItem.class.getClassLoader());
        this.toCountry = in.readParcelable(DpCountryAndCity.class.getClassLoader());
        this.toCity = in.readParcelable(DpCountryAndCity.class.getClassLoader());
        this.toCurrency = in.readParcelable(Currency.class.getClassLoader());
        this.purposeCode = in.readString();
        this.amountOfRecovery = (Double) in.readValue(Double.class.getClassLoader());
        this.commission = in.readParcelable(Commission.class.getClassLoader());
        this.depositContractAccounts = in.createTypedArrayList(DepositContractAccount.CREATOR);
        this.loan = in.readParcelable(Loan.class.getClassLoader());
        this.houseAndUtility = in.readByte() != 0;
        this.paymentCode = in.readString();
        this.serviceCode = in.readString();
        this.unifiedAccountNumber = in.readString();
        this.executorDocNumber = in.readString();
        this.executorAccountNumber = in.readString();
        this.paymentPeriod = in.readString();
        this.additionalComment = in.readString();
    }

    /**
     * Used by Android to rebuild forms from a Parcel and to allocate arrays of them.
     */
    public static final Parcelable.Creator<OrderForm> CREATOR = new Parcelable.Creator<OrderForm>() {
        @Override
        public OrderForm createFromParcel(Parcel source) {
            return new OrderForm(source);
        }

        @Override
        public OrderForm[] newArray(int size) {
            return new OrderForm[size];
        }
    };
}
