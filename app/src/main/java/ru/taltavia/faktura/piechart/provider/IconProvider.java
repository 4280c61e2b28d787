package ru.taltavia.faktura.piechart.provider;

import android.graphics.Bitmap;

/** Gives the chart the icons drawn on its slices. */
public interface IconProvider {

    /** @return the icon, or null when it isn't there (yet) */
    Bitmap getBitmap(String url);

    /** @return the icon size in pixels */
    int getSize();
}
