package ru.taltavia.faktura.multibank.ui;

/**
 * A screen with its own back-press handling; true means the press is consumed.
 */
public interface BackInterface {
    boolean customBackBehaviour();
}
