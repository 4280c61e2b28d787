/*
 * Parses the server's account-close options into transfer directions, each pairing a Direction
 * with a list of account ids wrapped as SelectItem. Entries with an unknown direction, or an OWN
 * direction without accounts, are dropped while parsing, so isValid only reports whether any
 * usable direction remains. Both the form and TransferDirections are Parcelables whose write and
 * read order must match, and the direction travels as its enum name, which getDirection maps back.
 */
package ru.taltavia.faktura.multibank.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.model.forms.SelectItem;

public class AccountCloseForm implements Parcelable {

    /**
     * Stays null until the first valid direction is added, so an empty or missing array leaves it
     * null rather than empty.
     */
    private ArrayList<TransferDirections> transferDirections;

    public static AccountCloseForm parse(JSONObject json) {
        return json == null ? null : new AccountCloseForm(json);
    }

    private AccountCloseForm(JSONObject json) {
        // A missing accounts array gives zero iterations and an invalid form.
        JSONArray accounts = json.optJSONArray("accounts");
        int count = accounts == null ? 0 : accounts.length();
        for (int i = 0; i < count; i++)
            addDirection(TransferDirections.parse(accounts.optJSONObject(i)));
    }

    private void addDirection(TransferDirections transferDirections) {
        // Null and invalid directions are silently skipped.
        if (transferDirections != null && transferDirections.isValid()) {
            if (this.transferDirections == null)
                this.transferDirections = new ArrayList<>();
            this.transferDirections.add(transferDirections);
        }
    }

    public boolean isValid() {
        return transferDirections != null && !transferDirections.isEmpty();
    }

    public ArrayList<TransferDirections> getTransferDirections() {
        return transferDirections;
    }

    public enum Direction {
        OWN(R.string.close_account_own_bank),
        OTHER(R.string.close_account_other_bank),
        CASH(R.string.close_account_cash);
        /**
         * Holds a string resource id, not text; TransferDirections.getName resolves it.
         */
        private int name;

        Direction(int name) {
            this.name = name;
        }

        /**
         * Matches the enum constant name exactly and case-sensitively: "OWN" gives OWN, "own" or
         * an empty string give null.
         */
        public static Direction getDirection(String direction) {
            if (TextUtils.isEmpty(direction))
                return null;
            for (Direction direct : values())
                if (direction.equals(direct.toString()))
                    return direct;
            return null;
        }

        public int getName() {
            return name;
        }
    }

    public static class TransferDirections implements Parcelable {
        private Direction direction;
        private List<SelectItem> accounts;

        public static TransferDirections parse(JSONObject json) {
            if (json != null) {
                Direction direction = Direction.getDirection(JsonParser.getNullableString(json, "direction"));
                if (direction != null)
                    return new TransferDirections(direction, json);
            }
            return null;
        }

        private TransferDirections(Direction direction, JSONObject json) {
            this.direction = direction;
            // Entries are read with optString and empty ones are skipped, so the list may stay
            // null.
            JSONArray accounts = json.optJSONArray("accounts");
            int count = accounts == null ? 0 : accounts.length();
            for (int i = 0; i < count; i++)
                addAccount(accounts.optString(i));
        }

        private void addAccount(String account) {
            if (TextUtils.isEmpty(account))
                return;
            if (accounts == null)
                accounts = new ArrayList<>();
            accounts.add(SelectItem.fromOnlyId(account));
        }

        public boolean isValid() {
            // OWN needs at least one account; OTHER and CASH are valid with none.
            return direction != null && (direction != Direction.OWN || (getAccounts() != null
                    && !getAccounts().isEmpty()));
        }

        public Direction getDirection() {
            return direction;
        }

        public String getName(Context context) {
            // A null context gives null instead of a label.
            return context == null ? null : context.getString(direction.getName());
        }

        public List<SelectItem> getAccounts() {
            return accounts;
        }
        public static final Parcelable.Creator<TransferDirections> CREATOR = new Parcelable.Creator<TransferDirections>() {
            @Override
            public TransferDirections createFromParcel(Parcel in) {
                return new TransferDirections(in);
            }

            @Override
            public TransferDirections[] newArray(int size) {
                return new TransferDirections[size];
            }
        };

        private TransferDirections(Parcel in) {
            // The direction arrives as its name() and is mapped back through getDirection; a null
            // string gives null.
            direction = Direction.getDirection(in.readString());
            accounts = in.createTypedArrayList(SelectItem.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(direction == null ? null : direction.name());
            dest.writeTypedList(accounts);
        }
    }

    public static final Parcelable.Creator<AccountCloseForm> CREATOR = new Parcelable.Creator<AccountCloseForm>() {
        @Override
        public AccountCloseForm createFromParcel(Parcel in) {
            return new AccountCloseForm(in);
        }

        @Override
        public AccountCloseForm[] newArray(int size) {
            return new AccountCloseForm[size];
        }
    };

    private AccountCloseForm(Parcel in) {
        transferDirections = in.createTypedArrayList(TransferDirections.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(transferDirections);
    }
}
