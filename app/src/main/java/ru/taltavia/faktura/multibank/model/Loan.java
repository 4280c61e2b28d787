/*
 * Holds one loan product, built from a server JSON object and exposed to the product list through
 * the Product interface, with extra getters for loan detail screens. Loan.parse is the JSON entry
 * point. It copies plain fields and hands nested objects to Currency, LoanDebt, LoanPayment,
 * Recipient and LoanCode. It then derives hint and hasInfo from fields it has already read. The
 * list-facing methods treat a non-empty closeDate as the closed state and then hide sums and
 * next-payment text. writeToParcel and the Parcel constructor carry every field, derived ones
 * included, in one fixed order, so a loan crosses Android component boundaries unchanged.
 */
package ru.taltavia.faktura.multibank.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.util.StringUtils;

public class Loan implements Product {

    private long id;
    private String productName;
    private String displayNumber;
    private String openDate;
    /**
     * Fallback name, computed once in parse from displayNumber and openDate; getProductName
     * returns it when productName is null or empty.
     */
    private String hint;
    private String loaner;
    private Currency currency;
    private LoanDebt outstandingDebt;
    private LoanPayment nextPayment;
    private String loanPurpose;
    private String maturityDate;
    /**
     * Numeric fields are boxed so that a value missing from the JSON stays null and can be told
     * apart from zero; hasInfo and the parcel code both rely on this.
     */
    private Double amount;
    private Double annuity;
    private Double interestRate;
    private Double interestRateCash;
    private Double interestRateNonCash;
    private String graceComment;
    private Double graceRate;
    private Double fullAmount;
    private String closeDate;
    private String comment;
    private String repayPaymentPurpose;
    private String lastUpdateDate;
    private Recipient recipient;
    /**
     * Top-level entries of the "infos" array; null rather than empty when the array is missing or
     * empty.
     */
    private ArrayList<LoanCode> codes;
    /**
     * Card labels, one per usable entry of "loanCards"; null when that array is missing or empty.
     */
    private ArrayList<String> loanCards;
    private boolean hasSchedule;
    private boolean hidden;
    /**
     * Not read from JSON; computed near the end of parse from the other fields.
     */
    private boolean hasInfo;
    private boolean canPay;
    private boolean canEarlyRepayment;
    private boolean canEarlyFullRepayment;
    private String repayAccount;
    private String clientName;
    private String qrCode;
    private Double paymentAmount;
    private Integer repayAccountId;

