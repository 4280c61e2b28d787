/*
 * Pairs a display string with a colour resource id. The Context constructor resolves the string
 * resource at once, while the colour stays an id until getColor is called.
 */
package ru.taltavia.faktura.multibank.ui;

import android.content.Context;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import ru.taltavia.faktura.multibank.util.FakturaApp;

/**
 * A text with the colour it is shown in.
 */
public class ColoredText {
    private final String text;
    @ColorRes
    private final int colorRes;

    public ColoredText(Context context, @StringRes int text, @ColorRes int colorRes) {
        this(context.getString(text), colorRes);
    }

    public ColoredText(String text, @ColorRes int colorRes) {
        this.text = text;
        this.colorRes = colorRes;
    }

    public String getText() {
        return text;
    }

    /**
     * The resolved colour value, ready for setTextColor.
     */
    public int getColor() {
        // Resolved on each call through FakturaApp's context rather than one passed in, so only
        // the resource id is stored.
        return ContextCompat.getColor(FakturaApp.getContext(), colorRes);
    }
}
