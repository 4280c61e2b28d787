/*
 * Styles a clickable text span with the accent colour, underline and fake bold; subclasses supply
 * onClick.
 */
package ru.taltavia.faktura.multibank.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

import ru.taltavia.faktura.multibank.util.UiUtils;

public abstract class OtpClickableSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(UiUtils.ACCENT_COLOR);
        ds.setUnderlineText(true);
        ds.setFakeBoldText(true);
    }
}
