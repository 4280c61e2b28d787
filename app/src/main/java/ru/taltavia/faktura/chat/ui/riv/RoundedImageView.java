/*
 * Turns every image set on the view into a RoundedDrawable where it can, and keeps the view's
 * shape settings on that drawable. Each image setter funnels into setImageDrawable, which converts
 * and shapes the drawable before the base class stores it. Each shape setter stores its value,
 * pushes all four settings onto the current drawable again, and redraws the view.
 */
package ru.taltavia.faktura.chat.ui.riv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that shows its picture with rounded corners (or as an oval) and a border.
 */
public class RoundedImageView extends AppCompatImageView {

    private static final float DEFAULT_CORNER_DP = 8f;

    private float cornerRadius;
    private int borderWidth;
    private int borderColor = Color.TRANSPARENT;
    private boolean oval;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The default corner of 8 dp is converted to pixels here, whereas setCornerRadius takes
        // pixels as given.
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_CORNER_DP,
                context.getResources().getDisplayMetrics());
        // Shapes any drawable already present once construction is done, now that the default
        // radius is set.
        applyShape(getDrawable());
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        Drawable rounded = RoundedDrawable.fromDrawable(drawable);
        // The shape is applied before the base class stores the drawable, so the drawable is never
        // shown without the view's settings.
        applyShape(rounded);
        super.setImageDrawable(rounded);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        setImageDrawable(RoundedDrawable.fromBitmap(bm));
    }

    @Override
    public void setImageResource(int resId) {
        // Resource id 0 clears the image; any other id is loaded and converted like any other
        // drawable.
        setImageDrawable(resId == 0 ? null : getContext().getDrawable(resId));
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    /** @param width border width in pixels; 0 for none */
    public void setBorderWidth(int width) {
        borderWidth = width;
        applyShape(getDrawable());
        invalidate();
    }

    public void setBorderColor(int color) {
        borderColor = color;
        applyShape(getDrawable());
        invalidate();
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        applyShape(getDrawable());
        invalidate();
    }

    public boolean isOval() {
        return oval;
    }

    public void setOval(boolean oval) {
        this.oval = oval;
        applyShape(getDrawable());
        invalidate();
    }

    private void applyShape(Drawable drawable) {
        // Drawables that fromDrawable could not convert are left as they are, so the shape
        // settings have no effect on them.
        if (drawable instanceof RoundedDrawable) {
            ((RoundedDrawable) drawable).setOval(oval).setCornerRadius(cornerRadius).setBorder(borderWidth, borderColor);
        }
    }
}
