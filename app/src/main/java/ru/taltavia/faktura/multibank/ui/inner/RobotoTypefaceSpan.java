/*
 * Span that draws and measures its text with a typeface obtained through RobotoTextView, adding
 * anti-aliasing and subpixel positioning to the paint.
 */
package ru.taltavia.faktura.multibank.ui.inner;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import ru.taltavia.faktura.multibank.ui.view.RobotoTextView;

public class RobotoTypefaceSpan extends MetricAffectingSpan {
    private final Typeface mTypeface;

    /**
     * Loads the {@link Typeface} applied by this span.
     */
    public RobotoTypefaceSpan(final Context context, final String family) {
        mTypeface = RobotoTextView.obtainTypeface(context, family, true);
    }

    @Override
    public void updateDrawState(final TextPaint ds) {
        // Flags are ORed in so flags already set on the paint are kept.
        ds.setFlags(ds.getFlags() | Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        ds.setTypeface(mTypeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        // Mirrors updateDrawState so text is measured with the same typeface and flags it is drawn
        // with, keeping layout widths consistent.
        paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(mTypeface);
    }
}
