package ru.taltavia.faktura.multibank.ui.dialog;

/**
 * A screen drawn as a window over the previous one: it is opened without hiding that screen.
 */
public interface ModeDialog {
}
