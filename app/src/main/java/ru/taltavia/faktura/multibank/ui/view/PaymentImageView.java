/*
 * Image view on a rounded-rectangle background in a primary color, with a selection overlay drawn
 * on top while the view is activated or pressed. The attribute constructors read the color, filled
 * flag and corner radius from the layout and build the background. The one-argument constructor
 * skips this, leaving no background until setPrimaryColor is called. setPrimaryColor rebuilds the
 * background and, when the view is not filled, also tints the image in that color.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.util.Metrics;
import ru.taltavia.faktura.multibank.util.UiUtils;

public class PaymentImageView extends AppCompatImageView {

	private int primaryColor;
	private boolean filled;
	private int cornerRadius;

	public PaymentImageView(final Context context) {
		super(context);
	}

	public PaymentImageView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public PaymentImageView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	void init(final Context context, final AttributeSet attrs) {
		final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PaymentImageView, 0, 0);

		// Attributes are read by index in the PaymentImageView styleable array; the defaults are
		// white, filled, and 18dp corners.
		primaryColor = array.getColor(2,
			ContextCompat.getColor(getContext(), R.color.white));
		filled = array.getBoolean(1, true);
		// getDimension returns pixels as a float, truncated here to whole pixels.
		cornerRadius = (int) array.getDimension(0, Metrics.dpToPx(18));
		array.recycle();

		UiUtils.setBackgroundCompat(this, createBg());
	}

	public void setPrimaryColorRes(final int primaryColor) {
		setPrimaryColor(ContextCompat.getColor(getContext(), primaryColor));
	}

	public void setPrimaryColor(final int primaryColor) {
		this.primaryColor = primaryColor;

		UiUtils.setBackgroundCompat(this, createBg());
		if (!filled) {
			setColorFilter(primaryColor);
		}
	}

	/**
	 * Only the flag changes; background and tint follow at the next setPrimaryColor.
	 */
	public void setFilled(final boolean filled) {
		this.filled = filled;
	}

	private Drawable createBg() {
		final Drawable base = createBaseDrawable();
		final Drawable selected = createSelectedDrawable();
		final Drawable drawable = new LayerDrawable(new Drawable[] {
			base,
			selected
		});

		// States are matched in the order added, so the empty state set, which matches anything,
		// must come last to act as the default.
		final StateListDrawable finalDrawable = new StateListDrawable();
		finalDrawable.addState(new int[] { android.R.attr.state_activated }, drawable);
		finalDrawable.addState(new int[] { android.R.attr.state_pressed }, drawable);
		finalDrawable.addState(new int[] { }, base);

		return finalDrawable;
	}

	private Drawable createBaseDrawable() {
		final GradientDrawable shape = new GradientDrawable();
		shape.setCornerRadius(cornerRadius);
		// A primary color equal to transparent_color is drawn as new_app_F8F8F8 instead, so the
		// base shape stays visible.
		shape.setColor(primaryColor == getResources().getColor(R.color.transparent_color)
					       ? getResources().getColor(R.color.new_app_F8F8F8)
					       : primaryColor);

		return shape;
	}

	private Drawable createSelectedDrawable() {
		final GradientDrawable shape = new GradientDrawable();
		shape.setCornerRadius(cornerRadius);
		// The overlay color depends on the filled flag, so a changed flag needs a rebuilt
		// background to show.
		shape.setColor(ContextCompat.getColor(getContext(), filled ? R.color.common_selected : R.color.category_selected));

		return shape;
	}
}
