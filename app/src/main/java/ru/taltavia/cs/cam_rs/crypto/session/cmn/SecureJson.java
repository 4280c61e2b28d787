package ru.taltavia.cs.cam_rs.crypto.session.cmn;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A decrypted JSON object whose string values are {@link SecureString}s and whose object values
 * are SecureJsons; {@link #clear()} overwrites them all.
 */
public final class SecureJson {

    private final Map<String, Object> map = new LinkedHashMap<>();

    private SecureJson() {
    }

    /** Parses a JSON object. */
    public static SecureJson parse(SecureString json) throws JSONException {
        return of(new JSONObject(json.toInsecure()));
    }

    private static SecureJson of(JSONObject object) throws JSONException {
        SecureJson result = new SecureJson();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = object.get(key);
            if (value instanceof String) {
                value = SecureString.copy((String) value);
            } else if (value instanceof JSONObject) {
                value = of((JSONObject) value);
            } else if (value == JSONObject.NULL) {
                value = null;
            } else if (value instanceof JSONArray) {
                value = value.toString();
            }
            result.map.put(key, value);
        }
        return result;
    }

    public Map<String, Object> getMap() {
        return map;
    }

    public void clear() {
        for (Object value : map.values()) {
            if (value instanceof SecureString) {
                ((SecureString) value).clear();
            } else if (value instanceof SecureJson) {
                ((SecureJson) value).clear();
            }
        }
        map.clear();
    }
}
