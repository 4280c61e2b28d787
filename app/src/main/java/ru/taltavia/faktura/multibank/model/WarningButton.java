/*
 * Turns a server button description into two ints: an action type and a string resource for its
 * caption. parse maps the JSON strings case-insensitively and falls back to the cancel type and
 * cancel caption for missing or unknown values, so a parsed button always has usable values. The
 * Parcel pair writes type before title and reads them back in that order.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.annotation.StringRes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

public class WarningButton implements Parcelable {

    /**
     * Action codes checked through the TypeMode annotation; any type string other than "PROCEED"
     * becomes TYPE_CANCEL.
     */
    public static final int TYPE_CANCEL = 2;
    public static final int TYPE_PROCEED = 1;
    /**
     * Holds a string resource id, not text; it must be resolved with a Context before display.
     */
    @StringRes
    private int title;
    @TypeMode
    private int type;

    /**
     * Returns null for a null object, which Warning.parse uses to skip entries that are not
     * objects.
     */
    protected static WarningButton parse(JSONObject root) {
        if (root == null) {
            return null;
        }
        WarningButton result = new WarningButton();

        String typeName = JsonParser.getNullableString(root, "type");
        if (TextUtils.isEmpty(typeName)) {
            result.type = TYPE_CANCEL;
        } else {
            // Case-insensitive, so "proceed" and "Proceed" both give TYPE_PROCEED.
            switch (typeName.toUpperCase()) {
                case "PROCEED":
                    result.type = TYPE_PROCEED;
                    break;
                default:
                    result.type = TYPE_CANCEL;
            }
        }

        String titleName = JsonParser.getNullableString(root, "title");
        if (TextUtils.isEmpty(titleName)) {
            result.title = R.string.server_warning_button_title_cancel;
        } else {
            // Only BACK, CONFIRM, CONTINUE and REFUSE have their own captions; any other value,
            // such as "ok", falls back to the cancel caption.
            switch (titleName.toUpperCase()) {
                case "BACK":
                    result.title = R.string.server_warning_button_title_back;
                    break;
                case "CONFIRM":
                    result.title = R.string.server_warning_button_title_confirm;
                    break;
                case "CONTINUE":
                    result.title = R.string.server_warning_button_title_continue;
                    break;
                case "REFUSE":
                    result.title = R.string.server_warning_button_title_refuse;
                    break;
                default:
                    result.title = R.string.server_warning_button_title_cancel;
            }
        }
        return result;
    }

    private WarningButton() {
    }

    public int getTitle() {
        return title;
    }

    @TypeMode
    public int getType() {
        return type;
    }

    /**
     * Reads type before title, the same order writeToParcel uses.
     */
    private WarningButton(Parcel in) {
        type = in.readInt();
        title = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(title);
    }

    public static final Creator<WarningButton> CREATOR = new Creator<WarningButton>() {
        @Override
        public WarningButton createFromParcel(Parcel in) {
            return new WarningButton(in);
        }

        @Override
        public WarningButton[] newArray(int size) {
            return new WarningButton[size];
        }
    };

    /**
     * Source-retained, so it only lets lint check that fields and getters use the two declared
     * codes.
     */
    @IntDef(value = {TYPE_CANCEL, TYPE_PROCEED})
    @Retention(value = RetentionPolicy.SOURCE)
    public @interface TypeMode {
    }
}
