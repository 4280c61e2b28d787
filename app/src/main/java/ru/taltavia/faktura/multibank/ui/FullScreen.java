package ru.taltavia.faktura.multibank.ui;

/**
 * A screen that decides itself whether it is drawn under the toolbar (no top margin).
 */
public interface FullScreen {
    boolean isFullScreen();
}
