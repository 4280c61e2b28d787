/*
 * Holds the info block of the cash-withdrawal-by-QR-code screen, read from a JSON response and
 * passed between Android components as a Parcelable. parse converts the nested "infoBlock" object
 * to an InfoBlock through the app's shared Gson instance. The Parcel constructor and writeToParcel
 * carry that single field.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.util.FakturaApp;

public class CashWithdrawalByQrCodeForm implements Parcelable {
    private InfoBlock infoBlock;

    private CashWithdrawalByQrCodeForm() {
    }

    /**
     * Never returns null: a null object or a missing "infoBlock" key yields a form whose
     * getInfoBlock() is null.
     */
    public static CashWithdrawalByQrCodeForm parse(JSONObject jsonObject) {
        CashWithdrawalByQrCodeForm withdrawalByQrCodeForm = new CashWithdrawalByQrCodeForm();

        if (jsonObject == null) {
            return withdrawalByQrCodeForm;
        }

        JSONObject infoBlockObj = jsonObject.optJSONObject("infoBlock");
        withdrawalByQrCodeForm.infoBlock = infoBlockObj == null ? null : FakturaApp.gson.fromJson(infoBlockObj.toString(), InfoBlock.class);

        return withdrawalByQrCodeForm;
    }

    public InfoBlock getInfoBlock() {
        return infoBlock;
    }


    protected CashWithdrawalByQrCodeForm(Parcel in) {
        // The InfoBlock class loader is passed so that the nested Parcelable can be recreated.
        infoBlock = in.readParcelable(InfoBlock.class.getClassLoader());
    }

    public static final Creator<CashWithdrawalByQrCodeForm> CREATOR = new Creator<CashWithdrawalByQrCodeForm>() {
        @Override
        public CashWithdrawalByQrCodeForm createFromParcel(Parcel in) {
            return new CashWithdrawalByQrCodeForm(in);
        }

        @Override
        public CashWithdrawalByQrCodeForm[] newArray(int size) {
            return new CashWithdrawalByQrCodeForm[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(infoBlock, flags);
    }
}
