/*
 * Image view that removes itself from the layout whenever it has no image and shows itself again
 * when one is set, for both resource ids and drawables.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class HideEmptyImageView extends AppCompatImageView {
    public HideEmptyImageView(Context context) {
        super(context);
    }

    public HideEmptyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HideEmptyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        super.setImageResource(resId);
        // Resource id 0 means no image, so it is treated like a null drawable.
        setVisibility(resId == 0 ? GONE : VISIBLE);
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        setVisibility(drawable == null ? GONE : VISIBLE);
    }
}
