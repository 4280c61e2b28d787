/*
 * Reads typed values from an org.json JSONObject, treating a missing key and an explicit JSON null
 * alike as absent. In that case each helper returns a boxed null, a caller-supplied default or
 * zero. Every helper checks isNull before calling the matching opt method, because the opt methods
 * would otherwise turn a null into "null", 0, NaN or false. Only the two-argument
 * getNullableString and getNullableInt also accept a null object; the others need a non-null json.
 */
package ru.taltavia.faktura.multibank.api.datadroid.handler;

import android.text.TextUtils;

import java.math.BigDecimal;

import org.json.JSONObject;

public class JsonParser {
    public static String getNullableString(JSONObject json, String name, String def) {
        // def is used only when the key is missing or null; a present number or boolean comes back
        // as its text form from optString.
        return !json.isNull(name) ? json.optString(name) : def;
    }

    public static String getNullableString(JSONObject json, String name) {
        // Yields "" rather than null, so a null object, a missing key and a JSON null all look the
        // same to the caller.
        return json != null && !json.isNull(name) ? json.optString(name) : "";
    }

    public static Double getNullableDouble(JSONObject json, String name) {
        // A present but non-numeric value is not treated as absent: optDouble returns NaN for it,
        // not null.
        return !json.isNull(name) ? json.optDouble(name) : null;
    }

    public static double getNotNullableDouble(JSONObject json, String name) {
        return !json.isNull(name) ? json.optDouble(name) : 0d;
    }

    public static BigDecimal getNullableBigDecimal(JSONObject json, String name) {
        // optString turns a JSON null into the text "null", so check it first
        String text = json.isNull(name) ? null : json.optString(name);
        // An empty string also maps to null, while non-numeric text such as "abc" makes the
        // BigDecimal constructor throw NumberFormatException; "12.50" keeps its scale of 2.
        return TextUtils.isEmpty(text) ? null : new BigDecimal(text);
    }

    public static Integer getNullableInteger(JSONObject json, String name) {
        // A present non-numeric value gives 0 from optInt, not null.
        return !json.isNull(name) ? json.optInt(name) : null;
    }

    public static int getNotNullableInt(JSONObject json, String name) {
        return getNotNullableInt(json, name, 0);
    }

    /**
     * Despite its name, this returns the primitive 0, never null, for a null object, a missing key
     * or a JSON null.
     */
    public static int getNullableInt(JSONObject json, String name) {
        return json != null && !json.isNull(name) ? json.optInt(name) : 0;
    }

    public static int getNotNullableInt(JSONObject json, String name, int def) {
        return !json.isNull(name) ? json.optInt(name) : def;
    }

    public static Long getNullableLong(JSONObject json, String name) {
        return !json.isNull(name) ? json.optLong(name) : null;
    }

    public static long getNotNullableLong(JSONObject json, String name) {
        return !json.isNull(name) ? json.optLong(name) : 0;
    }

    public static Boolean getNullableBoolean(JSONObject json, String name) {
        return !json.isNull(name) ? json.optBoolean(name) : null;
    }

    public static boolean getBoolean(JSONObject json, String name, boolean def) {
        return !json.isNull(name) ? json.optBoolean(name) : def;
    }

    public static boolean getBoolean(JSONObject json, String name) {
        // A missing or null key gives false; optBoolean also accepts the strings "true" and
        // "false" in any case.
        return !json.isNull(name) && json.optBoolean(name);
    }
}
