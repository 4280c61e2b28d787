package ru.alrotia.ACSP.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

/**
 * Screen density, colours of the file explorer's icons and their circle drawables.
 */
public final class AndroidUtilities {

    public static float density = 1f;

    private static final Map<String, Integer> colors = new HashMap<String, Integer>();

    static {
        colors.put("chat_attachLocationBackground", 0xFF40C040);
        colors.put("chat_attachLocationIcon", Color.WHITE);
        colors.put("chat_attachGalleryBackground", 0xFF4090E0);
        colors.put("chat_attachGalleryIcon", Color.WHITE);
        colors.put("files_folderIconBackground", 0xFFF0F0F0);
        colors.put("files_folderIcon", 0xFF909090);
    }

    private AndroidUtilities() {
    }

    public static int dp(float value) {
        return value == 0 ? 0 : (int) Math.ceil(density * value);
    }

    /**
     * The colour of a theme key (black for an unknown key).
     */
    public static int getColor(String key) {
        Integer c = colors.get(key);
        return c != null ? c : Color.BLACK;
    }

    public static CombinedDrawable createCircleDrawableWithIcon(int size, int iconRes, Context context) {
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.setIntrinsicWidth(size);
        circle.setIntrinsicHeight(size);
        Drawable icon = iconRes != 0 ? ContextCompat.getDrawable(context, iconRes) : null;
        if (icon != null) {
            icon = icon.mutate();
        }
        return new CombinedDrawable(circle, icon, size);
    }

    /**
     * Tints the icon (iconColor true) or the circle of the drawable.
     */
    public static void setCombinedDrawableColor(CombinedDrawable drawable, int color, boolean iconColor) {
        drawable.tint(iconColor ? drawable.getIcon() : drawable.getBackground(), color);
    }
}