    /**
     * Builds a Loan from the server object. A null argument still yields a Loan, with id 0, all
     * references null and all flags false, unlike LoanDebt.parse and LoanPayment.parse, which
     * return null.
     */
    public static Loan parse(JSONObject jsonObject) {
        Loan loan = new Loan();
        if (jsonObject == null) return loan;

        loan.id = JsonParser.getNotNullableLong(jsonObject, "id");
        loan.productName = JsonParser.getNullableString(jsonObject, "productName");
        loan.displayNumber = JsonParser.getNullableString(jsonObject, "displayNumber");
        loan.openDate = JsonParser.getNullableString(jsonObject, "openDateS");
        // Must run after openDate is assigned above, since the hint is built from displayNumber
        // and getOpenDate(); moved earlier it would always receive a null date.
        loan.hint = StringUtils.generateHint(loan.displayNumber, loan.getOpenDate(), false);
        loan.loaner = JsonParser.getNullableString(jsonObject, "loaner");
        loan.currency = Currency.parse(jsonObject.optJSONObject("currency"));
        loan.outstandingDebt = LoanDebt.parse(jsonObject.optJSONObject("outstandingDebt"));
        loan.nextPayment = LoanPayment.parse(jsonObject.optJSONObject("nextPayment"));
        loan.loanPurpose = JsonParser.getNullableString(jsonObject, "loanPurpose");
        loan.maturityDate = JsonParser.getNullableString(jsonObject, "maturityDateS");
        loan.amount = JsonParser.getNullableDouble(jsonObject, "amount");
        loan.annuity = JsonParser.getNullableDouble(jsonObject, "annuity");
        loan.interestRate = JsonParser.getNullableDouble(jsonObject, "interestRate");
        loan.interestRateCash = JsonParser.getNullableDouble(jsonObject, "interestRateCash");
        loan.interestRateNonCash = JsonParser.getNullableDouble(jsonObject, "interestRateNonCash");
        loan.graceComment = JsonParser.getNullableString(jsonObject, "graceComment");
        loan.graceRate = JsonParser.getNullableDouble(jsonObject, "graceRate");
        loan.fullAmount = JsonParser.getNullableDouble(jsonObject, "fullAmount");
        loan.closeDate = JsonParser.getNullableString(jsonObject, "closeDateS");
        loan.comment = JsonParser.getNullableString(jsonObject, "comment");
        loan.repayPaymentPurpose = JsonParser.getNullableString(jsonObject, "repayPaymentPurpose");
        // Recipient reads its data from the loan object itself, not from a nested object.
        loan.recipient = Recipient.parseForLoan(jsonObject);
        loan.lastUpdateDate = JsonParser.getNullableString(jsonObject, "lastUpdateDate");

        JSONArray infosJson = jsonObject.optJSONArray("infos");
        // A missing array and an empty one both give length 0, which leaves codes null instead of
        // an empty list.
        int infosLength = infosJson == null ? 0 : infosJson.length();
        if (infosLength > 0) {
            loan.codes = new ArrayList<LoanCode>(infosLength);
            for (int i = 0; i < infosLength; i++) {
                // An element that is not a JSON object comes back from optJSONObject as null, and
                // LoanCode.parse turns it into an empty code, so the list keeps one entry per
                // array element.
                loan.codes.add(LoanCode.parse(infosJson.optJSONObject(i)));
            }
        }

        JSONArray loanCardsJson = jsonObject.optJSONArray("loanCards");
        int cardsLength = loanCardsJson == null ? 0 : loanCardsJson.length();
        if (cardsLength > 0) {
            loan.loanCards = new ArrayList<String>(cardsLength);
            for (int i = 0; i < cardsLength; i++) {
                JSONObject card = loanCardsJson.optJSONObject(i);
                // The label comes from StringUtils.nvlString over the card's name and pan; an
                // empty result is skipped, so loanCards can end up shorter than the array, or
                // empty but not null.
                String loanCard = StringUtils.nvlString(JsonParser.getNullableString(card, "name"),
                        JsonParser.getNullableString(card, "pan"));
                if (!TextUtils.isEmpty(loanCard)) {
                    loan.loanCards.add(loanCard);
                }
            }
        }

        loan.hasSchedule = JsonParser.getBoolean(jsonObject, "hasSchedule");
        loan.hidden = JsonParser.getBoolean(jsonObject, "hidden");

        // Without an actions object all three action flags keep their default false.
        JSONObject actions = jsonObject.optJSONObject("actions");
        if (actions != null) {
            loan.canPay = JsonParser.getBoolean(actions, "canPay");
            loan.canEarlyRepayment = JsonParser.getBoolean(actions, "canEarlyRepayment");
            loan.canEarlyFullRepayment = JsonParser.getBoolean(actions, "canEarlyFullRepayment");
        }

        LoanPayment nextPayment = loan.getNextPayment();
        // hasInfo is false in two cases: an open loan with neither a next payment nor a debt
        // object, or a closed loan with no amount, no interest rate, no open date and no grace
        // period on its next payment. For example, a closed loan whose JSON holds only an id and
        // closeDateS gets false, while the same loan with an amount of 5000 gets true. isClose()
        // works here because closeDate was assigned above.
        if ((!loan.isClose() && nextPayment == null && loan.getOutstandingDebt() == null)
                || (loan.isClose() && loan.getAmount() == null && loan.getInterestRate() == null
                && loan.getOpenDate() == null
                && (nextPayment == null || TextUtils.isEmpty(nextPayment.getGracePeriod())))) {
            loan.hasInfo = false;
        } else {
            loan.hasInfo = true;
        }

        // These fields are read after hasInfo and play no part in it.
        loan.repayAccount = JsonParser.getNullableString(jsonObject, "repayAccount");
        loan.clientName = JsonParser.getNullableString(jsonObject, "clientName");
        loan.qrCode = JsonParser.getNullableString(jsonObject, "qrCode");
        loan.paymentAmount = JsonParser.getNullableDouble(jsonObject, "paymentAmount");
        loan.repayAccountId = JsonParser.getNullableInteger(jsonObject, "repayAccountId");

        return loan;
    }

