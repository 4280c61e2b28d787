/*
 * Represents one operation as a PfmMotion that can be shown through AdapterOperation, adding a
 * card number, an hce flag, an icon, bonus data and an optional operation id. Bonus, cashback and
 * loyalty queries are delegated to a BonusInfo built during parsing. The fixed overrides at the
 * end report that this kind of operation cannot be repeated, added to favourites or sent as a
 * printed form, and has no second sum or Sbp fields.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.util.NumberUtils;

public class Operation extends PfmMotion implements AdapterOperation {
    private String cardNum;
    private boolean hce;
    private String pfmIcon;
    private BonusInfo bonusInfo;
    private Long pfmOperationId;

    /**
     * Returns null for null input; otherwise the private constructor does the parsing.
     */
    public static Operation parse(JSONObject jsonObject) {
        return jsonObject == null ?
                null
                : new Operation(jsonObject);
    }

    private Operation(JSONObject jsonObject) {
        // The superclass reads the shared fields first, then date is set from the key "dateS".
        super(jsonObject);
        this.date = JsonParser.getNullableString(jsonObject, "dateS");
        this.cardNum = JsonParser.getNullableString(jsonObject, "cardNum");
        this.hce = JsonParser.getBoolean(jsonObject, "hce");
        this.pfmIcon = JsonParser.getNullableString(jsonObject, "pfmIcon");
        // A BonusInfo is constructed even when "bonus" is absent, so after parsing the bonus
        // methods below have an object to delegate to.
        this.bonusInfo = new BonusInfo(jsonObject.optJSONObject("bonus"));
        this.pfmOperationId = JsonParser.getNullableLong(jsonObject, "pfmOperationId");
    }

    public String getCardNum() {
        return cardNum;
    }

    @Override
    public long getPfmOperationId() {
        // Maps a missing id to 0, because the interface returns a primitive long.
        return this.pfmOperationId == null ? 0L : this.pfmOperationId;
    }

    @Override
    public boolean hce() {
        return this.hce;
    }

    @Override
    public LoyaltySettings getLoyaltySettings(long currentBankId) {
        return this.bonusInfo.getLoyaltySettings(currentBankId);
    }

    @Override
    public Double getBonusAmount() {
        return bonusInfo.getBonusAmount();
    }

    @Override
    public boolean isBonusAvailable() {
        return bonusInfo.isBonusAvailable();
    }

    @Override
    public boolean isBonusCashbackAvailable() {
        return bonusInfo.isBonusCashbackAvailable();
    }

    @Override
    public Double getCashbackAmount() {
        return bonusInfo.getCashbackAmount();
    }

    @Override
    public Double getBonusCashbackAmount() {
        return bonusInfo.getBonusCashbackAmount();
    }

    /**
     * Reads the superclass part first, then these fields in the order writeToParcel writes them;
     * pfmOperationId is boxed so that a null id round-trips as null.
     */
    protected Operation(final Parcel in) {
        super(in);
        cardNum = in.readString();
        hce = in.readByte() == 1;
        pfmIcon = in.readString();
        bonusInfo = in.readParcelable(BonusInfo.class.getClassLoader());
        pfmOperationId = (Long) in.readValue(Long.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(cardNum);
        dest.writeByte((byte) (hce ? 1 : 0));
        dest.writeString(pfmIcon);
        dest.writeParcelable(bonusInfo, flags);
        dest.writeValue(pfmOperationId);
    }

    public static final Creator<Operation> CREATOR = new Creator<Operation>() {
        @Override
        public Operation createFromParcel(final Parcel in) {
            return new Operation(in);
        }

        @Override
        public Operation[] newArray(final int size) {
            return new Operation[size];
        }
    };

    @Override
    public String getTopString() {
        // detail and shortDetail come from the superclass and are trimmed of surrounding
        // whitespace for display.
        return detail.trim();
    }

    @Override
    public String getBottomString() {
        return shortDetail.trim();
    }

    @Override
    public String getPfmIcon() {
        return pfmIcon;
    }

    @Override
    public String toString() {
        // Formats the date, the amount through NumberUtils.formatSum, the currency display name
        // and the detail text.
        return date + ": " + NumberUtils.formatSum(amount) + " " + currency.getDisplayName() + ", " + detail;
    }

    @Override
    public boolean canRepeat() {
        return false;
    }

    @Override
    public boolean canSendPrintedForm() {
        return false;
    }

    @Override
    public boolean showSecondSum() {
        return false;
    }

    @Override
    public Currency getSubCurrency() {
        return null;
    }

    @Override
    public Double getSubAmount() {
        return null;
    }

    @Override
    public String getSbpId() {
        return null;
    }

    @Override
    public String getSbpRefID() {
        return null;
    }

    @Override
    public String getSbpOperDateTime() {
        return null;
    }

    @Override
    public boolean canAddToFavorite() {
        return false;
    }
}
