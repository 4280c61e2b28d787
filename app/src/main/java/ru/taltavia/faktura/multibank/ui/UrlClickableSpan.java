/*
 * A link span that hands each tap to ActionUtils.actionView with the tapped view's context and its
 * stored URL, and that can be rebuilt from a Parcel.
 */
package ru.taltavia.faktura.multibank.ui;

import android.os.Parcel;
import android.text.style.URLSpan;
import android.view.View;

import ru.taltavia.faktura.multibank.util.ActionUtils;

public class UrlClickableSpan extends URLSpan {
    public UrlClickableSpan(final String url) {
        super(url);
    }

    /**
     * Reads the URL through URLSpan's own parcel constructor and is called only by CREATOR.
     */
    protected UrlClickableSpan(final Parcel src) {
        super(src);
    }

    @Override
    public void onClick(final View widget) {
        // Overrides URLSpan's default click handling.
        ActionUtils.actionView(widget.getContext(), getURL());
    }

    /**
     * Rebuilds spans as UrlClickableSpan rather than plain URLSpan, so the overridden click
     * survives parcelling.
     */
    public static final Creator<UrlClickableSpan> CREATOR = new Creator<UrlClickableSpan>() {
        @Override
        public UrlClickableSpan createFromParcel(final Parcel in) {
            return new UrlClickableSpan(in);
        }

        @Override
        public UrlClickableSpan[] newArray(final int size) {
            return new UrlClickableSpan[size];
        }
    };
}
