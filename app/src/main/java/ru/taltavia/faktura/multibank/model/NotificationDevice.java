/*
 * Describes one device registered for push notifications, built from a JSON object by parse and
 * passed between components as a Parcelable. isCurrent compares the stored instance id with the
 * one held by Session to tell whether the entry is this device. setActive lets callers change the
 * active flag locally after the object is created.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.datamanager.Session;

public class NotificationDevice implements Parcelable {

    private String mdseRef;
    private String instanceId;
    private String deviceName;
    private boolean active;
    private String name;
    private String pushEnabledDate;

    /**
     * Returns null for null input; otherwise each field is read independently, with string fields
     * going through JsonParser.getNullableString.
     */
    protected static NotificationDevice parse(JSONObject jsonObject) throws JSONException {

        if (jsonObject == null) return null;

        NotificationDevice notificationDevice = new NotificationDevice();
        notificationDevice.mdseRef = JsonParser.getNullableString(jsonObject, "mdseRef");
        notificationDevice.instanceId = JsonParser.getNullableString(jsonObject, "instanceId");
        notificationDevice.deviceName = JsonParser.getNullableString(jsonObject, "deviceName");
        notificationDevice.active = JsonParser.getBoolean(jsonObject, "active");
        notificationDevice.name = JsonParser.getNullableString(jsonObject, "name");
        // The date is read from the key "pushEnabledDateS", not "pushEnabledDate".
        notificationDevice.pushEnabledDate = JsonParser.getNullableString(jsonObject, "pushEnabledDateS");

        return notificationDevice;
    }

    private NotificationDevice() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the Parcel constructor, and active is stored as a byte of 1
     * or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mdseRef);
        dest.writeString(instanceId);
        dest.writeString(deviceName);
        dest.writeByte((byte)(active ? 1 : 0));
        dest.writeString(name);
        dest.writeString(pushEnabledDate);
    }

    private NotificationDevice(final Parcel in) {
        mdseRef = in.readString();
        instanceId = in.readString();
        deviceName = in.readString();
        // Only a byte equal to 1 restores active as true, which matches the 1 written for true.
        active = in.readByte() == 1;
        name = in.readString();
        pushEnabledDate = in.readString();
    }

    public static final Creator<NotificationDevice> CREATOR = new Creator<NotificationDevice>() {
        @Override
        public NotificationDevice createFromParcel(final Parcel in) {
            return new NotificationDevice(in);
        }

        @Override
        public NotificationDevice[] newArray(final int size) {
            return new NotificationDevice[size];
        }
    };

    public String getInstanceId() {
        return instanceId;
    }

    public String getMdseRef() {
        return mdseRef;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * False when this entry has no instance id; otherwise true only if it equals
     * Session.getInstanceId(), so a null session id also gives false.
     */
    public boolean isCurrent() {
        return instanceId != null && instanceId.equals(Session.getInstanceId());
    }

    public void setActive(final boolean active) {
        this.active = active;
    }

    public String getName() {
        return name;
    }

    public String getPushEnabledDate() {
        return pushEnabledDate;
    }
}
