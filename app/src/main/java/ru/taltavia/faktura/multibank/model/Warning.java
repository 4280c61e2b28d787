/*
 * Holds a server warning made of a message, buttons and named string parameters. parse builds it
 * from JSON and hands each button entry to WarningButton.parse. The Parcel constructor and
 * writeToParcel serialise the same three parts in the same order. The buttons list and params map
 * are created with the object, so their getters never return null.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

public class Warning implements Parcelable {

    private String message;
    private List<WarningButton> buttons = new ArrayList<>();
    private Map<String, String> params = new ArrayMap<>();

    private Warning() {
    }

    /**
     * A null root gives null; a params entry that is not a JSON object makes getJSONObject throw
     * JSONException, whereas a buttons entry that is not an object is skipped.
     */
    public static Warning parse(JSONObject root) throws JSONException {
        if (root == null) {
            return null;
        }
        Warning result = new Warning();
        result.message = JsonParser.getNullableString(root, "message");

        // Fills the instance's own list directly, so no separate assignment is needed.
        List<WarningButton> buttons = result.buttons;
        JSONArray array = root.optJSONArray("buttons");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                WarningButton button = WarningButton.parse(array.optJSONObject(i));
                if (button != null) {
                    buttons.add(button);
                }
            }
        }

        Map<String, String> params = result.getParams();
        array = root.optJSONArray("params");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                String attrName = JsonParser.getNullableString(jsonObject, "name");
                // Parameters without a name are dropped; a repeated name overwrites the earlier
                // value, and the value itself may be null.
                if (!TextUtils.isEmpty(attrName)) {
                    String attrValue = JsonParser.getNullableString(jsonObject, "value");
                    params.put(attrName, attrValue);
                }
            }
        }
        return result;
    }

    public String getMessage() {
        return message;
    }

    public List<WarningButton> getButtons() {
        return buttons;
    }

    public Map<String, String> getParams() {
        return params;
    }

    /**
     * readTypedList fills the buttons list that the field initialiser already created.
     */
    private Warning(Parcel in) {
        message = in.readString();
        // for buttons
        in.readTypedList(buttons, WarningButton.CREATOR);
        // for parameters
        int size = in.readInt();
        // Reads exactly the count written before the pairs, key then value each time.
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            params.put(key, in.readString());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        // for buttons
        dest.writeTypedList(buttons);
        // for parameters
        dest.writeInt(params.size());
        // Writes the size first, then each key followed by its value, matching the reader's loop.
        for (String key : params.keySet()) {
            dest.writeString(key);
            dest.writeString(params.get(key));
        }
    }

    public static final Creator<Warning> CREATOR = new Creator<Warning>() {
        @Override
        public Warning createFromParcel(Parcel in) {
            return new Warning(in);
        }

        @Override
        public Warning[] newArray(int size) {
            return new Warning[size];
        }
    };
}
