/*
 * Holds a free document's HTML view, attached file names, a list of State and a flag, parsed from
 * JSON and moved through a Parcel. parse reads "view.html", "fileNames", "states" and
 * "dontShowButtonEnabled". When parcelling, states is not written as a typed list. Instead Gson
 * serializes it to a JSON string and reads it back with the shared listType.
 */
package ru.taltavia.faktura.multibank.model.freedoc;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.model.State;

public class FreeDocView implements Parcelable {
    /**
     * JSON key read by parse for the flag returned by isDontShowButtonEnabled.
     */
    private static final String DONT_SHOW_BUTTON_ENABLED_KEY = "dontShowButtonEnabled";

    private String htmlView;
    private List<String> fileNames;
    private boolean dontShowButtonEnabled;
    private ArrayList<State> states;

    /**
     * These per-instance Gson and list-type fields exist only for the states round trip. The
     * Parcel constructor can use them because field initializers run before its body.
     */
    Gson gson = new Gson();
    Type listType = new TypeToken<ArrayList<State>>() {
    }.getType();

    private FreeDocView() {
    }

    private FreeDocView(Parcel in) {
        htmlView = in.readString();
        fileNames = in.createStringArrayList();
        // The flag is stored as the int 1 or 0 by writeToParcel. Any value other than 1 reads back
        // as false.
        dontShowButtonEnabled = in.readInt() == 1;
        // When states was null, Gson wrote the string "null", and fromJson turns that back into
        // null.
        states = gson.fromJson(in.readString(), listType);
    }

    public static FreeDocView parse(JSONObject json) {
        FreeDocView result = new FreeDocView();

        // json must be non-null, since optJSONObject is called on it directly. A missing "view"
        // object leaves htmlView null.
        JSONObject view = json.optJSONObject("view");
        if (view != null) {
            result.htmlView = JsonParser.getNullableString(view, "html");
        }

        JSONArray fileNames = json.optJSONArray("fileNames");
        int fileNamesCount = fileNames == null ? 0 : fileNames.length();

        if (fileNamesCount > 0) {
            // The list is sized for every element, but empty names are skipped below. For example,
            // ["a.pdf", "", "b.pdf"] yields two names.
            result.fileNames = new ArrayList<>(fileNamesCount);

            for (int i = 0; i < fileNamesCount; i++) {
                String fileName = fileNames.optString(i);
                if (fileName != null && !fileName.isEmpty()) {
                    result.fileNames.add(fileName);
                }
            }
        }

        JSONArray states = json.optJSONArray("states");
        int statesCount = states == null ? 0 : states.length();

        if (statesCount > 0) {
            result.states = new ArrayList<>(statesCount);

            for (int i = 0; i < statesCount; i++) {
                // Elements that State.parse returns as null are dropped, so states can be shorter
                // than the JSON array.
                State item = State.parse(states.optJSONObject(i));
                if (item != null) result.states.add(item);
            }
        }

        // optBoolean gives false when the key is missing or its value cannot be read as a boolean.
        result.dontShowButtonEnabled = json.optBoolean(DONT_SHOW_BUTTON_ENABLED_KEY);

        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor: html, file names, the flag as an int,
        // then states as a Gson string.
        dest.writeString(htmlView);
        dest.writeStringList(fileNames);
        dest.writeInt(dontShowButtonEnabled ? 1 : 0);
        dest.writeString(gson.toJson(states, listType));
    }

    public static final Creator<FreeDocView> CREATOR = new Creator<FreeDocView>() {
        @Override
        public FreeDocView createFromParcel(Parcel in) {
            return new FreeDocView(in);
        }

        @Override
        public FreeDocView[] newArray(int size) {
            return new FreeDocView[size];
        }
    };

    public List<String> getFileNames() {
        return fileNames;
    }

    public String getHtmlView() {
        return htmlView;
    }

    public ArrayList<State> getStates() {
        return states;
    }

    public boolean isDontShowButtonEnabled() {
        return dontShowButtonEnabled;
    }
}
