package ru.taltavia.faktura.piechart.utils;

import android.content.Context;

public final class Utils {

    private Utils() {
    }

    /** @return the colour resource's value in the context's theme */
    public static int getColor(Context context, int colorRes) {
        return context.getResources().getColor(colorRes, context.getTheme());
    }
}
