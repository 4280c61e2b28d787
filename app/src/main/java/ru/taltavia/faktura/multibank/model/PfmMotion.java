/*
 * Represents one account movement: date, amount, currency, payer and payee with their accounts,
 * and short and full descriptions. It is built from JSON through parse or the protected
 * constructor and passed between components as a Parcel. Its protected fields and constructors are
 * reachable from subclasses. The payer and payee getters join each name and account into two lines
 * of text.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

public class PfmMotion implements Parcelable {

    protected String date;
    protected Double amount;
    protected Currency currency;
    private String payer;
    private String payerAccount;
    private String payee;
    private String payeeAccount;
    protected String shortDetail;
    protected String detail;

    /**
     * Returns null for null JSON instead of an empty movement.
     */
    public static PfmMotion parse(JSONObject root) {
        return root == null ? null : new PfmMotion(root);
    }

    /**
     * Each missing key leaves its field null. The currency is parsed from the nested "currency"
     * object.
     */
    protected PfmMotion(JSONObject root) {
        this.date = JsonParser.getNullableString(root, "date");
        this.amount = JsonParser.getNullableDouble(root, "amount");
        this.currency = Currency.parse(root.optJSONObject("currency"));
        this.payer = JsonParser.getNullableString(root, "payer");
        this.payerAccount = JsonParser.getNullableString(root, "payerAccount");
        this.payee = JsonParser.getNullableString(root, "payee");
        this.payeeAccount = JsonParser.getNullableString(root, "payeeAccount");
        this.shortDetail = JsonParser.getNullableString(root, "shortDetail");
        this.detail = JsonParser.getNullableString(root, "detail");
    }

    public String getDate() {
        return date;
    }

    public Double getAmount() {
        return amount;
    }

    public Currency getCurrency() {
        return currency;
    }

    public String getShortDetail() {
        return shortDetail;
    }

    public String getDetail() {
        return detail;
    }

    /**
     * Puts the account on a second line only when it is non-empty, and a null name becomes "". For
     * example, "Shop" with "123" gives "Shop\n123", "Shop" alone gives "Shop", and only "123"
     * gives "\n123".
     */
    public String getPayer() {
        return (payer == null ? "" : payer)
                + (TextUtils.isEmpty(payerAccount) ? "" : "\n" + payerAccount);
    }

    public String getPayee() {
        return (payee == null ? "" : payee)
                + (TextUtils.isEmpty(payeeAccount) ? "" : "\n" + payeeAccount);
    }

    /**
     * Reads fields in the order writeToParcel writes them, and readValue keeps a null amount as
     * null.
     */
    protected PfmMotion(Parcel in) {
        this.date = in.readString();
        this.amount = (Double) in.readValue(null);
        this.currency = in.readParcelable(Currency.class.getClassLoader());
        this.payer = in.readString();
        this.payerAccount = in.readString();
        this.payee = in.readString();
        this.payeeAccount = in.readString();
        this.shortDetail = in.readString();
        this.detail = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.date);
        dest.writeValue(this.amount);
        dest.writeParcelable(this.currency, flags);
        dest.writeString(this.payer);
        dest.writeString(this.payerAccount);
        dest.writeString(this.payee);
        dest.writeString(this.payeeAccount);
        dest.writeString(this.shortDetail);
        dest.writeString(this.detail);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PfmMotion> CREATOR = new Parcelable.Creator<PfmMotion>() {
        public PfmMotion createFromParcel(Parcel source) {
            return new PfmMotion(source);
        }

        public PfmMotion[] newArray(int size) {
            return new PfmMotion[size];
        }
    };

    /**
     * Returns the trimmed full description and reads the field directly, so detail must be set.
     * The constructor leaves it null when the key is missing.
     */
    public String getTopString() {
        return detail.trim();
    }

    /**
     * Returns the trimmed short description, so shortDetail must likewise be non-null when this is
     * called.
     */
    public String getBottomString() {
        return shortDetail.trim();
    }
}
