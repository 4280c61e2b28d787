/*
 * Holds one labelled account value as strings plus a type constant chosen while parsing, and
 * restores it from a Parcel. parse assigns only TYPE_DOUBLE, TYPE_STRING or TYPE_PERCENT, and
 * parseList collects codes from a JSON array. getDoubleValue converts the stored string on demand
 * instead of keeping a number.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.util.FakturaApp;

public class AccountCode implements Parcelable {
    public static final int TYPE_DOUBLE = 0;
    public static final int TYPE_STRING = 1;
    public static final int TYPE_INTEGER = 2;
    public static final int TYPE_DATE = 3;
    public static final int TYPE_PERCENT = 4;

    private String name;
    private int type;
    private String value;
    private String code;

    @Retention(RetentionPolicy.SOURCE)
    public @interface TypeMode {
    }

    private AccountCode() {
    }

    public static final Parcelable.Creator<AccountCode> CREATOR = new Parcelable.Creator<AccountCode>() {
        @Override
        public AccountCode createFromParcel(Parcel in) {
            return new AccountCode(in);
        }

        @Override
        public AccountCode[] newArray(int size) {
            return new AccountCode[size];
        }
    };

    public String getName() {
        return name;
    }

    @TypeMode
    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public static AccountCode parse(JSONObject jsonData) {
        if (jsonData == null)
            return null;
        AccountCode code = new AccountCode();
        code.name = JsonParser.getNullableString(jsonData, "name");
        code.value = JsonParser.getNullableString(jsonData, "value");
        String typeStr = JsonParser.getNullableString(jsonData, "type");
        // An empty or missing type counts as a string.
        if (TextUtils.isEmpty(typeStr)) {
            code.type = TYPE_STRING;
        } else {
            // Compared after upper-casing, so "double" and "Double" both give TYPE_DOUBLE; any
            // other text gives TYPE_STRING.
            switch (typeStr.toUpperCase()) {
                case "DOUBLE":
                    code.type = TYPE_DOUBLE;
                    break;
                default:
                    code.type = TYPE_STRING;
            }
        }
        code.code = JsonParser.getNullableString(jsonData, "code");
        // A code of exactly "PERCENT" overrides whatever type was chosen above.
        if ("PERCENT".equals(code.code))
            code.type = TYPE_PERCENT;
        return code;
    }

    /**
     * Returns null, not an empty list, for a null or empty array; null entries are dropped.
     */
    public static List<AccountCode> parseList(JSONArray jsonArray) {
        int len = jsonArray == null ? 0 : jsonArray.length();
        List<AccountCode> list = null;
        if (len > 0) {
            list = new ArrayList<>(len);
            for (int i = 0; i < len; i++) {
                AccountCode code = AccountCode.parse(jsonArray.optJSONObject(i));
                if (code != null)
                    list.add(code);
            }
        }
        return list;
    }

    public Double getDoubleValue() {
        // A value that does not parse is reported to Crashlytics and gives null, e.g. "12,5" fails
        // while "12.5" gives 12.5.
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            FakturaApp.crashlytics.recordException(e);
        }
        return null;
    }

    public String getCode() {
        return code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order name, value, type, code must match the Parcel constructor below.
        dest.writeString(name);
        dest.writeString(value);
        dest.writeInt(type);
        dest.writeString(code);
    }

    private AccountCode(Parcel in) {
        name = in.readString();
        value = in.readString();
        type = in.readInt();
        code = in.readString();
    }
}
