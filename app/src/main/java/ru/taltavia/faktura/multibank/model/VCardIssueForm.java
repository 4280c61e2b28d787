/*
 * Describes the server-supplied options for issuing a card: target accounts, debit accounts, the
 * allowed amount range, agreement text and an info block. parse turns JSON into the form, and
 * isValid and hasStaticEntryAmount answer questions about it. writeToParcel and the Parcel
 * constructor let the form travel between Android components, both keeping one field order. Absent
 * or empty account arrays leave the lists null rather than empty.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.model.forms.SelectItem;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.NumberUtils;

public class VCardIssueForm implements Parcelable {

    private boolean openAccountEnabled;

    private List<SelectItem> accounts;
    private Double minSum;
    private Double maxSum;

    private List<SelectItem> accountsForDebiting;

    private String agreement;

    private InfoBlock infoBlock;

    /**
     * Returns null for a null root, so callers must check the result before using the form.
     */
    public static VCardIssueForm parse(JSONObject root) {
        if (root == null) {
            return null;
        }
        return new VCardIssueForm(root);
    }

    private VCardIssueForm(JSONObject aJson) {
        openAccountEnabled = aJson.optBoolean("openAccountEnabled");

        // The array holds plain id strings and empty entries are skipped, so ["a", "", "b"] gives
        // two items, while a missing or zero-length array leaves the list null.
        JSONArray aAccounts = aJson.optJSONArray("accounts");
        int len = aAccounts == null ? 0 : aAccounts.length();
        if (len > 0) {
            accounts = new ArrayList<>(len);
            for (int i = 0; i < len; i++) {
                String itemId = aAccounts.optString(i);
                if (!TextUtils.isEmpty(itemId)) {
                    accounts.add(SelectItem.fromOnlyId(itemId));
                }
            }
        }

        minSum = JsonParser.getNullableDouble(aJson, "minSum");
        maxSum = JsonParser.getNullableDouble(aJson, "maxSum");

        JSONArray aAccountsForDebiting = aJson.optJSONArray("accountsForDebiting");
        len = aAccountsForDebiting == null ? 0 : aAccountsForDebiting.length();
        if (len > 0) {
            accountsForDebiting = new ArrayList<>(len);
            for (int i = 0; i < len; i++) {
                String itemId = aAccountsForDebiting.optString(i);
                if (!TextUtils.isEmpty(itemId)) {
                    accountsForDebiting.add(SelectItem.fromOnlyId(itemId));
                }
            }
        }

        agreement = JsonParser.getNullableString(aJson, "agreement");
        // The nested object is reserialised to a string and mapped onto InfoBlock with the shared
        // Gson instance; a missing key gives null.
        infoBlock = aJson.optJSONObject("infoBlock") == null ? null : FakturaApp.gson.fromJson(aJson.optJSONObject("infoBlock").toString(), InfoBlock.class);
    }

    /**
     * Valid when there is somewhere to put the card (a non-empty accounts list, or
     * openAccountEnabled) and at least one account to debit. For example, openAccountEnabled true
     * with accounts null and one debit account gives true, but no debit accounts gives false.
     */
    public boolean isValid() {
        return (accounts != null && !accounts.isEmpty() || openAccountEnabled) && (accountsForDebiting != null && !accountsForDebiting.isEmpty());
    }

    public boolean isOpenAccountEnabled() {
        return openAccountEnabled;
    }

    public List<SelectItem> getAccounts() {
        return accounts;
    }

    /**
     * True only when both limits are present and compare equal through NumberUtils.equals, e.g.
     * minSum 500.0 and maxSum 500.0; a missing bound gives false.
     */
    public boolean hasStaticEntryAmount() {
        return minSum != null && maxSum != null && NumberUtils.equals(minSum.doubleValue(), maxSum.doubleValue());
    }

    public Double getMinSum() {
        return minSum;
    }

    public Double getMaxSum() {
        return maxSum;
    }

    public List<SelectItem> getAccountsForDebiting() {
        return accountsForDebiting;
    }

    public String getAgreement() {
        return agreement;
    }

    public InfoBlock getInfoBlock() {
        return infoBlock;
    }


    /**
     * Each nullable Double is preceded by a flag byte, 0 for null and 1 for a value, mirroring
     * writeToParcel; a list written as null comes back as null from createTypedArrayList.
     */
    protected VCardIssueForm(Parcel in) {
        openAccountEnabled = in.readByte() != 0x00;
        accounts = in.createTypedArrayList(SelectItem.CREATOR);
        if (in.readByte() == 0x00) {
            minSum = null;
        } else {
            minSum = in.readDouble();
        }
        if (in.readByte() == 0x00) {
            maxSum = null;
        } else {
            maxSum = in.readDouble();
        }
        accountsForDebiting = in.createTypedArrayList(SelectItem.CREATOR);
        agreement = in.readString();
        // InfoBlock goes through writeParcelable/readParcelable, so it must itself be Parcelable
        // and is restored with its own class loader.
        infoBlock = in.readParcelable(InfoBlock.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (openAccountEnabled ? 0x01 : 0x00));
        dest.writeTypedList(accounts);
        if (minSum == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeDouble(minSum);
        }
        if (maxSum == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeDouble(maxSum);
        }
        dest.writeTypedList(accountsForDebiting);
        dest.writeString(agreement);
        dest.writeParcelable(infoBlock, flags);
    }

    @SuppressWarnings("unused")
    public static final Creator<VCardIssueForm> CREATOR = new Creator<VCardIssueForm>() {
        @Override
        public VCardIssueForm createFromParcel(Parcel in) {
            return new VCardIssueForm(in);
        }

        @Override
        public VCardIssueForm[] newArray(int size) {
            return new VCardIssueForm[size];
        }
    };
}
