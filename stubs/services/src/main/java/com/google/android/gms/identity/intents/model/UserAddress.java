// Plain stand-in for com.google.android.gms.identity.intents.model.UserAddress
// (play-services-identity, which no registry serves): a postal address that travels in a Parcel.
package com.google.android.gms.identity.intents.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class UserAddress implements Parcelable {
    private String name, countryCode, postalCode, administrativeArea, locality, address1, address2, phoneNumber;

    private UserAddress() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getName() { return name; }
    public String getCountryCode() { return countryCode; }
    public String getPostalCode() { return postalCode; }
    public String getAdministrativeArea() { return administrativeArea; }
    public String getLocality() { return locality; }
    public String getAddress1() { return address1; }
    public String getAddress2() { return address2; }
    public String getPhoneNumber() { return phoneNumber; }

    public static final class Builder {
        private final UserAddress address = new UserAddress();

        public Builder setName(String name) { address.name = name; return this; }
        public Builder setCountryCode(String countryCode) { address.countryCode = countryCode; return this; }
        public Builder setPostalCode(String postalCode) { address.postalCode = postalCode; return this; }
        public Builder setAdministrativeArea(String area) { address.administrativeArea = area; return this; }
        public Builder setLocality(String locality) { address.locality = locality; return this; }
        public Builder setAddress1(String address1) { address.address1 = address1; return this; }
        public Builder setAddress2(String address2) { address.address2 = address2; return this; }
        public Builder setPhoneNumber(String phoneNumber) { address.phoneNumber = phoneNumber; return this; }

        /**
         * Returns the builder's single instance, not a copy, so setters called after build()
         * change the address already handed out.
         */
        public UserAddress build() { return address; }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the eight strings in a fixed order with no field ids, so the Parcel can be read
        // back only in this same order, as createFromParcel does.
        dest.writeString(name);
        dest.writeString(countryCode);
        dest.writeString(postalCode);
        dest.writeString(administrativeArea);
        dest.writeString(locality);
        dest.writeString(address1);
        dest.writeString(address2);
        dest.writeString(phoneNumber);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserAddress> CREATOR = new Creator<UserAddress>() {
        @Override
        public UserAddress createFromParcel(Parcel in) {
            UserAddress address = new UserAddress();
            address.name = in.readString();
            address.countryCode = in.readString();
            address.postalCode = in.readString();
            address.administrativeArea = in.readString();
            address.locality = in.readString();
            address.address1 = in.readString();
            address.address2 = in.readString();
            address.phoneNumber = in.readString();
            return address;
        }

        @Override
        public UserAddress[] newArray(int size) {
            return new UserAddress[size];
        }
    };
}
