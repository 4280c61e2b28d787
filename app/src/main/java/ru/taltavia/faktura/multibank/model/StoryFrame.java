/*
 * Models one frame of a story, read from a JSON object: title, text, picture, link, button
 * settings and gradient. When the object is null, strings fall back to empty text, colors to the
 * UiUtils template color, and the gradient to NULL. The button is visible only when the JSON sets
 * buttonVisible to true.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.util.UiUtils;

public class StoryFrame implements Parcelable {

    public static final Creator<StoryFrame> CREATOR = new Creator<StoryFrame>() {
        @Override
        public StoryFrame createFromParcel(Parcel in) {
            return new StoryFrame(in);
        }

        @Override
        public StoryFrame[] newArray(int size) {
            return new StoryFrame[size];
        }
    };

    private String title;
    private String text;
    private int textColor;
    private String pictureUrl;
    private String linkText;
    private String linkUrl;
    private boolean isButtonVisible;
    private String buttonText;
    private int buttonTextColor;
    private int buttonBackgroundColor;
    /**
     * Read from its own key, buttonUri, separately from buttonUrl; both are kept.
     */
    @Deprecated
    private String buttonUri;
    private String buttonUrl;
    private Story.GradientSettings gradient;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public String getLinkText() {
        return linkText;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public boolean isButtonVisible() {
        return isButtonVisible;
    }

    public String getButtonText() {
        return buttonText;
    }

    public int getButtonTextColor() {
        return buttonTextColor;
    }

    public int getButtonBackgroundColor() {
        return buttonBackgroundColor;
    }

    @Deprecated
    public String getButtonUri() {
        return buttonUri;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getButtonUrl() {
        return buttonUrl;
    }

    public Story.GradientSettings getGradient() {
        return gradient;
    }

    public StoryFrame() {
    }

    public StoryFrame(Parcel in) {
    }

    /**
     * Every field gets a value even for null input. Strings default to empty text, and optString
     * also gives empty text for a missing key. Colors come from UiUtils.getColor with
     * UiUtils.TEMPLATE_OTHERS_COLOR as fallback.
     */
    public StoryFrame(JSONObject storyFrameJson) {
        this.title = storyFrameJson == null ? "" : storyFrameJson.optString("title");
        this.text = storyFrameJson == null ? "" : storyFrameJson.optString("text");
        this.textColor = UiUtils.getColor(storyFrameJson == null ? "" :
                storyFrameJson.optString("textColor"), UiUtils.TEMPLATE_OTHERS_COLOR);
        this.pictureUrl = storyFrameJson == null ? "" : storyFrameJson.optString("pictureUrl");
        this.linkText = storyFrameJson == null ? "" : storyFrameJson.optString("linkText");
        this.linkUrl = storyFrameJson == null ? "" : storyFrameJson.optString("linkUrl");
        // optBoolean gives false for a missing key, and null JSON also gives false, so the button
        // shows only when the flag is present and true.
        this.isButtonVisible = storyFrameJson != null && storyFrameJson.optBoolean("buttonVisible");
        this.buttonText = storyFrameJson == null ? "" : storyFrameJson.optString("buttonText");
        this.buttonTextColor = UiUtils.getColor(storyFrameJson == null ? "" :
                storyFrameJson.optString("buttonTextColor"), UiUtils.TEMPLATE_OTHERS_COLOR);
        this.buttonBackgroundColor = UiUtils.getColor(storyFrameJson == null ? "" :
                storyFrameJson.optString("buttonBackgroundColor"), UiUtils.TEMPLATE_OTHERS_COLOR);
        this.buttonUri = storyFrameJson == null ? "" : storyFrameJson.optString("buttonUri");
        this.buttonUrl = storyFrameJson == null ? "" : storyFrameJson.optString("buttonUrl");
        // Uses the same name mapping as Story's preview gradient, so a missing or unknown gradient
        // name becomes NULL.
        this.gradient = storyFrameJson == null ? Story.GradientSettings.NULL :
                Story.GradientSettings.getGradientSettings(JsonParser
                        .getNullableString(storyFrameJson, "gradient"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
