/*
 * Models one automatic phone top-up rule that is read from a JSON object and passed between
 * Android components as a Parcelable. parse builds the object through the private JSON constructor
 * and discards any entry whose id is missing or zero. The formatted phone number is computed once
 * during parsing, then written to and read from the parcel like the other fields. The nested
 * Status holds a comment and a StatusCode matched case-insensitively from text, and canDelete and
 * canEdit both depend only on that code being WORK. writeToParcel and the Parcel constructor must
 * keep the same field order and null-marker bytes.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.ui.view.StateView;
import ru.taltavia.faktura.multibank.util.StringUtils;

public class PhoneAutoPay implements Parcelable {

    private long id;
    private String phoneNumber;
    private String formatPhoneNumber;
    private CityService service;
    private Double amount;
    private Double thresholdAmount;
    private Status status;

    /**
     * Returns null both for null input and for an object whose "id" is absent or 0, which lets
     * PhoneAutoPayList skip invalid entries with a single null check.
     */
    public static PhoneAutoPay parse(JSONObject object) {
        if (object == null) {
            return null;
        }
        PhoneAutoPay phoneAutoPay = new PhoneAutoPay(object);
        return (phoneAutoPay.id != 0) ? phoneAutoPay : null;
    }

    private PhoneAutoPay(JSONObject object) {
        // optLong falls back to 0 when the key is missing or cannot be read as a number, and 0 is
        // the value that parse rejects.
        id = object.optLong("id",0);
        phoneNumber = JsonParser.getNullableString(object, "phoneNumber");
        // Derived once here from the raw number; the Parcel constructor reads the stored result
        // back instead of calling StringUtils again.
        formatPhoneNumber = StringUtils.formatPhoneNumber(phoneNumber);
        service = CityService.parse(object.optJSONObject("service"));
        amount = JsonParser.getNullableDouble(object, "amount");
        thresholdAmount = JsonParser.getNullableDouble(object, "thresholdAmount");
        status = Status.parse(object.optJSONObject("status"));
    }

    public long getId() {
        return id;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getFormatPhoneNumber() {
        return formatPhoneNumber;
    }

    public CityService getService() {
        return service;
    }

    public Double getAmount() {
        return amount;
    }

    public Double getThresholdAmount() {
        return thresholdAmount;
    }

    public Status getStatus() {
        return status;
    }

    /**
     * Deletion is allowed only when a status exists and its code is WORK; a null status, or a code
     * left null because its text was unrecognised, blocks it.
     */
    public boolean canDelete() {
        return status != null && status.getStateCode() == StatusCode.WORK;
    }

    /**
     * Uses the same rule as canDelete, so editing and deleting are always enabled or disabled
     * together.
     */
    public boolean canEdit() {
        return status != null && status.getStateCode() == StatusCode.WORK;
    }

    /**
     * Built from the "status" sub-object; code stays null when the text is empty or matches no
     * StatusCode constant.
     */
    public static class Status implements Parcelable, StateView.IState {
        private String comment;
        private StatusCode code;

        public static Status parse(JSONObject object) {
            if (object == null) {
                return null;
            }

            Status status = new Status();
            status.comment = JsonParser.getNullableString(object, "comment");
            status.code = StatusCode.getStatus(JsonParser.getNullableString(object, "code"));
            return status;
        }

        private Status() {
        }

        @Override
        public String getComment() {
            return comment;
        }

        @Override
        public StatusCode getStateCode() {
            return code;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.comment);
            // The enum is stored by its name and read back through getStatus, which matches it
            // again; a null code is written as null and comes back as null.
            dest.writeString(code == null ? null : code.name());
        }

        protected Status(Parcel in) {
            this.comment = in.readString();
            this.code = StatusCode.getStatus(in.readString());
        }

        public static final Parcelable.Creator<Status> CREATOR = new Parcelable.Creator<Status>() {
            @Override
            public Status createFromParcel(Parcel source) {
                return new Status(source);
            }

            @Override
            public Status[] newArray(int size) {
                return new Status[size];
            }
        };
    }

    public enum StatusCode implements StateView.IStateCode {
        /**
         * Each constant pairs a drawable with a color resource, and the status view reads them
         * through the IStateCode getters.
         */
        WORK(R.drawable.ic_status_success, R.color.credit_color),
        PROGRESS(R.drawable.ic_status_processing, R.color.positive_sum),
        BLOCK(R.drawable.ic_status_block, R.color.debit_color),
        FAIL(R.drawable.ic_status_disable, R.color.debit_color);

        private int res;
        private int color;

        StatusCode(int res, int color) {
            this.res = res;
            this.color = color;
        }

        @Override
        public int getRes() {
            return res;
        }

        @Override
        public int getColor() {
            return color;
        }

        /**
         * Case-insensitive lookup: "work" or "Work" yields WORK, while null, "" or unknown text
         * yields null instead of throwing as valueOf would.
         */
        public static StatusCode getStatus(String status) {
            if (TextUtils.isEmpty(status)) {
                return null;
            }
            for (StatusCode statusCode : StatusCode.values()) {
                if (status.toUpperCase().equals(statusCode.toString())) {
                    return statusCode;
                }
            }
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.formatPhoneNumber);
        dest.writeParcelable(this.service, flags);
        // A marker byte of 0 or 1 comes before each nullable Double so that null can be told apart
        // from a number; the Parcel constructor reads this byte before deciding whether to read a
        // double.
        if (this.amount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.amount);
        }
        if (this.thresholdAmount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.thresholdAmount);
        }
        dest.writeParcelable(this.status, flags);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; reordering either side
     * shifts every later value.
     */
    protected PhoneAutoPay(Parcel in) {
        this.id = in.readLong();
        this.phoneNumber = in.readString();
        this.formatPhoneNumber = in.readString();
        // Passing CityService's class loader lets the nested parcelable be instantiated when it is
        // read back.
        this.service = in.readParcelable(CityService.class.getClassLoader());
        if (in.readByte() == 0) {
            this.amount = null;
        } else {
            this.amount = in.readDouble();
        }
        if (in.readByte() == 0) {
            this.thresholdAmount = null;
        } else {
            this.thresholdAmount = in.readDouble();
        }
        this.status = in.readParcelable(Status.class.getClassLoader());
    }

    public static final Parcelable.Creator<PhoneAutoPay> CREATOR = new Parcelable.Creator<PhoneAutoPay>() {
        @Override
        public PhoneAutoPay createFromParcel(Parcel source) {
            return new PhoneAutoPay(source);
        }

        @Override
        public PhoneAutoPay[] newArray(int size) {
            return new PhoneAutoPay[size];
        }
    };
}
