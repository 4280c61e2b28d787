/*
 * A selectable item parsed from JSON, where the "theme" string serves as both the id and the
 * display name, plus a free-text comment. For parceling, comment is written after the SelectItem
 * fields, and the Parcel constructor reads it back after super(in).
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.model.forms.SelectItem;

public class CallbackTheme extends SelectItem {

    private String comment;

    public static CallbackTheme parse(JSONObject object) {
        if (object == null) return null;

        CallbackTheme item = new CallbackTheme();
        item.id = JsonParser.getNullableString(object, "theme");
        // name copies id, so the theme text itself is what a selection list shows.
        item.name = item.id;
        item.comment = JsonParser.getNullableString(object, "comment");
        return item;
    }

    private CallbackTheme() {
    }

    public String getComment() {
        return comment;
    }

    protected CallbackTheme(Parcel in) {
        super(in);

        comment = in.readString();
    }

    public static final Creator<CallbackTheme> CREATOR = new Creator<CallbackTheme>() {
        @Override
        public CallbackTheme createFromParcel(Parcel in) {
            return new CallbackTheme(in);
        }

        @Override
        public CallbackTheme[] newArray(int size) {
            return new CallbackTheme[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass fields go first, because CallbackTheme(Parcel) calls super(in) before reading
        // comment.
        super.writeToParcel(dest, flags);

        dest.writeString(comment);
    }
}
