package ru.taltavia.faktura.multibank.ui.animation;

/**
 * A screen that animates its opening and closing; getAnimTime is how long back waits for onClose.
 */
public interface FragmentAnimation {
    void onOpen();

    void onClose();

    long getAnimTime();
}
