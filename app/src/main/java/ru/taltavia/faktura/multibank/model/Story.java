/*
 * Models a story preview and its frames, built from a JSON object or from a Parcel. The JSON
 * constructor reads the preview title, title color, image URL, gradient and an array of StoryFrame
 * objects, and gives each a default when the object or key is absent. writeToParcel and the Parcel
 * constructor share one field order: title, gradient name, color, URL, frames. The read flag and
 * story type are not parsed and are changed only through their setters.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.util.UiUtils;

public class Story implements Parcelable {

    public enum GradientSettings {
        FULL,
        HALF,
        EMPTY,
        NULL;

        /**
         * Maps a raw string to a constant by exact, case-sensitive match with the constant names,
         * since toString is not overridden; null, empty or unknown text gives NULL, so "HALF"
         * gives HALF but "half" gives NULL.
         */
        public static GradientSettings getGradientSettings(String gradientRawSettings) {
            if (TextUtils.isEmpty(gradientRawSettings)) {
                return NULL;
            }
            for (GradientSettings gradientSetting : values()) {
                if (gradientRawSettings.equals(gradientSetting.toString())) {
                    return gradientSetting;
                }
            }
            return NULL;
        }
    }

    public enum StoryType {
        ZERO_STORY,
        DEFAULT,
        NEW_PRODUCT_STORY,
        MONEY_FOR_PAYDAY
    }

    public static final Creator<Story> CREATOR = new Creator<Story>() {
        @Override
        public Story createFromParcel(Parcel in) {
            return new Story(in);
        }

        @Override
        public Story[] newArray(int size) {
            return new Story[size];
        }
    };

    private String previewTitle;
    private int previewTitleColor;
    private String previewUrl;
    private ArrayList<StoryFrame> storyFrames;
    private GradientSettings previewGradient;
    /**
     * Defaults to unread; no constructor sets it.
     */
    private boolean isRead = false;
    /**
     * Defaults to DEFAULT; no constructor sets it.
     */
    private StoryType storyType = StoryType.DEFAULT;

    public Story() {
    }

    public Story(Parcel in) {
        previewTitle = in.readString();
        // The gradient travels as its constant name and is mapped back through
        // getGradientSettings, so a null written for a null gradient comes back as NULL.
        previewGradient = GradientSettings.getGradientSettings(in.readString());
        previewTitleColor = in.readInt();
        previewUrl = in.readString();
        storyFrames = in.createTypedArrayList(StoryFrame.CREATOR);
    }

    /**
     * With null JSON the result has empty strings, the fallback color, a NULL gradient and an
     * empty frame list.
     */
    public Story(JSONObject storyJson) {
        this.previewTitle = storyJson == null ? "" : storyJson.optString("previewTitle");
        // The color string goes through UiUtils.getColor with UiUtils.TEMPLATE_OTHERS_COLOR passed
        // as the fallback value.
        this.previewTitleColor = UiUtils.getColor(storyJson == null ? "" :
                storyJson.optString("previewTitleColor"), UiUtils.TEMPLATE_OTHERS_COLOR);
        this.previewUrl = storyJson == null ? "" : storyJson.optString("previewUrl");
        this.previewGradient = storyJson == null ? GradientSettings.NULL :
                GradientSettings.getGradientSettings((JsonParser.getNullableString(storyJson, "previewGradient")));
        final JSONArray storyFramesJson = storyJson == null ? null : storyJson.optJSONArray("storyFrames");
        final int size = storyFramesJson == null ? 0 : storyFramesJson.length();
        final ArrayList<StoryFrame> storyFrames = new ArrayList<>(size);
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                // Each array slot becomes a frame even when optJSONObject returns null for it;
                // StoryFrame then gives every field its default.
                storyFrames.add(new StoryFrame(storyFramesJson.optJSONObject(i)));
            }
        }
        this.storyFrames = storyFrames;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as read in Story(Parcel)
        dest.writeString(previewTitle);
        dest.writeString(previewGradient == null ? null : previewGradient.name());
        dest.writeInt(previewTitleColor);
        dest.writeString(previewUrl);
        dest.writeTypedList(storyFrames);
    }

    public String getPreviewTitle() {
        return previewTitle;
    }

    public int getPreviewTitleColor() {
        return previewTitleColor;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public GradientSettings getPreviewGradient() {
        return previewGradient;
    }

    public ArrayList<StoryFrame> getStoryFrames() {
        return storyFrames;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public StoryType getStoryType() {
        return storyType;
    }

    public void setStoryType(StoryType storyType) {
        this.storyType = storyType;
    }
}
