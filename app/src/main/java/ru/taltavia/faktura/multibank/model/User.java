/*
 * Builds a user profile from a server JSON object and carries it between Android components as a
 * Parcelable. parse fills a fresh instance and also copies several of its values into the public
 * static fields, so each parse of a non-null object overwrites those globals with the latest user.
 * A null JSON yields an empty User and leaves the statics unchanged. writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

public class User implements Parcelable {

    /**
     * Static copies of values from the last parsed user; parse assigns all of them except
     * ABS_CLIENT_ID, and the Parcel constructor assigns none.
     */
    public static String USER_ID;
    public static String REG_NUMBER;
    public static String USER_NAME;
    public static String USER_EN_NAME;
    public static String USER_PHONE;
    public static String USER_EMAIL;
    public static String ABS_CLIENT_ID;

    private String userId;
    private String regNumber;
    private String name;
    private String firstName;
    private boolean isMW;
    private String phone;
    private String email;
    private String enName;
    private String sessionUuid;

    public String getUserId() {
        return userId;
    }

    public String getRegNumber() {
        return regNumber;
    }

    public String getSessionUuid() {
        return sessionUuid;
    }

    public String getName() {
        return name;
    }

    public String getFirstName() {
        return firstName;
    }

    public boolean isMW() {
        return isMW;
    }

    public String getPhone() {
        return phone;
    }

    public String getEnName() {
        return enName;
    }

    private User() {
    }

    /**
     * For missing keys, optBoolean gives false for isMW and optString gives an empty string for
     * phone, email and enName, while the other fields go through JsonParser.
     */
    public static User parse(JSONObject json) {
        User result = new User();
        if (json == null) {
            return result;
        }

        result.userId = JsonParser.getNullableString(json, "userId", null);
        result.regNumber = JsonParser.getNullableString(json, "regNumber", null);
        result.sessionUuid = JsonParser.getNullableString(json, "sessionUuid", null);
        result.name = JsonParser.getNullableString(json, "name");
        result.firstName = JsonParser.getNullableString(json, "firstName");
        result.isMW = json.optBoolean("isMW");
        result.phone = json.optString("phone");
        result.email = json.optString("email");
        result.enName = json.optString("enName");
        // These assignments run after every instance field is set, so the statics match the
        // returned object's values.
        USER_PHONE = result.phone;
        USER_EMAIL = result.email;
        USER_ID = result.userId;
        USER_NAME = result.name;
        USER_EN_NAME = result.enName;
        REG_NUMBER = result.regNumber;
        return result;
    }

    public String getEmail() {
        return email;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(regNumber);
        dest.writeString(name);
        dest.writeString(firstName);
        // The boolean is stored as one byte, 1 for true and 0 for false, and the reader treats
        // only 1 as true.
        dest.writeByte((byte) (isMW ? 1 : 0));
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeString(enName);
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them; reordering either side would
     * shift every later field.
     */
    private User(Parcel in) {
        userId = in.readString();
        regNumber = in.readString();
        name = in.readString();
        firstName = in.readString();
        isMW = in.readByte() == 1;
        phone = in.readString();
        email = in.readString();
        enName = in.readString();
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
