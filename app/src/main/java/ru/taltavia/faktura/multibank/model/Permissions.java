/*
 * Holds twelve boolean permission flags, filled from a JSON object or restored from a parcel.
 * parse writes every flag onto either the given cached instance or a new one, so one object can be
 * refilled and shared. writeToParcel and the parcel constructor use the same order, which differs
 * from the field declaration order. Other banks comes before other clients, and the partner
 * online-rate flag comes last.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Permissions implements Parcelable {

    public static final Creator<Permissions> CREATOR = new Creator<Permissions>() {
        @Override
        public Permissions createFromParcel(Parcel source) {
            return new Permissions(source);
        }

        @Override
        public Permissions[] newArray(int size) {
            return new Permissions[size];
        }
    };
    private boolean canPay;
    private boolean debitAvailable;
    private boolean creditAvailable;
    private boolean canDepositExchange;
    private boolean canTransferToOtherClients;
    private boolean canTransferToOtherBanks;
    private boolean canPayFsgAndZk;
    private boolean canDoStatement;
    private boolean onlineRateAvailable;
    private boolean onlineRateViaPartnerAvailable;
    private boolean canUpdateLoanInfo;
    private boolean closeEnabled;


    /**
     * All flags start false; parse uses this when no cached instance is passed.
     */
    protected Permissions() {

    }

    /**
     * Must read in exactly the order writeToParcel writes, not the order the fields are declared.
     */
    private Permissions(Parcel in) {
        this.canPay = in.readByte() == 1;
        this.debitAvailable = in.readByte() == 1;
        this.creditAvailable = in.readByte() == 1;
        this.canDepositExchange = in.readByte() == 1;
        this.canTransferToOtherBanks = in.readByte() == 1;
        this.canTransferToOtherClients = in.readByte() == 1;
        this.canPayFsgAndZk = in.readByte() == 1;
        this.canDoStatement = in.readByte() == 1;
        this.onlineRateAvailable = in.readByte() == 1;
        this.canUpdateLoanInfo = in.readByte() == 1;
        this.closeEnabled = in.readByte() == 1;
        this.onlineRateViaPartnerAvailable = in.readByte() == 1;
    }

    /**
     * Mutates and returns the cache object itself, so anyone holding it sees the new values. A
     * null positionObject leaves the flags untouched, or gives an all-false instance when there is
     * no cache. Each flag is overwritten, and a missing key gives false.
     */
    protected static Permissions parse(Permissions groupPermissionsCache, JSONObject positionObject) {
        Permissions groupPs = groupPermissionsCache == null ? new Permissions() : groupPermissionsCache;
        if (positionObject == null) {
            return groupPs;
        }

        groupPs.canPay = positionObject.optBoolean("canPay");
        groupPs.debitAvailable = positionObject.optBoolean("debitAvailable");
        groupPs.creditAvailable = positionObject.optBoolean("creditAvailable");
        groupPs.canDepositExchange = positionObject.optBoolean("canDepositExchange");
        groupPs.canTransferToOtherBanks = positionObject.optBoolean("canTransferToOtherBanks");
        groupPs.canTransferToOtherClients = positionObject.optBoolean("canTransferToOtherClients");
        groupPs.canPayFsgAndZk = positionObject.optBoolean("canPayFsgAndZk");
        groupPs.canDoStatement = positionObject.optBoolean("canDoStatement");
        groupPs.onlineRateAvailable = positionObject.optBoolean("onlineRateAvailable");
        groupPs.canUpdateLoanInfo = positionObject.optBoolean("canUpdateLoanInfo");
        groupPs.closeEnabled = positionObject.optBoolean("closeEnabled");
        groupPs.onlineRateViaPartnerAvailable = positionObject.optBoolean("onlineRateViaPartnerAvailable");
        return groupPs;
    }

    /**
     * Byte order here is the contract with the private Parcel constructor; add new flags at the
     * same place in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.canPay ? (byte) 1 : (byte) 0);
        dest.writeByte(this.debitAvailable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.creditAvailable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.canDepositExchange ? (byte) 1 : (byte) 0);
        dest.writeByte(this.canTransferToOtherBanks ? (byte) 1 : (byte) 0);
        dest.writeByte(this.canTransferToOtherClients ? (byte) 1 : (byte) 0);
        dest.writeByte(this.canPayFsgAndZk ? (byte) 1 : (byte) 0);
        dest.writeByte(this.canDoStatement ? (byte) 1 : (byte) 0);
        dest.writeByte(this.onlineRateAvailable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.canUpdateLoanInfo ? (byte) 1 : (byte) 0);
        dest.writeByte(this.closeEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.onlineRateViaPartnerAvailable ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isCanPay() {
        return canPay;
    }

    public boolean isDebitAvailable() {
        return debitAvailable;
    }

    public boolean isCreditAvailable() {
        return creditAvailable;
    }

    public boolean isCanDepositExchange() {
        return canDepositExchange;
    }

    public boolean isCanPayFsgAndZk() {
        return canPayFsgAndZk;
    }

    public boolean isCanDoStatement() {
        return canDoStatement;
    }

    public boolean isOnlineRateAvailable() {
        return onlineRateAvailable;
    }

    public boolean isCanUpdateLoanInfo() {
        return canUpdateLoanInfo;
    }

    public boolean isCanTransferToOtherBanks() {
        return canTransferToOtherBanks;
    }

    public boolean isCanTransferToOtherClients() {
        return canTransferToOtherClients;
    }

    public boolean isCloseEnabled() {
        return closeEnabled;
    }

    public boolean isOnlineRateViaPartnerAvailable() {
        return onlineRateViaPartnerAvailable;
    }
}
