/*
 * Image view that draws both its image and its background as circles and colors them from a
 * PfmIcon. Bitmaps and drawables passed to the two image setters are wrapped in an oval
 * RoundedDrawable. updateBg takes the background color and an SRC_IN tint from the icon, where
 * UiUtils.TRANSPARENT means no background or no tint, and a null icon gives light gray with a
 * white tint. setPrimaryColor creates the oval background when none exists and otherwise recolors
 * it in place.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import ru.taltavia.faktura.chat.ui.riv.RoundedDrawable;
import ru.taltavia.faktura.multibank.model.PfmIcon;
import ru.taltavia.faktura.multibank.util.UiUtils;

public class PfmImageView extends AppCompatImageView {
    public PfmImageView(final Context context) {
        super(context);
    }

    public PfmImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public PfmImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setImageBitmap(final Bitmap bm) {
        super.setImageDrawable(RoundedDrawable.fromBitmap(bm).setOval(true));
    }

    @Override
    public void setImageDrawable(final Drawable drawable) {
        final Drawable rounded = RoundedDrawable.fromDrawable(drawable);
        // Only a RoundedDrawable result can be made oval; any other result is set unchanged.
        if (rounded instanceof RoundedDrawable) {
            ((RoundedDrawable) rounded).setOval(true);
        }
        super.setImageDrawable(rounded);
    }

    public void updateBg(final PfmIcon icon) {
        if (icon == null) {
            setPrimaryColor(UiUtils.LIGHT_GRAY);
            setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        } else {
            if (icon.getBackgroundColor() == UiUtils.TRANSPARENT) {
                // Removing the background makes the next setPrimaryColor build a new oval one.
                UiUtils.setBackgroundCompat(this, null);
            } else {
                setPrimaryColor(icon.getBackgroundColor());
            }

            if (icon.getIconColor() == UiUtils.TRANSPARENT) {
                clearColorFilter();
            } else {
                // SRC_IN keeps the icon's shape from its alpha and paints it entirely in the icon
                // color.
                setColorFilter(icon.getIconColor(), PorterDuff.Mode.SRC_IN);
            }
        }
    }

    public void setPrimaryColor(final int primaryColor) {
        final Drawable background = getBackground();

        if (background == null) {
            UiUtils.setBackgroundCompat(this, createBg(primaryColor));
        } else if (background instanceof GradientDrawable) {
            final GradientDrawable shape = (GradientDrawable) background;

            shape.setColor(primaryColor);
        }
    }

    private Drawable createBg(final int primaryColor) {
        final GradientDrawable shape = new GradientDrawable();
        shape.setColor(primaryColor);

        final Drawable rounded = RoundedDrawable.fromDrawable(shape);
        if (rounded instanceof RoundedDrawable) {
            ((RoundedDrawable) rounded).setOval(true);
        }

        return rounded;
    }
}
