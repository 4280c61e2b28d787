package ru.alrotia.ACSP.util;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

/**
 * A background drawable with an icon centred on it.
 */
public class CombinedDrawable extends Drawable {

    private final Drawable background;
    private final Drawable icon;
    private final int size;

    public CombinedDrawable(Drawable background, Drawable icon, int size) {
        this.background = background;
        this.icon = icon;
        this.size = size;
    }

    public Drawable getBackground() {
        return background;
    }

    public Drawable getIcon() {
        return icon;
    }

    @Override
    public void draw(Canvas canvas) {
        android.graphics.Rect b = getBounds();
        background.setBounds(b);
        background.draw(canvas);
        if (icon != null) {
            int w = Math.min(icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : b.width() / 2, b.width());
            int h = Math.min(icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : b.height() / 2, b.height());
            int x = b.centerX() - w / 2;
            int y = b.centerY() - h / 2;
            icon.setBounds(x, y, x + w, y + h);
            icon.draw(canvas);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        background.setAlpha(alpha);
        if (icon != null) {
            icon.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        background.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    void tint(Drawable d, int color) {
        if (d != null) {
            d.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }
}
