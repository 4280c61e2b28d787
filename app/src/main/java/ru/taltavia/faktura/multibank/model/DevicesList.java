/*
 * Holds the devices registered for notifications and the phone numbers used for one-time
 * passwords, parsed from a JSON response and passed on as a Parcelable. While parsing, it also
 * notes whether any device reports itself as the current one. Accessors give counts, lookups by
 * position or by ref, and a newline-joined list of phones. Both lists stay null when nothing was
 * added, and the accessors handle that case.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DevicesList implements Parcelable {

    private ArrayList<NotificationDevice> devices;
    private ArrayList<String> otpPhones;
    /**
     * Becomes true once any added device is current, and later devices never reset it.
     */
    private boolean containsThisDevice;

    private DevicesList(final JSONObject response) throws JSONException {
        final JSONArray devices = response.optJSONArray("devices");
        final int devicesSize = devices == null ? 0 : devices.length();
        if (devicesSize > 0) {
            for (int i = 0; i < devicesSize; i++) {
                // A null result from NotificationDevice.parse is skipped by addDevice, so the list
                // holds only parsed devices.
                addDevice(NotificationDevice.parse(devices.optJSONObject(i)));
            }
        }

        final JSONArray otpPhones = response.optJSONArray("otpPhones");
        final int otpPhonesSize = otpPhones == null ? 0 : otpPhones.length();
        if (otpPhonesSize > 0) {
            for (int i = 0; i < otpPhonesSize; i++) {
                // Null or empty strings are dropped by addOtpPhone.
                addOtpPhone(otpPhones.getString(i));
            }
        }

    }

    public static DevicesList parse(final JSONObject response) throws JSONException {
        if (response == null) {
            return null;
        }
        return new DevicesList(response);
    }

    private void addDevice(final NotificationDevice device) {
        if (device == null) {
            return;
        }
        if (devices == null) {
            devices = new ArrayList<>();
        }
        devices.add(device);
        if (!containsThisDevice) {
            containsThisDevice = device.isCurrent();
        }
    }

    private void addOtpPhone(final String otpPhone) {
        if (otpPhone == null || otpPhone.isEmpty()) {
            return;
        }
        if (otpPhones == null) {
            otpPhones = new ArrayList<>();
        }
        otpPhones.add(otpPhone);
    }

    /**
     * Reads the flag first, then devices, then phones, matching the order in writeToParcel.
     */
    private DevicesList(final Parcel in) {
        containsThisDevice = in.readByte() == 1;
        devices = in.createTypedArrayList(NotificationDevice.CREATOR);
        otpPhones = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeByte((byte) (containsThisDevice ? 1 : 0));
        dest.writeTypedList(devices);
        dest.writeStringList(otpPhones);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * All OTP phones together count as one entry on top of the devices. For example, 3 devices
     * plus any phones give 4, and 3 devices with no phones give 3.
     */
    public int getSize() {
        return hasOtpPhones() ? 1 + getDevicesSize() : getDevicesSize();
    }

    public int getDevicesSize() {
        return devices == null ? 0 : devices.size();
    }

    public boolean hasOtpPhones() {
        return otpPhones != null && !otpPhones.isEmpty();
    }

    public boolean hasDevices() {
        return devices != null && !devices.isEmpty();
    }

    public boolean hasActivePushDevices() {
        if(devices == null || devices.isEmpty())
            return false;
        for(NotificationDevice device : devices) {
            if(device.isActive())
                return true;
        }
        return false;
    }

    public ArrayList<NotificationDevice> getDevices() {
        return devices;
    }

    /**
     * Returns null rather than throwing when there are no devices or the position is out of range.
     */
    public NotificationDevice getDevice(int position) {
        return devices == null || devices.isEmpty() || position < 0 || position >= devices.size() ? null : devices.get(position);
    }

    public NotificationDevice getDeviceByRef(String ref) {
        if (ref == null || devices == null || devices.isEmpty()) {
            return null;
        }
        for (NotificationDevice device : devices) {
            if (ref.equals(device.getMdseRef())) {
                return device;
            }
        }
        return null;
    }

    /**
     * Two phones give "first\nsecond" with no trailing newline; the result is null when there are
     * none.
     */
    public String getOtpPhonesName() {
        if (otpPhones == null || otpPhones.isEmpty()) {
            return null;
        }
        StringBuilder phonesName = new StringBuilder();
        for (String phone : otpPhones) {
            if (phonesName.length() > 0) {
                phonesName.append("\n");
            }
            phonesName.append(phone);
        }
        return phonesName.toString();
    }

    public boolean isContainsThisDevice() {
        return containsThisDevice;
    }

    public static final Creator<DevicesList> CREATOR = new Creator<DevicesList>() {
        @Override
        public DevicesList createFromParcel(final Parcel in) {
            return new DevicesList(in);
        }

        @Override
        public DevicesList[] newArray(final int size) {
            return new DevicesList[size];
        }
    };
}
