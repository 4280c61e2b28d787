/*
 * Package-private bonus and cashback figures read from a parent JSON object or a Parcel. The
 * amounts and the loyalty id are boxed, so an absent JSON value stays null, and
 * writeValue/readValue keep those nulls across parcelling; the two flags travel as bytes.
 * getLoyaltySettings looks up the matching loyalty settings for a bank through BanksHelper.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;

class BonusInfo implements Parcelable {

    public static final Creator<BonusInfo> CREATOR = new Creator<BonusInfo>() {
        @Override
        public BonusInfo createFromParcel(Parcel in) {
            return new BonusInfo(in);
        }

        @Override
        public BonusInfo[] newArray(int size) {
            return new BonusInfo[size];
        }
    };
    private Long loyaltyId;
    private Double bonusAmount;
    private boolean bonusAvailable;
    private boolean bonusCashbackAvailable;
    private Double cashbackAmount;
    private Double bonusCashbackAmount;

    protected BonusInfo(JSONObject jParent) {
        // A null parent leaves every boxed field null and both flags false.
        if(jParent == null) return;

        loyaltyId = JsonParser.getNullableLong(jParent, "loyaltyId");
        bonusAmount = JsonParser.getNullableDouble(jParent, "bonusAmount");
        bonusAvailable = JsonParser.getBoolean(jParent, "bonusAvailable");
        bonusCashbackAvailable = JsonParser.getBoolean(jParent, "bonusCashbackAvailable");
        cashbackAmount = JsonParser.getNullableDouble(jParent, "cashbackAmount");
        bonusCashbackAmount = JsonParser.getNullableDouble(jParent, "bonusCashbackAmount");
    }

    /**
     * Field order must match writeToParcel exactly; a flag is true only when its byte is 1.
     */
    private BonusInfo(final Parcel in) {
        loyaltyId = (Long) in.readValue(Long.class.getClassLoader());
        bonusAmount = (Double) in.readValue(Double.class.getClassLoader());
        bonusAvailable = in.readByte() == 1;
        bonusCashbackAvailable = in.readByte() == 1;
        cashbackAmount = (Double) in.readValue(Double.class.getClassLoader());
        bonusCashbackAmount = (Double) in.readValue(Double.class.getClassLoader());
    }

    /**
     * Returns null when there is no loyalty id or BanksHelper has no settings for the bank;
     * otherwise the lookup by id in those settings gives the result.
     */
    protected LoyaltySettings getLoyaltySettings(long bankId) {
        if (loyaltyId == null) return null;
        BankSettings bankSettings = BanksHelper.getBankSettings(bankId);
        return bankSettings == null ? null : bankSettings.getLoyaltySettingsById(loyaltyId);
    }

    protected Double getBonusAmount() {
        return bonusAmount;
    }

    protected boolean isBonusAvailable() {
        return bonusAvailable;
    }

    protected Double getBonusCashbackAmount() {
        return bonusCashbackAmount;
    }

    protected boolean isBonusCashbackAvailable() {
        return bonusCashbackAvailable;
    }


    protected Double getCashbackAmount() {
        return cashbackAmount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(loyaltyId);
        dest.writeValue(bonusAmount);
        dest.writeByte((byte) (bonusAvailable ? 1 : 0));
        dest.writeByte((byte) (bonusCashbackAvailable ? 1 : 0));
        dest.writeValue(cashbackAmount);
        dest.writeValue(bonusCashbackAmount);
    }
}
