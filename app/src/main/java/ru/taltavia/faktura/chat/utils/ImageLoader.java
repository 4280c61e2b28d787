package ru.taltavia.faktura.chat.utils;

import android.widget.ImageView;

/** Loads the picture of an image message into its view. */
public interface ImageLoader {

    void loadImage(String url, ImageView imageView);
}
