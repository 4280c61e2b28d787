/*
 * Parses the deposit-closing form: target accounts, selectable close reasons, flags, an agreement
 * text and an info block. After the accounts, reasons, flags and agreement are read, a service
 * form is built from this object. The info block is then deserialized with Gson from the block's
 * JSON text. Lists with no parsed entries stay null. getReason searches the reasons by id.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.util.FakturaApp;

/**
 * Форма закрытия вклада
 */
public class DepositCloseForm implements Parcelable {
    /**
     * Both lists are created only when a non-null entry is added, so they may be null rather than
     * empty.
     */
    private ArrayList<Reason> reasons;
    private ArrayList<DepositCloseFormAccount> accounts;
    /**
     * Final, so each constructor assigns it exactly once; it is null when the JSON has no
     * infoBlock object.
     */
    private final InfoBlock infoBlock;
    private DepositCloseServiceForm serviceForm;

    private String agreement;
    private boolean calcAvailable;
    private boolean expired;

    public static DepositCloseForm parse(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        return new DepositCloseForm(jsonObject);
    }

    private DepositCloseForm(JSONObject json) throws JSONException {
        JSONArray accounts = json.optJSONArray("accounts");
        int accountsCount = accounts == null ? 0 : accounts.length();

        // optJSONObject gives null for non-object elements; DepositCloseFormAccount.parse turns
        // that into null, which addAccount skips.
        for (int i = 0; i < accountsCount; i++) {
            addAccount(DepositCloseFormAccount.parse(accounts.optJSONObject(i)));
        }

        JSONArray statusReasons = json.optJSONArray("reasons");
        int reasonsCount = statusReasons == null ? 0 : statusReasons.length();
        for (int i = 0; i < reasonsCount; i++) {
            addReason(Reason.parse(statusReasons.optJSONObject(i)));
        }

        calcAvailable = JsonParser.getBoolean(json, "calcAvailable");
        expired = JsonParser.getBoolean(json, "expired");
        agreement = JsonParser.getNullableString(json, "agreement");
        // The service form receives this object after accounts, reasons, flags and agreement are
        // set, but before infoBlock is assigned.
        serviceForm = new DepositCloseServiceForm(this);

        JSONObject block = json.optJSONObject("infoBlock");
        // The info block is deserialized by Gson from its JSON text rather than field by field
        // like the rest of the form.
        infoBlock = block == null ? null : FakturaApp.gson.fromJson(block.toString(), InfoBlock.class);

    }

    private void addAccount(DepositCloseFormAccount obj) {
        if (obj == null) {
            return;
        }
        if (this.accounts == null) {
            this.accounts = new ArrayList<DepositCloseFormAccount>();
        }

        this.accounts.add(obj);
    }

    private void addReason(Reason obj) {
        if (obj == null) {
            return;
        }
        if (this.reasons == null) {
            this.reasons = new ArrayList<Reason>();
        }

        this.reasons.add(obj);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel order is reasons, accounts, two flag bytes, agreement, service form, info block;
        // this differs from the JSON parse order, and the parcel constructor must follow this one.
        dest.writeTypedList(this.reasons);
        dest.writeTypedList(this.accounts);
        dest.writeByte(this.calcAvailable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.expired ? (byte) 1 : (byte) 0);
        dest.writeString(this.agreement);
        dest.writeParcelable(this.serviceForm, flags);
        dest.writeParcelable(this.infoBlock, flags);
    }

    private DepositCloseForm(Parcel in) {
        this.reasons = in.createTypedArrayList(Reason.CREATOR);
        this.accounts = in.createTypedArrayList(DepositCloseFormAccount.CREATOR);
        this.calcAvailable = in.readByte() == 1;
        this.expired = in.readByte() == 1;
        this.agreement = in.readString();
        this.serviceForm = in.readParcelable(DepositCloseServiceForm.class.getClassLoader());
        this.infoBlock = in.readParcelable(getClass().getClassLoader());
    }

    public static final Parcelable.Creator<DepositCloseForm> CREATOR = new Parcelable.Creator<DepositCloseForm>() {
        public DepositCloseForm createFromParcel(Parcel source) {
            return new DepositCloseForm(source);
        }

        public DepositCloseForm[] newArray(int size) {
            return new DepositCloseForm[size];
        }
    };

    public ArrayList<Reason> getReasons() {
        return reasons;
    }

    public Reason getReason(String reason){
        // Linear search by reason id; returns null for a null id, a missing or empty reason list,
        // or no match.
        if (reason != null && reasons != null && !reasons.isEmpty()) {
            for (Reason r : reasons) {
                if (reason.equals(r.getId())) {
                    return r;
                }
            }
        }
        return null;
    }

    public ArrayList<DepositCloseFormAccount> getAccounts() {
        return accounts;
    }

    public boolean isCalcAvailable() {
        return calcAvailable;
    }

    public boolean isExpired() {
        return expired;
    }

    public String getAgreement() {
        return agreement;
    }

    public DepositCloseServiceForm getServiceForm() {
        return serviceForm;
    }

    public InfoBlock getInfoBlock() {
        return infoBlock;
    }
}
