/*
 * Holds the payee banks offered for one bank id, together with the default payee bank. It is built
 * by parse from a JSON object or restored from a Parcel. The bank id comes from the caller, not
 * from the JSON.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.model.forms.SelectItem;

public class FpsPayeeBanks implements Parcelable {
    private long bankId;
    private String defaultPayeeBank;
    private List<BankSelectItem> payeeBanks;

    /**
     * Field order matches writeToParcel: the bank id, then the default bank, then the typed list.
     */
    protected FpsPayeeBanks(Parcel in) {
        bankId = in.readLong();
        defaultPayeeBank = in.readString();
        payeeBanks = in.createTypedArrayList(BankSelectItem.CREATOR);
    }

    protected FpsPayeeBanks() {
    }

    public long getBankId() {
        return bankId;
    }

    public String getDefaultPayeeBank() {
        return defaultPayeeBank;
    }

    /**
     * Never returns null. A null object yields an instance with only bankId set and payeeBanks
     * left null.
     */
    public static FpsPayeeBanks parse(JSONObject json, long bankId) {
        FpsPayeeBanks result = new FpsPayeeBanks();
        result.bankId = bankId;
        if (json != null) {
            result.defaultPayeeBank = JsonParser.getNullableString(json, "defaultPayeeBank");

            // SelectItem.parseArray builds the items from the "payeeBanks" key. Each item is then
            // cast to BankSelectItem, so the items produced for this key are expected to be of
            // that type.
            ArrayList<SelectItem> list = SelectItem.parseArray(json, "payeeBanks", "extra.result");
            result.payeeBanks = new ArrayList<>();
            for (SelectItem item : list) {
                result.payeeBanks.add((BankSelectItem) item);
            }
        }

        return result;
    }

    public List<BankSelectItem> getPayeeBanks() {
        return payeeBanks;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(bankId);
        dest.writeString(defaultPayeeBank);
        dest.writeTypedList(payeeBanks);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FpsPayeeBanks> CREATOR = new Creator<FpsPayeeBanks>() {
        @Override
        public FpsPayeeBanks createFromParcel(Parcel in) {
            return new FpsPayeeBanks(in);
        }

        @Override
        public FpsPayeeBanks[] newArray(int size) {
            return new FpsPayeeBanks[size];
        }
    };
}