    /**
     * Private, so instances come only from parse or from the Parcel constructor.
     */
    private Loan() {
        // hide
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getProductName() {
        // Returns the stored name, or the derived hint when that name is null or empty; a call to
        // setName with an empty string therefore brings the hint back.
        return (productName == null || productName.isEmpty()) ? hint : productName;
    }

    @Override
    public String getProductId() {
        // Prefixes the id to form a string key, e.g. id 42 becomes "LN_42".
        return "LN_" + id;
    }

    @Override
    public int getClosedText() {
        return R.string.loan_closed;
    }

    @Override
    public boolean isShowInHiddenProducts() {
        return hidden;
    }

    @Override
    public boolean isClose() {
        // A loan counts as closed whenever closeDateS held a non-empty string; the list and icon
        // methods below use the same test.
        return !TextUtils.isEmpty(closeDate);
    }

    @Override
    public String getCloseDate() {
        return closeDate;
    }

    @Override
    public Double getListSum(int displaySum) {
        // Shows the total outstanding debt only for an open loan that has a debt object; a closed
        // loan or a missing debt gives null.
        return TextUtils.isEmpty(closeDate) && outstandingDebt != null ? outstandingDebt.getAmount() : null;
    }

    @Override
    public Currency getCurrency(int displayCurrency) {
        return currency;
    }

    @Override
    public Double getNextListSum(int displaySum) {
        // Same rule as getListSum, using the next payment's amount instead.
        return TextUtils.isEmpty(closeDate) && nextPayment != null ? nextPayment.getAmount() : null;
    }

    @Override
    public String getNextDate(Context context, Double nextListSum) {
        // For an open loan with a next payment, returns the loans_for_payment string with the date
        // when a date is present. Without a date, it returns the loans_for_payment_title string
        // when nextListSum is non-null, and otherwise null. A closed loan, or one without a next
        // payment, gives null. Example: an empty date with nextListSum 1200.0 yields the title
        // string.
        return TextUtils.isEmpty(closeDate) && nextPayment != null ?
                (!TextUtils.isEmpty(nextPayment.getDate()) ?
                context.getString(R.string.loans_for_payment, nextPayment.getDate()) :
                (nextListSum != null ? context.getString(R.string.loans_for_payment_title) : null)) : null;
    }

    @Override
    public boolean isHidden() {
        return hidden;
    }

    @Override
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    @Override
    public boolean canRename() {
        return true;
    }

    @Override
    public void setName(String name) {
        // Changes only the local name; getProductName then prefers it over the hint as long as it
        // is non-empty.
        productName = name;
    }

    @Override
    public boolean canChangeVisibility() {
        return true;
    }

    @Override
    public int getIcon() {
        // Open loans return 0, closed ones the closed-product drawable.
        return TextUtils.isEmpty(closeDate) ? 0 : R.drawable.ic_product_closed;
    }

    @Override
    public boolean canDelete() {
        return false;
    }

    @Override
    public int getProductType() {
        return 3;
    }

    @Override
    public boolean isShowAtFinancesPage() {
        return true;
    }

    public boolean hasName() {
        // True only for a non-empty stored name, so unlike getProductName it ignores the hint.
        return productName != null && !productName.isEmpty();
    }

    public String getDisplayNumberWithSign() {
        // Prefixes the numero sign U+2116 and maps an empty or null number to null, e.g. "123"
        // becomes "№123".
        return TextUtils.isEmpty(displayNumber) ? null : "\u2116" + displayNumber;
    }

    public String getDisplayNumber() {
        // Turns an empty number into null, so callers need only a null check.
        return TextUtils.isEmpty(displayNumber) ? null : displayNumber;
    }

    public String getHint() {
        return hint;
    }

    public Currency getCurrency() {
        return currency;
    }

    public String getLoaner() {
        return loaner;
    }

    public LoanDebt getOutstandingDebt() {
        return outstandingDebt;
    }

    public LoanPayment getNextPayment() {
        return nextPayment;
    }

    public String getLoanPurpose() {
        return loanPurpose;
    }

    public String getOpenDate() {
        return openDate;
    }

    public String getMaturityDate() {
        return maturityDate;
    }

    public Double getAmount() {
        return amount;
    }

    public Double getAnnuity() {
        return annuity;
    }

    public Double getInterestRate() {
        return interestRate;
    }

    public Double getInterestRateCash() {
        return interestRateCash;
    }

    public Double getInterestRateNonCash() {
        return interestRateNonCash;
    }

    public String getGraceComment() {
        return graceComment;
    }

    public Double getGraceRate() {
        return graceRate;
    }

    public String getComment() {
        return comment;
    }

    public String getRepayPaymentPurpose() {
        return repayPaymentPurpose;
    }

    public boolean hasSchedule() {
        return hasSchedule;
    }

    public boolean hasInfo() {
        return hasInfo;
    }

    public boolean canPay() {
        return canPay;
    }

    public boolean showEarlyRepayment() {
        // True when either partial or full early repayment is allowed.
        return canEarlyRepayment || canEarlyFullRepayment;
    }

    public boolean canEarlyRepayment() {
        return canEarlyRepayment;
    }

    public boolean canEarlyFullRepayment() {
        return canEarlyFullRepayment;
    }

    public ArrayList<String> getLoanCards() {
        return loanCards;
    }

    public Recipient getRecipient() {
        return recipient;
    }

    public Double getFullAmount() {
        return fullAmount;
    }

    public ArrayList<LoanCode> getCodes() {
        return codes;
    }

    public String getLastUpdateDate() {
        return lastUpdateDate;
    }

    public String getRepayAccount() {
        return repayAccount;
    }

    public String getClientName() {
        return clientName;
    }

    public String getQrCode() {
        return qrCode;
    }

    public Double getPaymentAmount() {
        return paymentAmount;
    }

    public Integer getRepayAccountId() {
        return repayAccountId;
    }

    @Override
    public boolean equals(Object o) {
        // Two loans are equal when their ids match, whatever their other fields hold.
        return this == o || (o instanceof Loan && this.id == ((Loan) o).id);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR of its high and low halves, in line with equals,
        // which compares ids only.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the exact order the Parcel constructor reads them; adding,
        // removing or reordering one here needs the same change there, or every later field is
        // read from the wrong position.
        dest.writeLong(this.id);
        dest.writeString(this.productName);
        dest.writeString(this.displayNumber);
        dest.writeString(this.openDate);
        dest.writeString(this.hint);
        dest.writeString(this.loaner);
        dest.writeParcelable(this.currency, flags);
        dest.writeParcelable(this.outstandingDebt, flags);
        dest.writeParcelable(this.nextPayment, flags);
        dest.writeString(this.loanPurpose);
        dest.writeString(this.maturityDate);
        // writeValue is used for the boxed Doubles so that null survives the round trip, which
        // writeDouble could not carry.
        dest.writeValue(this.amount);
        dest.writeValue(this.annuity);
        dest.writeValue(this.interestRate);
        dest.writeValue(this.interestRateCash);
        dest.writeValue(this.interestRateNonCash);
        dest.writeString(this.graceComment);
        dest.writeValue(this.graceRate);
        dest.writeValue(this.fullAmount);
        dest.writeString(this.closeDate);
        dest.writeString(this.comment);
        dest.writeString(this.repayPaymentPurpose);
        dest.writeString(this.lastUpdateDate);
        dest.writeParcelable(this.recipient, flags);
        // writeTypedList and writeStringList keep a null list distinct from an empty one, and
        // createTypedArrayList and createStringArrayList restore it as null.
        dest.writeTypedList(this.codes);
        dest.writeStringList(this.loanCards);
        // Each boolean goes out as one byte, 1 for true and 0 for false, matching the == 1 checks
        // in the constructor.
        dest.writeByte(this.hasSchedule ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hidden ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasInfo ? (byte) 1 : (byte) 0);
        dest.writeByte(this.canPay ? (byte) 1 : (byte) 0);
        dest.writeByte(this.canEarlyRepayment ? (byte) 1 : (byte) 0);
        dest.writeByte(this.canEarlyFullRepayment ? (byte) 1 : (byte) 0);
        dest.writeString(this.repayAccount);
        dest.writeString(this.clientName);
        dest.writeString(this.qrCode);
        dest.writeValue(this.paymentAmount);
        // repayAccountId is written as a presence flag, followed by the value only when it is
        // present; the constructor reads the flag first and leaves the field null when the flag is
        // 0.
        if (repayAccountId == null) {
            dest.writeInt(0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.repayAccountId);
        }
    }

    /**
     * Rebuilds a Loan from a parcel written by writeToParcel; hint and hasInfo are taken as
     * stored, not recomputed.
     */
    protected Loan(Parcel in) {
        this.id = in.readLong();
        this.productName = in.readString();
        this.displayNumber = in.readString();
        this.openDate = in.readString();
        this.hint = in.readString();
        this.loaner = in.readString();
        this.currency = in.readParcelable(Currency.class.getClassLoader());
        this.outstandingDebt = in.readParcelable(LoanDebt.class.getClassLoader());
        this.nextPayment = in.readParcelable(LoanPayment.class.getClassLoader());
        this.loanPurpose = in.readString();
        this.maturityDate = in.readString();
        this.amount = (Double) in.readValue(null);
        this.annuity = (Double) in.readValue(null);
        this.interestRate = (Double) in.readValue(null);
        this.interestRateCash = (Double) in.readValue(null);
        this.interestRateNonCash = (Double) in.readValue(null);
        this.graceComment = in.readString();
        this.graceRate = (Double) in.readValue(null);
        this.fullAmount = (Double) in.readValue(null);
        this.closeDate = in.readString();
        this.comment = in.readString();
        this.repayPaymentPurpose = in.readString();
        this.lastUpdateDate = in.readString();
        this.recipient = in.readParcelable(Recipient.class.getClassLoader());
        this.codes = in.createTypedArrayList(LoanCode.CREATOR);
        this.loanCards = in.createStringArrayList();
        this.hasSchedule = in.readByte() == 1;
        this.hidden = in.readByte() == 1;
        this.hasInfo = in.readByte() == 1;
        this.canPay = in.readByte() == 1;
        this.canEarlyRepayment = in.readByte() == 1;
        this.canEarlyFullRepayment = in.readByte() == 1;
        this.repayAccount = in.readString();
        this.clientName = in.readString();
        this.qrCode = in.readString();
        this.paymentAmount = (Double) in.readValue(getClass().getClassLoader());
        if (in.readByte() == 0) {
            repayAccountId = null;
        } else {
            this.repayAccountId = in.readInt();
        }
    }

    /**
     * Android uses this creator to rebuild loans, and arrays of them, from a parcel.
     */
    public static final Parcelable.Creator<Loan> CREATOR = new Parcelable.Creator<Loan>() {
        @Override
        public Loan createFromParcel(Parcel source) {
            return new Loan(source);
        }

        @Override
        public Loan[] newArray(int size) {
            return new Loan[size];
        }
    };

}
