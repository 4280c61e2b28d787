/*
 * Converts dp to pixels and derives screen sizes from display metrics, theme attributes and
 * dimension resources. The constant sizes are read through the application context when the class
 * is first loaded, so that context must exist by then. The height helpers subtract the status bar
 * and toolbar heights, and each of those has its own fallback.
 */
package ru.taltavia.faktura.multibank.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;

import ru.taltavia.faktura.multibank.R;

/**
 * Metrics utilities class
 */
public final class Metrics {

	/**
	 * These are resolved once at class load, so a later configuration change does not update them.
	 */
	public static final int PFM_IMG_SIZE = FakturaApp.getAppContext().getResources().getDimensionPixelSize(R.dimen.pfm_img_size);
	public static final int DSF_IMG_SIZE = FakturaApp.getAppContext().getResources().getDimensionPixelSize(R.dimen.dsf_img_size);
	public static final int ITEM_INDENT = FakturaApp.getAppContext().getResources().getDimensionPixelSize(R.dimen.item_indent);
	public static final int EDGE_MARGIN = FakturaApp.getAppContext().getResources().getDimensionPixelSize(R.dimen.edge_margin);
	public static final int PADDING_8DP = FakturaApp.getAppContext().getResources().getDimensionPixelSize(R.dimen.padding_small);
	public static final int FAB_SIZE = FakturaApp.getAppContext().getResources().getDimensionPixelSize(R.dimen.fab);

	/**
	 * Rounds to the nearest pixel: 56 dp at density 2.75 gives 154, and 1 dp at density 1.5 gives
	 * 2.
	 */
	public static int dpToPx(int dp) {
		return Math.round(dp * FakturaApp.getAppContext().getResources().getDisplayMetrics().density);
	}

	public static int getStatusBarHeight(Context context) {
		int result;
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// getIdentifier returns 0 when the platform has no such dimension, which selects the
		// computed fallback.
		if (resourceId > 0) {
			result = context.getResources().getDimensionPixelSize(resourceId);
		} else {
			// The cast applies to the product, so density 2.75 gives 2.75 * 24 = 66.
			result = (int) (context.getResources().getDisplayMetrics().density * 24);
		}
		return result;
	}

	public static int getToolbarBarHeight(Context context) {
		int toolbarSize;
		final TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(new int[]{R.attr
				.actionBarSize});
		// If the theme does not resolve actionBarSize, 56 dp converted to pixels is used.
		toolbarSize = (int) styledAttributes.getDimension(0, dpToPx(56));
		styledAttributes.recycle();
		return toolbarSize;
	}

	public static int getTemplateHeight(Context context) {

		Resources resources = context.getResources();
		int inRes;
		//если шрифт больше обычного по высоте - то на главной увеличенный
		if (resources.getConfiguration().fontScale > 1)
			inRes = R.dimen.template_height_big_text;
		else
			inRes = R.dimen.template_height;


		return resources.getDimensionPixelSize(inRes);
	}

	public static int getAppScreenHeight(Context context) {
		// Display height minus status bar and toolbar: 2340 px minus 66 minus 154 leaves 2120 px.
		return context.getResources().getDisplayMetrics().heightPixels - getStatusBarHeight(context) -
				getToolbarBarHeight(context);
	}

	public static int getAppScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels - EDGE_MARGIN * 2;
	}

	public static int getAppScreenHeightInDp(Context context) {
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		// Casts after dividing, so 2340 px at density 2.75 gives 850.9, which truncates to 850.
		return (int) (displayMetrics.heightPixels / displayMetrics.density);
	}

	public static int getColorDepth() {
		PixelFormat pixelformat = new PixelFormat();
		// Reads the bits per pixel of the RGB_888 format and returns it only if it is one of the
		// listed depths; any other value falls back to the first entry, 1.
		PixelFormat.getPixelFormatInfo(PixelFormat.RGB_888, pixelformat);
		int bitsPerPixel = pixelformat.bitsPerPixel;
		int[] colorDepthValues = {1, 4, 8, 15, 16, 24, 32, 48};
		for (int value : colorDepthValues) {
			if (bitsPerPixel == value) {
				return value;
			}
		}
		return colorDepthValues[0];
	}

	public static long getDisplayHeight() {
		Resources resources = FakturaApp.getContext().getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		return metrics.heightPixels;
	}

	public static long getDisplayWidth() {
		Resources resources = FakturaApp.getContext().getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		return metrics.widthPixels;
	}

}
